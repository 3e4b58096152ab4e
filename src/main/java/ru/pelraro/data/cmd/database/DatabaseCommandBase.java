package ru.pelraro.data.cmd.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandExecutor;
import ru.pelraro.mailbox.cmd.ExecutorSelector;
import ru.pelraro.utils.Locator;

public abstract class DatabaseCommandBase<P, T, ID> extends Command<P, AsyncDbHandler.CommonResponse<T, ID>> {

    private final Context context;
    private final Class<T> entityClass;

    public DatabaseCommandBase(Context context, Class<T> entityClass, P params) {
        super(params);
        this.context = context;
        this.entityClass = entityClass;
    }

    protected abstract AsyncDbHandler.CommonResponse<T, ID> request(Dao<T, ID> dao) throws SQLException;

    protected DatabaseDaoProvider getDaoProvider() {
        return Locator.locate(context, DatabaseDaoProvider.class);
    }

    @Override
    protected AsyncDbHandler.CommonResponse<T, ID> onExecute(ExecutorSelector selector) {
        try {
            return request(getDaoProvider().getDao(entityClass));
        } catch (SQLException e) {
            return new AsyncDbHandler.CommonResponse<>(e);
        }
    }

    @Override
    protected CommandExecutor selectCodeExecutor(ExecutorSelector selector) {
        return selector.getExecutor("DATABASE");
    }
}

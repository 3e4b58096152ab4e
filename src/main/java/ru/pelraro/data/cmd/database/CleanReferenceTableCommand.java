package ru.pelraro.data.cmd.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

import ru.pelraro.logic.content.MailEntityReference;

public class CleanReferenceTableCommand extends DatabaseCommandBase<Void, MailEntityReference, Integer> {

    public CleanReferenceTableCommand(Context context) {
        super(context, MailEntityReference.class, null);
    }

    @Override
    protected AsyncDbHandler.CommonResponse<MailEntityReference, Integer> request(Dao<MailEntityReference, Integer> dao) throws SQLException {
        return new AsyncDbHandler.CommonResponse<>(dao.deleteBuilder().delete());
    }
}

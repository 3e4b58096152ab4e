package ru.pelraro.data.cmd.database.action;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

import ru.pelraro.data.cmd.database.DatabaseDaoProvider;
import ru.pelraro.logic.content.MailEntityReference;

public class DatabaseAction {

    protected final DatabaseDaoProvider daoProvider;

    public DatabaseAction(DatabaseDaoProvider daoProvider) {
        this.daoProvider = daoProvider;
    }

    public Dao<MailEntityReference, Integer> getReferencesDao() throws SQLException {
        return daoProvider.getDao(MailEntityReference.class);
    }
}

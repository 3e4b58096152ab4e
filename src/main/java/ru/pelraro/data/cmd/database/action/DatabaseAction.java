package ru.pelraro.data.cmd.database.action;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

import ru.pelraro.data.cmd.database.DatabaseDaoProvider;
import ru.pelraro.logic.content.MailEntityReference;

/**
 * Base of the database work done outside a single-table command.
 */
public class DatabaseAction {

    private final DatabaseDaoProvider daoProvider;

    public DatabaseAction(DatabaseDaoProvider daoProvider) {
        this.daoProvider = daoProvider;
    }

    public DatabaseDaoProvider getDaoProvider() {
        return daoProvider;
    }

    public Dao<MailEntityReference, Integer> getReferencesDao() throws SQLException {
        return daoProvider.getDao(MailEntityReference.class);
    }
}

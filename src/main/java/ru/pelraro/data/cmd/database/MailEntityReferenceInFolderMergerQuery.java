package ru.pelraro.data.cmd.database;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

import ru.pelraro.logic.content.MailEntityContainerType;
import ru.pelraro.logic.content.MailEntityReference;
import ru.pelraro.logic.content.MailEntityType;

/**
 * Selects the references of one folder of an account: all of them, or only message ones when
 * messagesOnly is set.
 */
public class MailEntityReferenceInFolderMergerQuery {

    private final String account;
    private final long folderId;
    private final boolean messagesOnly;

    public MailEntityReferenceInFolderMergerQuery(String account, long folderId, boolean messagesOnly) {
        this.account = account;
        this.folderId = folderId;
        this.messagesOnly = messagesOnly;
    }

    public List<MailEntityReference> query(Dao<MailEntityReference, ?> dao) throws SQLException {
        Where<MailEntityReference, ?> where = dao.queryBuilder().where()
                .eq("account", account)
                .and()
                .eq("container_type", MailEntityContainerType.FOLDER)
                .and()
                .eq("container_id", String.valueOf(folderId));
        if (messagesOnly) {
            where.and().eq("entity_type", MailEntityType.MESSAGE);
        }
        return where.query();
    }
}

package ru.pelraro.data.cmd.database.action;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

import ru.pelraro.data.cmd.database.DatabaseDaoProvider;
import ru.pelraro.data.entities.MailMessage;
import ru.pelraro.data.entities.MailThread;
import ru.pelraro.data.entities.MailThreadRepresentation;
import ru.pelraro.logic.content.MailListItem;

/**
 * Stores messages and thread representations (with their threads), creating or updating each row.
 */
public class InsertMailEntitiesDbAction extends DatabaseAction {

    public InsertMailEntitiesDbAction(DatabaseDaoProvider daoProvider) {
        super(daoProvider);
    }

    /** Returns the number of stored entities. */
    public int insert(List<? extends MailListItem<?>> entities) throws SQLException {
        Dao<MailMessage, String> messages = getDaoProvider().getDao(MailMessage.class);
        Dao<MailThread, String> threads = getDaoProvider().getDao(MailThread.class);
        Dao<MailThreadRepresentation, Integer> representations = getDaoProvider().getDao(MailThreadRepresentation.class);
        int count = 0;
        for (MailListItem<?> entity : entities) {
            if (entity instanceof MailMessage) {
                count += messages.createOrUpdate((MailMessage) entity).getNumLinesChanged();
            } else if (entity instanceof MailThreadRepresentation) {
                MailThreadRepresentation representation = (MailThreadRepresentation) entity;
                threads.createOrUpdate(representation.getMailThread());
                // A thread has one row per folder: reuse the stored one
                MailThreadRepresentation stored = representations.queryBuilder().where()
                        .eq("account", representation.getAccount())
                        .and()
                        .eq("folder_id", representation.getFolderId())
                        .and()
                        .eq("mail_thread", representation.getMailThread())
                        .queryForFirst();
                if (stored != null) {
                    representation.setId(stored.getId());
                }
                count += representations.createOrUpdate(representation).getNumLinesChanged();
            }
        }
        return count;
    }
}

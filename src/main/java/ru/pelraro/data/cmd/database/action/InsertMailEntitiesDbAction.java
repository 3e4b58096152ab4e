package ru.pelraro.data.cmd.database.action;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;
import java.util.List;

import ru.pelraro.data.cmd.database.DatabaseDaoProvider;
import ru.pelraro.data.entities.MailMessage;
import ru.pelraro.data.entities.MailThread;
import ru.pelraro.data.entities.MailThreadRepresentation;
import ru.pelraro.logic.content.MailListItem;

public class InsertMailEntitiesDbAction extends DatabaseAction {

    public InsertMailEntitiesDbAction(DatabaseDaoProvider daoProvider) {
        super(daoProvider);
    }

    public int insert(List<? extends MailListItem<?>> entities) throws SQLException {
        Dao<MailMessage, ?> messages = daoProvider.getDao(MailMessage.class);
        Dao<MailThreadRepresentation, ?> representations = daoProvider.getDao(MailThreadRepresentation.class);
        int count = 0;
        for (MailListItem<?> entity : entities) {
            if (entity instanceof MailMessage) {
                count += messages.createOrUpdate((MailMessage) entity).getNumLinesChanged();
            } else if (entity instanceof MailThreadRepresentation) {
                MailThreadRepresentation representation = (MailThreadRepresentation) entity;
                daoProvider.getDao(MailThread.class).createOrUpdate(representation.getMailThread());
                // One row per thread and folder
                DeleteBuilder<MailThreadRepresentation, ?> stored = representations.deleteBuilder();
                stored.where().eq("account", new SelectArg(representation.getAccount()))
                        .and().eq("folder_id", representation.getFolderId())
                        .and().eq("mail_thread", new SelectArg(representation.getMailThread().getId()));
                stored.delete();
                count += representations.create(representation);
            }
        }
        return count;
    }
}

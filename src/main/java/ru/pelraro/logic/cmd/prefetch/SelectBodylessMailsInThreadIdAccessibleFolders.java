package ru.pelraro.logic.cmd.prefetch;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;

import ru.pelraro.data.cmd.database.SelectMessagesInThreadDbCmd;
import ru.pelraro.data.entities.MailBoxFolder;
import ru.pelraro.data.entities.MailMessage;
import ru.pelraro.data.entities.MailMessageContent;

public class SelectBodylessMailsInThreadIdAccessibleFolders extends SelectMessagesInThreadDbCmd {

    public SelectBodylessMailsInThreadIdAccessibleFolders(Context context, Params params) {
        super(context, params);
    }

    @Override
    protected Where<MailMessage, String> narrow(Where<MailMessage, String> where) throws SQLException {
        QueryBuilder<MailBoxFolder, ?> restrictedFolders = getDaoProvider().getDao(MailBoxFolder.class).queryBuilder().selectColumns("id");
        restrictedFolders.where()
                .eq("account", new SelectArg(getParams().getLogin()))
                .and().eq("access_restricted", new SelectArg(true));
        return where.and().notIn("id", getDaoProvider().getDao(MailMessageContent.class).queryBuilder().selectColumns("id"))
                .and().notIn("folder_id", restrictedFolders);
    }
}

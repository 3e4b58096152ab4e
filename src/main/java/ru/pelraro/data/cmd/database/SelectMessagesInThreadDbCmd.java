package ru.pelraro.data.cmd.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;

import ru.pelraro.data.entities.MailMessage;

public class SelectMessagesInThreadDbCmd extends DatabaseCommandBase<SelectMessagesInThreadDbCmd.Params, MailMessage, String> {

    public SelectMessagesInThreadDbCmd(Context context, Params params) {
        super(context, MailMessage.class, params);
    }

    @Override
    protected AsyncDbHandler.CommonResponse<MailMessage, String> request(Dao<MailMessage, String> dao) throws SQLException {
        Where<MailMessage, String> where = dao.queryBuilder().orderBy("date", false).limit((long) getParams().limit).where()
                .eq("account", new SelectArg(getParams().login))
                .and().eq("thread_id", new SelectArg(getParams().threadId));
        return new AsyncDbHandler.CommonResponse<MailMessage, String>(narrow(where).query());
    }

    // Lets a subclass add conditions.
    protected Where<MailMessage, String> narrow(Where<MailMessage, String> where) throws SQLException {
        return where;
    }

    public static class Params {
        private final String login;
        private final String threadId;
        private final int limit;

        public Params(String login, String threadId, int limit) {
            this.login = login;
            this.threadId = threadId;
            this.limit = limit;
        }

        public String getLogin() {
            return login;
        }
    }
}

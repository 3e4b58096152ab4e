package ru.pelraro.data.cmd.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

import ru.pelraro.data.entities.MailMessage;

/**
 * Selects an account's messages of one thread, newest first, at most the given limit.
 */
public class SelectMessagesInThreadDbCmd extends DatabaseCommandBase<SelectMessagesInThreadDbCmd.Params, MailMessage, String> {

    public SelectMessagesInThreadDbCmd(Context context, Params params) {
        super(context, MailMessage.class, params);
    }

    @Override
    protected AsyncDbHandler.CommonResponse<MailMessage, String> request(Dao<MailMessage, String> dao) throws SQLException {
        Where<MailMessage, String> where = dao.queryBuilder().where()
                .eq("account", new SelectArg(getParams().getLogin()))
                .and().eq("thread_id", new SelectArg(getParams().getThreadId()));
        List<MailMessage> messages = narrow(where).queryBuilder()
                .orderBy("date", false)
                .limit((long) getParams().getLimit())
                .query();
        return new AsyncDbHandler.CommonResponse<MailMessage, String>(messages);
    }

    /**
     * Lets a subclass add conditions to the thread's messages.
     */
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

        public String getThreadId() {
            return threadId;
        }

        public int getLimit() {
            return limit;
        }
    }
}

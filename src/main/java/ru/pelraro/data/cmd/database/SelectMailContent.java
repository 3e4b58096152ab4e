package ru.pelraro.data.cmd.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;

import ru.pelraro.data.entities.MailMessageContent;

public class SelectMailContent extends DatabaseCommandBase<SelectMailContent.Params, MailMessageContent, String> {

    public SelectMailContent(Context context, Params params) {
        super(context, MailMessageContent.class, params);
    }

    @Override
    protected AsyncDbHandler.CommonResponse<MailMessageContent, String> request(Dao<MailMessageContent, String> dao)
            throws SQLException {
        return new AsyncDbHandler.CommonResponse<MailMessageContent, String>(dao.queryBuilder().where()
                .eq("id", new SelectArg(getParams().mailId))
                .and().eq("account", new SelectArg(getParams().account))
                .queryForFirst());
    }

    public static class Params {
        private final String mailId;
        private final String account;

        public Params(String mailId, String account) {
            this.mailId = mailId;
            this.account = account;
        }
    }
}

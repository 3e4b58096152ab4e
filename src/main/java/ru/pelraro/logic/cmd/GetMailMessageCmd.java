package ru.pelraro.logic.cmd;

import android.content.Context;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import java.sql.SQLException;

import ru.pelraro.data.cmd.database.DatabaseDaoProvider;
import ru.pelraro.data.cmd.server.RequestInitiator;
import ru.pelraro.data.entities.MailMessageContent;
import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.serverapi.ServerCommandBase;
import ru.pelraro.util.log.Log;
import ru.pelraro.utils.Locator;

public class GetMailMessageCmd extends ServerCommandBase<GetMailMessageCmd.Params, MailMessageContent> {

    private static final Log log = Log.getLog(GetMailMessageCmd.class);

    public GetMailMessageCmd(Context context, MailboxContext mailboxContext, Params params, RequestInitiator initiator) {
        super(context, params);
    }

    @Override
    protected String getPath() {
        return "api/message?login=" + Uri.encode(getParams().account) + "&id=" + Uri.encode(getParams().id);
    }

    @Override
    protected MailMessageContent parse(String body) throws JSONException {
        return MailMessageContent.fromJson(getParams().account, new JSONObject(body));
    }

    @Override
    protected void onOk(MailMessageContent content) {
        try {
            Locator.locate(getContext(), DatabaseDaoProvider.class).getDao(MailMessageContent.class).createOrUpdate(content);
        } catch (SQLException e) {
            log.e("Unable to store the body of " + content.getId(), e);
        }
    }

    public static class Params {
        private final String id;
        private final String account;

        public Params(String id, String account) {
            this.id = id;
            this.account = account;
        }
    }
}

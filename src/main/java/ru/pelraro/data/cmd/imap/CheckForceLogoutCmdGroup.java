package ru.pelraro.data.cmd.imap;

import android.accounts.Account;
import android.content.Context;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import ru.pelraro.auth.Authenticator;
import ru.pelraro.config.ConfigurationRepository;
import ru.pelraro.data.entities.MailboxProfile;
import ru.pelraro.mailbox.cmd.CommandGroup;
import ru.pelraro.serverapi.ServerCommandBase;

/**
 * Asks the API, for each profile, whether it must be logged out, and removes the accounts that must.
 */
public class CheckForceLogoutCmdGroup extends CommandGroup {

    public CheckForceLogoutCmdGroup(final Context context, List<MailboxProfile> profiles) {
        final String params = Uri.encode(ConfigurationRepository.from(context).getConfiguration().getForceLogoutParams());
        for (MailboxProfile profile : profiles) {
            addCommand(new ServerCommandBase<String, Boolean>(context, profile.getLogin()) {
                @Override
                protected String getPath() {
                    return "api/force_logout?login=" + Uri.encode(getParams()) + "&params=" + params;
                }

                @Override
                protected Boolean parse(String body) throws JSONException {
                    return new JSONObject(body).getBoolean("logout");
                }

                @Override
                protected void onOk(Boolean logout) {
                    if (logout) {
                        Authenticator.getAccountManagerWrapper(context).removeAccount(new Account(getParams(), "com.my.mail"));
                    }
                }
            });
        }
    }
}

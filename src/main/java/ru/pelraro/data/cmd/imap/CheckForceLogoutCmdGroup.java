package ru.pelraro.data.cmd.imap;

import android.accounts.Account;
import android.content.Context;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import ru.pelraro.auth.AccountManagerWrapper;
import ru.pelraro.auth.Authenticator;
import ru.pelraro.config.ConfigurationRepository;
import ru.pelraro.data.entities.MailboxProfile;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandGroup;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.cmd.ExecutorSelector;
import ru.pelraro.serverapi.ServerCommandBase;
import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.LogConfig;

/**
 * Asks the API, for each profile, whether it must be logged out, and removes the accounts that must.
 */
@LogConfig(logLevel = Level.D, logTag = "CheckForceLogoutCmdGroup")
public class CheckForceLogoutCmdGroup extends CommandGroup {

    private static final Log log = Log.getLog(CheckForceLogoutCmdGroup.class);

    private final Context context;

    public CheckForceLogoutCmdGroup(Context context, List<MailboxProfile> profiles) {
        this.context = context;
        String params = ConfigurationRepository.from(context).getConfiguration().getForceLogoutParams();
        for (MailboxProfile profile : profiles) {
            addCommand(new CheckForceLogoutCmd(context, profile.getLogin(), params));
        }
    }

    @Override
    protected <T> T onExecuteCommand(Command<?, T> command, ExecutorSelector selector) throws JSONException {
        T result = super.onExecuteCommand(command, selector);
        if (command instanceof CheckForceLogoutCmd) {
            CheckForceLogoutCmd check = (CheckForceLogoutCmd) command;
            if (check.isSuccess() && ((CommandStatus.OK<Boolean>) check.getResult()).getData()) {
                logout(check.getParams());
            }
        }
        return result;
    }

    private void logout(String login) {
        AccountManagerWrapper wrapper = Authenticator.getAccountManagerWrapper(context);
        for (Account account : wrapper.getAccountsByType("com.my.mail")) {
            if (account.name.equals(login)) {
                log.i("Forced logout of " + login);
                wrapper.removeAccount(account);
            }
        }
    }

    private static class CheckForceLogoutCmd extends ServerCommandBase<String, Boolean> {

        private final String forceLogoutParams;

        CheckForceLogoutCmd(Context context, String login, String forceLogoutParams) {
            super(context, login);
            this.forceLogoutParams = forceLogoutParams;
        }

        @Override
        protected String getPath() {
            return "api/force_logout?login=" + Uri.encode(getParams()) + "&params=" + Uri.encode(forceLogoutParams);
        }

        @Override
        protected Boolean parse(String body) throws JSONException {
            return new JSONObject(body).getBoolean("logout");
        }
    }
}

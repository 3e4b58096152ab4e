package ru.pelraro.auth;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.*;
import android.app.*;
import android.content.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.widget.*;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.*;
import com.google.android.gms.common.api.Status;
import com.my.mail.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.*;

import java.nio.file.Files;

import ru.pelraro.AppTestCase;
import ru.pelraro.analytics.DummyContext;
import ru.pelraro.config.ConfigurationRepository;
import ru.pelraro.config.dto.ConfigurationType;
import ru.pelraro.logic.content.impl.CommonDataManager;
import ru.pelraro.util.DirectoryRepository;

public class LoginSuggestFragmentTest extends AppTestCase {

    private static final String ALL = "{'smart_lock':true,'account_manager':true}";

    private LoginActivity start(String settings, String... accounts) throws Exception {
        for (String name : accounts) {
            AccountManager.get(app).addAccountExplicitly(new Account(name, "com.other"), null, null);
        }
        Files.writeString(DirectoryRepository.from(app).getFilePath(ConfigurationType.SETTINGS.getFileName()).toPath(),
                "{'config':{'login_suggest':" + settings + "}}");
        app.getLocator().register(ConfigurationRepository.class, new ConfigurationRepository(app));
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static String events() {
        return ShadowLog.getLogsForTag("Analytics").stream().map(item -> item.msg + "\n").reduce("", String::concat);
    }

    private LoginActivity startWith(String id, String password) throws Exception {
        Auth.CredentialsApi.answer = new CredentialRequestResult(new Status(0), new Credential(id, password));
        return start(ALL);
    }

    /** Taps Sign in, then the account at the position in the app's picker; confirms a password, or backs out. */
    private void pick(LoginActivity activity, int position, boolean confirm) {
        activity.findViewById(R.id.suggest_sign_in).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertNotNull(app.getPackageManager().resolveActivity(picker, 0));
        ListActivity chooser = Robolectric.buildActivity(AccountPickerActivity.class, new Intent(picker)).setup().get();
        chooser.getListView().performItemClick(null, position, position);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        if (confirm) {
            ((EditText) shadowOf(prompt).getView()).setText("pw");
            prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
        } else {
            prompt.cancel();
            assertFalse(chooser.isFinishing());
            chooser.onBackPressed();
        }
        shadowOf(activity).receiveResult(picker, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
    }

    @Test
    public void manyAccountsPanelOpensPicker() throws Exception {
        addAccount("me@my.mail");
        LoginActivity activity = start(ALL, "no-email", "a@x.ru", "b@y.ru");
        assertEquals(app.getString(R.string.suggest_many_accounts_title), ((TextView) activity.findViewById(R.id.suggest_title)).getText());
        pick(activity, 1, true);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("pw", AccountManager.get(app).getPassword(new Account("b@y.ru", "com.my.mail")));
        assertTrue(events().endsWith("NoSavedAccounts}\nAccountManager_Panel_View_Click_Action {}\n"
                + "AccountManager_Action {Action=Login, Domain=y.ru, Success=true}\n"));
    }

    @Test
    public void oneAccountPanelShowsAddressAndAvatar() throws Exception {
        AccountManager.get(app).addAccountExplicitly(new Account("d@x.ru", "com.else"), null, null);
        LoginActivity activity = start("{'account_manager':true,'domains':['x.ru'],'types':['com.other']}", "a@x.ru", "b@y.ru");
        assertEquals("a@x.ru", ((TextView) activity.findViewById(R.id.suggest_subtitle)).getText());
        waitFor(() -> ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.suggest_icon)).getDrawable()).getBitmap().getWidth() == 48);
        activity.findViewById(R.id.suggest_close).performClick();
        assertFalse(activity.findViewById(R.id.suggest_sign_in).isClickable());
        assertTrue(events().endsWith("one}\nCloseAccountManager_Action {}\n"));
    }

    @Test
    public void oneAccountIsSignedInWithItsPassword() throws Exception {
        String one = "{'account_manager':true,'domains':['x.ru'],'types':['com.other']}";
        pick(start(one, "a@x.ru"), 0, false);
        assertNull(CommonDataManager.from(app).getActiveLogin());
        LoginActivity activity = start(one);
        pick(activity, 0, true);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("a@x.ru", CommonDataManager.from(app).getActiveLogin());
        assertTrue(events().endsWith("AccountManager_Action {Action=Login, Domain=x.ru, Success=true}\n"));
    }

    @Test
    public void smartLockCredentials() throws Exception {
        LoginActivity activity = startWith("new@x.ru", "pw");
        assertEquals("pw", AccountManager.get(app).getPassword(new Account("new@x.ru", "com.my.mail")));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        activity = startWith("old@x.ru", null);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, 0, new Intent().putExtra("selected_account", "old@x.ru"));
        startWith("bad", "pw");
        assertEquals(app.getString(R.string.invalid_credential_login), ShadowToast.getTextOfLatestToast());
        assertEquals(3, PreferenceManager.getDefaultSharedPreferences(app).getInt("smart_lock_try_count", 0));
        assertTrue(events().endsWith("Success=true, Domain=x.ru}\nSmartLock_Result {result=OneAccountWithoutPassword}\n"
                + "SmartLock_Action {Action=Login, Domain=x.ru, Success=false}\n"));
    }

    @Test
    public void limitsSettingsNetworkResults() throws Exception {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(app).edit();
        editor.putInt("smart_lock_try_count", 5).commit();
        start(ALL);
        editor.putInt("account_manager_show_time", 5).commit();
        start(ALL, "a@x.ru");
        LoginActivity activity = start("null");
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        start(ALL);
        Intent data = new Intent();
        activity.getSupportFragmentManager().findFragmentById(android.R.id.content).onActivityResult(0, 14, data);
        assertSame(data, shadowOf(activity).getResultIntent());
        new LoginActivity.SuggestFragment() {
            @Override
            public Context getContext() {
                return new DummyContext(app);
            }
        }.onActivityResult(3467, 0, null);
        activity.getSupportFragmentManager().findFragmentById(android.R.id.content).onActivityResult(3467, 14, null);
        assertTrue(events().endsWith("none}\nSmartLockLimitExceeded_State {}\nAccountManagerLimitExceeded_State {}\nCloseSmartLock_Action {}\n"));
    }
}

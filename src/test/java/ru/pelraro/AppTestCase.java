package ru.pelraro;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.Callable;

import ru.pelraro.arbiter.RequestArbiter;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.stub.MailApiServer;
import ru.pelraro.utils.Locator;

/**
 * The app as Android starts it, with its API setting pointed at the stand-in server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected MailApplication app;
    protected MailApiServer server;

    @Before
    public void startServer() throws Exception {
        app = (MailApplication) RuntimeEnvironment.getApplication();
        server = new MailApiServer(MailApiServer.load(new File("stubs/mailbox.json")));
        server.start();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("api_base_url", server.baseUrl()).commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static Account addAccount(String login) {
        Account account = new Account(login, "com.my.mail");
        AccountManager.get(RuntimeEnvironment.getApplication()).addAccountExplicitly(account, "secret", null);
        return account;
    }

    protected <T> T locate(Class<T> clazz) {
        return Locator.locate(app, clazz);
    }

    /** Runs the command on the app's arbiter and waits for its result. */
    protected <R> R run(Command<?, R> command) {
        return command.execute(locate(RequestArbiter.class)).get();
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}

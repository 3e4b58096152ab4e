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
import java.util.concurrent.atomic.AtomicBoolean;

import ru.pelraro.arbiter.RequestArbiter;
import ru.pelraro.config.InitConfigurationRepoManager;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandGroup;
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
        // the start's own configuration load (groups run on SERIAL) ends before the API setting moves
        run(new CommandGroup() { });
        shadowOf(Looper.getMainLooper()).idle();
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

    /** Loads the configuration from the stand-in as the app does, and waits for its listeners. */
    protected void loadConfiguration() throws Exception {
        final AtomicBoolean loaded = new AtomicBoolean();
        InitConfigurationRepoManager manager = locate(InitConfigurationRepoManager.class);
        manager.addListener(new InitConfigurationRepoManager.LoadActualConfigurationListener() {
            @Override
            public void onConfigurationLoaded() {
                loaded.set(true);
            }
        });
        manager.load();
        waitFor(loaded::get);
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

package ru.pelraro;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import ru.pelraro.analytics.AnalyticsLogger;
import ru.pelraro.arbiter.RequestArbiter;
import ru.pelraro.config.ConfigurationRepository;
import ru.pelraro.config.InitConfigurationRepoManager;
import ru.pelraro.data.cmd.database.DatabaseDaoProvider;
import ru.pelraro.imageloader.AvatarUrlCreator;
import ru.pelraro.imageloader.ImageLoaderRepository;
import ru.pelraro.logic.content.DistributorStore;
import ru.pelraro.logic.content.impl.CommonDataManager;
import ru.pelraro.util.ReferenceTableStateKeeper;
import ru.pelraro.util.scheduling.JobDispatcher;

/**
 * The app's start. The README's start command runs this class: it prints what the launcher screen shows.
 */
public class MailApplicationTest extends AppTestCase {

    @Test
    public void startBuildsEveryLocatedService() {
        for (Class<?> service : new Class<?>[]{RequestArbiter.class, ConfigurationRepository.class,
                InitConfigurationRepoManager.class, ImageLoaderRepository.class, JobDispatcher.class,
                DistributorStore.class, AvatarUrlCreator.class, DatabaseDaoProvider.class,
                ReferenceTableStateKeeper.class}) {
            assertNotNull(service.getName(), locate(service));
        }
        assertSame(locate(CommonDataManager.class), CommonDataManager.from(app));
        assertSame(locate(AnalyticsLogger.class), AnalyticsLogger.from(app));
    }

    @Test
    public void launcherShowsTheLoginScreen() throws Exception {
        // an account of another app on the device, in the domains and types the configuration suggests
        AccountManager.get(app).addAccountExplicitly(new Account("ann@my.mail", "com.google"), null, null);
        loadConfiguration();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        StringBuilder screen = new StringBuilder();
        waitFor(() -> describe(activity.getWindow().getDecorView(), screen.delete(0, screen.length())).contains("ann@my.mail"));
        System.out.println(activity.getClass().getSimpleName() + " shows:\n" + screen);
        assertTrue(screen.toString().contains(app.getString(com.my.mail.R.string.suggest_one_account_title)));
    }

    private static String describe(View view, StringBuilder out) {
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                out.append("  ").append(((TextView) view).getText()).append('\n');
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out.toString();
    }
}

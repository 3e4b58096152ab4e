package ru.pelraro.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;

import java.nio.file.Files;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import ru.pelraro.AppTestCase;
import ru.pelraro.config.dto.ConfigurationType;
import ru.pelraro.data.cmd.database.DatabaseDaoProvider;
import ru.pelraro.data.entities.MailMessageContent;
import ru.pelraro.logic.sync.LocalPushPollingJob;
import ru.pelraro.logic.sync.SendInstalledPackagesJob;
import ru.pelraro.util.DirectoryRepository;
import ru.pelraro.util.scheduling.JobDispatcher;
import ru.pelraro.util.scheduling.JobParams;
import ru.pelraro.util.scheduling.MailJobService;

public class SetUpListenersTest extends AppTestCase {

    @Test
    public void apiConfigurationSchedulesJobsLogsOutAndSetsOAuth() throws Exception {
        Account alice = addAccount("alice@my.mail");
        addAccount("eve@my.mail");
        PackageInfo cloud = new PackageInfo();
        cloud.packageName = "com.my.cloud";
        shadowOf(app.getPackageManager()).installPackage(cloud);
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        loadConfiguration();
        AccountManager accounts = AccountManager.get(app);
        waitFor(() -> pending(LocalPushPollingJob.class) != null && server.requestCount("api/force_logout") == 2
                && accounts.getAccountsByType("com.my.mail").length == 1);
        assertEquals("true", accounts.getUserData(alice, "oauth_enabled")); // eve logged out, not alice
        assertEquals("com.android.vending", PreferenceManager.getDefaultSharedPreferences(app).getString("distributor", ""));
        JobInfo packages = pending(SendInstalledPackagesJob.class);
        assertTrue(packages.isPersisted() && packages.getNetworkType() == JobInfo.NETWORK_TYPE_ANY);
        start(packages);
        waitFor(() -> Collections.singletonList("com.my.cloud").equals(server.postedPackages()));
        assertEquals(15 * 60000, pending(LocalPushPollingJob.class).getIntervalMillis());
        start(pending(LocalPushPollingJob.class));
        waitFor(() -> locate(DatabaseDaoProvider.class).getDao(MailMessageContent.class).countOf() == 3);
    }

    @Test
    public void settingsTurningItOffCancelsPollingAndTouchesNothing() throws Exception {
        Account eve = addAccount("eve@my.mail");
        locate(JobDispatcher.class).schedule(new JobParams.Builder(new LocalPushPollingJob()).periodic(900000).build());
        Files.write(DirectoryRepository.from(app).getFilePath(ConfigurationType.SETTINGS.getFileName()).toPath(),
                ("{\"config\":{\"local_push_polling\":{\"enabled\":false},\"force_logout_params\":\"\","
                        + "\"packages_to_check\":[],\"oauth_settings_version\":0}}").getBytes());
        loadConfiguration();
        waitFor(() -> app.getSystemService(JobScheduler.class).getAllPendingJobs().isEmpty());
        assertEquals(0, server.requestCount("api/force_logout"));
        assertNull(AccountManager.get(app).getUserData(eve, "oauth_enabled"));
    }

    private JobInfo pending(Class<?> job) {
        return app.getSystemService(JobScheduler.class).getPendingJob(job.getName().hashCode());
    }

    private static void start(JobInfo info) {
        JobParameters params = ReflectionHelpers.callConstructor(JobParameters.class);
        ReflectionHelpers.setField(params, "extras", info.getExtras());
        Robolectric.setupService(MailJobService.class).onStartJob(params);
    }
}

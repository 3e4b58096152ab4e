package ru.pelraro;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import ru.pelraro.analytics.AnalyticsLogger;
import ru.pelraro.arbiter.MailExecutorServiceFactory;
import ru.pelraro.arbiter.RequestArbiter;
import ru.pelraro.auth.AccountManagerWrapper;
import ru.pelraro.auth.Authenticator;
import ru.pelraro.config.ConfigurationRepository;
import ru.pelraro.config.InitConfigurationRepoManager;
import ru.pelraro.data.cmd.database.DatabaseDaoProvider;
import ru.pelraro.imageloader.AvatarUrlCreator;
import ru.pelraro.imageloader.ImageLoaderRepository;
import ru.pelraro.imageloader.ImageLoaderRepositoryImpl;
import ru.pelraro.logic.content.DistributorStore;
import ru.pelraro.logic.content.impl.CommonDataManager;
import ru.pelraro.setup.SetUpInstalledPackagesCheckerListener;
import ru.pelraro.setup.SetUpOAuthSettingsListener;
import ru.pelraro.setup.SetUpPostAllSetUpersActions;
import ru.pelraro.ui.AnalyzeBundleCommand;
import ru.pelraro.util.DarkThemeUtils;
import ru.pelraro.util.ReferenceTableStateKeeper;
import ru.pelraro.util.ReferenceTableStateKeeperImpl;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.scheduling.JobDispatcher;
import ru.pelraro.utils.Locator;

/**
 * The app's start: builds the services into the Locator and sets the configuration load going.
 */
public class MailApplication extends Application {

    private final Locator locator = new Locator();

    public static MailApplication from(Context context) {
        return (MailApplication) context.getApplicationContext();
    }

    public Locator getLocator() {
        return locator;
    }

    public AccountManagerWrapper getAccountManagerWrapper() {
        return Authenticator.getAccountManagerWrapper(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        locator.register(RequestArbiter.class, new RequestArbiter(new MailExecutorServiceFactory(this)));
        locator.register(DatabaseDaoProvider.class, new DatabaseDaoProvider(this));
        locator.register(ConfigurationRepository.class, new ConfigurationRepository(this));
        InitConfigurationRepoManager configManager = new InitConfigurationRepoManager(this);
        locator.register(InitConfigurationRepoManager.class, configManager);
        locator.register(CommonDataManager.class, new CommonDataManager(this));
        locator.register(AnalyticsLogger.class, new AnalyticsLogger());
        locator.register(AvatarUrlCreator.class, new AvatarUrlCreator(this));
        locator.register(ImageLoaderRepository.class, new ImageLoaderRepositoryImpl(this));
        locator.register(JobDispatcher.class, new JobDispatcher(this));
        locator.register(DistributorStore.class, new DistributorStore(this));

        new DarkThemeUtils(this).applySetting();
        locator.register(ReferenceTableStateKeeper.class, new ReferenceTableStateKeeperImpl(this));
        new SetUpPostAllSetUpersActions().setUp(this);
        configManager.addListener(new SetUpInstalledPackagesCheckerListener(this));
        configManager.addListener(new SetUpOAuthSettingsListener(this));
        configManager.load();
        registerActivityLifecycleCallbacks(new BundleAnalyzer());
    }

    /**
     * Reports the size of each saved activity state.
     */
    private class BundleAnalyzer implements ActivityLifecycleCallbacks {

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            String className = activity.getClass().getName();
            AnalyzeBundleCommand.Params params = new AnalyzeBundleCommand.Params(className, Log.getLogName(className),
                    outState, locator.locate(ConfigurationRepository.class).getConfiguration().getTechStatConfig());
            new AnalyzeBundleCommand(MailApplication.this, params).execute(locator.locate(RequestArbiter.class));
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}

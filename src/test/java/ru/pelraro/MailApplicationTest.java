package ru.pelraro;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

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
}

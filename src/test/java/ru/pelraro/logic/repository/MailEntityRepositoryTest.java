package ru.pelraro.logic.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import ru.pelraro.AppTestCase;
import ru.pelraro.config.ConfigurationRepository;
import ru.pelraro.data.cmd.database.DatabaseDaoProvider;
import ru.pelraro.data.entities.MailBoxFolder;
import ru.pelraro.data.entities.MailMessage;
import ru.pelraro.data.entities.MailThreadRepresentation;
import ru.pelraro.data.entities.MailboxSearch;
import ru.pelraro.logic.content.AccessCallBackHolder;
import ru.pelraro.logic.content.AccessibilityException;
import ru.pelraro.logic.content.MailEntityReference;
import ru.pelraro.logic.content.MailItemsHolder;
import ru.pelraro.logic.content.impl.AccessorFactory;
import ru.pelraro.logic.content.impl.CommonDataManager;
import ru.pelraro.logic.repository.local.CommonReferencesLocalRepository;
import ru.pelraro.logic.repository.local.ConcreteReferencesLocalRepository;
import ru.pelraro.logic.repository.local.LoadRepresentationRepository;
import ru.pelraro.util.DirectoryRepository;

public class MailEntityRepositoryTest extends AppTestCase {

    private final AccessCallBackHolder holder = new AccessCallBackHolder() {};
    private final List<String> reports = new ArrayList<>();
    private final LoadEntitiesListener listener = (status, value, hasMore, total) -> {
        String report = status.getClass().getSimpleName() + " ";
        for (Object item : value instanceof MailItemsHolder ? ((MailItemsHolder<?>) value).getItems() : (List<?>) value) {
            report += (item instanceof MailMessage ? ((MailMessage) item).getId() : ((MailThreadRepresentation) item).getMailThread().getId()) + " ";
        }
        reports.add(report + hasMore + " " + total);
    };

    private MailEntityRepositoryFactory factory(boolean references) throws Exception {
        Files.write(DirectoryRepository.from(app).getFilePath("settings_config.json").toPath(),
                ("{\"config\":{\"references_repository_enabled\":" + references + "}}").getBytes());
        app.getLocator().register(ConfigurationRepository.class, new ConfigurationRepository(app));
        return new MailEntityRepositoryFactory(app, CommonDataManager.from(app), new AccessorFactory());
    }

    private String load(MailEntityRepository repository, Object key, boolean forward, int limit) throws Exception {
        repository.loadEntities(holder, key, forward, limit, listener);
        return last(2);
    }

    private String last(int count) throws Exception {
        waitFor(() -> reports.size() == count);
        String last = reports.get(count - 1);
        reports.clear();
        return last;
    }

    @Test
    public void fiveKinds() throws Exception {
        addAccount("alice@my.mail");
        MailEntityRepositoryFactory factory = null;
        for (boolean references : new boolean[]{false, true}) {
            factory = factory(references);
            assertEquals("OK a7 ta-report ta-kazan true 4", load(factory.createMailEntitiesInFolderRepository(true), 0L, true, 3));
            assertEquals("OK a7 a5 a4 a3 a1 a6 false 6", load(factory.createMessagesInFolderRepository(), 0L, true, 20));
            assertEquals("OK ta-lunch ta-report ta-kazan ta-welcome false 4", load(factory.createThreadsInFolderRepository(), 0L, true, 20));
            assertEquals(references, locate(DatabaseDaoProvider.class).getDao(MailEntityReference.class).countOf() > 0);
        }
        assertEquals("OK a2 a3 true 3", load(factory.createMessagesInThreadRepository(), "ta-kazan", false, 2));
        assertEquals("OK a7 a3 true 3", load(factory.createSearchRepository(), new MailboxSearch("bob"), true, 2));
        assertEquals("OK false 0", load(factory.createMessagesInFolderRepository(), 9L, true, 5));
    }

    @Test
    public void folderContent() throws Exception {
        addAccount("alice@my.mail");
        load(factory(true).createMailEntitiesInFolderRepository(false), 0L, true, 9);
        new CommonReferencesLocalRepository(app, CommonDataManager.from(app)).loadEntities(holder, 0L, false, 3, listener);
        assertEquals("OK ta-kazan ta-report a7 true 4", last(1));
        new ConcreteReferencesLocalRepository<>(app, CommonDataManager.from(app), MailMessage.class).loadEntities(holder, 0L, true, 0, listener);
        assertEquals("OK a7 a6 false 4", last(1));
    }

    @Test
    public void listsKeepEachOthersItems() throws Exception {
        addAccount("alice@my.mail");
        MailEntityRepositoryFactory factory = factory(false);
        load(factory.createMailEntitiesInFolderRepository(true), 0L, true, 20);
        load(factory.createThreadsInFolderRepository(), 0L, true, 20);
        load(factory.createMessagesInFolderRepository(), 0L, true, 20);
        assertEquals("OK ta-lunch ta-report ta-kazan ta-welcome false 4", load(factory.createMailEntitiesInFolderRepository(true), 0L, true, 20));
        factory = factory(true);
        MailboxSearch search = new MailboxSearch("alice");
        load(factory.createSearchRepository(), search, true, 20);
        load(factory.createMessagesInThreadRepository(), "ta-kazan", true, 20);
        load(factory.createMessagesInFolderRepository(), 0L, true, 20);
        assertEquals(3, factory.createLoadRepresentationRepository().countMessagesInThread(holder, "ta-kazan"));
        factory.createSearchRepository().loadEntities(holder, search, true, 20, listener);
        waitFor(() -> reports.size() == 2);
        assertEquals("OK a2 false 1", reports.get(0));
    }

    @Test
    public void threadLookup() throws Exception {
        addAccount("alice@my.mail");
        MailEntityRepositoryFactory factory = factory(true);
        load(factory.createThreadsInFolderRepository(), 0L, true, 9);
        // A whole list of messages keeps the thread references
        load(factory.createMessagesInFolderRepository(), 0L, true, 9);
        LoadRepresentationRepository representations = factory.createLoadRepresentationRepository();
        representations.load(holder, 0, "none", thread -> reports.add("none"));
        representations.load(holder, 0, "ta-kazan", thread -> reports.add(thread.getMailThread().getId()));
        assertEquals("ta-kazan", last(1));
        assertEquals(2, representations.countMessagesInThread(holder, "ta-kazan"));
    }

    @Test
    public void refusedAccess() throws Exception {
        MailEntityRepositoryFactory factory = factory(false);
        assertThrows(AccessibilityException.class, () -> load(factory.createMessagesInThreadRepository(), "a", true, 5));
        assertThrows(AccessibilityException.class, () -> factory.createLoadRepresentationRepository().countMessagesInThread(holder, "a"));
        addAccount("alice@my.mail");
        locate(DatabaseDaoProvider.class).getDao(MailBoxFolder.class).create(new MailBoxFolder(0, "alice@my.mail", "", 0, true));
        assertThrows(AccessibilityException.class, () -> load(factory.createMessagesInFolderRepository(), 0L, true, 5));
        assertEquals(0, server.requestCount("api/messages"));
    }
}

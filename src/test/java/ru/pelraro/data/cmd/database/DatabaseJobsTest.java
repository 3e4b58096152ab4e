package ru.pelraro.data.cmd.database;

import static org.junit.Assert.*;

import android.preference.PreferenceManager;

import com.j256.ormlite.dao.Dao;

import org.json.JSONObject;
import org.junit.Test;

import java.nio.file.Files;
import java.util.List;

import ru.pelraro.AppTestCase;
import ru.pelraro.config.ConfigurationRepository;
import ru.pelraro.data.entities.*;
import ru.pelraro.logic.cmd.MailEntityReferenceMapper;
import ru.pelraro.logic.content.*;
import ru.pelraro.util.*;
import ru.pelraro.util.push.NewMailPush;

public class DatabaseJobsTest extends AppTestCase {

    private final MailEntityReferenceMapper mapper = new MailEntityReferenceMapper();

    @Test
    public void repositoryOfTheTableState() throws Exception {
        assertTrue(locate(ReferenceTableStateKeeper.class).getRepoFactory().createRepository(app) instanceof MailEntityReferenceRepositoryStub);
        MailEntityReferenceRepository repo = keeper(true, true).getRepoFactory().createRepository(app);
        Dao<MailEntityReference, ?> refs = dao(MailEntityReference.class);
        MailMessage a1 = message("a", "1"), b1 = message("b", "1");
        MailThreadRepresentation at = MailThreadRepresentation.fromJson(json("a", "t"));
        refs.create(new MailEntityReference("a", MailEntityType.MESSAGE, "1", MailEntityContainerType.SEARCH, "q"));
        refs.create(new MailEntityReference("b", MailEntityType.MESSAGE, "1", MailEntityContainerType.SEARCH, "q"));
        repo.deleteMessage(a1);
        assertNull(repo.findThread(at));
        assertNull(repo.findMessage(a1));
        assertEquals(2, refs.countOf());
        repo.saveMessage(a1);
        repo.saveMessage(a1);
        repo.saveThread(at);
        assertEquals(List.of("b", "a", "a"), refs.queryForAll().stream().map(MailEntityReference::getAccountName).toList());
        repo.saveMessage(b1);
        MailEntityReference ref = repo.findMessage(a1);
        repo.updateContainerId(List.of(ref), "5");
        repo.updateEntityId(List.of(ref), "2");
        repo.deleteByAccountAndType(MailEntityType.THREAD, "a");
        repo.deleteByContainer(MailEntityType.MESSAGE, "b", MailEntityContainerType.FOLDER, "0");
        assertEquals(List.of(new MailEntityReference("a", MailEntityType.MESSAGE, "2", MailEntityContainerType.FOLDER, "5")), refs.queryForAll());
    }

    @Test
    public void stateKeeperActsOnlyOnChange() throws Exception {
        dao(MailBoxFolder.class).create(new MailBoxFolder(0, "a", "Inbox", 9, false));
        dao(MailEntityReference.class).create(mapper.fromMessage(message("a", "1")));
        keeper(true, true);
        keeper(false, false);
        run(new SaveSmartReplyCommand(app, List.of()));
        assertEquals(1, dao(MailBoxFolder.class).queryForEq("last_modified", 9L).size());
        assertEquals(1, dao(MailEntityReference.class).countOf());
        keeper(false, true);
        keeper(true, false);
        run(new SaveSmartReplyCommand(app, List.of()));
        assertEquals(0, dao(MailEntityReference.class).countOf());
        assertEquals(1, dao(MailBoxFolder.class).queryForEq("last_modified", 0L).size());
    }

    @Test
    public void mergeStoresTheChunkOrFails() throws Exception {
        dao(MailEntityReference.class).create(mapper.fromMessage(message("a", "0")));
        dao(MailEntityReference.class).create(mapper.fromMessage(message("a", "1")));
        dao(MailEntityReference.class).create(new MailEntityReference("a", MailEntityType.MESSAGE, "s", MailEntityContainerType.SEARCH, "q"));
        dao(MailMessage.class).create(message("a", "0"));
        // kept by a search reference and by its thread's reference
        dao(MailMessage.class).create(message("a", "s"));
        dao(MailMessage.class).create(MailMessage.fromJson(json("a", "m").put("thread", "t")));
        assertEquals(3, run(merge()).getCount());
        assertEquals(0, run(merge()).getCount());
        assertEquals(List.of("1", "s", "t", "2"), dao(MailEntityReference.class).queryForAll().stream().map(MailEntityReference::getEntityId).toList());
        assertEquals(List.of("s", "m", "1", "2"), dao(MailMessage.class).queryForAll().stream().map(MailMessage::getId).toList());
        assertEquals(1, dao(MailThreadRepresentation.class).countOf());
        locate(DatabaseDaoProvider.class).getWritableDatabase().execSQL("DROP TABLE mail_thread");
        assertTrue(run(merge()).isFailed());
    }

    @Test
    public void smartRepliesAreStoredAsGiven() throws Exception {
        SmartReply reply = new SmartReply(0, "m", "Yes");
        SaveSmartReplyCommand command = new SaveSmartReplyCommand(app, List.of(reply, new SmartReply()));
        reply.setText("No");
        assertEquals(2, run(command).getCount());
        assertEquals("Yes", dao(SmartReply.class).queryForAll().get(0).getText());
    }

    @Test
    public void pushCountersOfTheLoginGoUp() throws Exception {
        Dao<NewMailPush, ?> pushes = dao(NewMailPush.class);
        pushes.create(new NewMailPush("a", "1"));
        pushes.create(new NewMailPush("b", "1"));
        assertEquals(1, run(new UpdateNewMailPushCounterAndTimeCommand(app,
                new UpdateNewMailPushCounterAndTimeCommand.Params("a", List.of("1", "2"), 7L))).getCount());
        List<NewMailPush> all = pushes.queryForAll();
        assertEquals(List.of(7L, 1, 0L, 0), List.of(all.get(0).lastRequestedTime, all.get(0).requestExecutedCount,
                all.get(1).lastRequestedTime, all.get(1).requestExecutedCount));
    }

    private MergeMailEntityReference merge() throws Exception {
        MailMessage m1 = message("a", "1"), m2 = message("a", "2");
        MailThreadRepresentation t = MailThreadRepresentation.fromJson(json("a", "t"));
        return new MergeMailEntityReference(app, new MergeMailEntityReference.Params(List.of(mapper.fromMessage(m1),
                mapper.fromThreadRepresentation(t), mapper.fromMessage(m2)), List.of(m1, t, m2), "a", 0, true, false));
    }

    private ReferenceTableStateKeeper keeper(boolean enabled, boolean stored) throws Exception {
        Files.writeString(DirectoryRepository.from(app).getFilePath("settings_config.json").toPath(),
                "{\"config\":{\"reference_table_enabled\":" + enabled + "}}");
        app.getLocator().register(ConfigurationRepository.class, new ConfigurationRepository(app));
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("reference_table_state", stored).commit();
        return new ReferenceTableStateKeeperImpl(app);
    }

    private <T> Dao<T, ?> dao(Class<T> table) throws Exception {
        return locate(DatabaseDaoProvider.class).getDao(table);
    }

    private static JSONObject json(String account, String id) throws Exception {
        return new JSONObject().put("id", id).put("account", account).put("folder", 0);
    }

    private static MailMessage message(String account, String id) throws Exception {
        return MailMessage.fromJson(json(account, id));
    }
}

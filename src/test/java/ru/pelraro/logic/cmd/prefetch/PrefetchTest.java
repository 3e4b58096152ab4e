package ru.pelraro.logic.cmd.prefetch;

import static java.util.Arrays.asList;
import static java.util.stream.Collectors.joining;
import static org.junit.Assert.assertEquals;

import com.j256.ormlite.dao.Dao;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.stream.Stream;

import ru.pelraro.AppTestCase;
import ru.pelraro.analytics.DummyContext;
import ru.pelraro.data.cmd.database.DatabaseDaoProvider;
import ru.pelraro.data.entities.MailBoxFolder;
import ru.pelraro.data.entities.MailMessage;
import ru.pelraro.data.entities.MailMessageContent;
import ru.pelraro.data.entities.MailThreadRepresentation;
import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.logic.content.impl.CommonDataManager;
import ru.pelraro.stub.MailApiServer;
import ru.pelraro.util.DirectoryRepository;

public class PrefetchTest extends AppTestCase {

    private static final String A = "alice@my.mail";
    private CommonDataManager dm;
    private MailboxContext box;

    @Before
    public void store() throws Exception {
        addAccount(A);
        dm = CommonDataManager.from(app);
        box = dm.getMailboxContext();
        JSONArray all = MailApiServer.load(new File("stubs/mailbox.json")).getJSONArray("accounts").getJSONObject(0).getJSONArray("messages");
        all.put(new JSONObject("{id:gone,folder:0,unread:true,date:1700150000000}"));
        for (int i = 0; i < all.length(); i++) {
            dao(MailMessage.class).create(MailMessage.fromJson(all.getJSONObject(i).put("account", A)));
        }
        dao(MailMessageContent.class).create(content("{id:a3}"));
    }

    private <T> Dao<T, ?> dao(Class<T> type) throws Exception {
        return locate(DatabaseDaoProvider.class).getDao(type);
    }

    private static MailMessageContent content(String json) throws Exception {
        return MailMessageContent.fromJson(A, new JSONObject(json));
    }

    private void assertFetched(String bodies, int requests, String avatars) throws Exception {
        assertEquals(bodies, dao(MailMessageContent.class).queryForAll().stream().map(c -> c.getId()).sorted().collect(joining(",")));
        assertEquals(requests, server.requestCount("api/message"));
        assertEquals(avatars, Stream.of(DirectoryRepository.from(app).getAccountImageCacheDir(A).list())
                .map(n -> n.replace("%40my.mail", "")).sorted().collect(joining(",")));
    }

    @Test
    public void bodiesInFolderUnreadFirst() throws Exception {
        run(new BodiesInFolderPrefetch(dm, box) {
            int loaded;

            @Override
            void onBodyLoaded() {
                if (++loaded == 3) {
                    cancel();
                }
            }
        });
        assertFetched("a3,a4,a7", 3, "alice,bob");
        run(new BodiesInFolderPrefetch(dm, box));
        assertFetched("a1,a3,a4,a5,a6,a7", 7, "alice,bob,carol,dave,team");
    }

    @Test
    public void bodiesInThreadOutsideRestrictedFolders() throws Exception {
        dao(MailBoxFolder.class).create(new MailBoxFolder(1, A, "Sent", 0, true));
        run(new BodiesInThreadPrefetch(app, box, "ta-kazan"));
        assertFetched("a1,a3", 1, "alice,bob");
    }

    @Test
    public void newBodiesInFolderThreads() throws Exception {
        dao(MailThreadRepresentation.class).create(MailThreadRepresentation.fromJson(
                new JSONObject("{id:ta-report,account:'" + A + "',folder:0}")));
        run(new MailsBodiesInThreadInFolderPrefetch(app, box));
        assertFetched("a3,a4", 1, "alice,carol,dave,erin");
    }

    @Test
    public void bodiesByIdsLogSmartReply() throws Exception {
        run(new PrefetchBodiesByMessageIds(new DummyContext(app), box, asList("a5")));
        run(new PrefetchBodiesByMessageIds(app, box, asList("gone", "a3", "a4")));
        assertFetched("a3,a4,a5", 4, "alice,bob,carol,dave,erin");
        assertEquals("PrefetchBodySmartReply_Event {hasSmartReply=true}PrefetchBodySmartReply_Event {hasSmartReply=false}",
                ShadowLog.getLogsForTag("Analytics").stream().map(log -> log.msg).collect(joining()));
    }

    @Test
    public void nearbyBodies() throws Exception {
        dao(MailMessageContent.class).create(content("{id:a4,next:a3,prev:a5}"));
        dao(MailMessageContent.class).create(content("{id:a7,next:a5,prev:'0'}"));
        run(new PrefetchNearbyBodies(app, box, "a4"));
        run(new PrefetchNearbyBodies(app, box, "a7"));
        assertFetched("a3,a4,a5,a7", 3, "alice,bob,carol,dave");
    }

    @Test
    public void avatarsWithoutCc() throws Exception {
        run(new LoadAvatarsByMailMessages(app, new LoadAvatarsByMailMessages.Params(content("{id:x,from:'bob@my.mail',to:'Dave <dave@my.mail>, erin@my.mail'}"))));
        assertFetched("a3", 0, "bob,dave,erin");
    }
}

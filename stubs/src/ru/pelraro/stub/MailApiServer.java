package ru.pelraro.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Stand-in for the mail API server and the avatar server: answers every API call of the app from
 * a mailbox data file (stubs/mailbox.json), on a free loopback port.
 *
 * <p>Protocol: HTTP/1.1, query values URL-encoded, GET unless said, replies JSON unless said.
 * <pre>
 * api/config/omicron?version=&amp;hash=&amp;segment=&amp;behavior=&amp;segments=a,b
 *     -&gt; config.omicron of the data: {"hash","version","segment","config":{..}};
 *        304 (no body) when hash equals its hash
 * api/config/rb?slot=                          -&gt; config.rb of the data: {"config":{..}}
 * api/folders?login=                           -&gt; [{"id","name","accessRestricted"}..]
 * api/messages?login=&amp;folder=&amp;offset=&amp;limit=    -&gt; {"total":N,"items":[MESSAGE..]}
 * api/threads?login=&amp;folder=&amp;offset=&amp;limit=     -&gt; {"total":N,"items":[THREAD..]}
 * api/entities?login=&amp;folder=&amp;offset=&amp;limit=    -&gt; {"total":N,"items":[{"kind":"message",..MESSAGE}
 *                                                 | {"kind":"thread",..THREAD}..]}
 *     (a thread of one message is listed as that message)
 * api/thread_messages?login=&amp;thread=&amp;offset=&amp;limit= -&gt; {"total":N,"items":[MESSAGE..]}
 * api/search?login=&amp;query=&amp;offset=&amp;limit=      -&gt; {"total":N,"items":[MESSAGE..]}
 *     (subject, from or fromFull contains the query, ignoring case)
 * api/message?login=&amp;id=                       -&gt; BODY; 404 when the login has no such message
 * api/new_ids?login=                           -&gt; ["id"..] of the login's unread messages
 * api/force_logout?login=&amp;params=              -&gt; {"logout":bool} (login listed in "force_logout")
 * POST api/installed_packages, body ["pkg"..]  -&gt; {} (the packages are recorded)
 * avatar?email=&amp;size=&amp;name=                    -&gt; image/png, size x size, one colour per email
 *
 * MESSAGE = {"id","account","folder","thread","subject","from","fromFull","to","cc","unread","date"}
 * THREAD  = {"id","account","folder","subject","messagesCount","unreadCount","date"}: subject of its
 *           first message, messagesCount over all folders, unreadCount and date (latest) in the folder
 * BODY    = {"id","from","fromFull","to","cc","body","smartReply","next","prev"}: next is the older,
 *           prev the newer neighbour in the message's folder, "0" when none
 * </pre>
 * Lists are newest first; offset defaults to 0, limit to all. Unknown paths give 404.
 *
 * <p>Data file: {"accounts":[{"login","folders":[..],"messages":[{"id","folder","thread","subject",
 * "from","fromFull","to","cc","unread","date","body","smartReply"}..]}..],
 * "config":{"omicron":{..},"rb":{..}},"force_logout":["login"..]}.
 */
public class MailApiServer {

    private final JSONObject mailbox;
    private final List<String> postedPackages = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Integer> requestCounts = new HashMap<>();
    private HttpServer server;

    public MailApiServer(JSONObject mailbox) {
        this.mailbox = mailbox;
    }

    public static JSONObject load(File file) throws IOException, JSONException {
        return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    /** Starts on a free loopback port and returns it. */
    public int start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Every package posted to api/installed_packages, in order. */
    public List<String> postedPackages() {
        synchronized (postedPackages) {
            return new ArrayList<>(postedPackages);
        }
    }

    /** Requests so far whose path (without the leading slash) starts with the prefix. */
    public synchronized int requestCount(String pathPrefix) {
        int count = 0;
        for (Map.Entry<String, Integer> entry : requestCounts.entrySet()) {
            if (entry.getKey().startsWith(pathPrefix)) {
                count += entry.getValue();
            }
        }
        return count;
    }

    private synchronized void countRequest(String path) {
        Integer count = requestCounts.get(path);
        requestCounts.put(path, count == null ? 1 : count + 1);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        countRequest(path);
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        try {
            String login = query.get("login");
            switch (path) {
                case "api/config/omicron": {
                    JSONObject omicron = mailbox.getJSONObject("config").getJSONObject("omicron");
                    if (omicron.optString("hash").equals(query.get("hash"))) {
                        exchange.sendResponseHeaders(304, -1);
                        exchange.close();
                    } else {
                        sendJson(exchange, 200, omicron.toString());
                    }
                    return;
                }
                case "api/config/rb":
                    sendJson(exchange, 200, mailbox.getJSONObject("config").getJSONObject("rb").toString());
                    return;
                case "api/folders": {
                    JSONObject account = account(login);
                    JSONArray folders = account != null ? account.getJSONArray("folders") : new JSONArray();
                    sendJson(exchange, 200, folders.toString());
                    return;
                }
                case "api/messages":
                    sendJson(exchange, 200, page(messageViews(login, inFolder(messages(login), folderOf(query))), query));
                    return;
                case "api/threads":
                    sendJson(exchange, 200, page(threads(login, folderOf(query)), query));
                    return;
                case "api/entities":
                    sendJson(exchange, 200, page(entities(login, folderOf(query)), query));
                    return;
                case "api/thread_messages": {
                    List<JSONObject> inThread = new ArrayList<>();
                    for (JSONObject message : messages(login)) {
                        if (message.optString("thread").equals(query.get("thread"))) {
                            inThread.add(message);
                        }
                    }
                    sendJson(exchange, 200, page(messageViews(login, inThread), query));
                    return;
                }
                case "api/search":
                    sendJson(exchange, 200, page(messageViews(login, search(login, query.get("query"))), query));
                    return;
                case "api/message": {
                    JSONObject body = body(login, query.get("id"));
                    if (body == null) {
                        sendJson(exchange, 404, "{\"error\":\"no such message\"}");
                    } else {
                        sendJson(exchange, 200, body.toString());
                    }
                    return;
                }
                case "api/new_ids": {
                    JSONArray ids = new JSONArray();
                    for (JSONObject message : messages(login)) {
                        if (message.optBoolean("unread")) {
                            ids.put(message.getString("id"));
                        }
                    }
                    sendJson(exchange, 200, ids.toString());
                    return;
                }
                case "api/force_logout": {
                    boolean logout = strings(mailbox.optJSONArray("force_logout")).contains(login);
                    sendJson(exchange, 200, new JSONObject().put("logout", logout).toString());
                    return;
                }
                case "api/installed_packages":
                    if (!"POST".equals(exchange.getRequestMethod())) {
                        sendJson(exchange, 405, "{\"error\":\"POST only\"}");
                        return;
                    }
                    postedPackages.addAll(strings(new JSONArray(readBody(exchange.getRequestBody()))));
                    sendJson(exchange, 200, "{}");
                    return;
                case "avatar": {
                    String size = query.get("size");
                    byte[] png = png(size != null ? Integer.parseInt(size) : 64, colourOf(query.get("email")));
                    exchange.getResponseHeaders().set("Content-Type", "image/png");
                    exchange.sendResponseHeaders(200, png.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(png);
                    }
                    return;
                }
                default:
                    sendJson(exchange, 404, "{\"error\":\"unknown path\"}");
            }
        } catch (JSONException | RuntimeException e) {
            sendJson(exchange, 500, JSONObject.quote(String.valueOf(e)));
        }
    }

    private JSONObject account(String login) throws JSONException {
        JSONArray accounts = mailbox.getJSONArray("accounts");
        for (int i = 0; i < accounts.length(); i++) {
            JSONObject account = accounts.getJSONObject(i);
            if (account.getString("login").equals(login)) {
                return account;
            }
        }
        return null;
    }

    /** The login's messages as in the data, newest first. */
    private List<JSONObject> messages(String login) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        JSONObject account = account(login);
        if (account != null) {
            JSONArray messages = account.getJSONArray("messages");
            for (int i = 0; i < messages.length(); i++) {
                list.add(messages.getJSONObject(i));
            }
        }
        Collections.sort(list, NEWEST_FIRST);
        return list;
    }

    private static List<JSONObject> inFolder(List<JSONObject> messages, long folder) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject message : messages) {
            if (message.optLong("folder") == folder) {
                list.add(message);
            }
        }
        return list;
    }

    private static long folderOf(Map<String, String> query) {
        String folder = query.get("folder");
        return folder != null ? Long.parseLong(folder) : 0;
    }

    private static List<JSONObject> messageViews(String login, List<JSONObject> messages) throws JSONException {
        List<JSONObject> views = new ArrayList<>();
        for (JSONObject message : messages) {
            views.add(messageView(login, message));
        }
        return views;
    }

    private static JSONObject messageView(String login, JSONObject message) throws JSONException {
        JSONObject view = new JSONObject();
        view.put("id", message.getString("id"));
        view.put("account", login);
        view.put("folder", message.getLong("folder"));
        view.put("thread", message.getString("thread"));
        view.put("subject", message.optString("subject"));
        view.put("from", message.optString("from"));
        view.put("fromFull", message.optString("fromFull"));
        view.put("to", message.optString("to"));
        view.put("cc", message.optString("cc"));
        view.put("unread", message.optBoolean("unread"));
        view.put("date", message.getLong("date"));
        return view;
    }

    /** Threads having messages in the folder, newest first. */
    private List<JSONObject> threads(String login, long folder) throws JSONException {
        List<JSONObject> all = messages(login);
        Map<String, JSONObject> threads = new LinkedHashMap<>();
        // all is newest first, so the first message of a thread met in the folder is its latest there
        for (JSONObject message : inFolder(all, folder)) {
            String id = message.getString("thread");
            JSONObject thread = threads.get(id);
            if (thread == null) {
                List<JSONObject> inThread = new ArrayList<>();
                for (JSONObject other : all) {
                    if (other.getString("thread").equals(id)) {
                        inThread.add(other);
                    }
                }
                thread = new JSONObject();
                thread.put("id", id);
                thread.put("account", login);
                thread.put("folder", folder);
                thread.put("subject", inThread.get(inThread.size() - 1).optString("subject"));
                thread.put("messagesCount", inThread.size());
                thread.put("unreadCount", 0);
                thread.put("date", message.getLong("date"));
                threads.put(id, thread);
            }
            if (message.optBoolean("unread")) {
                thread.put("unreadCount", thread.getInt("unreadCount") + 1);
            }
        }
        return new ArrayList<>(threads.values());
    }

    private List<JSONObject> entities(String login, long folder) throws JSONException {
        List<JSONObject> entities = new ArrayList<>();
        for (JSONObject thread : threads(login, folder)) {
            if (thread.getInt("messagesCount") > 1) {
                entities.add(thread.put("kind", "thread"));
            } else {
                for (JSONObject message : inFolder(messages(login), folder)) {
                    if (message.getString("thread").equals(thread.getString("id"))) {
                        entities.add(messageView(login, message).put("kind", "message"));
                    }
                }
            }
        }
        return entities;
    }

    private List<JSONObject> search(String login, String query) throws JSONException {
        String needle = query == null ? "" : query.toLowerCase(Locale.ROOT);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject message : messages(login)) {
            if (contains(message, "subject", needle) || contains(message, "from", needle)
                    || contains(message, "fromFull", needle)) {
                found.add(message);
            }
        }
        return found;
    }

    private static boolean contains(JSONObject message, String key, String needle) {
        return message.optString(key).toLowerCase(Locale.ROOT).contains(needle);
    }

    private JSONObject body(String login, String id) throws JSONException {
        List<JSONObject> all = messages(login);
        for (JSONObject message : all) {
            if (message.getString("id").equals(id)) {
                List<JSONObject> folder = inFolder(all, message.getLong("folder"));
                int index = folder.indexOf(message);
                JSONObject body = new JSONObject();
                body.put("id", id);
                body.put("from", message.optString("from"));
                body.put("fromFull", message.optString("fromFull"));
                body.put("to", message.optString("to"));
                body.put("cc", message.optString("cc"));
                body.put("body", message.optString("body"));
                body.put("smartReply", message.optBoolean("smartReply"));
                body.put("next", index + 1 < folder.size() ? folder.get(index + 1).getString("id") : "0");
                body.put("prev", index > 0 ? folder.get(index - 1).getString("id") : "0");
                return body;
            }
        }
        return null;
    }

    private static String page(List<JSONObject> items, Map<String, String> query) throws JSONException {
        int offset = query.containsKey("offset") ? Integer.parseInt(query.get("offset")) : 0;
        int limit = query.containsKey("limit") ? Integer.parseInt(query.get("limit")) : items.size();
        JSONArray page = new JSONArray();
        for (int i = offset; i < items.size() && i < offset + limit; i++) {
            page.put(items.get(i));
        }
        return new JSONObject().put("total", items.size()).put("items", page).toString();
    }

    private static final Comparator<JSONObject> NEWEST_FIRST = new Comparator<JSONObject>() {
        @Override
        public int compare(JSONObject a, JSONObject b) {
            return Long.compare(b.optLong("date"), a.optLong("date"));
        }
    };

    private static List<String> strings(JSONArray array) throws JSONException {
        List<String> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        }
        return list;
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void sendJson(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static int colourOf(String email) {
        return 0x404040 | ((email == null ? 0 : email.hashCode()) & 0xbfbfbf);
    }

    /** A solid RGB PNG. */
    private static byte[] png(int size, int rgb) throws IOException {
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream rows = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < size; y++) {
                rows.write(0); // filter: none
                for (int x = 0; x < size; x++) {
                    rows.write(rgb >> 16);
                    rows.write(rgb >> 8);
                    rows.write(rgb);
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteBuffer header = ByteBuffer.allocate(13).putInt(size).putInt(size);
        header.put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0); // 8-bit RGB
        chunk(png, "IHDR", header.array());
        chunk(png, "IDAT", pixels.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        DataOutputStream out = new DataOutputStream(png);
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.writeInt(data.length);
        out.write(typeBytes);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}

package ru.pelraro.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/*
 * Stand-in for the mail API and avatar servers on a loopback port, answering from stubs/mailbox.json:
 * GET, JSON replies (keys as built below; a status alone on errors), lists newest first, unknown paths 404.
 *  api/config/omicron?version=&hash=&segment=&behavior=&segments= -> config.omicron; 304 on its hash
 *  api/config/rb?slot= -> config.rb
 *  api/messages, api/threads, api/entities ?login=&folder=&offset=&limit= -> {"total","items"}
 *  api/thread_messages?login=&thread=&offset=&limit=, api/search?login=&query=&offset=&limit=
 *  api/message?login=&id= -> the body, or 404;  api/new_ids?login= -> ids of unread messages
 *  api/force_logout?login=&params= -> {"logout"};  POST api/installed_packages ["pkg"..] -> {} (recorded)
 *  avatar?email=&size= -> PNG, one colour per email
 */
public class MailApiServer {

    private final JSONObject mailbox;
    private final List<String> postedPackages = Collections.synchronizedList(new ArrayList<>());
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;

    public MailApiServer(JSONObject mailbox) {
        this.mailbox = mailbox;
    }

    public static JSONObject load(File file) throws IOException, JSONException {
        return new JSONObject(Files.readString(file.toPath()));
    }

    /** Starts on a free loopback port and returns it. */
    public int start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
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

    public List<String> postedPackages() {
        return new ArrayList<>(postedPackages);
    }

    /** Requests so far whose path (without the leading slash) starts with the prefix. */
    public int requestCount(String pathPrefix) {
        return (int) new ArrayList<>(requests).stream().filter(path -> path.startsWith(pathPrefix)).count();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        requests.add(path);
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(keyValue[0], URLDecoder.decode(keyValue.length > 1 ? keyValue[1] : "", StandardCharsets.UTF_8));
        }
        Object reply;
        try {
            reply = reply(path, query, exchange);
        } catch (JSONException | RuntimeException e) {
            reply = 500;
        }
        boolean png = reply instanceof byte[];
        byte[] body = png ? (byte[]) reply : reply instanceof Integer ? new byte[0] : reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", png ? "image/png" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply instanceof Integer ? (Integer) reply : 200, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /** The JSON reply, a PNG, or a status code alone. */
    private Object reply(String path, Map<String, String> query, HttpExchange exchange) throws JSONException, IOException {
        String login = query.get("login");
        List<JSONObject> messages = messages(login);
        long folder = Long.parseLong(query.getOrDefault("folder", "0"));
        switch (path) {
            case "api/config/omicron":
                JSONObject omicron = mailbox.getJSONObject("config").getJSONObject("omicron");
                return omicron.optString("hash").equals(query.get("hash")) ? 304 : omicron;
            case "api/config/rb":
                return mailbox.getJSONObject("config").getJSONObject("rb");
            case "api/messages":
                return page(views(login, filter(messages, is("folder", folder))), query);
            case "api/threads":
                return page(threads(login, messages, folder), query);
            case "api/entities":
                List<JSONObject> entities = new ArrayList<>();
                for (JSONObject thread : threads(login, messages, folder)) {
                    String id = thread.getString("id");
                    entities.add(thread.getInt("messagesCount") > 1 ? thread.put("kind", "thread") : views(login, filter(messages, is("thread", id))).get(0).put("kind", "message"));
                }
                return page(entities, query);
            case "api/thread_messages":
                return page(views(login, filter(messages, is("thread", query.get("thread")))), query);
            case "api/search":
                String needle = query.getOrDefault("query", "").toLowerCase(Locale.ROOT);
                return page(views(login, filter(messages, m -> (m.optString("subject") + "\n" + m.optString("from")
                        + "\n" + m.optString("fromFull")).toLowerCase(Locale.ROOT).contains(needle))), query);
            case "api/message":
                for (JSONObject message : filter(messages, is("id", query.get("id")))) {
                    List<JSONObject> inFolder = filter(messages, is("folder", message.opt("folder")));
                    int index = inFolder.indexOf(message);
                    return new JSONObject(message, new String[] {"id", "from", "fromFull", "to", "cc", "body", "smartReply"})
                            .put("next", index + 1 < inFolder.size() ? inFolder.get(index + 1).getString("id") : "0")
                            .put("prev", index > 0 ? inFolder.get(index - 1).getString("id") : "0");
                }
                return 404;
            case "api/new_ids":
                return new JSONArray(filter(messages, is("unread", true)).stream().map(m -> m.opt("id")).toArray());
            case "api/force_logout":
                return new JSONObject().put("logout", strings(mailbox.getJSONArray("force_logout")).contains(login));
            case "api/installed_packages":
                if (!"POST".equals(exchange.getRequestMethod())) {
                    return 405;
                }
                postedPackages.addAll(strings(new JSONArray(new String(exchange.getRequestBody().readAllBytes()))));
                return new JSONObject();
            case "avatar":
                int size = Integer.parseInt(query.getOrDefault("size", "64"));
                BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
                for (int i = 0; i < size * size; i++) {
                    image.setRGB(i % size, i / size, 0x404040 | (String.valueOf(query.get("email")).hashCode() & 0xbfbfbf));
                }
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(image, "png", png);
                return png.toByteArray();
            default:
                return 404;
        }
    }

    private JSONObject account(String login) throws JSONException {
        JSONArray accounts = mailbox.getJSONArray("accounts");
        for (int i = 0; i < accounts.length(); i++) {
            if (accounts.getJSONObject(i).getString("login").equals(login)) {
                return accounts.getJSONObject(i);
            }
        }
        return new JSONObject("{messages:[]}");
    }

    /** The login's messages, newest first. */
    private List<JSONObject> messages(String login) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        JSONArray messages = account(login).getJSONArray("messages");
        for (int i = 0; i < messages.length(); i++) {
            list.add(messages.getJSONObject(i));
        }
        list.sort(Comparator.comparingLong(m -> -m.optLong("date")));
        return list;
    }

    private static List<JSONObject> filter(List<JSONObject> messages, Predicate<JSONObject> predicate) {
        return messages.stream().filter(predicate).collect(Collectors.toList());
    }

    private static Predicate<JSONObject> is(String key, Object value) {
        return m -> String.valueOf(m.opt(key)).equals(String.valueOf(value));
    }

    private static List<JSONObject> views(String login, List<JSONObject> messages) throws JSONException {
        List<JSONObject> views = new ArrayList<>();
        for (JSONObject m : messages) {
            views.add(new JSONObject(m, new String[] {"id", "folder", "thread", "subject", "from", "fromFull", "to", "cc",
                    "unread", "date"}).put("account", login));
        }
        return views;
    }

    /** Threads with messages in the folder, by their latest message there. */
    private static List<JSONObject> threads(String login, List<JSONObject> messages, long folder) throws JSONException {
        List<JSONObject> threads = new ArrayList<>();
        List<JSONObject> inFolder = filter(messages, is("folder", folder));
        for (Object id : inFolder.stream().map(m -> m.opt("thread")).distinct().toArray()) {
            List<JSONObject> inThread = filter(messages, is("thread", id));
            List<JSONObject> here = filter(inThread, is("folder", folder));
            threads.add(new JSONObject().put("id", id).put("account", login).put("folder", folder)
                    .put("subject", inThread.get(inThread.size() - 1).optString("subject"))
                    .put("messagesCount", inThread.size()).put("date", here.get(0).getLong("date"))
                    .put("unreadCount", filter(here, is("unread", true)).size()));
        }
        return threads;
    }

    private static JSONObject page(List<JSONObject> items, Map<String, String> query) throws JSONException {
        int offset = Math.min(items.size(), Integer.parseInt(query.getOrDefault("offset", "0")));
        long limit = Long.parseLong(query.getOrDefault("limit", "" + items.size()));
        return new JSONObject().put("total", items.size())
                .put("items", new JSONArray(items.subList(offset, (int) Math.min(items.size(), offset + limit))));
    }

    private static List<String> strings(JSONArray array) throws JSONException {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getString(i));
        }
        return list;
    }
}

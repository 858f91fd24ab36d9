/*
 * Stand-in for the app's content API server: the hosts that di/NetworkModule.kt (the base URL) and
 * data/source/network/ApiService.kt (its absolute URLs: the IP lookup, the server time and the
 * tracking host) name. It listens on 127.0.0.1 and answers every endpoint of ApiService from the
 * data files in data/ beside this class, which hold the shapes of data/source/network/response.
 * Requests reach it through the host setting (system property cn.pritanor.android.host).
 */
package cn.pritanor.android.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Serves the app's API on a loopback HttpServer whose daemon threads run handle: it first spends
 * any one-shot code set by answerNextWithCode, then route spends a one-shot failNext entry before
 * dispatching POSTs and GETs by path. A path given to both answers the code first and fails on the
 * request after. The constructor loads each JSON data set once, filling in {api} and {stream}, and
 * replaceData swaps one later. Successes are wrapped as response_code 200 with response, errors as
 * response_code with response_message, and a RuntimeException becomes status 500. Tokens, tracking
 * bodies and ad hits are kept in synchronized lists, which the accessors and /debug/kept copy out.
 */
public final class ContentApiServer implements Closeable {
    /** The one app the data files describe; ApiService defaults every app_id to it. */
    static final int APP_ID = 2001;
    /** Success code of the response envelope, as ApiResultCall expects it. */
    static final int CODE_OK = 200;
    /** Error codes of the envelope, as ApiException.fromCode maps them. */
    static final int CODE_INVALID_PARAMETER = 1;
    static final int CODE_DATA_NOT_FOUND = 6;
    /** The broadcaster's time zone: the timetable's dates and times are local to it. */
    static final ZoneId ZONE = ZoneId.of("Asia/Hong_Kong");

    private static final Pattern ARTICLE_LIST = Pattern.compile("/article/column/(\\d+)");
    private static final Pattern ARTICLE = Pattern.compile("/article/(\\d+)");
    private static final Pattern PREROLL = Pattern.compile("/live/preroll/(\\d+)/(\\d+)");
    private static final Pattern WITH_APP_ID =
            Pattern.compile("/(app/config|app/apptoken|user/tnc|live/channel|v2/app/game|eventbanner)/(\\d+)");
    private static final Pattern IMAGE = Pattern.compile("/img/([A-Za-z0-9_-]+)\\.png");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private final HttpServer server;
    private final ExecutorService executor;
    private final String baseUrl;
    private final String streamBaseUrl;
    private final Map<String, JsonElement> data = new java.util.concurrent.ConcurrentHashMap<>();
    private final Map<String, Integer> codesAsked = new java.util.concurrent.ConcurrentHashMap<>();
    private final List<String> appTokens = Collections.synchronizedList(new ArrayList<>());
    private final List<String> deviceTokens = Collections.synchronizedList(new ArrayList<>());
    private final List<String> trackingPosts = Collections.synchronizedList(new ArrayList<>());
    private final List<String> adHits = Collections.synchronizedList(new ArrayList<>());
    private final List<String> failing = Collections.synchronizedList(new ArrayList<>());

    private ContentApiServer(HttpServer server, ExecutorService executor, String streamBaseUrl) throws IOException {
        this.server = server;
        this.executor = executor;
        this.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        this.streamBaseUrl = streamBaseUrl;
        for (String name : new String[] {"app_config", "tnc_config", "channel", "timetable", "article_column",
                "article", "program_host", "district", "game", "event_banner", "preroll_ad"}) {
            data.put(name, load(name));
        }
    }

    /**
     * Starts the server on 127.0.0.1 at the given port (0 picks a free one). streamBaseUrl is the
     * live stream server's address, e.g. "http://127.0.0.1:40123", which the channels' stream URLs
     * and the preroll media name.
     */
    public static ContentApiServer start(int port, String streamBaseUrl) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "content-api-standin");
            thread.setDaemon(true);
            return thread;
        });
        ContentApiServer api = new ContentApiServer(server, executor, streamBaseUrl);
        server.createContext("/", api::handle);
        server.setExecutor(executor);
        server.start();
        return api;
    }

    /** "http://127.0.0.1:PORT", without a trailing slash. */
    public String baseUrl() {
        return baseUrl;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The value of the host setting that sends the app's requests here: "127.0.0.1:PORT". */
    public String hostSetting() {
        return "127.0.0.1:" + port();
    }

    /** The app tokens handed out by app/apptoken, oldest first. */
    public List<String> appTokens() {
        synchronized (appTokens) {
            return new ArrayList<>(appTokens);
        }
    }

    /** The next request for path (e.g. "/app/apptoken/2001") answers a server error; once per call. */
    public void failNext(String path) {
        failing.add(path);
    }

    /** The bodies posted to app/devicetoken, oldest first. */
    public List<String> deviceTokens() {
        synchronized (deviceTokens) {
            return new ArrayList<>(deviceTokens);
        }
    }

    /** The bodies posted to the tracking host, oldest first. */
    public List<String> trackingPosts() {
        synchronized (trackingPosts) {
            return new ArrayList<>(trackingPosts);
        }
    }

    /** The preroll impression and click tracking URLs that were called (path and query). */
    public List<String> adHits() {
        synchronized (adHits) {
            return new ArrayList<>(adHits);
        }
    }

    /** Replaces a data set (e.g. "app_config") with json, {api} and {stream} filled in as in the files. */
    public void replaceData(String name, String json) {
        data.put(name, JsonParser.parseString(json.replace("{api}", baseUrl).replace("{stream}", streamBaseUrl)));
    }

    /** The next request for path answers HTTP 400 with the given response_code in its envelope; once per call. */
    public void answerNextWithCode(String path, int code) {
        codesAsked.put(path, code);
    }

    @Override
    public void close() {
        server.stop(0);
        executor.shutdownNow();
    }

    private JsonElement load(String name) throws IOException {
        try (InputStream in = ContentApiServer.class.getResourceAsStream("data/" + name + ".json")) {
            if (in == null) {
                throw new IOException("data file missing from the class path: data/" + name + ".json");
            }
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8)
                    .replace("{api}", baseUrl)
                    .replace("{stream}", streamBaseUrl);
            return JsonParser.parseString(text);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Integer code = codesAsked.remove(exchange.getRequestURI().getPath());
            if (code != null) {
                sendError(exchange, 400, code, "answering code " + code + " as asked");
                return;
            }
            route(exchange);
        } catch (RuntimeException e) {
            send(exchange, 500, "application/json", error(500, String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    private void route(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        Matcher m;

        if (failing.remove(path)) {
            sendError(exchange, 500, 500, "failing as asked: " + path);
            return;
        }
        if (method.equals("POST")) {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            switch (path) {
                case "/app/devicetoken":
                    postDeviceToken(exchange, body);
                    return;
                case "/tracking":
                    postTracking(exchange, body);
                    return;
                default:
                    sendError(exchange, 404, 404, "no such endpoint: POST " + path);
                    return;
            }
        }
        if (!method.equals("GET")) {
            sendError(exchange, 405, 405, "method not allowed: " + method);
            return;
        }

        if ((m = WITH_APP_ID.matcher(path)).matches()) {
            if (Integer.parseInt(m.group(2)) != APP_ID) {
                sendError(exchange, 404, CODE_DATA_NOT_FOUND, "unknown app_id " + m.group(2));
                return;
            }
            switch (m.group(1)) {
                case "app/config":
                    sendOk(exchange, data.get("app_config"));
                    return;
                case "app/apptoken":
                    sendOk(exchange, appToken());
                    return;
                case "user/tnc":
                    sendOk(exchange, data.get("tnc_config"));
                    return;
                case "live/channel":
                    sendOk(exchange, data.get("channel"));
                    return;
                case "v2/app/game":
                    sendOk(exchange, data.get("game"));
                    return;
                default: // eventbanner; banners have no preview state of their own, so preview changes nothing
                    sendOk(exchange, data.get("event_banner"));
                    return;
            }
        }
        if ((m = PREROLL.matcher(path)).matches()) {
            if (Integer.parseInt(m.group(1)) != APP_ID) {
                sendError(exchange, 404, CODE_DATA_NOT_FOUND, "unknown app_id " + m.group(1));
                return;
            }
            // preview=1 answers the ad under review, for any channel; otherwise the channel's own ad
            String key = "1".equals(query.get("preview")) ? "preview" : m.group(2);
            JsonElement ad = data.get("preroll_ad").getAsJsonObject().get(key);
            if (ad == null) {
                sendError(exchange, 404, CODE_DATA_NOT_FOUND, "no preroll ad for channel " + m.group(2));
            } else {
                sendOk(exchange, ad);
            }
            return;
        }
        if ((m = ARTICLE_LIST.matcher(path)).matches()) {
            articleList(exchange, Integer.parseInt(m.group(1)), query);
            return;
        }
        if ((m = ARTICLE.matcher(path)).matches()) {
            article(exchange, Integer.parseInt(m.group(1)), query.get("article_column_id"));
            return;
        }
        if ((m = IMAGE.matcher(path)).matches()) {
            send(exchange, 200, "image/png", png(m.group(1)));
            return;
        }
        if (path.startsWith("/web/")) {
            String title = path.substring("/web/".length());
            send(exchange, 200, "text/html; charset=utf-8",
                    ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                            + "<body><h1>" + title + "</h1><p>Stand-in page.</p></body></html>")
                            .getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (path.startsWith("/ad/")) {
            // Preroll impression and click tracking URLs; ApiService.get reads no body
            adHits.add(path + (exchange.getRequestURI().getRawQuery() == null ? "" : "?" + exchange.getRequestURI().getRawQuery()));
            send(exchange, 200, "text/plain", new byte[0]);
            return;
        }
        switch (path) {
            case "/timetable":
                sendOk(exchange, timetableOfThisWeek());
                return;
            case "/article/column":
                sendOk(exchange, data.get("article_column"));
                return;
            case "/soundcolumn/programhost":
                sendOk(exchange, data.get("program_host"));
                return;
            case "/district":
                sendOk(exchange, data.get("district"));
                return;
            case "/app/v1/serverTime.json": {
                // The server time host answers the bare object, in epoch seconds
                JsonObject time = new JsonObject();
                time.addProperty("t", Instant.now().getEpochSecond());
                send(exchange, 200, "application/json", time);
                return;
            }
            case "/": {
                if (!"json".equals(query.get("format"))) {
                    send(exchange, 200, "text/plain", exchange.getRemoteAddress().getAddress().getHostAddress().getBytes(StandardCharsets.UTF_8));
                    return;
                }
                // The IP lookup host: the caller's address as this server sees it
                JsonObject ip = new JsonObject();
                ip.addProperty("ip", exchange.getRemoteAddress().getAddress().getHostAddress());
                send(exchange, 200, "application/json", ip);
                return;
            }
            case "/debug/kept": {
                JsonObject kept = new JsonObject();
                kept.add("app_tokens", gson.toJsonTree(appTokens()));
                kept.add("device_tokens", gson.toJsonTree(deviceTokens()));
                kept.add("tracking", gson.toJsonTree(trackingPosts()));
                kept.add("ad_hits", gson.toJsonTree(adHits()));
                send(exchange, 200, "application/json", kept);
                return;
            }
            default:
                sendError(exchange, 404, 404, "no such endpoint: GET " + path);
        }
    }

    /** A new token for each request, as the server hands one to each new install. */
    private JsonObject appToken() {
        String token = UUID.randomUUID().toString().replace("-", "");
        appTokens.add(token);
        JsonObject response = new JsonObject();
        response.addProperty("app_token", token);
        return response;
    }

    private void postDeviceToken(HttpExchange exchange, String body) throws IOException {
        JsonObject object = objectOrNull(body);
        JsonElement token = object == null ? null : object.get("device_token");
        if (token == null || !token.isJsonPrimitive() || token.getAsString().isEmpty()) {
            sendError(exchange, 400, CODE_INVALID_PARAMETER, "device_token is required");
            return;
        }
        deviceTokens.add(body);
        sendOk(exchange, new JsonObject());
    }

    /** Takes {"tracking":[...]} or {"playback_tracking":[...]}, as JsonRequestBody builds them. */
    private void postTracking(HttpExchange exchange, String body) throws IOException {
        JsonObject object = objectOrNull(body);
        JsonElement events = object == null ? null
                : object.has("tracking") ? object.get("tracking") : object.get("playback_tracking");
        if (events == null || !events.isJsonArray() || object.size() != 1) {
            sendError(exchange, 400, CODE_INVALID_PARAMETER, "expected one tracking or playback_tracking array");
            return;
        }
        trackingPosts.add(body);
        sendOk(exchange, new JsonObject());
    }

    /**
     * The timetable file holds one week; it is moved by whole days so that its first day is today
     * in the broadcaster's zone, and the week runs from today on.
     */
    private JsonObject timetableOfThisWeek() {
        JsonArray week = data.get("timetable").getAsJsonObject().getAsJsonArray("timetable");
        LocalDate first = null;
        for (JsonElement slot : week) {
            LocalDate date = LocalDate.parse(slot.getAsJsonObject().get("schedule_date").getAsString());
            if (first == null || date.isBefore(first)) {
                first = date;
            }
        }
        long days = first == null ? 0 : ChronoUnit.DAYS.between(first, LocalDate.now(ZONE));
        JsonArray moved = new JsonArray();
        for (JsonElement element : week) {
            JsonObject slot = element.getAsJsonObject().deepCopy();
            slot.addProperty("schedule_date", LocalDate.parse(slot.get("schedule_date").getAsString()).plusDays(days).toString());
            slot.addProperty("schedule_start_ts", movedBy(slot.get("schedule_start_ts").getAsLong(), days));
            slot.addProperty("schedule_end_ts", movedBy(slot.get("schedule_end_ts").getAsLong(), days));
            moved.add(slot);
        }
        JsonObject response = new JsonObject();
        response.add("timetable", moved);
        return response;
    }

    private static long movedBy(long epochSecond, long days) {
        return Instant.ofEpochSecond(epochSecond).atZone(ZONE).plusDays(days).toEpochSecond();
    }

    /**
     * The articles of one column, in the file's order; page (from 1) and page_size, when given,
     * take one page of them.
     */
    private void articleList(HttpExchange exchange, int columnId, Map<String, String> query) throws IOException {
        if (!hasColumn(columnId)) {
            sendError(exchange, 404, CODE_DATA_NOT_FOUND, "no article column " + columnId);
            return;
        }
        List<JsonElement> articles = new ArrayList<>();
        for (JsonElement article : data.get("article").getAsJsonObject().getAsJsonArray("article")) {
            if (article.getAsJsonObject().get("article_column_id").getAsInt() == columnId) {
                articles.add(article);
            }
        }
        if (query.containsKey("page") || query.containsKey("page_size")) {
            Integer page = intOrNull(query.getOrDefault("page", "1"));
            Integer size = intOrNull(query.getOrDefault("page_size", "20"));
            if (page == null || size == null || page < 1 || size < 1) {
                sendError(exchange, 400, CODE_INVALID_PARAMETER, "page and page_size must be positive numbers");
                return;
            }
            int from = (int) Math.min((long) (page - 1) * size, articles.size());
            articles = articles.subList(from, Math.min(from + size, articles.size()));
        }
        JsonObject response = new JsonObject();
        response.add("article", gson.toJsonTree(articles));
        sendOk(exchange, response);
    }

    /** One article as listed in the given column. */
    private void article(HttpExchange exchange, int articleId, String columnParameter) throws IOException {
        Integer columnId = intOrNull(columnParameter);
        if (columnId == null) {
            sendError(exchange, 400, CODE_INVALID_PARAMETER, "article_column_id is required");
            return;
        }
        for (JsonElement article : data.get("article").getAsJsonObject().getAsJsonArray("article")) {
            JsonObject object = article.getAsJsonObject();
            if (object.get("article_id").getAsInt() == articleId && object.get("article_column_id").getAsInt() == columnId) {
                JsonObject response = new JsonObject();
                response.add("article", object);
                sendOk(exchange, response);
                return;
            }
        }
        sendError(exchange, 404, CODE_DATA_NOT_FOUND, "no article " + articleId + " in column " + columnId);
    }

    /** Columns are named by category_id "2_" + article column id, as ArticleColumnDao reads them. */
    private boolean hasColumn(int columnId) {
        for (JsonElement column : data.get("article_column").getAsJsonObject().getAsJsonArray("article_column")) {
            if (column.getAsJsonObject().get("category_id").getAsString().equals("2_" + columnId)) {
                return true;
            }
        }
        return false;
    }

    private JsonObject objectOrNull(String body) {
        try {
            JsonElement element = JsonParser.parseString(body);
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Integer intOrNull(String value) {
        try {
            return value == null ? null : Integer.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                query.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private void sendOk(HttpExchange exchange, JsonElement response) throws IOException {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("response_code", CODE_OK);
        envelope.add("response", response);
        send(exchange, 200, "application/json", envelope);
    }

    /** Errors answer an HTTP error status and the envelope's response_code, which ApiResultCall reads. */
    private void sendError(HttpExchange exchange, int status, int code, String message) throws IOException {
        send(exchange, status, "application/json", error(code, message));
    }

    private byte[] error(int code, String message) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("response_code", code);
        envelope.addProperty("response_message", message);
        return gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
    }

    private void send(HttpExchange exchange, int status, String contentType, JsonElement json) throws IOException {
        send(exchange, status, contentType + "; charset=utf-8", gson.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A 48x48 PNG of one colour, taken from the name, for the icons, thumbnails and banners of the data. */
    static byte[] png(String name) throws IOException {
        int rgb = name.hashCode() & 0x7f7f7f | 0x404040;
        int size = 48;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0); // filter type: none
            for (int x = 0; x < size; x++) {
                raw.write(rgb >> 16 & 0xff);
                raw.write(rgb >> 8 & 0xff);
                raw.write(rgb & 0xff);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) {
            compressed.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        byte[] header = new byte[13];
        putInt(header, 0, size);
        putInt(header, 4, size);
        header[8] = 8; // bit depth
        header[9] = 2; // colour type: RGB
        chunk(png, "IHDR", header);
        chunk(png, "IDAT", compressed.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) {
        byte[] length = new byte[4];
        putInt(length, 0, body.length);
        out.writeBytes(length);
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        out.writeBytes(typeBytes);
        out.writeBytes(body);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(body);
        byte[] sum = new byte[4];
        putInt(sum, 0, (int) crc.getValue());
        out.writeBytes(sum);
    }

    private static void putInt(byte[] bytes, int at, int value) {
        bytes[at] = (byte) (value >>> 24);
        bytes[at + 1] = (byte) (value >>> 16);
        bytes[at + 2] = (byte) (value >>> 8);
        bytes[at + 3] = (byte) value;
    }
}

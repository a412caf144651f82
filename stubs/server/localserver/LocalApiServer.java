package localserver;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.IOException;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.function.*;
import java.util.regex.*;

/** Local replacement for the app's HTTP JSON API, on 127.0.0.1 only, with all state in memory. */
public final class LocalApiServer {
    static final Gson GSON = new Gson();

    /** A rejected call, answered as {"code": code, "msg": message, "data": data}. */
    static final class Fail extends RuntimeException {
        final int code;
        final JsonObject data;
        Fail(int code, String message) { this(code, message, new JsonObject()); }
        Fail(int code, String message, JsonObject data) {
            super(message);
            this.code = code;
            this.data = data;
        }
    }

    record Part(String type, byte[] data) {}

    private final HttpServer http;
    private final String baseUrl;
    private final Path mediaDir;
    private final Accounts accounts = new Accounts();
    private final Studio studio;
    private final List<JsonObject> events = new ArrayList<>();
    private final Map<String, Function<JsonObject, JsonObject>> routes = new HashMap<>();

    private LocalApiServer(HttpServer http, Path dataFile) throws IOException {
        this.http = http;
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        mediaDir = dataFile.toAbsolutePath().getParent().resolve("media");
        Catalog catalog = new Catalog(dataFile, baseUrl);
        studio = new Studio(catalog, baseUrl, Files.createTempDirectory("localserver"));
        Billing billing = new Billing(catalog);
        catalog.byPath().forEach(path -> routes.put(path, body -> catalog.answer(path, body)));
        routes.put("/camera/categories", catalog::categories);
        routes.put("/camera/material/list", catalog::materials);
        routes.put("/camera/material/detail", catalog::material);
        routes.put("/camera/faq/detail", catalog::faq);
        routes.put("/camera/user/code", accounts::sendCode);
        routes.put("/camera/user/info", body -> accounts.user(body).json());
        routes.put("/camera/user/logout", body -> accounts.guest(body).json());
        routes.put("/camera/user/profile", accounts::profile);
        for (String action : List.of("login", "bind")) {
            for (String type : List.of("mobile", "mobile/quick", "wechat", "huawei")) {
                routes.put("/camera/user/" + action + "/" + type, body -> accounts.login(action, type, body));
            }
        }
        forUser("/camera/quota", studio::quota);
        forUser("/camera/tasks/create", studio::create);
        forUser("/camera/tasks/query", studio::query);
        forUser("/camera/tasks/retry", studio::retry);
        forUser("/camera/works/list", studio::works);
        forUser("/camera/works/delete", studio::delete);
        forUser("/camera/feedback/create", studio::feedback);
        forUser("/camera/pay/prepay", billing::prepay);
        forUser("/camera/pay/query", billing::query);
        routes.put("/sensors", this::event);
        routes.put("/multiSensors", this::event);
        routes.put("/camera/attr", this::event);
    }

    public static LocalApiServer start(int port, Path dataFile) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        LocalApiServer server = new LocalApiServer(http, dataFile);
        http.createContext("/", server::serve);
        http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        LocalApiServer server = start(port, Path.of(args.length > 1 ? args[1] : "stubs/server/catalog.json"));
        System.out.println("LocalApiServer listening on " + server.baseUrl() + " (port " + server.port() + ")");
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return baseUrl; }

    public void stop() { http.stop(0); }

    /** The last SMS code issued to this mobile, or null. */
    public synchronized String lastCode(String mobile) { return accounts.lastCode(mobile); }

    /** The JSON bodies received on /sensors and /multiSensors, oldest first. */
    public synchronized List<JsonObject> events() { return new ArrayList<>(events); }

    /** The feedback received, each with its request_no, oldest first. */
    public synchronized List<JsonObject> feedback() { return studio.feedback(); }

    /** The picture uploaded under this asset id, or null. */
    public synchronized Object upload(String id) { return studio.file(id); }

    private void forUser(String path, BiFunction<Accounts.User, JsonObject, JsonObject> call) {
        routes.put(path, body -> call.apply(accounts.user(body), body));
    }

    private JsonObject event(JsonObject body) {
        events.add(body);
        return new JsonObject();
    }

    private synchronized void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (exchange.getRequestMethod().equals("GET")) {
                serveFile(exchange, path);
                return;
            }
            JsonObject reply;
            try {
                reply = envelope(0, "ok", call(path, exchange));
            } catch (Fail fail) {
                reply = envelope(fail.code, fail.getMessage(), fail.data);
            } catch (RuntimeException e) {
                reply = envelope(4000, "请求参数错误", new JsonObject());
            }
            send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private JsonObject call(String path, HttpExchange exchange) throws IOException {
        if (path.equals("/camera/assets/upload")) {
            Map<String, Part> parts = multipart(exchange);
            if (!parts.containsKey("payload") || !parts.containsKey("file")) throw new Fail(4001, "上传内容不完整");
            JsonObject body = obj("payload", JsonParser.parseString(new String(parts.get("payload").data(), StandardCharsets.UTF_8)));
            return studio.upload(accounts.user(body), parts.get("file"));
        }
        Function<JsonObject, JsonObject> route = routes.get(path);
        if (route == null) throw new Fail(4040, "接口不存在");
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        return route.apply(JsonParser.parseString(text).getAsJsonObject());
    }

    /** GET /files/<upload id>, /media/<file in media/> and /docs/<name> (a generated page). */
    private void serveFile(HttpExchange exchange, String path) throws IOException {
        String[] segments = path.split("/", 3);
        String name = segments.length == 3 && segments[2].matches("\\w[\\w.-]*") ? segments[2] : "";
        Studio.Upload upload = studio.file(name);
        Path media = mediaDir.resolve(name);
        if (segments[1].equals("files") && upload != null) {
            send(exchange, 200, upload.mime(), Files.readAllBytes(upload.file()));
        } else if (segments[1].equals("media") && !name.isEmpty() && Files.isRegularFile(media)) {
            String type = Files.probeContentType(media);
            send(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(media));
        } else if (segments[1].equals("docs") && !name.isEmpty()) {
            String html = "<!doctype html><meta charset=\"utf-8\"><title>" + name + "</title><h1>" + name + "</h1><p>本地页面：" + name + "</p>";
            send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
    }

    private static JsonObject envelope(int code, String msg, JsonObject data) {
        return obj("code", code, "msg", msg, "request_id", UUID.randomUUID().toString(), "data", data);
    }

    /** Splits a multipart/form-data body into its parts by name; any other type is refused. */
    private static Map<String, Part> multipart(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
        if (type == null || !type.startsWith("multipart/form-data") || !boundary.find()) throw new Fail(4001, "上传格式错误");
        // ISO-8859-1 maps bytes to chars one to one, so the file bytes survive the string split.
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        Map<String, Part> parts = new HashMap<>();
        for (String chunk : body.split(Pattern.quote("--" + boundary.group(1)))) {
            int split = chunk.indexOf("\r\n\r\n");
            if (split < 0 || !chunk.endsWith("\r\n")) continue;
            String headers = chunk.substring(0, split);
            byte[] data = chunk.substring(split + 4, Math.max(split + 4, chunk.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
            parts.put(header(headers, "\\bname=\"([^\"]*)\""), new Part(header(headers, "(?i)content-type:\\s*([^\\r\\n]+)"), data));
        }
        return parts;
    }

    private static String header(String headers, String regex) {
        Matcher m = Pattern.compile(regex).matcher(headers);
        return m.find() ? m.group(1).trim() : "";
    }

    // JSON helpers shared by the other classes.

    static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object value = keysAndValues[i + 1];
            o.add((String) keysAndValues[i], value instanceof JsonElement e ? e : GSON.toJsonTree(value));
        }
        return o;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : "";
    }

    static List<String> strings(JsonElement array) {
        List<String> list = new ArrayList<>();
        if (array != null && array.isJsonArray()) array.getAsJsonArray().forEach(e -> list.add(e.getAsString()));
        return list;
    }

    /** One page of items, numbered from 1, with the paging fields the app reads. */
    static JsonObject page(List<JsonElement> items, JsonObject body, int defaultLimit) {
        int page = Math.max(1, body.has("page") ? body.get("page").getAsInt() : 1);
        int limit = Math.max(1, body.has("limit") ? body.get("limit").getAsInt() : defaultLimit);
        int from = (int) Math.min(items.size(), (long) (page - 1) * limit);
        int to = Math.min(items.size(), from + limit);
        JsonArray list = new JsonArray();
        items.subList(from, to).forEach(list::add);
        return obj("list", list, "page", page, "limit", limit, "total", items.size(), "has_more", to < items.size());
    }
}

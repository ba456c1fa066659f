// Stand-in for the app's backend (api.melo.example), which can't be reached here: a small HTTP server on
// loopback that answers the app's endpoints from the seed data files stubs/backend/seed*.json.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Routes in the seed file are keyed "METHOD path" (path after /api/, "{name}" matches one segment).
 * Each route names what it does:
 * <ul>
 * <li>{"data": X}: answers X;</li>
 * <li>{"list": table, "shape": "list"|"page"}: the table's rows filtered by the request parameters that
 * name a column (a column holding an array matches any of its items, and a parameter holding a
 * comma-separated list matches a column holding any of its items; "all": {param: value} names the
 * value that means no filter), by the fixed columns of "where", and by "match" or by "search" for a
 * text search, paged by page/page_no; with "into": name the rows are answered as the field of that
 * name in an object that also holds page_info;</li>
 * <li>{"get": table, "key": param}: the row whose id is the parameter; without "key", the signed-in
 * user's row;</li>
 * <li>{"insert": table, "fields": {...}}: adds a row made of the parameters (and the fields);</li>
 * <li>{"toggle": table, "key": param, "field": column}: flips a 0/1 column (a dotted "a.b" names a column of
 * the row's object "a", and that object is answered);</li>
 * <li>{"update": table, "key": param, "fields": {...}}: sets the row's columns from the parameters (and
 * the fields);</li>
 * <li>an insert, toggle or update that also names "data": X answers X instead of the row;</li>
 * <li>{"sms": true}, {"login": true}: issues an SMS code (printed to the log) and checks a login;
 * {"sms": "check"} checks a code. Without a mobile number they use the signed-in user's. A code stands for a
 * minute: asked again within it, the SMS route answers the send_time of the code already sent, not a new code.
 * A login with "by": column finds the user whose column holds the parameter of that name, with no password (a
 * third party vouches for it), and with "register": true adds an unknown one as a new user; "set":
 * [names] stores those parameters in the user's row once the SMS code is checked; with "auth" the
 * signed-in user logs in anew (e.g. binding a mobile number, checked by the code sent to it).</li>
 * </ul>
 * get, toggle and update find rows by the column "by" names (id by default); get and update without
 * "key" take the signed-in user's row (in tables other than users, the row whose user_id is theirs). "with": {...} adds fields
 * to an answer that is an object. Answers are wrapped as {code, message, data} unless the route says
 * "bare": true; "wrap": name answers the result as the field of that name in an object (before "with").
 * "tables": {field: table} adds the rows of each table as that field to an answer that is an object (after "with").
 * A route with "case": param holds one route per value of that parameter, e.g. {"case": "type",
 * "user": {...}, "coterie": {...}}; "null" holds the route for a request without that parameter, and "*"
 * the route for any value that has no route of its own. A toggle with "count": column moves that column up or down with
 * the flip; an insert with "ids": [columns] also sets those columns to the new row's id.
 * "{base}/" in an answer stands for this server's own URL (links to files it serves). A bare answer that is a text
 * (a handler's page) is sent as HTML.
 * <p>
 * A route with "do": "Class.method" is answered by that public static method of package backend, given a
 * {@link Call}; it answers the data or refuses with a code and message. A get, toggle or update with "key"
 * whose row isn't there answers 99999 with the route's "none" message. A list with "own": true holds only the
 * signed-in user's rows (user_id; "own": column names another column that holds the user's id); it, and get or
 * update without "key", answer 10001 when nobody is signed in.
 * A request bearing a token that has expired ({@link #expire}) answers 100002, except on a route with
 * "refresh": true, which sees the token's user (and may renew the session in code).
 * An insert sets the owner columns (user_id, username, avatar) only when the request names no user_id.
 * <p>
 * Each user's own data: a seed's "per_user": {table: [columns]} makes those columns of that table each
 * user's own. Toggles and updates of them write the signed-in user's value (10001 without a session), and
 * every read (lists, their filters, gets) shows the signed-in user's value, or the row's own as the default.
 * The seed's "user_data": {user id: {table: {row id: {column: value}}}} holds the users' values at the start.
 * <p>
 * Files: GET files/{name} answers a file that the Qiniu stand-in stored under that key, the file of that name
 * in stubs/backend/files, or, for a name that the seed links as "{base}/files/{name}" or holds as a value (a
 * path that the app puts behind its file host), the placeholder of its kind there, placeholder.{ext}.
 * <p>
 * It also stands in for Qiniu's upload host (the setting "api.uploadUrl"): a multipart POST to the root
 * with a "file" part (and token, optional key) stores the file's bytes under its key (its SHA-1 hex
 * without one), answers {"key", "hash"} with the X-Reqid header the Qiniu SDK looks for, and serves
 * the bytes back at GET files/{key}. Stored files are dropped on load. A multipart request to a route stores
 * each file part as an upload under a new key, served the same way, and passes that key as the part's parameter.
 */
public class BackendServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static BackendServer running;

    private final HttpServer server;
    private JsonObject routes;
    private JsonObject tables;
    private final Map<String, String> smsCodes = new LinkedHashMap<>();
    private final Map<String, Long> smsSent = new LinkedHashMap<>();
    private final Map<String, JsonObject> sessions = new LinkedHashMap<>();
    private final Map<String, JsonObject> expired = new LinkedHashMap<>();
    private String current;
    private final Random random = new Random();
    private final Map<String, byte[]> uploads = new LinkedHashMap<>();
    private boolean paymentsSettle;
    private final Map<String, java.util.Set<String>> perUser = new LinkedHashMap<>();
    private final Map<String, JsonObject> userData = new LinkedHashMap<>();
    private final java.util.Set<String> linkedFiles = new java.util.HashSet<>();
    private final StringBuilder seedText = new StringBuilder();
    private File seedDir;

    private BackendServer() throws IOException {
        load();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server on a free loopback port (once) and points the app's base URLs at it. */
    public static synchronized BackendServer start() throws IOException {
        if (running != null) {
            return running;
        }
        BackendServer backend = new BackendServer();
        System.setProperty("api.baseUrl", backend.url());
        System.setProperty("api.cdnUrl", backend.url() + "cdn/");
        System.setProperty("api.easemobUrl", backend.url() + "easemob/");
        System.setProperty("api.uploadUrl", "127.0.0.1:" + backend.server.getAddress().getPort());
        System.setProperty("api.fileUrl", backend.url() + "files/");
        running = backend;
        return backend;
    }

    /**
     * Reads seed.json and every seed-*.json beside it: their routes together, and each table's rows
     * from all the files that hold it. Sessions and SMS codes are dropped.
     */
    public synchronized void load() throws IOException {
        File dir = new File(System.getProperty("backend.seed", "stubs/backend"));
        seedDir = dir;
        File[] files = dir.listFiles((d, name) -> name.equals("seed.json") || name.matches("seed-.*\\.json"));
        java.util.Arrays.sort(files);
        routes = new JsonObject();
        tables = new JsonObject();
        perUser.clear();
        userData.clear();
        linkedFiles.clear();
        seedText.setLength(0);
        for (File file : files) {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            seedText.append(text);
            java.util.regex.Matcher link = java.util.regex.Pattern.compile("\\{base}/files/([^\"?#]+)").matcher(text);
            while (link.find()) {
                linkedFiles.add(link.group(1));
            }
            JsonObject seed = new JsonParser().parse(text).getAsJsonObject();
            if (seed.has("per_user")) {
                for (Map.Entry<String, JsonElement> table : seed.getAsJsonObject("per_user").entrySet()) {
                    for (JsonElement column : table.getValue().getAsJsonArray()) {
                        perUser.computeIfAbsent(table.getKey(), k -> new java.util.HashSet<>()).add(column.getAsString());
                    }
                }
            }
            if (seed.has("user_data")) {
                for (Map.Entry<String, JsonElement> data : seed.getAsJsonObject("user_data").entrySet()) {
                    JsonObject mine = userData.computeIfAbsent(data.getKey(), k -> new JsonObject());
                    for (Map.Entry<String, JsonElement> table : data.getValue().getAsJsonObject().entrySet()) {
                        if (!mine.has(table.getKey())) {
                            mine.add(table.getKey(), new JsonObject());
                        }
                        for (Map.Entry<String, JsonElement> row : table.getValue().getAsJsonObject().entrySet()) {
                            mine.getAsJsonObject(table.getKey()).add(row.getKey(), row.getValue().deepCopy());
                        }
                    }
                }
            }
            for (Map.Entry<String, JsonElement> route : seed.getAsJsonObject("routes").entrySet()) {
                if (routes.has(route.getKey())) {
                    throw new IOException(file + " repeats the route " + route.getKey());
                }
                routes.add(route.getKey(), route.getValue());
            }
            if (seed.has("tables")) {
                for (Map.Entry<String, JsonElement> table : seed.getAsJsonObject("tables").entrySet()) {
                    if (!tables.has(table.getKey())) {
                        tables.add(table.getKey(), new JsonArray());
                    }
                    tables.getAsJsonArray(table.getKey()).addAll(table.getValue().getAsJsonArray());
                }
            }
        }
        smsCodes.clear();
        smsSent.clear();
        sessions.clear();
        expired.clear();
        uploads.clear();
        paymentsSettle = false;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The rows of a table as the server holds them now. */
    public synchronized JsonArray table(String name) {
        return tables.getAsJsonArray(name);
    }

    /** Gives a route another answer until the next load (a test's own setting for one endpoint). */
    public synchronized void route(String key, JsonObject route) {
        routes.add(key, route);
    }

    /** Whether a payment that passes its checks is settled (a test's own setting); until the next load it is not, and orders stay unpaid. */
    public synchronized void settlePayments(boolean settle) {
        paymentsSettle = settle;
    }

    synchronized boolean paymentsSettle() {
        return paymentsSettle;
    }

    /** Lets a session's token expire (a test's own setting): requests bearing it answer 100002 until it is renewed. */
    public synchronized void expire(String token) {
        if (sessions.containsKey(token)) {
            expired.put(token, sessions.remove(token));
        }
    }

    /** Starts a session for a user and answers its token. */
    synchronized String signIn(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, user);
        return token;
    }

    /** Ends the session whose token the request being answered bears. */
    synchronized void signOut() {
        sessions.remove(current);
        expired.remove(current);
    }

    /** The last SMS code issued to a mobile number. */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        path = path.replaceFirst("^/+", "").replaceFirst("^api/+", "");
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, byte[]> files = new LinkedHashMap<>();
        if (body.length > 0 && type != null) {
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            } else if (type.startsWith("application/json")) {
                JsonElement json = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
                if (json.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                        params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                    }
                }
            } else if (type.startsWith("multipart/form-data")) {
                parseMultipart(new String(body, StandardCharsets.ISO_8859_1), type, params, files);
            }
        }
        if (path.isEmpty() && files.containsKey("file")) {
            upload(exchange, params, files.get("file"));
            return;
        }
        for (Map.Entry<String, byte[]> file : files.entrySet()) {
            String key = UUID.randomUUID().toString().replace("-", "");
            synchronized (this) {
                uploads.put(key, file.getValue());
            }
            params.put(file.getKey(), key);
        }
        byte[] stored;
        synchronized (this) {
            String name = path.startsWith("files/") ? URLDecoder.decode(path.substring("files/".length()), "UTF-8") : null;
            stored = name == null ? null : uploads.get(name);
            if (stored == null && name != null && !name.contains("..")) {
                File file = new File(seedDir, "files/" + name);
                if (!file.isFile() && (linkedFiles.contains(name) || seedText.indexOf("\"" + name + "\"") >= 0)) {
                    file = new File(seedDir, "files/placeholder" + name.substring(Math.max(0, name.lastIndexOf('.'))));
                }
                stored = file.isFile() ? Files.readAllBytes(file.toPath()) : null;
            }
        }
        if (stored != null) {
            String kind = java.net.URLConnection.guessContentTypeFromName(path);
            exchange.getResponseHeaders().set("Content-Type", kind == null ? "application/octet-stream" : kind);
            exchange.sendResponseHeaders(200, stored.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(stored);
            }
            return;
        }
        String token = exchange.getRequestHeaders().getFirst("Authorization");
        token = token == null ? "" : token.replaceFirst("^Bearer\\s*", "");

        JsonElement answer;
        int status = 200;
        synchronized (this) {
            JsonObject route = findRoute(exchange.getRequestMethod() + " " + path, params);
            if (route == null) {
                status = 404;
                answer = wrap(404, "no such endpoint: " + path, JsonNull.INSTANCE);
            } else if (expired.containsKey(token) && !route.has("refresh")) {
                answer = wrap(100002, "登录已过期", JsonNull.INSTANCE);
            } else {
                current = token;
                answer = answer(route, params, sessions.containsKey(token) ? sessions.get(token) : expired.get(token));
            }
        }
        System.out.println("[backend] " + exchange.getRequestMethod() + " /" + path + " " + params + " -> " + status);
        boolean page = answer.isJsonPrimitive();
        byte[] out = (page ? answer.getAsString() : GSON.toJson(answer)).replace("{base}/", url()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", page ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** Stores an uploaded file as Qiniu's form upload does and answers its key and hash. */
    private void upload(HttpExchange exchange, Map<String, String> params, byte[] data) throws IOException {
        String hash;
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("SHA-1").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            hash = hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        String key = params.get("key") == null || params.get("key").isEmpty() ? hash : params.get("key");
        synchronized (this) {
            uploads.put(key, data);
        }
        System.out.println("[backend] POST / (upload) " + key + " " + data.length + " bytes");
        JsonObject answer = new JsonObject();
        answer.addProperty("key", key);
        answer.addProperty("hash", hash);
        byte[] out = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString().replace("-", ""));
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonObject findRoute(String key, Map<String, String> params) {
        if (routes.has(key)) {
            return routes.getAsJsonObject(key);
        }
        String[] want = key.split("[ /]");
        for (Map.Entry<String, JsonElement> e : routes.entrySet()) {
            String[] have = e.getKey().split("[ /]");
            if (have.length != want.length) {
                continue;
            }
            Map<String, String> bound = new LinkedHashMap<>();
            boolean same = true;
            for (int i = 0; i < have.length && same; i++) {
                if (have[i].startsWith("{") && have[i].endsWith("}")) {
                    bound.put(have[i].substring(1, have[i].length() - 1), want[i]);
                } else {
                    same = have[i].equals(want[i]);
                }
            }
            if (same) {
                params.putAll(bound);
                return e.getValue().getAsJsonObject();
            }
        }
        return null;
    }

    private JsonElement answer(JsonObject route, Map<String, String> params, JsonObject user) {
        if (route.has("case")) {
            JsonElement chosen = route.get(String.valueOf(params.get(route.get("case").getAsString())));
            if (chosen == null && params.containsKey(route.get("case").getAsString())) {
                chosen = route.get("*");
            }
            if (chosen == null || !chosen.isJsonObject()) {
                return wrap(404, "no such case", JsonNull.INSTANCE);
            }
            route = chosen.getAsJsonObject();
        }
        if ((route.has("auth") || route.has("own")) && user == null) {
            return wrap(10001, "请先登录", JsonNull.INSTANCE);
        }
        try {
            return answer2(route, params, user);
        } catch (Call.Refused refused) {
            return wrap(refused.code, refused.getMessage(), JsonNull.INSTANCE);
        }
    }

    private JsonElement answer2(JsonObject route, Map<String, String> params, JsonObject user) {
        JsonElement data;
        if (route.has("do")) {
            data = handler(route.get("do").getAsString(), new Call(this, params, user));
        } else if (route.has("sms")) {
            String mobile = first(params, "mobile", "phone");
            if ((mobile == null || mobile.isEmpty()) && user != null && user.has("mobile")) {
                mobile = user.get("mobile").getAsString();
            }
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                return wrap(300004, "手机号不正确", JsonNull.INSTANCE);
            }
            if ("check".equals(route.get("sms").getAsString())) {
                String code = first(params, "code", "mobile_code");
                if (code == null || !code.equals(smsCodes.get(mobile))) {
                    return wrap(300005, "验证码错误", JsonNull.INSTANCE);
                }
                data = new JsonObject();
                return route.has("bare") && route.get("bare").getAsBoolean() ? data : wrap(0, "success", with(route, data));
            }
            long now = System.currentTimeMillis() / 1000;
            data = new JsonObject();
            if (smsSent.containsKey(mobile) && now - smsSent.get(mobile) < 60) {
                data.getAsJsonObject().addProperty("send_time", smsSent.get(mobile));
            } else {
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(mobile, code);
                smsSent.put(mobile, now);
                System.out.println("[backend] SMS code for " + mobile + ": " + code);
            }
        } else if (route.has("login")) {
            data = login(route, params, user);
            if (data == null) {
                return wrap(400050, "账号或密码错误", JsonNull.INSTANCE);
            }
        } else if (route.has("list")) {
            data = list(route, params, user);
        } else if (route.has("get")) {
            String table = route.get("get").getAsString();
            JsonObject row = route.has("key") ? found(route, params) : mine(table, user);
            data = shown(view(table, row, user));
        } else if (route.has("insert")) {
            data = insert(route, params, user);
        } else if (route.has("toggle")) {
            String table = route.get("toggle").getAsString();
            JsonObject row = found(route, params);
            String field = route.get("field").getAsString();
            if (perUser.getOrDefault(table, java.util.Collections.emptySet()).contains(field)) {
                JsonObject seen = view(table, row, user);
                int on = seen.has(field) && seen.get(field).getAsInt() != 0 ? 0 : 1;
                set(table, row, field, new JsonPrimitive(on), user);
                if (route.has("count")) {
                    String count = route.get("count").getAsString();
                    row.addProperty(count, (row.has(count) ? row.get(count).getAsInt() : 0) + (on == 1 ? 1 : -1));
                }
                data = view(table, row, user);
            } else {
                while (field.contains(".")) {
                    row = row.getAsJsonObject(field.substring(0, field.indexOf('.')));
                    field = field.substring(field.indexOf('.') + 1);
                }
                row.addProperty(field, row.has(field) && row.get(field).getAsInt() != 0 ? 0 : 1);
                if (route.has("count")) {
                    String count = route.get("count").getAsString();
                    int n = row.has(count) ? row.get(count).getAsInt() : 0;
                    row.addProperty(count, n + (row.get(field).getAsInt() == 1 ? 1 : -1));
                }
                data = row;
            }
        } else if (route.has("update")) {
            String table = route.get("update").getAsString();
            java.util.List<JsonObject> rows = new java.util.ArrayList<>();
            if (route.has("key")) {
                rows = findAll(route, params);
                if (rows.isEmpty()) {
                    throw new Call.Refused(99999, route.has("none") ? route.get("none").getAsString() : "未找到相关内容");
                }
            } else {
                rows.add(mine(table, user));
            }
            for (JsonObject row : rows) {
                for (Map.Entry<String, String> p : params.entrySet()) {
                    set(table, row, p.getKey(), value(p.getValue()), user);
                }
                if (route.has("fields")) {
                    for (Map.Entry<String, JsonElement> f : route.getAsJsonObject("fields").entrySet()) {
                        set(table, row, f.getKey(), f.getValue(), user);
                    }
                }
            }
            data = view(table, rows.get(0), user);
        } else {
            data = route.has("data") ? route.get("data") : JsonNull.INSTANCE;
        }
        if (route.has("data") && (route.has("insert") || route.has("toggle") || route.has("update"))) {
            data = route.get("data");
        }
        if (route.has("wrap")) {
            JsonObject wrapped = new JsonObject();
            wrapped.add(route.get("wrap").getAsString(), data);
            data = wrapped;
        }
        data = with(route, data);
        if (route.has("tables") && data.isJsonObject()) {
            data = data.deepCopy();
            for (Map.Entry<String, JsonElement> f : route.getAsJsonObject("tables").entrySet()) {
                data.getAsJsonObject().add(f.getKey(), table(f.getValue().getAsString()).deepCopy());
            }
        }
        if (route.has("bare") && route.get("bare").getAsBoolean()) {
            return data;
        }
        return wrap(0, "success", data);
    }

    private static JsonElement with(JsonObject route, JsonElement data) {
        if (route.has("with") && data.isJsonObject()) {
            data = data.deepCopy();
            for (Map.Entry<String, JsonElement> f : route.getAsJsonObject("with").entrySet()) {
                data.getAsJsonObject().add(f.getKey(), f.getValue());
            }
        }
        return data;
    }

    /**
     * The signed-in user's row of a table: the user's own row in users, else the row with their user_id.
     * Refuses with 10001 when nobody is signed in and with 99999 when the user has no row.
     */
    private JsonObject mine(String table, JsonObject user) {
        if (user == null) {
            throw new Call.Refused(10001, "请先登录");
        }
        if (table.equals("users")) {
            return user;
        }
        for (JsonElement e : tables.getAsJsonArray(table)) {
            JsonObject row = e.getAsJsonObject();
            if (row.has("user_id") && row.get("user_id").getAsString().equals(user.get("id").getAsString())) {
                return row;
            }
        }
        throw new Call.Refused(99999, "未找到相关内容");
    }

    /** Answers a route written in code: "Class.method" names a public static method of package backend. */
    private JsonElement handler(String name, Call call) {
        try {
            java.lang.reflect.Method method = Class.forName("backend." + name.substring(0, name.indexOf('.')))
                    .getMethod(name.substring(name.indexOf('.') + 1), Call.class);
            return (JsonElement) method.invoke(null, call);
        } catch (java.lang.reflect.InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no handler " + name, e);
        }
    }

    /** A row as a user sees it: a copy with the user's own values of the table's per-user columns. */
    JsonObject view(String table, JsonObject row, JsonObject user) {
        java.util.Set<String> columns = perUser.get(table);
        if (columns == null || row == null) {
            return row;
        }
        JsonObject copy = row.deepCopy();
        JsonObject own = user == null ? null : userData.get(user.get("id").getAsString());
        if (own != null && own.has(table) && row.has("id") && own.getAsJsonObject(table).has(row.get("id").getAsString())) {
            for (Map.Entry<String, JsonElement> e : own.getAsJsonObject(table).getAsJsonObject(row.get("id").getAsString()).entrySet()) {
                copy.add(e.getKey(), e.getValue());
            }
        }
        return copy;
    }

    /** Sets a column of a row: the user's own value where the column is per-user (10001 without a user). */
    void set(String table, JsonObject row, String column, JsonElement value, JsonObject user) {
        if (!perUser.getOrDefault(table, java.util.Collections.emptySet()).contains(column)) {
            row.add(column, value);
            return;
        }
        if (user == null) {
            throw new Call.Refused(10001, "请先登录");
        }
        JsonObject own = userData.computeIfAbsent(user.get("id").getAsString(), k -> new JsonObject());
        if (!own.has(table)) {
            own.add(table, new JsonObject());
        }
        String id = row.get("id").getAsString();
        if (!own.getAsJsonObject(table).has(id)) {
            own.getAsJsonObject(table).add(id, new JsonObject());
        }
        own.getAsJsonObject(table).getAsJsonObject(id).add(column, value);
    }

    private JsonElement login(JsonObject route, Map<String, String> params, JsonObject signedIn) {
        String column = route.has("by") ? route.get("by").getAsString() : "mobile";
        String mobile = route.has("by") ? params.get(column) : first(params, "mobile", "phone", "username");
        JsonArray set = route.has("set") ? route.getAsJsonArray("set") : new JsonArray();
        String password = set.contains(new JsonPrimitive("password")) ? null : params.get("password");
        String code = first(params, "code", "mobile_code");
        if (mobile == null || mobile.isEmpty()) {
            return null;
        }
        if (route.has("register") && route.get("register").getAsBoolean() && !has("users", column, mobile)) {
            JsonArray users = tables.getAsJsonArray("users");
            JsonObject added = new JsonObject();
            int id = 1;
            for (JsonElement e : users) {
                id = Math.max(id, e.getAsJsonObject().get("id").getAsInt() + 1);
            }
            added.addProperty("id", id);
            added.addProperty("user_id", String.valueOf(id));
            for (Map.Entry<String, String> p : params.entrySet()) {
                added.add(p.getKey(), value(p.getValue()));
            }
            added.addProperty("is_member", 0);
            users.add(added);
        }
        JsonArray candidates = tables.getAsJsonArray("users");
        if (route.has("auth")) {
            candidates = new JsonArray();
            candidates.add(signedIn);
        }
        for (JsonElement e : candidates) {
            JsonObject user = e.getAsJsonObject();
            if (!route.has("auth") && (!user.has(column) || !user.get(column).getAsString().equals(mobile))) {
                continue;
            }
            boolean ok = route.has("by") || (password != null ? password.equals(user.get("password").getAsString())
                    : code != null && code.equals(smsCodes.get(mobile)));
            if (!ok) {
                return null;
            }
            for (JsonElement name : set) {
                String value = params.get(name.getAsString());
                if (value != null && !value.isEmpty()) {
                    user.addProperty(name.getAsString(), value);
                }
            }
            JsonObject result = new JsonObject();
            result.addProperty("token", signIn(user));
            result.add("user", shown(user));
            return result;
        }
        return null;
    }

    private boolean has(String table, String column, String value) {
        for (JsonElement e : tables.getAsJsonArray(table)) {
            JsonObject row = e.getAsJsonObject();
            if (row.has(column) && row.get(column).getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private JsonElement list(JsonObject route, Map<String, String> params, JsonObject user) {
        String table = route.get("list").getAsString();
        JsonArray rows = tables.getAsJsonArray(table);
        JsonArray matched = new JsonArray();
        String search = route.has("search") ? params.get(route.get("search").getAsString()) : null;
        Map<String, String> filters = new LinkedHashMap<>();
        for (Map.Entry<String, String> p : params.entrySet()) {
            if (route.has("search") && route.get("search").getAsString().equals(p.getKey())) {
                continue;
            }
            String column = route.has("match") && route.getAsJsonObject("match").has(p.getKey())
                    ? route.getAsJsonObject("match").get(p.getKey()).getAsString() : p.getKey();
            boolean all = route.has("all") && route.getAsJsonObject("all").has(p.getKey())
                    && route.getAsJsonObject("all").get(p.getKey()).getAsString().equals(p.getValue());
            if (!p.getValue().isEmpty() && !all) {
                filters.put(column, p.getValue());
            }
        }
        if (route.has("where")) {
            for (Map.Entry<String, JsonElement> w : route.getAsJsonObject("where").entrySet()) {
                filters.put(w.getKey(), w.getValue().getAsString());
            }
        }
        for (JsonElement e : rows) {
            JsonObject row = view(table, e.getAsJsonObject(), user);
            String owner = !route.has("own") ? null : route.get("own").isJsonPrimitive() && route.getAsJsonPrimitive("own").isString()
                    ? route.get("own").getAsString() : "user_id";
            boolean keep = owner == null || row.has(owner) && row.get(owner).getAsString().equals(user.get("id").getAsString());
            for (Map.Entry<String, String> f : filters.entrySet()) {
                JsonElement cell = row.get(f.getKey());
                java.util.List<String> wanted = java.util.Arrays.asList(f.getValue().split(","));
                boolean any = cell == null || cell.isJsonPrimitive() && wanted.contains(cell.getAsString());
                for (int i = 0; cell != null && cell.isJsonArray() && i < cell.getAsJsonArray().size(); i++) {
                    JsonElement item = cell.getAsJsonArray().get(i);
                    any |= item.isJsonPrimitive() && wanted.contains(item.getAsString());
                }
                if (!any && (cell.isJsonPrimitive() || cell.isJsonArray())) {
                    keep = false;
                }
            }
            if (keep && search != null && !search.isEmpty() && !row.toString().contains(search)) {
                keep = false;
            }
            if (keep) {
                matched.add(row);
            }
        }
        int size = Integer.parseInt(firstOr(params, "10", "page_size", "pageSize", "size", "limit", "per_page"));
        String pageParam = first(params, "page", "page_no", "pageNo");
        JsonArray page = matched;
        int current = 1;
        if (pageParam != null) {
            current = Math.max(1, Integer.parseInt(pageParam));
            page = new JsonArray();
            for (int i = (current - 1) * size; i < Math.min(matched.size(), current * size); i++) {
                page.add(matched.get(i));
            }
        }
        int last = Math.max(1, (matched.size() + size - 1) / size);
        if (route.has("into")) {
            JsonObject info = new JsonObject();
            info.addProperty("page_no", current);
            info.addProperty("page_size", size);
            info.addProperty("total_page", last);
            info.addProperty("total_size", matched.size());
            JsonObject result = new JsonObject();
            result.add(route.get("into").getAsString(), page);
            result.add("page_info", info);
            return result;
        }
        if (!"page".equals(route.has("shape") ? route.get("shape").getAsString() : "list")) {
            return page;
        }
        JsonObject paged = new JsonObject();
        paged.add("data", page);
        paged.addProperty("total", matched.size());
        paged.addProperty("current_page", current);
        paged.addProperty("last_page", last);
        paged.addProperty("per_page", size);
        return paged;
    }

    /** The rows whose "by" column holds the "key" parameter (any of its values, when it is repeated). */
    private java.util.List<JsonObject> findAll(JsonObject route, Map<String, String> params) {
        String table = route.get(route.has("get") ? "get" : route.has("toggle") ? "toggle" : "update").getAsString();
        String column = route.has("by") ? route.get("by").getAsString() : "id";
        String id = params.get(route.get("key").getAsString());
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonElement e : tables.getAsJsonArray(table)) {
            JsonObject row = e.getAsJsonObject();
            if (id != null && row.has(column) && java.util.Arrays.asList(id.split(",")).contains(row.get(column).getAsString())) {
                found.add(row);
            }
        }
        return found;
    }

    /** The row that the route's key names; refuses with 99999 and the route's "none" message when there is none. */
    private JsonObject found(JsonObject route, Map<String, String> params) {
        java.util.List<JsonObject> rows = findAll(route, params);
        if (rows.isEmpty()) {
            throw new Call.Refused(99999, route.has("none") ? route.get("none").getAsString() : "未找到相关内容");
        }
        return rows.get(0);
    }

    private static JsonObject shown(JsonObject row) {
        JsonObject copy = row.deepCopy();
        copy.remove("password");
        return copy;
    }

    private JsonElement insert(JsonObject route, Map<String, String> params, JsonObject user) {
        JsonObject row = new JsonObject();
        for (Map.Entry<String, String> p : params.entrySet()) {
            if (p.getKey().endsWith("[]")) {
                JsonArray values = new JsonArray();
                for (String v : p.getValue().split(",")) {
                    values.add(value(v));
                }
                row.add(p.getKey().substring(0, p.getKey().length() - 2), values);
            } else {
                row.add(p.getKey(), value(p.getValue()));
            }
        }
        if (route.has("fields")) {
            for (Map.Entry<String, JsonElement> f : route.getAsJsonObject("fields").entrySet()) {
                row.add(f.getKey(), f.getValue());
            }
        }
        row = insert(route.get("insert").getAsString(), row, user);
        if (route.has("ids")) {
            for (JsonElement column : route.getAsJsonArray("ids")) {
                row.add(column.getAsString(), row.get("id"));
            }
        }
        return row;
    }

    /** Adds a row with a new id; the owner columns it lacks come from the user, unless it names a user_id. */
    JsonObject insert(String table, JsonObject row, JsonObject user) {
        JsonArray rows = tables.getAsJsonArray(table);
        int id = 1;
        for (JsonElement e : rows) {
            id = Math.max(id, e.getAsJsonObject().get("id").getAsInt() + 1);
        }
        row.addProperty("id", id);
        if (user != null && !row.has("user_id")) {
            row.addProperty("user_id", user.get("id").getAsInt());
            if (!row.has("username")) {
                row.addProperty("username", user.get("username").getAsString());
            }
            if (!row.has("avatar")) {
                row.addProperty("avatar", user.has("avatar") ? user.get("avatar").getAsString() : "");
            }
        }
        row.addProperty("created_at", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        rows.add(row);
        return row;
    }

    private static JsonElement value(String s) {
        return s.matches("-?\\d{1,9}") ? new JsonPrimitive(Integer.parseInt(s)) : new JsonPrimitive(s);
    }

    private static JsonObject wrap(int code, String message, JsonElement data) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("message", message);
        result.add("data", data);
        return result;
    }

    private static String first(Map<String, String> params, String... names) {
        for (String name : names) {
            if (params.containsKey(name)) {
                return params.get(name);
            }
        }
        return null;
    }

    private static String firstOr(Map<String, String> params, String fallback, String... names) {
        String value = first(params, names);
        return value == null || value.isEmpty() ? fallback : value;
    }

    private static void parseForm(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.merge(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"), (a, b) -> a + "," + b);
        }
    }

    private static void parseMultipart(String body, String type, Map<String, String> into, Map<String, byte[]> files) {
        String boundary = "--" + type.replaceFirst(".*boundary=", "").replace("\"", "");
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (split < 0 || !m.find()) {
                continue;
            }
            String value = part.substring(split + 4).replaceFirst("\r\n$", "");
            if (part.substring(0, split).contains("filename=")) {
                files.put(m.group(1), value.getBytes(StandardCharsets.ISO_8859_1));
                continue;
            }
            into.put(m.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}

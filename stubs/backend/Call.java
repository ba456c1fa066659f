// Part of the backend stand-in: what a route worked out in code ({"do": "Class.method"}) gets to answer a request.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * A request to a route written in code: its parameters, the signed-in user and the stand-in's tables.
 * A handler is a public static method {@code JsonElement name(Call call)} of a class in package backend;
 * it answers the data (wrapped, "wrap"ped and "with"ed as the route says) or throws {@link Refused}.
 */
public final class Call {

    /** An answer with an error code and the message the app shows. */
    public static final class Refused extends RuntimeException {
        final int code;

        public Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public final Map<String, String> params;
    /** The signed-in user's row, or null. */
    public final JsonObject user;
    private final BackendServer server;

    Call(BackendServer server, Map<String, String> params, JsonObject user) {
        this.server = server;
        this.params = params;
        this.user = user;
    }

    /** A column's text: "" when the row or the column is missing or null. */
    public static String text(JsonObject row, String column) {
        JsonElement e = row == null ? null : row.get(column);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public String param(String name) {
        return params.get(name);
    }

    /** The parameter, or the fallback when it is missing or empty. */
    public String param(String name, String fallback) {
        String value = params.get(name);
        return value == null || value.isEmpty() ? fallback : value;
    }

    /** Every value of a parameter that may be repeated (they arrive joined by commas). */
    public List<String> values(String name) {
        String value = params.get(name);
        return value == null || value.isEmpty() ? new ArrayList<>() : Arrays.asList(value.split(","));
    }

    /** The signed-in user's row; refuses with the app's not-logged-in error when there is none. */
    public JsonObject signedIn() {
        if (user == null) {
            throw new Refused(10001, "请先登录");
        }
        return user;
    }

    public String userId() {
        return signedIn().get("id").getAsString();
    }

    /** The rows of a table as stored (shared columns only). */
    public JsonArray rows(String table) {
        return server.table(table);
    }

    /** The rows of a table as the signed-in user sees them (with their own per-user columns). */
    public List<JsonObject> view(String table) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : server.table(table)) {
            rows.add(server.view(table, e.getAsJsonObject(), user));
        }
        return rows;
    }

    /** The stored row whose column holds the value, or null. */
    public JsonObject find(String table, String column, Object value) {
        for (JsonElement e : server.table(table)) {
            JsonObject row = e.getAsJsonObject();
            if (value != null && row.has(column) && !row.get(column).isJsonNull() && row.get(column).getAsString().equals(String.valueOf(value))) {
                return row;
            }
        }
        return null;
    }

    /** The stored row whose column holds the value; refuses with the message when there is none. */
    public JsonObject get(String table, String column, Object value, String missing) {
        JsonObject row = find(table, column, value);
        if (row == null) {
            throw new Refused(99999, missing);
        }
        return row;
    }

    /** A stored row as the signed-in user sees it. */
    public JsonObject view(String table, JsonObject row) {
        return server.view(table, row, user);
    }

    /** Sets a column of a stored row: the signed-in user's own value where the column is per-user. */
    public void set(String table, JsonObject row, String column, JsonElement value) {
        server.set(table, row, column, value, user);
    }

    /** Adds a row (new id, owner columns the row lacks, created_at) and answers it. */
    public JsonObject insert(String table, JsonObject row) {
        return server.insert(table, row, user);
    }

    /** Whether a payment that passes its checks is settled: only a test's own setting makes it so. */
    public boolean paymentsSettle() {
        return server.paymentsSettle();
    }

    /** Starts a session for the user (a sign-in) and answers its token. */
    public String signIn(JsonObject user) {
        return server.signIn(user);
    }

    /** Ends the session whose token this request bears (a sign-out). */
    public void signOut() {
        server.signOut();
    }

    /** Checks the SMS code last sent to a mobile number; refuses as the SMS routes do. */
    public void checkCode(String mobile, String code) {
        if (code == null || !code.equals(server.smsCode(mobile))) {
            throw new Refused(300005, "验证码错误");
        }
    }

    /** One page (page or page_no, 10 a page) of the rows as the field "into", with page_info. */
    JsonObject page(List<JsonObject> rows, String into) {
        int current = Math.max(1, Integer.parseInt(param("page", param("page_no", "1"))));
        JsonArray items = new JsonArray();
        for (int i = (current - 1) * 10; i < Math.min(rows.size(), current * 10); i++) {
            items.add(rows.get(i));
        }
        JsonObject info = new JsonObject();
        info.addProperty("page_no", current);
        info.addProperty("page_size", 10);
        info.addProperty("total_page", Math.max(1, (rows.size() + 9) / 10));
        info.addProperty("total_size", rows.size());
        JsonObject result = new JsonObject();
        result.add(into, items);
        result.add("page_info", info);
        return result;
    }
}

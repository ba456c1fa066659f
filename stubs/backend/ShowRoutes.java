// Part of the backend stand-in: the artist, show and event routes whose answers are worked out in code.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ShowRoutes {

    private ShowRoutes() {
    }

    /**
     * The comments on a home page (relation_id, comment_type; sub_comment_type 0 means any), a page of
     * the top-level ones, with their count and whether more pages follow.
     */
    public static JsonElement getHomeComments(Call c) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : c.view("comments")) {
            if (holds(row, "relation_id", c.param("relation_id")) && holds(row, "comment_type", c.param("comment_type"))
                    && ("0".equals(c.param("sub_comment_type", "0")) || holds(row, "sub_comment_type", c.param("sub_comment_type")))
                    && (!row.has("be_commented_id") || "0".equals(row.get("be_commented_id").getAsString()))) {
                found.add(row);
            }
        }
        int size = Integer.parseInt(c.param("page_size", "10"));
        int page = Math.max(1, Integer.parseInt(c.param("page", "1")));
        JsonArray comments = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            comments.add(found.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.add("comments", comments);
        answer.addProperty("comment_count", found.size());
        answer.addProperty("comment_num", found.size());
        answer.addProperty("comment_have_more", found.size() > page * size ? 1 : 0);
        return answer;
    }

    /** An event as the signed-in user sees it: its button asks to sign up, to upload a work, or to edit the user's work. */
    public static JsonElement activityDetail(Call c) {
        JsonObject activity = c.get("activities", "activity_id", c.param("activity_id"), "未找到该活动").deepCopy();
        if (c.user != null) {
            if (mine(c, "activity_works", activity) != null) {
                activity.addProperty("but", "修改作品");
                activity.addProperty("butstatus", 3);
            } else if (mine(c, "activity_signups", activity) != null) {
                activity.addProperty("but", "上传作品");
                activity.addProperty("butstatus", 0);
            }
        }
        return activity;
    }

    /** Signs the user up for an event once the SMS code sent to the form's mobile number checks out. */
    public static JsonElement activitySignup(Call c) {
        JsonObject user = c.signedIn();
        c.get("activities", "activity_id", c.param("activity_id"), "未找到该活动");
        String mobile = c.param("mobile", user.has("mobile") ? user.get("mobile").getAsString() : "");
        if (!mobile.matches("1\\d{10}")) {
            throw new Call.Refused(300004, "手机号不正确");
        }
        c.checkCode(mobile, c.param("mobile_code"));
        JsonObject signup = new JsonObject();
        for (Map.Entry<String, String> p : c.params.entrySet()) {
            if (!p.getKey().equals("mobile_code")) {
                signup.add(p.getKey(), new JsonPrimitive(p.getValue()));
            }
        }
        c.insert("activity_signups", signup);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 1);
        return answer;
    }

    private static JsonObject mine(Call c, String table, JsonObject activity) {
        for (JsonElement e : c.rows(table)) {
            JsonObject row = e.getAsJsonObject();
            if (holds(row, "user_id", c.userId()) && holds(row, "activity_id", activity.get("activity_id").getAsString())) {
                return row;
            }
        }
        return null;
    }

    /** Whether the row's column holds the value; a missing or empty value matches any row. */
    private static boolean holds(JsonObject row, String column, String value) {
        return value == null || value.isEmpty() || row.has(column) && !row.get(column).isJsonNull() && row.get(column).getAsString().equals(value);
    }
}

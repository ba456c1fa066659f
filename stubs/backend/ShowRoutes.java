// Part of the backend stand-in: the artist, show and event routes whose answers are worked out in code.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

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

    /** Whether the row's column holds the value; a missing or empty value matches any row. */
    private static boolean holds(JsonObject row, String column, String value) {
        return value == null || value.isEmpty() || row.has(column) && !row.get(column).isJsonNull() && row.get(column).getAsString().equals(value);
    }
}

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

    /** video/getVideos: a page of the videos of the organisation whose id_no the app sends as category_id (0: every video). */
    public static JsonElement orgVideos(Call c) {
        String org = c.param("category_id", "0");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : c.view("videos")) {
            JsonElement owners = row.get("org_id_no");
            if ("0".equals(org) || owners != null && (owners.isJsonArray() ? owners.getAsJsonArray().contains(new JsonPrimitive(org)) : Call.text(row, "org_id_no").equals(org))) {
                found.add(row);
            }
        }
        return c.page(found, "videos");
    }

    /**
     * v2/show/detailShow: the show as the signed-in user sees it: an episode whose recording they paid for, or that offers
     * VIP viewing to a member, plays whole (free_time -1); it is collected when their likes list holds it.
     */
    public static JsonElement detailShow(Call c) {
        JsonObject detail = c.view("show_details", c.get("show_details", "show_id", c.param("show_id"), "演出不存在")).deepCopy();
        boolean member = c.user != null && "1".equals(Call.text(c.user, "is_member"));
        JsonArray episodes = detail.getAsJsonObject("show").getAsJsonArray("episodes");
        for (int i = 0; episodes != null && i < episodes.size(); i++) {
            JsonObject episode = episodes.get(i).getAsJsonObject();
            JsonObject models = episode.getAsJsonObject("play_model_info");
            boolean open = false;
            for (JsonElement m : models == null ? new JsonArray() : models.getAsJsonArray("play_models")) {
                open |= member && "vip".equals(Call.text(m.getAsJsonObject(), "next_page")) || OrderRoutes.paid(c, Call.text(m.getAsJsonObject(), "pay_order"));
            }
            if (open) {
                episode.addProperty("free_time", -1);
            }
        }
        detail.getAsJsonObject("show").addProperty("is_like", CourseRoutes.liked(c, CourseRoutes.LIKED[1], c.param("show_id")));
        return detail;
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

    /**
     * v2/activityregister/editinfo: the user's work on the event. An event that takes works from a PC asks for the PC
     * upload (2, its page's url) until the PC sent the sample, then for the app form (1), and for changes on the PC (3)
     * once the work is there; any other event offers the app form (1) until the user has a work, then that work (4).
     */
    public static JsonElement editinfo(Call c) {
        c.signedIn();
        JsonObject kind = c.get("works_status", "activity_id", c.param("activity_id"), "未找到该活动");
        JsonObject answer = kind.deepCopy();
        JsonObject activity = c.get("activities", "activity_id", c.param("activity_id"), "未找到该活动");
        JsonObject work = mine(c, "activity_works", activity);
        boolean pc = kind.get("status").getAsInt() == 2 || kind.get("status").getAsInt() == 3;
        JsonObject sent = pc ? sample(c, activity) : null;
        answer.addProperty("status", work != null ? pc ? 3 : 4 : pc && sent == null ? 2 : 1);
        if (sent != null && work == null) {
            answer.add("galley_address", sent.get("galley_address"));
        }
        for (String column : new String[]{"product_id", "product_name", "product_detail", "picture_address", "galley_address", "musicscore_address", "is_original", "product_type"}) {
            if (work != null && work.has(column)) {
                answer.add(column, work.get(column));
            } else if (!column.equals("galley_address") && !column.startsWith("is_") && !column.equals("product_type")) {
                answer.add(column, column.equals("product_id") ? new JsonPrimitive(0) : column.equals("musicscore_address") ? new JsonArray() : new JsonPrimitive(""));
            }
        }
        return answer;
    }

    /** v2/activityregister/affirmeditinfo: the user's new work on the event, its scores a list, its sample the one the event holds for them. */
    public static JsonElement affirmWork(Call c) {
        JsonObject user = c.signedIn();
        JsonObject kind = c.get("works_status", "activity_id", c.param("activity_id"), "未找到该活动");
        JsonObject activity = c.get("activities", "activity_id", c.param("activity_id"), "未找到该活动");
        JsonObject sent = sample(c, activity);
        JsonObject work = new JsonObject();
        work.add("activity_id", activity.get("activity_id"));
        work.addProperty("status", 1);
        work.addProperty("galley_address", sent != null ? Call.text(sent, "galley_address") : Call.text(kind, "galley_address"));
        work.addProperty("view_counts", "0");
        work.add("user_id", user.get("id"));
        work.add("username", user.get("username"));
        work.addProperty("avatar", Call.text(user, "avatar"));
        fill(c, work);
        work = c.insert("activity_works", work);
        work.add("product_id", work.get("id"));
        return work;
    }

    /** v2/activityregister/appaffirmupdate: changes the user's own work (product_id). */
    public static JsonElement updateWork(Call c) {
        c.signedIn();
        JsonObject work = c.get("activity_works", "product_id", c.param("product_id"), "作品不存在");
        if (!Call.text(work, "user_id").equals(c.userId())) {
            throw new Call.Refused(300004, "只能修改自己的作品");
        }
        fill(c, work);
        return work;
    }

    /** The columns of a work that the upload form sends; the scores arrive comma-joined and are kept as a list. */
    private static void fill(Call c, JsonObject work) {
        for (String column : new String[]{"product_name", "product_detail", "picture_address", "is_original", "product_type"}) {
            if (c.param(column) != null) {
                work.add(column, column.equals("is_original") || column.equals("product_type") ? new JsonPrimitive(Integer.parseInt(c.param(column))) : new JsonPrimitive(c.param(column)));
            }
        }
        if (c.param("musicscore_address") != null) {
            JsonArray scores = new JsonArray();
            for (String score : c.values("musicscore_address")) {
                scores.add(score);
            }
            work.add("musicscore_address", scores);
        }
    }

    /** v2/activityregister/cutProduct: the work after (down_product_id) or before (up_product_id) one in the event's list; status 0 past either end. */
    public static JsonElement cutProduct(Call c) {
        boolean down = c.param("up_product_id") == null;
        String id = c.param(down ? "down_product_id" : "up_product_id");
        List<JsonObject> works = new ArrayList<>();
        for (JsonObject row : c.view("activity_works")) {
            if (holds(row, "activity_id", c.param("activity_id"))) {
                works.add(row);
            }
        }
        int at = -1;
        for (int i = 0; i < works.size(); i++) {
            at = Call.text(works.get(i), "product_id").equals(id) ? i : at;
        }
        if (at < 0) {
            throw new Call.Refused(99999, "作品不存在");
        }
        int next = down ? at + 1 : at - 1;
        if (next < 0 || next >= works.size()) {
            JsonObject none = new JsonObject();
            none.addProperty("status", 0);
            return none;
        }
        return works.get(next);
    }

    /** The PC upload page of an event: the code the app scans (uploadfile with a new sign) and the form that sends the sample. */
    public static JsonElement uploadPage(Call c) {
        JsonObject activity = c.get("activities", "activity_id", c.param("activity_id"), "未找到该活动");
        JsonObject sign = new JsonObject();
        sign.add("activity_id", activity.get("activity_id"));
        sign.addProperty("user_id", 0);
        sign.addProperty("sign", java.util.UUID.randomUUID().toString().replace("-", ""));
        sign.addProperty("galley_address", "");
        c.insert("pc_uploads", sign);
        String code = "{base}/v2/activityregister/uploadfile?activity_id=" + Call.text(activity, "activity_id") + "&sign=" + Call.text(sign, "sign");
        return new JsonPrimitive("<html><head><meta charset=\"utf-8\"><title>" + Call.text(activity, "activity_name") + "</title></head><body>"
                + "<h1>" + Call.text(activity, "activity_name") + " 作品上传</h1><p>请用App扫描二维码</p><p id=\"qrcode\">" + code + "</p>"
                + "<form method=\"post\" enctype=\"multipart/form-data\" action=\"{base}/upload\"><input type=\"hidden\" name=\"sign\" value=\""
                + Call.text(sign, "sign") + "\"><input type=\"file\" name=\"file\"><button>上传音频小样</button></form></body></html>");
    }

    /** The PC upload form: keeps the sample under the sign once the app has scanned its code. */
    public static JsonElement uploadSample(Call c) {
        JsonObject sign = c.get("pc_uploads", "sign", c.param("sign"), "二维码已失效");
        if ("0".equals(Call.text(sign, "user_id")) || c.param("file", "").isEmpty()) {
            throw new Call.Refused(300004, "请先用App扫码并选择文件");
        }
        sign.addProperty("galley_address", "{base}/files/" + c.param("file"));
        return new JsonPrimitive("<html><head><meta charset=\"utf-8\"></head><body><p>上传成功，请在App中填写作品信息</p></body></html>");
    }

    /** v2/activityregister/uploadfile: the app scanned a PC upload page's code; the page's sign is now the user's. */
    public static JsonElement uploadfile(Call c) {
        JsonObject sign = c.get("pc_uploads", "sign", c.param("sign"), "二维码已失效");
        if (!Call.text(sign, "activity_id").equals(c.param("activity_id"))) {
            throw new Call.Refused(99999, "二维码已失效");
        }
        sign.add("user_id", c.signedIn().get("id"));
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 1);
        return answer;
    }

    /** The user's latest PC upload for the event that holds a sample, or null. */
    private static JsonObject sample(Call c, JsonObject activity) {
        JsonObject found = null;
        for (JsonElement e : c.rows("pc_uploads")) {
            JsonObject row = e.getAsJsonObject();
            if (holds(row, "user_id", c.userId()) && holds(row, "activity_id", Call.text(activity, "activity_id")) && !Call.text(row, "galley_address").isEmpty()) {
                found = row;
            }
        }
        return found;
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

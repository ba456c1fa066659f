// Part of the backend stand-in: exam and media routes worked out in code.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

/** Exam sign-ups, videos, scores and certificates, songs and video series: the signed-in user's paid orders decide what they may have. */
public final class MediaRoutes {

    private MediaRoutes() {
    }

    /** The intro video and the user's paid sign-ups; 99999 for a user who has none (the app answers with its sign-up prompt). */
    public static JsonElement videoEmploys(Call call) {
        JsonArray signUps = new JsonArray();
        for (JsonObject row : call.view("exam_signups")) {
            if (paidBy(call, row)) {
                JsonObject signUp = new JsonObject();
                signUp.add("kj_id", row.get("kj_id"));
                signUp.addProperty("name", row.get("course_name").getAsString() + " " + row.get("product_name").getAsString());
                signUps.add(signUp);
            }
        }
        JsonObject answer = new JsonObject();
        if (signUps.size() == 0) {
            answer.addProperty("code", 99999);
            answer.addProperty("message", "请先报名并缴费");
            answer.add("data", null);
            return answer;
        }
        JsonObject intro = new JsonObject();
        intro.add("video", call.rows("exam_intro").get(0).getAsJsonObject().get("video"));
        JsonObject list = new JsonObject();
        list.add("data", signUps);
        answer.addProperty("code", 0);
        answer.addProperty("message", "success");
        answer.add("data", intro);
        answer.add("dataX", list);
        return answer;
    }

    /** Stores the submitted videos with the user's paid sign-up. */
    public static JsonElement distVideo(Call call) {
        JsonObject signUp = call.find("exam_signups", "kj_id", call.param("kj_users_id"));
        if (signUp == null || !paidBy(call, signUp)) {
            throw new Call.Refused(99999, "请先报名并缴费");
        }
        JsonArray videos = new JsonArray();
        for (String url : call.values("dist_video")) {
            videos.add(url);
        }
        signUp.add("dist_video", videos);
        JsonObject answer = new JsonObject();
        answer.addProperty("dist_video", true);
        answer.addProperty("msg", "视频已提交");
        return answer;
    }

    /** v2/gradelevel/confirmapply: stores the user's sign-up and places its unpaid order at the price of the level signed up for. */
    public static JsonElement confirmApply(Call call) {
        JsonObject level = call.get("exam_levels", "product_id", call.param("user_product_id"), "未找到该报名级别");
        double price = level.get("price").getAsDouble();
        JsonObject order = OrderRoutes.place(call, 1, null, level.get("id"),
                new JsonPrimitive(call.param("course_name", "") + " " + level.get("product_name").getAsString()), null, price, price, 1, new JsonArray());
        order.addProperty("order_type_text", "考级报名");
        JsonObject signUp = new JsonObject();
        for (Map.Entry<String, String> p : call.params.entrySet()) {
            signUp.addProperty(p.getKey(), p.getValue());
        }
        signUp.add("product_name", level.get("product_name"));
        signUp.add("price_text", level.get("price_text"));
        signUp.addProperty("system_id", 1);
        signUp.addProperty("status", "0");
        signUp = call.insert("exam_signups", signUp);
        signUp.add("kj_id", signUp.get("id"));
        signUp.add("order_num", order.get("order_num"));
        signUp.add("order_id", order.get("id"));
        return signUp;
    }

    /** v2/gradelevel/certMail: an unpaid order of the paper certificate of the user's own grade, at the certificate's price. */
    public static JsonElement certMail(Call call) {
        JsonObject grade = call.get("exam_grades", "kj_id", call.param("kj_users_id"), "未找到该考级成绩");
        if (!grade.get("user_id").getAsString().equals(call.userId()) || grade.get("pic_url").getAsString().isEmpty()) {
            throw new Call.Refused(99999, "该成绩没有可领取的证书");
        }
        double price = grade.get("cert_price").getAsDouble();
        JsonObject order = OrderRoutes.place(call, 1, null, grade.get("id"), new JsonPrimitive("纸质证书 " + grade.get("name").getAsString()),
                grade.get("pic_url"), price, price, 1, new JsonArray());
        order.addProperty("order_type_text", "考级证书");
        return order;
    }

    /**
     * v2/gradelevel/addScore: the grade's teacher scores its items in list order (grade_option_one to five), with the
     * total and the comment; the answer's status is 0 only when the marks were stored.
     */
    public static JsonElement addScore(Call call) {
        JsonObject grade = call.find("exam_grades", "kj_id", call.param("kj_users_id"));
        JsonObject answer = new JsonObject();
        if (call.user == null || grade == null || !grade.get("teacher_id").getAsString().equals(call.userId())) {
            answer.addProperty("code", call.user == null ? 10001 : 99999);
            answer.addProperty("message", call.user == null ? "请先登录" : grade == null ? "未找到该考级成绩" : "只有该考级的评分老师可以评分");
            answer.addProperty("status", 1);
            answer.add("data", null);
            return answer;
        }
        String[] names = {"grade_option_one", "grade_option_two", "grade_option_three", "grade_option_four", "grade_option_five"};
        JsonArray items = grade.getAsJsonArray("list");
        for (int i = 0; i < items.size() && i < names.length; i++) {
            items.get(i).getAsJsonObject().addProperty("score", Integer.parseInt(call.param(names[i], "0")));
        }
        grade.addProperty("grade_option_total", Integer.parseInt(call.param("grade_option_total", "0")));
        grade.addProperty("comments", call.param("comments", ""));
        grade.addProperty("user_status", 1);
        answer.addProperty("code", 0);
        answer.addProperty("message", "success");
        answer.addProperty("status", 0);
        answer.add("data", grade);
        return answer;
    }

    /**
     * songPlay/{id}: the song as the signed-in user may have it: bought (order type 1006, or its album 1007) it plays and
     * downloads whole (free times -1); offered free to members, it plays whole for a member.
     */
    public static JsonElement songPlay(Call call) {
        JsonObject song = call.view("songs", call.get("songs", "song_id", call.param("id"), "未找到相关内容")).deepCopy();
        JsonObject album = call.find("album_details", "album_id", Call.text(song, "album_id"));
        if (OrderRoutes.paid(call, "1006", song.get("id")) || album != null && OrderRoutes.paid(call, "1007", album.get("id"))) {
            song.addProperty("play_free_time", -1);
            song.addProperty("download_free_time", -1);
        } else if (forMembers(call, song.getAsJsonObject("play_model_info"), "play_models")) {
            song.addProperty("play_free_time", -1);
        }
        return song;
    }

    /**
     * classroom/getVideo: the video series as the signed-in user may have it: bought (order type 1008) its episodes play
     * whole (free_time -1) and it downloads (download_free_time -1); offered free to members, a member plays or
     * downloads it alike.
     */
    public static JsonElement video(Call call) {
        JsonObject video = call.view("videos", call.get("videos", "video_id", call.param("video_id"), "未找到相关内容")).deepCopy();
        boolean paid = OrderRoutes.paid(call, "1008", video.get("id"));
        if (paid || forMembers(call, video.getAsJsonObject("play_model_info"), "play_models")) {
            for (JsonElement episode : video.getAsJsonObject("episodes_info").getAsJsonArray("video_episodes")) {
                episode.getAsJsonObject().addProperty("free_time", -1);
            }
        }
        if (paid || forMembers(call, video.getAsJsonObject("download_model_info"), "download_models")) {
            video.addProperty("download_free_time", -1);
        }
        return video;
    }

    /**
     * v2/album/detail: the album as the signed-in user may have it: bought (order type 1007) it plays and downloads whole
     * and is no longer offered for sale, and so do its songs, as does a song bought alone (1006).
     */
    public static JsonElement album(Call call) {
        JsonObject album = call.view("album_details", call.get("album_details", "album_id", call.param("album_id"), "未找到相关内容")).deepCopy();
        boolean paid = OrderRoutes.paid(call, "1007", album.get("id"));
        if (paid) {
            album.getAsJsonObject("pay_info").addProperty("play_free_time", -1);
            album.getAsJsonObject("pay_info").addProperty("download_free_time", -1);
            album.getAsJsonObject("buy_info").addProperty("btn_status", 0);
            album.getAsJsonObject("buy_info").addProperty("is_show", 0);
        }
        for (JsonElement e : album.getAsJsonArray("songs")) {
            JsonObject song = e.getAsJsonObject();
            if (paid || OrderRoutes.paid(call, "1006", song.get("id"))) {
                song.addProperty("play_free_time", -1);
                song.addProperty("download_free_time", -1);
            }
        }
        return album;
    }

    /** Whether the signed-in user is a member and the models offer members the goods free (a model leading to "vip"). */
    private static boolean forMembers(Call call, JsonObject info, String models) {
        boolean offered = false;
        for (JsonElement m : info == null || !info.has(models) ? new JsonArray() : info.getAsJsonArray(models)) {
            offered |= "vip".equals(Call.text(m.getAsJsonObject(), "next_page"));
        }
        return offered && call.user != null && "1".equals(Call.text(call.user, "is_member"));
    }

    /** Whether the sign-up is the signed-in user's and its order is paid. */
    private static boolean paidBy(Call call, JsonObject signUp) {
        JsonObject order = call.find("orders", "id", signUp.get("order_id").getAsString());
        return signUp.get("user_id").getAsString().equals(call.userId()) && order != null && order.get("pay_status").getAsInt() == 1;
    }
}

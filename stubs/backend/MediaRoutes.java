// Part of the backend stand-in: exam-video routes worked out in code.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Exam videos: the signed-in user's paid exam sign-ups decide what may be submitted. */
public final class MediaRoutes {

    private MediaRoutes() {
    }

    /** The intro video and the user's paid sign-ups; 99999 for a user who has none (the app answers with its sign-up prompt). */
    public static JsonElement videoEmploys(Call call) {
        JsonArray signUps = new JsonArray();
        for (JsonObject row : call.view("exam_signups")) {
            if (paidBy(row, call.userId())) {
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
        if (signUp == null || !paidBy(signUp, call.userId())) {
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

    private static boolean paidBy(JsonObject signUp, String userId) {
        return signUp.get("user_id").getAsString().equals(userId) && signUp.has("had_pay") && signUp.get("had_pay").getAsInt() == 1;
    }
}

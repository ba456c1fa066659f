// Part of the backend stand-in: the user centre's and the teacher tools' routes that are worked out in code.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import static backend.Call.text;

public final class MineRoutes {

    private MineRoutes() {
    }

    /** v2/user/getUserInfo: the VIP strip of the signed-in user's row; a guest sees a non-member's strip. */
    public static JsonElement userInfo(Call c) {
        boolean vip = c.user != null && number(c.user, "is_member") == 1;
        JsonObject info = new JsonObject();
        info.addProperty("vip_status", vip ? 1 : 0);
        info.addProperty("vip_status_text", vip ? "已开通会员" : "未开通会员");
        info.addProperty("user_name", c.user == null ? "" : text(c.user, "username"));
        info.addProperty("avatar", c.user == null ? "" : text(c.user, "avatar"));
        info.addProperty("btn_text", vip ? "立即续费" : "立即开通");
        JsonObject data = new JsonObject();
        data.add("user_info", info);
        return data;
    }

    /** v2/gradelevel/IsTeacher: status 0 for a user who teaches classes, 1 for anyone else (the app shows its teacher button unless 1). */
    public static JsonElement isTeacher(Call c) {
        JsonObject data = new JsonObject();
        data.addProperty("status", c.user != null && !own(c, "teacher_classes").isEmpty() ? 0 : 1);
        return data;
    }

    /** v2/user/getUserVipPage: the user's VIP state and greeting, a guest's without a name (the page's modules come with the route). */
    public static JsonElement vipPage(Call c) {
        boolean vip = c.user != null && number(c.user, "is_member") == 1;
        JsonObject info = new JsonObject();
        info.addProperty("vip_status", vip ? 1 : 0);
        info.addProperty("vip_status_text", vip ? "已开通会员" : "未开通会员");
        String name = c.user == null ? "" : text(c.user, "username") + "，";
        info.addProperty("user_text", name + (vip ? "会员权益畅享中" : "开通会员畅享精品课"));
        JsonObject data = new JsonObject();
        data.add("vip_info", info);
        data.addProperty("btn_text", vip ? "立即续费" : "立即开通");
        return data;
    }

    /** user/vipCard/getPurchasableVipCards: the cards on sale and who is buying. */
    public static JsonElement vipCards(Call c) {
        boolean vip = number(c.signedIn(), "is_member") == 1;
        JsonObject user = new JsonObject();
        user.addProperty("avatar", text(c.user, "avatar"));
        user.addProperty("username", text(c.user, "username"));
        user.addProperty("vip_status_text", vip ? "已开通会员" : "未开通会员");
        user.addProperty("welcome_text", "欢迎你，" + text(c.user, "username"));
        JsonObject data = new JsonObject();
        data.add("user", user);
        data.add("vip_cards", c.rows("vip_cards"));
        return data;
    }

    /** user/trade/getMyWallet: the signed-in user's wallet, its VIP state from the user's row. */
    public static JsonElement wallet(Call c) {
        boolean vip = number(c.signedIn(), "is_member") == 1;
        JsonObject wallet = c.view("wallets", c.get("wallets", "user_id", c.userId(), "未找到相关内容")).deepCopy();
        wallet.addProperty("vip_status_text", vip ? "已开通会员" : "未开通会员");
        return wallet;
    }

    /** v2/distribution/invitefriends: the user's invitation card: name, avatar, today and how many they invited. */
    public static JsonElement inviteFriends(Call c) {
        c.signedIn();
        Date now = new Date();
        JsonObject data = new JsonObject();
        data.addProperty("user_name", text(c.user, "username"));
        data.addProperty("user_img", text(c.user, "avatar"));
        data.addProperty("now_year", new SimpleDateFormat("yyyy").format(now));
        data.addProperty("now_month_day", new SimpleDateFormat("MM-dd").format(now));
        data.addProperty("now_week", new SimpleDateFormat("EEEE", Locale.CHINA).format(now));
        data.addProperty("bottom_deatil", "已邀请 " + own(c, "clients").size() + " 位好友");
        return data;
    }

    /** v2/user/getPictureData: the user's share card, with their name and avatar. */
    public static JsonElement pictureData(Call c) {
        List<JsonObject> rows = own(c, "share_pictures");
        if (rows.isEmpty()) {
            throw new Call.Refused(99999, "暂无分享卡片");
        }
        JsonObject card = rows.get(0).deepCopy();
        card.addProperty("user_name", text(c.user, "username"));
        card.addProperty("avatar", text(c.user, "avatar"));
        JsonObject data = new JsonObject();
        data.add("picture_data", card);
        return data;
    }

    /** v2/distribution/shareInfo: the ambassador offer: its page, fee, members and share card. */
    public static JsonElement ambassadorOffer(Call c) {
        return c.get("distribution_types", "system_id", 3, "大使权益不存在");
    }

    /** v2/distribution/sendmoney (GET): 1 for an ambassador, who may withdraw; 2 sends anyone else to become one. */
    public static JsonElement withdrawStatus(Call c) {
        JsonObject data = new JsonObject();
        data.addProperty("status", own(c, "settlements").isEmpty() ? 2 : 1);
        return data;
    }

    /** v2/tixian/sendmoney: takes the amount off what may be withdrawn and records the withdrawal. */
    public static JsonElement withdraw(Call c) {
        List<JsonObject> accounts = own(c, "settlements");
        if (accounts.isEmpty()) {
            throw new Call.Refused(99999, "尚未开通结算账户");
        }
        JsonObject account = accounts.get(0);
        double money = Double.parseDouble(c.param("money", "0"));
        JsonObject data = new JsonObject();
        JsonArray msg = new JsonArray();
        if (money <= 0 || money > number(account, "can_get_price")) {
            msg.add("可提现金额不足");
            data.addProperty("status", 0);
            data.add("msg", msg);
            return data;
        }
        account.addProperty("can_get_price", amount(number(account, "can_get_price") - money));
        JsonObject record = new JsonObject();
        record.addProperty("get_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        record.addProperty("msg", "审核中");
        record.addProperty("accounting_price", "¥" + amount(money));
        c.insert("withdraws", record);
        data.addProperty("status", 1);
        data.add("msg", msg);
        return data;
    }

    /** v2/distribution/usermanage and searchuser: my clients of a kind or whose name holds the words, with the counts of each kind. */
    public static JsonElement clients(Call c) {
        String kind = c.param("vip_common", "");
        String name = c.param("username", "");
        List<JsonObject> found = new ArrayList<>();
        int vip = 0;
        for (JsonObject row : own(c, "clients")) {
            vip += "vip".equals(text(row, "vip_common")) ? 1 : 0;
            if ((kind.isEmpty() || kind.equals(text(row, "vip_common"))) && text(row, "username").contains(name)) {
                found.add(row);
            }
        }
        JsonObject data = c.page(found, "data");
        data.addProperty("vip_num", vip);
        data.addProperty("common", own(c, "clients").size() - vip);
        return data;
    }

    /** v2/distribution/recordscenter: my records of a kind (0 = all) within the dates, with their count, sales and earnings. */
    public static JsonElement recordsCenter(Call c) {
        String type = c.param("order_type", "0");
        String start = c.param("start_time", "");
        String end = c.param("end_time", "");
        JsonArray found = new JsonArray();
        double sales = 0;
        double earnings = 0;
        for (JsonObject row : own(c, "distribution_records")) {
            String day = text(row, "order_created_at");
            if ((type.equals("0") || type.equals(text(row, "order_type")))
                    && (start.isEmpty() || day.compareTo(start) >= 0) && (end.isEmpty() || day.compareTo(end) <= 0)) {
                found.add(row);
                sales += number(row, "price");
                earnings += number(row, "earnings");
            }
        }
        JsonObject data = new JsonObject();
        data.add("data", found);
        data.addProperty("orderCount", String.valueOf(found.size()));
        data.addProperty("accumulative_get_price", amount(sales));
        data.addProperty("earnings", amount(earnings));
        return data;
    }

    /** teacher/class/getEnrolls: the sign-ups of my class, with their number and money. */
    public static JsonElement enrolls(Call c) {
        ownClass(c);
        List<JsonObject> found = new ArrayList<>();
        double money = 0;
        for (JsonElement e : c.rows("enrolls")) {
            if (text(e.getAsJsonObject(), "class_id").equals(c.param("class_id"))) {
                found.add(e.getAsJsonObject());
                money += number(e.getAsJsonObject(), "order_price");
            }
        }
        JsonObject data = c.page(found, "enrolls");
        data.addProperty("enroll_quantity", found.size() + "人报名");
        data.addProperty("enroll_total_money", money);
        return data;
    }

    /** classroom/getAllFilter: the class levels and the kinds of activity to pick from. */
    public static JsonElement classFilters(Call c) {
        JsonObject data = new JsonObject();
        data.add("action_filter", c.rows("class_actions"));
        data.add("class_level", c.rows("class_levels"));
        return data;
    }

    /**
     * teacher/create/class: the form sent as "param" saved over the teacher's own class its id names, else as a new
     * class of theirs; the level, province and city are named from their ids.
     */
    public static JsonElement createClass(Call c) {
        c.signedIn();
        JsonObject row = new JsonParser().parse(c.param("param", "{}")).getAsJsonObject();
        JsonObject level = c.find("class_levels", "id", text(row, "level"));
        JsonObject province = c.find("class_addresses", "id", text(row, "province"));
        JsonObject city = null;
        for (JsonElement e : province == null ? new JsonArray() : province.getAsJsonArray("child")) {
            city = text(e.getAsJsonObject(), "id").equals(text(row, "city")) ? e.getAsJsonObject() : city;
        }
        row.addProperty("level_name", text(level, "tag_name"));
        row.addProperty("province_name", text(province, "name"));
        row.addProperty("city_name", text(city, "name"));
        if (!text(row, "id").isEmpty()) {
            JsonObject own = ownClass(c, text(row, "id"));
            row.remove("id");
            for (java.util.Map.Entry<String, JsonElement> field : row.entrySet()) {
                own.add(field.getKey(), field.getValue());
            }
            row = own;
        } else {
            row = c.insert("teacher_classes", row);
        }
        JsonObject info = new JsonObject();
        info.addProperty("class_id", text(row, "id"));
        JsonObject help = new JsonObject();
        help.addProperty("tip", "请上传横屏录制的课程视频，每节课一个视频");
        help.addProperty("email", "class@melo.example");
        JsonObject data = new JsonObject();
        data.addProperty("status", "success");
        data.add("class_info", info);
        data.add("help_info", help);
        return data;
    }

    /**
     * teacher/class/submitVerify: adds lesson videos to my recorded class (one with a lesson's id replaces that lesson),
     * or, with is_submit, sets its lessons and trial and saves it as a draft (0) or sends it for review (1).
     * Answers the lessons' ids.
     */
    public static JsonElement submitVerify(Call c) {
        JsonObject row = ownClass(c);
        boolean submit = c.param("is_submit") != null;
        JsonArray lessons = submit || !row.has("time") ? new JsonArray() : row.getAsJsonArray("time");
        row.add("time", lessons);
        JsonArray ids = new JsonArray();
        for (JsonElement e : new JsonParser().parse(c.param("lessons", "[]")).getAsJsonArray()) {
            JsonObject lesson = e.getAsJsonObject();
            if (text(lesson, "id").isEmpty()) {
                lesson.addProperty("id", String.valueOf(nextLessonId(c)));
            }
            for (int i = lessons.size() - 1; i >= 0; i--) {
                if (text(lessons.get(i).getAsJsonObject(), "id").equals(text(lesson, "id"))) {
                    lessons.remove(i);
                }
            }
            lessons.add(lesson);
            JsonObject id = new JsonObject();
            id.addProperty("id", text(lesson, "id"));
            ids.add(id);
        }
        if (submit) {
            row.addProperty("can_try", Integer.parseInt(c.param("can_try", "0")));
            row.addProperty("try_video_url", c.param("try_video_url", ""));
            row.addProperty("verify_status", "1".equals(c.param("is_submit")) ? "审核中" : "草稿");
        }
        JsonObject data = new JsonObject();
        data.add("lessons", ids);
        return data;
    }

    /** teacher/class/delLessonsForRecordingClass: takes a lesson out of my recorded class; answers the ids left. */
    public static JsonElement delLesson(Call c) {
        JsonObject row = ownClass(c);
        JsonArray lessons = row.has("time") ? row.getAsJsonArray("time") : new JsonArray();
        JsonElement gone = null;
        for (JsonElement lesson : lessons) {
            if (text(lesson.getAsJsonObject(), "id").equals(c.param("real_lesson_id"))) {
                gone = lesson;
            }
        }
        if (gone == null) {
            throw new Call.Refused(99999, "未找到该课时");
        }
        lessons.remove(gone);
        JsonArray left = new JsonArray();
        for (JsonElement lesson : lessons) {
            left.add(Integer.parseInt(text(lesson.getAsJsonObject(), "id")));
        }
        return left;
    }

    /** teacher/delete/class: removes my class and its class page. */
    public static JsonElement deleteClass(Call c) {
        JsonObject row = ownClass(c);
        c.rows("teacher_classes").remove(row);
        JsonObject page = c.find("classes", "class_id", text(row, "id"));
        if (page != null) {
            c.rows("classes").remove(page);
        }
        return new JsonObject();
    }

    /** living/getPlayNum: how many users watched the live room of the push. */
    public static JsonElement playNum(Call c) {
        JsonObject push = c.get("living_pushes", "id", c.param("living_id"), "直播不存在");
        Set<String> viewers = new HashSet<>();
        for (JsonElement e : c.rows("living_watch_records")) {
            if (text(e.getAsJsonObject(), "record_data").equals(text(push, "record_data"))) {
                viewers.add(text(e.getAsJsonObject(), "user_id"));
            }
        }
        return new JsonPrimitive(String.valueOf(viewers.size()));
    }

    /** living/getGiftNum: how many gifts were sent to the live room. */
    public static JsonElement giftNum(Call c) {
        int gifts = 0;
        for (JsonElement e : c.rows("living_gifts_sent")) {
            gifts += text(e.getAsJsonObject(), "living_id").equals(c.param("living_id")) ? 1 : 0;
        }
        return new JsonPrimitive(String.valueOf(gifts));
    }

    /** The signed-in user's class named by class_id; 99999 when it is not theirs. */
    private static JsonObject ownClass(Call c) {
        return ownClass(c, c.param("class_id"));
    }

    private static JsonObject ownClass(Call c, String id) {
        for (JsonObject row : own(c, "teacher_classes")) {
            if (text(row, "id").equals(id)) {
                return row;
            }
        }
        throw new Call.Refused(99999, "未找到该课程");
    }

    private static int nextLessonId(Call c) {
        int id = 1;
        for (JsonElement e : c.rows("teacher_classes")) {
            JsonObject row = e.getAsJsonObject();
            for (JsonElement lesson : row.has("time") ? row.getAsJsonArray("time") : new JsonArray()) {
                id = Math.max(id, (int) number(lesson.getAsJsonObject(), "id") + 1);
            }
        }
        return id;
    }

    /** The stored rows of a table whose user_id is the signed-in user's. */
    private static List<JsonObject> own(Call c, String table) {
        String me = c.userId();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : c.rows(table)) {
            if (text(e.getAsJsonObject(), "user_id").equals(me)) {
                rows.add(e.getAsJsonObject());
            }
        }
        return rows;
    }


    private static double number(JsonObject row, String column) {
        return text(row, column).isEmpty() ? 0 : Double.parseDouble(text(row, column));
    }

    private static String amount(double money) {
        return String.format(Locale.ROOT, "%.2f", money);
    }
}

// Backend stand-in: the course, class, live and study-plan routes whose answers are worked out in code.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import static backend.Call.text;

public final class CourseRoutes {

    /** big_type: the table liked, the table a likes-list row is copied from, and the likes-list column naming it. */
    static final String[][] LIKED = {
            {"1001", "course_details", "courses", "course_id"},
            {"1002", "shows", "shows", "show_id"},
            {"1006", "songs", "songs", "song_id"},
            {"1014", "mv_details", "mv_details", "mv_id"},
    };

    private CourseRoutes() {
    }

    // ---------------- likes and collects ----------------

    /** v2/like/click: flips the signed-in user's like of a course, show, song or MV; their likes list follows. */
    public static JsonElement click(Call call) {
        for (String[] kind : LIKED) {
            if (kind[0].equals(call.param("big_type"))) {
                call.signedIn();
                String id = call.param("relation_id");
                JsonObject row = call.get(kind[1], "id", id, "未找到相关内容");
                int on = liked(call, kind, id) == 1 ? 0 : 1;
                call.set(kind[1], row, "is_like", new JsonPrimitive(on));
                if (row.has("like_num")) {
                    int likes = row.get("like_num").getAsInt() + (on == 1 ? 1 : -1);
                    row.add("like_num", row.get("like_num").getAsJsonPrimitive().isNumber() ? new JsonPrimitive(likes) : new JsonPrimitive(String.valueOf(likes)));
                }
                keepLikesList(call, kind, id, on == 1);
                JsonObject answer = new JsonObject();
                answer.addProperty("like_id", Integer.parseInt(id));
                answer.addProperty("is_like", on);
                return answer;
            }
        }
        throw new Call.Refused(99999, "未找到相关内容");
    }

    /** The user's like of a row: whether their likes list holds it. */
    static int liked(Call call, String[] kind, String id) {
        for (JsonElement e : call.rows("likes")) {
            JsonObject like = e.getAsJsonObject();
            if (call.user != null && text(call.user, "id").equals(text(like, "user_id")) && kind[0].equals(text(like, "big_type")) && id.equals(text(like, kind[3]))) {
                return 1;
            }
        }
        return 0;
    }

    private static void keepLikesList(Call call, String[] kind, String id, boolean on) {
        JsonObject mine = null;
        for (Iterator<JsonElement> it = call.rows("likes").iterator(); it.hasNext(); ) {
            JsonObject like = it.next().getAsJsonObject();
            if (call.userId().equals(text(like, "user_id")) && kind[0].equals(text(like, "big_type")) && id.equals(text(like, kind[3]))) {
                mine = like;
                if (!on) {
                    it.remove();
                }
            }
        }
        if (on && mine == null) {
            JsonObject source = call.find(kind[2], kind[2].equals("courses") ? "course_id" : "id", id);
            JsonObject like = source == null ? new JsonObject() : source.deepCopy();
            like.remove("id");
            like.remove("is_like");
            like.remove("list_category");
            if (like.has("is_collection")) {
                like.addProperty("is_collection", "y");
            }
            like.addProperty("user_id", Integer.parseInt(call.userId()));
            like.addProperty("big_type", Integer.parseInt(kind[0]));
            like.addProperty(kind[3], Integer.parseInt(id));
            call.insert("likes", like);
        }
    }

    /** v2/course/detailCourse: the course with the signed-in user's like, and bought if it is among their bought_courses. */
    public static JsonElement detailCourse(Call call) {
        JsonObject row = call.get("course_details", "id", call.param("course_id"), "未找到相关内容");
        JsonObject shown = withLike(call, row, row);
        JsonObject course = shown.getAsJsonObject("course");
        if (openIfBought(call, course)) {
            course.addProperty("course_status", 1);
            course.addProperty("course_status_text", "已购买");
            if (course.get("opt_btn_status").getAsInt() == 1) {
                course.addProperty("opt_btn_status", 0);
                course.addProperty("opt_btn_text", "已购买");
            }
        }
        return shown;
    }

    /** v2/course/detailSchedule: the lesson, its course showing the signed-in user's like, its lessons whole if they bought it. */
    public static JsonElement detailSchedule(Call call) {
        JsonObject row = call.get("schedule_details", "id", call.param("schedule_id"), "未找到相关内容");
        JsonObject course = call.find("course_details", "id", row.getAsJsonObject("course").get("course_id").getAsString());
        if (course == null) {
            return row;
        }
        JsonObject shown = withLike(call, row, course);
        openIfBought(call, shown.getAsJsonObject("course"));
        return shown;
    }

    /** Whether the course is among the signed-in user's bought_courses; if so its lessons and their sections play whole (free_time -1). */
    private static boolean openIfBought(Call call, JsonObject course) {
        if (call.user == null || bought(call).stream().noneMatch(b -> text(b, "course_id").equals(text(course, "course_id")))) {
            return false;
        }
        for (JsonElement schedule : course.has("schedules") ? course.getAsJsonArray("schedules") : new JsonArray()) {
            schedule.getAsJsonObject().addProperty("free_time", -1);
            for (JsonElement section : schedule.getAsJsonObject().has("schedule_sections") ? schedule.getAsJsonObject().getAsJsonArray("schedule_sections") : new JsonArray()) {
                section.getAsJsonObject().addProperty("free_time", -1);
            }
        }
        return true;
    }

    private static JsonObject withLike(Call call, JsonObject detail, JsonObject course) {
        JsonObject shown = detail.deepCopy();
        shown.getAsJsonObject("course").addProperty("is_like", liked(call, LIKED[0], text(course, "id")));
        return shown;
    }

    /** classroom/getVideoDetail: the class with the signed-in user's collect, its first comments and their count. */
    public static JsonElement classDetail(Call call) {
        JsonObject row = call.get("classes", "id", call.param("class_id"), "未找到相关内容");
        JsonObject shown = call.view("classes", row).deepCopy();
        JsonArray first = new JsonArray();
        int count = 0;
        for (JsonElement e : call.rows("class_comments")) {
            if (text(e.getAsJsonObject(), "class_id").equals(text(row, "class_id")) && count++ < 2) {
                first.add(e);
            }
        }
        shown.add("comments", first);
        shown.addProperty("comment_count", count);
        shown.addProperty("comment_num", count);
        shown.addProperty("comment_have_more", count > first.size() ? 1 : 0);
        return shown;
    }

    /** classroom/collectionAddClass: the signed-in user collects the class. */
    public static JsonElement collectClass(Call call) {
        JsonObject answer = new JsonObject();
        answer.addProperty("is_collection", collect(call, 1));
        return answer;
    }

    /** classroom/collectionDeleteClass: the signed-in user drops the class from their collection. */
    public static JsonElement uncollectClass(Call call) {
        return new JsonPrimitive(collect(call, 0));
    }

    private static int collect(Call call, int on) {
        call.signedIn();
        call.set("classes", call.get("classes", "id", call.param("class_id"), "未找到相关内容"), "is_collection", new JsonPrimitive(on));
        return on;
    }

    // ---------------- live ----------------

    /** user/balance: the signed-in user's wallet balance. */
    public static JsonElement balance(Call call) {
        call.signedIn();
        return new JsonPrimitive(money(call.find("wallets", "user_id", call.userId())));
    }

    /**
     * living/getPlayPath: the live room, its play_length the time the signed-in user has watched it; its qualities
     * are paid for (had_pay 1) when the user has paid for the room's pay_order.
     */
    public static JsonElement playPath(Call call) {
        JsonObject room = call.get("living_rooms", "id", call.param("living_id"), "直播不存在").deepCopy();
        if (OrderRoutes.paid(call, text(room, "pay_order"))) {
            for (JsonElement quality : room.getAsJsonArray("video_qualitys")) {
                quality.getAsJsonObject().addProperty("had_pay", 1);
            }
        }
        int watched = 0;
        for (JsonElement e : call.rows("living_watch_records")) {
            JsonObject record = e.getAsJsonObject();
            if (call.user != null && text(call.user, "id").equals(text(record, "user_id")) && text(room, "record_data").equals(text(record, "record_data"))) {
                watched += record.get("record_length").getAsInt();
            }
        }
        room.addProperty("play_length", watched);
        return room;
    }

    /** living/recordWatch: the time watched goes to the signed-in user's record that record_id names, or a new one for 0; answers its id. */
    public static JsonElement recordWatch(Call call) {
        call.signedIn();
        JsonObject record;
        if ("0".equals(call.param("record_id", "0"))) {
            record = new JsonObject();
            record.addProperty("record_data", call.param("record_data", ""));
            record = call.insert("living_watch_records", record);
        } else {
            record = call.get("living_watch_records", "id", call.param("record_id"), "观看记录不存在");
            if (!call.userId().equals(text(record, "user_id"))) {
                throw new Call.Refused(99999, "观看记录不存在");
            }
        }
        record.addProperty("record_id", record.get("id").getAsInt());
        record.addProperty("record_length", Integer.parseInt(call.param("record_length", "0")));
        return record;
    }

    /** living/sendGift: the gift's price leaves the sender's wallet; answers what is left. */
    public static JsonElement sendGift(Call call) {
        call.signedIn();
        JsonObject room = call.get("living_rooms", "id", call.param("living_id"), "直播不存在");
        JsonObject gift = null;
        for (JsonElement e : room.getAsJsonArray("live_gifts")) {
            if (text(e.getAsJsonObject(), "gift_id").equals(call.param("gift_id"))) {
                gift = e.getAsJsonObject();
            }
        }
        if (gift == null) {
            throw new Call.Refused(99999, "礼物不存在");
        }
        JsonObject wallet = call.find("wallets", "user_id", call.userId());
        double left = (wallet == null ? 0 : wallet.get("user_money").getAsDouble()) - gift.get("gift_price").getAsDouble();
        if (wallet == null || left < 0) {
            throw new Call.Refused(99999, "余额不足");
        }
        wallet.addProperty("user_money", Math.round(left * 100) / 100.0);
        JsonObject sent = new JsonObject();
        sent.addProperty("living_id", call.param("living_id"));
        sent.addProperty("living_type", call.param("living_type"));
        sent.add("gift_id", gift.get("gift_id"));
        sent.add("gift_name", gift.get("gift_name"));
        sent.add("gift_price", gift.get("gift_price"));
        call.insert("living_gifts_sent", sent);
        return new JsonPrimitive(money(wallet));
    }

    private static String money(JsonObject wallet) {
        return String.format(Locale.ROOT, "%.2f", wallet == null ? 0 : wallet.get("user_money").getAsDouble());
    }

    /** user/comment/getLessonsByOrder: the rating tags, and for an order of the user its goods and lessons. */
    public static JsonElement lessonsByOrder(Call call) {
        call.signedIn();
        JsonObject answer = new JsonObject();
        JsonArray lessons = new JsonArray();
        answer.addProperty("goods_name", "");
        if (!call.param("order_num", "").isEmpty()) {
            JsonObject order = call.find("orders", "order_num", call.param("order_num"));
            if (order == null || !call.userId().equals(text(order, "user_id"))) {
                throw new Call.Refused(99999, "未找到该订单");
            }
            answer.add("goods_name", order.get("product_name"));
            JsonObject course = call.find("course_details", "id", text(order, "product_id"));
            for (int i = 0; course != null && i < course.getAsJsonObject("course").getAsJsonArray("schedules").size(); i++) {
                JsonObject schedule = course.getAsJsonObject("course").getAsJsonArray("schedules").get(i).getAsJsonObject();
                JsonObject lesson = new JsonObject();
                lesson.addProperty("id", text(schedule, "schedule_id"));
                lesson.add("name", schedule.get("title"));
                lessons.add(lesson);
            }
        }
        answer.add("lessons", lessons);
        JsonArray tags = new JsonArray();
        for (JsonElement e : call.rows("comment_tags")) {
            JsonObject tag = new JsonObject();
            tag.add("tag_id", e.getAsJsonObject().get("tag_id"));
            tag.add("name", e.getAsJsonObject().get("name"));
            tags.add(tag);
        }
        answer.add("tags", tags);
        return answer;
    }

    // ---------------- contacts ----------------

    /** v2/common/getAreaTree: provinces holding their cities, cities holding their areas. */
    public static JsonElement areaTree(Call call) {
        JsonObject answer = new JsonObject();
        answer.add("data", areasUnder(call, "0", 0));
        return answer;
    }

    private static JsonArray areasUnder(Call call, String parent, int depth) {
        JsonArray found = new JsonArray();
        for (JsonElement e : call.rows("areas")) {
            JsonObject area = e.getAsJsonObject();
            if (text(area, "parent_code").equals(parent)) {
                JsonObject shown = new JsonObject();
                shown.add("site_code", area.get("site_code"));
                shown.add("parent_code", area.get("parent_code"));
                shown.add("site_name", area.get("site_name"));
                if (depth < 2) {
                    shown.add(depth == 0 ? "city_data" : "area_data", areasUnder(call, text(area, "site_code"), depth + 1));
                }
                found.add(shown);
            }
        }
        return found;
    }

    /** v2/contacter/addContacter: a new contact of the signed-in user. */
    public static JsonElement addContacter(Call call) {
        call.signedIn();
        JsonObject row = new JsonObject();
        row.addProperty("user_id", Integer.parseInt(call.userId()));
        fillContacter(call, row);
        row = call.insert("contacters", row);
        row.add("contacter_id", row.get("id"));
        return contacterAnswer(row);
    }

    /** v2/contacter/editContacter: changes one of the signed-in user's contacts. */
    public static JsonElement editContacter(Call call) {
        JsonObject row = ownContacter(call);
        fillContacter(call, row);
        return contacterAnswer(row);
    }

    /** v2/contacter/detailContacter: one of the signed-in user's contacts. */
    public static JsonElement detailContacter(Call call) {
        return contacterAnswer(ownContacter(call));
    }

    /** v2/contacter/deleteContacter: removes one of the signed-in user's contacts. */
    public static JsonElement deleteContacter(Call call) {
        JsonObject row = ownContacter(call);
        call.rows("contacters").remove(row);
        JsonObject answer = new JsonObject();
        answer.add("contacter_id", row.get("contacter_id"));
        return answer;
    }

    private static JsonObject ownContacter(Call call) {
        JsonObject row = call.find("contacters", "contacter_id", call.param("contacter_id"));
        if (row == null || !call.userId().equals(text(row, "user_id"))) {
            throw new Call.Refused(99999, "未找到该联系人");
        }
        return row;
    }

    /** Stores the sent fields and the names of the codes; a new default contact makes the user's others not default. */
    private static void fillContacter(Call call, JsonObject row) {
        for (String name : new String[]{"contacter", "mobile", "province_code", "city_code", "area_code", "address"}) {
            row.addProperty(name, call.param(name, ""));
        }
        row.addProperty("is_default", Integer.parseInt(call.param("is_default", "0")));
        JsonObject area = call.find("areas", "site_code", call.param("area_code"));
        JsonObject city = area == null ? null : call.find("areas", "site_code", text(area, "parent_code"));
        JsonObject province = call.find("areas", "site_code", call.param("province_code"));
        row.addProperty("province_text", province == null ? "" : text(province, "site_name"));
        row.addProperty("city_text", city == null ? "" : text(city, "site_name"));
        row.addProperty("area_text", area == null ? "" : text(area, "site_name"));
        if (row.get("is_default").getAsInt() == 1) {
            for (JsonElement e : call.rows("contacters")) {
                if (e != row && text(e.getAsJsonObject(), "user_id").equals(call.userId())) {
                    e.getAsJsonObject().addProperty("is_default", 0);
                }
            }
        }
    }

    private static JsonObject contacterAnswer(JsonObject row) {
        JsonObject answer = new JsonObject();
        answer.add("contacter", row);
        return answer;
    }

    // ---------------- study plan ----------------

    /** v2/userStudyPlan/studyPlanStatus: whether the signed-in user has a plan, and courses to make one from. */
    public static JsonElement studyPlanStatus(Call call) {
        JsonObject answer = new JsonObject();
        answer.addProperty("have_planned_course", bought(call).isEmpty() ? 0 : 1);
        answer.addProperty("status", plans(call).isEmpty() ? 0 : 1);
        answer.addProperty("text_one", "制定专属学习计划");
        answer.add("text_one_name", call.user.get("username"));
        answer.addProperty("text_two", "每天进步一点点");
        return answer;
    }

    /** v2/userStudyPlan/getMyCourses: the courses the signed-in user bought, with the daily lessons suggested. */
    public static JsonElement myCourses(Call call) {
        JsonArray courses = new JsonArray();
        int minutes = 0;
        for (JsonObject b : bought(call)) {
            JsonObject course = courseInfo(call, b);
            course.add("daily_num", b.get("daily_num"));
            course.addProperty("daily_num_text", "每日" + b.get("daily_num").getAsInt() + "节");
            course.add("is_actual", b.get("is_actual"));
            course.add("first_duration", b.get("first_duration"));
            course.addProperty("total_num", lessons(call, b.get("course_id").getAsInt()).size());
            JsonObject plan = plan(call, b.get("course_id").getAsInt());
            course.addProperty("study_plan_id", plan == null ? 0 : plan.get("study_plan_id").getAsInt());
            courses.add(course);
            minutes += b.get("first_duration").getAsInt() * b.get("daily_num").getAsInt();
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("text", "已购课程");
        answer.addProperty("sub_text", "预计每日学习" + minutes + "分钟");
        answer.addProperty("courses_count", courses.size());
        answer.add("courses", courses);
        return answer;
    }

    /** v2/userStudyPlan/getCourseLessons: the lessons of a course the signed-in user bought. */
    public static JsonElement courseLessons(Call call) {
        JsonObject b = boughtCourse(call, Integer.parseInt(call.param("course_id", "0")));
        JsonArray lessons = new JsonArray();
        for (JsonObject lesson : lessons(call, b.get("course_id").getAsInt())) {
            JsonObject shown = new JsonObject();
            shown.addProperty("id", text(lesson, "id"));
            shown.addProperty("sign", text(lesson, "sign"));
            shown.add("id_sign", lesson.get("id_sign"));
            shown.add("lesson_title", lesson.get("lesson_title"));
            shown.add("lesson_url", lesson.get("lesson_url"));
            lessons.add(shown);
        }
        JsonObject answer = new JsonObject();
        answer.add("course_title", courseInfo(call, b).get("course_title"));
        answer.add("course_lessons", lessons);
        return answer;
    }

    /** v2/userStudyPlan/addBatchStudyPlan: a plan for each course sent, from its first lesson, so many lessons a day. */
    public static JsonElement addBatchStudyPlan(Call call) {
        JsonArray saved = new JsonArray();
        for (JsonElement e : sentList(call)) {
            JsonObject sent = e.getAsJsonObject();
            int courseId = sent.get("course_id").getAsInt();
            boughtCourse(call, courseId);
            JsonObject plan = plan(call, courseId);
            String start = plan == null ? text(lessons(call, courseId).get(0), "id_sign") : text(plan, "id_sign");
            saved.add(savePlan(call, courseId, sent.get("daily_num").getAsInt(), start));
        }
        return saved;
    }

    /** v2/userStudyPlan/adjustmentPlan: the courses in the signed-in user's plan and the bought ones left out. */
    public static JsonElement adjustmentPlan(Call call) {
        JsonArray joined = new JsonArray();
        JsonArray notJoined = new JsonArray();
        for (JsonObject b : bought(call)) {
            int courseId = b.get("course_id").getAsInt();
            List<JsonObject> lessons = lessons(call, courseId);
            JsonObject plan = plan(call, courseId);
            String start = plan == null ? text(lessons.get(0), "id_sign") : text(plan, "id_sign");
            int daily = plan == null ? b.get("daily_num").getAsInt() : plan.get("daily_num").getAsInt();
            JsonObject course = courseInfo(call, b);
            course.add("is_actual", b.get("is_actual"));
            course.addProperty("is_actual_text", b.get("is_actual").getAsInt() == 1 ? "以实际更新为准" : "");
            course.addProperty("id_sign", start);
            course.add("lesson_url", lesson(lessons, start).get("lesson_url"));
            course.add("start_title", lesson(lessons, start).get("lesson_title"));
            course.addProperty("is_recommend_completed", 0);
            course.addProperty("is_complete", plan == null ? 0 : plan.get("is_complete").getAsInt());
            course.addProperty("daily_num", daily);
            course.addProperty("joined_daily_num", daily);
            course.addProperty("joined_daily_num_text", "每日" + daily + "节");
            course.addProperty("joined_is_actual_text", "以实际更新为准");
            course.addProperty("study_plan_id", plan == null ? 0 : plan.get("study_plan_id").getAsInt());
            course.addProperty("learning_days", plan == null ? 0 : plan.get("learning_days").getAsInt());
            course.add("not_joined_daily_num", b.get("daily_num"));
            course.addProperty("not_joined_daily_num_text", "建议每日学习" + b.get("daily_num").getAsInt() + "节");
            course.addProperty("edit_sign", 0);
            course.addProperty("total_num", lessons.size());
            course.addProperty("config_item_id", courseId);
            (plan == null ? notJoined : joined).add(course);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("is_wifi_auto_download", 1);
        answer.add("joined_courses", joined);
        answer.add("not_joined_courses", notJoined);
        return answer;
    }

    /** v2/userStudyPlan/updateBatchPlanConfig: the adjusted courses join the plan, change, or (edit_sign 3) leave it. */
    public static JsonElement updateBatchPlanConfig(Call call) {
        JsonArray saved = new JsonArray();
        for (JsonElement e : sentList(call)) {
            JsonObject sent = e.getAsJsonObject();
            int courseId = sent.get("course_id").getAsInt();
            if (sent.get("edit_sign").getAsInt() == 3) {
                boughtCourse(call, courseId);
                call.rows("study_plans").remove(plan(call, courseId));
            } else {
                saved.add(savePlan(call, courseId, sent.get("joined_daily_num").getAsInt(), text(sent, "id_sign")));
            }
        }
        return saved;
    }

    /** v2/userStudyPlan/getStudyPlans: the signed-in user's plans with today's lessons and how far they got. */
    public static JsonElement studyPlans(Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject plan : plans(call)) {
            list.add(plan);
        }
        JsonObject answer = progress(call);
        answer.addProperty("status", answer.get("done").getAsInt() == 0 ? 0 : answer.get("status").getAsInt());
        answer.remove("done");
        answer.add("study_plans", list);
        return answer;
    }

    /** v2/userStudyPlan/planItemFinished: one of today's lessons is done; answers how far today's plan got. */
    public static JsonElement planItemFinished(Call call) {
        String day = today("yyyy-MM-dd");
        for (JsonObject plan : plans(call)) {
            for (JsonElement e : plan.getAsJsonArray("plan_items")) {
                JsonObject item = e.getAsJsonObject();
                if (text(item, "plan_item_id").equals(call.param("plan_item_id"))) {
                    item.addProperty("is_complete", 1);
                    if (!day.equals(text(plan, "last_study_date"))) {
                        plan.addProperty("learning_days", plan.get("learning_days").getAsInt() + 1);
                        plan.addProperty("last_study_date", day);
                    }
                    plan.addProperty("is_complete", countDone(plan) == plan.getAsJsonArray("plan_items").size() ? 1 : 0);
                    JsonObject record = new JsonObject();
                    record.add("plan_item_id", item.get("plan_item_id"));
                    record.add("study_plan_id", plan.get("study_plan_id"));
                    call.insert("plan_item_finishes", record);
                    JsonObject answer = progress(call);
                    answer.remove("done");
                    answer.add("plan_item_id", item.get("plan_item_id"));
                    return answer;
                }
            }
        }
        throw new Call.Refused(99999, "未找到该学习内容");
    }

    /**
     * v2/userStudyPlan/getFinishCalendar: the weeks (Monday first) of the month ts names (yyyyMM; this month
     * without it), a star on each of its days the user finished a plan item: days before today 2, today 1,
     * later 0, of the months beside it 3.
     */
    public static JsonElement finishCalendar(Call call) {
        call.signedIn();
        java.util.Calendar day = java.util.Calendar.getInstance();
        try {
            day.setTime(new SimpleDateFormat("yyyyMM").parse(call.param("ts", today("yyyyMM"))));
        } catch (java.text.ParseException e) {
            throw new Call.Refused(300004, "参数不正确");
        }
        int month = day.get(java.util.Calendar.MONTH);
        String shown = new SimpleDateFormat("yyyy-MM").format(day.getTime());
        java.util.Set<String> studied = new java.util.HashSet<>();
        for (JsonObject finish : ownRows(call, "plan_item_finishes")) {
            studied.add(text(finish, "created_at").split(" ")[0]);
        }
        String now = today("yyyy-MM-dd");
        int stars = 0;
        day.add(java.util.Calendar.DAY_OF_MONTH, -((day.get(java.util.Calendar.DAY_OF_WEEK) + 5) % 7));
        JsonArray weeks = new JsonArray();
        do {
            JsonArray week = new JsonArray();
            for (int i = 0; i < 7; i++) {
                String date = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
                boolean inMonth = day.get(java.util.Calendar.MONTH) == month;
                boolean star = inMonth && studied.contains(date);
                stars += star ? 1 : 0;
                JsonObject cell = new JsonObject();
                cell.addProperty("day_status", !inMonth ? 3 : date.compareTo(now) < 0 ? 2 : date.equals(now) ? 1 : 0);
                cell.addProperty("day_time", String.valueOf(day.getTimeInMillis() / 1000));
                cell.addProperty("day_text", String.valueOf(day.get(java.util.Calendar.DAY_OF_MONTH)));
                cell.addProperty("is_point", star ? 1 : 0);
                week.add(cell);
                day.add(java.util.Calendar.DAY_OF_MONTH, 1);
            }
            weeks.add(week);
        } while (day.get(java.util.Calendar.MONTH) == month);
        JsonObject answer = new JsonObject();
        answer.addProperty("title", "学习日历");
        answer.addProperty("tips_text", "本月已坚持学习" + stars + "天");
        answer.addProperty("star_text", "获得" + stars + "颗星");
        answer.addProperty("current_month", shown);
        answer.add("calendar", weeks);
        return answer;
    }

    /** How much of today's lessons the user has done: status 2 once all are, and the card to share. */
    private static JsonObject progress(Call call) {
        int total = 0;
        int done = 0;
        int days = 0;
        for (JsonObject plan : plans(call)) {
            total += plan.getAsJsonArray("plan_items").size();
            done += countDone(plan);
            days = Math.max(days, plan.get("learning_days").getAsInt());
        }
        boolean all = total > 0 && done == total;
        JsonObject answer = new JsonObject();
        answer.addProperty("done", done);
        answer.addProperty("status", all ? 2 : 1);
        answer.addProperty("percentage", String.valueOf(total == 0 ? 0 : done * 100 / total));
        answer.addProperty("title", all ? "今日计划已完成" : "今日学习计划");
        answer.addProperty("text", all ? "今日" + total + "节课全部学完，真棒！" : "今日已完成" + done + "节，继续加油！");
        JsonObject share = new JsonObject();
        share.add("user_name", call.user.get("username"));
        share.add("avatar", call.user.get("avatar"));
        share.addProperty("learning_days", days);
        share.addProperty("daily_num", total);
        share.addProperty("completed_num", done);
        share.addProperty("app_text", "音乐课堂");
        share.addProperty("qr_code_url", "{base}/files/qr.png");
        share.addProperty("date_text", today("M月d日"));
        share.addProperty("text", "坚持学习第" + days + "天");
        share.addProperty("app_desc", "扫码一起学音乐");
        answer.add("share_data", share);
        return answer;
    }

    /** Makes or changes the user's plan for a bought course; today's lessons start again when the start or the count changes. */
    private static JsonObject savePlan(Call call, int courseId, int daily, String start) {
        JsonObject b = boughtCourse(call, courseId);
        List<JsonObject> lessons = lessons(call, courseId);
        if (daily < 1 || daily > lessons.size()) {
            throw new Call.Refused(99999, "每日节数需在1到" + lessons.size() + "节之间");
        }
        if (lesson(lessons, start) == null) {
            throw new Call.Refused(99999, "未找到该课时");
        }
        JsonObject plan = plan(call, courseId);
        if (plan != null && plan.get("daily_num").getAsInt() == daily && text(plan, "id_sign").equals(start)) {
            return plan;
        }
        if (plan == null) {
            plan = courseInfo(call, b);
            plan.addProperty("user_id", Integer.parseInt(call.userId()));
            plan.addProperty("plan_config_id", courseId);
            plan.addProperty("is_open", false);
            plan.addProperty("learning_days", 0);
            plan = call.insert("study_plans", plan);
            plan.add("study_plan_id", plan.get("id"));
        }
        plan.addProperty("daily_num", daily);
        plan.addProperty("id_sign", start);
        plan.addProperty("date", today("yyyy-MM-dd"));
        plan.addProperty("is_complete", 0);
        int next = 0;
        for (JsonElement p : call.rows("study_plans")) {
            for (JsonElement i : p.getAsJsonObject().has("plan_items") ? p.getAsJsonObject().getAsJsonArray("plan_items") : new JsonArray()) {
                next = Math.max(next, i.getAsJsonObject().get("plan_item_id").getAsInt());
            }
        }
        JsonArray items = new JsonArray();
        for (int i = lessons.indexOf(lesson(lessons, start)); i < lessons.size() && items.size() < daily; i++) {
            JsonObject lesson = lessons.get(i);
            JsonObject item = new JsonObject();
            item.add("plan_id", plan.get("study_plan_id"));
            item.add("lesson_id", lesson.get("id"));
            item.addProperty("plan_item_id", ++next);
            item.add("lesson_title", lesson.get("lesson_title"));
            item.add("lesson_url", lesson.get("lesson_url"));
            item.add("type", lesson.get("type"));
            item.add("lesson_type", lesson.get("type"));
            item.add("file_length", lesson.get("file_length_text"));
            item.add("file_length_text", lesson.get("file_length_text"));
            item.addProperty("play_time", 0);
            item.addProperty("is_complete", 0);
            item.add("sponsor_name", plan.get("sponsor_name"));
            items.add(item);
        }
        plan.add("plan_items", items);
        return plan;
    }

    /** The "data" parameter: the list of courses the screen sends as JSON. */
    private static JsonArray sentList(Call call) {
        call.signedIn();
        try {
            return new JsonParser().parse(call.param("data", "[]")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Call.Refused(300004, "参数不正确");
        }
    }

    /** Adds a course of the course list that the signed-in user paid for to their bought_courses, a lesson a day of its first lesson's minutes. */
    static void buy(Call call, String courseId) {
        int id = Integer.parseInt(courseId);
        if (call.find("courses", "course_id", id) != null && bought(call).stream().noneMatch(b -> b.get("course_id").getAsInt() == id)) {
            List<JsonObject> lessons = lessons(call, id);
            String[] length = lessons.isEmpty() ? new String[]{"0", "0"} : text(lessons.get(0), "file_length_text").split(":");
            JsonObject row = new JsonObject();
            row.addProperty("course_id", id);
            row.addProperty("daily_num", 1);
            row.addProperty("is_actual", 0);
            row.addProperty("first_duration", Math.round(Integer.parseInt(length[0]) + Integer.parseInt(length[1]) / 60f));
            call.insert("bought_courses", row);
        }
    }

    /** The signed-in user's rows of bought_courses. */
    private static List<JsonObject> bought(Call call) {
        return ownRows(call, "bought_courses");
    }

    private static List<JsonObject> plans(Call call) {
        return ownRows(call, "study_plans");
    }

    private static List<JsonObject> ownRows(Call call, String table) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : call.rows(table)) {
            if (text(e.getAsJsonObject(), "user_id").equals(call.userId())) {
                rows.add(e.getAsJsonObject());
            }
        }
        return rows;
    }

    private static JsonObject boughtCourse(Call call, int courseId) {
        for (JsonObject b : bought(call)) {
            if (b.get("course_id").getAsInt() == courseId) {
                return b;
            }
        }
        throw new Call.Refused(99999, "未购买该课程");
    }

    private static JsonObject plan(Call call, int courseId) {
        for (JsonObject plan : plans(call)) {
            if (plan.get("course_id").getAsInt() == courseId) {
                return plan;
            }
        }
        return null;
    }

    /** The course's id, title, picture and teacher from the course list. */
    private static JsonObject courseInfo(Call call, JsonObject bought) {
        JsonObject course = call.get("courses", "course_id", bought.get("course_id").getAsString(), "未找到相关内容");
        JsonObject info = new JsonObject();
        info.add("course_id", course.get("course_id"));
        info.add("course_img", course.get("course_img"));
        info.add("course_title", course.get("course_title"));
        info.add("sponsor_name", course.get("sponsor_name"));
        return info;
    }

    /** The course's lessons in their order. */
    private static List<JsonObject> lessons(Call call, int courseId) {
        List<JsonObject> lessons = new ArrayList<>();
        for (JsonElement e : call.rows("plan_lessons")) {
            if (e.getAsJsonObject().get("course_id").getAsInt() == courseId) {
                lessons.add(e.getAsJsonObject());
            }
        }
        lessons.sort((a, b) -> a.get("sign").getAsInt() - b.get("sign").getAsInt());
        return lessons;
    }

    private static JsonObject lesson(List<JsonObject> lessons, String idSign) {
        for (JsonObject lesson : lessons) {
            if (text(lesson, "id_sign").equals(idSign)) {
                return lesson;
            }
        }
        return null;
    }

    private static int countDone(JsonObject plan) {
        int done = 0;
        for (JsonElement e : plan.getAsJsonArray("plan_items")) {
            done += e.getAsJsonObject().get("is_complete").getAsInt() == 1 ? 1 : 0;
        }
        return done;
    }

    private static String today(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }
}

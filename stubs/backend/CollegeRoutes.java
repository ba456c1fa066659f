// Part of the backend stand-in: the FX college and practice trainer routes whose answers are worked out in code.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static backend.Call.text;

public final class CollegeRoutes {

    private static final String[] WEEK_TEXTS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    private CollegeRoutes() {
    }

    // ---- verification ----

    /** Where the college entry leads: by the user's verification record and, once approved, their subjects. */
    public static JsonElement getUserAuthStatus(Call c) {
        JsonObject record = auth(c);
        JsonObject info = new JsonObject();
        String next = "auth";
        if (record != null) {
            next = record.get("status").getAsInt() != 2 ? "wait-audit" : ownSubjects(c).size() == 0 ? "subject-select" : "college-home";
            JsonObject content = new JsonObject();
            content.addProperty("is_use", 1);
            content.add("status", record.get("status"));
            content.add("status_text", record.get("status_text"));
            content.addProperty("type", 1);
            info.add("content", content);
        }
        info.addProperty("next_page", next);
        JsonObject data = new JsonObject();
        data.addProperty("emergency_contact", 1);
        data.add("auth_info", info);
        return data;
    }

    /** Stores the student's details as their verification record, waiting for the school's audit. */
    public static JsonElement identityAuth(Call c) {
        JsonObject record = auth(c);
        if (record == null) {
            record = c.insert("fx_student_auths", new JsonObject());
        }
        for (Map.Entry<String, String> p : c.params.entrySet()) {
            record.addProperty(p.getKey(), p.getValue());
        }
        record.addProperty("status", 1);
        record.addProperty("status_text", "资料已提交，待学校审核");
        JsonObject info = new JsonObject();
        info.add("status", record.get("status"));
        info.add("status_text", record.get("status_text"));
        JsonObject data = new JsonObject();
        data.add("status_info", info);
        return data;
    }

    /** The home's tabs (today, tasks, questions) and the user's own subjects. */
    public static JsonElement getUserSubjects(Call c) {
        JsonArray subjects = new JsonArray();
        for (JsonElement e : c.rows("fx_user_subjects")) {
            if (!e.getAsJsonObject().has("user_id")) {
                subjects.add(e);
            }
        }
        subjects.addAll(ownSubjects(c));
        JsonObject data = new JsonObject();
        data.add("subject_info", subjects);
        return data;
    }

    /** The days of this week, the chosen one (today unless a week day is asked for) highlighted, and its courses. */
    public static JsonElement getMyCourseCalendar(Call c) {
        c.signedIn();
        Calendar day = Calendar.getInstance();
        int today = (day.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
        int chosen = c.param("week", "").matches("[1-7]") ? Integer.parseInt(c.param("week")) : today;
        day.add(Calendar.DAY_OF_MONTH, 1 - today);
        JsonArray weeks = new JsonArray();
        for (int week = 1; week <= 7; week++) {
            JsonObject item = new JsonObject();
            item.addProperty("week", week);
            item.addProperty("week_text", WEEK_TEXTS[week - 1]);
            item.addProperty("date", new SimpleDateFormat("MM-dd").format(day.getTime()));
            item.addProperty("is_choice", week == chosen ? 1 : 0);
            weeks.add(item);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        JsonArray courses = new JsonArray();
        for (JsonObject row : rowsWhere(c, "fx_calendar_courses", "week", chosen + "")) {
            courses.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("week_info", weeks);
        data.add("today_courses", courses);
        return data;
    }

    // ---- questions and course tasks ----

    /** A question with the photos uploaded for it (keys of the upload host, served under files/). */
    public static JsonElement putQuestion(Call c) {
        JsonObject row = new JsonObject();
        row.addProperty("schedule_id", c.param("schedule_id", ""));
        row.addProperty("content", c.param("content", ""));
        JsonArray imgs = new JsonArray();
        for (String key : c.values("imgs")) {
            imgs.add("{base}/files/" + key);
        }
        row.add("question_imgs", imgs);
        JsonObject answer = new JsonObject();
        answer.addProperty("answer_avatar", "");
        answer.addProperty("answer_name", "");
        answer.addProperty("answer_time", "");
        answer.addProperty("answer_content", "");
        answer.addProperty("is_show", 0);
        answer.add("answer_imgs", new JsonArray());
        row.add("answer", answer);
        row = c.insert("fx_questions", row);
        row.addProperty("question_id", row.get("id").getAsString());
        return row;
    }

    /** Grades a course task's answers, keeps them as the user's records and marks the task done with its score. */
    public static JsonElement handOverTask(Call c) {
        String taskId = c.param("schedule_task_id", "");
        JsonObject task = c.get("fx_tasks", "task_id", taskId, "未找到该作业");
        Map<String, String> own = answers(c.param("answer"));
        JsonArray records = c.rows("fx_task_records");
        for (int i = records.size() - 1; i >= 0; i--) {
            JsonObject row = records.get(i).getAsJsonObject();
            if (text(row, "user_id").equals(c.userId()) && text(row, "schedule_task_id").equals(taskId)) {
                records.remove(i);
            }
        }
        List<JsonObject> exercises = rowsWhere(c, "fx_task_exercises", "schedule_task_id", taskId);
        int right = 0;
        for (JsonObject exercise : exercises) {
            JsonObject record = graded(exercise, optionNo(exercise, own.get(text(exercise, "exercise_id"))));
            record.addProperty("schedule_task_id", taskId);
            right += record.get("status").getAsInt();
            c.insert("fx_task_records", record);
        }
        int score = score(right, exercises.size());
        c.set("fx_tasks", task, "task_status", new JsonPrimitive(1));
        c.set("fx_tasks", task, "go_text", new JsonPrimitive(score + "分"));
        JsonObject data = new JsonObject();
        data.addProperty("score", score + "");
        return data;
    }

    // ---- subject exams ----

    /** An exam's questions and the user's record for it (started now if they have none). */
    public static JsonElement getExercises(Call c) {
        JsonObject run = c.get("fx_dry_runs", "dry_run_id", c.param("dry_run_id"), "未找到该测验");
        JsonObject record = examRecord(c, text(run, "dry_run_id"));
        if (record == null) {
            record = new JsonObject();
            record.addProperty("dry_run_id", text(run, "dry_run_id"));
            record.addProperty("status", 0);
            record.addProperty("status_text", "未交卷");
            record.addProperty("score", "");
            record = c.insert("fx_exam_records", record);
            record.addProperty("exam_record_id", record.get("id").getAsString());
        }
        JsonArray exercises = new JsonArray();
        for (JsonObject exercise : rowsWhere(c, "fx_exercises", "dry_run_id", text(run, "dry_run_id"))) {
            exercises.add(exercise);
        }
        JsonObject data = new JsonObject();
        data.addProperty("dry_run_id", text(run, "dry_run_id"));
        data.addProperty("dry_run_title", text(run, "title"));
        data.addProperty("exam_record_id", text(record, "exam_record_id"));
        data.add("exercises", exercises);
        return data;
    }

    /** Grades the answers (option positions) against the exam's questions and stores the graded record. */
    public static JsonElement handOver(Call c) {
        JsonObject record = ownExamRecord(c, c.param("exam_record_id"));
        JsonObject run = c.get("fx_dry_runs", "dry_run_id", text(record, "dry_run_id"), "未找到该测验");
        Map<String, String> own = answers(c.param("content"));
        List<JsonObject> exercises = rowsWhere(c, "fx_exercises", "dry_run_id", text(run, "dry_run_id"));
        JsonArray graded = new JsonArray();
        int right = 0;
        for (JsonObject exercise : exercises) {
            JsonObject answer = graded(exercise, optionNo(exercise, own.get(text(exercise, "exercise_id"))));
            right += answer.get("status").getAsInt();
            graded.add(answer);
        }
        int score = score(right, exercises.size());
        JsonObject auth = auth(c);
        record.addProperty("score", score + "");
        record.addProperty("status", 1);
        record.addProperty("status_text", "已交卷");
        record.addProperty("user_name", text(c.user, "username"));
        record.addProperty("school_id", auth == null ? "" : text(auth, "school_id"));
        record.addProperty("time_text", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        record.add("answer_records", graded);

        boolean passed = score >= run.get("pass_score").getAsInt();
        JsonObject over = new JsonObject();
        over.addProperty("over_text", "已通过全部考试");
        over.addProperty("exercise_num", exercises.size());
        over.addProperty("right_num", right);
        over.addProperty("wrong_num", exercises.size() - right);
        over.addProperty("score", score + "");
        over.addProperty("dry_run_id", passed ? "0" : text(run, "dry_run_id"));
        over.addProperty("title", passed ? "恭喜通过" + text(run, "title") : text(run, "title") + "未通过");
        over.addProperty("desc", "本次得分" + score + "分，及格线" + text(run, "pass_score") + "分");
        over.addProperty("status", passed ? 1 : 0);
        over.addProperty("time", 0);
        over.addProperty("go_on", passed ? 1 : 0);
        over.addProperty("go_on_text", "继续学习");
        over.addProperty("view_detail", 1);
        JsonObject data = new JsonObject();
        data.add("data", over);
        return data;
    }

    /** A handed-in exam: its score, its rank in the user's school and each answer against the right one. */
    public static JsonElement getAnswerRecords(Call c) {
        JsonObject record = ownExamRecord(c, c.param("exam_record_id"));
        JsonObject data = new JsonObject();
        data.addProperty("exam_record_id", text(record, "exam_record_id"));
        data.addProperty("dry_run_id", text(record, "dry_run_id"));
        data.addProperty("score", text(record, "score"));
        data.add("answer_records", record.has("answer_records") ? record.get("answer_records") : new JsonArray());
        if (record.get("status").getAsInt() == 1) {
            int ranking = rank(ranked(c, text(record, "dry_run_id"), text(record, "school_id")), record);
            data.addProperty("ranking", ranking + "");
            data.addProperty("ranking_text", "本次测验排名第" + ranking);
        }
        return data;
    }

    /** The handed-in records of an exam by score, in the user's school ("in-school") or in every school. */
    public static JsonElement getExamRecords(Call c) {
        JsonObject run = c.get("fx_dry_runs", "dry_run_id", c.param("dry_run_id"), "未找到该测验");
        JsonObject mine = examRecord(c, text(run, "dry_run_id"));
        JsonObject auth = auth(c);
        String school = "in-school".equals(c.param("type")) ? auth == null ? "" : text(auth, "school_id") : null;
        List<JsonObject> ranked = ranked(c, text(run, "dry_run_id"), school);
        JsonArray records = new JsonArray();
        for (JsonObject record : ranked) {
            JsonObject item = new JsonObject();
            item.addProperty("user_name", text(record, "user_name"));
            item.addProperty("score", text(record, "score"));
            item.addProperty("no_text", "第" + rank(ranked, record) + "名");
            item.addProperty("time_text", text(record, "time_text"));
            records.add(item);
        }
        boolean shown = mine != null && ranked.contains(mine);
        JsonObject own = new JsonObject();
        own.addProperty("user_name", text(c.user, "username"));
        own.addProperty("score", shown ? text(mine, "score") : "");
        own.addProperty("is_show", shown ? 1 : 0);
        own.addProperty("sort_text", shown ? "第" + rank(ranked, mine) + "名" : "");
        JsonObject data = new JsonObject();
        data.addProperty("user_subject_id", text(run, "user_subject_id"));
        data.add("own_record", own);
        data.add("exam_records", records);
        return data;
    }

    /** A stage's score: the average of the user's handed-in exams of that subject and stage, and those exams. */
    public static JsonElement getUserTotalScore(Call c) {
        JsonArray records = new JsonArray();
        int sum = 0;
        for (JsonObject run : rowsWhere(c, "fx_dry_runs", "user_subject_id", c.param("user_subject_id", ""))) {
            JsonObject record = examRecord(c, text(run, "dry_run_id"));
            if (!text(run, "level_id").equals(c.param("level_id", "")) || record == null || record.get("status").getAsInt() != 1) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("dry_run_id", text(run, "dry_run_id"));
            item.addProperty("title", text(run, "title"));
            item.addProperty("score", text(record, "score"));
            item.addProperty("time_text", text(record, "time_text"));
            item.addProperty("exam_record_id", text(record, "exam_record_id"));
            item.addProperty("status", 1);
            records.add(item);
            sum += Integer.parseInt(text(record, "score"));
        }
        JsonObject own = new JsonObject();
        own.addProperty("own_score", records.size() == 0 ? "0" : Math.round((float) sum / records.size()) + "");
        own.addProperty("score_desc", "本阶段已完成" + records.size() + "次测验");
        JsonObject data = new JsonObject();
        data.add("own_data", own);
        data.add("exam_records", records);
        return data;
    }

    // ---- linked accounts ----

    /** Whether a mobile number may be linked: a valid number, not the user's own, not linked yet. */
    public static JsonElement checkMobile(Call c) {
        String mobile = c.param("mobile", "");
        if (!mobile.matches("1\\d{10}")) {
            throw new Call.Refused(300004, "手机号不正确");
        }
        if (mobile.equals(text(c.signedIn(), "mobile"))) {
            throw new Call.Refused(99999, "不能绑定自己的手机号");
        }
        for (JsonObject row : bindings(c)) {
            if (mobile.equals(text(row, "mobile"))) {
                throw new Call.Refused(99999, "该手机号已绑定");
            }
        }
        return new JsonObject();
    }

    /** Links the mobile number once the SMS code sent to it is checked. */
    public static JsonElement bindingUser(Call c) {
        checkMobile(c);
        String mobile = c.param("mobile");
        try {
            c.checkCode(mobile, c.param("mobile_code"));
        } catch (Call.Refused wrong) {
            throw new Call.Refused(99999, wrong.getMessage());
        }
        JsonObject user = c.find("users", "mobile", mobile);
        JsonObject row = new JsonObject();
        row.addProperty("student_user_id", c.userId());
        row.addProperty("user_id", user == null ? "" : text(user, "user_id"));
        row.addProperty("mobile", mobile);
        row = c.insert("fx_bind_users", row);
        if (user == null) {
            row.addProperty("user_id", row.get("id").getAsString());
        }
        return row;
    }

    public static JsonElement getBindingUsers(Call c) {
        JsonObject auth = auth(c);
        JsonObject info = new JsonObject();
        info.addProperty("student_id", auth == null ? "" : text(auth, "id"));
        info.addProperty("mobile", text(c.user, "mobile"));
        JsonArray users = new JsonArray();
        for (JsonObject row : bindings(c)) {
            users.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("user_info", info);
        data.add("bind_users", users);
        return data;
    }

    public static JsonElement unbindUser(Call c) {
        for (JsonObject row : bindings(c)) {
            if (text(row, "user_id").equals(c.param("user_id"))) {
                c.rows("fx_bind_users").remove(row);
                return new JsonObject();
            }
        }
        throw new Call.Refused(99999, "未找到该绑定账号");
    }

    // ---- practice trainer ----

    /** The user's trainers (of a category, "0" for all) and, to add, the trainers of their categories they have not joined. */
    public static JsonElement getMyTrainers(Call c) {
        String category = c.param("category_id", "0");
        String chosen = text(c.signedIn(), "category_ids");
        JsonArray mine = new JsonArray();
        JsonArray recommended = new JsonArray();
        for (JsonObject trainer : c.view("pr_trainers")) {
            String of = text(trainer, "category_id");
            if (!"0".equals(category) && !category.equals(of)) {
                continue;
            }
            if (trainer.get("is_mine").getAsInt() == 1) {
                mine.add(trainer);
            } else if (!"0".equals(category) || chosen.isEmpty() || Arrays.asList(chosen.split(",")).contains(of)) {
                recommended.add(trainer);
            }
        }
        int studied = 0;
        for (JsonObject progress : rowsWhere(c, "pr_progress", "user_id", c.userId())) {
            JsonObject trainer = c.find("pr_trainers", "trainer_id", text(progress, "trainer_id"));
            studied += "0".equals(category) || trainer != null && category.equals(text(trainer, "category_id")) ? 1 : 0;
        }
        JsonObject study = new JsonObject();
        study.addProperty("study_num", studied + "");
        study.addProperty("bg_img", "{base}/files/practice_bg.png");
        study.addProperty("study_title", "已练习");
        study.addProperty("empty_text", "还没有练习记录");
        JsonObject data = new JsonObject();
        data.add("trainers", mine);
        data.add("recommend_trainers", recommended);
        data.add("study_info", study);
        return data;
    }

    /** The lessons picked for a practice session, in order, each with its place, neighbours and start in the session. */
    public static JsonElement getTrainerVideos(Call c) {
        JsonObject record = c.get("pr_records", "trainer_record_id", c.param("trainer_record_id"), "未找到该练习");
        if (!text(record, "user_id").equals(c.userId())) {
            throw new Call.Refused(99999, "未找到该练习");
        }
        List<String> picked = Arrays.asList(text(record, "course_ids").split(","));
        List<JsonObject> videos = new ArrayList<>();
        for (JsonObject video : rowsWhere(c, "pr_videos", "trainer_id", text(record, "trainer_id"))) {
            if (picked.contains(text(video, "trainer_course_id"))) {
                videos.add(video.deepCopy());
            }
        }
        JsonArray answer = new JsonArray();
        int start = 0;
        for (int i = 0; i < videos.size(); i++) {
            JsonObject video = videos.get(i);
            video.addProperty("progress_text", (i + 1) + "/" + videos.size());
            video.addProperty("prev", i - 1);
            video.addProperty("next", i + 1 < videos.size() ? i + 1 : -1);
            video.addProperty("duration_start", start);
            start += Integer.parseInt(text(video, "video_duration"));
            answer.add(video);
        }
        JsonObject data = new JsonObject();
        data.add("trainer_videos", answer);
        return data;
    }

    /** The user's practice: lessons in all, the last seven days, this week's ranking and an unfinished session to resume. */
    public static JsonElement getMyTrainerData(Call c) {
        List<JsonObject> mine = rowsWhere(c, "pr_progress", "user_id", c.userId());
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -6);
        JsonArray days = new JsonArray();
        for (int i = 0; i < 7; i++) {
            String date = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
            int num = 0;
            for (JsonObject progress : mine) {
                num += text(progress, "created_at").startsWith(date) ? 1 : 0;
            }
            JsonObject item = new JsonObject();
            item.addProperty("date", date);
            item.addProperty("date_no", day.get(Calendar.DAY_OF_MONTH) + "日");
            item.addProperty("num", num + "");
            days.add(item);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }

        String monday = period("week", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        Map<String, Integer> counts = new LinkedHashMap<>();
        Map<String, String> avatars = new LinkedHashMap<>();
        for (JsonElement e : c.rows("pr_progress")) {
            JsonObject progress = e.getAsJsonObject();
            if (period("week", text(progress, "created_at")).equals(monday)) {
                counts.merge(text(progress, "user_id"), 1, Integer::sum);
                avatars.put(text(progress, "user_id"), text(progress, "avatar"));
            }
        }
        List<String> top = new ArrayList<>(counts.keySet());
        top.sort((a, b) -> counts.get(b) - counts.get(a));
        JsonArray topUsers = new JsonArray();
        for (int i = 0; i < Math.min(3, top.size()); i++) {
            topUsers.add(avatars.get(top.get(i)));
        }
        int no = counts.containsKey(c.userId()) ? top.indexOf(c.userId()) + 1 : 0;
        JsonObject weekTop = new JsonObject();
        weekTop.addProperty("top_url", "{base}/files/practice_top.html");
        weekTop.addProperty("top_no", no + "");
        weekTop.addProperty("top_no_text", no == 0 ? "本周还没有练习" : "本周第" + no + "名");
        weekTop.add("top_users", topUsers);

        JsonObject last = mine.isEmpty() ? null : mine.get(mine.size() - 1);
        boolean unfinished = last != null && !"yes".equals(text(last, "is_over"));
        JsonObject lastTime = new JsonObject();
        lastTime.addProperty("tip_text", unfinished ? "上次的练习还没有完成，继续练习吗？" : "");
        lastTime.addProperty("trainer_record_id", unfinished ? text(last, "trainer_record_id") : "");
        lastTime.addProperty("trainer_video_id", unfinished ? text(last, "trainer_video_id") : "");
        lastTime.addProperty("is_tip", unfinished ? 1 : 0);

        JsonObject data = new JsonObject();
        data.addProperty("total_num", mine.size() + "");
        data.addProperty("is_filled", c.user.has("is_filled") ? c.user.get("is_filled").getAsInt() : 0);
        data.add("week_top", weekTop);
        data.add("last_time", lastTime);
        data.add("seven_days", days);
        return data;
    }

    /**
     * The user's practice by day, week or month: seven periods with lessons before "time_limit" (the
     * latest when it is empty), oldest first, and the start of the oldest as the next "time_limit".
     */
    public static JsonElement dataStatistics(Call c) {
        String type = c.param("type", "day");
        TreeMap<String, List<JsonObject>> periods = new TreeMap<>();
        for (JsonObject progress : rowsWhere(c, "pr_progress", "user_id", c.userId())) {
            periods.computeIfAbsent(period(type, text(progress, "created_at")), k -> new ArrayList<>()).add(progress);
        }
        int most = 1;
        for (List<JsonObject> lessons : periods.values()) {
            most = Math.max(most, lessons.size());
        }
        String limit = c.param("time_limit", "");
        List<String> page = new ArrayList<>();
        for (String start : periods.descendingKeySet()) {
            if (page.size() < 7 && (limit.isEmpty() || start.compareTo(limit) < 0)) {
                page.add(0, start);
            }
        }
        JsonArray bars = new JsonArray();
        for (String start : page) {
            List<JsonObject> lessons = periods.get(start);
            JsonArray finished = new JsonArray();
            for (JsonObject lesson : lessons) {
                if ("yes".equals(text(lesson, "is_over"))) {
                    JsonObject trainer = c.find("pr_trainers", "trainer_id", text(lesson, "trainer_id"));
                    JsonObject video = c.find("pr_videos", "trainer_video_id", text(lesson, "trainer_video_id"));
                    JsonObject item = new JsonObject();
                    item.addProperty("trainer_record_id", text(lesson, "trainer_record_id"));
                    item.addProperty("title", (trainer == null ? "" : text(trainer, "title")) + (video == null ? "" : "·" + text(video, "title")));
                    item.addProperty("time_text", format(text(lesson, "created_at"), "M月d HH:mm"));
                    finished.add(item);
                }
            }
            Calendar at = calendar(start);
            JsonObject bar = new JsonObject();
            bar.addProperty("no", ("day".equals(type) ? at.get(Calendar.DAY_OF_MONTH)
                    : "week".equals(type) ? at.get(Calendar.WEEK_OF_YEAR) : at.get(Calendar.MONTH) + 1) + "");
            bar.addProperty("text", bar.get("no").getAsString() + ("day".equals(type) ? "日" : "week".equals(type) ? "周" : "月"));
            if ("week".equals(type)) {
                bar.addProperty("text", "第" + bar.get("text").getAsString());
            }
            bar.addProperty("percentage", String.format(java.util.Locale.ROOT, "%.2f", (float) lessons.size() / most));
            bar.addProperty("study_num", lessons.size() + "");
            bar.addProperty("finish_num", finished.size() + "");
            bar.add("finish_records", finished);
            bars.add(bar);
        }
        JsonObject data = new JsonObject();
        data.add("trainer_data", bars);
        data.addProperty("time_limit", page.isEmpty() ? limit.isEmpty() ? new SimpleDateFormat("yyyyMMdd").format(new Date()) : limit : page.get(0));
        data.addProperty("bg_url", "{base}/files/practice_chart.png");
        return data;
    }

    // ---- helpers ----

    /** The signed-in user's verification record, or null. */
    private static JsonObject auth(Call c) {
        return c.find("fx_student_auths", "user_id", c.userId());
    }

    private static JsonArray ownSubjects(Call c) {
        JsonArray subjects = new JsonArray();
        for (JsonObject row : rowsWhere(c, "fx_user_subjects", "user_id", c.userId())) {
            subjects.add(row);
        }
        return subjects;
    }

    /** The user's record of an exam, or null. */
    private static JsonObject examRecord(Call c, String dryRunId) {
        for (JsonObject record : rowsWhere(c, "fx_exam_records", "dry_run_id", dryRunId)) {
            if (text(record, "user_id").equals(c.userId())) {
                return record;
            }
        }
        return null;
    }

    private static JsonObject ownExamRecord(Call c, String examRecordId) {
        JsonObject record = c.get("fx_exam_records", "exam_record_id", examRecordId, "未找到该考试记录");
        if (!text(record, "user_id").equals(c.userId())) {
            throw new Call.Refused(99999, "未找到该考试记录");
        }
        return record;
    }

    /** The handed-in records of an exam, best first; only those of one school unless school is null. */
    private static List<JsonObject> ranked(Call c, String dryRunId, String school) {
        List<JsonObject> ranked = new ArrayList<>();
        for (JsonObject record : rowsWhere(c, "fx_exam_records", "dry_run_id", dryRunId)) {
            if (record.get("status").getAsInt() == 1 && (school == null || school.equals(text(record, "school_id")))) {
                ranked.add(record);
            }
        }
        ranked.sort((a, b) -> Integer.parseInt(text(b, "score")) - Integer.parseInt(text(a, "score")));
        return ranked;
    }

    /** 1 + the number of records with a higher score. */
    private static int rank(List<JsonObject> ranked, JsonObject record) {
        int rank = 1;
        for (JsonObject other : ranked) {
            rank += Integer.parseInt(text(other, "score")) > Integer.parseInt(text(record, "score")) ? 1 : 0;
        }
        return rank;
    }

    private static List<JsonObject> bindings(Call c) {
        return rowsWhere(c, "fx_bind_users", "student_user_id", c.userId());
    }

    /** The answers the app sends, a JSON list of {exercise_id, own_answer}, by exercise. */
    private static Map<String, String> answers(String json) {
        Map<String, String> own = new LinkedHashMap<>();
        if (json != null && !json.isEmpty()) {
            for (JsonElement e : new JsonParser().parse(json).getAsJsonArray()) {
                JsonObject answer = e.getAsJsonObject();
                own.put(text(answer, "exercise_id"), text(answer, "own_answer"));
            }
        }
        return own;
    }

    /** The option an answer names, by its letter or by its position among the options. */
    private static String optionNo(JsonObject exercise, String own) {
        JsonArray options = exercise.getAsJsonArray("contents");
        for (JsonElement option : options) {
            if (text(option.getAsJsonObject(), "option_no").equals(own)) {
                return own;
            }
        }
        if (own != null && own.matches("\\d+") && Integer.parseInt(own) < options.size()) {
            return text(options.get(Integer.parseInt(own)).getAsJsonObject(), "option_no");
        }
        return "";
    }

    /** A question with the user's option and the right one. */
    private static JsonObject graded(JsonObject exercise, String own) {
        String answer = text(exercise, "answer");
        boolean right = answer.equals(own);
        JsonObject record = new JsonObject();
        record.add("exercise_id", exercise.get("exercise_id"));
        record.add("type", exercise.get("type"));
        record.add("title", exercise.get("title_data"));
        record.add("title_data", exercise.get("title_data"));
        record.add("contents", exercise.get("contents"));
        record.addProperty("analysis", text(exercise, "analysis"));
        record.addProperty("answer", answer);
        record.addProperty("answer_text", answer);
        record.addProperty("own_answer", own);
        record.addProperty("own_answer_text", own.isEmpty() ? "未作答" : own);
        record.addProperty("status", right ? 1 : 0);
        record.addProperty("status_text", right ? "正确" : "错误");
        return record;
    }

    private static int score(int right, int count) {
        return count == 0 ? 0 : Math.round(100f * right / count);
    }

    /** The stored rows whose column holds the value. */
    private static List<JsonObject> rowsWhere(Call c, String table, String column, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : c.rows(table)) {
            if (text(e.getAsJsonObject(), column).equals(value)) {
                rows.add(e.getAsJsonObject());
            }
        }
        return rows;
    }

    /** The start (yyyyMMdd) of the day, week (from Monday) or month of a "yyyy-MM-dd..." time. */
    private static String period(String type, String time) {
        Calendar at = calendar(format(time, "yyyyMMdd"));
        if ("week".equals(type)) {
            at.add(Calendar.DAY_OF_MONTH, -((at.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        } else if ("month".equals(type)) {
            at.set(Calendar.DAY_OF_MONTH, 1);
        }
        return new SimpleDateFormat("yyyyMMdd").format(at.getTime());
    }

    private static Calendar calendar(String yyyyMMdd) {
        Calendar at = Calendar.getInstance();
        at.setFirstDayOfWeek(Calendar.MONDAY);
        at.setMinimalDaysInFirstWeek(4);
        try {
            at.setTime(new SimpleDateFormat("yyyyMMdd").parse(yyyyMMdd));
        } catch (ParseException e) {
            throw new IllegalArgumentException(yyyyMMdd, e);
        }
        return at;
    }

    /** A "yyyy-MM-dd" or "yyyy-MM-dd HH:mm:ss" time in another pattern. */
    private static String format(String time, String pattern) {
        try {
            return new SimpleDateFormat(pattern).format(new SimpleDateFormat(time.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd").parse(time));
        } catch (ParseException e) {
            throw new IllegalArgumentException(time, e);
        }
    }
}

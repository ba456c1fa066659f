// Routes of the backend stand-in worked out in code for the circle (circles, members, posts, comments, complaints) and the messages.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import static backend.Call.text;

/**
 * A circle's members are the rows of coterie_users (role_type 1 owner, 2 admin, 3 member); the signed-in
 * user's own role in a circle, whether they follow it and whether they may post come from their row there.
 * Referendums (referendum_records of type 2, a recall, and 3, a bid to join the team) are open while their
 * status is 1, and each member votes once (referendum_votes). A comment that answers another is stored
 * under the top-level comment of that thread (parent_id) and names the comment it answers (be_commented_id).
 */
public final class CircleRoutes {

    private static final String[] ROLES = {"", "圈主", "管理员", "成员"};
    private static final String[] BUTTONS = {"", "转让圈子", "放弃管理员身份", "发起罢免", "罢免", "投票", "", "", ""};
    private static final int TEAM_SIZE = 5;

    private CircleRoutes() {
    }

    // ---- circles ----

    public static JsonElement getHotCoteries(Call c) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : c.rows("coteries")) {
            if (num(e.getAsJsonObject(), "show_in") == 1) {
                rows.add(coterie(c, e.getAsJsonObject()));
            }
        }
        rows.sort((a, b) -> num(b, "care_num") - num(a, "care_num"));
        return c.page(rows, "coteries");
    }

    public static JsonElement getMyCoteries(Call c) {
        String me = c.userId();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : c.rows("coteries")) {
            if (member(c, text(e.getAsJsonObject(), "coterie_id"), me) != null) {
                rows.add(coterie(c, e.getAsJsonObject()));
            }
        }
        return c.page(rows, "coterie_users");
    }

    /** The circles a user belongs to (user_id), with that user's role in each, of a category, or whose title holds the text. */
    public static JsonElement getCoteries(Call c) {
        String user = c.param("user_id", "");
        String category = c.param("category_id", "");
        String title = c.param("title", "");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : c.rows("coteries")) {
            JsonObject row = e.getAsJsonObject();
            JsonObject m = user.isEmpty() ? null : member(c, text(row, "coterie_id"), user);
            if ((user.isEmpty() || m != null)
                    && (category.isEmpty() || text(row, "category_id").equals(category))
                    && text(row, "title").contains(title)) {
                JsonObject shown = coterie(c, row);
                if (m != null) {
                    setRole(shown, num(m, "role_type"));
                }
                rows.add(shown);
            }
        }
        return c.page(rows, "coteries");
    }

    public static JsonElement getCoterieCounts(Call c) {
        int coteries = 0;
        for (JsonElement e : c.rows("coterie_users")) {
            coteries += text(e.getAsJsonObject(), "user_id").equals(me(c)) ? 1 : 0;
        }
        JsonObject counts = new JsonObject();
        counts.addProperty("count_coteries", coteries);
        counts.addProperty("count_users", followed(c).size());
        counts.addProperty("count_comments", String.valueOf(c.user == null ? 0 : repliesToMe(c).size()));
        return counts;
    }

    public static JsonElement getCoterieDetail(Call c) {
        JsonObject row = coterieRow(c, c.param("coterie_id"));
        String id = text(row, "coterie_id");
        List<JsonObject> team = new ArrayList<>();
        JsonArray admins = new JsonArray();
        for (JsonObject m : members(c, id)) {
            JsonObject record = openRecord(c, id, text(m, "user_id"));
            if (num(m, "role_type") < 3 || record != null && num(record, "type") == 3) {
                team.add(teamMember(c, row, m, record));
            }
            if (num(m, "role_type") == 2) {
                JsonObject admin = new JsonObject();
                admin.add("user_id", m.get("user_id"));
                admin.add("avatar", m.get("avatar"));
                admin.add("username", m.get("username"));
                admin.addProperty("mobile", "");
                admin.addProperty("email", "");
                admins.add(admin);
            }
        }
        team.sort((a, b) -> rank(a) - rank(b));
        JsonArray teamArray = new JsonArray();
        team.forEach(teamArray::add);
        JsonObject detail = new JsonObject();
        detail.add("coterie", coterie(c, row));
        detail.add("admin_team", teamArray);
        detail.add("admin_users", admins);
        return detail;
    }

    public static JsonElement followCoterie(Call c) {
        c.signedIn();
        JsonObject row = coterieRow(c, c.param("coterie_id"));
        if (member(c, text(row, "coterie_id"), me(c)) == null) {
            join(c, row, 3);
            row.addProperty("care_num", num(row, "care_num") + 1);
        }
        return coterie(c, row);
    }

    /** Leaves every circle of coterie_ids[]; an owner has to hand the circle over first. */
    public static JsonElement delCoterieUsers(Call c) {
        c.signedIn();
        List<JsonObject> leaving = new ArrayList<>();
        for (String id : c.values("coterie_ids[]")) {
            JsonObject m = member(c, id, me(c));
            if (m != null && num(m, "role_type") == 1) {
                throw new Call.Refused(99999, "您是“" + text(coterieRow(c, id), "title") + "”的圈主，转让后才能取消关注");
            }
            if (m != null) {
                leaving.add(m);
            }
        }
        for (JsonObject m : leaving) {
            c.rows("coterie_users").remove(m);
            JsonObject row = coterieRow(c, text(m, "coterie_id"));
            row.addProperty("care_num", Math.max(0, num(row, "care_num") - 1));
        }
        return new JsonObject();
    }

    public static JsonElement addCoterie(Call c) {
        c.signedIn();
        JsonObject row = new JsonObject();
        row.addProperty("title", c.param("title", ""));
        row.addProperty("slogan", c.param("slogan", ""));
        row.addProperty("avatar", link(c.param("avatar", "")));
        setCategory(c, row, c.param("category_id", ""));
        row.addProperty("show_in", 2);
        row.addProperty("status", 1);
        row.addProperty("level", "1");
        row.addProperty("level_text", "Lv1/10");
        row.addProperty("level_percent", "0%");
        row.addProperty("level_progress_bar", 1);
        row.addProperty("care_num", 1);
        row.addProperty("dynamic_num", 0);
        row.addProperty("is_ban", 0);
        row.addProperty("ban_time", "");
        row.addProperty("notice", "");
        row.addProperty("have_red_dot", 0);
        row = c.insert("coteries", row);
        row.add("coterie_id", row.get("id"));
        join(c, row, 1);
        return coterie(c, row);
    }

    /** Sets what the owner or an admin sends: the announcement (even empty), and the info that is not empty. */
    public static JsonElement updateCoterie(Call c) {
        JsonObject row = coterieRow(c, c.param("coterie_id"));
        manager(c, row);
        if (c.params.containsKey("notice")) {
            row.addProperty("notice", c.param("notice"));
        }
        for (String column : new String[]{"title", "slogan"}) {
            if (!c.param(column, "").isEmpty()) {
                row.addProperty(column, c.param(column));
            }
        }
        if (!c.param("avatar", "").isEmpty()) {
            row.addProperty("avatar", link(c.param("avatar")));
        }
        if (!c.param("category_id", "").isEmpty()) {
            setCategory(c, row, c.param("category_id"));
        }
        return coterie(c, row);
    }

    /** The members other than the owner, grouped by the first letter of their names, and the circle's ban. */
    public static JsonElement getCoterieAllUsers(Call c) {
        JsonObject row = coterieRow(c, c.param("coterie_id"));
        TreeMap<String, JsonArray> groups = new TreeMap<>();
        for (JsonObject m : members(c, text(row, "coterie_id"))) {
            if (num(m, "role_type") != 1) {
                groups.computeIfAbsent(text(m, "firstword"), k -> new JsonArray()).add(m);
            }
        }
        JsonArray users = new JsonArray();
        for (Map.Entry<String, JsonArray> group : groups.entrySet()) {
            JsonObject g = new JsonObject();
            g.addProperty("title", group.getKey());
            g.add("item", group.getValue());
            users.add(g);
        }
        JsonObject result = new JsonObject();
        result.add("users", users);
        result.addProperty("is_ban", num(row, "is_ban"));
        return result;
    }

    /** The other members whose role is one of role_type[]. */
    public static JsonElement getCoterieUsers(Call c) {
        JsonObject row = coterieRow(c, c.param("coterie_id"));
        List<String> roles = c.values("role_type[]");
        List<JsonObject> users = new ArrayList<>();
        for (JsonObject m : members(c, text(row, "coterie_id"))) {
            if (!text(m, "user_id").equals(me(c)) && (roles.isEmpty() || roles.contains(text(m, "role_type")))) {
                users.add(m);
            }
        }
        return c.page(users, "users");
    }

    /**
     * A member's home: name, picture and motto from their account, their member card or their circle rows;
     * whether the signed-in user follows them (care_status 1, else 2), and neither follow nor complaint on one's own.
     */
    public static JsonElement personalInfo(Call c) {
        String user = c.param("user_id", "");
        JsonObject account = c.find("users", "id", user);
        JsonObject person = c.find("circle_members", "user_id", user);
        JsonObject membership = c.find("coterie_users", "user_id", user);
        if (account == null && person == null && membership == null) {
            throw new Call.Refused(99999, "用户不存在");
        }
        JsonObject seen = person == null ? new JsonObject() : c.view("circle_members", person);
        boolean own = user.equals(me(c));
        JsonObject info = new JsonObject();
        info.addProperty("name", first(text(account, "username"), text(seen, "name"), text(membership, "username")));
        info.addProperty("avatar", first(text(account, "avatar"), text(seen, "avatar"), text(membership, "avatar")));
        info.addProperty("slogan", first(text(account, "slogan"), text(seen, "slogan")));
        info.addProperty("bg_img", text(seen, "bg_img"));
        info.addProperty("care_num", num(seen, "care_num"));
        info.addProperty("care_status", own ? 0 : num(seen, "care_status") == 1 ? 1 : 2);
        info.addProperty("show_complaint", own ? 0 : person == null ? 1 : num(seen, "show_complaint"));
        JsonObject result = new JsonObject();
        result.add("personal_info", info);
        return result;
    }

    public static JsonElement addCoterieAdmin(Call c) {
        JsonObject row = coterieRow(c, c.param("coterie_id"));
        owner(c, row);
        JsonObject m = target(c, row, c.param("be_user_id"));
        setRole(m, 2);
        return new JsonObject();
    }

    /** Hands the circle to another member; the former owner stays in the team as an admin. */
    public static JsonElement updateCoterieUsers(Call c) {
        JsonObject row = coterieRow(c, c.param("coterie_id"));
        JsonObject mine = owner(c, row);
        JsonObject m = target(c, row, c.param("user_id"));
        setRole(m, 1);
        setRole(mine, 2);
        row.add("user_id", m.get("user_id"));
        return new JsonObject();
    }

    public static JsonElement giveUpAdminIdentity(Call c) {
        c.signedIn();
        JsonObject row = coterieRow(c, c.param("coterie_id"));
        JsonObject mine = member(c, text(row, "coterie_id"), me(c));
        if (mine == null || num(mine, "role_type") != 2) {
            throw new Call.Refused(99999, "您不是该圈子的管理员");
        }
        setRole(mine, 3);
        return new JsonObject();
    }

    /** Bans a member until the day ban_time names (year-month-day). */
    public static JsonElement banCoterieUser(Call c) {
        JsonObject row = coterieRow(c, c.param("coterie_id"));
        manager(c, row);
        JsonObject m = target(c, row, c.param("ban_user_id"));
        Date until;
        try {
            until = new SimpleDateFormat("yyyy-M-d").parse(c.param("ban_time", ""));
        } catch (ParseException e) {
            throw new Call.Refused(99999, "请选择禁言时间");
        }
        Date today;
        try {
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
            today = day.parse(day.format(new Date()));
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
        long days = Math.max(1, (until.getTime() - today.getTime()) / 86400000L);
        m.addProperty("is_ban", 1);
        m.addProperty("is_ban_text", "已禁言");
        m.addProperty("ban_time", days);
        m.addProperty("ban_time_text", "禁言剩余" + days + "天");
        return new JsonObject();
    }

    public static JsonElement cancelBanCoterieUser(Call c) {
        JsonObject row = coterieRow(c, c.param("coterie_id"));
        manager(c, row);
        JsonObject m = target(c, row, c.param("be_user_id"));
        m.addProperty("is_ban", 0);
        m.addProperty("is_ban_text", "未禁言");
        m.addProperty("ban_time", 0);
        m.addProperty("ban_time_text", "");
        return new JsonObject();
    }

    /**
     * A complaint about a team member (type 1, for the owner to handle), a recall (2) or a bid to join the
     * team (3, about the sender); recalls and bids open a referendum.
     */
    public static JsonElement addReferendumRecord(Call c) {
        c.signedIn();
        JsonObject row = coterieRow(c, c.param("coterie_id"));
        String id = text(row, "coterie_id");
        if (member(c, id, me(c)) == null) {
            throw new Call.Refused(99999, "请先关注该圈子");
        }
        String about = c.param("user_id", me(c));
        target(c, row, about);
        int type = Integer.parseInt(c.param("type", "1"));
        if (type != 1 && openRecord(c, id, about) != null) {
            throw new Call.Refused(99999, "该成员正在公投中");
        }
        JsonObject record = new JsonObject();
        record.add("coterie_id", row.get("coterie_id"));
        record.add("user_id", value(about));
        record.add("sponsor_id", value(me(c)));
        record.addProperty("type", type);
        record.addProperty("content", c.param("content", ""));
        record.add("tag_ids", array(c.values("tag_ids[]")));
        record.add("imgs", array(c.values("imgs[]")));
        record.addProperty("status", type == 1 ? 0 : 1);
        record.addProperty("status_text", type == 1 ? "待处理" : "公投中");
        record = c.insert("referendum_records", record);
        record.add("record_id", record.get("id"));
        return new JsonObject();
    }

    /** A member's vote on an open referendum: type 1 for, 2 against. */
    public static JsonElement addVote(Call c) {
        c.signedIn();
        JsonObject record = c.get("referendum_records", "id", c.param("record_id"), "公投不存在");
        if (num(record, "status") != 1) {
            throw new Call.Refused(99999, "公投已结束");
        }
        if (member(c, text(record, "coterie_id"), me(c)) == null) {
            throw new Call.Refused(99999, "关注圈子后才能投票");
        }
        if (vote(c, record) != 0) {
            throw new Call.Refused(99999, "您已投过票");
        }
        JsonObject vote = new JsonObject();
        vote.add("record_id", record.get("id"));
        vote.add("coterie_id", record.get("coterie_id"));
        vote.addProperty("type", "2".equals(c.param("type")) ? 2 : 1);
        c.insert("referendum_votes", vote);
        return new JsonObject();
    }

    // ---- search ----

    /** Posts, circles or members (type) whose text holds the word; a signed-in user's search is kept in their history. */
    public static JsonElement search(Call c) {
        String word = c.param("title", "");
        String type = c.param("type", "dynamic");
        if (c.user != null && !word.isEmpty()) {
            for (JsonObject record : history(c)) {
                if (text(record, "search_word").equals(word) && text(record, "type").equals(type)) {
                    c.rows("circle_search_records").remove(record);
                }
            }
            JsonObject record = new JsonObject();
            record.addProperty("search_word", word);
            record.addProperty("type", type);
            record = c.insert("circle_search_records", record);
            record.addProperty("coterie_search_id", text(record, "id"));
        }
        List<JsonObject> rows = new ArrayList<>();
        switch (type) {
            case "dynamic":
                Set<String> followed = followed(c);
                for (JsonElement e : c.rows("dynamics")) {
                    JsonObject row = e.getAsJsonObject();
                    if ((text(row, "title") + "\n" + text(row, "desc")).contains(word)) {
                        rows.add(dynamic(c, row, followed));
                    }
                }
                return c.page(rows, "coterie_dynamics");
            case "coterie":
                for (JsonElement e : c.rows("coteries")) {
                    JsonObject row = e.getAsJsonObject();
                    if ((text(row, "title") + "\n" + text(row, "slogan")).contains(word)) {
                        rows.add(coterie(c, row));
                    }
                }
                return c.page(rows, "coteries");
            case "user":
                for (JsonObject row : c.view("circle_members")) {
                    if (text(row, "username").contains(word)) {
                        rows.add(row);
                    }
                }
                return c.page(rows, "users");
            default:
                throw new Call.Refused(99999, "搜索类型不正确");
        }
    }

    /** The signed-in user's searches, the latest first (none for a guest). */
    public static JsonElement searchHistory(Call c) {
        JsonArray records = new JsonArray();
        List<JsonObject> mine = c.user == null ? new ArrayList<>() : history(c);
        for (int i = mine.size() - 1; i >= 0; i--) {
            records.add(mine.get(i));
        }
        JsonObject result = new JsonObject();
        result.add("coterie_searchs", records);
        return result;
    }

    public static JsonElement delOneSearchHistory(Call c) {
        c.signedIn();
        for (JsonObject record : history(c)) {
            if (text(record, "coterie_search_id").equals(c.param("coterie_search_id"))) {
                c.rows("circle_search_records").remove(record);
                return new JsonObject();
            }
        }
        throw new Call.Refused(99999, "搜索记录不存在");
    }

    public static JsonElement delAllSearchHistory(Call c) {
        c.signedIn();
        for (JsonObject record : history(c)) {
            c.rows("circle_search_records").remove(record);
        }
        return new JsonObject();
    }

    // ---- posts ----

    /**
     * Posts of a circle (coterie_id, 0 for all), of a member (user_id) or holding a title, newest first; the
     * tab list_category takes the questions ("question"), the other posts ("recommend") or the posts of the
     * people the user follows ("care").
     */
    public static JsonElement getDynamics(Call c) {
        String category = c.param("list_category", "");
        String coterieId = c.param("coterie_id", "0");
        String user = c.param("user_id", "");
        String title = c.param("title", "");
        Set<String> followed = followed(c);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : c.rows("dynamics")) {
            JsonObject row = e.getAsJsonObject();
            boolean question = num(row, "type") == 4;
            boolean anonymous = num(row, "anonymous") == 1;
            if (!coterieId.equals("0") && !text(row, "coterie_id").equals(coterieId)
                    || !user.isEmpty() && (anonymous || !text(row, "user_id").equals(user))
                    || !text(row, "title").contains(title)
                    || category.equals("recommend") && question
                    || category.equals("question") && !question
                    || category.equals("care") && (anonymous || !followed.contains(text(row, "user_id")))) {
                continue;
            }
            rows.add(dynamic(c, row, followed));
        }
        rows.sort((a, b) -> text(b, "created_at").compareTo(text(a, "created_at")));
        return c.page(rows, "coterie_dynamics");
    }

    public static JsonElement detailDynamic(Call c) {
        JsonObject row = c.get("dynamics", "dynamic_id", c.param("dynamic_id"), "帖子不存在");
        JsonObject dynamic = dynamic(c, row, followed(c));
        JsonObject result = new JsonObject();
        result.add("dynamic", dynamic);
        result.add("share_info", dynamic.get("share_info"));
        return result;
    }

    /** A post of type 1 (images), 2 (a video), 3 (a voice), 4 (a question) or 5 (text) with the files' links. */
    public static JsonElement addDynamic(Call c) {
        c.signedIn();
        JsonObject coterie = coterieRow(c, c.param("coterie_id"));
        int type = Integer.parseInt(c.param("type", "5"));
        JsonObject row = new JsonObject();
        row.add("coterie_id", coterie.get("coterie_id"));
        row.addProperty("type", type);
        row.addProperty("title", c.param("title", ""));
        row.addProperty("desc", c.param("desc", ""));
        row.addProperty("address", c.param("address", ""));
        row.addProperty("anonymous", "1".equals(c.param("anonymous")) ? 1 : 0);
        row.add("files", files(c.values("files"), type == 2 ? 2 : type == 3 ? 1 : 4));
        row.addProperty("like_num", 0);
        row.addProperty("is_like", 0);
        row.addProperty("be_user_id", 0);
        JsonArray category = new JsonArray();
        category.add(type == 4 ? "question" : "recommend");
        row.add("list_category", category);
        row = c.insert("dynamics", row);
        row.add("dynamic_id", row.get("id"));
        JsonObject share = new JsonObject();
        share.addProperty("can_share", 1);
        share.add("title", row.get("title"));
        share.addProperty("desc", "来自" + text(coterie, "title"));
        share.add("img", coterie.get("avatar"));
        share.addProperty("url", "{base}/files/dynamic.html?dynamic_id=" + text(row, "id"));
        row.add("share_info", share);
        coterie.addProperty("dynamic_num", num(coterie, "dynamic_num") + 1);
        return new JsonObject();
    }

    // ---- comments ----

    /**
     * The top-level comments of an item (relation_id, comment_type, sub_comment_type), each with its first
     * replies, or the replies under one comment (comment_id); comment_num counts the listed comments and
     * comment_count every comment of the item.
     */
    public static JsonElement getComments(Call c) {
        List<JsonObject> rows = new ArrayList<>();
        int all = 0;
        if (c.param("comment_id") != null) {
            rows = replies(c, c.param("comment_id"));
            all = rows.size();
        } else {
            for (JsonObject row : c.view("comments")) {
                if (matches(row, c, "relation_id") && matches(row, c, "comment_type") && matches(row, c, "sub_comment_type")) {
                    all++;
                    if (num(row, "parent_id") == 0) {
                        rows.add(withReplies(c, row));
                    }
                }
            }
        }
        JsonObject result = c.page(rows, "comments");
        JsonObject info = result.getAsJsonObject("page_info");
        result.addProperty("comment_num", rows.size());
        result.addProperty("comment_count", all);
        result.addProperty("comment_have_more", num(info, "page_no") < num(info, "total_page") ? 1 : 0);
        return result;
    }

    /**
     * A comment as it is sent (star, tags, files); be_commented_id naming a comment on the same item makes it
     * a reply to that comment.
     */
    public static JsonElement addComment(Call c) {
        c.signedIn();
        JsonObject row = new JsonObject();
        List<String> links = new ArrayList<>();
        for (Map.Entry<String, String> p : c.params.entrySet()) {
            if (p.getKey().equals("files") || p.getKey().equals("files[]")) {
                links.addAll(c.values(p.getKey()));
            } else if (p.getKey().endsWith("[]")) {
                row.add(p.getKey().substring(0, p.getKey().length() - 2), array(c.values(p.getKey())));
            } else {
                row.add(p.getKey(), p.getKey().endsWith("id") || p.getKey().endsWith("type") ? value(p.getValue()) : new JsonPrimitive(p.getValue()));
            }
        }
        row.add("files", files(links, 4));
        JsonObject answered = c.find("comments", "id", c.param("be_commented_id", "0"));
        if (answered != null && !(text(answered, "relation_id").equals(c.param("relation_id", ""))
                && text(answered, "comment_type").equals(c.param("comment_type", "")))) {
            answered = null;
        }
        return add(c, row, answered);
    }

    public static JsonElement addReply(Call c) {
        c.signedIn();
        JsonObject answered = c.get("comments", "id", c.param("comment_id"), "评论不存在");
        JsonObject row = new JsonObject();
        row.addProperty("content", c.param("content", ""));
        row.add("files", new JsonArray());
        return add(c, row, answered);
    }

    /** The comments of others on the user's posts and the replies to the user's comments that they have not marked read. */
    public static JsonElement getCommentsOnMe(Call c) {
        JsonArray comments = new JsonArray();
        for (JsonObject row : repliesToMe(c)) {
            JsonObject post = c.find("dynamics", "dynamic_id", text(row, "relation_id"));
            JsonObject dynamic = new JsonObject();
            JsonArray files = post.has("files") ? post.getAsJsonArray("files") : new JsonArray();
            dynamic.addProperty("cover_url", files.size() > 0 ? text(files.get(0).getAsJsonObject(), "cover_url") : "");
            dynamic.add("title", post.get("title"));
            dynamic.add("desc", post.get("desc"));
            dynamic.add("type", post.get("type"));
            dynamic.add("files", files);
            JsonObject reply = new JsonObject();
            reply.addProperty("comment_id", text(row, "id"));
            reply.addProperty("relation_id", text(row, "relation_id"));
            reply.addProperty("comment_type", text(row, "comment_type"));
            reply.add("username", row.get("username"));
            reply.add("avatar", row.get("avatar"));
            reply.add("createtime_desc", row.get("createtime_desc"));
            reply.add("content", row.get("content"));
            reply.add("files", row.has("files") ? row.get("files") : new JsonArray());
            reply.add("dynamic", dynamic);
            comments.add(reply);
        }
        JsonObject result = new JsonObject();
        result.add("comments", comments);
        return result;
    }

    /** Marks one reply to the user as read. */
    public static JsonElement makeReadTime(Call c) {
        c.signedIn();
        JsonObject row = c.get("comments", "id", c.param("comment_id"), "评论不存在");
        c.set("comments", row, "is_read", new JsonPrimitive(1));
        return new JsonObject();
    }

    // ---- complaints ----

    /** The reasons for a complaint (type 1) or for rejecting one (type 2), those of complaint_id selected. */
    public static JsonElement getFeedbacks(Call c) {
        String type = c.param("type", "1");
        JsonObject complaint = c.find("complaints", "id", c.param("complaint_id", ""));
        String column = type.equals("1") ? "feedback_ids" : "handle_feedback_ids";
        JsonArray chosen = complaint != null && complaint.has(column) ? complaint.getAsJsonArray(column) : new JsonArray();
        JsonArray feedbacks = new JsonArray();
        for (JsonElement e : c.rows("complaint_feedbacks")) {
            JsonObject row = e.getAsJsonObject();
            if (text(row, "type").equals(type)) {
                JsonObject feedback = new JsonObject();
                feedback.add("feedback_id", row.get("feedback_id"));
                feedback.add("content", row.get("content"));
                feedback.addProperty("is_selected", chosen.contains(row.get("feedback_id")) ? 1 : 0);
                feedbacks.add(feedback);
            }
        }
        JsonObject result = new JsonObject();
        result.add("feedbacks", feedbacks);
        return result;
    }

    /** A complaint about a post or one of its comments, for the circle's team to handle. */
    public static JsonElement addComplaint(Call c) {
        c.signedIn();
        JsonObject post = c.get("dynamics", "dynamic_id", c.param("dynamic_id"), "帖子不存在");
        JsonObject comment = c.param("comment_id", "").isEmpty() ? null : c.get("comments", "id", c.param("comment_id"), "评论不存在");
        JsonObject about = comment == null ? post : comment;
        JsonObject row = new JsonObject();
        row.add("coterie_id", post.get("coterie_id"));
        row.add("dynamic_id", post.get("dynamic_id"));
        row.add("comment_id", comment == null ? new JsonPrimitive(0) : comment.get("id"));
        row.add("be_user_id", about.get("user_id"));
        row.add("feedback_ids", array(c.values("feedback_ids[]")));
        row.addProperty("status", 0);
        row.addProperty("status_text", "审核中");
        row.addProperty("complaint_title", comment == null ? "投诉帖子" : "投诉评论");
        row.add("title", post.get("title"));
        row.add("desc", comment == null ? post.get("title") : comment.get("content"));
        row.addProperty("time_text", new SimpleDateFormat("MM月dd日").format(new Date()));
        row = c.insert("complaints", row);
        row.add("complaint_id", row.get("id"));
        return new JsonObject();
    }

    public static JsonElement getComplaints(Call c) {
        JsonObject row = coterieRow(c, c.param("coterie_id"));
        manager(c, row);
        List<JsonObject> complaints = new ArrayList<>();
        for (JsonElement e : c.rows("complaints")) {
            if (text(e.getAsJsonObject(), "coterie_id").equals(text(row, "coterie_id"))) {
                complaints.add(e.getAsJsonObject());
            }
        }
        complaints.sort((a, b) -> text(b, "created_at").compareTo(text(a, "created_at")));
        return c.page(complaints, "complaints");
    }

    /** The post a complaint is about, naming the member complained about, and the comment complained about. */
    public static JsonElement detailComplaint(Call c) {
        JsonObject complaint = c.get("complaints", "id", c.param("complaint_id"), "投诉不存在");
        manager(c, coterieRow(c, text(complaint, "coterie_id")));
        JsonObject post = c.get("dynamics", "dynamic_id", text(complaint, "dynamic_id"), "帖子不存在");
        JsonObject dynamic = dynamic(c, post, followed(c));
        dynamic.add("be_user_id", complaint.get("be_user_id"));
        JsonArray comment = new JsonArray();
        JsonObject about = c.find("comments", "id", text(complaint, "comment_id"));
        if (about != null) {
            comment.add(c.view("comments", about));
        }
        JsonObject result = new JsonObject();
        result.add("dynamic", dynamic);
        result.add("comment", comment);
        return result;
    }

    /** The team's answer to a complaint: status 2 upholds it, 1 rejects it with reasons. */
    public static JsonElement handleComplaint(Call c) {
        JsonObject complaint = c.get("complaints", "id", c.param("complaint_id"), "投诉不存在");
        manager(c, coterieRow(c, text(complaint, "coterie_id")));
        if (num(complaint, "status") != 0) {
            throw new Call.Refused(99999, "该投诉已处理");
        }
        boolean upheld = "2".equals(c.param("status"));
        complaint.addProperty("status", upheld ? 2 : 1);
        complaint.addProperty("status_text", upheld ? "已处理" : "已驳回");
        complaint.add("handle_feedback_ids", array(c.values("feedback_ids[]")));
        complaint.addProperty("handle_explain", c.param("handle_explain", ""));
        return new JsonObject();
    }

    // ---- messages ----

    /** A trade message with the teacher's bill it is about. */
    public static JsonElement getMessageDetail(Call c) {
        JsonObject message = c.get("messages", "id", c.param("message_id"), "消息不存在");
        if (!text(message, "user_id").equals(c.userId())) {
            throw new Call.Refused(99999, "消息不存在");
        }
        JsonObject bill = c.get("teacher_bills", "id", text(message, "relation_id"), "账单不存在");
        JsonObject header = new JsonObject();
        header.add("title", bill.get("title"));
        header.addProperty("value", "¥" + text(bill, "amount"));
        header.add("desc", bill.get("status_text"));
        JsonArray items = new JsonArray();
        items.add(item("授课老师", text(bill, "teacher_name"), 0, 0));
        items.add(item("课时", text(bill, "lessons") + "课时", 0, 0));
        items.add(item("上课时间", text(bill, "period"), 0, 0));
        items.add(item("账单金额", "¥" + text(bill, "amount"), 2, 1));
        JsonObject controls = new JsonObject();
        controls.addProperty("show_bottom_btn", num(bill, "status") == 0 ? 1 : 0);
        controls.add("header", header);
        controls.add("base_items", items);
        JsonObject relation = new JsonObject();
        relation.addProperty("relation_id", text(bill, "id"));
        JsonObject result = new JsonObject();
        result.add("controls", controls);
        result.add("relation_info", relation);
        return result;
    }

    /** The student confirms a teacher's bill; its messages say so. */
    public static JsonElement confirmTeacherBill(Call c) {
        JsonObject bill = c.get("teacher_bills", "id", c.param("bill_id"), "账单不存在");
        if (!text(bill, "user_id").equals(c.userId())) {
            throw new Call.Refused(99999, "账单不存在");
        }
        if (num(bill, "status") != 0) {
            throw new Call.Refused(99999, "账单已确认");
        }
        bill.addProperty("status", 1);
        bill.addProperty("status_text", "已确认");
        for (JsonElement e : c.rows("messages")) {
            if (text(e.getAsJsonObject(), "relation_id").equals(text(bill, "id"))) {
                e.getAsJsonObject().addProperty("value", "已确认");
            }
        }
        return new JsonArray();
    }

    /** An image sent as the multipart part "file", answered with its link. */
    public static JsonElement uploadImg(Call c) {
        if (c.param("file", "").isEmpty()) {
            throw new Call.Refused(99999, "请选择图片");
        }
        JsonObject result = new JsonObject();
        result.addProperty("url", "{base}/files/" + c.param("file"));
        return result;
    }

    // ---- helpers ----

    private static String me(Call c) {
        return c.user == null ? null : c.user.get("id").getAsString();
    }

    private static int num(JsonObject row, String column) {
        String s = text(row, column);
        return s.matches("-?\\d{1,9}") ? Integer.parseInt(s) : 0;
    }

    /** The first of the texts that isn't empty, else "". */
    private static String first(String... texts) {
        for (String t : texts) {
            if (!t.isEmpty()) {
                return t;
            }
        }
        return "";
    }

    private static JsonElement value(String s) {
        return s != null && s.matches("-?\\d{1,9}") ? new JsonPrimitive(Integer.parseInt(s)) : new JsonPrimitive(String.valueOf(s));
    }

    private static JsonArray array(List<String> values) {
        JsonArray array = new JsonArray();
        for (String v : values) {
            array.add(value(v));
        }
        return array;
    }


    /** A link to an uploaded file: the file server's address before a bare key. */
    private static String link(String file) {
        return file.isEmpty() || file.contains("://") || file.startsWith("{base}/") ? file : "{base}/files/" + file;
    }

    /** File entries for links; the type (1 sound, 2 video, 4 image) from the name, else the one given. */
    private static JsonArray files(List<String> links, int kind) {
        JsonArray files = new JsonArray();
        for (String url : links) {
            String name = url.toLowerCase().replaceFirst("[?#].*", "");
            int type = name.matches(".*\\.(mp3|aac|m4a|wav|amr|ogg)") ? 1 : name.matches(".*\\.(mp4|mov|3gp|m3u8)") ? 2
                    : name.matches(".*\\.(jpg|jpeg|png|gif|webp|bmp)") ? 4 : kind;
            JsonObject file = new JsonObject();
            file.addProperty("type", type);
            file.addProperty("url", url);
            file.addProperty("cover_url", type == 2 ? url + "?vframe/jpg/offset/1" : type == 4 ? url : "");
            file.addProperty("duration", 0);
            files.add(file);
        }
        return files;
    }

    private static JsonObject coterieRow(Call c, String id) {
        return c.get("coteries", "coterie_id", id, "圈子不存在");
    }

    private static List<JsonObject> members(Call c, String coterieId) {
        List<JsonObject> members = new ArrayList<>();
        for (JsonElement e : c.rows("coterie_users")) {
            if (text(e.getAsJsonObject(), "coterie_id").equals(coterieId)) {
                members.add(e.getAsJsonObject());
            }
        }
        return members;
    }

    private static JsonObject member(Call c, String coterieId, String userId) {
        for (JsonObject m : members(c, coterieId)) {
            if (text(m, "user_id").equals(userId)) {
                return m;
            }
        }
        return null;
    }

    /** The member a manager acts on; refuses when they are not in the circle. */
    private static JsonObject target(Call c, JsonObject coterie, String userId) {
        JsonObject m = member(c, text(coterie, "coterie_id"), userId);
        if (m == null) {
            throw new Call.Refused(99999, "该用户不在圈子中");
        }
        return m;
    }

    private static JsonObject manager(Call c, JsonObject coterie) {
        c.signedIn();
        JsonObject mine = member(c, text(coterie, "coterie_id"), me(c));
        if (mine == null || num(mine, "role_type") > 2) {
            throw new Call.Refused(99999, "只有圈主和管理员可以操作");
        }
        return mine;
    }

    private static JsonObject owner(Call c, JsonObject coterie) {
        JsonObject mine = manager(c, coterie);
        if (num(mine, "role_type") != 1) {
            throw new Call.Refused(99999, "只有圈主可以操作");
        }
        return mine;
    }

    private static void setRole(JsonObject m, int role) {
        m.addProperty("role_type", role);
        m.addProperty("role_type_text", ROLES[role]);
    }

    private static void join(Call c, JsonObject coterie, int role) {
        JsonObject m = new JsonObject();
        m.add("coterie_id", coterie.get("coterie_id"));
        String name = text(c.user, "username");
        m.addProperty("firstword", name.matches("[A-Za-z].*") ? name.substring(0, 1).toUpperCase() : "#");
        setRole(m, role);
        m.addProperty("level_text", "L1");
        m.addProperty("is_ban", 0);
        m.addProperty("is_ban_text", "未禁言");
        m.addProperty("ban_time", 0);
        m.addProperty("ban_time_text", "");
        m = c.insert("coterie_users", m);
        m.add("coterie_user_id", m.get("id"));
    }

    private static void setCategory(Call c, JsonObject row, String id) {
        JsonObject category = c.get("coterie_categories", "category_id", id, "圈子类别不存在");
        row.add("category_id", value(id));
        row.add("category_name", category.get("category_name"));
    }

    /** A circle as the signed-in user sees it: their role in it, whether they follow it and may post. */
    private static JsonObject coterie(Call c, JsonObject row) {
        JsonObject copy = row.deepCopy();
        String id = text(row, "coterie_id");
        JsonObject mine = member(c, id, me(c));
        int role = mine == null ? 0 : num(mine, "role_type");
        copy.addProperty("role_type", role);
        copy.addProperty("role_type_text", ROLES[role]);
        copy.addProperty("is_care", mine == null ? 0 : 1);
        copy.addProperty("coterie_user_id", mine == null ? 0 : num(mine, "coterie_user_id"));
        copy.addProperty("can_release", mine != null && num(mine, "is_ban") == 0 && (role < 3 || num(row, "is_ban") == 0) ? 1 : 0);
        int team = 0;
        for (JsonObject m : members(c, id)) {
            team += num(m, "role_type") < 3 ? 1 : 0;
        }
        copy.addProperty("team_text", team + "/" + TEAM_SIZE);
        return copy;
    }

    /** The open referendum (a recall or a bid) about a member of a circle, or null. */
    private static JsonObject openRecord(Call c, String coterieId, String userId) {
        for (JsonElement e : c.rows("referendum_records")) {
            JsonObject r = e.getAsJsonObject();
            if (text(r, "coterie_id").equals(coterieId) && text(r, "user_id").equals(userId) && num(r, "status") == 1) {
                return r;
            }
        }
        return null;
    }

    /** The signed-in user's vote on a referendum: 1 for, 2 against, 0 none. */
    private static int vote(Call c, JsonObject record) {
        for (JsonElement e : c.rows("referendum_votes")) {
            JsonObject v = e.getAsJsonObject();
            if (text(v, "record_id").equals(text(record, "id")) && text(v, "user_id").equals(me(c))) {
                return num(v, "type");
            }
        }
        return 0;
    }

    /**
     * A member of the circle's team as the signed-in user sees them, with what the user may do: vote on
     * their open referendum (5; 6 or 7 once voted for or against, 8 when it is about the user), hand the
     * circle over (1, the owner) or step down (2, an admin) when it is the user, recall them (4, the owner
     * about an admin), or petition against them (3, another member).
     */
    private static JsonObject teamMember(Call c, JsonObject coterie, JsonObject m, JsonObject record) {
        String user = text(m, "user_id");
        JsonObject mine = member(c, text(coterie, "coterie_id"), me(c));
        int myRole = mine == null ? 0 : num(mine, "role_type");
        int role = num(m, "role_type");
        int status = 0;
        String percentage = "";
        if (record != null) {
            int votes = 0;
            int support = 0;
            for (JsonElement e : c.rows("referendum_votes")) {
                JsonObject v = e.getAsJsonObject();
                if (text(v, "record_id").equals(text(record, "id"))) {
                    votes++;
                    support += num(v, "type") == 1 ? 1 : 0;
                }
            }
            percentage = (votes == 0 ? 0 : support * 100 / votes) + "%";
            int vote = vote(c, record);
            status = vote != 0 ? 5 + vote : user.equals(me(c)) ? 8 : myRole > 0 ? 5 : 0;
        } else if (user.equals(me(c))) {
            status = role;
        } else if (myRole == 1) {
            status = role == 2 ? 4 : 0;
        } else if (myRole > 1) {
            status = 3;
        }
        int posts = 0;
        for (JsonElement e : c.rows("dynamics")) {
            JsonObject d = e.getAsJsonObject();
            posts += text(d, "coterie_id").equals(text(coterie, "coterie_id")) && text(d, "user_id").equals(user) ? 1 : 0;
        }
        JsonObject person = c.find("circle_members", "user_id", user);
        int fans = person == null ? 0 : num(person, "care_num");
        JsonObject t = new JsonObject();
        t.addProperty("record_id", record == null ? "" : text(record, "id"));
        t.add("user_id", m.get("user_id"));
        t.add("avatar", m.get("avatar"));
        t.add("user_name", m.get("username"));
        t.addProperty("role_type_text", record != null && num(record, "type") == 3 ? "竞选中" : ROLES[role]);
        t.add("level", m.get("level_text"));
        t.addProperty("dynamic_num", posts);
        t.addProperty("dynamic_num_text", String.valueOf(posts));
        t.addProperty("care_num", fans);
        t.addProperty("care_num_text", String.valueOf(fans));
        t.addProperty("percentage", percentage);
        t.addProperty("button_status", status);
        t.addProperty("time_text", record == null ? "" : text(record, "status_text"));
        t.addProperty("button_text", BUTTONS[status]);
        return t;
    }

    /** The owner first, then the admins, then those bidding to join the team. */
    private static int rank(JsonObject teamMember) {
        String text = text(teamMember, "role_type_text");
        return text.equals(ROLES[1]) ? 0 : text.equals(ROLES[2]) ? 1 : 2;
    }

    private static List<JsonObject> history(Call c) {
        List<JsonObject> records = new ArrayList<>();
        for (JsonElement e : c.rows("circle_search_records")) {
            if (text(e.getAsJsonObject(), "user_id").equals(me(c))) {
                records.add(e.getAsJsonObject());
            }
        }
        return records;
    }

    /** The ids of the members the signed-in user follows. */
    private static Set<String> followed(Call c) {
        Set<String> ids = new HashSet<>();
        if (c.user != null) {
            for (JsonObject m : c.view("circle_members")) {
                if (num(m, "is_care") == 1) {
                    ids.add(text(m, "user_id"));
                }
            }
        }
        return ids;
    }

    /** A post as the signed-in user sees it: their like, and is_care 1 when they follow its author, 2 for their own or an anonymous post. */
    private static JsonObject dynamic(Call c, JsonObject row, Set<String> followed) {
        JsonObject d = c.view("dynamics", row).deepCopy();
        String author = text(row, "user_id");
        boolean anonymous = num(row, "anonymous") == 1;
        d.addProperty("is_care", anonymous || author.equals(me(c)) ? 2 : followed.contains(author) ? 1 : 0);
        if (anonymous) {
            d.addProperty("username", "匿名用户");
            d.addProperty("avatar", "");
        }
        return d;
    }

    /** A request parameter that names a column the row has must match it. */
    private static boolean matches(JsonObject row, Call c, String column) {
        String wanted = c.param(column, "");
        return wanted.isEmpty() || !row.has(column) || text(row, column).equals(wanted);
    }

    private static List<JsonObject> replies(Call c, String parentId) {
        List<JsonObject> replies = new ArrayList<>();
        for (JsonObject row : c.view("comments")) {
            if (text(row, "parent_id").equals(parentId)) {
                replies.add(row);
            }
        }
        return replies;
    }

    private static JsonObject withReplies(Call c, JsonObject row) {
        List<JsonObject> replies = replies(c, text(row, "id"));
        JsonArray children = new JsonArray();
        for (int i = 0; i < Math.min(3, replies.size()); i++) {
            children.add(replies.get(i));
        }
        row.add("children", children);
        row.addProperty("children_total_size", replies.size());
        return row;
    }

    /** Stores a comment, under the thread of the comment it answers when there is one. */
    private static JsonObject add(Call c, JsonObject row, JsonObject answered) {
        boolean top = answered == null || num(answered, "parent_id") == 0;
        row.addProperty("parent_id", answered == null ? 0 : top ? num(answered, "id") : num(answered, "parent_id"));
        if (answered != null) {
            row.add("be_commented_id", answered.get("id"));
            row.addProperty("commented_username", top ? "" : text(answered, "username"));
            for (String column : new String[]{"relation_id", "comment_type", "sub_comment_type"}) {
                if (!row.has(column) && answered.has(column)) {
                    row.add(column, answered.get(column));
                }
            }
        }
        if (!row.has("star")) {
            row.addProperty("star", "");
        }
        row.addProperty("createtime_desc", "刚刚");
        row.addProperty("like_num", 0);
        row.addProperty("is_like", 0);
        row.add("children", new JsonArray());
        row.addProperty("children_total_size", 0);
        return c.view("comments", c.insert("comments", row)).deepCopy();
    }

    /**
     * The post comments by others that answer the signed-in user: on their posts (top-level) or to their
     * comments, and that they have not marked read; newest first.
     */
    private static List<JsonObject> repliesToMe(Call c) {
        String me = c.userId();
        List<JsonObject> replies = new ArrayList<>();
        for (JsonObject row : c.view("comments")) {
            if (!text(row, "comment_type").equals("1022") || text(row, "user_id").equals(me) || num(row, "is_read") == 1) {
                continue;
            }
            JsonObject post = c.find("dynamics", "dynamic_id", text(row, "relation_id"));
            JsonObject answered = num(row, "parent_id") == 0 ? post : c.find("comments", "id", text(row, "be_commented_id"));
            if (post != null && answered != null && text(answered, "user_id").equals(me)) {
                replies.add(row);
            }
        }
        replies.sort((a, b) -> text(b, "created_at").compareTo(text(a, "created_at")));
        return replies;
    }

    private static JsonObject item(String title, String value, int color, int line) {
        JsonObject item = new JsonObject();
        item.addProperty("title", title);
        item.addProperty("value", value);
        item.addProperty("font_color", color);
        item.addProperty("top_line", line);
        return item;
    }
}

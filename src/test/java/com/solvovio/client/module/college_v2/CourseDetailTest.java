/*
 * Exercises the course detail screen against the test backend. The first test checks details,
 * schedule and comments, and posts a comment through the screen. It then seeds extra comments
 * straight into the backend's comments table and checks the full comment list. Finally it toggles
 * collect for two users and checks the bought footer on another course. Users are switched with
 * login() and by setting App.token from a direct API login, so each later open() loads the course
 * as that user. inLikes reads the backend's likes table, so a collect change is checked on the
 * server as well as on screen.
 */
package com.solvovio.client.module.college_v2;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fewa.xhea.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solvovio.client.App;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.bean.CommentEntity;
import com.solvovio.client.bean.LoginBean;
import com.solvovio.client.module.college_fx.Taps;
import com.solvovio.client.module.common.CommentListActivity;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.api.UserAPIService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job 16: a course's details, schedule and comments show, all comments under 查看更多; a comment is posted; the
 * course reads collected as the user's favourites list holds it, and collecting or un-collecting changes both, for
 * that user alone; a bought course reads bought.
 */
public class CourseDetailTest extends AppTestCase {

    @Test
    public void detailsShowAndACommentAndCollectAreSaved() {
        // The session is set before opening, because is_like differs by user, as the second login
        // below shows.
        login();
        CategoryDetailActivity activity = Robolectric.buildActivity(CategoryDetailActivity.class,
                CategoryDetailActivity.newIntent(RuntimeEnvironment.getApplication(), "12001")).setup().get();
        idle();
        List<String> shown = texts(activity.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("小提琴基础训练营"));
        assertTrue(texts(activity.findViewById(R.id.rcy_timetable)).toString().contains("第1节 持琴与站姿"));
        assertTrue(texts(activity.findViewById(R.id.rcy_comment)).contains("老师讲得很细致，孩子很喜欢"));
        // An is_like of 1 means the course reads collected. After the collect click below, it must
        // read 0.
        assertEquals(1, activity.courseDetail.course.is_like);

        // The comment field is reached by tapping tv_msg, then the text is typed and
        // tv_send_comment is tapped. Each tap first calls Taps.laidOut so the tapped view has
        // bounds.
        Taps.tapShown(Taps.laidOut(activity).findViewById(R.id.tv_msg));
        ((EditText) activity.findViewById(R.id.et_comment)).setText("讲解清楚，推荐");
        Taps.waitForNextTap();
        Taps.tapShown(Taps.laidOut(activity).findViewById(R.id.tv_send_comment));
        idle();
        // Others comment too, more than the course page shows, so 查看更多 shows.
        JsonObject seeded = null;
        // Keeps the last row whose content matches a known comment on this course. The backend
        // data must hold that comment; otherwise seeded stays null and deepCopy below throws.
        for (JsonElement row : backend.table("comments")) {
            seeded = "空弦练习那节很实用".equals(row.getAsJsonObject().get("content").getAsString()) ? row.getAsJsonObject() : seeded;
        }
        // Makes eight copies with ids 990001 to 990008 (990000 + i) and their own content. Each
        // row is distinct but keeps the copied course and user fields.
        for (int i = 1; i <= 8; i++) {
            JsonObject more = seeded.deepCopy();
            more.addProperty("id", 990000 + i);
            more.addProperty("comment_id", 990000 + i);
            more.addProperty("content", "第" + i + "次练习打卡");
            backend.table("comments").add(more);
        }
        // A fresh activity is built because the first one loaded its comments before the seeded
        // rows existed.
        CategoryDetailActivity again = Robolectric.buildActivity(CategoryDetailActivity.class,
                CategoryDetailActivity.newIntent(RuntimeEnvironment.getApplication(), "12001")).setup().get();
        idle();
        boolean posted = false;
        // The adapter's data is searched rather than the visible rows, so the posted comment
        // counts even if it lies outside the laid-out rows.
        for (Object comment : ((BaseQuickAdapter<?, ?>) ((RecyclerView) again.findViewById(R.id.rcy_comment)).getAdapter()).getData()) {
            posted |= "讲解清楚，推荐".equals(((CommentEntity) comment).content);
        }
        assertTrue(posted);
        Taps.tap(Taps.laidOut(again), "查看更多");
        // Taps.started gives the intent the 查看更多 tap started, and the comment list is built from
        // it.
        CommentListActivity all = Robolectric.buildActivity(CommentListActivity.class, Taps.started(again, CommentListActivity.class)).setup().get();
        idle();
        List<String> listed = texts(Taps.laidOut(all));
        assertTrue(listed.toString(), listed.contains("老师讲得很细致，孩子很喜欢") && listed.contains("讲解清楚，推荐"));

        // Each open() builds a new activity, so the state after a click comes from a fresh load
        // from the server, not from the clicked screen.
        open().findViewById(R.id.tv_collect).performClick();
        idle();
        assertEquals(0, open().courseDetail.course.is_like);
        // The first user's like row for course 12001 must be gone from the backend.
        assertFalse(inLikes(1));

        // Logs in directly through UserAPIService, waiting with blockingFirst. Setting App.token
        // switches the session for later requests without going through the login screen.
        LoginBean other = ApiClient.createApi(UserAPIService.class).login("13800012001", "123456", "").blockingFirst().getData();
        App.token = other.getToken();
        // The second user sees the course un-collected, so one user's collect state does not carry
        // over to another.
        assertEquals(0, open().courseDetail.course.is_like);
        open().findViewById(R.id.tv_collect).performClick();
        idle();
        assertEquals(1, open().courseDetail.course.is_like);
        // The new like row is stored under the second user's id, which is 12001 in this data.
        assertTrue(inLikes(12001));

        // Course 101 is opened as the user now signed in, and its footer must read bought.
        CategoryDetailActivity bought = Robolectric.buildActivity(CategoryDetailActivity.class,
                CategoryDetailActivity.newIntent(RuntimeEnvironment.getApplication(), "101")).setup().get();
        idle();
        assertEquals("已购买", ((TextView) bought.findViewById(R.id.btn_footer)).getText().toString());
    }

    @Test
    public void anOpenScheduleShowsItsSections() {
        login();
        // The timetable must show a section title under its lesson, not only the lesson rows.
        RecyclerView timetable = open().findViewById(R.id.rcy_timetable);
        assertTrue(texts(timetable).toString(), texts(timetable).contains("持琴姿势"));
    }

    /**
     * Scans every likes row for the given user id with big_type 1001 and course_id 12001. An empty
     * table gives false.
     */
    private static boolean inLikes(int userId) {
        for (JsonElement row : backend.table("likes")) {
            JsonObject like = row.getAsJsonObject();
            if (like.get("user_id").getAsInt() == userId && like.get("big_type").getAsInt() == 1001 && like.get("course_id").getAsInt() == 12001) {
                return true;
            }
        }
        return false;
    }

    /**
     * Always opens course 12001, as whichever user App.token currently names.
     */
    private static CategoryDetailActivity open() {
        CategoryDetailActivity activity = Robolectric.buildActivity(CategoryDetailActivity.class,
                CategoryDetailActivity.newIntent(RuntimeEnvironment.getApplication(), "12001")).setup().get();
        idle();
        return activity;
    }
}

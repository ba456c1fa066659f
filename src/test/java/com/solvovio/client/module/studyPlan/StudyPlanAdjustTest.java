/*
 * Drives the Learn tab of MainActivity under Robolectric through two plan flows: changing a start
 * lesson and joining a course on StudyAdjustPlanActivity, and building a first plan on
 * CustomStudyPlanActivity. Each step clicks views, lets queued work run with idle() and reads the
 * shown texts back through texts(). A click that starts a screen only records an Intent, so the
 * test builds the next activity from that Intent itself. It also pauses and resumes MainActivity
 * before reading the plan again. itemWithText finds a row of a RecyclerView by its text and is
 * package-visible.
 */
package com.solvovio.client.module.studyPlan;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.fewa.xhea.R;
import com.solvovio.client.App;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.bean.LoginBean;
import com.solvovio.client.module.MainActivity;
import com.solvovio.client.module.college_fx.Taps;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.api.UserAPIService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 22: from the Learn tab a student makes a plan from the bought courses, or adjusts it (a new start lesson, a joined course); the plan shows it. */
// A tall screen, so every row of the lists is laid out.
@Config(qualifiers = "h1600dp")
public class StudyPlanAdjustTest extends AppTestCase {

    @Test
    public void aJoinedCourseIsSavedInThePlan() throws InterruptedException {
        login();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        idle();
        Taps.tap(Taps.laidOut(main), "学习");
        idle();
        // Checked first, so that the later contains proves the join added this course.
        assertFalse(texts(main.findViewById(R.id.rv_need_study)).contains("流行声乐进阶课"));
        StudyAdjustPlanActivity adjust = openAdjust(main);
        // Opens the lesson picker of the already joined course 钢琴入门三十讲; it shows as a popup
        // window, fetched as the latest popup the application shadow recorded.
        itemWithText(adjust.findViewById(R.id.rv_join_course), "钢琴入门三十讲").findViewById(R.id.tv_restart_choose).performClick();
        idle();
        View lessons = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        itemWithText(lessons.findViewById(R.id.rv_reselect), "第3讲 音阶练习").performClick();
        lessons.findViewById(R.id.btn_right).performClick();
        itemWithText(adjust.findViewById(R.id.rv_no_join_course), "流行声乐进阶课").findViewById(R.id.bt_join).performClick();
        idle();
        assertTrue(texts(adjust.findViewById(R.id.rv_join_course)).contains("流行声乐进阶课"));

        // Saving must finish the adjust screen; MainActivity is then paused and resumed so the
        // plan is read again as after returning, and both the new course and the chosen 第3讲 must
        // be listed.
        adjust.findViewById(R.id.btn_right).performClick();
        idle();
        assertTrue(adjust.isFinishing());
        controller.pause().resume();
        idle();
        assertTrue(texts(main.findViewById(R.id.rv_need_study)).containsAll(Arrays.asList("流行声乐进阶课", "第3讲 音阶练习")));
        Thread.sleep(850); // the tab drops a second tap that comes within 800 ms of the first
        // Reopening the adjust screen shows the joined course was kept in the plan, not only drawn
        // on the Learn tab.
        assertTrue(texts(openAdjust(main).findViewById(R.id.rv_join_course)).contains("流行声乐进阶课"));
    }

    /**
     * Logs in another account straight through the login API and sets App.token and App.user by
     * hand; for this account the Learn tab shows the make-plan panel ll_study_make.
     */
    @Test
    public void aNewPlanIsMadeFromTheBoughtCourses() {
        LoginBean bean = ApiClient.createApi(UserAPIService.class).login("13800012001", "123456", "").blockingFirst().getData();
        App.token = bean.getToken();
        App.user = bean.getUser();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        idle();
        Taps.tap(Taps.laidOut(main), "学习");
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_study_make).getVisibility());
        main.findViewById(R.id.bt_make_plans).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CustomStudyPlanActivity.class.getName(), next.getComponent().getClassName());

        CustomStudyPlanActivity custom = Robolectric.buildActivity(CustomStudyPlanActivity.class, next).setup().get();
        idle();
        assertTrue(texts(custom.findViewById(R.id.rv_study_plan)).contains("流行声乐进阶课"));
        assertTrue(texts(custom.getWindow().getDecorView()).contains("预计每日学习46分钟"));
        Taps.tap(itemWithText(custom.findViewById(R.id.rv_study_plan), "钢琴入门三十讲"), "调整");
        View adjust = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup is laid out before reading it; it must show 2 and not the note 以实际更新为准.
        Taps.layOut(adjust);
        List<String> shown = texts(adjust);
        assertTrue(shown.toString(), shown.contains("2") && !shown.contains("以实际更新为准"));
        ImageView add = adjust.findViewById(R.id.iv_study_add);
        // The add icon must have a drawable and a width before it is clicked, so the click goes to
        // an icon that is actually drawn.
        assertTrue(add.getDrawable() != null && add.getWidth() > 0);
        idle();
        add.performClick();
        idle();
        Taps.tap(adjust, "完成");
        Taps.laidOut(custom);
        // One tap on the add icon raises the 2 to 3, which the row of 钢琴入门三十讲 must show after 完成.
        assertTrue(texts(itemWithText(custom.findViewById(R.id.rv_study_plan), "钢琴入门三十讲")).contains("3"));
        Taps.waitForNextTap();
        custom.findViewById(R.id.bt_confirm).performClick();
        idle();
        assertTrue(custom.isFinishing());

        // After confirming, the resumed main screen must switch to ll_custom_plan and list the
        // course.
        controller.pause().resume();
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_custom_plan).getVisibility());
        assertTrue(texts(main.findViewById(R.id.rv_need_study)).contains("钢琴入门三十讲"));
    }

    /**
     * Taps the adjust entry, checks that the recorded Intent targets StudyAdjustPlanActivity, and
     * builds that activity from the same Intent so its extras arrive; getNextStartedActivity
     * removes the Intent from the queue, so each call sees the next start.
     */
    private static StudyAdjustPlanActivity openAdjust(MainActivity main) {
        main.findViewById(R.id.tv_study_adjust).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(StudyAdjustPlanActivity.class.getName(), next.getComponent().getClassName());
        StudyAdjustPlanActivity adjust = Robolectric.buildActivity(StudyAdjustPlanActivity.class, next).setup().get();
        idle();
        return adjust;
    }

    /**
     * Returns the first attached child of list whose texts contain text, so with duplicates the
     * upper row wins; only laid-out children are searched, which is why the class asks for a tall
     * screen.
     */
    static View itemWithText(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // The error lists every text the list shows, so a failing run tells what was there
        // instead.
        throw new AssertionError(text + " not in " + texts(list));
    }
}

/*
 * Three Robolectric tests of the college home screen, each logging in first. The first enters from
 * MainActivity's "芬享学院" tab, checks the course, task and ranking texts on the first two pages, and
 * then opens TimeRankingActivity directly. The second checks that no "考试" label is shown. The
 * third practises a task through PracticeActivity, PracticeFinishActivity and
 * PracticeAnswerActivity. Each next screen is built from the intent its predecessor recorded,
 * found with Taps.started, so the order of taps matters.
 */
package com.solvovio.client.module.college_fx;

import android.view.View;
import android.view.ViewGroup;

import com.fewa.xhea.R;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.module.MainActivity;
import com.solvovio.client.module.college_v2.PartDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 25: the FX college home shows today's courses, today's tasks and the progress ranking; a task is practised and reviewed. */
public class CollegeHomeTest extends AppTestCase {

    @Test
    public void homeShowsTodaysCoursesTasksAndRanking() {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        Taps.tap(Taps.laidOut(main), "芬享学院");
        idle();
        // Robolectric does not launch a started activity by itself, so the HomeActivity intent is
        // taken from main's started list and built by hand.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, Taps.started(main, HomeActivity.class)).setup().get();
        idle();
        List<String> shown = texts(Taps.laidOut(home));
        assertTrue(shown.toString(), shown.contains("钢琴基础·第三课 音阶练习"));
        assertTrue(shown.contains("声乐入门·气息训练"));
        assertTrue(shown.contains("钢琴基础"));
        assertTrue(shown.contains("第3名"));
        // The title's parent row carries the click listener, so the parent is tapped; tapShown
        // fails unless it is visible and sized.
        Taps.tapShown((View) Taps.find(home.viewpager, "钢琴基础·第三课 音阶练习").getParent());
        // Only checks that a PartDetailActivity intent was recorded; Taps.started throws
        // AssertionError otherwise.
        Taps.started(home, PartDetailActivity.class);

        // Page 1 of the view pager holds today's tasks.
        home.viewpager.setCurrentItem(1);
        idle();
        shown = texts(Taps.laidOut(home));
        assertTrue(shown.toString(), shown.contains("音阶练习课后作业"));
        assertTrue(shown.contains("完成今日作业，巩固课堂所学"));

        TimeRankingActivity ranking = Robolectric.buildActivity(TimeRankingActivity.class,
                TimeRankingActivity.createIntent(home, "13101")).setup().get();
        idle();
        shown = texts(Taps.laidOut(ranking));
        assertTrue(shown.toString(), shown.contains("王乐乐"));
        assertTrue(shown.contains("已学8节"));
    }

    @Test
    public void todaysPageShowsNoExamButton() {
        login();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        assertFalse(texts(Taps.laidOut(home)).contains("考试"));
    }

    @Test
    public void aTaskIsPractisedHandedInAndItsAnswersReviewed() {
        login();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        // Passing false switches the page at once, with no scroll animation to wait for.
        home.viewpager.setCurrentItem(1, false);
        idle();
        // The "去练习" label's parent is the view that listens for the tap.
        Taps.tapShown((View) Taps.find(Taps.laidOut(home), "去练习").getParent());
        PracticeActivity practice = Robolectric.buildActivity(PracticeActivity.class, Taps.started(home, PracticeActivity.class)).setup().get();
        idle();
        assertTrue(texts(Taps.laidOut(practice)).contains("C大调音阶从哪个音开始？"));
        // Picks option 2 on the first question and option 0 on the second; the assertions below
        // then expect "100分" and "50分" to be shown.
        choose(practice, 2);
        choose(practice, 0);

        PracticeFinishActivity finish = Robolectric.buildActivity(PracticeFinishActivity.class, Taps.started(practice, PracticeFinishActivity.class)).setup().get();
        List<String> shown = texts(Taps.laidOut(home));
        assertTrue(shown.toString(), shown.contains("100分"));
        assertTrue(shown.contains("50分"));
        Taps.waitForNextTap();
        finish.findViewById(R.id.btn_go).performClick();
        PracticeAnswerActivity answers = Robolectric.buildActivity(PracticeAnswerActivity.class, Taps.started(finish, PracticeAnswerActivity.class)).setup().get();
        idle();
        shown = texts(Taps.laidOut(answers));
        assertTrue(shown.toString(), shown.contains("正确"));
        assertTrue(shown.contains("C大调音阶从C音开始，到高八度的C音结束。"));
        // Tapping the entry labelled "2" in the answer list switches to the second question's
        // explanation.
        Taps.tap(answers.recyclerView, "2");
        idle();
        shown = texts(Taps.laidOut(answers));
        assertTrue(shown.toString(), shown.contains("1") && shown.contains("右手上行时，拇指在第三指之后穿过。"));
    }

    /**
     * Lays the window out so the option rows exist and have size, taps the option's ll_root as a
     * user would, waits out the tap debounce and presses next.
     */
    private static void choose(PracticeActivity practice, int option) {
        Taps.laidOut(practice);
        Taps.tapShown(((ViewGroup) practice.ll_questions.getChildAt(option)).findViewById(R.id.ll_root));
        Taps.waitForNextTap();
        practice.btn_next.performClick();
        idle();
    }
}

package com.solvovio.client.module.college_fx;

import com.solvovio.client.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertTrue;

/** Job 25: the FX college home shows today's courses, today's tasks and the progress ranking. */
public class CollegeHomeTest extends AppTestCase {

    @Test
    public void homeShowsTodaysCoursesTasksAndRanking() {
        login();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        List<String> shown = texts(Taps.laidOut(home));
        assertTrue(shown.toString(), shown.contains("钢琴基础·第三课 音阶练习"));
        assertTrue(shown.contains("声乐入门·气息训练"));
        assertTrue(shown.contains("钢琴基础"));
        assertTrue(shown.contains("第3名"));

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
}

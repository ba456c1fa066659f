/*
 * Checks the practice statistics against the test backend. The first part covers the home screen's
 * seven-point line chart, the total count and the ranking link. It then opens the chart screen by
 * tapping the total label and checks the day view, the selected bar and the end-of-list label.
 * Finally it adds finished lessons straight into the backend's progress table and switches to the
 * week tab to check the totals. The view must be laid out before each text read, so every `idle`
 * is followed by `laidOut` before `texts` is called.
 */
package com.solvovio.client.module.practice;

import android.view.View;

import com.google.gson.JsonObject;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.module.college_fx.Taps;
import com.solvovio.client.module.common.Web2Activity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 33: the practice home charts the last seven days; "总练习" opens the statistics by day, week and month, older periods paging in until none are left. */
public class PracticeStatisticsTest extends AppTestCase {

    @Test
    public void statisticsShowTheChartAndThePeriods() {
        login();
        PracticeHomeActivity home = Robolectric.buildActivity(PracticeHomeActivity.class).setup().get();
        idle();
        // The first data set holds exactly seven values, one per day of the chart.
        assertEquals(7, home.lineChart.getData().getDataSetByIndex(0).getValues().size());
        assertEquals("12", home.tv_total_num.getText().toString());
        Taps.laidOut(home);
        Taps.assertShown(home.lineChart);
        Taps.tapShown(home.ll_ranking);
        // The ranking row opens the shared web screen, and the title travels as the "title" extra.
        assertEquals("排行", Taps.started(home, Web2Activity.class).getStringExtra("title"));
        Taps.waitForNextTap();
        Taps.tapShown(home.tv_practice_num_text);

        // The chart screen is built from the intent that tapping the total label fired.
        ChartActivity chart = Robolectric.buildActivity(ChartActivity.class, Taps.started(home, ChartActivity.class)).setup().get();
        idle();
        Taps.laidOut(chart);
        idle();
        List<String> shown = texts(Taps.laidOut(chart));
        assertTrue(shown.toString(), shown.contains("14"));
        assertTrue(shown.contains("20"));
        assertTrue(chart.rv_one.getHeight() > 0 && chart.tab_layout.getHeight() > 0);
        // The list of loaded entries must hold 12 items in the day view; the week view below
        // expects 11.
        assertEquals(3 + 9, chart.trainerDataList.size());
        // The bar under the middle of the phone's screen is the selected day (the bars are looked at every 30 ms at most).
        Taps.waitForNextTap();
        chart.dataAdapter.notifyDataSetChanged();
        // Converts 240 dp to pixels with the display density; at density 2 this gives 480 px.
        int height = (int) (240 * chart.getResources().getDisplayMetrics().density);
        // Measuring and laying out exactly at the screen width fixes where the middle of the
        // screen falls, which is what picks the selected bar.
        chart.rv_one.measure(View.MeasureSpec.makeMeasureSpec(chart.screenWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        chart.rv_one.layout(0, 0, chart.screenWidth, height);
        // A small scroll fires the list's scroll handling, which sets `selectedData` from the bar
        // under the middle.
        chart.rv_one.scrollBy(-10, 0);
        assertNotNull(chart.selectedData);
        // `shown` was read before the scroll, so the end-of-list label was already on screen after
        // the day view loaded.
        assertTrue(shown.toString(), shown.contains("没有更多数据"));

        // Each row is a finished lesson ("is_over" set to yes) for user 1 and trainer 13911, dated
        // at a fixed evening time; these add to the weekly totals checked next.
        for (String day : new String[]{"2026-10-05", "2026-10-13", "2026-10-21", "2026-10-29"}) {
            JsonObject lesson = new JsonObject();
            lesson.addProperty("user_id", 1);
            lesson.addProperty("trainer_id", "13911");
            lesson.addProperty("trainer_video_id", "139111");
            lesson.addProperty("is_over", "yes");
            lesson.addProperty("created_at", day + " 19:00:00");
            backend.table("pr_progress").add(lesson);
        }
        ((View) Taps.find(chart.tab_layout, "周").getParent()).performClick();
        idle();
        Taps.laidOut(chart);
        idle();
        // The texts are read again after the week data loads; the day-view list is out of date.
        shown = texts(Taps.laidOut(chart));
        assertTrue(shown.toString(), shown.contains("51"));
        assertTrue(shown.toString(), shown.contains("41"));
        assertEquals(2 + 9, chart.trainerDataList.size());
        assertTrue(shown.toString(), shown.contains("没有更多数据"));
    }
}

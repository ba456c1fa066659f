/*
 * Follows home's tv_add_subject into MyCourseActivity and checks that today is highlighted. It
 * then picks Wednesday and checks that day's courses and recommendations. Next it goes to
 * SelectCourseOldActivity, filters the list by a search, opens one course's info popup and signs
 * up. The test ends by checking the ConfirmOrderActivity intent that the sign-up starts.
 */
package com.solvovio.client.module.college_fx;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.PopupWindow;

import com.fewa.xhea.R;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.module.organization_v2.ConfirmOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 28: the timetable shows the week with today highlighted, a chosen day's school courses and recommendations; "去选课" lists school courses to search and enrol. */
public class MyTimetableTest extends AppTestCase {

    @Test
    public void timetableShowsTodayAndLeadsToCourseSelection() {
        login();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        Taps.tapShown(Taps.laidOut(home).findViewById(R.id.tv_add_subject));
        MyCourseActivity timetable = Robolectric.buildActivity(MyCourseActivity.class, Taps.started(home, MyCourseActivity.class)).setup().get();
        idle();
        // Calendar numbers Sunday 1 through Saturday 7; adding 5 and taking mod 7 maps Monday to 0
        // and Sunday to 6. For example, Wednesday (4) gives 9 % 7 = 2 and Sunday (1) gives 6 % 7 =
        // 6.
        assertEquals((Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7, chosenDay(timetable));
        Taps.tap(Taps.laidOut(timetable), "周三");
        idle();
        // "周三" is position 2 in the Monday-first strip.
        assertEquals(2, chosenDay(timetable));
        List<String> shown = texts(Taps.laidOut(timetable));
        assertTrue(shown.toString(), shown.contains("钢琴基础·音阶练习"));
        assertTrue(shown.contains("视唱练耳基础"));

        Taps.tap(Taps.laidOut(timetable), "去选课");
        SelectCourseOldActivity select = Robolectric.buildActivity(SelectCourseOldActivity.class,
                Taps.started(timetable, SelectCourseOldActivity.class)).setup().get();
        idle();
        // Three school courses are listed before any search.
        assertEquals(3, select.courses.size());
        select.et_search.setText("合唱");
        // The search runs on the IME search action, not when the text changes.
        select.et_search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        shown = texts(Taps.laidOut(select));
        assertTrue(shown.toString(), shown.contains("老年合唱团（春季班）"));
        assertFalse(shown.contains("书法与国画入门"));

        Taps.tap(Taps.laidOut(select), "老年合唱团（春季班）");
        // The course's info popup is the latest popup window the application shows.
        PopupWindow info = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Taps.tap(info.getContentView(), "立即报名");
        idle();
        Intent order = Taps.started(select, ConfirmOrderActivity.class);
        assertTrue(String.valueOf(order.getExtras()), String.valueOf(order.getExtras()).contains("school-course-13321"));
    }

    /** The position of the highlighted day in the week strip, Monday first. */
    private static int chosenDay(MyCourseActivity timetable) {
        // Returns the first chosen entry, or -1 if no entry is chosen.
        for (int i = 0; i < timetable.weeks.size(); i++) {
            if (timetable.weeks.get(i).isChoice()) {
                return i;
            }
        }
        return -1;
    }
}

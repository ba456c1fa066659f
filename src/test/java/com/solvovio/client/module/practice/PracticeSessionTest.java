package com.solvovio.client.module.practice;

import android.widget.TextView;

import com.fewa.xhea.R;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.module.college_fx.Taps;
import com.solvovio.client.module.practice.play.PracticePlayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 32: from "my practice", pick all lessons of a trainer and start the session on its first video. */
public class PracticeSessionTest extends AppTestCase {

    @Test
    public void pickingLessonsStartsASessionOnTheFirstVideo() {
        login();
        PracticeHomeActivity home = Robolectric.buildActivity(PracticeHomeActivity.class).setup().get();
        idle();
        Taps.tap(Taps.laidOut(home), "哈农指法练习");
        idle();
        CourseDetailSelectActivity select = Robolectric.buildActivity(CourseDetailSelectActivity.class,
                Taps.started(home, CourseDetailSelectActivity.class)).setup().get();
        assertTrue(texts(Taps.laidOut(select)).contains("第2节 音阶跑动练习"));
        select.findViewById(R.id.tv_select_all).performClick();
        Taps.waitForNextTap();
        select.findViewById(R.id.tv_add).performClick();
        idle();
        assertEquals("139111,139112,139113", backend.table("pr_records").get(0).getAsJsonObject().get("course_ids").getAsString());

        PracticePlayActivity play = Robolectric.buildActivity(PracticePlayActivity.class, Taps.started(select, PracticePlayActivity.class)).setup().get();
        idle();
        assertEquals("1/3 五指原位练习", ((TextView) play.findViewById(R.id.tv_progress_text)).getText().toString());
        assertEquals("5:00", ((TextView) play.findViewById(R.id.tv_time_length)).getText().toString());
    }
}

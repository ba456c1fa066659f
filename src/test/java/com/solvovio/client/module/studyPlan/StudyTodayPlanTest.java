package com.solvovio.client.module.studyPlan;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.fewa.xhea.R;
import com.google.gson.JsonObject;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.module.MainActivity;
import com.solvovio.client.module.college_fx.Taps;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 23: today's plan items play in the floating player; each finish is reported, the last completes the day, and the calendar shows. */
// A tall screen, so every row of the lists is laid out.
@Config(qualifiers = "h1600dp")
public class StudyTodayPlanTest extends AppTestCase {

    @Test
    public void aFinishedLessonCountsTowardsTodaysPlan() throws InterruptedException {
        login();
        ShadowSettings.setCanDrawOverlays(true);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(backend.url() + "files/lesson_1011.mp4"), new ShadowMediaPlayer.MediaInfo(5000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(backend.url() + "files/lesson_1012.mp4"), new ShadowMediaPlayer.MediaInfo(5000, 0));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        Taps.tap(Taps.laidOut(main), "学习");
        idle();
        assertTrue(texts(main.findViewById(R.id.rv_need_study)).contains("第2讲 五指练习"));

        assertEquals(66, ((SeekBar) main.findViewById(R.id.sb_study_progress)).getProgress());

        main.findViewById(R.id.bt_study).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        JsonObject finished = backend.table("plan_item_finishes").get(0).getAsJsonObject();
        assertEquals(8011, finished.get("plan_item_id").getAsInt());
        assertEquals(66, ((SeekBar) main.findViewById(R.id.sb_study_progress)).getProgress());
        assertEquals(View.GONE, main.findViewById(R.id.fl_study_complete).getVisibility());

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(8012, backend.table("plan_item_finishes").get(1).getAsJsonObject().get("plan_item_id").getAsInt());
        assertEquals(View.VISIBLE, main.findViewById(R.id.fl_study_complete).getVisibility());
        assertTrue(texts(main.getWindow().getDecorView()).contains("今日计划已完成"));

        Thread.sleep(850); // the tab drops a second tap that comes within 800 ms of the first
        main.findViewById(R.id.iv_study_calendar).performClick();
        idle();
        PopupWindow calendar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = calendar.getContentView();
        assertTrue(texts(content).toString(), texts(content).contains("本月已坚持学习12天"));
    }
}

package com.solvovio.client.module.studyPlan;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.fewa.xhea.R;
import com.google.gson.JsonObject;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.module.MainActivity;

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

/** Job 23: today's first plan item plays in the floating player; finishing it is reported and the calendar shows. */
// A tall screen, so every row of the lists is laid out.
@Config(qualifiers = "h1600dp")
public class StudyTodayPlanTest extends AppTestCase {

    @Test
    public void aFinishedLessonCountsTowardsTodaysPlan() throws InterruptedException {
        login();
        ShadowSettings.setCanDrawOverlays(true);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(backend.url() + "files/lesson_1011.mp4"), new ShadowMediaPlayer.MediaInfo(5000, 0));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.ll_learn).performClick();
        idle();
        assertTrue(texts(main.findViewById(R.id.rv_need_study)).contains("第2讲 五指练习"));

        main.findViewById(R.id.bt_study).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        JsonObject finished = backend.table("plan_item_finishes").get(0).getAsJsonObject();
        assertEquals(8011, finished.get("plan_item_id").getAsInt());
        assertEquals(70, ((SeekBar) main.findViewById(R.id.sb_study_progress)).getProgress());

        Thread.sleep(850); // the tab drops a second tap that comes within 800 ms of the first
        main.findViewById(R.id.iv_study_calendar).performClick();
        idle();
        PopupWindow calendar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = calendar.getContentView();
        assertTrue(texts(content).toString(), texts(content).contains("本月已坚持学习12天"));
    }
}

package com.solvovio.client.module.studyPlan;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fewa.xhea.R;
import com.google.gson.JsonObject;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.module.MainActivity;
import com.solvovio.client.module.college_fx.Taps;
import com.solvovio.client.utils.VideoPlayerManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.util.DataSource;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 23: today's plan items play in the floating player and on in full screen; each finish is reported, the next
 * item's title shows, the last completes the day and closes full screen, and the calendar counts the days studied
 * in this month and the one before.
 */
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

        // Under way (66%), today's plan offers its lessons, not 开始学习: the user taps the first.
        Taps.tapShown(((ViewGroup) Taps.laidOut(main).findViewById(R.id.ll_course_detail)).getChildAt(0));
        idle();
        // Not attached to a window: there its endless record animation would move the test clock on by seconds.
        StudyPlayerActivity full = Robolectric.buildActivity(StudyPlayerActivity.class, Taps.started(main, StudyPlayerActivity.class)).create().start().resume().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        JsonObject finished = backend.table("plan_item_finishes").get(0).getAsJsonObject();
        assertEquals(8011, finished.get("plan_item_id").getAsInt());
        assertEquals(66, ((SeekBar) main.findViewById(R.id.sb_study_progress)).getProgress());
        assertEquals(View.GONE, main.findViewById(R.id.fl_study_complete).getVisibility());
        assertEquals("第2讲 五指练习", ((TextView) full.findViewById(R.id.tv_video_title)).getText().toString());

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(8012, backend.table("plan_item_finishes").get(1).getAsJsonObject().get("plan_item_id").getAsInt());
        assertEquals(View.VISIBLE, main.findViewById(R.id.fl_study_complete).getVisibility());
        assertTrue(texts(main.getWindow().getDecorView()).contains("今日计划已完成"));
        assertTrue(full.isFinishing());

        Thread.sleep(850); // the tab drops a second tap that comes within 800 ms of the first
        main.findViewById(R.id.iv_study_calendar).performClick();
        idle();
        PopupWindow calendar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = calendar.getContentView();
        Calendar month = Calendar.getInstance();
        assertTrue(texts(content).toString(), texts(content).contains("本月已坚持学习1天")
                && texts(content).contains(new SimpleDateFormat("yyyy年MM月").format(month.getTime())));
        content.findViewById(R.id.iv_date_last).performClick();
        idle();
        month.add(Calendar.MONTH, -1);
        assertTrue(texts(content).toString(), texts(content).contains("本月已坚持学习0天")
                && texts(content).contains(new SimpleDateFormat("yyyy年MM月").format(month.getTime())));
    }

    @Test
    public void theVideoShowsItsControlsAndLeavesForTheFloatingPlayerThatReturns() {
        login();
        ShadowSettings.setCanDrawOverlays(true);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(backend.url() + "files/lesson_1011.mp4"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(backend.url() + "files/lesson_1012.mp4"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        Taps.tap(Taps.laidOut(main), "学习");
        idle();
        // Under way (66%), today's plan offers its lessons, not 开始学习: the user taps the first.
        Taps.tapShown(((ViewGroup) Taps.laidOut(main).findViewById(R.id.ll_course_detail)).getChildAt(0));
        idle();
        ActivityController<StudyPlayerActivity> full = Robolectric.buildActivity(StudyPlayerActivity.class, Taps.started(main, StudyPlayerActivity.class)).setup();
        Taps.tapShown(Taps.laidOut(full.get()).findViewById(R.id.msv_video));
        assertEquals(View.VISIBLE, full.get().findViewById(R.id.ll_progress_bar).getVisibility());

        Taps.waitForNextTap();
        Taps.tapShown(full.get().findViewById(R.id.iv_back));
        full.pause().stop().destroy();
        View floating = VideoPlayerManager.getInstance().getPlayerView();
        Taps.layOut(floating);
        Taps.tapShown(floating.findViewById(R.id.iv_play_status));
        assertFalse(VideoPlayerManager.getInstance().player.isPlaying());
        Taps.tapShown(floating.findViewById(R.id.msv_video));
        Taps.started(main, StudyPlayerActivity.class);
    }
}

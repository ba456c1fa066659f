/*
 * Drives practice sessions through the Robolectric activities against the test backend. The first
 * test goes from the practice home through lesson picking into the player, then to the finish
 * screen. The second starts the player straight from an API-made record. The third runs the
 * countdown popup alone. The two tests that play video first set a fixed media duration, because
 * the 31-second idle that ends a lesson depends on it. The countdown test moves the wall clock and
 * the main looper together through `tick`.
 */
package com.solvovio.client.module.practice;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fewa.xhea.R;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.module.college_fx.Taps;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.apiv2.PracticeAPIService;
import com.solvovio.client.module.practice.play.PiacticeFinishActivity;
import com.solvovio.client.module.practice.play.PracticePlayActivity;
import com.solvovio.client.view.pop.PopPracticeCountDown;
import com.solvovio.client.view.pop.PopPracticeQuit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 32: from "my practice", pick lessons of a trainer, start the session on the first picked video, count down to the next, go back, quit, then rate it. */
public class PracticeSessionTest extends AppTestCase {

    @Test
    public void pickedLessonsMakeTheSessionWhichIsThenRated() {
        // Every media source reports a 30000 ms duration with no preparation delay, so a lesson
        // video ends after 30 seconds of looper time; the 31-second idle below relies on this.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        login();
        PracticeHomeActivity home = Robolectric.buildActivity(PracticeHomeActivity.class).setup().get();
        idle();
        View screen = Taps.laidOut(home);
        Taps.assertShown(home.ll_mypractice);
        // `findViewHolderForAdapterPosition` returns null for a row that is not bound, so this
        // also proves that the "my practice" list was laid out with at least one row.
        Taps.assertShown(home.rv_my_practice.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title));
        Taps.tap(screen, "哈农指法练习");
        idle();
        // The selection screen is built from the intent the home screen fired for it, so the
        // extras it gets are the ones the tap produced.
        CourseDetailSelectActivity select = Robolectric.buildActivity(CourseDetailSelectActivity.class,
                Taps.started(home, CourseDetailSelectActivity.class)).setup().get();
        // Picking order matters: the first lesson picked plays as 1/2 and the second as 2/2, as
        // the progress assertions below expect.
        Taps.tap(Taps.laidOut(select), "第2节 音阶跑动练习");
        Taps.tap(Taps.laidOut(select), "第3节 琶音综合练习");
        Taps.waitForNextTap();
        select.findViewById(R.id.tv_add).performClick();
        idle();

        PracticePlayActivity play = Robolectric.buildActivity(PracticePlayActivity.class, Taps.started(select, PracticePlayActivity.class)).setup().get();
        idle();
        // The progress label reads index/total followed by the lesson title, so "1/2" means the
        // first picked lesson of a two-lesson session.
        assertEquals("1/2 音阶跑动练习", ((TextView) play.findViewById(R.id.tv_progress_text)).getText().toString());
        assertEquals("7:00", ((TextView) play.findViewById(R.id.tv_time_length)).getText().toString());
        Taps.laidOut(play);
        // A positive height shows the video view got real space in the layout, not just that it
        // exists.
        assertTrue(play.findViewById(R.id.videoView).getHeight() > 0);
        Taps.assertShown(play.findViewById(R.id.cpb_play));

        // Idling 31 s runs one second past the 30000 ms video, so the end-of-lesson handling runs
        // and shows the countdown popup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        View countDown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Taps.layOut(countDown);
        Taps.assertShown(countDown.findViewById(R.id.cpb_play));
        assertEquals("3", ((TextView) countDown.findViewById(R.id.tv_count)).getText().toString());
        // While the countdown is still showing, the player has already moved on to the second
        // lesson.
        assertEquals("2/2 琶音综合练习", ((TextView) play.findViewById(R.id.tv_progress_text)).getText().toString());

        Taps.laidOut(play);
        Taps.waitForNextTap();
        // The left button steps back one lesson, from 2/2 to 1/2.
        Taps.tapShown(play.findViewById(R.id.ibtn_left));
        assertEquals("1/2 音阶跑动练习", ((TextView) play.findViewById(R.id.tv_progress_text)).getText().toString());
        Taps.waitForNextTap();
        Taps.tapShown(play.findViewById(R.id.ibtn_close));
        // Closing does not leave at once; it opens the quit popup.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof PopPracticeQuit);

        // The finish screen is built directly from `newIntent`, with trainer "13911" and the
        // record id that the player was started with, rather than through the quit popup.
        PiacticeFinishActivity finish = Robolectric.buildActivity(PiacticeFinishActivity.class,
                PiacticeFinishActivity.newIntent(play, "13911", play.getIntent().getStringExtra("trainer_record_id"))).setup().get();
        idle();
        // The fourth star is the rating checked below; the labels asserted afterwards are those
        // shown for it.
        finish.findViewById(R.id.tv_star4).performClick();
        idle();
        List<String> shown = texts(Taps.laidOut(finish));
        assertTrue(shown.toString(), shown.contains("满意"));
        assertTrue(shown.contains("难度合适") && shown.contains("示范清楚"));
    }

    @Test
    public void aSessionResumedAfterItsFirstLessonPlaysTheLastLesson() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        login();
        // The record is made through the API with two comma-separated video ids, so the session
        // has two lessons, in that order.
        String record = ApiClient.createApi(PracticeAPIService.class).addTrainerRecord("13911", "139112,139113").blockingFirst().getData().trainer_record_id;
        // Starting on the first video of the record makes the player resume on the lesson after
        // it, which is why 2/2 is expected.
        PracticePlayActivity play = Robolectric.buildActivity(PracticePlayActivity.class,
                PracticePlayActivity.newIntentWithVideo(RuntimeEnvironment.getApplication(), record, "139112")).setup().get();
        idle();
        assertEquals("2/2 琶音综合练习", ((TextView) play.findViewById(R.id.tv_progress_text)).getText().toString());
    }

    @Test
    public void theCountDownReportsItsCloseOnceAndStopsWhenClosedEarly() throws InterruptedException {
        login();
        PracticeHomeActivity home = Robolectric.buildActivity(PracticeHomeActivity.class).setup().get();
        idle();
        // A one-element array lets the close callbacks count from inside a lambda, which can only
        // capture effectively final locals.
        int[] closed = {0};
        new PopPracticeCountDown(home, "准备", 1, () -> closed[0]++).show(null);
        // Polls in 100 ms steps, capped at 60 steps (about six seconds), until the one-second
        // countdown reports its close.
        for (int i = 0; i < 60 && closed[0] == 0; i++) {
            tick(100);
        }
        // One more second after the close proves the callback does not run a second time; the
        // count must stay at 1.
        tick(1000);
        assertEquals(1, closed[0]);

        new PopPracticeCountDown(home, "准备", 2, () -> closed[0]++).show(null);
        tick(500);
        // About 800 ms into a two-second countdown, the label should read "1".
        tick(300);
        PopPracticeCountDown early = (PopPracticeCountDown) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView count = early.getContentView().findViewById(R.id.tv_count);
        assertEquals("1", count.getText().toString());
        // Dismissing early still counts as a close, taking the counter from 1 to 2.
        early.dismiss();
        assertEquals(2, closed[0]);
        // Another three seconds pass; the unchanged label and count below show the ticking stopped
        // and did not report a second close.
        for (int i = 0; i < 30; i++) {
            tick(100);
        }
        assertEquals("1", count.getText().toString());
        assertEquals(2, closed[0]);
    }

    /** The countdown ticks in real time and closes on the main looper, so both clocks move on. */
    private static void tick(long millis) throws InterruptedException {
        // Each call blocks the test thread for the whole span, so the real-time timer fires before
        // the looper tasks it posted are run by `idleFor`.
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}

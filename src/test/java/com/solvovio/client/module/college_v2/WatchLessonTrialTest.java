/*
 * Drives the lesson player, PartDetailActivity, for lessons of course 12001. Lesson 12011 has no
 * free time, so opening it shows a dialog whose second item leads to ConfirmOrderActivity for the
 * whole course. Lesson 12012 plays a trial that stops at its free time and raises a purchase
 * dialog. Video sources are registered with ShadowMediaPlayer before the activity starts, and the
 * main looper is advanced with idleFor so that playback time passes. The last test pays for the
 * course by balance through the order screens and then reopens the lesson.
 */
package com.solvovio.client.module.college_v2;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.fewa.xhea.R;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.module.college_fx.Taps;
import com.solvovio.client.module.organization_v2.ConfirmOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.solvovio.client.module.mine.Screens.balance;
import static com.solvovio.client.module.mine.Screens.confirmAndPayByBalance;
import static com.solvovio.client.module.mine.Screens.paymentPassword;
import static org.robolectric.Shadows.shadowOf;

/** Job 18: an unpaid lesson with no free time is not played, a trial lesson stops at its free time; both lead to the course's order, and once it is paid the lesson plays. */
public class WatchLessonTrialTest extends AppTestCase {

    @Test
    public void anUnpaidLessonOffersThePurchase() {
        login();
        PartDetailActivity activity = Robolectric.buildActivity(PartDetailActivity.class,
                PartDetailActivity.newIntent(RuntimeEnvironment.getApplication(), "12011")).setup().get();
        idle();
        // The purchase offer is the latest dialog, and its message must equal the college_20
        // string.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.college_20), ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());

        // tv_item_2 is the dialog's accepting action, and clicking it starts the order screen.
        dialog.findViewById(R.id.tv_item_2).performClick();
        idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        // The pay_order extra names the course, "course-12001", so the whole course is ordered,
        // not the single lesson 12011.
        assertEquals("course-12001", next.getStringExtra("pay_order"));
    }

    @Test
    public void aTrialLessonStopsAtItsFreeTimeAndOffersThePurchase() {
        login();
        // MediaInfo(600000, 0) describes a 600 s video with a 0 ms preparation delay, so playback
        // can start without waiting.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(backend.url() + "files/schedule_12012.mp4"), new ShadowMediaPlayer.MediaInfo(600000, 0));
        ActivityController<PartDetailActivity> controller = Robolectric.buildActivity(PartDetailActivity.class,
                PartDetailActivity.newIntent(RuntimeEnvironment.getApplication(), "12012")).setup();
        PartDetailActivity activity = controller.get();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_item_2).performClick(); // play on mobile data
        // Forty seconds of main-looper time pass, so the lesson's free time must end within that
        // span for the trial dialog to be showing.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(40));
        Dialog trial = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.class_20), ((TextView) trial.findViewById(R.id.tv_info)).getText().toString());

        // btn_call on the trial dialog starts the order screen, just as the no-free-time offer
        // does.
        trial.findViewById(R.id.btn_call).performClick();
        idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        // Once the activity has been paused, stopped and destroyed, the first course_records row
        // must hold a data JSON naming course 12001 under c_id.
        controller.pause().stop().destroy();
        idle();
        assertTrue(backend.table("course_records").get(0).getAsJsonObject().get("data").getAsString().contains("\"c_id\":12001"));
    }

    @Test
    public void aPausedSectionStaysWhereItWasOnReturn() {
        login();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(backend.url() + "files/schedule_12012.mp4"), new ShadowMediaPlayer.MediaInfo(600000, 0));
        // The chosen section plays its own file, s120121.mp4, so that file needs media info as
        // well as the trial video.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(backend.url() + "files/s120121.mp4"), new ShadowMediaPlayer.MediaInfo(600000, 0));
        ActivityController<PartDetailActivity> controller = Robolectric.buildActivity(PartDetailActivity.class,
                PartDetailActivity.newIntent(RuntimeEnvironment.getApplication(), "12012")).setup();
        PartDetailActivity activity = controller.get();
        idle();
        // The mobile-data prompt is passed twice: once when the lesson opens and again after a
        // section is tapped, before each play.
        Taps.pastMobileDataPrompt();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        Taps.laidOut(activity);
        Taps.tap(activity.rcy_timetable, "空弦长弓");
        Taps.pastMobileDataPrompt();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(activity.mVideoView.isPlaying());
        // btn_play pauses the running video. The controller's pause and resume then stand in for
        // leaving the screen and returning.
        activity.findViewById(R.id.btn_play).performClick();
        controller.pause().resume();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        // On return, the chosen section at index 1 is still current. Its record's s_t has moved
        // off "0", and the video stays paused.
        assertEquals(1, activity.currentIndex);
        assertEquals("空弦长弓", activity.currentSection.title);
        assertFalse("0".equals(activity.currentSection.courseRecord.s_t));
        assertFalse(activity.mVideoView.isPlaying());
    }

    @Test
    public void aLessonOfACoursePaidForFromItPlays() {
        login();
        // User 1 gets payment password 888888 and a balance of 500 before paying, so the balance
        // payment can go through.
        paymentPassword(backend, 1, "888888");
        balance(backend, 1, 500);
        backend.settlePayments(true);
        PartDetailActivity lesson = Robolectric.buildActivity(PartDetailActivity.class,
                PartDetailActivity.newIntent(RuntimeEnvironment.getApplication(), "12011")).setup().get();
        idle();
        Dialog offer = ShadowDialog.getLatestDialog();
        // The offer dialog's window is laid out so tapShown can act on an item that has bounds.
        Taps.layOut(offer.getWindow().getDecorView());
        Taps.tapShown(offer.findViewById(R.id.tv_item_2));
        idle();
        // The password 888888 is entered by pressing the tv_num_8 key, so one key id covers all
        // six digits.
        confirmAndPayByBalance(lesson, R.id.tv_num_8);

        lesson = Robolectric.buildActivity(PartDetailActivity.class,
                PartDetailActivity.newIntent(RuntimeEnvironment.getApplication(), "12011")).setup().get();
        idle();
        // After payment, the first dialog on reopening is the mobile-data play prompt instead of
        // the purchase offer, so the lesson may now play.
        assertEquals("当前网络不是WIFI，是否播放？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString());
    }
}

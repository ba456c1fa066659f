/*
 * Checks a live class end to end against the test backend: a signed-in viewer sends a chat line
 * and a gift paid from the balance, watches the free trial, and meets the pay overlay. The
 * Robolectric media player for the room's stream is registered first, and every player created is
 * collected, so each later room entry can fire "rendering started" on the newest one. A test clock
 * replaces the computation scheduler only around the trial, so the trial ends without real
 * waiting. The room is entered three times in order, and each visit relies on the backend rows the
 * earlier one left: the watch record, then the paid order.
 */
package com.solvovio.client.module.living;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fewa.xhea.R;
import com.google.gson.JsonElement;
import com.pili.pldroid.player.PLMediaPlayer;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.ListItems;
import com.solvovio.client.module.college_fx.Taps;
import com.solvovio.client.module.organization_v2.ConfirmOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static com.solvovio.client.module.mine.Screens.confirmAndPayByBalance;
import static com.solvovio.client.module.mine.Screens.paymentPassword;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 19: a student chats in a live class and sends a gift from their balance; a viewer new to the room watches the
 * free trial, and once it is used up (then also on coming back) the pay overlay leads to the order; once the order is
 * paid the room plays without the overlay.
 */
public class WatchLiveClassTest extends AppTestCase {

    @Test
    public void aViewerChatsAndIsAskedToPayAfterTheTrial() throws InterruptedException {
        login();
        // The stream is given a 3600000 ms duration so the shadow player accepts the backend's
        // stream URL instead of failing to prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(backend.url() + "files/live_12002_hd.m3u8"), new ShadowMediaPlayer.MediaInfo(3600000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Players are collected in creation order, so the last entry always belongs to the room
        // most recently entered.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        LivingActivity activity = enterRoom();

        EditText barrage = activity.findViewById(R.id.et_open_key_board);
        barrage.setText("老师唱得真好");
        // Sending through the editor action, rather than a button, is what puts the line into the
        // barrage list after idling.
        barrage.onEditorAction(EditorInfo.IME_ACTION_SEND);
        idle();
        assertTrue(texts(activity.findViewById(R.id.rv_barrage)).toString().contains("老师唱得真好"));

        activity.findViewById(R.id.btn_gift).performClick();
        idle();
        // The gift panel is the latest popup the application shadow saw, and the clicks after this
        // line stay on that same content view.
        View giftPopup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        List<String> gifts = texts(giftPopup);
        assertTrue(gifts.toString(), gifts.contains("鲜花") && gifts.contains("128.50"));
        Set<Thread> before = Thread.getAllStackTraces().keySet(); // the screen sends the gift from a thread of its own
        ListItems.itemWithText(giftPopup.findViewById(R.id.recyclerView), "掌声").performClick();
        // Any thread that appeared during the click and has the JVM's default "Thread-N" name is
        // the gift sender; joining it for up to 10 s each keeps the balance assertion from racing
        // the request.
        for (Thread sender : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(sender) && sender.getName().startsWith("Thread-")) {
                sender.join(10000);
            }
        }
        idle();
        // The panel's balance goes from 128.50 to 123.50, so sending this gift takes 5.00 off it.
        assertEquals("123.50", ((TextView) giftPopup.findViewById(R.id.tv_money)).getText().toString());
        assertEquals("掌声", backend.table("living_gifts_sent").get(backend.table("living_gifts_sent").size() - 1).getAsJsonObject().get("gift_name").getAsString());

        TestScheduler clock = new TestScheduler();
        // The hook is installed before rendering starts, so the trial timer is scheduled on the
        // test clock and moves only when advanceTimeBy is called.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            players.get(players.size() - 1).invokeInfoListener(PLMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            idle();
            assertTrue(activity.payPopup == null);
            clock.advanceTimeBy(602, TimeUnit.SECONDS);
            idle();
        } finally {
            // Resetting the handler in finally gives later tests the real computation scheduler
            // again, even if an assertion above fails.
            RxJavaPlugins.setComputationSchedulerHandler(null);
        }
        assertTrue(activity.payPopup.isShowing());
        List<Integer> watched = new ArrayList<>();
        for (JsonElement record : backend.table("living_watch_records")) {
            // Only rows for this room count; the single 601 expected here shows that the trial
            // produced exactly one watch record.
            if ("live-12002".equals(record.getAsJsonObject().get("record_data").getAsString())) {
                watched.add(record.getAsJsonObject().get("record_length").getAsInt());
            }
        }
        assertEquals("[601]", watched.toString());
        activity.finish();

        activity = enterRoom();
        // On the second visit the overlay must already show when rendering starts, with no clock
        // advance, because the backend holds the used-up trial.
        players.get(players.size() - 1).invokeInfoListener(PLMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        idle();
        PopupWindow pay = activity.payPopup;
        assertTrue(pay.isShowing());
        pay.getContentView().findViewById(R.id.btn_pay).performClick();
        idle();
        Intent next = shadowOf(activity).peekNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        // The pay button hands ConfirmOrderActivity the order key for the course, not for the live
        // session.
        assertEquals("course-12002", next.getStringExtra("pay_order"));

        // User 1 gets payment password "888888", which matches the six taps of the tv_num_8 key
        // inside confirmAndPayByBalance.
        paymentPassword(backend, 1, "888888");
        backend.settlePayments(true);
        confirmAndPayByBalance(activity, R.id.tv_num_8);
        activity.finish();

        activity = enterRoom();
        players.get(players.size() - 1).invokeInfoListener(PLMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        idle();
        // After payment no overlay is created at all, and the pay bar stays hidden.
        assertTrue(activity.payPopup == null);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_living_pay).getVisibility());
    }

    /** Opens the live room of course 12002, going on past the prompt about mobile data where it shows. */
    private static LivingActivity enterRoom() {
        // setup() takes the room through create, start and resume; the image URL, course id,
        // number and title are the extras the room is opened with.
        LivingActivity activity = Robolectric.buildActivity(LivingActivity.class, LivingActivity.newIntent(RuntimeEnvironment.getApplication(),
                backend.url() + "files/course_12002.png", "12002", 1001, "声乐直播公开课")).setup().get();
        idle();
        Taps.pastMobileDataPrompt();
        return activity;
    }
}

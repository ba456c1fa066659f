/*
 * Checks that paid and unpaid scores behave differently on the score screen, for both PDF and
 * audio. openScore opens a file list, clicks the file, builds the score screen from the recorded
 * Intent, and polls until its loading dialog is gone. drag sends a synthetic gesture of 300 px
 * upward through touch, which dispatches a single MotionEvent and returns whether the view
 * consumed it. After a drag, a fresh ACTION_DOWN is consumed on a bought score and refused on an
 * unpaid one. That return value is how the tests tell the two apart. The audio test registers
 * media info with ShadowMediaPlayer and advances the main looper's clock past the audition length.
 */
package com.solvovio.client.module.examination;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.fewa.xhea.R;
import com.google.gson.JsonObject;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.module.MainActivity;
import com.solvovio.client.module.college_fx.Taps;
import com.solvovio.client.module.pay.PayActivityNew;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static com.solvovio.client.ListItems.itemWithText;
import static com.solvovio.client.module.mine.Screens.payByBalance;
import static com.solvovio.client.module.mine.Screens.paymentPassword;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 36: a bought score's PDF opens with its pages from the stand-in and scrolls on, an unpaid one goes back
 * to its first page; unpaid sheet-music audio stops after the 30 s audition, and buying leads to an unpaid order,
 * which once paid opens the score whole.
 */
public class MusicScoreTest extends AppTestCase {

    @Test
    public void aBoughtScoreScrollsThroughItsPagesAndAnUnpaidOneStaysOnTheFirst() throws InterruptedException {
        login();
        // A bought score's buy button reads as already purchased.
        MusicScoreActivity bought = openScore("钢琴二级曲目", "欢乐颂.pdf");
        assertEquals("已购买", ((Button) bought.findViewById(R.id.btn_buy)).getText().toString());
        View pages = bought.findViewById(R.id.orginalsong_music_pdf);
        drag(pages);
        // After the drag, the pages must still consume a new touch.
        assertTrue(touch(pages, MotionEvent.ACTION_DOWN, 400));

        MusicScoreActivity unpaid = openScore("钢琴一级曲目", "小步舞曲.pdf");
        // An unpaid score's button shows its price with two decimals.
        assertEquals("购买6.00元", ((Button) unpaid.findViewById(R.id.btn_buy)).getText().toString());
        pages = unpaid.findViewById(R.id.orginalsong_music_pdf);
        drag(pages);
        // After the drag on an unpaid score, the pages must refuse the new touch.
        assertFalse(touch(pages, MotionEvent.ACTION_DOWN, 400));
    }

    @Test
    public void aScorePaidForFromItsPageOpensWhole() throws InterruptedException {
        login();
        // The password is made only of eights, matching the key used later with payByBalance.
        paymentPassword(backend, 1, "888888");
        backend.settlePayments(true);
        MusicScoreActivity score = openScore("钢琴一级曲目", "小步舞曲.pdf");
        Taps.laidOut(score);
        Taps.tapShown(score.findViewById(R.id.btn_buy));
        idle();
        PayActivityNew pay = Robolectric.buildActivity(PayActivityNew.class, Taps.started(score, PayActivityNew.class)).setup().get();
        idle();
        payByBalance(pay, R.id.tv_num_8);

        // The score is reopened from its list, so its purchase state is loaded again after
        // payment.
        MusicScoreActivity again = openScore("钢琴一级曲目", "小步舞曲.pdf");
        assertEquals("已购买", ((Button) again.findViewById(R.id.btn_buy)).getText().toString());
        View pages = again.findViewById(R.id.orginalsong_music_pdf);
        drag(pages);
        assertTrue(touch(pages, MotionEvent.ACTION_DOWN, 400));
    }

    /** Opens a score from its list and waits until the stand-in's PDF has loaded and the loading dialog is gone. */
    private static MusicScoreActivity openScore(String list, String name) throws InterruptedException {
        DataListActivity files = Robolectric.buildActivity(DataListActivity.class,
                DataListActivity.newIntent(RuntimeEnvironment.getApplication(), list, "钢琴")).setup().get();
        idle();
        itemWithText((RecyclerView) files.findViewById(R.id.recyclerView), name).performClick();
        MusicScoreActivity score = Robolectric.buildActivity(MusicScoreActivity.class, shadowOf(files).getNextStartedActivity()).setup().get();
        // Allows at most 200 passes of 50 ms, about 10 s. Each pass sleeps real time and then
        // idles, so work posted to the main looper during the sleep runs before the dialog is
        // checked again.
        for (int i = 0; i < 200 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(50);
            idle();
        }
        // Fails here if the 10 s ran out with the dialog still showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Both kinds of score must accept touches right after loading. The difference the tests
        // check appears only after a drag.
        assertTrue(touch(score.findViewById(R.id.orginalsong_music_pdf), MotionEvent.ACTION_DOWN, 400));
        return score;
    }

    /** Drags the pages up by 300 px, towards the next page. */
    private static void drag(View pages) {
        // The sequence is a down at y 400, moves to 250 and 100, and an up at 100: 300 px upward
        // in total, always at x 100.
        touch(pages, MotionEvent.ACTION_DOWN, 400);
        touch(pages, MotionEvent.ACTION_MOVE, 250);
        touch(pages, MotionEvent.ACTION_MOVE, 100);
        touch(pages, MotionEvent.ACTION_UP, 100);
        idle();
    }

    private static boolean touch(View view, int action, float y) {
        // Down time and event time are both now, and meta state is 0, so every event stands alone.
        long now = SystemClock.uptimeMillis();
        return view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 100, y, 0));
    }

    @Test
    public void unpaidAudioStopsAfterTheAuditionAndBuyingOpensPayment() {
        login();
        Robolectric.buildActivity(MainActivity.class).setup();
        DataListActivity files = Robolectric.buildActivity(DataListActivity.class,
                DataListActivity.newIntent(RuntimeEnvironment.getApplication(), "钢琴一级曲目", "钢琴")).setup().get();
        idle();
        itemWithText((RecyclerView) files.findViewById(R.id.recyclerView), "小步舞曲.mp3").performClick();
        Intent next = shadowOf(files).getNextStartedActivity();
        assertEquals(MusicScoreActivity.class.getName(), next.getComponent().getClassName());
        // Registers a 180000 ms track with no preparation delay under the exact URL from the
        // "musicUrl" extra. This happens before the activity is built, so the shadow player knows
        // the source when the screen uses it. The track is longer than the audition, so a stop at
        // 30 s cannot be the track ending.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(next.getStringExtra("musicUrl")), new ShadowMediaPlayer.MediaInfo(180000, 0));

        MusicScoreActivity score = Robolectric.buildActivity(MusicScoreActivity.class, next).setup().get();
        idle();
        Button buy = score.findViewById(R.id.btn_buy);
        assertEquals("购买3.00元", buy.getText().toString());
        score.findViewById(R.id.btn_play).performClick();
        idle();
        // The play button's selected state tracks whether playback is running.
        assertTrue(score.findViewById(R.id.btn_play).isSelected());
        // Advances the main looper 31 s, one second past the 30 s audition limit.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertFalse(score.findViewById(R.id.btn_play).isSelected());

        buy.performClick();
        idle();
        Intent pay = shadowOf(score).getNextStartedActivity();
        assertEquals(PayActivityNew.class.getName(), pay.getComponent().getClassName());
        // The newest order is taken to be the last row of orders. Its number must equal the one
        // passed to the pay screen.
        JsonObject order = backend.table("orders").get(backend.table("orders").size() - 1).getAsJsonObject();
        assertEquals(pay.getStringExtra("order_num"), order.get("order_num").getAsString());
        assertEquals(0, order.get("pay_status").getAsInt());
    }
}

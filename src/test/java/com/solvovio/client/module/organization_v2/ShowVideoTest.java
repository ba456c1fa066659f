/*
 * Exercises the show recording player. The first test opens episode 0 of show 15301 and checks
 * that a guest is sent to LoginActivity. A signed-in user gets offers to buy, which leads to
 * ConfirmOrderActivity with order key show-15301-vod, or to join VIP. That user then pays by
 * balance; returning to the order screen must finish it with an already-bought toast, and
 * replaying, first for the buyer and then for another account, must raise no new dialog. The
 * second test registers media info for episode 1 and checks that playback starts only once the
 * surface exists and survives a pause and resume.
 */
package com.solvovio.client.module.organization_v2;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fewa.xhea.R;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.module.college_fx.Taps;
import com.solvovio.client.module.login.LoginActivity;
import com.solvovio.client.module.mine.VipActivityBak;
import com.solvovio.client.module.pay.PayActivityNew;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.solvovio.client.ListItems.viewWithText;
import static com.solvovio.client.module.mine.Screens.payByBalance;
import static com.solvovio.client.module.mine.Screens.paymentPassword;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 53: a show recording without free time sends a guest to login, and offers a signed-in user buying (to the order confirmation) or VIP; once paid for, or for a member, it plays whole and is not sold again. */
public class ShowVideoTest extends AppTestCase {

    @Test
    public void lockedRecordingOffersBuyOrVip() {
        ShowDetailActivityNew detail = Robolectric.buildActivity(ShowDetailActivityNew.class,
                ShowDetailActivityNew.newIntent(RuntimeEnvironment.getApplication(), 15301)).setup().get();
        idle();
        RecyclerView episodes = detail.findViewById(R.id.rv_video_more);
        Taps.laidOut(detail);
        // Position 0 is the locked episode; the intent it starts is kept in play and built again
        // below, once for each user state.
        Taps.tapShown(episodes.findViewHolderForAdapterPosition(0).itemView);
        Intent play = shadowOf(detail).getNextStartedActivity();
        assertEquals(VideoPlayActivityNew.class.getName(), play.getComponent().getClassName());

        // Before login() the player starts LoginActivity instead of playing.
        VideoPlayActivityNew guest = Robolectric.buildActivity(VideoPlayActivityNew.class, play).setup().get();
        idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        login();
        VideoPlayActivityNew player = Robolectric.buildActivity(VideoPlayActivityNew.class, play).setup().get();
        idle();
        // The buy option is found by its label, with the price 19.9, among the shown dialogs;
        // clicking it must start the order confirmation for this show's order key.
        inDialogs("单独购买 ¥19.9").performClick();
        idle();
        Intent confirm = shadowOf(player).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("show-15301-vod", confirm.getStringExtra("pay_order"));

        Taps.waitForNextTap();
        player.findViewById(R.id.screenShot).performClick(); // the video shows its controls
        Taps.waitForNextTap();
        // With the controls shown, pressing play on the locked video brings up the VIP offer,
        // which must start VipActivityBak.
        Taps.tapShown(Taps.laidOut(player).findViewById(R.id.btn_play));
        inDialogs("开通会员免费看").performClick();
        assertEquals(VipActivityBak.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());

        // The controller is kept, not just the activity, so the order screen can be paused and
        // resumed after payment.
        org.robolectric.android.controller.ActivityController<ConfirmOrderActivity> order = Robolectric.buildActivity(ConfirmOrderActivity.class, confirm).setup();
        idle();
        order.get().findViewById(R.id.bt_commit).performClick();
        idle();
        // Sets the payment password to 888888 and makes the backend settle payments, so the
        // balance payment below is expected to mark the order paid.
        paymentPassword(backend, 1, "888888");
        backend.settlePayments(true);
        PayActivityNew pay = Robolectric.buildActivity(PayActivityNew.class, Taps.started(order.get(), PayActivityNew.class)).setup().get();
        idle();
        // Keying with tv_num_8 matches the 888888 password; in PayOrderTest a different key gives
        // the wrong-password toast.
        payByBalance(pay, R.id.tv_num_8);
        // Pausing and resuming the order screen is expected to make it find the order already
        // bought, show the toast and finish.
        order.pause().resume();
        idle();
        assertEquals("您已购买过该演出", ShadowToast.getTextOfLatestToast());
        assertTrue(order.get().isFinishing());
        // The latest dialog is captured before the player is built again; assertSame then proves
        // that no newer dialog appeared for the buyer.
        Dialog offer = ShadowDialog.getLatestDialog();
        Robolectric.buildActivity(VideoPlayActivityNew.class, play).setup();
        idle();
        assertSame(offer, ShadowDialog.getLatestDialog());

        // A second account must also get the player without any new offer dialog.
        login("13800000001", "654321");
        Robolectric.buildActivity(VideoPlayActivityNew.class, play).setup();
        idle();
        assertSame(offer, ShadowDialog.getLatestDialog());
    }

    /** A free-time episode starts once its video is ready, and keeps playing when the user comes back to it. */
    @Test
    public void aPlayingRecordingKeepsPlayingOnReturn() {
        login();
        // Registers the episode file under the backend URL with ShadowMediaPlayer, as 600000 ms
        // long with zero preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(backend.url() + "files/ep_15322.mp4"), new ShadowMediaPlayer.MediaInfo(600000, 0));
        ShowDetailActivityNew detail = Robolectric.buildActivity(ShowDetailActivityNew.class,
                ShowDetailActivityNew.newIntent(RuntimeEnvironment.getApplication(), 15301)).setup().get();
        idle();
        RecyclerView episodes = detail.findViewById(R.id.rv_video_more);
        Taps.laidOut(detail);
        // Position 1 is the free-time episode, unlike position 0 in the test above.
        Taps.tapShown(episodes.findViewHolderForAdapterPosition(1).itemView);
        ActivityController<VideoPlayActivityNew> player = Robolectric.buildActivity(VideoPlayActivityNew.class,
                shadowOf(detail).getNextStartedActivity()).setup();
        idle();
        // Right after setup nothing plays yet; playback is expected to begin only once the surface
        // is created.
        assertFalse(player.get().player.isPlaying());

        player.get().surfaceCreated(player.get().surfaceView.getHolder()); // the video's surface appears
        idle();
        assertTrue(player.get().player.isPlaying());
        // A pause and resume of the activity must leave playback running.
        player.pause().resume();
        idle();
        assertTrue(player.get().player.isPlaying());
    }

    /**
     * Returns the first view with the text inside a dialog that is still showing; a match in a
     * dismissed dialog is skipped, and if nothing matches, the test fails with an AssertionError
     * naming the text.
     */
    private static View inDialogs(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View found = viewWithText(dialog.getWindow().getDecorView(), text);
            if (found != null && dialog.isShowing()) {
                return found;
            }
        }
        throw new AssertionError(text + " in no dialog");
    }
}

/*
 * Tests a video series episode with no free time, opened through PlayVideoActivityNew.newIntent()
 * with a cover file served by the backend. In the first test, both the download tap and the play
 * tap raise dialogs offering VIP or purchase. The test buys the whole series and finds an unpaid
 * order for goods 14701. The second test sets a payment password, has the backend settle payments,
 * and buys through the offer dialog. It pays from the balance with payByBalance(), then taps play
 * again and checks that no new dialog opens and the play button is selected.
 */
package com.solvovio.client.module.classroom;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fewa.xhea.R;
import com.google.gson.JsonObject;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.module.college_fx.Taps;
import com.solvovio.client.module.pay.PayActivityNew;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.solvovio.client.ListItems.viewWithText;
import static com.solvovio.client.module.mine.Screens.payByBalance;
import static com.solvovio.client.module.mine.Screens.paymentPassword;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 47: an episode without free time offers buying or VIP instead of playing or downloading; buying ends in an unpaid order, and once paid the episode plays. */
public class PlayVideoSeriesTest extends AppTestCase {

    @Test
    public void anEpisodeWithoutFreeTimeOffersBuyingAndTheOrderStaysUnpaid() {
        login();
        PlayVideoActivityNew video = Robolectric.buildActivity(PlayVideoActivityNew.class,
                PlayVideoActivityNew.newIntent(RuntimeEnvironment.getApplication(), "14701", backend.url() + "files/video_14701.png")).setup().get();
        idle();
        assertEquals("钢琴启蒙动画 第一季", ((TextView) video.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(texts(video.findViewById(R.id.rcy_comment)).contains("孩子每天都要看"));

        // Without rights, download opens a dialog offering VIP instead. It is dismissed so that
        // the next latest dialog is the play offer.
        video.findViewById(R.id.btn_download).performClick();
        idle();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("开通会员免费下载"));
        ShadowDialog.getLatestDialog().dismiss();

        video.findViewById(R.id.btn_play).performClick();
        idle();
        View choices = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(choices).contains("开通会员免费看"));
        // The buy choice is found by its label, which includes the series price of ¥30.00.
        viewWithText(choices, "购买全集 ¥30.00").performClick();
        idle();

        Intent pay = shadowOf(video).getNextStartedActivity();
        assertEquals(PayActivityNew.class.getName(), pay.getComponent().getClassName());
        // The newest orders row is the order just placed. pay_status 0 holds because the pay
        // screen was only started, never used.
        JsonObject order = backend.table("orders").get(backend.table("orders").size() - 1).getAsJsonObject();
        assertEquals("14701", order.get("goods_id").getAsString());
        assertEquals(0, order.get("pay_status").getAsInt());
    }

    @Test
    public void aSeriesPaidForFromItsBuyChoicePlays() {
        login();
        // Gives user 1 the payment password 888888 and sets the backend to settle payments, so
        // that paying by balance can complete.
        paymentPassword(backend, 1, "888888");
        backend.settlePayments(true);
        PlayVideoActivityNew video = Robolectric.buildActivity(PlayVideoActivityNew.class,
                PlayVideoActivityNew.newIntent(RuntimeEnvironment.getApplication(), "14701", backend.url() + "files/video_14701.png")).setup().get();
        idle();
        Taps.laidOut(video);
        Taps.tapShown(video.findViewById(R.id.btn_play));
        idle();
        Dialog offer = ShadowDialog.getLatestDialog();
        Taps.layOut(offer.getWindow().getDecorView());
        Taps.tapShown(viewWithText(offer.getWindow().getDecorView(), "购买全集 ¥30.00"));
        idle();
        PayActivityNew pay = Robolectric.buildActivity(PayActivityNew.class, Taps.started(video, PayActivityNew.class)).setup().get();
        idle();
        // payByBalance() pays from the balance, keying the password with the button for digit 8.
        payByBalance(pay, R.id.tv_num_8);

        // The offer left from before payment is closed by hand, and the tap guard is waited out so
        // the second play tap counts.
        offer.dismiss();
        Taps.waitForNextTap();
        Taps.laidOut(video);
        Taps.tapShown(video.findViewById(R.id.btn_play));
        idle();
        // The latest dialog is still the closed offer, so no new offer opened. The selected play
        // button marks the paid episode as playing.
        assertSame(offer, ShadowDialog.getLatestDialog());
        assertTrue(video.findViewById(R.id.btn_play).isSelected());
    }
}

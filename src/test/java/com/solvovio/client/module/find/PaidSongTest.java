/*
 * Drives the music screen and the album page through their buy flows against the test backend and
 * checks what each screen does after payment. The first test taps a paid song while logged in and
 * follows its buy dialog up to the pay screen. It then reads the newest row of the backend's
 * orders table. The other two tests set a payment password first and pay by balance. They then
 * come back to the same song or album to see that it is no longer offered for sale.
 */
package com.solvovio.client.module.find;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.fewa.xhea.R;
import com.google.gson.JsonObject;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.module.college_fx.Taps;
import com.solvovio.client.module.find.album.AlbumDetailActivityNew;
import com.solvovio.client.module.find.album.AlbumDownloadActivity;
import com.solvovio.client.module.pay.PayActivityNew;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.solvovio.client.ListItems.itemWithText;
import static com.solvovio.client.ListItems.viewWithText;
import static com.solvovio.client.module.mine.Screens.confirmAndPayByBalance;
import static com.solvovio.client.module.mine.Screens.payByBalance;
import static com.solvovio.client.module.mine.Screens.paymentPassword;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 43: a paid song does not open for playing; its buy choice orders it, and the order stays unpaid until paid, when the song opens; a paid album is no longer offered and downloads. */
public class PaidSongTest extends AppTestCase {

    @Test
    public void aPaidSongOffersBuyingAndTheOrderStaysUnpaid() {
        login();
        MusicActivity music = Robolectric.buildActivity(MusicActivity.class).setup().get();
        idle();
        itemWithText((RecyclerView) music.findViewById(R.id.rv_rank), "月光奏鸣曲（完整版）").performClick();
        idle();
        // A paid song must not start any screen when tapped; the tap only shows a dialog of buy
        // choices, read through the latest dialog below.
        assertEquals(null, shadowOf(music).getNextStartedActivity());
        View choices = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(choices).contains("开通会员免费听"));

        viewWithText(choices, "单曲购买 ¥2.00").performClick();
        idle();
        Intent pay = shadowOf(music).getNextStartedActivity();
        assertEquals(PayActivityNew.class.getName(), pay.getComponent().getClassName());
        // The order just placed is the last row of the orders table, so it is found at index size
        // minus one.
        JsonObject order = backend.table("orders").get(backend.table("orders").size() - 1).getAsJsonObject();
        assertEquals("14303", order.get("goods_id").getAsString());
        // A pay_status of 0 is what the order holds before any payment is made.
        assertEquals(0, order.get("pay_status").getAsInt());
    }

    @Test
    public void aSongPaidForFromItsBuyChoiceOpensForPlaying() {
        login();
        // The balance payment made below asks for this payment password.
        paymentPassword(backend, 1, "888888");
        backend.settlePayments(true);
        MusicActivity music = Robolectric.buildActivity(MusicActivity.class).setup().get();
        idle();
        itemWithText((RecyclerView) music.findViewById(R.id.rv_rank), "月光奏鸣曲（完整版）").performClick();
        idle();
        View choices = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The dialog is laid out first so that the tap helper can treat the buy choice as shown.
        Taps.layOut(choices);
        Taps.tapShown(viewWithText(choices, "单曲购买 ¥2.00"));
        idle();
        // The pay screen is built from the intent that the music screen started, so it carries the
        // order just placed.
        PayActivityNew pay = Robolectric.buildActivity(PayActivityNew.class, Taps.started(music, PayActivityNew.class)).setup().get();
        idle();
        payByBalance(pay, R.id.tv_num_8);

        // The current dialog is kept so that the check below can tell whether a second tap raises
        // a new one.
        Dialog offer = ShadowDialog.getLatestDialog();
        // This wait comes before tapping the same list a second time, because the screens drop a
        // tap that comes too soon after the previous one.
        Taps.waitForNextTap();
        itemWithText((RecyclerView) music.findViewById(R.id.rv_rank), "月光奏鸣曲（完整版）").performClick();
        idle();
        // The latest dialog is still the one kept above, so the paid song opened the player page
        // and showed no new buy offer.
        assertSame(offer, ShadowDialog.getLatestDialog());
        assertEquals(SongDetailActivity.class.getName(), Taps.started(music, SongDetailActivity.class).getComponent().getClassName());
    }

    @Test
    public void anAlbumPaidForFromItsPageIsNoLongerOfferedAndDownloads() {
        login();
        paymentPassword(backend, 1, "888888");
        backend.settlePayments(true);
        AlbumDetailActivityNew album = Robolectric.buildActivity(AlbumDetailActivityNew.class,
                AlbumDetailActivityNew.createIntent(RuntimeEnvironment.getApplication(), "14202")).setup().get();
        idle();
        Taps.tapShown(Taps.laidOut(album).findViewById(R.id.ll_buy));
        idle();
        // The album's buy choices are a list inside an AlertDialog, so the list is reached through
        // the dialog.
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        Taps.layOut(choices.getRootView());
        View choice = viewWithText(choices, "购买专辑 ¥12.00");
        Taps.assertShown(choice);
        // The item click goes through the list with the view's own position, the way a real tap on
        // a list row does.
        choices.performItemClick(choice, choices.getPositionForView(choice), 0);
        idle();
        confirmAndPayByBalance(album, R.id.tv_num_8);

        // A fresh album page loads from the backend again, so it shows the purchase as stored
        // rather than any state kept on screen.
        album = Robolectric.buildActivity(AlbumDetailActivityNew.class,
                AlbumDetailActivityNew.createIntent(RuntimeEnvironment.getApplication(), "14202")).setup().get();
        idle();
        View page = Taps.laidOut(album);
        assertEquals(View.GONE, page.findViewById(R.id.ll_buy).getVisibility());
        Taps.tapShown(page.findViewById(R.id.ibtn_download));
        idle();
        Taps.started(album, AlbumDownloadActivity.class);
    }
}

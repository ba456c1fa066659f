/*
 * Checks the gift-card flow around MainActivity. scan() opens the QR scanner and hands it a
 * voucher link. activate() takes the card popup that appears, submits it and confirms in a second
 * popup. The first test follows one card from scan to activation, checks the voucher row and the
 * card package screen, then scans again and expects the second activation to be refused. The
 * second test signs in another user and expects the card icon and popup on the main screen without
 * any scan. Popups are always fetched as the latest one the application shadow holds.
 */
package com.solvovio.client.module;

import android.content.Intent;
import android.widget.PopupWindow;

import com.fewa.xhea.R;
import com.google.gson.JsonElement;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.module.common.QRCode2Activity;
import com.solvovio.client.module.mine.account.CardPackageActivity;
import com.solvovio.client.module.college_fx.Taps;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 12: a scanned FX gift card shows on the main screen, is activated after two confirmations, and leads to the
 * card package; a second activation is refused. A card the user holds, not yet activated, pops up by itself.
 */
public class FxGiftCardTest extends AppTestCase {

    @Test
    public void aScannedGiftCardIsActivatedAndOpensTheCardPackage() {
        login();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        idle();
        // Before any scan, this user's main screen keeps the card icon hidden.
        assertFalse(main.findViewById(R.id.iv_fx_card).isShown());
        PopupWindow card = scan();
        assertTrue(texts(card.getContentView()).containsAll(java.util.Arrays.asList("芬享礼品卡", "星河艺术中心", "500")));
        activate(card);

        // Once activation is confirmed, the latest popup is the finish popup rather than the card
        // popup.
        PopupWindow finish = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(texts(finish.getContentView()).contains("查看打折卡"));
        // Finds the voucher row by voucher_id and expects status 1 after activation. The loop
        // asserts nothing if the row is absent.
        for (JsonElement row : backend.table("vouchers")) {
            if ("V11001".equals(row.getAsJsonObject().get("voucher_id").getAsString())) {
                assertEquals(1, row.getAsJsonObject().get("status").getAsInt());
            }
        }
        // Clearing first makes the next started intent the one fired by the finish popup's OK
        // button.
        shadowOf(main).clearNextStartedActivities();
        finish.getContentView().findViewById(R.id.tv_ok).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CardPackageActivity.class.getName(), next.getComponent().getClassName());

        // Scanning and activating the same voucher again ends in a toast instead of a finish
        // popup.
        activate(scan());
        assertEquals("每位用户限激活一张", ShadowToast.getTextOfLatestToast());
        controller.destroy();
    }

    @Test
    public void aCardTheUserHoldsPopsUpOnTheMainScreen() {
        // This user already holds a card that is not yet activated, so the icon and popup appear
        // without a scan.
        login("13800000001", "654321");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        assertTrue(controller.get().findViewById(R.id.iv_fx_card).isShown());
        assertTrue(texts(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).contains("芬享礼品卡"));
        controller.destroy();
    }

    private static PopupWindow scan() {
        // The scanner is built with "app-index" as its source. The scan result is then delivered
        // by calling its success callback directly, not through a camera.
        QRCode2Activity scan = Robolectric.buildActivity(QRCode2Activity.class,
                QRCode2Activity.newIntent(RuntimeEnvironment.getApplication(), "app-index")).setup().get();
        scan.onScanQRCodeSuccess("https://m.melo.example/qr?voucher=V11001");
        idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Confirms the card's activation twice. */
    private static void activate(PopupWindow card) {
        card.getContentView().findViewById(R.id.tv_submit).performClick();
        idle();
        // Submitting opens a confirmation popup. It is taken as the application's latest popup and
        // confirmed by tapping the view that shows that text.
        Taps.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "确定");
        idle();
    }
}

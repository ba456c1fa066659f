/*
 * Two tests of exchange codes, checked against tables kept by the backend. The first puts a share
 * text on the clipboard and lets MainActivity find the code. It then redeems the code from the
 * popup and checks the course started, the table row and, after a second paste and resume, the
 * refusal. Last, it opens the card screen's exchange tab and looks for today's date on the
 * redeemed row. The second copies one seed row twenty times, loads the exchange tab's pages and
 * checks that no code is listed twice.
 */
package com.solvovio.client.module;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.fewa.xhea.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.ListItems;
import com.solvovio.client.bean.ExChangeCourseBean;
import com.solvovio.client.module.college_fx.Taps;
import com.solvovio.client.module.college_v2.CategoryDetailActivity;
import com.solvovio.client.module.mine.card.CardsActivity;
import com.solvovio.client.module.mine.card.ExChangeFragement;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.apiv3.UserAPIService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 13: an exchange code copied from a share text is found on resume, redeemed through an order, and opens its
 * course; once used, the code is refused with a message, and the exchange tab lists it with the day it was redeemed.
 */
public class ExchangeCodeTest extends AppTestCase {

    @Test
    public void aCopiedExchangeCodeIsRedeemedAndOpensTheCourse() {
        login();
        // The clipboard is filled before MainActivity is built, so the share text is there when
        // the screen first resumes.
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("share", "【音乐课堂】复制口令：FX2026AB”，打开App即可免费兑换课程"));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        idle();

        // The latest dialog is the exchange popup. Its web view is checked to have loaded a page
        // named after the code read out of the share text.
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("https://m.melo.example/exchange/FX2026AB.html", shadowOf((WebView) popup.findViewById(R.id.webView)).getLastLoadedUrl());
        // Drops intents started while the main screen came up, so the next intent read is the one
        // the exchange button starts.
        shadowOf(main).clearNextStartedActivities();
        popup.findViewById(R.id.btn_exchange).performClick();
        idle();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CategoryDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("course_id"));
        // Finds the code's row by exchange_code and checks that is_exchanged became 1. If no row
        // matches, the loop asserts nothing.
        for (JsonElement row : backend.table("redeem_codes")) {
            if ("FX2026AB".equals(row.getAsJsonObject().get("exchange_code").getAsString())) {
                assertEquals(1, row.getAsJsonObject().get("is_exchanged").getAsInt());
            }
        }

        // The same text is pasted again and the controller paused and resumed, so the main screen
        // reads the clipboard a second time.
        clipboard.setPrimaryClip(ClipData.newPlainText("share", "【音乐课堂】复制口令：FX2026AB”，打开App即可免费兑换课程"));
        controller.pause().resume();
        idle();
        assertEquals("兑换码已被使用", ShadowToast.getTextOfLatestToast());
        // Calling the exchange API directly checks the refusal code 99999 apart from the toast the
        // screen shows.
        assertEquals(99999, ApiClient.createApi(UserAPIService.class).exchange("FX2026AB", "1").blockingFirst().getCode());
        controller.destroy();

        // The exchange tab is reached by tapping its label. The fragment list is then searched for
        // ExChangeFragement to reach that tab's RecyclerView.
        CardsActivity cards = Robolectric.buildActivity(CardsActivity.class).setup().get();
        idle();
        Taps.tap(cards.getWindow().getDecorView(), "兑换码");
        idle();
        // Laying the screen out gives the RecyclerView attached rows for itemWithText() to search.
        Taps.laidOut(cards);
        RecyclerView records = null;
        for (Fragment page : cards.getSupportFragmentManager().getFragments()) {
            if (page instanceof ExChangeFragement) {
                records = page.getView().findViewById(R.id.recyclerView);
            }
        }
        TextView time = ListItems.itemWithText(records, "钢琴入门三十讲").findViewById(R.id.tvTime);
        // The row's time must start with today's date in yyyy-MM-dd form, since the code was
        // redeemed earlier in this same test.
        assertTrue(time.getText().toString().startsWith(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
    }

    /** Twenty-one redeemed codes make three pages: loading more to the end lists each code once. */
    @Test
    public void theExchangeTabPagesOnWithoutRepeats() {
        login();
        for (int i = 0; i < 20; i++) {
            // Each copy gets a fresh id counting up from 19200 and a code made of FX2027 plus i.
            // That keeps the twenty added rows distinct from one another and from the row they
            // were copied from.
            JsonObject code = backend.table("redeem_codes").get(1).getAsJsonObject().deepCopy(); // FX2026CD, the seed user's
            code.addProperty("id", 19200 + i);
            code.addProperty("exchange_code", "FX2027" + i);
            backend.table("redeem_codes").add(code);
        }
        CardsActivity cards = Robolectric.buildActivity(CardsActivity.class).setup().get();
        idle();
        Taps.tap(cards.getWindow().getDecorView(), "兑换码");
        idle();
        RecyclerView records = null;
        for (Fragment page : cards.getSupportFragmentManager().getFragments()) {
            if (page instanceof ExChangeFragement) {
                records = page.getView().findViewById(R.id.recyclerView);
            }
        }
        // Each round lays the list out and idles, so that one more page can arrive. Three rounds
        // cover the three pages that 21 rows need.
        for (int i = 0; i < 3; i++) { // showing the list's end loads the next page
            Taps.laidOut(cards);
            idle();
        }
        Set<String> codes = new HashSet<>();
        // The adapter's data holds every loaded row, not only the rows on screen, so its size
        // counts all pages together.
        List<ExChangeCourseBean> rows = ((BaseQuickAdapter<ExChangeCourseBean, ?>) records.getAdapter()).getData();
        for (ExChangeCourseBean row : rows) codes.add(row.getExchange_code());
        // Both checks are needed. A page loaded twice would push the row count above 21 or leave
        // fewer than 21 distinct codes.
        assertEquals(21, rows.size());
        assertEquals(21, codes.size());
    }
}

/*
 * Tests the older class detail screen, PlayClassActivityNew, through to an order. open() builds
 * and idles a fresh screen for class 12101 on each call, so every reopen reads the collection
 * state back from the backend. The first test checks the full comment list, collects the class,
 * orders its single class type and then un-collects it. The second opens class 18101 and picks two
 * lessons by their labels in the order popup. It then applies a coupon on the confirm screen,
 * commits, and checks the pay screen and the newest orders row.
 */
package com.solvovio.client.module.classroom;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fewa.xhea.R;
import com.google.gson.JsonObject;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.module.college_fx.Taps;
import com.solvovio.client.module.classroom.teacher.ConfirmOrderActivity;
import com.solvovio.client.module.pay.PayActivityNew;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 21: an old-style class shows its details and all its comments, is collected and un-collected, and its one
 * class type goes on to the order; lessons chosen by their dates are ordered unpaid at their sum less the coupon chosen.
 */
public class OldClassOrderTest extends AppTestCase {

    @Test
    public void aCollectedClassIsOrdered() {
        login();
        PlayClassActivityNew activity = open();
        assertTrue(texts(activity.getWindow().getDecorView()).contains("声乐小班课·冬季班"));
        // The link for more comments starts the full comment list, and that intent builds
        // PlayClassCommentActivity.
        activity.findViewById(R.id.tv_comment_more).performClick();
        Intent comments = shadowOf(activity).getNextStartedActivity();
        PlayClassCommentActivity list = Robolectric.buildActivity(PlayClassCommentActivity.class, comments).setup().get();
        idle();
        List<String> all = texts(list.findViewById(R.id.recyclerView));
        assertTrue(all.toString(), all.contains("老师很耐心，进步明显") && all.contains("合唱团小王"));
        activity.findViewById(R.id.tv_collect).performClick();
        idle();

        // A fresh screen reads the collection state anew, so isCollection() being true shows the
        // tap was saved and not only drawn.
        PlayClassActivityNew again = open();
        assertTrue(again.videoDetail.isCollection());
        // With a single class type, the footer goes straight to the confirm order screen, whose
        // json extra carries the price text.
        again.findViewById(R.id.btn_footer).performClick();
        idle();
        Intent confirm = shadowOf(again).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("12101", confirm.getStringExtra("goods_id"));
        assertTrue(confirm.getStringExtra("json").contains("¥680.00"));

        // Tapping collect on another fresh screen toggles it off, which the next fresh screen
        // reads back as false.
        open().findViewById(R.id.tv_collect).performClick();
        idle();
        assertFalse(open().videoDetail.isCollection());
    }

    private static PlayClassActivityNew open() {
        PlayClassActivityNew activity = Robolectric.buildActivity(PlayClassActivityNew.class,
                PlayClassActivityNew.newIntent(RuntimeEnvironment.getApplication(), "12101")).setup().get();
        idle();
        return activity;
    }

    @Test
    public void chosenLessonsOfAClassAreOrderedAtTheirSum() {
        login();
        PlayClassActivityNew activity = Robolectric.buildActivity(PlayClassActivityNew.class,
                PlayClassActivityNew.newIntent(RuntimeEnvironment.getApplication(), "18101")).setup().get();
        idle();
        activity.findViewById(R.id.btn_footer).performClick();
        idle();
        // The lesson popup is read from the activity's orderItemsPopup field and laid out, so its
        // rows can be tapped by their text.
        View items = activity.orderItemsPopup.getContentView();
        Taps.layOut(items);
        Taps.tap(items, "第1课时 12月21日 14:00");
        Taps.tap(items, "第3课时 1月4日 14:00");
        items.findViewById(R.id.btn_submit).performClick();
        idle();
        Intent confirm = shadowOf(activity).getNextStartedActivity();
        // The chosen lessons' ids are joined with a comma: lessons 1 and 3 give "18111,18113".
        assertEquals("18111,18113", confirm.getStringExtra("checkIds"));

        ConfirmOrderActivity order = Robolectric.buildActivity(ConfirmOrderActivity.class, confirm).setup().get();
        // ¥330.00 is the two lessons' sum before any coupon.
        assertTrue(texts(order.getWindow().getDecorView()).contains("¥330.00"));
        order.findViewById(R.id.ll_coupones).performClick();
        DiscountCouponActivity coupons = Robolectric.buildActivity(DiscountCouponActivity.class, Taps.started(order, DiscountCouponActivity.class)).setup().get();
        idle();
        Taps.tap(coupons.getWindow().getDecorView(), "新人专享券");
        idle();
        // Choosing a coupon finishes the coupon screen, returning the choice to the order screen.
        assertTrue(coupons.isFinishing());
        List<String> shown = texts(order.getWindow().getDecorView());
        // 330 less the coupon's 20 gives ¥310.00, shown next to the -¥20.00 line.
        assertTrue(shown.toString(), shown.contains("¥310.00") && shown.contains("-¥20.00"));
        // Waits so the commit tap is not dropped as too close to the earlier taps.
        Taps.waitForNextTap();
        order.findViewById(R.id.bt_commit).performClick();
        idle();
        PayActivityNew pay = Robolectric.buildActivity(PayActivityNew.class, Taps.started(order, PayActivityNew.class)).setup().get();
        idle();
        assertEquals("¥310.00", ((TextView) pay.findViewById(R.id.tv_price)).getText().toString());
        // The newest orders row is the one just placed. pay_status 0 shows it is unpaid, and
        // price_text keeps the discounted price.
        JsonObject placed = backend.table("orders").get(backend.table("orders").size() - 1).getAsJsonObject();
        assertEquals(0, placed.get("pay_status").getAsInt());
        assertEquals("¥310.00", placed.get("price_text").getAsString());
    }
}

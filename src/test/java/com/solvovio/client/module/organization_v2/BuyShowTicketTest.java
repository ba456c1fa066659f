/*
 * Walks through buying show tickets. It opens show 15301, picks a sell mode and schedule, and taps
 * two seats on the SeatTable by computed screen coordinates. It then confirms the order and checks
 * the orders table for an unpaid row at the seats' total. Seat loading runs with the IO scheduler
 * switched to a real one while the test polls for the title. A second pick with the picker wheel
 * checks that another schedule's confirmation names its own theatre and time. openSchedules holds
 * the click order, because each popup it reads is the newest one.
 */
package com.solvovio.client.module.organization_v2;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fewa.xhea.R;
import com.google.gson.JsonElement;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.module.college_fx.Taps;
import com.solvovio.client.module.pay.PayActivityNew;
import com.solvovio.client.view.SeatTable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static com.solvovio.client.ListItems.viewWithText;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 52: theatre, sell mode and schedule are picked, two seats of 180 and 120 are chosen on the seat map, and the confirmed order of their sum stays unpaid; each confirmation names the theatre and time of its schedule. */
public class BuyShowTicketTest extends AppTestCase {

    @Test
    public void pickedSeatsAreOrderedUnpaidAtTheirSum() throws Exception {
        login();
        ActivityController<ShowDetailActivityNew> shown = Robolectric.buildActivity(ShowDetailActivityNew.class,
                ShowDetailActivityNew.newIntent(RuntimeEnvironment.getApplication(), 15301)).setup();
        ShowDetailActivityNew detail = shown.get();
        idle();
        // Moves the activity through onPause and onResume before its tags and theatre name are
        // checked.
        shown.pause().resume();
        idle();
        assertEquals(2, detail.tcl_tag.getChildCount());
        assertTrue(texts(detail.getWindow().getDecorView()).contains("云端大剧院"));
        View schedules = openSchedules(detail);
        // The schedule cell is clicked by its text and then confirmed. The started seat intent
        // must carry schedule 15311.
        click(viewWithText(schedules, "03月08日 19:30"));
        click(schedules.findViewById(R.id.tv_ok));
        Intent seats = shadowOf(detail).getNextStartedActivity();
        assertEquals("15311", seats.getStringExtra("schedule_id"));

        // The handler returns each scheduler unchanged, so the seat screen's IO work runs on a
        // background thread. The loop polls every 20 ms, up to 1000 times (about 20 s), until the
        // title is filled, idling the main looper each round so posted results are handled.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> scheduler);
        TheaterSeatActivity seatScreen;
        try {
            seatScreen = Robolectric.buildActivity(TheaterSeatActivity.class, seats).setup().get();
            TextView title = seatScreen.findViewById(R.id.tv_title);
            for (int i = 0; i < 1000 && title.getText().length() == 0; i++) {
                Thread.sleep(20);
                idle();
            }
        } finally {
            // In finally, so the trampoline scheduler is restored even if setup or polling throws.
            RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        }
        SeatTable seatView = seatScreen.findViewById(R.id.seatView);
        float density = seatView.getResources().getDisplayMetrics().density;
        // The test places the seats as 4 columns of 36 dp, centred with at least a 20 dp margin,
        // and aims 15 dp into the first column. At density 1 and width 320: (320 − 144) / 2 = 88
        // is kept over 20, so x = 103.
        float x = Math.max(20 * density, (seatView.getWidth() - 4 * 36 * density) / 2f) + 15 * density;
        for (int row : new int[]{0, 2}) {
            // y is 6 dp of top offset, plus row × 36 dp, plus 15 dp into the seat. Rows 0 and 2
            // give 21 and 93 at density 1.
            float y = 6 * density + row * 36 * density + 15 * density;
            long now = SystemClock.uptimeMillis();
            // A down and an up at the same point 50 ms apart form a tap. The 500 ms idle lets any
            // delayed handling run before the next seat.
            seatView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            seatView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertEquals(" | 已选2张", ((TextView) seatScreen.findViewById(R.id.tv_selected)).getText().toString());

        Taps.laidOut(seatScreen);
        Taps.tapShown(seatScreen.findViewById(R.id.btn_footer));
        Intent confirm = shadowOf(seatScreen).getNextStartedActivity();
        ConfirmOrderActivity order = Robolectric.buildActivity(ConfirmOrderActivity.class, confirm).setup().get();
        idle();
        // 300.00 is the sum of the two seats picked. The theatre and schedule time come from the
        // chosen schedule.
        assertTrue(texts(order.getWindow().getDecorView()).contains("实付：¥300.00"));
        assertTrue(texts(order.getWindow().getDecorView()).contains("云端大剧院 2025.03.08 周六 19:30"));
        order.findViewById(R.id.bt_commit).performClick();
        idle();
        assertEquals(PayActivityNew.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());
        boolean unpaid = false;
        for (JsonElement row : backend.table("orders")) {
            JsonElement payOrder = row.getAsJsonObject().get("pay_order");
            // Rows without a string pay_order are skipped. The last row for this show decides the
            // result, which needs status 0 and a price of 300.00.
            if (payOrder != null && payOrder.isJsonPrimitive() && "show-15301".equals(payOrder.getAsString())) {
                unpaid = row.getAsJsonObject().get("pay_status").getAsInt() == 0 && "¥300.00".equals(row.getAsJsonObject().get("price_text").getAsString());
            }
        }
        assertTrue(unpaid);

        Taps.waitForNextTap();
        detail.findViewById(R.id.btn_action).performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The wheel is set to its second entry, which picks another schedule. Its confirmation
        // must name that schedule's theatre and time.
        Taps.wheel(picker).setValue(1);
        click(viewWithText(picker, "确定"));
        ConfirmOrderActivity other = Robolectric.buildActivity(ConfirmOrderActivity.class, Taps.started(detail, ConfirmOrderActivity.class)).setup().get();
        idle();
        assertTrue(texts(other.getWindow().getDecorView()).toString(), texts(other.getWindow().getDecorView()).contains("琴韵民乐馆小剧场 2025.03.15 周六 14:00"));
    }

    @Test
    public void aScheduleRangeWithinOneMonthShowsThatMonthOnce() {
        login();
        ShowDetailActivityNew detail = Robolectric.buildActivity(ShowDetailActivityNew.class,
                ShowDetailActivityNew.newIntent(RuntimeEnvironment.getApplication(), 15301)).setup().get();
        idle();
        ViewPager months = openSchedules(detail).findViewById(R.id.vp_date);
        // A schedule range inside one month gives the month pager a single page.
        assertEquals(1, months.getAdapter().getCount());
    }

    /**
     * Clicks the action button, confirms its dialog, checks that the first sell-mode option is
     * seat picking, and clicks it. It returns the popup that opens next, which holds the
     * schedules.
     */
    private static View openSchedules(ShowDetailActivityNew detail) {
        detail.findViewById(R.id.btn_action).performClick();
        click(viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        View sellModes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("选座购买", ((TextView) sellModes.findViewById(R.id.tv_1)).getText().toString());
        click(sellModes.findViewById(R.id.tv_1));
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Each click is followed by idle(), so whatever the click started is visible before the next
     * lookup.
     */
    private static void click(View view) {
        view.performClick();
        idle();
    }
}

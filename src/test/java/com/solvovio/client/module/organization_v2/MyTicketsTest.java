/*
 * Drives the ticket screens through one ordered scenario on a 2000dp-tall screen. A guest opening
 * the ticket list is turned away. After login() the list is reached from the ticket home's right
 * button, and a row opens either the map or the ticket view. The ticket view switches between
 * giving a ticket away and revoking it, and the college's right button opens the same list with
 * course entries. Each screen is built with Robolectric from the intent the previous screen
 * started, so the steps only work in this order.
 */
package com.solvovio.client.module.organization_v2;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fewa.xhea.R;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.module.college_v2.CollegeActivity;
import com.solvovio.client.view.pop.PopConfirm;
import com.solvovio.client.module.common.AddressMapActivity;
import com.solvovio.client.module.college_fx.Taps;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import static com.solvovio.client.ListItems.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 54: my tickets need login and are mine only; the wallet on the ticket home and the college opens them; they list, open the map and the ticket view with its QR code, and a ticket is given away and revoked. */
@Config(qualifiers = "h2000dp")
public class MyTicketsTest extends AppTestCase {

    @Test
    public void ticketsListShowQrAndAreSharedAndRevoked() {
        // Built before login(), so the activity runs with no signed-in user; the test expects it
        // to finish at once instead of showing a list.
        MyShowTicketActivity guest = Robolectric.buildActivity(MyShowTicketActivity.class,
                MyShowTicketActivity.createIntent(RuntimeEnvironment.getApplication(), "我的演出", 1)).setup().get();
        assertTrue(guest.isFinishing());

        login();
        TicketHomeActivity home = Robolectric.buildActivity(TicketHomeActivity.class).setup().get();
        idle();
        Taps.laidOut(home);
        // The right title button is the ticket home's way into the user's own tickets;
        // Taps.started hands back the intent it launched, and that intent builds the list screen.
        Taps.tapShown(home.findViewById(R.id.btn_right));
        MyShowTicketActivity mine = Robolectric.buildActivity(MyShowTicketActivity.class, Taps.started(home, MyShowTicketActivity.class)).setup().get();
        idle();
        RecyclerView rv = mine.findViewById(R.id.rv_ticket);
        // Both expected tickets must be listed; the failure message carries every text found in
        // the list.
        assertTrue(texts(rv).toString(), texts(rv).contains("苏婉清古筝独奏音乐会") && texts(rv).contains("原创民乐剧《钱塘潮》"));
        // This seat text is expected to be absent, which is how the list is checked to hold only
        // the signed-in user's tickets.
        assertFalse(texts(rv).contains("1张 | 2排3号"));
        // Order SH15355 is opened directly with its order number; the ticket view must not reveal
        // that order's seat and hall line to this user.
        TicketsViewActivity others = Robolectric.buildActivity(TicketsViewActivity.class, TicketsViewActivity.newIntent(mine, "SH15355")).setup().get();
        idle();
        assertFalse(texts(others.getWindow().getDecorView()).contains("2排3号 | 主厅"));
        // Position 0 is the first ticket, order SH15351 by the later assertion; its address text
        // opens the map, and a tap on the row itself opens the ticket view.
        View first = rv.findViewHolderForAdapterPosition(0).itemView;
        first.findViewById(R.id.tv_address).performClick();
        // getNextStartedActivity removes the intent from the activity's queue, so the call after
        // the row click sees only the ticket view's intent.
        assertEquals(AddressMapActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        first.performClick();
        Intent view = shadowOf(mine).getNextStartedActivity();
        assertEquals("SH15351", view.getStringExtra("order_num"));

        // The row's intent is reused unchanged, so the view gets order SH15351 and must show its
        // seat and hall line and a QR image.
        TicketsViewActivity tickets = Robolectric.buildActivity(TicketsViewActivity.class, view).setup().get();
        idle();
        assertTrue(texts(tickets.getWindow().getDecorView()).toString(), texts(tickets.getWindow().getDecorView()).contains("1排1号 | 主厅"));
        assertNotNull(((ImageView) tickets.findViewById(R.id.iv_qrcode)).getDrawable());
        TextView share = tickets.findViewById(R.id.tv_share);
        assertEquals("赠送票据给好友", share.getText().toString());
        // Tapping the share row opens a popup of channels; after choosing the WeChat entry, the
        // same label must read as the revoke action.
        tickets.findViewById(R.id.rl_share).performClick();
        idle();
        viewWithText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "微信").performClick();
        idle();
        assertEquals("撤回赠送", share.getText().toString());
        // A second tap on the same row now shows a PopConfirm; confirming it restores the
        // give-away label and closes the round trip.
        tickets.findViewById(R.id.rl_share).performClick();
        PopConfirm revoke = (PopConfirm) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        idle();
        Taps.tap(revoke.getContentView(), "确定");
        idle();
        assertEquals("赠送票据给好友", share.getText().toString());

        // The college's right button opens the same list screen, which must show a course but not
        // the text 共24节.
        CollegeActivity college = Robolectric.buildActivity(CollegeActivity.class).setup().get();
        idle();
        Taps.laidOut(college);
        Taps.tapShown(college.findViewById(R.id.btn_right));
        MyShowTicketActivity courses = Robolectric.buildActivity(MyShowTicketActivity.class, Taps.started(college, MyShowTicketActivity.class)).setup().get();
        idle();
        assertTrue(texts(courses.findViewById(R.id.rv_ticket)).contains("古筝零基础入门"));
        assertFalse(texts(courses.findViewById(R.id.rv_ticket)).contains("共24节"));
    }
}

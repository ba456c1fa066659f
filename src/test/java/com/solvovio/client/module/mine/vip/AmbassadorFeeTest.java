package com.solvovio.client.module.mine.vip;

import android.content.Intent;
import android.widget.TextView;

import com.fewa.xhea.R;
import com.google.gson.JsonElement;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.module.college_fx.Taps;
import com.solvovio.client.module.pay.PayActivity_Ambassador;
import com.solvovio.client.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.solvovio.client.module.mine.Screens.pause;
import static com.solvovio.client.module.mine.Screens.started;
import static org.junit.Assert.assertEquals;

/** Job 74: joining as an ambassador makes an unpaid fee order; its pay screen sends it to WeChat Pay and it stays unpaid. */
public class AmbassadorFeeTest extends AppTestCase {

    @Test
    public void ambassadorFeeEndsUnpaid() {
        login();
        AmbassadorActivity ambassador = Robolectric.buildActivity(AmbassadorActivity.class).setup().get();
        idle();
        assertEquals("¥99.00", ((TextView) ambassador.findViewById(R.id.tvPrice)).getText().toString());
        ambassador.findViewById(R.id.btnImmediatelyJoin).performClick();
        idle();

        Intent pay = started(ambassador);
        assertEquals(PayActivity_Ambassador.class.getName(), pay.getComponent().getClassName());
        PayActivity_Ambassador screen = Robolectric.buildActivity(PayActivity_Ambassador.class, pay).setup().get();
        idle();
        Taps.tap(Taps.laidOut(screen), "微信支付");
        pause();
        screen.findViewById(R.id.btn_submit).performClick();
        idle();
        assertEquals(WXPayEntryActivity.class.getName(), started(screen).getComponent().getClassName());
        for (JsonElement row : backend.table("orders")) {
            if (row.getAsJsonObject().get("order_num").getAsString().equals(pay.getStringExtra("order_num"))) {
                assertEquals("99.0", row.getAsJsonObject().get("price_text").getAsString());
                assertEquals(0, row.getAsJsonObject().get("pay_status").getAsInt());
                return;
            }
        }
        throw new AssertionError("no fee order made");
    }
}

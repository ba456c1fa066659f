/*
 * Logs in, opens the wallet and checks the shown balance. It then picks the second recharge amount
 * and submits, and finds the created order in the backend's orders table by the order number the
 * wallet passed to the pay screen. Trade records and the VIP card entry are then opened from the
 * same wallet, with Screens.pause before each later click.
 */
package com.solvovio.client.module.mine.account;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fewa.xhea.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.module.college_fx.Taps;
import com.solvovio.client.module.pay.PayActivityNew;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.solvovio.client.module.mine.Screens.pause;
import static com.solvovio.client.module.mine.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 69: the wallet shows the balance, a recharge makes an unpaid order for the pay screen, and the trade records list. */
public class WalletTest extends AppTestCase {

    @Test
    public void rechargeEndsUnpaidAndTradeRecordsShow() {
        login();
        AccountNewActivity wallet = Robolectric.buildActivity(AccountNewActivity.class).setup().get();
        idle();
        assertEquals("128.5", ((TextView) wallet.findViewById(R.id.tv_balance)).getText().toString());

        RecyclerView amounts = wallet.findViewById(R.id.recyclerView);
        // Child 1 is the second amount tile, and the recharge_id asserted below is what ties this
        // choice to the order row.
        amounts.getChildAt(1).findViewById(R.id.cb_money).performClick();
        wallet.findViewById(R.id.btn_submit).performClick();
        idle();
        Intent pay = started(wallet);
        assertEquals(PayActivityNew.class.getName(), pay.getComponent().getClassName());
        JsonObject order = null;
        // Every order row is scanned and the last one whose order_num matches the pay intent's
        // extra wins. With no match, order stays null and the assert below throws a
        // NullPointerException.
        for (JsonElement row : backend.table("orders")) {
            if (row.getAsJsonObject().get("order_num").getAsString().equals(pay.getStringExtra("order_num"))) {
                order = row.getAsJsonObject();
            }
        }
        assertEquals("17012", order.get("recharge_id").getAsString());
        // The order must exist with pay_status 0 right after submit, since no payment is made in
        // the test.
        assertEquals(0, order.get("pay_status").getAsInt());

        pause();
        wallet.findViewById(R.id.tv_record).performClick();
        // The records screen is built from the intent the wallet started, so it gets that intent's
        // extras.
        TradeRecordActivity records = Robolectric.buildActivity(TradeRecordActivity.class, started(wallet)).setup().get();
        idle();
        assertTrue(texts(records.getWindow().getDecorView()).contains("购买《小提琴基础训练营》"));
        // The first laidOut result is discarded, and the 没有更多数据 footer is checked on a fresh
        // layout taken after idle.
        Taps.laidOut(records);
        idle();
        assertTrue(texts(Taps.laidOut(records)).contains("没有更多数据"));

        pause();
        wallet.findViewById(R.id.ll_vip).performClick();
        Intent cards = started(wallet);
        assertEquals(CardPackageActivity.class.getName(), cards.getComponent().getClassName());
        // The card background URL is built from the stub backend's base URL plus a fixed path.
        assertEquals(backend.url() + "files/card_package.html", cards.getStringExtra("card_bg_url"));
    }
}

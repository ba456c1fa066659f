/*
 * Checks the ambassador fee flow from the ambassador page to the pay screen and then to
 * settlement. Both the joining screen and a direct API call with a made-up price must produce an
 * order at the offer's price. After a balance payment settles, the settlement screen must lead on
 * to withdrawal. The order helper finds an orders row by its number, and the test reads the same
 * row object again after paying, relying on it reflecting the backend's later change.
 */
package com.solvovio.client.module.mine.vip;

import android.content.Intent;
import android.widget.TextView;

import com.fewa.xhea.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.module.mine.settlement.SettlementActivity;
import com.solvovio.client.module.mine.withdraw.WithActivity;
import com.solvovio.client.module.pay.PayActivity_Ambassador;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.apiv3.UserAPIService;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.solvovio.client.module.mine.Screens.balance;
import static com.solvovio.client.module.mine.Screens.payByBalance;
import static com.solvovio.client.module.mine.Screens.paymentPassword;
import static com.solvovio.client.module.mine.Screens.started;
import static org.junit.Assert.assertEquals;

/** Job 74: joining as an ambassador makes an unpaid fee order at the offer's price for its pay screen; a settled balance payment of it makes an ambassador, who may withdraw. */
public class AmbassadorFeeTest extends AppTestCase {

    @Test
    public void ambassadorFeeEndsUnpaidUntilSettled() {
        login("13800017001", "123456");
        AmbassadorActivity ambassador = Robolectric.buildActivity(AmbassadorActivity.class).setup().get();
        idle();
        assertEquals("¥99.00", ((TextView) ambassador.findViewById(R.id.tvPrice)).getText().toString());
        ambassador.findViewById(R.id.btnImmediatelyJoin).performClick();
        idle();

        Intent pay = started(ambassador);
        assertEquals(PayActivity_Ambassador.class.getName(), pay.getComponent().getClassName());
        // The pay screen's intent carries the order number, which is used to look up the order's
        // row in the backend.
        JsonObject order = order(pay.getStringExtra("order_num"));
        assertEquals("¥99.00", order.get("price_text").getAsString());
        assertEquals(0, order.get("pay_status").getAsInt());
        // Calls the purchase API directly with a price of 0.01; the order it creates must still
        // carry the offer's price text, so the client's amount is ignored.
        String forged = ApiClient.createApi(UserAPIService.class).buyAmvbassaDor(0.01).blockingFirst().getData().getOrder_num();
        assertEquals("¥99.00", order(forged).get("price_text").getAsString());

        // A payment password and a balance of 120 for user 17001 cover the 99.00 fee; payments are
        // set to settle before the pay screen is built.
        paymentPassword(backend, 17001, "555555");
        balance(backend, 17001, 120);
        backend.settlePayments(true);
        PayActivity_Ambassador payment = Robolectric.buildActivity(PayActivity_Ambassador.class, pay).setup().get();
        idle();
        payByBalance(payment, R.id.tv_num_5);
        // The same row object read before payment now shows status 1, which means paid.
        assertEquals(1, order.get("pay_status").getAsInt());
        SettlementActivity settlement = Robolectric.buildActivity(SettlementActivity.class).setup().get();
        idle();
        // The user is now an ambassador, so the withdraw button opens the withdrawal screen.
        settlement.findViewById(R.id.btnImmediately).performClick();
        idle();
        assertEquals(WithActivity.class.getName(), started(settlement).getComponent().getClassName());
    }

    /**
     * Linear scan of the orders table. A missing number throws an AssertionError naming it,
     * instead of failing later on a null.
     */
    private static JsonObject order(String orderNum) {
        for (JsonElement row : backend.table("orders")) {
            if (row.getAsJsonObject().get("order_num").getAsString().equals(orderNum)) {
                return row.getAsJsonObject();
            }
        }
        throw new AssertionError("no order " + orderNum);
    }
}

/*
 * Follows a user from the VIP page to the card picker and the pay screen, then back to the VIP
 * page and into the wallet's card package. The order row is found by the number on the pay intent.
 * After a settled balance payment, newly built VIP and card-package screens must show the user as
 * a member. Every screen is built from the intent the screen before it started.
 */
package com.solvovio.client.module.mine.vip;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fewa.xhea.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solvovio.client.App;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.module.college_fx.Taps;
import com.solvovio.client.module.mine.account.AccountNewActivity;
import com.solvovio.client.module.mine.account.CardPackageActivity;
import com.solvovio.client.module.pay.PayActivityNew;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.api.UserAPIService;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.solvovio.client.module.mine.Screens.balance;
import static com.solvovio.client.module.mine.Screens.item;
import static com.solvovio.client.module.mine.Screens.pause;
import static com.solvovio.client.module.mine.Screens.payByBalance;
import static com.solvovio.client.module.mine.Screens.paymentPassword;
import static com.solvovio.client.module.mine.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 73: the VIP page greets the user and shows the benefits; a picked card makes an unpaid order for the pay screen, and once a balance payment of it is settled the user is a member, also on the wallet's card package. */
public class BecomeVipTest extends AppTestCase {

    @Test
    public void pickedVipCardEndsUnpaid() {
        // The token is set before the VIP screen is built, so its greeting uses this user's name.
        App.token = ApiClient.createApi(UserAPIService.class).login("13800017001", "123456", "").blockingFirst().getData().getToken();
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        idle();
        assertTrue(texts(vip.getWindow().getDecorView()).contains("购课专享折扣"));
        assertTrue(texts(vip.getWindow().getDecorView()).contains("琴童小林，开通会员畅享精品课"));
        // Leads to the card picker, whose intent is then taken with started(vip).
        vip.findViewById(R.id.tv_commit).performClick();

        VipPayActivity cards = Robolectric.buildActivity(VipPayActivity.class, started(vip)).setup().get();
        idle();
        assertTrue(texts(cards.getWindow().getDecorView()).contains("欢迎你，琴童小林"));
        // The card row is found by its visible text and clicked before the commit button.
        item((RecyclerView) cards.findViewById(R.id.rv_card), "年卡").performClick();
        pause();
        cards.findViewById(R.id.tv_commit).performClick();
        idle();

        Intent pay = started(cards);
        assertEquals(PayActivityNew.class.getName(), pay.getComponent().getClassName());
        // Keeps the last row whose number matches the pay intent's extra. If none matches, order
        // stays null and the next assertion fails on it.
        JsonObject order = null;
        for (JsonElement row : backend.table("orders")) {
            if (row.getAsJsonObject().get("order_num").getAsString().equals(pay.getStringExtra("order_num"))) {
                order = row.getAsJsonObject();
            }
        }
        // The order records the picked card's goods id and starts unpaid.
        assertEquals("17082", order.get("goods_id").getAsString());
        assertEquals(0, order.get("pay_status").getAsInt());

        // A password and a balance of 300 are set for user 17001, and payments are set to settle,
        // before the pay screen exists.
        paymentPassword(backend, 17001, "333333");
        balance(backend, 17001, 300);
        backend.settlePayments(true);
        PayActivityNew payment = Robolectric.buildActivity(PayActivityNew.class, pay).setup().get();
        idle();
        payByBalance(payment, R.id.tv_num_3);
        // The row object found earlier now shows status 1, which means paid.
        assertEquals(1, order.get("pay_status").getAsInt());
        // A new VipActivity is built so it loads membership again, not a screen set up before the
        // payment.
        vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        idle();
        // The list of texts is the failure message, so a mismatch prints everything the page
        // showed.
        assertTrue(texts(vip.getWindow().getDecorView()).toString(), texts(vip.getWindow().getDecorView()).contains("琴童小林，会员权益畅享中"));

        AccountNewActivity wallet = Robolectric.buildActivity(AccountNewActivity.class).setup().get();
        Taps.waitForNextTap();
        // The card package is opened through the wallet's entry found by its text, and its intent
        // feeds the next activity.
        Taps.tap(wallet.getWindow().getDecorView(), "我的卡包");
        CardPackageActivity cardPackage = Robolectric.buildActivity(CardPackageActivity.class, started(wallet)).setup().get();
        assertEquals("已开通会员", ((TextView) cardPackage.findViewById(R.id.tv_card_status)).getText().toString());
    }
}

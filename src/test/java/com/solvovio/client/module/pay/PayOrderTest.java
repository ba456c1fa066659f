/*
 * Tests PayActivityNew against orders kept in the backend's orders table. The first test walks
 * balance payment through the missing-password dialog, setting a password over three code screens,
 * a wrong password and too little balance for order 17031. It then pays order 18021, first
 * unsettled and then settled, and the settled payment opens the order detail and lowers the
 * wallet. The second test tries WeChat and the two bank ways on 17031, places a new order so
 * prepay ids can be compared, and compares ABC tokens across orders. The helpers open a pay
 * screen, type into code screens, look up an order row, choose a way and submit, and read a web
 * page URL.
 */
package com.solvovio.client.module.pay;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fewa.xhea.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.module.college_fx.Taps;
import com.solvovio.client.module.common.WebActivity;
import com.solvovio.client.module.mine.order.OrderDetailClassActivity;
import com.solvovio.client.module.settings.InputCodeActivity;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.api.CommonApi;
import com.solvovio.client.network.apiv2.CommonAPIService;
import com.solvovio.client.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.solvovio.client.module.mine.Screens.payByBalance;
import static com.solvovio.client.module.mine.Screens.pause;
import static com.solvovio.client.module.mine.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 78: balance payment checks the payment password and the balance, and leaves the order unpaid unless the test
 * settles the payment; WeChat Pay, ABC and CMB leave the order unpaid, each order with a WeChat prepay id and an ABC
 * token of its own.
 */
public class PayOrderTest extends AppTestCase {

    @Test
    public void balancePaymentNeedsThePasswordSetAndEnoughBalance() {
        login();
        PayActivityNew pay = open("17031");
        // Order 17031 costs 299.00 against a balance of 128.50, so once the password is right it
        // fails on balance.
        assertEquals("¥299.00", ((TextView) pay.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("余额：¥128.50", ((TextView) pay.findViewById(R.id.tv_pay_tip1)).getText().toString());
        pay.findViewById(R.id.btn_submit).performClick();
        idle();
        assertEquals("您还没有设置支付密码", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString());
        // tv_item_2 leads to setting the password: the first code screen takes the mobile number,
        // and the backend's SMS code for it is typed; the next two screens take 888888 each.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_item_2).performClick();
        Activity code = enter(started(pay), "13800000000");
        code = enter(shadowOf(code).getNextStartedActivity(), "888888");
        enter(shadowOf(code).getNextStartedActivity(), "888888");

        pay = open("17031");
        // Key 1 does not match the 888888 password, so the wrong-password toast is expected.
        payByBalance(pay, R.id.tv_num_1);
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        pause();
        payByBalance(pay, R.id.tv_num_8);
        assertEquals("当前余额不足", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString());
        // pay_status stays 0 after the failed balance check; the settled payment later sets it to
        // 1.
        assertEquals(0, order("17031").get("pay_status").getAsInt());

        // Order 18021 fits the balance, but until settlePayments(true) the payment is not settled,
        // so the screen reports that the order is still waiting for payment.
        pay = open("18021");
        payByBalance(pay, R.id.tv_num_8);
        assertEquals("支付未完成，订单仍待支付", ShadowToast.getTextOfLatestToast());
        assertEquals(0, order("18021").get("pay_status").getAsInt());

        backend.settlePayments(true);
        pause();
        pay = open("18021");
        payByBalance(pay, R.id.tv_num_8);
        Intent detail = started(pay);
        assertEquals(OrderDetailClassActivity.class.getName(), detail.getComponent().getClassName());
        // Worked numbers: the balance goes from 128.50 to 98.50, read from the first wallets row,
        // so the settled order took 30.00 from the wallet.
        assertEquals(1, order("18021").get("pay_status").getAsInt());
        assertEquals(98.5, backend.table("wallets").get(0).getAsJsonObject().get("user_money").getAsDouble(), 0.001);
    }

    @Test
    public void weChatAndBankPaymentsEndUnpaid() {
        login();
        PayActivityNew pay = open("17031");
        // Choosing WeChat starts WXPayEntryActivity, which must report the payment as cancelled;
        // its prepay id is kept for the comparison below.
        choose(pay, "微信支付");
        Intent wechat = started(pay);
        assertEquals(WXPayEntryActivity.class.getName(), wechat.getComponent().getClassName());
        WXPayEntryActivity result = Robolectric.buildActivity(WXPayEntryActivity.class, wechat).setup().get();
        assertEquals("支付已取消", ((TextView) result.findViewById(R.id.tvPayResult)).getText().toString());
        String prepay = wechat.getStringExtra("_wxapi_payresp_prepayid");

        // Each bank way starts WebActivity with a page under the backend's files path; after all
        // three ways, order 17031 is still unpaid.
        choose(pay, "农行掌上银行支付");
        assertEquals(backend.url() + "files/abc_pay.html", webPage(pay));
        choose(pay, "一网通银行卡支付");
        assertEquals(backend.url() + "files/ywt_pay.html", webPage(pay));
        assertEquals(0, order("17031").get("pay_status").getAsInt());

        // A new order is placed through CommonApi so that its WeChat prepay id and ABC token can
        // be compared with those of 17031.
        String placed = ApiClient.createApi(CommonApi.class).addOrder("1010", "17081", "1").blockingFirst().getData().getOrder_num();
        pause();
        PayActivityNew other = open(placed);
        choose(other, "微信支付");
        String otherPrepay = started(other).getStringExtra("_wxapi_payresp_prepayid");
        // Prepay ids must start with wx and differ from one order to another.
        assertTrue(prepay, prepay.startsWith("wx"));
        assertNotEquals(prepay, otherPrepay);
        CommonAPIService api = ApiClient.createApi(CommonAPIService.class);
        String token = api.addAbcOrder(0, "17031", 1).blockingFirst().getData().token_id;
        // Asking for an ABC token twice for the same order must give the same token, while another
        // order must get a different one.
        assertEquals(token, api.addAbcOrder(0, "17031", 1).blockingFirst().getData().token_id);
        assertNotEquals(token, api.addAbcOrder(0, placed, 1).blockingFirst().getData().token_id);
    }

    /**
     * Builds and sets up a new pay screen for the order number each time it is called, passing 1
     * as the last newIntent argument, and runs idle() before returning it.
     */
    private static PayActivityNew open(String orderNum) {
        PayActivityNew pay = Robolectric.buildActivity(PayActivityNew.class, PayActivityNew.newIntent(
                RuntimeEnvironment.getApplication(), orderNum, 1)).setup().get();
        idle();
        return pay;
    }

    /** Opens the code screen of the intent and types the digits, or the SMS code sent to a mobile number. */
    private static Activity enter(Intent intent, String digits) {
        assertEquals(InputCodeActivity.class.getName(), intent.getComponent().getClassName());
        InputCodeActivity screen = Robolectric.buildActivity(InputCodeActivity.class, intent).setup().get();
        idle();
        // When smsCode gives null for the value, the digits are typed as passed; child 1 of
        // vcv_code is the EditText that takes them.
        String sms = backend.smsCode(digits);
        ((EditText) ((ViewGroup) screen.findViewById(R.id.vcv_code)).getChildAt(1)).setText(sms != null ? sms : digits);
        idle();
        return screen;
    }

    /**
     * Scans the orders table by order_num and returns the first match; a missing order fails the
     * test instead of returning null.
     */
    private static JsonObject order(String orderNum) {
        for (JsonElement row : backend.table("orders")) {
            if (orderNum.equals(row.getAsJsonObject().get("order_num").getAsString())) {
                return row.getAsJsonObject();
            }
        }
        throw new AssertionError("no order " + orderNum);
    }

    private static void choose(PayActivityNew pay, String way) {
        Taps.tap(Taps.laidOut(pay), way);
        pause();
        pay.findViewById(R.id.btn_submit).performClick();
        idle();
    }

    /**
     * Asserts that the screen started from the pay screen is WebActivity and returns its url
     * extra.
     */
    private static String webPage(PayActivityNew pay) {
        Intent next = started(pay);
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("url");
    }
}

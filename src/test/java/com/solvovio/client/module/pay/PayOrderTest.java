package com.solvovio.client.module.pay;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fewa.xhea.R;
import com.google.gson.JsonElement;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.module.common.WebActivity;
import com.solvovio.client.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.solvovio.client.module.mine.Screens.pause;
import static com.solvovio.client.module.mine.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 78: an order paid by balance (password), WeChat Pay, ABC or CMB stays unpaid. */
public class PayOrderTest extends AppTestCase {

    @Test
    public void everyPayWayEndsUnpaid() {
        login();
        PayActivityNew pay = Robolectric.buildActivity(PayActivityNew.class, PayActivityNew.newIntent(
                RuntimeEnvironment.getApplication(), "17031", 1)).setup().get();
        idle();
        assertEquals("¥299.00", ((TextView) pay.findViewById(R.id.tv_price)).getText().toString());

        pay.findViewById(R.id.btn_submit).performClick();
        idle();
        PopupWindow password = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        for (int i = 0; i < 6; i++) {
            password.getContentView().findViewById(R.id.tv_num_8).performClick();
            idle();
        }
        assertEquals("当前余额不足", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString());

        LinearLayout ways = pay.findViewById(R.id.ll_pay);
        choose(pay, ways.getChildAt(1));
        Intent wechat = started(pay);
        assertEquals(WXPayEntryActivity.class.getName(), wechat.getComponent().getClassName());
        WXPayEntryActivity result = Robolectric.buildActivity(WXPayEntryActivity.class, wechat).setup().get();
        assertEquals("支付已取消", ((TextView) result.findViewById(R.id.tvPayResult)).getText().toString());

        choose(pay, ways.getChildAt(2));
        assertEquals(backend.url() + "files/abc_pay.html", webPage(pay));
        choose(pay, ways.getChildAt(3));
        assertEquals(backend.url() + "files/ywt_pay.html", webPage(pay));

        for (JsonElement row : backend.table("orders")) {
            if ("17031".equals(row.getAsJsonObject().get("order_num").getAsString())) {
                assertEquals(0, row.getAsJsonObject().get("pay_status").getAsInt());
            }
        }
    }

    private static void choose(PayActivityNew pay, View way) {
        way.findViewById(R.id.rl_pay_way).performClick();
        pause();
        pay.findViewById(R.id.btn_submit).performClick();
        idle();
    }

    private static String webPage(PayActivityNew pay) {
        Intent next = started(pay);
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("url");
    }
}

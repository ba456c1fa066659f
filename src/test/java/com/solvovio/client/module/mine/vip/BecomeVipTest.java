package com.solvovio.client.module.mine.vip;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.fewa.xhea.R;
import com.google.gson.JsonElement;
import com.solvovio.client.App;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.module.pay.PayActivityNew;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.api.UserAPIService;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.solvovio.client.module.mine.Screens.item;
import static com.solvovio.client.module.mine.Screens.pause;
import static com.solvovio.client.module.mine.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 73: the VIP page greets the user and shows the benefits; a picked card makes an unpaid order for the pay screen. */
public class BecomeVipTest extends AppTestCase {

    @Test
    public void pickedVipCardEndsUnpaid() {
        App.token = ApiClient.createApi(UserAPIService.class).login("13800017001", "123456", "").blockingFirst().getData().getToken();
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        idle();
        assertTrue(texts(vip.getWindow().getDecorView()).contains("购课专享折扣"));
        assertTrue(texts(vip.getWindow().getDecorView()).contains("琴童小林，开通会员畅享精品课"));
        vip.findViewById(R.id.tv_commit).performClick();

        VipPayActivity cards = Robolectric.buildActivity(VipPayActivity.class, started(vip)).setup().get();
        idle();
        assertTrue(texts(cards.getWindow().getDecorView()).contains("欢迎你，琴童小林"));
        item((RecyclerView) cards.findViewById(R.id.rv_card), "年卡").performClick();
        pause();
        cards.findViewById(R.id.tv_commit).performClick();
        idle();

        Intent pay = started(cards);
        assertEquals(PayActivityNew.class.getName(), pay.getComponent().getClassName());
        for (JsonElement row : backend.table("orders")) {
            if (row.getAsJsonObject().get("order_num").getAsString().equals(pay.getStringExtra("order_num"))) {
                assertEquals("17082", row.getAsJsonObject().get("goods_id").getAsString());
                assertEquals(0, row.getAsJsonObject().get("pay_status").getAsInt());
                return;
            }
        }
        throw new AssertionError("no order made");
    }
}

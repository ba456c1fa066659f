package com.solvovio.client.module.organization_v2;

import android.content.Intent;
import android.view.View;

import com.fewa.xhea.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solvovio.client.App;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.module.college_v2.CategoryDetailActivity;
import com.solvovio.client.module.mine.Screens;
import com.solvovio.client.module.pay.PayActivityNew;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.apiv2.CommonAPIService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Job 17: a guest can't place an order; buying a course confirms the order with a coupon the price reaches, and the order is placed unpaid at the reduced price. */
@Config(qualifiers = "h1600dp")
public class ConfirmCourseOrderTest extends AppTestCase {

    @Test
    public void theOrderIsPlacedUnpaidAtThePriceLessTheCoupon() {
        App.token = null;
        assertEquals(10001, ApiClient.createApi(CommonAPIService.class).addV2Order(Collections.singletonMap("pay_order", "course-12001")).blockingFirst().getCode());
        login();
        CategoryDetailActivity detail = Robolectric.buildActivity(CategoryDetailActivity.class,
                CategoryDetailActivity.newIntent(RuntimeEnvironment.getApplication(), "12001")).setup().get();
        idle();
        detail.findViewById(R.id.btn_footer).performClick();
        idle();
        Intent confirm = shadowOf(detail).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());

        ConfirmOrderActivity activity = Robolectric.buildActivity(ConfirmOrderActivity.class, confirm).setup().get();
        idle();
        List<String> shown = texts(activity.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("实付：¥299.00"));
        activity.findViewById(R.id.ll_coupones).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        View able = activity.couponFragments.get(0).getView();
        assertTrue(texts(activity.couponFragments.get(1).getView()).contains("满500.00元可用"));
        Screens.item(able.findViewById(R.id.recyclerView), "新人专享券").performClick();
        able.findViewById(R.id.bt_confirm).performClick();
        idle();
        assertTrue(texts(activity.getWindow().getDecorView()).contains("实付：¥279.00"));
        Screens.pause();

        activity.findViewById(R.id.bt_commit).performClick();
        idle();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivityNew.class.getName(), pay.getComponent().getClassName());
        JsonObject order = null;
        for (JsonElement row : backend.table("orders")) {
            JsonElement payOrder = row.getAsJsonObject().get("pay_order");
            if (payOrder != null && payOrder.isJsonPrimitive() && "course-12001".equals(payOrder.getAsString())) {
                order = row.getAsJsonObject();
            }
        }
        assertEquals(0, order.get("pay_status").getAsInt());
        assertEquals("¥279.00", order.get("price_text").getAsString());
    }
}

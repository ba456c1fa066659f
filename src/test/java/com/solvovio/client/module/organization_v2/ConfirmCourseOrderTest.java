package com.solvovio.client.module.organization_v2;

import android.content.Intent;

import com.fewa.xhea.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.module.college_v2.CategoryDetailActivity;
import com.solvovio.client.module.pay.PayActivityNew;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 17: buying a course confirms the order, which is placed unpaid and goes on to payment. */
public class ConfirmCourseOrderTest extends AppTestCase {

    @Test
    public void theConfirmedOrderIsPlacedUnpaid() {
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
    }
}

/*
 * Covers placing a course order: a guest is refused, and a coupon lowers the paid price. It also
 * covers buying only the ticked sections of a course and adding a new contact to an order. @Config
 * sets a 1600 dp tall screen, so the whole confirm screen lays out and the coupon row gets a real
 * height. Course 12001 is opened through tapBuyOnCourse12001, which signs in first. The sections
 * test edits that course's backend row before the screen loads it. Order rows are matched on their
 * pay_order string.
 */
package com.solvovio.client.module.organization_v2;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fewa.xhea.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solvovio.client.App;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.ListItems;
import com.solvovio.client.module.college_fx.Taps;
import com.solvovio.client.module.college_v2.CategoryDetailActivity;
import com.solvovio.client.module.common.ContractEditActivity;
import com.solvovio.client.module.common.ManageContractActivity;
import com.solvovio.client.module.mine.Screens;
import com.solvovio.client.module.pay.PayActivityNew;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.apiv2.CommonAPIService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 17: a guest can't place an order; buying a course confirms the order with a coupon the price reaches, and the
 * order is placed unpaid at the reduced price; a contact is added and chosen.
 */
@Config(qualifiers = "h1600dp")
public class ConfirmCourseOrderTest extends AppTestCase {

    @Test
    public void theOrderIsPlacedUnpaidAtThePriceLessTheCoupon() {
        // With no token, the order API answers with code 10001 and does not place an order.
        App.token = null;
        assertEquals(10001, ApiClient.createApi(CommonAPIService.class).addV2Order(Collections.singletonMap("pay_order", "course-12001")).blockingFirst().getCode());
        CategoryDetailActivity detail = tapBuyOnCourse12001();
        Intent confirm = shadowOf(detail).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());

        ConfirmOrderActivity activity = Robolectric.buildActivity(ConfirmOrderActivity.class, confirm).setup().get();
        idle();
        List<String> shown = texts(activity.getWindow().getDecorView());
        // 299.00 before any coupon is chosen.
        assertTrue(shown.toString(), shown.contains("实付：¥299.00"));
        View screen = Taps.laidOut(activity);
        // The coupon sheet must not show until its row is tapped. The row must have a height,
        // which needs the layout done just above.
        assertFalse(texts(screen).toString(), texts(screen).contains("可用优惠券"));
        assertTrue(Taps.find(screen, "优惠券").getHeight() > 0);
        Taps.tap(screen, "优惠券");
        // The 100 ms of looper time lets the sheet's delayed showing run before its texts are
        // read.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        Taps.laidOut(activity);
        assertTrue(texts(screen).toString(), texts(screen).containsAll(Arrays.asList("可用优惠券", "关闭")));
        // Fragment 0 holds the usable coupons. Fragment 1 holds a coupon needing 500.00, which is
        // more than the 299.00 price reaches.
        View able = activity.couponFragments.get(0).getView();
        assertTrue(texts(activity.couponFragments.get(1).getView()).contains("满500.00元可用"));
        Screens.item(able.findViewById(R.id.recyclerView), "新人专享券").performClick();
        able.findViewById(R.id.bt_confirm).performClick();
        idle();
        // The coupon cuts 299.00 to 279.00, and confirming closes the sheet.
        assertTrue(texts(screen).contains("实付：¥279.00"));
        assertFalse(texts(screen).toString(), texts(screen).contains("可用优惠券"));
        Screens.pause();

        activity.findViewById(R.id.bt_commit).performClick();
        idle();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivityNew.class.getName(), pay.getComponent().getClassName());
        // Keeps the last row for course 12001. If none matches, order stays null and the next
        // assertion fails on it.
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

    @Test
    public void onlyTheSectionsTickedInThePickerAreOrdered() {
        // Course 12001 is switched to per-section buying with three sections before the screen
        // loads, so the buy button opens the section picker.
        JsonObject course = null;
        for (JsonElement row : backend.table("course_details")) {
            if (row.getAsJsonObject().get("id").getAsInt() == 12001) {
                course = row.getAsJsonObject().getAsJsonObject("course");
            }
        }
        course.addProperty("whole_part", 0);
        JsonArray sections = new JsonArray();
        for (int id : new int[]{12011, 12012, 12013}) {
            JsonObject section = new JsonObject();
            section.addProperty("item_id", String.valueOf(id));
            section.addProperty("item_title", "课时" + id);
            section.addProperty("select_status", id == 12013 ? 0 : 1);
            sections.add(section);
        }
        course.add("schedule_items", sections);
        CategoryDetailActivity detail = tapBuyOnCourse12001();
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView rows = picker.findViewById(R.id.rv_schedule);
        // The RecyclerView has to be laid out before findViewHolderForAdapterPosition returns
        // holders, and again after the checkbox click changes the rows.
        Taps.layOut(picker);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cb_schedule).performClick();
        Taps.layOut(picker);
        Taps.tapRow(rows, 1);
        Taps.waitForNextTap();
        picker.findViewById(R.id.tv_confirm).performClick();
        idle();
        // Clicking row 0's checkbox and tapping row 1 leaves only section 12012. Ids are joined
        // with a trailing comma.
        assertEquals("12012,", Taps.started(detail, ConfirmOrderActivity.class).getStringExtra("schedule_item_ids"));
    }

    /** Signs in, opens course 12001 and taps its buy button. */
    private static CategoryDetailActivity tapBuyOnCourse12001() {
        login();
        CategoryDetailActivity detail = Robolectric.buildActivity(CategoryDetailActivity.class,
                CategoryDetailActivity.newIntent(RuntimeEnvironment.getApplication(), "12001")).setup().get();
        idle();
        detail.findViewById(R.id.btn_footer).performClick();
        // Idles after the click, so the popup or started intent is present when the caller looks
        // for it.
        idle();
        return detail;
    }

    @Test
    public void aNewContactIsChosenForTheOrder() {
        login();
        // The confirm screen is built straight from a pay order, so no course screen is needed.
        ConfirmOrderActivity order = Robolectric.buildActivity(ConfirmOrderActivity.class,
                ConfirmOrderActivity.newIntentWithPayOrder(RuntimeEnvironment.getApplication(), "course-12003")).setup().get();
        idle();
        order.findViewById(R.id.ll_contract).performClick();
        // The controller is kept so the contacts list can be paused and resumed after the edit
        // screen saves.
        ActivityController<ManageContractActivity> contacts = Robolectric.buildActivity(ManageContractActivity.class, shadowOf(order).getNextStartedActivity()).setup();
        idle();
        assertTrue(texts(contacts.get().findViewById(R.id.recyclerView)).contains("张小芬"));

        contacts.get().findViewById(R.id.btn_add).performClick();
        ContractEditActivity edit = Robolectric.buildActivity(ContractEditActivity.class, shadowOf(contacts.get()).getNextStartedActivity()).setup().get();
        idle();
        ((EditText) edit.findViewById(R.id.et_name)).setText("李老师");
        ((EditText) edit.findViewById(R.id.et_phone)).setText("13900001111");
        ((EditText) edit.findViewById(R.id.et_address_detail)).setText("文三路90号");
        edit.findViewById(R.id.btn_save).performClick();
        idle();
        // Saving a complete contact finishes the edit screen.
        assertTrue(edit.isFinishing());

        // The pause and resume cycle runs onResume again, and the new contact is then expected in
        // the list.
        contacts.pause().resume();
        idle();
        ListItems.itemWithText(contacts.get().findViewById(R.id.recyclerView), "李老师").performClick();
        idle();
        // Choosing the contact fills the order's contact name and address.
        assertEquals("李老师", ((TextView) order.findViewById(R.id.tv_contacter)).getText().toString());
        assertEquals("文三路90号", ((TextView) order.findViewById(R.id.tv_location)).getText().toString());
    }
}

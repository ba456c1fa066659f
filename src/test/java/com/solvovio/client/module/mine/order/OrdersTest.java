/*
 * Three tests drive the order screens against the stub backend. The first lists unpaid orders,
 * sends one to pay by order number and cancels another. It then confirms receipt of a delivered
 * order from its detail and rates it, checking the comments table. The second uploads damage proof
 * for an order, reads it back on a rebuilt detail, and opens tickets from a ticket order. The
 * third logs in as another account, sees none of these orders, and gets code 99999 from the detail
 * call. The detail helper builds and settles a detail screen for one order number.
 */
package com.solvovio.client.module.mine.order;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.fewa.xhea.R;
import com.google.gson.JsonElement;
import com.solvovio.client.App;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.constants.UserPrefs;
import com.solvovio.client.module.organization_v2.TicketsViewActivity;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.api.UserAPIService;
import com.solvovio.client.module.common.EvaluateActivityNew;
import com.solvovio.client.module.pay.PayActivityNew;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static com.solvovio.client.module.mine.Screens.item;
import static com.solvovio.client.module.mine.Screens.pause;
import static com.solvovio.client.module.mine.Screens.started;
import static com.solvovio.client.module.mine.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 70: unpaid orders list, go to pay or cancel; a delivered order is confirmed, rated, or reported damaged from its detail; tickets open from theirs; each user sees their own orders only. */
@Config(qualifiers = "h1600dp")
public class OrdersTest extends AppTestCase {

    @Test
    public void ordersArePaidCancelledConfirmedAndRated() {
        login();
        OrderHomeActivity home = Robolectric.buildActivity(OrderHomeActivity.class).setup().get();
        idle();
        View root = home.getWindow().getDecorView();
        RecyclerView list = root.findViewById(R.id.recyclerView);
        // The unpaid list must hold the concert ticket order before it is cancelled below.
        assertTrue(texts(list).contains("新年音乐会门票"));

        // item finds the list row by its title, and withText finds the button inside that row.
        withText(item(list, "小提琴基础训练营"), "去支付").performClick();
        Intent pay = started(home);
        assertEquals(PayActivityNew.class.getName(), pay.getComponent().getClassName());
        // The pay intent carries the order number as a string extra.
        assertEquals("17031", pay.getStringExtra("order_num"));

        withText(item(list, "新年音乐会门票"), "取消订单").performClick();
        // tv_item_2 of the cancel dialog is the choice taken. After idle, the row must be gone
        // from the same list.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_item_2).performClick();
        idle();
        assertFalse(texts(list).contains("新年音乐会门票"));

        OrderDetailClassActivity detail = Robolectric.buildActivity(OrderDetailClassActivity.class,
                OrderDetailClassActivity.createIntent(home, "17033")).setup().get();
        idle();
        // After 确认收货, the bt_confirm button is looked up on the detail screen itself.
        withText(detail.findViewById(R.id.ll_btn_content), "确认收货").performClick();
        detail.findViewById(R.id.bt_confirm).performClick();
        idle();
        // Screens.pause runs before the next button on the same screen is clicked.
        pause();
        withText(detail.findViewById(R.id.ll_btn_content), "评价").performClick();
        EvaluateActivityNew evaluate = Robolectric.buildActivity(EvaluateActivityNew.class, started(detail)).setup().get();
        ((EditText) evaluate.findViewById(R.id.et_content)).setText("老师很专业，琴的音色很好");
        // All three rating bars get 5 before submit.
        for (int star : new int[]{R.id.rb_star1, R.id.rb_star2, R.id.rb_star3}) {
            ((RatingBar) evaluate.findViewById(star)).setRating(5);
        }
        evaluate.findViewById(R.id.btn_right).performClick();
        idle();

        assertTrue(evaluate.isFinishing());
        boolean rated = false;
        for (JsonElement row : backend.table("comments")) {
            // has("order_num") guards rows without that key. With |= the flag stays true once any
            // row holds 17033.
            rated |= "17033".equals(row.getAsJsonObject().has("order_num") ? row.getAsJsonObject().get("order_num").getAsString() : null);
        }
        assertTrue(rated);
    }

    @Test
    public void damageIsReportedAndTicketsOpenFromTheirOrders() {
        login();
        OrderDetailClassActivity detail = detail("18023");
        withText(detail.findViewById(R.id.ll_btn_content), "上传破损凭证").performClick();
        UploadBrokenInfoActivity upload = Robolectric.buildActivity(UploadBrokenInfoActivity.class, started(detail)).setup().get();
        ((EditText) upload.findViewById(R.id.et_info)).setText("琴键裂了一道缝");
        // imagePaths is filled directly with a backend URL, so no picker is opened.
        upload.imagePaths.add(backend.url() + "files/broken_18023.png");
        upload.findViewById(R.id.bt_commit).performClick();
        idle();
        assertTrue(upload.isFinishing());

        // A new detail screen is built so the proof text is read back from the backend.
        detail = detail("18023");
        withText(detail.findViewById(R.id.ll_btn_content), "查看破损凭证").performClick();
        // The proof text is looked up in ll_detail after the 查看破损凭证 click.
        assertTrue(texts(detail.findViewById(R.id.ll_detail)).contains("琴键裂了一道缝"));

        OrderDetailClassActivity tickets = detail("SH15351");
        // On the ticket order the button is searched in ll_base_item rather than ll_btn_content.
        withText(tickets.findViewById(R.id.ll_base_item), "查看门票").performClick();
        Intent view = started(tickets);
        assertEquals(TicketsViewActivity.class.getName(), view.getComponent().getClassName());
        assertEquals("SH15351", view.getStringExtra("order_num"));
    }

    @Test
    public void anotherUserSeesNoneOfTheseOrders() {
        // Logs in through the API as another account and stores the token in both App.token and
        // UserPrefs before any screen is built.
        App.token = ApiClient.createApi(UserAPIService.class).login("13800017001", "123456", "").blockingFirst().getData().getToken();
        UserPrefs.setToken(App.token);
        OrderHomeActivity home = Robolectric.buildActivity(OrderHomeActivity.class).setup().get();
        idle();
        assertFalse(texts(home.getWindow().getDecorView().findViewById(R.id.recyclerView)).contains("小提琴基础训练营"));
        // Asking this account for the first user's order must answer code 99999.
        assertEquals(99999, ApiClient.createApi(UserAPIService.class).detailMyOrder("17031").blockingFirst().getCode());
    }

    /**
     * Every caller gets a detail screen for the order number, built from createIntent, fully set
     * up and idled.
     */
    private static OrderDetailClassActivity detail(String orderNum) {
        OrderDetailClassActivity detail = Robolectric.buildActivity(OrderDetailClassActivity.class,
                OrderDetailClassActivity.createIntent(RuntimeEnvironment.getApplication(), orderNum)).setup().get();
        idle();
        return detail;
    }
}

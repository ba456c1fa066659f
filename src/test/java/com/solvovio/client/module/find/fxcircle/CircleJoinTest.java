/*
 * Runs the circle flows on the detail, list and create screens, logged in against the test
 * backend. The first test follows two circles from their detail pages and checks that another
 * account's circles stay empty. It then cancels both circles from the list and creates a circle
 * whose uploaded avatar and category are read back from the list. Other tests check that a photo
 * pick answered after recreation keeps the create screen open, and that ten extra circles page in
 * without repeats. The find helper looks circles up by title.
 */
package com.solvovio.client.module.find.fxcircle;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.fewa.xhea.R;
import com.google.gson.JsonObject;
import com.solvovio.client.App;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.bean.CoterieBean;
import com.solvovio.client.module.college_fx.Taps;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.api.UserAPIService;
import com.solvovio.client.network.apiv2.FxCircleAPIService;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 60: following two circles from their details puts them into my circles alone; cancelling both there takes both out; a new circle keeps its avatar. */
@Config(qualifiers = "h2000dp")
public class CircleJoinTest extends AppTestCase {

    @Test
    public void joinFromDetailThenLeaveFromMyCirclesAndCreateOne() throws Exception {
        login();
        // A bare activity is used only as the context for building the screens' intents.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        for (String id : new String[]{"602", "603"}) {
            CircleDetailActivity detail = Robolectric.buildActivity(CircleDetailActivity.class,
                    CircleDetailActivity.createIntent(host, id)).setup().get();
            idle();
            // Each detail page first offers to follow the circle, and after the tap it reads as
            // followed.
            assertTrue(texts(detail.getWindow().getDecorView()).contains("+关注"));
            detail.findViewById(R.id.tv_manage).performClick();
            idle();
            assertTrue(texts(detail.getWindow().getDecorView()).contains("已关注"));
        }
        // The own token is put aside while another account is checked, then set back, so the later
        // screens act as the logged-in user again.
        String mine = App.token;
        App.token = ApiClient.createApi(UserAPIService.class).login("13800000001", "654321", "").blockingFirst().getData().getToken();
        // The other account's first page of circles is empty, so following was stored for the
        // logged-in user alone.
        assertTrue(ApiClient.createApi(FxCircleAPIService.class).getMyCoteries(1).blockingFirst().getData().coterie_users.isEmpty());
        App.token = mine;

        CircleListActivity list = Robolectric.buildActivity(CircleListActivity.class,
                CircleListActivity.createIntent(host)).setup().get();
        idle();
        // The title bar's right button is tapped before rows are picked below.
        list.findViewById(R.id.btn_right).performClick();
        idle();
        for (String title : new String[]{"声乐交流圈", "小提琴练习营"}) {
            // Each row is found by its title's index in the list's data, then clicked through its
            // view holder.
            list.rv_circle_list.findViewHolderForAdapterPosition(list.coteries.indexOf(find(list.coteries, title))).itemView.performClick();
        }
        list.findViewById(R.id.bt_cancel_attention).performClick();
        idle();
        List<String> texts = texts(list.getWindow().getDecorView());
        // Once cancelled, neither circle is shown, while the circle that was not picked stays in
        // the list.
        assertFalse(texts.toString(), texts.contains("声乐交流圈") || texts.contains("小提琴练习营"));
        assertTrue(texts.contains("钢琴爱好者"));

        list.findViewById(R.id.bt_crate_circle).performClick();
        CircleCreateActivity create = Robolectric.buildActivity(CircleCreateActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        idle();
        java.io.File photo = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "circle.jpg");
        // A small file stands in as the photo the picker will return.
        java.nio.file.Files.write(photo.toPath(), "circle avatar".getBytes());
        Taps.tapShown(Taps.laidOut(create).findViewById(R.id.iv_avatar));
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.item_popupwindows_Photo).performClick();
        Intent pick = shadowOf(create).getNextStartedActivity();
        while (!Intent.ACTION_GET_CONTENT.equals(pick.getAction())) pick = shadowOf(create).getNextStartedActivity();
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The avatar is polled at most 50 times at 100 ms each, about 5 seconds, until avatarUrl
        // is set.
        for (int i = 0; i < 50 && create.avatarUrl == null; i++) {
            Thread.sleep(100);
            idle();
        }
        ((EditText) create.findViewById(R.id.et_circle_name)).setText("古筝入门交流");
        ((EditText) create.findViewById(R.id.et_slogan)).setText("一起弹好第一首曲子");
        // Several taps came just before, so this wait lets the category tap through.
        Taps.waitForNextTap();
        Taps.tapShown(Taps.laidOut(create).findViewById(R.id.tv_category));
        RecyclerView categories = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerView);
        // The popup's list is never laid out by itself, so it is measured and laid out at 800 by
        // 800 to create the view holders used next.
        categories.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        categories.layout(0, 0, 800, 800);
        // Position 2 of the category list is the one picked; the check below reads it back as 声乐.
        categories.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.cb_name).performClick();
        idle();
        create.findViewById(R.id.bt_create).performClick();
        idle();
        assertTrue(create.isFinishing());
        CoterieBean.Coterie created = find(list.coteries, "古筝入门交流");
        // The stored avatar is the backend URL plus "files/" plus the path the create screen got
        // back.
        assertEquals(backend.url() + "files/" + create.avatarUrl, created.avatar);
        assertEquals("圈主 声乐", created.role_type_text + " " + created.category_name);
    }

    @Test
    public void aPickAnsweredAfterTheCreateScreenIsRecreatedLeavesItOpen() {
        login();
        ActivityController<CircleCreateActivity> controller = Robolectric.buildActivity(CircleCreateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CircleCreateActivity.class)).setup();
        idle();
        Taps.tapShown(Taps.laidOut(controller.get()).findViewById(R.id.iv_avatar));
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.item_popupwindows_Photo).performClick();
        Intent pick = shadowOf(controller.get()).getNextStartedActivity();
        while (!Intent.ACTION_GET_CONTENT.equals(pick.getAction())) pick = shadowOf(controller.get()).getNextStartedActivity();
        // Recreating destroys the screen that asked for the photo, and the result is then
        // delivered to the new instance.
        controller.recreate();
        idle();
        shadowOf(controller.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/circle.jpg")));
        idle();
        assertFalse(controller.get().isFinishing());
    }

    /** Thirteen circles make two pages: paging on adds the last three once, and no circle comes twice. */
    @Test
    public void myCirclesPageOnWithoutRepeats() {
        login();
        // Ten copies of the first circle, with ids 19000 to 19009 and their own titles, each with
        // a membership row, take the total to 13.
        for (int i = 0; i < 10; i++) {
            JsonObject coterie = backend.table("coteries").get(0).getAsJsonObject().deepCopy();
            coterie.addProperty("coterie_id", 19000 + i);
            coterie.addProperty("title", "练习圈" + i);
            backend.table("coteries").add(coterie);
            JsonObject member = backend.table("coterie_users").get(0).getAsJsonObject().deepCopy();
            member.addProperty("coterie_id", 19000 + i);
            member.addProperty("role_type", 3);
            backend.table("coterie_users").add(member);
        }
        CircleListActivity list = Robolectric.buildActivity(CircleListActivity.class,
                CircleListActivity.createIntent(Robolectric.buildActivity(Activity.class).setup().get())).setup().get();
        idle();
        // The list is laid out and idled again before counting, to let the next page load.
        Taps.laidOut(list);
        idle();
        java.util.Set<String> titles = new java.util.HashSet<>();
        for (CoterieBean.Coterie c : list.coteries) titles.add(c.title);
        assertEquals(13, list.coteries.size());
        // A circle that came twice would leave fewer distinct titles than rows; with three
        // repeats, 16 rows would hold only 13 titles.
        assertEquals(13, titles.size());
    }

    /**
     * The first circle whose title matches is returned, or null if there is none.
     */
    private static CoterieBean.Coterie find(List<CoterieBean.Coterie> coteries, String title) {
        for (CoterieBean.Coterie c : coteries) {
            if (title.equals(c.title)) return c;
        }
        return null;
    }
}

/*
 * Checks the circle tab of the main screen first as a guest and then logged in. It covers the feed
 * text, the count header, liking a post, the followed tab and hiding the hot-circle header. The
 * tall screen qualifier gives room for more rows to be laid out and bound at once. The openTab
 * helper switches to the tab and returns its fragment, so a test can reach the adapter directly.
 */
package com.solvovio.client.module.find.fxcircle;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fewa.xhea.R;
import com.google.gson.JsonElement;
import com.solvovio.client.App;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.module.MainActivity;
import com.solvovio.client.module.college_fx.Taps;
import com.solvovio.client.module.login.LoginActivity;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.api.UserAPIService;
import com.solvovio.client.network.apiv2.FxCircleAPIService;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 58: the circle tab shows my counts, hot circles and the feed; a like needs a login and is mine alone; 关注 lists the people I follow. */
@Config(qualifiers = "h2000dp")
public class CircleFeedTest extends AppTestCase {

    @Test
    public void theCircleTabShowsTheFeedAndALikeNeedsALogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CircleFragment circle = openTab(main);
        assertTrue(texts(main.getWindow().getDecorView()).contains("今天的练琴打卡，音阶终于稳了！"));
        // The feed adapter puts header rows before the posts, so the first post sits at the header
        // count.
        int first = circle.circleAdapter.getHeaderLayoutCount();
        circle.circleAdapter.getViewByPosition(first, R.id.tv_like).performClick();
        idle();
        // Without a login, the like does not count and the login screen is started instead.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        login();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        circle = openTab(main);
        List<String> texts = texts(main.getWindow().getDecorView());
        // The message is the whole list of texts, so a failure shows what the screen held.
        assertTrue(texts.toString(), texts.contains("我的圈子 3") && texts.contains("我关注的 1") && texts.contains("钢琴爱好者"));
        assertEquals("2", ((TextView) main.findViewById(R.id.tv_reply_count)).getText().toString());
        circle.circleAdapter.getViewByPosition(first, R.id.tv_like).performClick();
        idle();
        // After the logged-in like, the first post's like count reads 37.
        assertEquals("37", ((TextView) circle.circleAdapter.getViewByPosition(first, R.id.tv_like)).getText().toString());

        ((android.support.design.widget.TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(2).select();
        idle();
        texts = texts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("分享一段气息练习的视频"));
        assertFalse(texts.contains("今天的练琴打卡，音阶终于稳了！"));

        // Logging in as another account through the API and putting its token in App.token makes
        // the next call run as that account.
        App.token = ApiClient.createApi(UserAPIService.class).login("13800000001", "654321", "").blockingFirst().getData().getToken();
        // Post 701 reads as not liked for the other account, so a like only shows for the account
        // that made it.
        assertEquals(0, ApiClient.createApi(FxCircleAPIService.class).detailDynamic("701").blockingFirst().getData().getDynamic().getIs_like());
    }

    @Test
    public void withoutHotCirclesTheirHeaderHides() {
        // Setting show_in to 2 on every circle row leaves no hot circles, so the header row should
        // be hidden.
        for (JsonElement row : backend.table("coteries")) {
            row.getAsJsonObject().addProperty("show_in", 2);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        openTab(main);
        assertEquals(View.GONE, main.findViewById(R.id.ll_hot).getVisibility());
    }

    /**
     * The fragment is looked up among the screen's fragments, and null comes back if no
     * CircleFragment is attached.
     */
    private static CircleFragment openTab(MainActivity main) {
        idle();
        Taps.tap(Taps.laidOut(main), "圈子");
        idle();
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CircleFragment) return (CircleFragment) f;
        }
        return null;
    }
}

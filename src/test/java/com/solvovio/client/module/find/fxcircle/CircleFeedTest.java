package com.solvovio.client.module.find.fxcircle;

import android.content.Intent;
import android.view.View;

import com.fewa.xhea.R;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.module.MainActivity;
import com.solvovio.client.module.login.LoginActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 58: the circle tab shows counts, hot circles and the feed; liking from the feed needs a login. */
@Config(qualifiers = "h2000dp")
public class CircleFeedTest extends AppTestCase {

    @Test
    public void theCircleTabShowsTheFeedAndALikeNeedsALogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.ll_circle).performClick();
        idle();
        List<String> texts = texts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("今天的练琴打卡，音阶终于稳了！"));
        assertTrue(texts.toString(), texts.contains("合唱团之家"));
        assertTrue(texts.toString(), texts.contains("我的圈子 1"));

        CircleFragment circle = null;
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CircleFragment) circle = (CircleFragment) f;
        }
        int first = circle.circleAdapter.getHeaderLayoutCount();
        circle.circleAdapter.getViewByPosition(first, R.id.tv_like).performClick();
        idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        login();
        circle.circleAdapter.getViewByPosition(first, R.id.tv_like).performClick();
        idle();
        assertEquals("9", ((android.widget.TextView) circle.circleAdapter.getViewByPosition(first, R.id.tv_like)).getText().toString());
        assertEquals(1, backend.table("dynamics").get(0).getAsJsonObject().get("is_like").getAsInt());
    }
}

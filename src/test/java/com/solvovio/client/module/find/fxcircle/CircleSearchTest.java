package com.solvovio.client.module.find.fxcircle;

import android.widget.EditText;

import com.fewa.xhea.R;
import com.solvovio.client.AppTestCase;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 59: searching posts and then users of the circle. */
@Config(qualifiers = "h2000dp")
public class CircleSearchTest extends AppTestCase {

    @Test
    public void searchFindsPostsAndUsers() {
        login();
        CircleSearchActivity search = Robolectric.buildActivity(CircleSearchActivity.class,
                CircleSearchActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        idle();
        assertTrue(texts(search.getWindow().getDecorView()).contains("练琴"));

        ((EditText) search.findViewById(R.id.et_search)).setText("练琴打卡");
        search.findViewById(R.id.tv_do_search).performClick();
        idle();
        List<String> texts = texts(search.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("今天的练琴打卡，音阶终于稳了！"));
        assertFalse(texts.toString(), texts.contains("初学钢琴每天练多久合适？"));

        ((EditText) search.findViewById(R.id.et_search)).setText("陈");
        search.tab_layout.getTabAt(2).select();
        idle();
        texts = texts(search.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("陈思远"));
        assertFalse(texts.toString(), texts.contains("王晓岚"));
    }
}

/*
 * Opens search from the circle tab of MainActivity and checks post results, user results and the
 * saved history. Searching 练琴打卡 must show a matching post and leave out a non-matching one.
 * Switching to tab 2 with 陈 typed must list 陈思远 but not 王晓岚, and hide the history. A second search
 * screen then lists both searches plus 钢琴, deletes the first row and clears the rest.
 */
package com.solvovio.client.module.find.fxcircle;

import android.view.View;
import android.widget.EditText;

import com.fewa.xhea.R;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.module.MainActivity;
import com.solvovio.client.module.college_fx.Taps;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 59: searching posts and then users of the circle; the results show once searched, and each search joins my history until deleted. */
@Config(qualifiers = "h2000dp")
public class CircleSearchTest extends AppTestCase {

    @Test
    public void searchFindsPostsAndUsers() {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        Taps.tap(Taps.laidOut(main), "圈子");
        idle();
        Taps.laidOut(main);
        // The search bar lives in CircleFragment's view, so the fragments are scanned and only
        // that one's ll_search is tapped.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CircleFragment) Taps.tapShown(f.getView().findViewById(R.id.ll_search));
        }
        CircleSearchActivity search = Robolectric.buildActivity(CircleSearchActivity.class, Taps.started(main, CircleSearchActivity.class)).setup().get();
        idle();
        // Before any search only the page text is checked for 练琴, and the results panel must be
        // gone.
        assertTrue(texts(search.getWindow().getDecorView()).contains("练琴"));
        assertEquals(View.GONE, search.ll_search_result.getVisibility());

        ((EditText) search.findViewById(R.id.et_search)).setText("练琴打卡");
        search.findViewById(R.id.tv_do_search).performClick();
        idle();
        List<String> texts = texts(search.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("今天的练琴打卡，音阶终于稳了！"));
        assertFalse(texts.toString(), texts.contains("初学钢琴每天练多久合适？"));

        ((EditText) search.findViewById(R.id.et_search)).setText("陈");
        // Selecting tab 2 with 陈 in the box is enough to bring up user results, without tapping
        // tv_do_search again.
        search.tab_layout.getTabAt(2).select();
        idle();
        texts = texts(search.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("陈思远"));
        assertFalse(texts.toString(), texts.contains("王晓岚"));
        assertEquals(View.GONE, search.ll_search_record.getVisibility());

        // A new instance is built so the history is read on start rather than kept from the old
        // screen.
        search = Robolectric.buildActivity(CircleSearchActivity.class,
                CircleSearchActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        idle();
        assertTrue(texts(search.rv_record).toString(), texts(search.rv_record).containsAll(java.util.Arrays.asList("陈", "练琴打卡", "钢琴")));
        // Position 0 holds 陈, the latest search, so deleting it leaves 练琴打卡 in place.
        search.rv_record.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ibtn_del).performClick();
        idle();
        assertFalse(texts(search.rv_record).contains("陈"));
        assertTrue(texts(search.rv_record).contains("练琴打卡"));
        // 清空搜索历史 (clear search history) empties the whole list at once.
        Taps.tap(Taps.laidOut(search), "清空搜索历史");
        idle();
        assertTrue(texts(search.rv_record).toString(), texts(search.rv_record).isEmpty());
    }
}

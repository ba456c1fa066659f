/*
 * Tests SearchActivityNew. search() taps the shown search text to open the popup, types into its
 * field, fires the IME search action, and advances the main looper 100 ms. Results appear as tabs
 * in tb_layout and pages in vp_result, and the fragments list is indexed by pager position. The
 * tab layout's texts give each tab's title followed by its count. So a tab's pager index is its
 * position in that list divided by two: for [课程, 1, MV, 2], MV sits at 2, giving page 1.
 */
package com.solvovio.client.module.common;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fewa.xhea.R;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.module.college_fx.Taps;
import com.solvovio.client.module.college_v2.CategoryDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 9: a search typed in the search popup gives a tab, with its count, for each kind of item it finds, and lists
 * them; a result opens its course; a search that finds nothing says so.
 */
public class SearchEverythingTest extends AppTestCase {

    @Test
    public void aTypedSearchListsTheMatchingCoursesAndOpensOne() {
        SearchActivityNew search = Robolectric.buildActivity(SearchActivityNew.class,
                SearchActivityNew.newIntent(RuntimeEnvironment.getApplication(), "index")).setup().get();
        idle();
        // Before any search, the bar shows the 搜索 hint, so that is the text tapped.
        search(search, "搜索", "钢琴");
        // Four kinds of result, each with one hit, given as title and count pairs.
        assertEquals(java.util.Arrays.asList("课程", "1", "艺术家", "1", "专辑", "1", "演出", "1"), texts(search.tb_layout));
        // Position 2 is the third kind, the album tab.
        search.vp_result.setCurrentItem(2);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(texts(search.fragments.get(2).getView()).contains("雨后的钢琴"));

        search.vp_result.setCurrentItem(0);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView courses = search.fragments.get(0).getView().findViewById(R.id.rv_list);
        List<String> shown = texts(courses);
        assertTrue(shown.toString(), shown.contains("钢琴入门三十讲"));
        assertFalse(shown.contains("小提琴基础训练营"));

        // The first course row starts CategoryDetailActivity, with course 101 in the course_id
        // extra.
        courses.getChildAt(0).performClick();
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(CategoryDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("course_id"));

        // The bar now shows the last query, so the tap targets 钢琴 rather than the hint.
        search(search, "钢琴", "二胡");
        List<String> none = texts(Taps.laidOut(search));
        assertTrue(none.contains("暂无搜索结果"));
        // An empty search leaves no tab and none of the earlier results behind.
        assertFalse(none.toString(), none.contains("课程") || none.contains("钢琴入门三十讲"));
    }

    @Test
    public void aMusicVideoResultShowsItsTitleAndArtist() {
        SearchActivityNew search = Robolectric.buildActivity(SearchActivityNew.class,
                SearchActivityNew.newIntent(RuntimeEnvironment.getApplication(), "index")).setup().get();
        idle();
        search(search, "搜索", "星空");
        int mv = texts(search.tb_layout).indexOf("MV") / 2;
        search.vp_result.setCurrentItem(mv);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView mvs = search.fragments.get(mv).getView().findViewById(R.id.rv_list);
        assertTrue(texts(mvs).contains("林雨桐"));
        // Reads the first row's song and author views, so the title and the artist are checked in
        // their own fields.
        assertEquals("星空小夜曲 MV", ((TextView) mvs.getChildAt(0).findViewById(R.id.tv_song)).getText().toString());
        assertEquals("林雨桐", ((TextView) mvs.getChildAt(0).findViewById(R.id.tv_author)).getText().toString());
    }

    private static void search(SearchActivityNew search, String shown, String text) {
        Taps.tap(Taps.laidOut(search), shown);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        EditText input = pop.getContentView().findViewById(R.id.et_search);
        input.setText(text);
        // onEditorAction with IME_ACTION_SEARCH reaches the field's editor-action listener, as
        // pressing the keyboard's search key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}

/*
 * Lists the works of event 15801 without logging in, searches them through WorksSearchActivity and
 * opens the first in WorksDetailActivity. btn_next and btn_previous step through the works on that
 * detail screen. Midway a second user uploads a work through the API while the detail screen stays
 * open, and the test checks that stepping reaches that new work too.
 */
package com.solvovio.client.mvp.activity.view.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.fewa.xhea.R;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.module.college_fx.Taps;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.apiv3.ActivityAPIService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 57: an event's works are listed, searched by name, and opened to watch, stepping to the next work and back, also to a work uploaded since. */
@Config(qualifiers = "h2000dp")
public class WorksBrowseTest extends AppTestCase {

    @Test
    public void worksAreListedSearchedAndWatched() {
        WorksAllActivity all = Robolectric.buildActivity(WorksAllActivity.class,
                WorksAllActivity.createIntent(RuntimeEnvironment.getApplication(), 15801)).setup().get();
        idle();
        RecyclerView rv = all.findViewById(R.id.recyclerView);
        List<String> shown = texts(rv);
        assertTrue(shown.toString(), shown.contains("古筝《渔舟唱晚》") && shown.contains("钢琴《月光》"));

        Taps.tapShown(Taps.laidOut(all).findViewById(R.id.tv_search));
        WorksSearchActivity search = Robolectric.buildActivity(WorksSearchActivity.class, shadowOf(all).getNextStartedActivity()).setup().get();
        TextView box = search.findViewById(R.id.tv_search);
        box.setText("月光");
        // Sends the keyboard's search action, as pressing search would, to run the query.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        shown = texts(search.findViewById(R.id.recyclerView));
        assertTrue(shown.toString(), shown.contains("钢琴《月光》"));
        assertFalse(shown.contains("古筝《渔舟唱晚》"));

        // Back on the full list, the first row 古筝《渔舟唱晚》 opens, and btn_next then steps to 钢琴《月光》.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(all).getNextStartedActivity();
        WorksDetailActivity detail = Robolectric.buildActivity(WorksDetailActivity.class, open).setup().get();
        idle();
        assertTrue(texts(detail.getWindow().getDecorView()).contains("乐迷小王《古筝《渔舟唱晚》》"));
        detail.findViewById(R.id.btn_next).performClick();
        idle();
        assertTrue(texts(detail.getWindow().getDecorView()).contains("琴童小李《钢琴《月光》》"));

        // Another user uploads 二胡《赛马》 through the API while the detail screen stays open; code 0
        // means it was taken.
        login("13800000001", "654321");
        assertEquals(0, ApiClient.createApi(ActivityAPIService.class).submitWorksInfo(15801, "10001", backend.url() + "files/cover_new.png",
                backend.url() + "files/score_new_1.png," + backend.url() + "files/score_new_2.png", "二胡《赛马》", "第一次参赛", 1, 0).blockingFirst().getCode());
        // Two steps on from 月光 reach the new work and one back gives 江南雨, so the order is 渔舟唱晚,
        // 月光, 江南雨, 赛马, and a work uploaded after the screen opened is still reached.
        detail.findViewById(R.id.btn_next).performClick();
        idle();
        detail.findViewById(R.id.btn_next).performClick();
        idle();
        assertTrue(texts(detail.getWindow().getDecorView()).toString(), texts(detail.getWindow().getDecorView()).contains("李小乐《二胡《赛马》》"));
        detail.findViewById(R.id.btn_previous).performClick();
        idle();
        assertTrue(texts(detail.getWindow().getDecorView()).contains("声乐小陈《原创歌曲《江南雨》》"));
    }
}

/*
 * Checks that the welfare centre screen fills its list from the backend, and that its taps start
 * the right screens. The test builds the activity, lets the main looper run, and reads the
 * adapter's data and the nested module list. It then clicks a module and a later row. After each
 * click it reads the next started intent.
 */
package com.solvovio.client.mvp.welfare.view.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fewa.xhea.R;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.ListItems;
import com.solvovio.client.module.common.WebActivity;
import com.solvovio.client.module.find.MusicActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 14: the welfare centre shows the backend's module icons and banners; an icon opens its section and a web banner its page. */
public class WelfareCentreTest extends AppTestCase {

    @Test
    public void theWelfareCentreListsItsSectionsAndOpensOne() {
        WelfareActivity welfare = Robolectric.buildActivity(WelfareActivity.class).setup().get();
        // Runs the tasks posted to the main looper within 100 ms, so the answers have reached the
        // adapter before the assertions read it.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));

        assertEquals(2, ((BaseQuickAdapter) welfare.recyclerView.getAdapter()).getData().size());
        // The module icons sit in a nested RecyclerView found by id inside the outer list, not in
        // the outer adapter.
        RecyclerView modules = welfare.recyclerView.findViewById(R.id.rv);
        assertTrue(texts(modules).containsAll(java.util.Arrays.asList("精品课程", "音乐馆", "题库练习", "演出票务")));

        ListItems.itemWithText(modules, "音乐馆").performClick();
        Intent next = shadowOf(welfare).getNextStartedActivity();
        assertEquals(MusicActivity.class.getName(), next.getComponent().getClassName());

        // Clicks the view holder at adapter position 2, which must open WebActivity with the
        // banner page as its "url" extra.
        welfare.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        next = shadowOf(welfare).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://m.melo.example/welfare/vip-day.html", next.getStringExtra("url"));
    }
}

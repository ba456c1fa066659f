package com.solvovio.client.module.mine.collection;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.fewa.xhea.R;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.ListItems;
import com.solvovio.client.module.college_fx.Taps;
import com.solvovio.client.module.college_v2.CategoryDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 72: my favourite courses, shows and songs list on their tabs, and a liked course opens its details. */
public class FavouritesTest extends AppTestCase {

    @Test
    public void favouritesListByKind() {
        login();
        CollectionActivity favourites = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        idle();
        ViewPager pager = favourites.findViewById(R.id.vp_collection);
        assertTrue(texts(pager).contains("小提琴基础训练营"));
        assertTrue(texts(pager).contains("新年音乐会"));
        Taps.layOut(pager);
        ListItems.itemWithText(pager.findViewById(R.id.recyclerView), "少儿钢琴启蒙").performClick();
        CategoryDetailActivity course = Robolectric.buildActivity(CategoryDetailActivity.class, shadowOf(favourites).getNextStartedActivity()).setup().get();
        idle();
        assertEquals("少儿钢琴启蒙", ((TextView) course.findViewById(R.id.tv_title)).getText().toString());

        pager.setCurrentItem(2);
        idle();
        assertTrue(texts(pager).contains("梁祝"));
        assertTrue(texts(pager).contains("俞丽拿"));
    }
}

package com.solvovio.client.module.mine.collection;

import android.support.v4.view.ViewPager;

import com.fewa.xhea.R;
import com.solvovio.client.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertTrue;

/** Job 72: my favourite courses, shows and songs list on their tabs. */
public class FavouritesTest extends AppTestCase {

    @Test
    public void favouritesListByKind() {
        login();
        CollectionActivity favourites = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        idle();
        ViewPager pager = favourites.findViewById(R.id.vp_collection);
        assertTrue(texts(pager).contains("小提琴基础训练营"));
        assertTrue(texts(pager).contains("新年音乐会"));

        pager.setCurrentItem(2);
        idle();
        assertTrue(texts(pager).contains("梁祝"));
        assertTrue(texts(pager).contains("俞丽拿"));
    }
}

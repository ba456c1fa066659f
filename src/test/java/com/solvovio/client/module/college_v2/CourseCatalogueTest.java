package com.solvovio.client.module.college_v2;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.fewa.xhea.R;
import com.solvovio.client.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 15: the course catalogue shows the server's categories as tabs, and a category tab lists its courses. */
public class CourseCatalogueTest extends AppTestCase {

    @Test
    public void aCategoryTabListsItsCourses() {
        CollegeActivity activity = Robolectric.buildActivity(CollegeActivity.class).setup().get();
        idle();
        TabLayout tabs = activity.findViewById(R.id.tb_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("小提琴", tabs.getTabAt(1).getText().toString());

        ((ViewPager) activity.findViewById(R.id.vp_collage)).setCurrentItem(1);
        idle();
        ViewPager pager = activity.findViewById(R.id.vp_collage);
        List<String> shown = texts(((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView());
        assertTrue(shown.toString(), shown.contains("小提琴基础训练营"));
        assertFalse(shown.contains("声乐直播公开课"));
    }
}

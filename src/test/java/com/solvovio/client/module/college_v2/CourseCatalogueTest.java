/*
 * Checks the course catalogue screen under Robolectric. The first test starts CollegeActivity,
 * reads the tab strip filled from the backend, and moves the pager to a category page. The second
 * test reads the hot page at pager position 0, then follows its course tap and its "more" links
 * into the screens they start. page() reaches a page's view through the pager's
 * FragmentPagerAdapter, and open() builds, sets up and idles each follow-up screen. The
 * tall-screen qualifier on the class lets the hot page lay out its lower sections, so their text
 * can be found.
 */
package com.solvovio.client.module.college_v2;

import android.content.Intent;
import android.graphics.Rect;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fewa.xhea.R;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.module.classroom.TeacherListActivityNew;
import com.solvovio.client.module.college_fx.Taps;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 15: the course catalogue shows the server's categories as tabs, a category tab lists its courses, the hot tab its live courses and teachers, and the "more" lists fill. */
// A tall screen, so the hot tab's sections are laid out.
@Config(qualifiers = "h2000dp")
public class CourseCatalogueTest extends AppTestCase {

    @Test
    public void aCategoryTabListsItsCourses() {
        // setup() takes the activity through create, start and resume before the tabs are read.
        CollegeActivity activity = Robolectric.buildActivity(CollegeActivity.class).setup().get();
        idle();
        TabLayout tabs = activity.findViewById(R.id.tb_layout);
        // There are three tabs, and index 1 holds a category title, so a category page sits at
        // pager position 1.
        assertEquals(3, tabs.getTabCount());
        assertEquals("小提琴", tabs.getTabAt(1).getText().toString());

        ((ViewPager) activity.findViewById(R.id.vp_collage)).setCurrentItem(1);
        idle();
        // The page is read after the pager has moved to position 1. The negative check on a live
        // course title shows that the category page lists only that category's courses, not the
        // hot page's content.
        List<String> shown = texts(page(activity, 1));
        assertTrue(shown.toString(), shown.contains("小提琴基础训练营"));
        assertFalse(shown.contains("声乐直播公开课"));
    }

    @Test
    @Config(qualifiers = "+xxhdpi")
    public void theHotTabShowsTeachersAndItsMoreListsFill() {
        CollegeActivity activity = Robolectric.buildActivity(CollegeActivity.class).setup().get();
        idle();
        View hot = page(activity, 0);
        // The hot page must show both a teacher's name and a course title.
        assertTrue(texts(hot).toString(), texts(hot).contains("周明远") && texts(hot).contains("小提琴名曲精讲"));

        // RecyclerView.findViewHolderForAdapterPosition returns null for a row that has not been
        // laid out. showOnPhone lays out and scrolls first so that row 0 has a holder with bounds.
        RecyclerView recommend = hot.findViewById(R.id.rv_recommend);
        showOnPhone(activity.getWindow().getDecorView(), recommend);
        Taps.tapShown(recommend.findViewHolderForAdapterPosition(0).itemView);
        // Tapping the first recommended course must start CategoryDetailActivity, with that
        // course's id in the course_id extra.
        assertEquals("12001", Taps.started(activity, CategoryDetailActivity.class).getStringExtra("course_id"));
        Taps.waitForNextTap();

        // The teacher "more" link's started intent is taken from the shadow and opened as
        // TeacherListActivityNew. Its list must hold both teachers.
        hot.findViewById(R.id.tv_teacher_more).performClick();
        List<String> teachers = texts(open(TeacherListActivityNew.class, shadowOf(activity).getNextStartedActivity()).findViewById(R.id.recyclerView));
        assertTrue(teachers.toString(), teachers.contains("周明远") && teachers.contains("沈清歌"));

        // The live "more" link opens MoreCategoryActivity. Its list must carry a live course title
        // and an offer label.
        hot.findViewById(R.id.tv_live_more).performClick();
        List<String> live = texts(open(MoreCategoryActivity.class, shadowOf(activity).getNextStartedActivity()).findViewById(R.id.recyclerView));
        assertTrue(live.toString(), live.contains("声乐直播公开课") && live.contains("限时优惠"));

        // The boutique list is opened straight from createIntent rather than by a tap, with the
        // key "index-course-more", position 0 and its title.
        Intent boutique = MoreCategoryActivity.createIntent(RuntimeEnvironment.getApplication(), "index-course-more", 0, "精品");
        List<String> all = texts(open(MoreCategoryActivity.class, boutique).findViewById(R.id.recyclerView));
        assertTrue(all.toString(), all.contains("钢琴入门三十讲") && all.contains("零基础"));
    }

    /** Lays the window out on a phone screen, 1080 x 1920 px, and scrolls the page until the view is on it. */
    private static void showOnPhone(View root, View view) {
        // EXACTLY specs fix the root at 1080 x 1920 px whatever the qualifiers say. Measuring must
        // come before layout, which uses the measured size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // The rect is in the view's own coordinates. With immediate set to true, scrolling parents
        // bring the whole view on screen without animation.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
    }

    /**
     * The fragment's view is read directly, so the pager must already have shown that position and
     * created its view. Both callers idle after the pager is set up or moved.
     */
    private static View page(CollegeActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.vp_collage);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    /**
     * Accepts any Activity subclass, so one helper serves both the teacher list and the
     * more-category screens.
     */
    private static <T extends android.app.Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }
}

/*
 * Checks the favourites pager across its three tabs: courses, shows and songs. The first test
 * opens a course and a show from their tabs and checks their detail screens. It then changes the
 * backend through a direct API call and rebuilds the favourites screen so 星空小夜曲 is listed. That
 * song is removed through the 已收藏 entry of its 更多 menu, and the check covers both the list and the
 * backend's likes. The second test only checks that a seeded song's menu offers its three entries.
 * Song lists are located through listShowing by the text they show.
 */
package com.solvovio.client.module.mine.collection;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fewa.xhea.R;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.ListItems;
import com.solvovio.client.database.MusicEntity;
import com.solvovio.client.module.college_fx.Taps;
import com.solvovio.client.module.college_v2.CategoryDetailActivity;
import com.solvovio.client.module.organization_v2.ShowDetailActivityNew;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.apiv2.CommonAPIService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 72: my favourite courses, shows and songs list on their tabs, a liked course and show open their details (the show collected), and a song liked later is removed from its menu, and 更多 on a seeded song favourite opens its menu. */
public class FavouritesTest extends AppTestCase {

    @Test
    public void favouritesListByKind() {
        login();
        CollectionActivity favourites = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        idle();
        ViewPager pager = favourites.findViewById(R.id.vp_collection);
        // These texts come from the whole pager, so any loaded page may supply the titles.
        assertTrue(texts(pager).contains("小提琴基础训练营"));
        assertTrue(texts(pager).contains("新年音乐会"));
        Taps.layOut(pager);
        // pager.findViewById returns the first recyclerView found in the pager's view tree, and
        // the course item is looked up there.
        ListItems.itemWithText(pager.findViewById(R.id.recyclerView), "少儿钢琴启蒙").performClick();
        // The next started activity feeds the course detail screen, whose title must match the
        // tapped item.
        CategoryDetailActivity course = Robolectric.buildActivity(CategoryDetailActivity.class, shadowOf(favourites).getNextStartedActivity()).setup().get();
        idle();
        assertEquals("少儿钢琴启蒙", ((TextView) course.findViewById(R.id.tv_title)).getText().toString());

        pager.setCurrentItem(1, false);
        idle();
        Taps.layOut(pager);
        Taps.tap(pager, "新年音乐会");
        // The show detail intent is fetched by its class through Taps.started and used to build
        // the detail screen.
        ShowDetailActivityNew show = Robolectric.buildActivity(ShowDetailActivityNew.class, Taps.started(favourites, ShowDetailActivityNew.class)).setup().get();
        idle();
        // The collect view's top compound drawable (index 1 of left, top, right, bottom) must come
        // from the collected icon, so the show opens already marked as a favourite.
        assertEquals(R.mipmap.btn_video_detail_collected,
                shadowOf(((TextView) show.findViewById(R.id.tv_collect)).getCompoundDrawables()[1]).getCreatedFromResId());

        pager.setCurrentItem(2, false);
        idle();
        assertTrue(texts(pager).contains("梁祝"));
        assertTrue(texts(pager).contains("俞丽拿"));

        // blockingFirst waits for this API call, so the backend has changed before the favourites
        // screen is rebuilt.
        ApiClient.createApi(CommonAPIService.class).click(1006, 14301).blockingFirst();
        // A new activity is built because the earlier one loaded its lists before the API call.
        favourites = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        idle();
        pager = favourites.findViewById(R.id.vp_collection);
        pager.setCurrentItem(2, false);
        idle();
        Taps.layOut(pager);
        RecyclerView songs = listShowing(pager, "星空小夜曲");
        Taps.tap(ListItems.itemWithText(songs, "星空小夜曲"), "更多");
        idle();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Taps.layOut(menu);
        Taps.tap(menu, "已收藏");
        idle();
        Taps.layOut(pager);
        // After removal the song is gone from the same list view, while the seeded 梁祝 stays.
        assertFalse(texts(songs).contains("星空小夜曲"));
        assertTrue(texts(songs).contains("梁祝"));
        List<String> liked = new ArrayList<>();
        // Collects song names from the backend's likes response, in the order the backend returns
        // them.
        for (MusicEntity song : ApiClient.createApi(CommonAPIService.class).getSongLikes(1006, 1).blockingFirst().getData().likes) {
            liked.add(song.getName());
        }
        // Only the two seeded songs remain, in this order, once 星空小夜曲 is removed.
        assertEquals("[梁祝, 茉莉花]", liked.toString());
    }

    @Test
    public void moreOnASongFavouriteOpensItsMenu() {
        login();
        CollectionActivity favourites = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        idle();
        ViewPager pager = favourites.findViewById(R.id.vp_collection);
        pager.setCurrentItem(2, false);
        idle();
        Taps.layOut(pager);
        RecyclerView songs = listShowing(pager, "茉莉花");
        Taps.tap(ListItems.itemWithText(songs, "茉莉花"), "更多");
        idle();
        List<String> menu = texts(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        // The menu's text list is the failure message, so a missing entry shows what the popup
        // held.
        assertTrue(menu.toString(), menu.contains("已收藏") && menu.contains("下载") && menu.contains("分享"));
    }

    /** The list of the pager's pages that shows the text. */
    private static RecyclerView listShowing(ViewPager pager, String text) {
        RecyclerView found = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView list = pager.getChildAt(i).findViewById(R.id.recyclerView);
            // Every page is checked and a later match replaces an earlier one. With several
            // matches the last child wins, and with none the result is null.
            found = texts(list).contains(text) ? list : found;
        }
        return found;
    }
}

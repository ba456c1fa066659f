/*
 * Tests taps on the home screen's lists after MainActivity is built and idled. itemWithText()
 * finds a list item by the text it shows: it idles the looper, then scans the list's attached
 * children. The first test opens a module screen and follows an artist through a confirmation
 * popup. It then checks the follow button's text, the follow list from the API, and the artist
 * home the card opens. The second test, without login, opens the second course card and its detail
 * screen.
 */
package com.solvovio.client.module;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fewa.xhea.R;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.bean.ArtistBean2;
import com.solvovio.client.module.artist.ArtistHomeActivityNew;
import com.solvovio.client.module.college_v2.CategoryDetailActivity;
import com.solvovio.client.mvp.welfare.view.activity.WelfareActivity;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.api.UserAPIService;
import com.solvovio.client.module.college_fx.Taps;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 8: the home feed's module icons route by big_type, an artist card follows inline and opens the artist's home, and a course card opens its course. */
public class HomeFeedTest extends AppTestCase {

    @Test
    public void aModuleIconOpensItsScreenAndAnArtistIsFollowedInline() {
        login();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        idle();
        View root = main.getWindow().getDecorView();

        // The module icon is picked by its label, and the started intent must point at the welfare
        // screen.
        itemWithText(root.findViewById(R.id.rv_module), "福利").performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WelfareActivity.class.getName(), next.getComponent().getClassName());

        View artist = itemWithText(root.findViewById(R.id.rv_artist), "陈思远");
        artist.findViewById(R.id.tv_follow).performClick();
        idle();
        // Following first asks for confirmation in a popup, which the application shadow returns
        // as the latest popup.
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Taps.tap(confirm.getContentView(), "确定");
        idle();

        // The card is looked up again instead of reusing artist, so the follow text is read from
        // whichever row shows the artist now.
        assertEquals("已关注", ((TextView) itemWithText(root.findViewById(R.id.rv_artist), "陈思远").findViewById(R.id.tv_follow)).getText().toString());
        boolean followed = false;
        // Also checks the follow through the API, scanning page 1 of the follow list for the
        // artist's id_no.
        for (ArtistBean2.Artist mine : ApiClient.createApi(UserAPIService.class).getArtistFollows(1).blockingFirst().getData().follows) {
            followed |= "100900002".equals(mine.id_no);
        }
        assertTrue(followed);

        itemWithText(root.findViewById(R.id.rv_artist), "陈思远").performClick();
        // The artist home is built from the intent the card tap started, so the name it shows
        // comes from what the card passed on.
        ArtistHomeActivityNew home = Robolectric.buildActivity(ArtistHomeActivityNew.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        assertEquals("陈思远", ((TextView) home.findViewById(R.id.tv_name)).getText().toString());
        controller.destroy();
    }

    @Test
    public void aHomeCourseCardOpensItsCourse() {
        // No login here, so the course card must open its course for a guest too.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        idle();
        // tapRow() taps adapter position 1, which is the second course card in the list.
        Taps.tapRow(main.findViewById(R.id.rv_courses), 1);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CategoryDetailActivity.class.getName(), next.getComponent().getClassName());

        CategoryDetailActivity detail = Robolectric.buildActivity(CategoryDetailActivity.class, next).setup().get();
        idle();
        assertEquals("小提琴基础训练营", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        // No toast may have been shown at all while the course loaded.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        controller.destroy();
    }

    static View itemWithText(RecyclerView list, String text) {
        // Advancing the looper by 100 ms lets pending layout and posted work run before rows are
        // searched. Only attached children are checked, so an item scrolled off the list is not
        // found.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // The failure message lists every text in the list, to show what was there instead.
        throw new AssertionError(text + " not in " + texts(list));
    }
}

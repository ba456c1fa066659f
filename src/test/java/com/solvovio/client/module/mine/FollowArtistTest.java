/*
 * Follows and unfollows artists, first as a guest and then as a signed-in user, checking the
 * follows list on fresh screens. The guest's follow on a home card goes through the confirm popup,
 * leads to LoginActivity and leaves the button as it was. Signed in, the follows list shows only
 * the user's own artists. Unfollowing and following again are done on the same list, and a new
 * FollowArtistActivity is built after each change to read the backend again. confirmPopup and
 * rowWith are the helpers for the popup and for finding rows.
 */
package com.solvovio.client.module.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fewa.xhea.R;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.ListItems;
import com.solvovio.client.module.MainActivity;
import com.solvovio.client.module.login.LoginActivity;
import com.solvovio.client.view.pop.PopConfirm;
import com.solvovio.client.module.college_fx.Taps;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 49: a guest's follow on a home artist card asks for login; my follows list holds mine only; unfollowing drops the artist from the next read, following again brings it back. */
public class FollowArtistTest extends AppTestCase {

    @Test
    public void unfollowAndFollowChangeMyFollows() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        RecyclerView cards = home.get().findViewById(R.id.rv_artist);
        ListItems.itemWithText(cards, "陈思远").findViewById(R.id.tv_follow).performClick();
        confirmPopup();
        // The login screen is started through the application, so the check reads the application
        // shadow and not the activity.
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("关注", ((TextView) ListItems.itemWithText(cards, "陈思远").findViewById(R.id.tv_follow)).getText().toString());
        // Destroying the home screen keeps it from reacting to the sign-in that follows.
        home.destroy();

        login();
        FollowArtistActivity follows = Robolectric.buildActivity(FollowArtistActivity.class).setup().get();
        idle();
        assertTrue(texts(follows.getWindow().getDecorView()).toString(), texts(follows.getWindow().getDecorView()).contains("韩子墨"));
        assertFalse(texts(follows.getWindow().getDecorView()).contains("苏婉清"));

        RecyclerView rv = follows.findViewById(R.id.recyclerView);
        rowWith(rv, "韩子墨").findViewById(R.id.tv_follow).performClick();
        confirmPopup();
        // After unfollowing, the row stays in the open list with its button reset, so the same row
        // can follow again.
        assertTrue(texts(rv).contains("+ 关注"));
        FollowArtistActivity reread = Robolectric.buildActivity(FollowArtistActivity.class).setup().get();
        idle();
        assertFalse(texts(reread.getWindow().getDecorView()).contains("韩子墨"));

        // The row found here is on the original list, which still shows the artist that the fresh
        // screen dropped.
        rowWith(rv, "韩子墨").findViewById(R.id.tv_follow).performClick();
        confirmPopup();
        FollowArtistActivity again = Robolectric.buildActivity(FollowArtistActivity.class).setup().get();
        idle();
        assertTrue(texts(again.getWindow().getDecorView()).contains("韩子墨"));
    }

    /**
     * Only rows that the RecyclerView has laid out as children are searched, so a row scrolled out
     * of view is not found.
     */
    private static View rowWith(RecyclerView rv, String text) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (texts(rv.getChildAt(i)).contains(text)) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not in " + texts(rv));
    }

    private static void confirmPopup() {
        // The latest popup must be a PopConfirm; a different popup fails the cast at once.
        PopConfirm popup = (PopConfirm) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Idling before the tap lets the popup finish showing so its 确定 button can be found.
        idle();
        Taps.tap(popup.getContentView(), "确定");
        idle();
    }
}

package com.solvovio.client.module.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fewa.xhea.R;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.view.pop.PopConfirm;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 49: my follows list; unfollowing drops the artist from the next read, following again brings it back. */
public class FollowArtistTest extends AppTestCase {

    @Test
    public void unfollowAndFollowChangeMyFollows() {
        login();
        FollowArtistActivity follows = Robolectric.buildActivity(FollowArtistActivity.class).setup().get();
        idle();
        assertTrue(texts(follows.getWindow().getDecorView()).toString(), texts(follows.getWindow().getDecorView()).contains("韩子墨"));
        assertFalse(texts(follows.getWindow().getDecorView()).contains("苏婉清"));

        RecyclerView rv = follows.findViewById(R.id.recyclerView);
        rowWith(rv, "韩子墨").findViewById(R.id.tv_follow).performClick();
        confirmPopup();
        assertTrue(texts(rv).contains("+ 关注"));
        FollowArtistActivity reread = Robolectric.buildActivity(FollowArtistActivity.class).setup().get();
        idle();
        assertFalse(texts(reread.getWindow().getDecorView()).contains("韩子墨"));

        rowWith(rv, "韩子墨").findViewById(R.id.tv_follow).performClick();
        confirmPopup();
        FollowArtistActivity again = Robolectric.buildActivity(FollowArtistActivity.class).setup().get();
        idle();
        assertTrue(texts(again.getWindow().getDecorView()).contains("韩子墨"));
    }

    private static View rowWith(RecyclerView rv, String text) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (texts(rv.getChildAt(i)).contains(text)) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not in " + texts(rv));
    }

    private static void confirmPopup() {
        PopConfirm popup = (PopConfirm) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.onClick(popup.getContentView().findViewById(R.id.tv_confirm));
        idle();
    }
}

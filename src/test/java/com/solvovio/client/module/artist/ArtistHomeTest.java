/*
 * Tests the artist home screen and the photo viewer it leads to, on a 2000dp-tall screen so more
 * of the page's modules are laid out at once. The first test views a home as a guest, then logs in
 * and reaches the same home from the artist list. From there it opens an album photo, posts a
 * comment, starts a chat and opens the photo list. waitPastDoubleClick() keeps taps far enough
 * apart that the screen counts them. The second test builds the viewer with one loaded photo out
 * of three and moves past it.
 */
package com.solvovio.client.module.artist;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fewa.xhea.R;
import com.google.gson.Gson;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.bean.ArtistBean;
import com.solvovio.client.module.college_fx.Taps;
import com.solvovio.client.module.common.PhotoViewActivityNew;
import com.solvovio.client.module.find.ArtistListActivity;
import com.solvovio.client.module.mine.message.ChatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 48: a guest sees an artist's home; the artist list opens it with its modules, photos and comments; a comment is posted and counted; chat opens. */
@Config(qualifiers = "h2000dp")
public class ArtistHomeTest extends AppTestCase {

    @Test
    public void artistListOpensHomeWithModulesCommentsPhotosAndChat() throws InterruptedException {
        ArtistHomeActivityNew guest = Robolectric.buildActivity(ArtistHomeActivityNew.class,
                ArtistHomeActivityNew.createIntent(RuntimeEnvironment.getApplication(), "100915001")).setup().get();
        idle();
        List<String> seen = texts(guest.getWindow().getDecorView());
        // Even a guest sees a comment count of 2 before any comment is posted. The post later in
        // this test raises it to 3.
        assertTrue(seen.toString(), seen.contains("精品课程") && seen.contains("苏老师的古筝弹得太好听了") && seen.contains("/ 2条"));

        login();
        ArtistListActivity list = Robolectric.buildActivity(ArtistListActivity.class).setup().get();
        idle();
        assertTrue(texts(list.getWindow().getDecorView()).toString(), texts(list.getWindow().getDecorView()).contains("苏婉清"));
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // findViewHolderForAdapterPosition(0) needs the first row bound, which the idle() above
        // provides.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        // The artist's id_no travels on the started intent, and that intent builds the home screen
        // below.
        assertEquals("100915001", next.getStringExtra("id_no"));

        ArtistHomeActivityNew home = Robolectric.buildActivity(ArtistHomeActivityNew.class, next).setup().get();
        idle();
        List<String> shown = texts(home.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("精品课程") && shown.contains("古筝零基础入门") && shown.contains("艺术相册"));
        assertTrue(shown.toString(), shown.contains("苏老师的古筝弹得太好听了"));
        // Laid out first, so the album label and its list have positioned children to find and
        // tap.
        Taps.layOut(home.getWindow().getDecorView());
        // Every module section has its own rv_module, and findViewById from the root would return
        // the first one. So the search starts from the parent of the album label.
        RecyclerView albums = (RecyclerView) ((View) Taps.find(home.getWindow().getDecorView(), "艺术相册").getParent()).findViewById(R.id.rv_module);
        Taps.tapRow(albums, 1);
        PhotoViewActivityNew album = Robolectric.buildActivity(PhotoViewActivityNew.class,
                Taps.started(home, PhotoViewActivityNew.class)).setup().get();
        // The text "1/1" shows that the viewer holds one photo and is on it.
        assertTrue(texts(album.getWindow().getDecorView()).contains("1/1"));

        // The message-count tap opens the comment input. Waiting afterwards keeps the send tap
        // from being dropped as a double click.
        home.findViewById(R.id.tv_msg).performClick();
        waitPastDoubleClick();
        ((EditText) home.findViewById(R.id.et_comment)).setText("期待苏老师的新专辑");
        home.findViewById(R.id.tv_send_comment).performClick();
        idle();
        assertTrue(texts(home.findViewById(R.id.rcy_comment)).contains("期待苏老师的新专辑"));
        // The count shown goes from 2 to 3 once the new comment is in.
        assertEquals("/ 3条", ((TextView) home.findViewById(R.id.tv_msg_count)).getText().toString());

        waitPastDoubleClick();
        home.findViewById(R.id.btn_contact).performClick();
        assertEquals(ChatActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // The photo list is opened directly for artist id 15001, not through a tap on the home
        // screen.
        ArtistPhotoListActivity photos = Robolectric.buildActivity(ArtistPhotoListActivity.class,
                ArtistPhotoListActivity.newIntent(home, 15001)).setup().get();
        idle();
        assertTrue(texts(photos.getWindow().getDecorView()).contains("春江花月夜专场"));
        // laidOut() lays out the photo list and returns the view that is then searched for the
        // album title to tap.
        Taps.tap(Taps.laidOut(photos), "民乐之夜");
        PhotoViewActivityNew viewer = Robolectric.buildActivity(PhotoViewActivityNew.class,
                Taps.started(photos, PhotoViewActivityNew.class)).setup().get();
        idle();
        assertTrue(texts(viewer.getWindow().getDecorView()).toString(), texts(viewer.getWindow().getDecorView()).contains("1/1"));
    }

    @Test
    public void swipingPastTheLoadedPhotosKeepsTheViewerOpen() {
        // Only one photo is serialized as the loaded list, while the count passed below is 3. This
        // gives the viewer pages beyond what it holds.
        String loaded = new Gson().toJson(Collections.singletonList(new ArtistBean.WorksModulesBean.AlbumPhotoBean(
                "works_15011_1.png", "春江花月夜专场", "苏婉清", 3, 1, 1)));
        PhotoViewActivityNew viewer = Robolectric.buildActivity(PhotoViewActivityNew.class, PhotoViewActivityNew.createAlbumIntent(
                RuntimeEnvironment.getApplication(), loaded, 0, 15001, 3, PhotoViewActivityNew.TYPE_WORKS)).setup().get();
        ((ViewPager) viewer.findViewById(R.id.viewpager)).setCurrentItem(1);
        // After page index 1 is selected, a page the loaded list does not hold, the viewer must
        // still be open. Its indicator must read "1/3", whose total comes from the count passed in
        // rather than the list's size.
        idle();
        assertTrue(texts(viewer.getWindow().getDecorView()).toString(), texts(viewer.getWindow().getDecorView()).contains("1/3"));
    }

    /** The screen drops a second tap within 600 ms of wall-clock time. */
    private static void waitPastDoubleClick() throws InterruptedException {
        // Sleeps 50 ms past that window in real time, since advancing the looper alone does not
        // move the wall clock. idle() then runs anything that came due during the wait.
        Thread.sleep(650);
        idle();
    }
}

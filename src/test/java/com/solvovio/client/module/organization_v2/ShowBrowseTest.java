/*
 * Walks the show home, its category list and its two more lists, then the theatre home, the ticket
 * home and a show list built for one org id, checking the titles on each. At one point it also
 * counts the rows in the backend's data_events table. Everything runs in a single test, because
 * that count depends on which screens were opened before it.
 */
package com.solvovio.client.module.organization_v2;

import android.view.View;

import com.fewa.xhea.R;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.ListItems;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 51: the show home (banners, categories, shows, repertoire videos, its category and "more" lists), the theatre home and the ticket home list the stand-in's items and record the visits. */
@Config(qualifiers = "h2000dp")
public class ShowBrowseTest extends AppTestCase {

    @Test
    public void showTheatreAndTicketHomesListTheirItems() {
        ShowHomeActivity showHome = Robolectric.buildActivity(ShowHomeActivity.class).setup().get();
        idle();
        List<String> shown = texts(showHome.getWindow().getDecorView());
        for (String text : new String[]{"音乐会", "民乐剧", "原创民乐剧《钱塘潮》", "《春江花月夜》全场实录"}) {
            assertTrue(text + " in " + shown, shown.contains(text));
        }
        ((View) ListItems.viewWithText(showHome.findViewById(R.id.vp_show_menu), "音乐会").getParent()).performClick();
        // The category tile is the parent of the text found inside the vp_show_menu pager, so the
        // click lands on the tile; the concert list must then hold one recording but not the
        // other.
        ConcertActivity concerts = Robolectric.buildActivity(ConcertActivity.class, shadowOf(showHome).getNextStartedActivity()).setup().get();
        idle();
        shown = texts(concerts.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("《春江花月夜》全场实录") && !shown.contains("民族管弦乐精选"));
        // Unlike the concert category above, the repertoire more list must hold both recordings.
        showHome.findViewById(R.id.tv_repertoire_more).performClick();
        MoreRepertoireActivity repertoire = Robolectric.buildActivity(MoreRepertoireActivity.class, shadowOf(showHome).getNextStartedActivity()).setup().get();
        idle();
        shown = texts(repertoire.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("《春江花月夜》全场实录") && shown.contains("民族管弦乐精选"));
        showHome.findViewById(R.id.tv_show_more).performClick();
        MoreShowActivity moreShows = Robolectric.buildActivity(MoreShowActivity.class, shadowOf(showHome).getNextStartedActivity()).setup().get();
        idle();
        shown = texts(moreShows.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("苏婉清古筝独奏音乐会") && shown.contains("原创民乐剧《钱塘潮》"));
        // Exactly three data_events rows are expected once the category, repertoire and show lists
        // have been opened; opening other screens before this line would change that count.
        assertEquals(3, backend.table("data_events").size());

        TheaterHomeActivity theatres = Robolectric.buildActivity(TheaterHomeActivity.class).setup().get();
        idle();
        shown = texts(theatres.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("云端大剧院") && shown.contains("琴韵民乐馆小剧场"));

        TicketHomeActivity tickets = Robolectric.buildActivity(TicketHomeActivity.class).setup().get();
        idle();
        shown = texts(tickets.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("苏婉清古筝独奏音乐会") && shown.contains("原创民乐剧《钱塘潮》"));

        // createIdIntent limits the show list to org id 101015102, and the solo concert must
        // appear in it.
        MoreShowActivity more = Robolectric.buildActivity(MoreShowActivity.class, MoreShowActivity.createIdIntent(tickets, "101015102")).setup().get();
        idle();
        assertTrue(texts(more.getWindow().getDecorView()).contains("苏婉清古筝独奏音乐会"));
    }
}

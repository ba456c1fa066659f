package com.solvovio.client.module.organization_v2;

import com.solvovio.client.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertTrue;

/** Job 51: the show home (banners, categories, shows, repertoire videos), the theatre home and the ticket home list the stand-in's items. */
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

        TheaterHomeActivity theatres = Robolectric.buildActivity(TheaterHomeActivity.class).setup().get();
        idle();
        shown = texts(theatres.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("云端大剧院") && shown.contains("琴韵民乐馆小剧场"));

        TicketHomeActivity tickets = Robolectric.buildActivity(TicketHomeActivity.class).setup().get();
        idle();
        shown = texts(tickets.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("苏婉清古筝独奏音乐会") && shown.contains("原创民乐剧《钱塘潮》"));

        MoreShowActivity more = Robolectric.buildActivity(MoreShowActivity.class, MoreShowActivity.createIdIntent(tickets, "101015102")).setup().get();
        idle();
        assertTrue(texts(more.getWindow().getDecorView()).contains("苏婉清古筝独奏音乐会"));
    }
}

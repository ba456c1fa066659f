/*
 * Checks, without logging in, that the music page fills its song, MV, ranking and album lists. An
 * album row sends its id to the album page, and the song list's more link opens the full list.
 * There, a song row also shows its artist.
 */
package com.solvovio.client.module.find;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fewa.xhea.R;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.module.find.album.AlbumDetailActivityNew;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.solvovio.client.ListItems.itemWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 41: the music page lists songs, albums and MVs; an album opens its page and "more" opens the full song list. */
public class MusicBrowseTest extends AppTestCase {

    @Test
    public void theMusicPageListsSongsAlbumsAndMvsAndMoreOpensTheFullList() {
        // No login call precedes this; the page must load its lists anonymously.
        MusicActivity music = Robolectric.buildActivity(MusicActivity.class).setup().get();
        idle();
        View root = music.getWindow().getDecorView();
        assertTrue(texts(music.findViewById(R.id.rv_song)).contains("星空小夜曲"));
        assertTrue(texts(music.findViewById(R.id.rv_mv)).contains("星空小夜曲 MV"));
        assertTrue(texts(music.findViewById(R.id.rv_rank)).contains("晨光练习曲"));

        itemWithText((RecyclerView) music.findViewById(R.id.rv_album), "星空下的钢琴").performClick();
        Intent next = shadowOf(music).getNextStartedActivity();
        assertEquals(AlbumDetailActivityNew.class.getName(), next.getComponent().getClassName());
        // The album id is passed as a string extra under the key "id".
        assertEquals("14201", next.getStringExtra("id"));

        idle();
        // Looked up from the decor view kept above, which reaches the same view as the activity's
        // findViewById.
        root.findViewById(R.id.tv_song_more).performClick();
        next = shadowOf(music).getNextStartedActivity();
        FindMoreActivity more = Robolectric.buildActivity(FindMoreActivity.class, next).setup().get();
        idle();
        RecyclerView songs = more.findViewById(R.id.recyclerView);
        assertTrue(texts(songs).toString(), texts(songs).contains("月光奏鸣曲（完整版）"));
        // A song row in the full list carries its artist's name as well as its title.
        assertTrue(texts(itemWithText(songs, "星空小夜曲")).contains("林雨桐"));
    }
}

/*
 * Opens an album page and checks its song and recommendation lists. It goes on to the comment
 * screen, posts a comment and finds it in the list, then downloads the album and compares the
 * stored file. Waits of real time separate taps that would otherwise land inside the screens'
 * double-tap window. A bounded poll waits for the download manager to finish.
 */
package com.solvovio.client.module.find.album;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.fewa.xhea.R;
import com.solvovio.client.App;
import com.solvovio.client.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 44: an album shows its songs; a comment posted on it is read back; downloading it stores its songs. */
public class AlbumDetailTest extends AppTestCase {

    @Test
    public void anAlbumIsCommentedOnAndDownloaded() throws Exception {
        login();
        AlbumDetailActivityNew album = Robolectric.buildActivity(AlbumDetailActivityNew.class,
                AlbumDetailActivityNew.createIntent(RuntimeEnvironment.getApplication(), "14201")).setup().get();
        idle();
        // The album 14201 from the test backend lists this song, and its recommendations list the
        // other album title.
        assertTrue(texts(album.findViewById(R.id.rv_song)).contains("晨光练习曲"));
        assertTrue(texts(album.findViewById(R.id.rv_recommend)).contains("月光与奏鸣"));

        album.findViewById(R.id.ibtn_comment).performClick();
        Intent next = shadowOf(album).getNextStartedActivity();
        AlbumCommentActivity comments = Robolectric.buildActivity(AlbumCommentActivity.class, next).setup().get();
        idle();
        assertTrue(texts(comments.findViewById(R.id.recyclerView)).contains("这张专辑适合睡前听"));
        comments.findViewById(R.id.tv_do_comment).performClick();
        // The tap on the compose button came just before, so the send tap has to wait out the
        // guard.
        afterTheDoubleTapGuard();
        ((EditText) comments.findViewById(R.id.et_comment)).setText("钢琴和星空很配");
        comments.findViewById(R.id.tv_send_comment).performClick();
        idle();
        RecyclerView list = comments.findViewById(R.id.recyclerView);
        // A RecyclerView only binds the rows in view, so the list scrolls to the last row to make
        // the new comment's text readable.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
        assertTrue(texts(list).contains("钢琴和星空很配"));

        afterTheDoubleTapGuard();
        album.findViewById(R.id.ibtn_download).performClick();
        idle();
        next = shadowOf(album).getNextStartedActivity();
        assertEquals(AlbumDownloadActivity.class.getName(), next.getComponent().getClassName());
        AlbumDownloadActivity download = Robolectric.buildActivity(AlbumDownloadActivity.class, next).setup().get();
        download.findViewById(R.id.tv_download).performClick();
        File song = new File(download.getExternalFilesDir(Environment.DIRECTORY_MUSIC), "song_14302.mp3");
        // The loop polls at most 400 times at 50 ms each, about 20 seconds, and idles each time so
        // that callbacks on the main thread run.
        for (int i = 0; i < 400 && !App.getDm().isDownloaded(backend.url() + "files/song_14302.mp3"); i++) {
            Thread.sleep(50);
            idle();
        }
        // The stored song has to match byte for byte the stub file that the backend serves.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/backend/files/placeholder.mp3")), Files.readAllBytes(song.toPath()));
    }

    /** The screens drop a second tap that comes within 800 ms of wall-clock time of the last one. */
    private static void afterTheDoubleTapGuard() throws InterruptedException {
        // 900 ms is just over the 800 ms window, and the idle after it runs anything the sleep let
        // pass.
        Thread.sleep(900);
        idle();
    }
}

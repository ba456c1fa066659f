/*
 * Downloads a song through the app's download manager and plays it from its local file. The home
 * screen is set up first, and the song is queued straight on App.getDm() with the backend row as
 * its data, with "{base}/" replaced by the backend URL. Once the file exists, the downloads
 * screen's row opens SongDetailActivity. The play command that screen sends to the music service
 * is then handed to the service by hand.
 */
package com.solvovio.client.module.mine;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;

import com.fewa.xhea.R;
import com.google.gson.JsonElement;
import com.solvovio.client.App;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.base.playback.MusicPlayerManager;
import com.solvovio.client.module.MainActivity;
import com.solvovio.client.module.find.SongDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import static com.solvovio.client.ListItems.itemWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 46: a downloaded song is listed under downloads and plays from its local file. */
public class DownloadManagerTest extends AppTestCase {

    @Test
    public void aDownloadedSongIsListedAndPlaysFromItsFile() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        String url = backend.url() + "files/song_14301.mp3";
        String folder = main.getExternalFilesDir(Environment.DIRECTORY_MUSIC).getPath();
        JsonElement song = backend.table("songs").get(0);
        // Replacing "{base}/" with the backend URL turns the row's links into ones that can be
        // fetched in the test.
        int task = App.getDm().addTask("song_14301.mp3", url, 1, folder, false, false, song.toString().replace("{base}/", backend.url()), 0);
        App.getDm().startTask(task);
        // Polls up to 400 times at 50 ms, about 20 s, for the download to finish before its file
        // is used.
        for (int i = 0; i < 400 && !App.getDm().isDownloaded(url); i++) {
            Thread.sleep(50);
        }
        File file = new File(folder, "song_14301.mp3");
        // Registering the local path with a 200000 ms duration lets the shadow player prepare the
        // downloaded file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(200000, 0));

        DownloadManagerActivity downloads = Robolectric.buildActivity(DownloadManagerActivity.class).setup().get();
        idle();
        RecyclerView songs = downloads.findViewById(R.id.rv_music);
        itemWithText(songs, "星空小夜曲").findViewById(R.id.ll_end).performClick();
        Intent next = shadowOf(downloads).getNextStartedActivity();
        assertEquals(SongDetailActivity.class.getName(), next.getComponent().getClassName());
        SongDetailActivity player = Robolectric.buildActivity(SongDetailActivity.class, next).setup().get();
        idle();

        Intent command = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Services are not run by Robolectric, so the started commands are skipped until the one
        // with action "MEDIA_PLAY".
        while (!"MEDIA_PLAY".equals(command.getStringExtra("action"))) {
            command = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        // The command is delivered to the manager's service by hand; the play button is selected
        // only after this.
        MusicPlayerManager.getInstance().getService().onStartCommand(command, 0, 1);
        idle();
        assertTrue(player.findViewById(R.id.btn_play).isSelected());
    }
}

/*
 * Plays a free song from the main screen through to the music service and checks the player page
 * and the notification. The fake media player is told about the song's URL before anything starts.
 * The test then builds the player page and picks the play command out of the recorded service
 * starts. It hands that command to the service by hand, checks that play is selected and that one
 * notification names the song, and taps play once more to get a pause command.
 */
package com.solvovio.client.module.find;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fewa.xhea.R;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.base.playback.MusicPlayerManager;
import com.solvovio.client.base.service.MusicService;
import com.solvovio.client.module.college_fx.Taps;
import com.solvovio.client.module.MainActivity;
import com.solvovio.client.utils.PayChecker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 42: a tapped song opens the player page, the music service plays it, and its notification shows the song. */
public class SongPlaybackTest extends AppTestCase {

    @Test
    public void aFreeSongPlaysInTheServiceWithItsNotification() {
        // The fake media player only accepts data sources that have been registered, so the song's
        // URL is given a 200000 ms length and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(backend.url() + "files/song_14301.mp3"), new ShadowMediaPlayer.MediaInfo(200000, 0));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Opening the song goes through the paid-song check, which for this free song should start
        // the player page.
        PayChecker.playSong(main, "14301");
        idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SongDetailActivity.class.getName(), next.getComponent().getClassName());

        SongDetailActivity detail = Robolectric.buildActivity(SongDetailActivity.class, next).setup().get();
        idle();
        MusicService service = MusicPlayerManager.getInstance().getService();
        // Robolectric records service starts without running them. Earlier starts are skipped here
        // until the one with the MEDIA_PLAY action turns up, and it is then passed to the bound
        // service.
        Intent command = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!"MEDIA_PLAY".equals(command.getStringExtra("action"))) {
            command = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        service.onStartCommand(command, 0, 1);
        idle();

        assertTrue(detail.findViewById(R.id.btn_play).isSelected());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        // Applying the notification's RemoteViews inflates them into real views, so the title text
        // can be read.
        View controls = shown.get(0).contentView.apply(RuntimeEnvironment.getApplication(), new FrameLayout(RuntimeEnvironment.getApplication()));
        assertEquals("星空小夜曲", ((TextView) controls.findViewById(R.id.tv_title)).getText().toString());

        // This moves the main looper's clock on by one second and runs whatever was posted for
        // that time.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        Taps.laidOut(detail);
        Taps.tapShown(detail.findViewById(R.id.btn_play));
        Intent pause = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Starts that carry no action are skipped, so the first start that has an action is the
        // one the second tap sent.
        while (pause.getStringExtra("action") == null) {
            pause = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertEquals("MEDIA_PAUSE", pause.getStringExtra("action"));
    }
}

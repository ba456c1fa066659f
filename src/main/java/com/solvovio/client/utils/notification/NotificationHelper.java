/*
 * Wraps a NotificationCompat.Builder so callers chain setters and finish with build, which adds
 * the title, text, icon and sound choice. The constructor copies the static sound flag into
 * withSound and picks one of two channel ids from it. On Android 8 and later it creates that
 * channel if the system has none by that id, then binds the builder to it. Because the flag is
 * read only in the constructor, changing sound later affects only helpers built afterwards.
 */
package com.solvovio.client.utils.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

/**
 * Builds notifications on the app's channel (created on first use from Android 8 on). sound is
 * read when the helper is built: false gives a silent notification and a silent channel.
 */
public class NotificationHelper {

    private static final String CHANNEL_ID = "app_default";
    private static final String CHANNEL_SILENT_ID = "app_silent";

    /**
     * Global switch read by each constructor; flipping it does not change helpers already built.
     */
    public static boolean sound = true;

    private final NotificationCompat.Builder builder;
    private final boolean withSound;

    public NotificationHelper(Context context) {
        withSound = sound;
        String channel = withSound ? CHANNEL_ID : CHANNEL_SILENT_ID;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Only a missing channel is created, and an existing one is left as it is, so a
            // channel keeps the importance it was first made with.
            if (manager != null && manager.getNotificationChannel(channel) == null) {
                NotificationChannel c = new NotificationChannel(channel, withSound ? "通知" : "播放控制",
                        withSound ? NotificationManager.IMPORTANCE_DEFAULT : NotificationManager.IMPORTANCE_LOW);
                // The silent channel also has its sound cleared, so notifications posted on it
                // play none.
                if (!withSound) c.setSound(null, null);
                manager.createNotificationChannel(c);
            }
        }
        // The builder stays tied to this channel for the helper's lifetime; before Android 8 the
        // channel id has no effect.
        builder = new NotificationCompat.Builder(context, channel);
    }

    public NotificationHelper setContentIntent(PendingIntent intent) {
        builder.setContentIntent(intent);
        return this;
    }

    public NotificationHelper setPriority(int priority) {
        builder.setPriority(priority);
        return this;
    }

    public NotificationHelper setTicker(CharSequence ticker) {
        builder.setTicker(ticker);
        return this;
    }

    public NotificationHelper setContent(RemoteViews views) {
        builder.setContent(views);
        // Both calls take the same views, so the collapsed layout is set through the older and the
        // newer builder API alike.
        builder.setCustomContentView(views);
        return this;
    }

    public NotificationHelper setOngoing(boolean ongoing) {
        builder.setOngoing(ongoing);
        return this;
    }

    /**
     * The builder is reused, so a second call overwrites the title, text and icon of the first and
     * keeps every setter applied before it. On Android 8 and later the channel, not these
     * per-notification sound settings, decides whether a sound plays.
     */
    public Notification build(CharSequence title, CharSequence text, int smallIcon) {
        builder.setContentTitle(title).setContentText(text).setSmallIcon(smallIcon);
        if (withSound) {
            builder.setDefaults(Notification.DEFAULT_SOUND);
        } else {
            builder.setSound(null);
        }
        return builder.build();
    }
}

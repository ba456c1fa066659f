/*
 * Builds and posts the ongoing music notification, a custom RemoteViews layout with cover, title,
 * artist, previous, next and play/pause buttons. A single shared instance holds the service and
 * notification manager set by attachService and the activity class set by setPlayerActivity.
 * attachService must come first, because starting, updating and cancelling all use those fields,
 * and starting and updating do nothing while playerActivity is null. Starting shows the playing
 * form and makes the service foreground; updating drops foreground status but keeps the
 * notification and replaces it with the paused form. Button taps go out as broadcasts with action
 * ACTION_STATUS_BAR and a MediaActions action under EXTRA_ACTION.
 */
package com.solvovio.client.base.playback;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.solvovio.client.base.actions.MediaActions;
import com.solvovio.client.base.service.MusicService;
import com.solvovio.client.database.MusicEntity;
import com.solvovio.client.utils.notification.BitmapLoader;
import com.solvovio.client.utils.notification.NotificationHelper;
import com.fewa.xhea.R;
import com.socks.library.KLog;

/**
 * 通知管理器
 */
public class MusicNotificationManager {
    /**
     * Start and update use the same id, so notify replaces the foreground notification instead of
     * adding a second one.
     */
    private static final int NOTIFICATION_ID = 0x111;

    private MusicService service;

    private Class<?> playerActivity;

    private NotificationManager notificationManager;

    public static MusicNotificationManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private MusicNotificationManager() {
    }

    public void attachService(MusicService service) {
        this.service = service;
        notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void setPlayerActivity(Class<?> activity) {
        this.playerActivity = activity;
    }

    public void startForegroundNotification(MusicEntity music) {
        if (music != null && playerActivity != null) {
            // Built in the playing form: the play button shows the stop icon and a tap sends
            // ACTION_PAUSE.
            service.startForeground(NOTIFICATION_ID, buildNotification(service, music, true));
        }
    }

    public void updateNotification(MusicEntity music) {
        if (music != null && playerActivity != null) {
            // Passing false keeps the current notification on screen; notify then replaces it
            // under the same id with the paused form.
            service.stopForeground(false);
            notificationManager.notify(NOTIFICATION_ID, buildNotification(service, music, false));
        }
    }

    public void cancelNotification() {
        // cancelAll removes every notification this app has posted, not only NOTIFICATION_ID.
        notificationManager.cancelAll();
    }

    private Notification buildNotification(Context context, MusicEntity music, boolean isPlaying) {
        Intent nfIntent = new Intent(context, playerActivity);
        nfIntent.putExtra("extra_notification", true);
        nfIntent.setAction(Intent.ACTION_VIEW);
        nfIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        nfIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        nfIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 and an intent equal to the one from buildContentIntent, so both resolve
        // to the same PendingIntent, whose extras FLAG_UPDATE_CURRENT refreshes.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, nfIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationHelper.sound = false;

        NotificationHelper builder = new NotificationHelper(context);
        builder.setContentIntent(contentIntent)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setTicker(context.getResources().getString(R.string.app_name))
                .setContent(buildRemoteViews(context, music, isPlaying))
                .setOngoing(true);

        return builder.build(music.getName(), music.getAitisatname(), R.mipmap.ic_launcher);
    }

    private RemoteViews buildRemoteViews(Context context, MusicEntity music, boolean isPlaying) {
        String title = music.getName();
        String subTitle = music.getName() + "-" + music.getAitisatname();
        // A null bitmap falls back to the launcher icon below.
        Bitmap iconBitmap = BitmapLoader.getInstance().loadBitmap(music.getPicture());
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_player);
        if (iconBitmap != null) {
            remoteViews.setImageViewBitmap(R.id.iv_image, iconBitmap);
        } else {
            remoteViews.setImageViewResource(R.id.iv_image, R.mipmap.ic_launcher);
        }
        remoteViews.setTextViewText(R.id.tv_title, title);
        remoteViews.setTextViewText(R.id.tv_artist, subTitle);
        if (isPlaying) {
            remoteViews.setImageViewResource(R.id.btn_start, R.mipmap.icon_music_play_stop);
        } else {
            remoteViews.setImageViewResource(R.id.btn_start, R.mipmap.icon_music_play_start);
        }
        // Request codes 1 to 4 keep these broadcasts apart: they share the action
        // ACTION_STATUS_BAR and differ only in extras, which PendingIntent matching ignores, so
        // with one shared code FLAG_UPDATE_CURRENT would make every button send the last action
        // set.
        remoteViews.setOnClickPendingIntent(R.id.btn_pre, buildActionIntent(context, MediaActions.ACTION_PREVIOUS, 1));
        remoteViews.setOnClickPendingIntent(R.id.btn_next, buildActionIntent(context, MediaActions.ACTION_NEXT, 2));
        // Sends pause (code 3) while playing and continue (code 4) otherwise, so the two never
        // overwrite each other's extra.
        remoteViews.setOnClickPendingIntent(R.id.btn_start, buildActionIntent(context, (isPlaying ? MediaActions.ACTION_PAUSE : MediaActions.ACTION_CONTINUE), (isPlaying ? 3 : 4)));
        if (playerActivity != null) {
            // Tapping the layout root opens the player activity, just as the notification's
            // content intent does.
            remoteViews.setOnClickPendingIntent(R.id.ll_root, buildContentIntent(context, playerActivity));
        } else {
            KLog.e("dev", "请设置播放的类");
        }
        return remoteViews;
    }

    private PendingIntent buildContentIntent(Context context, Class<?> playerActivity) {
        Intent intent = new Intent(context, playerActivity);
        intent.putExtra("extra_notification", true);
        intent.setAction("android.intent.action.VIEW");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private PendingIntent buildActionIntent(Context context, String action, int requestCode) {
        // A receiver registered for ACTION_STATUS_BAR reads EXTRA_ACTION to learn which button was
        // tapped.
        Intent intent = new Intent("ACTION_STATUS_BAR");
        intent.putExtra(MediaActions.EXTRA_ACTION, action);
        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static class InstanceHolder {
        private static MusicNotificationManager INSTANCE = new MusicNotificationManager();
    }

}

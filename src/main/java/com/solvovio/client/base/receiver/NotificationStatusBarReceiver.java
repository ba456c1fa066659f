/*
 * Turns notification button presses into MusicService commands: it reads the "action" extra and
 * forwards next, previous, pause or continue through MusicService.sendAction. Pause and continue
 * go through only while MusicPlayerManager holds a service, while next and previous always start
 * the service.
 */
package com.solvovio.client.base.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.socks.library.KLog;
import com.solvovio.client.base.playback.MusicPlayerManager;
import com.solvovio.client.base.service.MusicService;

public class NotificationStatusBarReceiver extends BroadcastReceiver {

    public static final String STATUS_BAR_ACTION = "ACTION_STATUS_BAR";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's own action only has to be non-empty; the command itself comes from the
        // "action" extra, so an intent without that extra does nothing.
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        // Values other than the four handled below fall through and are ignored.
        String action = intent.getStringExtra("action");
        if (TextUtils.equals(action, "MEDIA_NEXT")) { //通知栏下一首点击
            MusicService.sendAction(context, "MEDIA_NEXT");
            KLog.e("wlx","NotifiyStatusBarReceiver下一首");
        } else if (TextUtils.equals(action, "MEDIA_PAUSE")) { // 通知栏暂停键点击
            if(MusicPlayerManager.getInstance().getService()!=null){
                MusicPlayerManager.getInstance().getService();
                KLog.e("wlx","NotifiyStatusBarReceiver继续");
                MusicService.sendAction(context, "MEDIA_PAUSE");
            }
        } else if (TextUtils.equals(action, "MEDIA_CONTINUE")) { // 通知栏继续播放键点击
            if(MusicPlayerManager.getInstance().getService()!=null) {
                KLog.e("wlx","NotifiyStatusBarReceiver暂停");
                MusicService.sendAction(context, "MEDIA_CONTINUE");
            }
        } else if (TextUtils.equals(action, "MEDIA_PREVIOUS")) { // 通知栏上一首点击
            MusicService.sendAction(context, "MEDIA_PREVIOUS");
            KLog.e("wlx","NotifiyStatusBarReceiver上一首");
        }
    }
}

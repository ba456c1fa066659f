/*
 * Pauses playback when Android broadcasts that audio is becoming noisy, such as when headphones
 * are unplugged, by starting MusicService with MEDIA_PAUSE; any other action is ignored.
 */
package com.solvovio.client.base.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.socks.library.KLog;
import com.solvovio.client.base.service.MusicService;

/**
 * 耳机拔出监听
 */
public class AudioBecomingNoisyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String intentAction = intent.getAction();
        KLog.d("wang","耳机插拔"+intentAction);
        // Broadcasts with no action return here, since the switch below cannot take a null string.
        if (intentAction == null || intentAction.length() <= 0) {
            return;
        }

        switch (intentAction) {
            case AudioManager.ACTION_AUDIO_BECOMING_NOISY:
                MusicService.sendAction(context, "MEDIA_PAUSE");
                break;
        }
    }
}

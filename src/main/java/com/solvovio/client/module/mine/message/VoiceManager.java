/*
 * Records voice clips with MediaRecorder, reports their volume while recording, measures clip
 * length and plays clips back while animating the tapped ImageView. One eagerly created instance
 * holds the current recorder, player and animated view in its fields. Recording runs
 * startRecording, then stopRecording or cancelRecording; while the recorder field is non-null,
 * updateVolume reposts itself every refreshIntervalMs. Playback calls stopPlaying before starting,
 * so an earlier clip is released and its view reset to the static icon.
 */
package com.solvovio.client.module.mine.message;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import com.socks.library.KLog;
import com.fewa.xhea.R;

import java.io.File;
import java.io.IOException;

public class VoiceManager {
    /**
     * 单例，只能有一个
     */
    private static VoiceManager instance = new VoiceManager();
    private String tag = getClass().getSimpleName();
    /**
     * Overwritten by every getInstance call; the same instance is returned whatever context is
     * passed.
     */
    static Context appContext;
    private long startTime;
    private VolumeListener volumeListener;
    /**
     * Reference for the decibel conversion in updateVolume; with 1, the result is 20·log10 of the
     * raw amplitude.
     */
    private int referenceAmplitude = 1;
    private int refreshIntervalMs = 100;
    /**
     * Remembered from the last playVoice call so stopPlaying can reset that view to the icon for
     * its direction.
     */
    boolean isSentByMe;
    MediaPlayer player;
    MediaRecorder recorder;
    ImageView animationView;

    private VoiceManager() {
    }

    public static VoiceManager getInstance(Context context) {
        appContext = context;
        return instance;
    }


    public interface VolumeListener {
        void onVolumeChanged(double volume);
    }

    //开始录音
    public boolean startRecording(String mFileName) {
        // setVolumeListener must be called before this, since updateVolume invokes the listener
        // without a null check right after start.
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(mFileName);
        try {
            recorder.prepare();
            recorder.start();
            startTime = System.currentTimeMillis();
            // updateVolume creates a Handler for the current thread, so this must run on a thread
            // with a Looper, such as the main thread.
            updateVolume();
            KLog.d(tag, "startTime" + startTime);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            recorder.release();
            recorder = null;
            return false;
        }
    }

    //停止录音
    public void stopRecording() {

        try {
            // stop throws a RuntimeException when no valid audio was captured, and a
            // NullPointerException when nothing is recording; both are caught, and the finally
            // block still releases the recorder.
            recorder.stop();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            if (recorder != null) {
                recorder.release();
            }
            // Nulling the field also ends the volume loop, because the next posted updateVolume
            // sees no recorder.
            recorder = null;
        }
    }

    //停止录音
    public void cancelRecording(String mFileName) {
        stopRecording();
        // A null or empty name skips deletion, but the recorder is still stopped.
        if (!TextUtils.isEmpty(mFileName)) {
            File file = new File(mFileName);
            if (file.exists()) {
                file.delete();
            }
        }

    }

    /**
     * Returns the length in whole seconds, rounded up: 2000 ms gives 2, 2001 ms gives 3. It
     * returns 0 when the file cannot be prepared.
     */
    public int getDurationSeconds(String path) {
        MediaPlayer durationPlayer = new MediaPlayer();
        try {
            durationPlayer.setDataSource(path);
            durationPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            durationPlayer.release();
            return 0;
        }
        int duration = durationPlayer.getDuration();
        durationPlayer.release();
        KLog.d(tag, new Object[]{"音频时长" + duration});

        if (duration % 1000 == 0) {
            return duration / 1000;
        } else {
            return duration / 1000 + 1;
        }

    }


    //播放语音
    public void playVoice(File voiceFile, final ImageView v_animation, final boolean isSentByMe) {
        // Releases any clip already playing and resets its view before the new view is stored.
        stopPlaying();
        animationView = v_animation;
        this.isSentByMe = isSentByMe;
        KLog.d(tag, new Object[]{"文件路径为： " + voiceFile.getAbsoluteFile()});
        player = new MediaPlayer();
        try {
            player.setDataSource(voiceFile.getAbsolutePath());
            player.prepare();
            player.start();
            player.setOnCompletionListener(mp -> onPlayCompleted(isSentByMe, v_animation, mp));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The background must be an AnimationDrawable resource for the cast below; any failure is
        // caught and only printed.
        try {
            if (isSentByMe) {
                animationView.setBackgroundResource(R.drawable.anim_chat_voice_send);
            } else {
                animationView.setBackgroundResource(R.drawable.anim_chat_voice_receive);
            }

            AnimationDrawable animationDrawable = (AnimationDrawable) animationView.getBackground();
            if (!animationDrawable.isRunning()) {
                animationDrawable.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void onPlayCompleted(boolean isSentByMe, ImageView v_animation, MediaPlayer mp) {
        // stopPlaying resets the stored view and releases the player; the view captured at play
        // time is then set to its static icon.
        stopPlaying();
        if (isSentByMe) {
            v_animation.setBackgroundResource(R.mipmap.chat_voice_send);
        } else {
            v_animation.setBackgroundResource(R.mipmap.chat_voice_receive);
        }
    }

    //停止播放
    public void stopPlaying() {
        try {
            if (animationView != null) {
                if (isSentByMe) {
                    animationView.setBackgroundResource(R.mipmap.chat_voice_send);
                } else {
                    animationView.setBackgroundResource(R.mipmap.chat_voice_receive);
                }

                AnimationDrawable animationDrawable = (AnimationDrawable) animationView.getBackground();
                if (animationDrawable.isRunning()) {
                    animationDrawable.stop();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The player is released in finally, so a failure while resetting the view still frees
            // it.
            if (this.player != null) {
                player.release();
            }
            this.player = null;
        }
    }

    private void updateVolume() {
        if (recorder != null) {
            // getMaxAmplitude returns the peak since the previous call, so each reading covers one
            // interval. Example: 1000 gives 20·log10(1000) = 60 dB; values at or below the
            // reference stay 0.
            double amplitude = recorder.getMaxAmplitude();
            double volume = 0;
            if (amplitude > referenceAmplitude)
                volume = 20 * Math.log10(amplitude / referenceAmplitude);
            volumeListener.onVolumeChanged(volume);
            //延迟一定时间再次获取音量值
            new Handler().postDelayed(this::scheduleVolumeUpdate, refreshIntervalMs);
        }
    }

    /**
     * Target of the delayed post; it re-enters updateVolume, which stops repeating once recorder
     * is null.
     */
    private void scheduleVolumeUpdate() {
        updateVolume();
    }

    public void setVolumeListener(VolumeListener volumeListener) {
        this.volumeListener = volumeListener;
    }


}

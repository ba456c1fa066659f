// Stand-in for Qiniu PLDroidPlayer (com.pili.pldroid.player, vendor SDK, not served; native libs): the player, playing through android.media.MediaPlayer and reporting through the Pili listener types.
package com.pili.pldroid.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;

public class PLMediaPlayer {

    public static final int MEDIA_INFO_VIDEO_RENDERING_START = MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START;

    /** Error codes handed to OnErrorListener. */
    static final int ERROR_CODE_IO_ERROR = -5;
    static final int ERROR_CODE_TIMEOUT = -110;
    static final int ERROR_CODE_PREPARE_TIMEOUT = -2001;

    public interface OnPreparedListener {
        void onPrepared(PLMediaPlayer mp);
    }

    public interface OnCompletionListener {
        void onCompletion(PLMediaPlayer mp);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(PLMediaPlayer mp, int percent);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(PLMediaPlayer mp);
    }

    public interface OnErrorListener {
        boolean onError(PLMediaPlayer mp, int errorCode);
    }

    public interface OnInfoListener {
        boolean onInfo(PLMediaPlayer mp, int what, int extra);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(PLMediaPlayer mp, int width, int height, int sarNum, int sarDen);
    }

    private final MediaPlayer player = new MediaPlayer();
    private final AVOptions options;
    private final Handler handler;
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private boolean prepared;
    private boolean released;
    private final Runnable prepareTimeout = this::onPrepareTimeout;

    /**
     * Only the prepare timeout and start-on-prepared options are read in this stub; the frame
     * timeout, live streaming and decoder keys have no effect here, while the SDK applies them.
     */
    public PLMediaPlayer(Context context, AVOptions options) {
        this.options = options != null ? options : new AVOptions();
        Looper looper = Looper.myLooper();
        this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        player.setOnPreparedListener(mp -> onPrepared());
        player.setOnCompletionListener(mp -> {
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(this);
            }
        });
        player.setOnBufferingUpdateListener((mp, percent) -> {
            if (onBufferingUpdateListener != null) {
                onBufferingUpdateListener.onBufferingUpdate(this, percent);
            }
        });
        player.setOnSeekCompleteListener(mp -> {
            if (onSeekCompleteListener != null) {
                onSeekCompleteListener.onSeekComplete(this);
            }
        });
        player.setOnErrorListener((mp, what, extra) -> reportError(errorCode(what, extra)));
        player.setOnInfoListener((mp, what, extra) -> onInfoListener != null && onInfoListener.onInfo(this, what, extra));
        player.setOnVideoSizeChangedListener((mp, width, height) -> {
            if (onVideoSizeChangedListener != null) {
                // The sample aspect ratio is always reported as 1:1 here, whereas the SDK passes
                // on the stream's own values.
                onVideoSizeChangedListener.onVideoSizeChanged(this, width, height, 1, 1);
            }
        });
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    public void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        player.setDataSource(path);
    }

    /**
     * Prepares in the background. When the prepare timeout option is set and preparing takes
     * longer, the error listener gets ERROR_CODE_PREPARE_TIMEOUT.
     */
    public void prepareAsync() throws IllegalStateException {
        prepared = false;
        player.prepareAsync();
        int timeout = options.getInteger(AVOptions.KEY_PREPARE_TIMEOUT, 0);
        if (timeout > 0) {
            handler.postDelayed(prepareTimeout, timeout);
        }
    }

    public void setLooping(boolean looping) {
        player.setLooping(looping);
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        player.setScreenOnWhilePlaying(screenOn);
    }

    public void setWakeMode(Context context, int mode) {
        player.setWakeMode(context, mode);
    }

    public void setSurface(Surface surface) {
        player.setSurface(surface);
    }

    public void setDisplay(SurfaceHolder holder) {
        player.setDisplay(holder);
    }

    public void setVolume(float leftVolume, float rightVolume) {
        player.setVolume(leftVolume, rightVolume);
    }

    public void start() throws IllegalStateException {
        player.start();
    }

    public void pause() throws IllegalStateException {
        player.pause();
    }

    public void stop() throws IllegalStateException {
        handler.removeCallbacks(prepareTimeout);
        player.stop();
    }

    public void seekTo(long msec) throws IllegalStateException {
        player.seekTo((int) msec);
    }

    public boolean isPlaying() {
        return !released && player.isPlaying();
    }

    public long getCurrentPosition() {
        return prepared && !released ? player.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return prepared && !released ? player.getDuration() : 0;
    }

    public int getVideoWidth() {
        return prepared && !released ? player.getVideoWidth() : 0;
    }

    public int getVideoHeight() {
        return prepared && !released ? player.getVideoHeight() : 0;
    }

    public void release() {
        handler.removeCallbacks(prepareTimeout);
        released = true;
        prepared = false;
        player.release();
    }

    private void onPrepared() {
        handler.removeCallbacks(prepareTimeout);
        prepared = true;
        if (options.getInteger(AVOptions.KEY_START_ON_PREPARED, 1) != 0) {
            player.start();
        }
        if (onPreparedListener != null) {
            onPreparedListener.onPrepared(this);
        }
    }

    private void onPrepareTimeout() {
        if (prepared || released) {
            return;
        }
        player.reset();
        reportError(ERROR_CODE_PREPARE_TIMEOUT);
    }

    private boolean reportError(int errorCode) {
        handler.removeCallbacks(prepareTimeout);
        return onErrorListener != null && onErrorListener.onError(this, errorCode);
    }

    private static int errorCode(int what, int extra) {
        if (extra == MediaPlayer.MEDIA_ERROR_IO) {
            return ERROR_CODE_IO_ERROR;
        }
        if (extra == MediaPlayer.MEDIA_ERROR_TIMED_OUT) {
            return ERROR_CODE_TIMEOUT;
        }
        // Errors other than I/O and timeout carry android.media.MediaPlayer's own codes in this
        // stub, not the SDK's error constants.
        return extra != 0 ? extra : what;
    }
}

/*
 * Adapts PLMediaPlayer to the JZMediaInterface that the Jzvd view drives. prepare releases any
 * earlier player, then starts a new "video" HandlerThread and builds, configures and prepares the
 * player there. Every player listener, and the error path, posts to jzvd through handler, which is
 * created on the thread that called prepare. onSurfaceTextureAvailable calls prepare only when no
 * SAVED_SURFACE is stored; otherwise it puts the saved texture back on the view. release gives the
 * old player and thread to a cleanup task and clears the fields at once. pause, seekTo and
 * setVolume are queued on the media thread; start, isPlaying and setSurface call the player
 * directly.
 */
package com.solvovio.client.view.video;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import java.lang.reflect.Method;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.Jzvd;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;

public class PLJZMedia extends JZMediaInterface implements PLMediaPlayer.OnBufferingUpdateListener, PLMediaPlayer.OnCompletionListener,
        PLMediaPlayer.OnErrorListener,
        PLMediaPlayer.OnInfoListener,
        PLMediaPlayer.OnPreparedListener,
        PLMediaPlayer.OnSeekCompleteListener,
        PLMediaPlayer.OnVideoSizeChangedListener {

    /**
     * Null before prepare's task has built it and right after release.
     */
    PLMediaPlayer plMediaPlayer;

    public PLJZMedia(Jzvd jzvd) {
        super(jzvd);
    }

    @Override
    public void start() {
        if (plMediaPlayer != null)
            plMediaPlayer.start();
    }

    /**
     * A fresh instance is made on each prepare task and is only read when the player is built.
     */
    private AVOptions mAVOptions;

    @Override
    public void prepare() {
        // Releasing first means a repeated prepare queues cleanup of the previous player and
        // thread before new ones replace the fields.
        release();
        mMediaHandlerThread = new HandlerThread("video");
        mMediaHandlerThread.start();
        mMediaHandler = new Handler(mMediaHandlerThread.getLooper());
        // new Handler() binds to the calling thread's looper, so jzvd callbacks posted through it
        // run on that thread rather than on the media thread.
        handler = new Handler();

        mMediaHandler.post(() -> {
            // A release before this task runs quits the thread, and builds no player for it.
            if (Thread.currentThread() != mMediaHandlerThread) return;
            mAVOptions = new AVOptions();

            // the unit of timeout is ms
            mAVOptions.setInteger("timeout", 10 * 1000);
            // 10 * 1000 gives 10000, so both timeout keys get ten seconds.
            mAVOptions.setInteger("get-av-frame-timeout", 10 * 1000);
            // Some optimization with buffering mechanism when be set to 1
            mAVOptions.setInteger("live-streaming", 0);

            // 1 -> hw codec enable, 0 -> disable
            mAVOptions.setInteger("mediacodec", 1);
            mAVOptions.setInteger("start-on-prepared", 0);
            try {
                // Every step after this depends on the player being built here. A throw anywhere
                // in the block is printed and reported through onError, and plMediaPlayer may stay
                // null or unprepared.
                plMediaPlayer = new PLMediaPlayer(jzvd.getApplicationContext(), mAVOptions);
                plMediaPlayer.setLooping(jzvd.jzDataSource.looping);
                plMediaPlayer.setOnPreparedListener(this);
                plMediaPlayer.setOnCompletionListener(this);
                plMediaPlayer.setOnBufferingUpdateListener(this);
                plMediaPlayer.setScreenOnWhilePlaying(true);
                plMediaPlayer.setOnSeekCompleteListener(this);
                plMediaPlayer.setOnErrorListener(this);
                plMediaPlayer.setOnInfoListener(this);
                plMediaPlayer.setOnVideoSizeChangedListener(this);

                //用反射调用setDataSource
                Class plMediaPlayerClazz = PLMediaPlayer.class;
                // Looked up by name and a single String parameter. If PLMediaPlayer has no such
                // declared method, this throws and the catch below reports it.
                Method setDataSource = plMediaPlayerClazz.getDeclaredMethod("setDataSource", String.class);
                // The data source's current URL object is passed in its toString form.
                setDataSource.invoke(plMediaPlayer, jzvd.jzDataSource.getCurrentUrl().toString());
                plMediaPlayer.prepareAsync();
                // The surface wraps SAVED_SURFACE, which onSurfaceTextureAvailable stores before
                // it calls prepare. It is set after prepareAsync.
                plMediaPlayer.setSurface(new Surface(SAVED_SURFACE));
            } catch (Exception e) {
                e.printStackTrace();
                // The error is sent through handler with 0 for both codes, so jzvd gets it on
                // handler's thread.
                handler.post(() -> jzvd.onError(0, 0));
            }
        });
    }

    @Override
    public void pause() {
        mMediaHandler.post(() -> {
            // release may null the field before this task runs.
            if (plMediaPlayer != null)
                plMediaPlayer.pause();
        });
    }

    @Override
    public boolean isPlaying() {
        return plMediaPlayer.isPlaying();
    }

    @Override
    public void setSpeed(float speed) {
    }

    @Override
    public void seekTo(long time) {
        // This is queued behind any earlier tasks on the media thread. An IllegalStateException
        // from the player is printed and goes no further.
        mMediaHandler.post(() -> {
            try {
                plMediaPlayer.seekTo((int) time);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void release() {
        // With no media thread yet, as before the first prepare, release does nothing.
        if (mMediaHandler != null && mMediaHandlerThread != null) {
            // The locals keep the current thread and player because the fields are nulled below
            // before the posted task runs. The task cleans up exactly these.
            HandlerThread tmpHandlerThread = mMediaHandlerThread;
            PLMediaPlayer tmpMediaPlayer = plMediaPlayer;
            // Clearing this makes the next onSurfaceTextureAvailable store its texture and call
            // prepare again.
            JZMediaInterface.SAVED_SURFACE = null;
            mMediaHandler.post(() -> {
                if (tmpMediaPlayer != null) {
                    tmpMediaPlayer.setSurface(null);
                    tmpMediaPlayer.release();
                }
                // quit comes last, so the player is released on this thread before the thread
                // stops.
                tmpHandlerThread.quit();
            });
            mMediaHandlerThread = null;
            plMediaPlayer = null;
        }
    }

    @Override
    public long getCurrentPosition() {
        // Returns 0 when there is no player, as before the prepare task runs or after release.
        return plMediaPlayer != null ? plMediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return plMediaPlayer != null ? plMediaPlayer.getDuration() : 0;
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        // Does nothing if prepare has never made a handler.
        if (mMediaHandler == null)
            return;
        mMediaHandler.post(() -> {
            if (plMediaPlayer != null)
                plMediaPlayer.setVolume(leftVolume, rightVolume);
        });
    }

    @Override
    public void setSurface(Surface surface) {
        plMediaPlayer.setSurface(surface);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // The first texture is saved and starts preparation. Later ones are swapped for the saved
        // texture, so the player keeps its existing surface.
        if (JZMediaInterface.SAVED_SURFACE == null) {
            JZMediaInterface.SAVED_SURFACE = surfaceTexture;
            prepare();
        } else {
            jzvd.textureView.setSurfaceTexture(JZMediaInterface.SAVED_SURFACE);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning false tells TextureView not to release the SurfaceTexture, which lets
        // SAVED_SURFACE be attached again later.
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    @Override
    public void onPrepared(PLMediaPlayer plMediaPlayer) {
        handler.post(() -> jzvd.onPrepared());
    }

    @Override
    public void onVideoSizeChanged(PLMediaPlayer plMediaPlayer, int width, int height, int sarNum, int sarDen) {
        handler.post(() -> jzvd.onVideoSizeChanged(width, height));
    }

    @Override
    public boolean onInfo(PLMediaPlayer plMediaPlayer, int what, int extra) {
        handler.post(() -> jzvd.onInfo(what, extra));
        return false;
    }

    @Override
    public boolean onError(PLMediaPlayer plMediaPlayer, int what) {
        // The listener supplies only what, so jzvd.onError gets 0 as its extra code.
        handler.post(() -> jzvd.onError(what, 0));
        return false;
    }

    @Override
    public void onSeekComplete(PLMediaPlayer plMediaPlayer) {
        handler.post(() -> jzvd.onSeekComplete());
    }

    @Override
    public void onBufferingUpdate(PLMediaPlayer plMediaPlayer, int percent) {
        handler.post(() -> jzvd.setBufferProgress(percent));
    }

    @Override
    public void onCompletion(PLMediaPlayer plMediaPlayer) {
        handler.post(() -> jzvd.onAutoCompletion());
    }
}

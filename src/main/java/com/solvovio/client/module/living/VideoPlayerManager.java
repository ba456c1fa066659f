/*
 * Holds one shared live-stream player for an activity's SurfaceView. Callers obtain the instance,
 * set the surface and stream URL, call init to attach the surface callback and build the player
 * options, and register a PlayerCallback. Playback starts when the surface is created: the player
 * is built on first use, and if it already exists only the display is re-attached. Destroying the
 * surface detaches the display without releasing the player. Player events are relayed to the
 * callback; errors either trigger a retry through the callback or finish the activity, and
 * completion finishes it.
 */
package com.solvovio.client.module.living;

import android.app.Activity;
import android.os.PowerManager;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;

import java.io.IOException;

public class VideoPlayerManager {

    private static VideoPlayerManager instance;
    static Activity activity;
    SurfaceView surfaceView;
    private AVOptions options;
    private PLMediaPlayer player;
    private PlayerCallback callback;

    interface PlayerCallback {
        void onPrepared2(PLMediaPlayer mp);

        boolean onInfo2(PLMediaPlayer mp, int what, int extra);

        void onRetry();
    }

    /**
     * Each call replaces the static activity with the one passed in while keeping the single
     * instance and its player. Later events therefore act on the activity passed most recently.
     */
    public static VideoPlayerManager getInstance(Activity activity) {
        VideoPlayerManager.activity = activity;
        if (instance == null) {
            instance = new VideoPlayerManager();
        }
        return instance;
    }

    private int surfaceWidth = 0;
    private int surfaceHeight = 0;
    private String url = null;

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * When true, surface creation does not start playback; surfaceCreated is the only place this
     * flag is read.
     */
    private boolean paused = false;

    String tag = getClass().getSimpleName();

    /**
     * Returns the shared instance, which is the same object as this when it was obtained through
     * getInstance, so setup calls can be chained.
     */
    public VideoPlayerManager setSurfaceView(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
        return instance;
    }

    public VideoPlayerManager setUrl(String url) {
        this.url = url;
        return instance;
    }

    /**
     * Reads both the surface view and the activity, so setSurfaceView and getInstance(activity)
     * must run first. It must also precede play, which hands these options to the player
     * constructor.
     */
    public void init() {
        surfaceView.getHolder().addCallback(surfaceCallback);
        surfaceView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        options = new AVOptions();
        // the unit of timeout is ms
        options.setInteger("timeout", 10 * 1000);
        options.setInteger("get-av-frame-timeout", 10 * 1000);
        // Some optimization with buffering mechanism when be set to 1
        options.setInteger("live-streaming", 1);
        options.setInteger("delay-optimization", 1);

        // 1 -> hw codec enable, 0 -> disable [recommended]
        int codec = activity.getIntent().getIntExtra("mediaCodec", 0);
        options.setInteger("mediacodec", codec);

        // 解码数据准备好后是否立即开始播放
        options.setInteger("start-on-prepared", 0);
    }

    private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if (!paused && url != null) {
                play();
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // The size recorded here is the box that the video size listener fits the video into.
            surfaceWidth = width;
            surfaceHeight = height;
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Only the display is dropped and the player keeps its state. The next surfaceCreated
            // can then call play, which re-attaches the new holder.
            detachDisplay();
        }

    };

    private PLMediaPlayer.OnVideoSizeChangedListener videoSizeListener = new PLMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(PLMediaPlayer mp, int width, int height, int sarNumber, int sarDenominator) {
            Log.i(tag, "onVideoSizeChanged, width = " + width + ",height = " + height);
            // Scale the surface to fit the video, keeping its aspect ratio
            if (width != 0 && height != 0 && width > height) {
                // Only frames wider than they are tall get resized, and the larger ratio makes the
                // video fit inside the surface. For example, a 1280x720 video on a 640x720 surface
                // gives scale max(2, 1) = 2, so the surface becomes a centred 640x360.
                float scale = Math.max((float) width / surfaceWidth, (float) height / surfaceHeight);
                int w = (int) Math.ceil(width / scale);
                int h = (int) Math.ceil(height / scale);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);
                params.gravity = Gravity.CENTER;
                surfaceView.setLayoutParams(params);
            }
        }
    };

    private PLMediaPlayer.OnPreparedListener preparedListener = new PLMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(PLMediaPlayer mp) {
            // With start-on-prepared set to 0, playback begins only at this start call, after the
            // callback has seen the prepared player. The callback is used without a null check, so
            // setCallback must come before preparation finishes.
            callback.onPrepared2(mp);
            player.start();
            com.solvovio.client.utils.VideoPlayerManager.getInstance().closeFloatingPlayer();
        }
    };
    private PLMediaPlayer.OnInfoListener infoListener = new PLMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(PLMediaPlayer mp, int what, int extra) {
            // The callback's return value becomes the listener's result.
            return callback.onInfo2(mp, what, extra);
        }
    };
    private PLMediaPlayer.OnBufferingUpdateListener bufferingListener = new PLMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(PLMediaPlayer mp, int percent) {
            Log.d(tag, "onBufferingUpdate: " + percent + "%");
        }
    };
    private PLMediaPlayer.OnCompletionListener completionListener = new PLMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(PLMediaPlayer mp) {
            Log.d(tag, "Play Completed !");
            activity.finish();
        }
    };
    private PLMediaPlayer.OnErrorListener errorListener = new PLMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(PLMediaPlayer mp, int errorCode) {
            Log.e(tag, "Error happened, errorCode = " + errorCode);
            boolean isNeedReconnect = false;

            // Errors after which playback is retried
            switch (errorCode) {
                case -875574520:
                case -11:
                case -5:
                case -2002:
                case -2001:
                case -110:
                    isNeedReconnect = true;
                    break;
                default:
                    break;
            }

            // The player is released on every error. A retry through onRetry therefore starts from
            // a null player and play builds a fresh one, while any code outside the list finishes
            // the activity instead.
            release();

            if (isNeedReconnect) {
                callback.onRetry();
            } else {
                activity.finish();

            }
            // Returning true reports the error as handled.
            return true;
        }
    };

    public void play() {
        // An existing player only gets the current surface holder, which is how playback resumes
        // after the surface was destroyed and recreated.
        if (player != null) {
            player.setDisplay(surfaceView.getHolder());
            return;
        }
        try {
            player = new PLMediaPlayer(activity, this.options);
            player.setOnPreparedListener(preparedListener);
            player.setOnVideoSizeChangedListener(videoSizeListener);
            player.setOnCompletionListener(completionListener);
            player.setOnErrorListener(errorListener);
            player.setOnInfoListener(infoListener);
            player.setOnBufferingUpdateListener(bufferingListener);
            // A partial wake lock keeps the CPU running during playback; Android requires the
            // WAKE_LOCK permission for it.
            player.setWakeMode(activity.getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);

            player.setDataSource(url);
            player.setDisplay(surfaceView.getHolder());
            // Preparation runs asynchronously, and preparedListener starts playback when it
            // completes.
            player.prepareAsync();
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            // A failed setup releases the half-built player and clears the field, so the next play
            // call starts from scratch.
            discardPlayer();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            discardPlayer();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            discardPlayer();
        } catch (IOException e) {
            e.printStackTrace();
            discardPlayer();
        }

    }

    private void discardPlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void release() {
        // Unlike discardPlayer, this stops playback before releasing; both leave player null.
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    public void detachDisplay() {
        if (player != null) {
            player.setDisplay(null);
        }
    }

    public void setCallback(PlayerCallback callback) {
        this.callback = callback;
    }
}

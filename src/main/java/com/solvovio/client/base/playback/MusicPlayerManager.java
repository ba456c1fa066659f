/*
 * Keeps one process-wide record of the current play state and the MusicService, for other code to
 * query. The service stores its state through setPlayState, and isIdle, isPaused, isStopped and
 * isPlaying each compare that single int with one constant.
 */
package com.solvovio.client.base.playback;

import android.content.Context;

import com.solvovio.client.base.actions.MediaActions;
import com.solvovio.client.base.service.MusicService;
import com.solvovio.client.event.StateEvent;
import com.solvovio.client.utils.CacheUtils;

/**
 * 播放状态管理器
 */
public class MusicPlayerManager {
    private Context appContext;

    private MusicService service;

    /**
     * Starts as MediaActions.STATE_IDLE (100), so isIdle is true until the first setPlayState.
     */
    private int playState = MediaActions.STATE_IDLE;

    private MusicPlayerManager() {
        // CacheUtils must already hold a context when getInstance is first called; the application
        // context is kept so that no activity is held.
        appContext = CacheUtils.getContext().getApplicationContext();
    }

    public static MusicPlayerManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public MusicService getService() {
        return service;
    }

    public void setService(MusicService service) {
        this.service = service;
    }

    public boolean isPaused() {
        return playState == MediaActions.STATE_PAUSED;
    }

    /**
     * MusicService sets StateEvent.STATE_PAUSED (103) on both pause and stop.
     */
    public boolean isStopped() {
        return playState == StateEvent.STATE_PAUSED;
    }

    /**
     * MusicService sets states in StateEvent's numbering, where STATE_READY (102) means
     * playing.
     */
    public boolean isPlaying() {
        return playState == StateEvent.STATE_READY;
    }

    public boolean isIdle() {
        return playState == MediaActions.STATE_IDLE;
    }

    public void setPlayState(int playState) {
        this.playState = playState;
    }

    private static class InstanceHolder {
        /**
         * Created on the first getInstance call, when the holder class loads and runs the
         * constructor above.
         */
        private static final MusicPlayerManager INSTANCE = new MusicPlayerManager();
    }

}

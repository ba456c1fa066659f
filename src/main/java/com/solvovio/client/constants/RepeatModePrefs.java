/*
 * Keeps the play mode as one int in the private SharedPreferences file named music, which each
 * call opens through the context held by CacheUtils.
 */
package com.solvovio.client.constants;

import android.content.Context;
import android.content.SharedPreferences;

import com.solvovio.client.utils.CacheUtils;

/**
 * 播放模式: 0 列表循环, 1 随机播放, 2 单曲循环 (与 MusicService 共用 "music" 存储)
 */
public class RepeatModePrefs {
    private static final String PREFS_NAME = "music";
    private static final String KEY_REPEAT_STATE = "repeatState";

    private static SharedPreferences prefs() {
        return CacheUtils.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns 0 (list loop) when no mode has been saved yet.
     */
    public static int getRepeatState() {
        return prefs().getInt(KEY_REPEAT_STATE, 0);
    }

    public static void setRepeatState(int repeatState) {
        // apply() updates memory at once and writes to disk in the background, so the call returns
        // without waiting.
        prefs().edit().putInt(KEY_REPEAT_STATE, repeatState).apply();
    }
}

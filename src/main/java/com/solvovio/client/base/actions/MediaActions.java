/*
 * Shared constants for media playback: action names carried under EXTRA_ACTION, play states, play
 * modes and storage directory names.
 */
package com.solvovio.client.base.actions;

public class MediaActions {

    /**
     * MusicNotificationManager sends PREVIOUS, NEXT, PAUSE and CONTINUE from the notification
     * buttons under EXTRA_ACTION.
     */
    public static final String ACTION_PLAY = "MEDIA_PLAY";

    public static final String ACTION_PAUSE = "MEDIA_PAUSE";

    public static final String ACTION_CONTINUE = "MEDIA_CONTINUE";

    public static final String ACTION_STOP = "MEDIA_STOP";

    public static final String ACTION_NEXT = "MEDIA_NEXT";

    public static final String ACTION_PREVIOUS = "MEDIA_PREVIOUS";

    public static final String ACTION_SEEK_TO = "MEDIA_SEEKTO";

    public static final String ACTION_UPDATE = "MEDIA_UPDATE";

    public static final String ACTION_CHANGE = "MEDIA_CHANGE";

    public static final String ACTION_ASK = "MEDIA_ASK";

    public static final String EXTRA_ACTION = "action";

    public static final String EXTRA_POSITION = "position";

    /**
     * Play states run from 100 to 103; MusicPlayerManager starts in STATE_IDLE and compares its
     * state with STATE_IDLE and STATE_PAUSED.
     */
    public static final int STATE_IDLE = 100;

    public static final int STATE_PREPARING = 101;

    public static final int STATE_PAUSED = 102;

    public static final int STATE_PLAYING = 103;

    public static final int MODE_SEQUENTIAL = 0;

    public static final int MODE_REPEAT_ONE = 1;

    public static final int MODE_SHUFFLE = 2;

    public static final String DIR_MUSIC = "music";

    public static final String DIR_FXMUSIC = "fxmusic/";

    /**
     * Built from DIR_MUSIC plus a slash, giving "music/", in the same slash-ended form as
     * DIR_FXMUSIC and DIR_VIDEO.
     */
    public static final String DIR_MUSIC_ROOT = DIR_MUSIC + "/";

    public static final String DIR_VIDEO = "video/";


}

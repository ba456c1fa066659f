// Stand-in for Qiniu PLDroidPlayer (com.pili.pldroid.player, vendor SDK, not served; native libs): player options by key.
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

public class AVOptions {

    /** Prepare timeout in ms: the player reports an error when preparing takes longer. */
    public static final String KEY_PREPARE_TIMEOUT = "timeout";
    public static final String KEY_GET_AV_FRAME_TIMEOUT = "get-av-frame-timeout";
    public static final String KEY_LIVE_STREAMING = "live-streaming";
    public static final String KEY_MEDIACODEC = "mediacodec";
    /** 1 (the default) starts playback as soon as the player is prepared, 0 waits for start(). */
    public static final String KEY_START_ON_PREPARED = "start-on-prepared";

    private final Map<String, Integer> integers = new HashMap<>();

    public void setInteger(String key, int value) {
        integers.put(key, value);
    }

    int getInteger(String key, int defaultValue) {
        Integer value = integers.get(key);
        return value != null ? value : defaultValue;
    }
}

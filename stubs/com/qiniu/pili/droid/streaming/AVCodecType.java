// Stand-in for Qiniu PLDroidMediaStreaming (com.qiniu.pili.droid.streaming, vendor SDK, not served; camera, mic and native libs): the encoder choice for video and audio.
package com.qiniu.pili.droid.streaming;

public enum AVCodecType {
    SW_VIDEO_WITH_SW_AUDIO_CODEC,
    HW_VIDEO_WITH_HW_AUDIO_CODEC,
    SW_VIDEO_WITH_HW_AUDIO_CODEC,
    HW_VIDEO_WITH_SW_AUDIO_CODEC,
    SW_VIDEO_CODEC,
    HW_VIDEO_CODEC,
    SW_AUDIO_CODEC,
    HW_AUDIO_CODEC
}

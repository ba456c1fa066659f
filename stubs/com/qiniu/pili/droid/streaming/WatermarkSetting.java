// Stand-in for Qiniu PLDroidMediaStreaming (com.qiniu.pili.droid.streaming, vendor SDK, not served; camera, mic and native libs): watermark drawn on the stream (none is drawn here).
package com.qiniu.pili.droid.streaming;

public class WatermarkSetting {
}

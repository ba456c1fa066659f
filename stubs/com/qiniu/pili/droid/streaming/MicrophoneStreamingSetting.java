// Stand-in for Qiniu PLDroidMediaStreaming (com.qiniu.pili.droid.streaming, vendor SDK, not served; camera, mic and native libs): microphone capture settings.
package com.qiniu.pili.droid.streaming;

public class MicrophoneStreamingSetting {

    private boolean bluetoothScoEnabled;

    public MicrophoneStreamingSetting setBluetoothSCOEnabled(boolean enabled) {
        this.bluetoothScoEnabled = enabled;
        return this;
    }
}

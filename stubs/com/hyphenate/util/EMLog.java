// Stand-in for Hyphenate (Easemob) IM SDK 3.x (not served with calls; native libs): the SDK's logger, writing to android.util.Log.
package com.hyphenate.util;

import android.util.Log;

public class EMLog {

    /** Set by EMClient.setDebugMode: debug lines are written only in debug mode. */
    public static boolean debugMode = true;

    public static void d(String tag, String msg) {
        if (debugMode) {
            Log.d(tag, msg);
        }
    }
}

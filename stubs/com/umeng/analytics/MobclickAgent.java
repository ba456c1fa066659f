// Stand-in for Umeng analytics' MobclickAgent (the served AAR's bytecode does not pass the JVM's verifier under
// Robolectric, and its servers can't be reached here): events are written to the log.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        Log.i("MobclickAgent", eventId + " " + attributes);
    }
}

/*
 * Receives the chat SDK's incoming-call broadcast and, for video calls only, opens
 * StudentCallActivity for the caller with the incoming-call flag set; other call types are only
 * logged.
 */
package com.solvovio.client.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solvovio.client.module.living.StudentCallActivity;
import com.hyphenate.util.EMLog;

public class CallReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
        String from=intent.getStringExtra("from");
        String type=intent.getStringExtra("type");
        Intent i;
        if("video".equals(type)){ //视频通话
            i= new Intent(context, StudentCallActivity.class);
            i.putExtra("username", from);
            i.putExtra(ImHelper.comingCallExtra, true);
            // NEW_TASK is needed because a receiver's context is not an activity.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
        EMLog.d("CallReceiver", "app received a incoming call");
	}
}

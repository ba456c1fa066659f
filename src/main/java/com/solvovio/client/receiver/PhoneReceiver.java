/*
 * Maps telephony broadcasts to playback events on the default EventBus. A broadcast carrying an
 * outgoing call or a non-idle state posts a pause at once. Every broadcast that is not an outgoing
 * call also registers phoneStateListener for call-state changes, and that listener reacts later
 * when the state returns to idle.
 */
package com.solvovio.client.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.solvovio.client.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts CODE_PAUSE_PLAYBACK when a call starts in either direction. Posts CODE_RESUME_PLAYBACK when
 * the phone reports the idle state.
 */
public class PhoneReceiver extends BroadcastReceiver {

	private String action;

	@Override
	public void onReceive(Context context, Intent intent) {
		action = intent.getAction();

		// Any action other than a new outgoing call falls into the else branch.
		if (action.equals(Intent.ACTION_NEW_OUTGOING_CALL)) {//去电
			EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_PAUSE_PLAYBACK, true));
		} else//来电
		{
			// A missing state extra is not equal to EXTRA_STATE_IDLE, so it also posts a pause.
			if (!TelephonyManager.EXTRA_STATE_IDLE.equals(intent.getStringExtra(TelephonyManager.EXTRA_STATE))) {
				EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_PAUSE_PLAYBACK, true));
			}
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			//设置监听器监听电话的状态
			tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		}
	}

	/**
	 * Only CALL_STATE_IDLE posts an event; off-hook and ringing post nothing here, since the pause
	 * for those comes from onReceive.
	 */
	PhoneStateListener phoneStateListener = new PhoneStateListener() {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			super.onCallStateChanged(state, incomingNumber);
			switch (state) {
				case TelephonyManager.CALL_STATE_IDLE://空闲状态
					EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_RESUME_PLAYBACK, true));
					break;
				case TelephonyManager.CALL_STATE_OFFHOOK:// 摘机（拨号或通话）
					break;
				case TelephonyManager.CALL_STATE_RINGING:// 响铃
					break;
			}
		}
	};
}

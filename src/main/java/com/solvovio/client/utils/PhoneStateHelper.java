package com.solvovio.client.utils;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Reports phone calls to a listener: onCallStarted when one rings or is answered, onCallEnded
 * when it hangs up, and onCallIdle for an idle state with no call before it. Call release when
 * done.
 */
public class PhoneStateHelper {

    public interface CallListener {
        void onCallStarted();

        void onCallEnded();

        void onCallIdle();
    }

    private final TelephonyManager telephonyManager;
    private CallListener callListener;
    private boolean inCall;

    private final PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            if (callListener == null) return;
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    if (!inCall) {
                        inCall = true;
                        callListener.onCallStarted();
                    }
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    if (inCall) {
                        inCall = false;
                        callListener.onCallEnded();
                    } else {
                        callListener.onCallIdle();
                    }
                    break;
            }
        }
    };

    public PhoneStateHelper(Context context) {
        telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
    }

    public void setCallListener(CallListener listener) {
        this.callListener = listener;
        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    public void release() {
        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        callListener = null;
    }
}

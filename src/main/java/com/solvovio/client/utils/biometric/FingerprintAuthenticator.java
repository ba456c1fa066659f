/*
 * Runs fingerprint scans through the API 23 FingerprintManager. authenticate2 stores the listener
 * and the signal, creating a signal when none is given, starts a scan with a crypto object from
 * CryptoObjectHelper, and ties the shared popup's dismissal to cancelling that signal. The inner
 * AuthCallback passes framework results to the listener: success, error and help messages dismiss
 * the popup, while a failed match only reports failure and keeps scanning. Because callback and
 * cancellationSignal are fields, each authenticate2 call replaces those of the call before it.
 */
package com.solvovio.client.utils.biometric;

import android.app.Activity;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.util.Log;
import android.widget.Toast;

import com.solvovio.client.utils.CacheUtils;
import com.solvovio.client.view.pop.PopFingerConfirm;

public class FingerprintAuthenticator implements Authenticator {
    private static final String TAG = "BiometricPromptApi23";
    private BiometricPromptManager.AuthListener callback;
    private FingerprintManager fingerprintManager;
    /**
     * One instance is reused for every scan; it reads the callback field when an event arrives, so
     * it reports to the latest listener.
     */
    private FingerprintManager.AuthenticationCallback authCallback = new AuthCallback();
    private CancellationSignal cancellationSignal;
    private Activity activity;
    private PopFingerConfirm confirmPopup;

    public FingerprintAuthenticator(Activity activity, PopFingerConfirm confirm) {
        this.activity = activity;
        this.confirmPopup = confirm;
        // getSystemService returns null where no fingerprint service exists, and then the hardware
        // and enrollment checks report false.
        this.fingerprintManager = getFingerprintManager(activity);
    }

    @Override
    public void authenticate2(CancellationSignal cancel, BiometricPromptManager.AuthListener listener) {
        this.callback = listener;
        this.cancellationSignal = cancel;

        if (cancellationSignal == null) {
            cancellationSignal = new CancellationSignal();
        }

        // Exceptions from creating the crypto object or starting the scan go to the listener as a
        // hardware-unavailable error, and close the popup.
        try {
            CryptoObjectHelper cryptoObject = new CryptoObjectHelper();
            // Flags are 0, and the null handler means the callbacks arrive on the main looper.
            getFingerprintManager(activity).authenticate(cryptoObject.createCryptoObject(), cancellationSignal, 0, authCallback, null);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(FingerprintManager.FINGERPRINT_ERROR_HW_UNAVAILABLE, e.getMessage());
            confirmPopup.dismiss();
        }

        // From here on, any dismissal of the popup cancels this scan's signal, including the
        // dismissals that AuthCallback makes after success, an error or a help message.
        confirmPopup.setOnDismissListener(this::cancelAuthentication);
    }

    /**
     * Cancels the signal from the most recent authenticate2 call.
     */
    private void cancelAuthentication() {
        cancellationSignal.cancel();
    }


    private FingerprintManager getFingerprintManager(Context context) {
        if (fingerprintManager == null) {
            // The constructor already calls this, so later calls return the cached manager.
            fingerprintManager = context.getSystemService(FingerprintManager.class);
        }
        return fingerprintManager;
    }

    public boolean isHardwareDetected() {
        if (fingerprintManager != null) {
            return fingerprintManager.isHardwareDetected();
        }

        return false;
    }

    public boolean hasEnrolledFingerprints() {
        if (fingerprintManager != null) {
            return fingerprintManager.hasEnrolledFingerprints();
        }

        return false;
    }

    private class AuthCallback extends FingerprintManager.AuthenticationCallback {
        @Override
        public void onAuthenticationError(int errorCode, CharSequence errString) {
            // A framework error ends the scan; the error text goes to the listener and is also
            // shown as a toast.
            super.onAuthenticationError(errorCode, errString);
            Log.d(TAG, "onAuthenticationError() called with: errorCode = [" + errorCode + "], errString = [" + errString + "]");

            callback.onError(errorCode, errString.toString());
            confirmPopup.dismiss();

            Toast.makeText(CacheUtils.getContext(), errString, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onAuthenticationFailed() {
            super.onAuthenticationFailed();
            Log.d(TAG, "onAuthenticationFailed() called");

            callback.onFailure();
            Toast.makeText(CacheUtils.getContext(), "指纹识别失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
            super.onAuthenticationHelp(helpCode, helpString);
            Log.d(TAG, "onAuthenticationHelp() called with: helpCode = [" + helpCode + "], helpString = [" + helpString + "]");

            callback.onFailure();
            confirmPopup.dismiss();
        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
            super.onAuthenticationSucceeded(result);
            Log.i(TAG, "onAuthenticationSucceeded: ");
            // The dismissal that follows also fires the cancel listener on the finished scan's
            // signal.
            callback.onSuccess();
            confirmPopup.dismiss();
        }
    }
}

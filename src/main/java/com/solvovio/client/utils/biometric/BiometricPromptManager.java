/*
 * Entry point for fingerprint login, built for each Activity. It creates a confirmation popup and,
 * on API 23 and later, a FingerprintAuthenticator that shares that popup. authenticate(listener)
 * shows the popup full screen and then starts a scan with a fresh CancellationSignal; the
 * two-argument form uses the caller's signal and shows no popup. canAuthenticate checks the API
 * level, the fingerprint-manager queries and a secure lock screen before a scan is attempted.
 */
package com.solvovio.client.utils.biometric;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.os.CancellationSignal;

import com.solvovio.client.view.pop.PopFingerConfirm;

/**
 * BiometricPrompt 管理者类
 */

public class BiometricPromptManager {
    private static final String TAG = BiometricPromptManager.class.getSimpleName();
    /**
     * Null below API 23, because the constructor only creates it when isFingerprintSupported is
     * true.
     */
    private Authenticator authenticator;

    private Activity activity;

    PopFingerConfirm confirmPopup;

    public static BiometricPromptManager create(Activity activity) {
        return new BiometricPromptManager(activity);
    }

    public BiometricPromptManager(Activity activity) {
        this.activity = activity;
        confirmPopup = new PopFingerConfirm(this.activity);

        if (isFingerprintSupported()) {
            authenticator = new FingerprintAuthenticator(activity, confirmPopup);
        }
    }

    /**
     * 是否支持指纹识别，判断版本是否不低于 Android 6.0（API 23）
     */
    private boolean isFingerprintSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * 开启指纹认证
     *
     * @param listener 认证回调
     */
    public void authenticate(AuthListener listener) {
        // The popup is shown first, and the authenticator then ties its dismissal to cancelling
        // the scan.
        showConfirmPopup();

        authenticator.authenticate2(new CancellationSignal(), listener);
    }

    private void showConfirmPopup() {
        confirmPopup.showFullScreen();
    }

    public void authenticate(CancellationSignal cancel, AuthListener listener) {
        authenticator.authenticate2(cancel, listener);
    }

    /**
     * 判断设备是否有录入指纹
     */
    public boolean isHardwareDetected() {
        if (isFingerprintSupported()) {
            return ((FingerprintAuthenticator) authenticator).hasEnrolledFingerprints();
        } else {
            return false;
        }
    }

    /**
     * 设备是否支持指纹识别
     */
    public boolean hasEnrolledFingerprints() {
        if (isFingerprintSupported()) {
            return ((FingerprintAuthenticator) authenticator).isHardwareDetected();
        } else {
            return false;
        }
    }

    public boolean isKeyguardSecure2() {
        KeyguardManager keyguardManager = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
        // True when a PIN, pattern or password protects the lock screen.
        if (keyguardManager.isKeyguardSecure()) {
            return true;
        }

        return false;
    }

    /**
     * 调用指纹识别前的检查接口
     */
    public boolean canAuthenticate() {
        // The && chain stops at the first false, so the API check comes first and the casts to
        // FingerprintAuthenticator run only once the authenticator has been created.
        return isFingerprintSupported()
                && hasEnrolledFingerprints()
                && isHardwareDetected()
                && isKeyguardSecure2();
    }

    /**
     * onError receives a FingerprintManager error code, or FINGERPRINT_ERROR_HW_UNAVAILABLE if
     * starting the scan threw; onFailure covers a non-matching finger or a help message.
     */
    public interface AuthListener {

        void onSuccess();

        void onError(int errorCode, String details);

        void onFailure();
    }
}

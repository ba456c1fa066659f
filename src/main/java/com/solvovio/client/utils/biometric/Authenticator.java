/*
 * Contract for starting an authentication that reports to an AuthListener and stops when the
 * signal is cancelled.
 */
package com.solvovio.client.utils.biometric;

import android.os.CancellationSignal;

interface Authenticator {
    public void authenticate2(CancellationSignal cancel, BiometricPromptManager.AuthListener listener);
}

// Stand-in for Hyphenate (Easemob) IM SDK 3.x (not served with calls; native libs): thrown when a call operation finds no current call.
package com.hyphenate.exceptions;

public class EMNoActiveCallException extends HyphenateException {

    public EMNoActiveCallException(String description) {
        super(description);
    }
}

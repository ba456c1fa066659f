// Stand-in for Hyphenate (Easemob) IM SDK 3.x (not served with calls; native libs): result callback of an asynchronous client operation.
package com.hyphenate;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}

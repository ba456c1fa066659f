// Stand-in for the Agricultural Bank of China pay SDK (com.bank.abc, vendor jar, not served; bank app): pays only through the bank's app, which is looked up on the device; where it is missing nothing is paid.
package com.bank.abc;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class AbcPayHelper {

    /** The package of the bank's app, which carries out the payment. */
    private static final String ABC_APP_PACKAGE = "com.android.bankabc";

    public static boolean isAbcAppInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(ABC_APP_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Hands the payment token to the bank's app, which returns to the given activity of the
     * calling app with the result. Without the bank's app nothing is started and nothing is paid.
     */
    public static void startAbcPay(Context context, String callbackPackage, String callbackActivity, String method, String tokenId) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(ABC_APP_PACKAGE);
        if (intent == null) {
            return;
        }
        intent.putExtra("method", method);
        intent.putExtra("tokenID", tokenId);
        intent.putExtra("callbackID", callbackPackage + "|" + callbackActivity + "|" + method);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

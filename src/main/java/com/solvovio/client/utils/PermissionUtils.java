package com.solvovio.client.utils;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks Android for runtime permissions and reports one outcome per request. When everything is
 * already granted nothing is asked and onAlreadyGranted runs. Otherwise the system dialog is shown
 * (after the caller's explanation when Android advises one) and the answer comes back through a
 * hidden fragment: onGranted when all are granted, onPermanentlyDenied when some were denied with
 * "don't ask again", onDenied otherwise.
 */
public class PermissionUtils {

    private static final String FRAGMENT_TAG = "permission_request";
    private static final int REQUEST_CODE = 0x7e11;

    public interface PermissionCallback {
        /**
         * All permissions were granted in the system dialog.
         */
        default void onGranted() {
        }

        /**
         * All permissions were granted before asking; nothing was asked.
         */
        default void onAlreadyGranted() {
            onGranted();
        }

        /**
         * Some permissions were denied but may be asked again.
         */
        default void onDenied(List<String> permissions) {
        }

        /**
         * Some permissions were denied with "don't ask again"; only the settings screen can grant
         * them now.
         */
        default void onPermanentlyDenied(List<String> permissions) {
            onDenied(permissions);
        }

        /**
         * Android advises explaining why the permissions are needed; called before the explanation
         * is shown.
         */
        default void onRationale() {
        }
    }

    public static void requestPermissions(Activity activity, PermissionCallback callback, String... permissions) {
        requestPermissions(activity, null, callback, permissions);
    }

    public static void request(Activity activity, String rationale, PermissionCallback callback, String... permissions) {
        requestPermissions(activity, rationale, callback, permissions);
    }

    public static void requestPermission(Context context, String rationale, PermissionCallback callback, String... permissions) {
        requestPermissions(context, rationale, callback, permissions);
    }

    public static void requestPermissions(Context context, String rationale, PermissionCallback callback, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onAlreadyGranted();
            return;
        }
        if (!(context instanceof Activity) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Without an activity nothing can be asked; before 6.0 a missing permission cannot be
            // granted at run time either.
            callback.onDenied(missing);
            return;
        }
        Activity activity = (Activity) context;
        String[] request = missing.toArray(new String[0]);
        boolean explain = false;
        for (String permission : request) {
            explain |= activity.shouldShowRequestPermissionRationale(permission);
        }
        if (explain && !TextUtils.isEmpty(rationale)) {
            callback.onRationale();
            new AlertDialog.Builder(activity)
                    .setMessage(rationale)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> ask(activity, request, callback))
                    .show();
        } else {
            if (explain) callback.onRationale();
            ask(activity, request, callback);
        }
    }

    private static void ask(Activity activity, String[] permissions, PermissionCallback callback) {
        FragmentManager fm = activity.getFragmentManager();
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions;
        fragment.callback = callback;
        fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
        fm.executePendingTransactions();
        fragment.requestPermissions(permissions, REQUEST_CODE);
    }

    /**
     * Hidden fragment that receives the answer to the system dialog and removes itself.
     */
    public static class RequestFragment extends Fragment {
        String[] permissions;
        PermissionCallback callback;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || callback == null) return;
            List<String> denied = new ArrayList<>();
            List<String> permanent = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) continue;
                denied.add(permissions[i]);
                if (!shouldShowRequestPermissionRationale(permissions[i])) {
                    permanent.add(permissions[i]);
                }
            }
            PermissionCallback cb = callback;
            callback = null;
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (permissions.length == 0) {
                // The request was interrupted; nothing was answered.
                cb.onDenied(new ArrayList<>(java.util.Arrays.asList(this.permissions)));
            } else if (denied.isEmpty()) {
                cb.onGranted();
            } else if (!permanent.isEmpty()) {
                cb.onPermanentlyDenied(denied);
            } else {
                cb.onDenied(denied);
            }
        }
    }
}

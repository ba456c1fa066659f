package com.solvovio.client.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Uris for app files. Those handed to other apps (camera output, crop, package installer) go
 * through the manifest's FileProvider from Android 7 on; those shown inside the app are plain
 * file Uris.
 */
public class FileUriUtils {

    public static final String AUTHORITY = "com.fewa.xhea.fileProvider";

    public static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, AUTHORITY, file);
        }
        return Uri.fromFile(file);
    }

    public static Uri getFileUri(Context context, File file) {
        return Uri.fromFile(file);
    }
}

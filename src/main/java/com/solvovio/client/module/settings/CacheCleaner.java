package com.solvovio.client.module.settings;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Empties the app's cache folders: the internal cache dir, the external cache dir when external
 * storage is mounted, and any further folders the caller names. The folders themselves stay.
 */
public class CacheCleaner {

    public void clean(Context context, String[] extraDirs) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
        if (extraDirs != null) {
            for (String dir : extraDirs) {
                deleteContents(new File(dir));
            }
        }
    }

    private void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }
}

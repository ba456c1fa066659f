/*
 * Lazily reads and caches the app's version name and a language code that is either "zh" or "en",
 * both taken from the context that CacheUtils supplies.
 */
package com.solvovio.client.utils;

import android.content.pm.PackageManager;

/**
 * App信息相关
 */

public class AppInfo {
    static String versionName;

    public static String getVersionName() {
        if (versionName != null) return versionName;
        try {
            versionName = CacheUtils.getContext().getPackageManager().getPackageInfo(CacheUtils.getContext().getPackageName(), 0).versionName;
            // Removes "-dev" and "-debug" wherever they occur, so "1.2.0-debug" becomes "1.2.0".
            // If the package lookup fails, versionName stays null and the next call tries again.
            versionName = versionName.replaceAll("-dev", "").replaceAll("-debug", "");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static String language;

    public static String getLanguage() {
        if (language == null) {
            initLanguage();
        }
        return language;
    }

    public static void initLanguage() {
        // Any device language that does not end in "zh" falls back to "en". Calling initLanguage
        // again overwrites the cached value.
        if (CacheUtils.getContext().getResources().getConfiguration().locale.getLanguage().endsWith("zh")) {
            language = "zh";
        } else {
            language = "en";
        }
    }

}

/*
 * Supplies cache locations. createCache builds a 50 MB OkHttp cache under the app cache directory.
 * getNetCacheDir returns a netCache folder under the files directory, creating it when absent;
 * ApiClient gives that folder to RxCache.
 */
package com.solvovio.client.network;

import com.solvovio.client.utils.CacheUtils;

import java.io.File;

public class CacheHelper {
    private static final int CACHE_SIZE = 50 * 1024 * 1024;

    public static okhttp3.Cache createCache() {
        return new okhttp3.Cache(
                new File(CacheUtils.getContext()
                        .getCacheDir()
                        .getAbsolutePath() + File.separator + "data/NetCache"), CACHE_SIZE);
    }

    public static File getNetCacheDir() {
        File netCacheDir = new File(CacheUtils.getContext().getFilesDir() + "/netCache");
        if (!netCacheDir.isDirectory()) {
            netCacheDir.mkdirs();
        }
        return netCacheDir;
    }
}

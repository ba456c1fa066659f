/*
 * Rewrites OkHttp cache headers around each call, based on CacheUtils.shouldEvict(): when it is
 * false, the request is forced to the cache and the response is marked usable while stale; when it
 * is true, the request passes unchanged and the response gets max-age zero.
 */
package com.solvovio.client.network;

import com.solvovio.client.utils.CacheUtils;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CacheInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!CacheUtils.shouldEvict()) {
            // With FORCE_CACHE, OkHttp serves only cached entries, and returns a 504 rather than
            // going to the network.
            request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
        }
        Response response = chain.proceed(request);
        // The flag is read again after the call, so this branch follows its value at that moment.
        if (CacheUtils.shouldEvict()) {
            response = response
                    .newBuilder()
                    .header("Cache-Control", "public, max-age=" + 0)
                    .removeHeader("Pragma")
                    .build();
        } else {
            // 28 days, in seconds
            response = response
                    .newBuilder()
                    .header("Cache-Control", "public, only-if-cached, max-stale=" + 2419200)
                    .removeHeader("Pragma")
                    .build();
        }
        return response;
    }
}

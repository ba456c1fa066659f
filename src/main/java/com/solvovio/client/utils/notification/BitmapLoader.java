package com.solvovio.client.utils.notification;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;

import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Cover pictures for the player notification. A loaded picture is kept in a small memory cache
 * and returned at once; one that is not cached yet is fetched in the background and null is
 * returned, so the caller shows its fallback until the next update.
 */
public class BitmapLoader {

    private static final int COVER_SIZE = 256;
    private static final BitmapLoader INSTANCE = new BitmapLoader();

    private final LruCache<String, Bitmap> cache = new LruCache<>(8);
    private final OkHttpClient client = new OkHttpClient();

    public static BitmapLoader getInstance() {
        return INSTANCE;
    }

    private BitmapLoader() {
    }

    public Bitmap loadBitmap(String url) {
        if (TextUtils.isEmpty(url)) return null;
        Bitmap cached = cache.get(url);
        if (cached != null) return cached;
        new Thread(() -> fetch(url), "cover-loader").start();
        return null;
    }

    private void fetch(String url) {
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) return;
            try (InputStream in = body.byteStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    cache.put(url, Bitmap.createScaledBitmap(bitmap, COVER_SIZE, COVER_SIZE, true));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

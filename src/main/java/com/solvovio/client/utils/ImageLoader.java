package com.solvovio.client.utils;

import android.content.Context;
import android.text.TextUtils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

/**
 * Picasso requests for server images and local files. A path starting with "/" is loaded as a
 * local file; an empty address gives a request that shows the placeholder. The variants differ
 * only in their placeholder and scaling.
 */
public class ImageLoader {

    private static RequestCreator request(Context context, String path) {
        Picasso picasso = Picasso.with(context);
        if (TextUtils.isEmpty(path)) {
            return picasso.load((String) null);
        }
        if (path.startsWith("/")) {
            return picasso.load(new File(path));
        }
        return picasso.load(path);
    }

    public static RequestCreator load(Context context, String path) {
        return request(context, path);
    }

    public static RequestCreator loadPlain(Context context, String path) {
        return request(context, path);
    }

    public static RequestCreator loadUrl(Context context, String path) {
        return request(context, path);
    }

    public static RequestCreator loadImage(Context context, String path) {
        return request(context, path).placeholder(android.R.color.darker_gray).error(android.R.color.darker_gray);
    }

    public static RequestCreator loadThumb(Context context, String path) {
        return loadImage(context, path);
    }

    public static RequestCreator loadBanner(Context context, String path) {
        return loadImage(context, path);
    }

    public static RequestCreator loadAvatar(Context context, String path) {
        return request(context, path).placeholder(android.R.color.darker_gray).error(android.R.color.darker_gray);
    }

    public static RequestCreator loadCircle(Context context, String path) {
        return loadAvatar(context, path);
    }
}

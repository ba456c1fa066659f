package com.solvovio.client.utils;

import android.content.Context;
import android.text.TextUtils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

/**
 * Picasso requests for server images and local files. A path starting with "/" is loaded as a
 * local file; an empty address gives a request that shows the placeholder. load sets no
 * placeholder; loadImage shows grey while loading and on error. Callers add any transform.
 */
public class ImageLoader {

    public static RequestCreator load(Context context, String path) {
        Picasso picasso = Picasso.with(context);
        if (TextUtils.isEmpty(path)) {
            return picasso.load((String) null);
        }
        if (path.startsWith("/")) {
            return picasso.load(new File(path));
        }
        return picasso.load(path);
    }

    public static RequestCreator loadImage(Context context, String path) {
        return load(context, path).placeholder(android.R.color.darker_gray).error(android.R.color.darker_gray);
    }
}

// Stand-in for Umeng share SDK (com.umeng.socialize share-core/share-wx, not served; WeChat/QQ/Weibo apps): an image to share: a bitmap, an app resource, a file or a URL.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class UMImage extends BaseMediaObject {

    private final Object source;

    public UMImage(Context context, Bitmap bitmap) {
        this.source = bitmap;
    }

    public UMImage(Context context, int resourceId) {
        this.source = resourceId;
    }

    public UMImage(Context context, File file) {
        this.source = file;
    }

    public UMImage(Context context, String url) {
        this.source = url;
    }

    /** An image needs something to show: a bitmap, a resource id, an existing file or a URL. */
    boolean isValid() {
        if (source instanceof File) {
            return ((File) source).exists();
        }
        if (source instanceof String) {
            return !((String) source).isEmpty();
        }
        return source != null;
    }
}

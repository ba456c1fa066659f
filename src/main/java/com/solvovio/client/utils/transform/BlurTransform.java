package com.solvovio.client.utils.transform;

import android.content.Context;
import android.graphics.Bitmap;

import com.solvovio.client.utils.BitmapUtils;
import com.squareup.picasso.Transformation;

/**
 * Blurs the image for backgrounds. The radius is in pixels of the image as Picasso delivers it,
 * capped at 100.
 */
public class BlurTransform implements Transformation {

    private final int radius;

    public BlurTransform(Context context, int radius) {
        this.radius = Math.max(0, Math.min(radius, 100));
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap out = BitmapUtils.blur(source, radius);
        source.recycle();
        return out;
    }

    @Override
    public String key() {
        return "blur(" + radius + ")";
    }
}

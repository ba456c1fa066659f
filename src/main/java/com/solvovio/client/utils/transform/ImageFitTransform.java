package com.solvovio.client.utils.transform;

import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Fits photos into the 156dp-wide photo-album cards at a 4:3 ratio: the image is scaled to the
 * card width and, if taller than the card, cut to the card height around its centre.
 * getTargetHeight gives that card height in pixels for Picasso's resize.
 */
public class ImageFitTransform implements Transformation {

    private static final int CARD_WIDTH_DP = 156;

    private final int targetWidth;
    private final int targetHeight;

    public ImageFitTransform(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        targetWidth = (int) (CARD_WIDTH_DP * density + 0.5f);
        targetHeight = targetWidth * 3 / 4;
    }

    public int getTargetHeight() {
        return targetHeight;
    }

    public int getHeight() {
        return targetHeight;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int scaledHeight = Math.max(1, Math.round(source.getHeight() * (targetWidth / (float) source.getWidth())));
        Bitmap scaled = Bitmap.createScaledBitmap(source, targetWidth, scaledHeight, true);
        Bitmap out = scaled;
        if (scaledHeight > targetHeight) {
            out = Bitmap.createBitmap(scaled, 0, (scaledHeight - targetHeight) / 2, targetWidth, targetHeight);
            if (out != scaled) scaled.recycle();
        }
        if (out != source) source.recycle();
        return out;
    }

    @Override
    public String key() {
        return "fit(" + targetWidth + "x" + targetHeight + ")";
    }
}

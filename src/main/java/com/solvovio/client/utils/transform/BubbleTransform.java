package com.solvovio.client.utils.transform;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import com.squareup.picasso.Transformation;

/**
 * Cuts a chat image to the shape of a bubble picture: the bubble, stretched to the image size, is
 * used as an alpha mask.
 */
public class BubbleTransform implements Transformation {

    private final Bitmap mask;

    public BubbleTransform(Bitmap mask) {
        this.mask = mask;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int w = source.getWidth();
        int h = source.getHeight();
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawBitmap(mask, null, new Rect(0, 0, w, h), paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, 0, 0, paint);
        source.recycle();
        return out;
    }

    @Override
    public String key() {
        return "bubble(" + System.identityHashCode(mask) + ")";
    }
}

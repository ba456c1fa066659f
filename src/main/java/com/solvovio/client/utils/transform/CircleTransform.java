/*
 * Picasso transformation that centre-crops the source to a square and draws it through a clamped
 * bitmap shader as a circle of radius size/2. The result is a new ARGB_8888 bitmap whose corners
 * outside the circle stay transparent.
 */
package com.solvovio.client.utils.transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Crops the centre square and cuts it to a circle.
 */
public class CircleTransform implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
        // Recycled only if a new bitmap was made, since createBitmap can return the source
        // unchanged when it is already square.
        if (squared != source) source.recycle();

        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        squared.recycle();
        return out;
    }

    @Override
    public String key() {
        // A fixed key, since the result depends on nothing but the source.
        return "circle";
    }
}

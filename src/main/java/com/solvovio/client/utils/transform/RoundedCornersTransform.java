/*
 * Picasso transformation that draws the source through a bitmap shader into a rounded-rectangle
 * path of the same size. Chosen corners get radius r and the others stay square. key includes the
 * radius and all four flags, so each combination is cached separately.
 */
package com.solvovio.client.utils.transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Rounds the corners with a radius in pixels: all four, or only those chosen (top-left,
 * top-right, bottom-right, bottom-left). The no-argument form uses 10 px.
 */
public class RoundedCornersTransform implements Transformation {

    private final float radius;
    private final boolean topLeft, topRight, bottomRight, bottomLeft;

    public RoundedCornersTransform() {
        this(10);
    }

    public RoundedCornersTransform(int radius) {
        this(true, true, true, true, radius);
    }

    public RoundedCornersTransform(boolean topLeft, boolean topRight, boolean bottomRight, boolean bottomLeft, int radius) {
        this.radius = radius;
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
        this.bottomLeft = bottomLeft;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int w = source.getWidth();
        int h = source.getHeight();
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The radius is capped at half the shorter side so opposite corners never overlap: a
        // radius of 10 on a 12x40 image becomes 6.
        float r = Math.min(radius, Math.min(w, h) / 2f);
        // addRoundRect takes eight values, an x and a y radius per corner, clockwise from
        // top-left. An unchosen corner gets 0 and stays square.
        float[] radii = {
                topLeft ? r : 0, topLeft ? r : 0,
                topRight ? r : 0, topRight ? r : 0,
                bottomRight ? r : 0, bottomRight ? r : 0,
                bottomLeft ? r : 0, bottomLeft ? r : 0};
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, w, h), radii, Path.Direction.CW);
        canvas.drawPath(path, paint);
        source.recycle();
        return out;
    }

    @Override
    public String key() {
        // The flags are joined with no separator and the radius is a float, e.g.
        // rounded(10.0,truetruefalsefalse).
        return "rounded(" + radius + "," + topLeft + topRight + bottomRight + bottomLeft + ")";
    }
}

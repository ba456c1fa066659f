/*
 * Picasso transformation that centre-crops the source to a square, paints it as a circle through a
 * bitmap shader, and strokes a ring of borderColor on top. key carries both settings, so each
 * colour and width combination is cached apart.
 */
package com.solvovio.client.utils.transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Circle-cropped avatar with a ring of the given colour and width in pixels around it. The
 * no-argument form draws a white ring 4 px wide.
 */
public class BorderTransformation implements Transformation {

    private final int borderColor;
    private final int borderWidth;

    public BorderTransformation() {
        this(Color.WHITE, 4);
    }

    public BorderTransformation(int borderColor, int borderWidth) {
        this.borderColor = borderColor;
        this.borderWidth = borderWidth;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // Centre crop: for a 300x200 source, size is 200, x is 50 and y is 0.
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
        // createBitmap can return the source itself when the square is the whole image, so the
        // source is recycled only when a new bitmap came back.
        if (squared != source) source.recycle();

        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        float r = size / 2f;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Image and ring share the radius r - borderWidth/2 because a stroke is centred on its
        // path. For size 200 and width 4, the ring covers radii 96 to 100, so its outer edge meets
        // the bitmap edge instead of being clipped.
        canvas.drawCircle(r, r, r - borderWidth / 2f, paint);

        Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
        border.setStyle(Paint.Style.STROKE);
        border.setColor(borderColor);
        border.setStrokeWidth(borderWidth);
        canvas.drawCircle(r, r, r - borderWidth / 2f, border);
        // Once drawn into out, the square copy is no longer needed; only out goes back to Picasso.
        squared.recycle();
        return out;
    }

    @Override
    public String key() {
        return "border(" + borderColor + "," + borderWidth + ")";
    }
}

package com.solvovio.client.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.view.PixelCopy;
import android.view.SurfaceView;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The surface a video player draws on, able to hand back the frame it shows.
 */
public class MySurfaceView extends SurfaceView {

    public MySurfaceView(Context context) {
        super(context);
    }

    public MySurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A copy of the frame on the surface (from Android 7 on, through PixelCopy, waiting at most
     * half a second); where that cannot be read, what the view itself draws. Null before layout.
     */
    public Bitmap takeScreen() {
        if (getWidth() <= 0 || getHeight() <= 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && getHolder().getSurface().isValid()) {
            HandlerThread thread = new HandlerThread("surface-copy");
            thread.start();
            CountDownLatch done = new CountDownLatch(1);
            final int[] result = {PixelCopy.ERROR_UNKNOWN};
            try {
                PixelCopy.request(this, bitmap, copyResult -> {
                    result[0] = copyResult;
                    done.countDown();
                }, new Handler(thread.getLooper()));
                done.await(500, TimeUnit.MILLISECONDS);
            } catch (InterruptedException | IllegalArgumentException e) {
                Thread.currentThread().interrupt();
            } finally {
                thread.quitSafely();
            }
            if (result[0] == PixelCopy.SUCCESS) return bitmap;
        }
        draw(new Canvas(bitmap));
        return bitmap;
    }
}

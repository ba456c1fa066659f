// Stand-in for LargeImageView 1.x (com.shizhefei, not served by the registry): shows a large image fitted to the view's width, decoding only the visible part at the needed resolution; drag to scroll, pinch or double tap to zoom.
package com.shizhefei.view.largeimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.OverScroller;

import com.shizhefei.view.largeimage.factory.BitmapDecoderFactory;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LargeImageView extends View {
    private static final String TAG = "LargeImageView";
    private static final float MAX_SCALE = 4f;
    private static final ExecutorService DECODER = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, TAG);
        thread.setDaemon(true);
        return thread;
    });

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final OverScroller scroller;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;

    private Drawable drawable;
    private BitmapRegionDecoder decoder;
    private int imageWidth;
    private int imageHeight;
    /** Bumped on each setImage and each detail request, so stale decodes are dropped. */
    private int generation;

    /** The whole image at a low resolution, shown until the detail for the view arrives. */
    private Bitmap thumbnail;
    private Bitmap detail;
    private final Rect detailRegion = new Rect();
    private int detailSample;
    private boolean detailPending;

    /** 1 fits the image's width to the view. */
    private float scale = 1f;
    private float scrollXF;
    private float scrollYF;

    public LargeImageView(Context context) {
        this(context, null);
    }

    public LargeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LargeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                scrollContentBy(distanceX, distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                scroller.fling((int) scrollXF, (int) scrollYF, (int) -velocityX, (int) -velocityY,
                        0, (int) maxScrollX(), 0, (int) maxScrollY());
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoomTo(scale < 2f ? 2f : 1f, e.getX(), e.getY());
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public void setImage(Drawable drawable) {
        release();
        this.drawable = drawable;
        if (drawable != null) {
            imageWidth = drawable.getIntrinsicWidth();
            imageHeight = drawable.getIntrinsicHeight();
        }
        resetPosition();
    }

    public void setImage(BitmapDecoderFactory factory) {
        release();
        final int current = generation;
        DECODER.execute(() -> {
            BitmapRegionDecoder made;
            try {
                made = factory.made();
            } catch (IOException | RuntimeException e) {
                Log.e(TAG, "cannot open image", e);
                return;
            }
            int width = made.getWidth();
            int height = made.getHeight();
            // The preview is about a quarter of a typical screen width.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleFor(width, 270);
            Bitmap preview = made.decodeRegion(new Rect(0, 0, width, height), options);
            mainHandler.post(() -> {
                if (current != generation) {
                    made.recycle();
                    return;
                }
                decoder = made;
                imageWidth = width;
                imageHeight = height;
                thumbnail = preview;
                resetPosition();
            });
        });
    }

    private void release() {
        generation++;
        scroller.forceFinished(true);
        if (decoder != null) {
            final BitmapRegionDecoder old = decoder;
            DECODER.execute(old::recycle);
        }
        decoder = null;
        drawable = null;
        thumbnail = null;
        detail = null;
        detailPending = false;
        imageWidth = 0;
        imageHeight = 0;
    }

    private void resetPosition() {
        scale = 1f;
        scrollXF = 0;
        scrollYF = 0;
        invalidate();
    }

    /** Screen pixels per image pixel. */
    private float pixelScale() {
        int viewWidth = getWidth();
        if (imageWidth <= 0 || viewWidth <= 0) {
            return 0;
        }
        return viewWidth * scale / imageWidth;
    }

    private float contentWidth() {
        return imageWidth * pixelScale();
    }

    private float contentHeight() {
        return imageHeight * pixelScale();
    }

    private float maxScrollX() {
        return Math.max(0, contentWidth() - getWidth());
    }

    private float maxScrollY() {
        return Math.max(0, contentHeight() - getHeight());
    }

    private void scrollContentBy(float dx, float dy) {
        scrollXF = clamp(scrollXF + dx, 0, maxScrollX());
        scrollYF = clamp(scrollYF + dy, 0, maxScrollY());
        invalidate();
    }

    private void zoomTo(float newScale, float focusX, float focusY) {
        newScale = clamp(newScale, 1f, MAX_SCALE);
        float ratio = newScale / scale;
        float contentX = scrollXF + focusX;
        float contentY = scrollYF + focusY;
        scale = newScale;
        scrollXF = clamp(contentX * ratio - focusX, 0, maxScrollX());
        scrollYF = clamp(contentY * ratio - focusY, 0, maxScrollY());
        invalidate();
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    private static int sampleFor(int imagePixels, int screenPixels) {
        int sample = 1;
        while (screenPixels > 0 && imagePixels / (sample * 2) >= screenPixels) {
            sample *= 2;
        }
        return sample;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (imageWidth <= 0) {
            return super.onTouchEvent(event);
        }
        boolean handled = scaleDetector.onTouchEvent(event);
        handled |= gestureDetector.onTouchEvent(event);
        return handled || super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollXF = clamp(scroller.getCurrX(), 0, maxScrollX());
            scrollYF = clamp(scroller.getCurrY(), 0, maxScrollY());
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        scrollXF = clamp(scrollXF, 0, maxScrollX());
        scrollYF = clamp(scrollYF, 0, maxScrollY());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float pixelScale = pixelScale();
        if (pixelScale <= 0) {
            return;
        }
        // A short image is centred vertically.
        float offsetY = contentHeight() < getHeight() ? (getHeight() - contentHeight()) / 2 : 0;
        canvas.save();
        canvas.translate(-scrollXF, offsetY - scrollYF);
        if (drawable != null) {
            drawable.setBounds(0, 0, (int) contentWidth(), (int) contentHeight());
            drawable.draw(canvas);
            canvas.restore();
            return;
        }
        RectF content = new RectF(0, 0, contentWidth(), contentHeight());
        if (thumbnail != null) {
            canvas.drawBitmap(thumbnail, null, content, paint);
        }
        Rect visible = visibleRegion(pixelScale, offsetY);
        int sample = sampleFor(imageWidth, (int) contentWidth());
        if (detail != null && detailSample == sample && detailRegion.contains(visible)) {
            RectF dst = new RectF(detailRegion.left * pixelScale, detailRegion.top * pixelScale,
                    detailRegion.right * pixelScale, detailRegion.bottom * pixelScale);
            canvas.drawBitmap(detail, null, dst, paint);
        } else if (!visible.isEmpty()) {
            if (detail != null && detailSample == sample && Rect.intersects(detailRegion, visible)) {
                RectF dst = new RectF(detailRegion.left * pixelScale, detailRegion.top * pixelScale,
                        detailRegion.right * pixelScale, detailRegion.bottom * pixelScale);
                canvas.drawBitmap(detail, null, dst, paint);
            }
            requestDetail(visible, sample);
        }
        canvas.restore();
    }

    /** The part of the image, in image pixels, that the view shows now. */
    private Rect visibleRegion(float pixelScale, float offsetY) {
        int left = (int) Math.floor(scrollXF / pixelScale);
        int top = (int) Math.floor((scrollYF - offsetY) / pixelScale);
        int right = (int) Math.ceil((scrollXF + getWidth()) / pixelScale);
        int bottom = (int) Math.ceil((scrollYF - offsetY + getHeight()) / pixelScale);
        Rect rect = new Rect(Math.max(0, left), Math.max(0, top), Math.min(imageWidth, right), Math.min(imageHeight, bottom));
        if (rect.right <= rect.left || rect.bottom <= rect.top) {
            rect.setEmpty();
        }
        return rect;
    }

    private void requestDetail(Rect visible, int sample) {
        if (decoder == null || detailPending) {
            return;
        }
        detailPending = true;
        // Half a screen extra on each side, so small scrolls need no new decode.
        Rect region = new Rect(visible);
        region.inset(-visible.width() / 2, -visible.height() / 2);
        if (!region.intersect(0, 0, imageWidth, imageHeight)) {
            detailPending = false;
            return;
        }
        final BitmapRegionDecoder source = decoder;
        final int current = generation;
        DECODER.execute(() -> {
            Bitmap bitmap = null;
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = sample;
                bitmap = source.decodeRegion(region, options);
            } catch (RuntimeException e) {
                Log.e(TAG, "cannot decode " + region, e);
            }
            final Bitmap decoded = bitmap;
            mainHandler.post(() -> {
                if (current != generation) {
                    return;
                }
                detailPending = false;
                if (decoded != null) {
                    detail = decoded;
                    detailRegion.set(region);
                    detailSample = sample;
                    invalidate();
                }
            });
        });
    }
}

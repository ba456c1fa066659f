// Stand-in for AndroidPdfViewer (fork; not served by the registry): shows a PDF's pages one after another, read and drawn with pdfbox-android, and reports load, page errors, scrolling and the fork's move distance.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.util.LruCache;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnMoveDistanceListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PDFView extends View {
    private static final String TAG = PDFView.class.getSimpleName();

    /** The document is read and its pages drawn one at a time, on this one thread. */
    private final ExecutorService renderThread = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, TAG);
        thread.setDaemon(true);
        return thread;
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint pagePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint blankPaint = new Paint();
    private final OverScroller scroller;
    private final GestureDetector gestureDetector;
    private final LruCache<Integer, Bitmap> pageCache;
    private final Set<Integer> pendingPages = new HashSet<>();

    private PDDocument document;
    private PDFRenderer renderer;
    /** Bumped for every document, so work for an older one is dropped. */
    private int generation;

    /** Page sizes in PDF points. */
    private float[] pageWidths = new float[0];
    private float[] pageHeights = new float[0];
    private int pageCount;

    private boolean swipeEnabled = true;
    private boolean swipeVertical = true;
    private int spacingPx;
    /** The document's offsets: 0 at its start, negative as it moves on. */
    private float currentXOffset;
    private float currentYOffset;

    private OnLoadCompleteListener onLoadCompleteListener;
    private OnPageErrorListener onPageErrorListener;
    private OnPageScrollListener onPageScrollListener;
    private OnMoveDistanceListener onMoveDistanceListener;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
        blankPaint.setColor(Color.WHITE);
        scroller = new OverScroller(context);
        long maxMemory = Runtime.getRuntime().maxMemory() / 8;
        pageCache = new LruCache<Integer, Bitmap>((int) Math.min(Integer.MAX_VALUE, maxMemory)) {
            @Override
            protected int sizeOf(Integer key, Bitmap value) {
                return value.getByteCount();
            }
        };
        // Only scrolling and flinging are handled in this stub, while the library's view also
        // zooms with pinch and double tap.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                return swipeEnabled;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!swipeEnabled) {
                    return false;
                }
                moveTo(currentXOffset - distanceX, currentYOffset - distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (!swipeEnabled) {
                    return false;
                }
                int minX = (int) -maxScrollX();
                int minY = (int) -maxScrollY();
                scroller.fling((int) currentXOffset, (int) currentYOffset, (int) velocityX, (int) velocityY,
                        minX, 0, minY, 0);
                postInvalidateOnAnimation();
                return true;
            }
        });
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream);
    }

    public void setSwipeEnabled(boolean enableSwipe) {
        this.swipeEnabled = enableSwipe;
        if (!enableSwipe) {
            scroller.forceFinished(true);
        }
    }

    public void jumpTo(int page, boolean withAnimation) {
        if (pageCount == 0) {
            return;
        }
        page = Math.max(0, Math.min(pageCount - 1, page));
        float target = -pageStart(page);
        float targetX = swipeVertical ? currentXOffset : target;
        float targetY = swipeVertical ? target : currentYOffset;
        scroller.forceFinished(true);
        if (withAnimation) {
            scroller.startScroll((int) currentXOffset, (int) currentYOffset,
                    (int) (targetX - currentXOffset), (int) (targetY - currentYOffset), 400);
            postInvalidateOnAnimation();
        } else {
            moveTo(targetX, targetY);
        }
    }

    public class Configurator {
        private final InputStream stream;
        private boolean enableSwipe = true;
        private int defaultPage = 0;
        private boolean swipeHorizontal = false;
        private int spacing = 0;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnPageErrorListener onPageErrorListener;
        private OnPageScrollListener onPageScrollListener;
        private OnMoveDistanceListener onMoveDistanceListener;

        private Configurator(InputStream stream) {
            this.stream = stream;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            this.enableSwipe = enableSwipe;
            return this;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            this.swipeHorizontal = swipeHorizontal;
            return this;
        }

        public Configurator onMoveDistance(OnMoveDistanceListener onMoveDistanceListener) {
            this.onMoveDistanceListener = onMoveDistanceListener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
            this.onLoadCompleteListener = onLoadCompleteListener;
            return this;
        }

        public Configurator onPageScroll(OnPageScrollListener onPageScrollListener) {
            this.onPageScrollListener = onPageScrollListener;
            return this;
        }

        /** The gap between pages, in dp. */
        public Configurator spacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        public Configurator onPageError(OnPageErrorListener onPageErrorListener) {
            this.onPageErrorListener = onPageErrorListener;
            return this;
        }

        /** Reads the stream and opens the document off the main thread; the listeners hear on the main thread. */
        public void load() {
            mainHandler.post(() -> start(this));
        }
    }

    private void start(Configurator configurator) {
        recycle();
        final int current = generation;
        onLoadCompleteListener = configurator.onLoadCompleteListener;
        onPageErrorListener = configurator.onPageErrorListener;
        onPageScrollListener = configurator.onPageScrollListener;
        onMoveDistanceListener = configurator.onMoveDistanceListener;
        swipeEnabled = configurator.enableSwipe;
        swipeVertical = !configurator.swipeHorizontal;
        spacingPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, configurator.spacing,
                getResources().getDisplayMetrics());
        final Context context = getContext().getApplicationContext();
        renderThread.execute(() -> {
            PDDocument opened = null;
            try (InputStream in = configurator.stream) {
                PDFBoxResourceLoader.init(context);
                opened = PDDocument.load(in);
                int count = opened.getNumberOfPages();
                float[] widths = new float[count];
                float[] heights = new float[count];
                for (int i = 0; i < count; i++) {
                    PDRectangle box = opened.getPage(i).getCropBox();
                    widths[i] = box.getWidth();
                    heights[i] = box.getHeight();
                }
                final PDDocument loaded = opened;
                mainHandler.post(() -> {
                    if (current != generation) {
                        renderThread.execute(() -> close(loaded));
                        return;
                    }
                    document = loaded;
                    renderer = new PDFRenderer(loaded);
                    pageCount = count;
                    pageWidths = widths;
                    pageHeights = heights;
                    if (onLoadCompleteListener != null) {
                        onLoadCompleteListener.loadComplete(count);
                    }
                    jumpTo(configurator.defaultPage, false);
                    invalidate();
                });
            } catch (IOException | RuntimeException | LinkageError e) {
                Log.e(TAG, "load pdf error", e);
                close(opened);
                // This stub reports a failure to open the document to the page error listener as
                // page 0, and always logs it first. The library sends a load failure to its
                // separate error listener and logs it only when no such listener is set.
                mainHandler.post(() -> {
                    if (current == generation && onPageErrorListener != null) {
                        onPageErrorListener.onPageError(0, e);
                    }
                });
            }
        });
    }

    private static void close(PDDocument document) {
        if (document != null) {
            try {
                document.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void recycle() {
        generation++;
        scroller.forceFinished(true);
        final PDDocument oldDocument = document;
        if (oldDocument != null) {
            renderThread.execute(() -> close(oldDocument));
        }
        document = null;
        renderer = null;
        pageCount = 0;
        pageWidths = new float[0];
        pageHeights = new float[0];
        pageCache.evictAll();
        pendingPages.clear();
        currentXOffset = 0;
        currentYOffset = 0;
    }

    @Override
    protected void onDetachedFromWindow() {
        recycle();
        super.onDetachedFromWindow();
    }

    /** View pixels per PDF point for a page: pages fill the view's width, or its height when they run sideways. */
    private float pageScale(int page) {
        if (swipeVertical) {
            return pageWidths[page] > 0 ? getWidth() / pageWidths[page] : 0;
        }
        return pageHeights[page] > 0 ? getHeight() / pageHeights[page] : 0;
    }

    /** A page's length along the scrolling direction, in view pixels. */
    private float pageLength(int page) {
        return (swipeVertical ? pageHeights[page] : pageWidths[page]) * pageScale(page);
    }

    private float pageStart(int page) {
        float start = 0;
        for (int i = 0; i < page; i++) {
            start += pageLength(i) + spacingPx;
        }
        return start;
    }

    private float documentLength() {
        return pageCount == 0 ? 0 : pageStart(pageCount - 1) + pageLength(pageCount - 1);
    }

    private float maxScrollX() {
        return swipeVertical ? 0 : Math.max(0, documentLength() - getWidth());
    }

    private float maxScrollY() {
        return swipeVertical ? Math.max(0, documentLength() - getHeight()) : 0;
    }

    private void moveTo(float offsetX, float offsetY) {
        offsetX = Math.max(-maxScrollX(), Math.min(0, offsetX));
        offsetY = Math.max(-maxScrollY(), Math.min(0, offsetY));
        boolean moved = offsetX != currentXOffset || offsetY != currentYOffset;
        currentXOffset = offsetX;
        currentYOffset = offsetY;
        invalidate();
        if (!moved || pageCount == 0) {
            return;
        }
        if (onMoveDistanceListener != null) {
            onMoveDistanceListener.onMoveDistance(currentXOffset, currentYOffset);
        }
        if (onPageScrollListener != null) {
            float max = swipeVertical ? maxScrollY() : maxScrollX();
            float scrolled = swipeVertical ? -currentYOffset : -currentXOffset;
            onPageScrollListener.onPageScrolled(currentPage(), max > 0 ? scrolled / max : 0);
        }
    }

    /** The page under the middle of the view. */
    private int currentPage() {
        float middle = (swipeVertical ? -currentYOffset + getHeight() / 2f : -currentXOffset + getWidth() / 2f);
        for (int i = 0; i < pageCount; i++) {
            if (middle < pageStart(i) + pageLength(i) + spacingPx) {
                return i;
            }
        }
        return Math.max(0, pageCount - 1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pageCount == 0) {
            return super.onTouchEvent(event);
        }
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            moveTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        pageCache.evictAll();
        moveTo(currentXOffset, currentYOffset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pageCount == 0 || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float viewLength = swipeVertical ? getHeight() : getWidth();
        float offset = swipeVertical ? -currentYOffset : -currentXOffset;
        float start = 0;
        for (int page = 0; page < pageCount; page++) {
            float length = pageLength(page);
            if (start + length >= offset && start <= offset + viewLength) {
                float scale = pageScale(page);
                float width = pageWidths[page] * scale;
                float height = pageHeights[page] * scale;
                RectF dst = swipeVertical
                        ? new RectF(currentXOffset, start - offset, currentXOffset + width, start - offset + height)
                        : new RectF(start - offset, currentYOffset, start - offset + width, currentYOffset + height);
                Bitmap bitmap = pageCache.get(page);
                if (bitmap != null) {
                    canvas.drawBitmap(bitmap, null, dst, pagePaint);
                } else {
                    canvas.drawRect(dst, blankPaint);
                    requestPage(page, (int) width, (int) height);
                }
            }
            start += length + spacingPx;
        }
    }

    private void requestPage(int page, int width, int height) {
        if (renderer == null || width <= 0 || height <= 0 || !pendingPages.add(page)) {
            return;
        }
        final PDFRenderer source = renderer;
        final int current = generation;
        final float scale = width / pageWidths[page];
        renderThread.execute(() -> {
            Bitmap bitmap = null;
            Throwable error = null;
            try {
                // This stub renders each page as one bitmap at the fit-to-width scale, whereas the
                // library renders pages in tiles that it caches and redraws at the current zoom.
                bitmap = source.renderImage(page, scale);
            } catch (IOException | RuntimeException | OutOfMemoryError e) {
                error = e;
            }
            final Bitmap rendered = bitmap;
            final Throwable failure = error;
            mainHandler.post(() -> {
                if (current != generation) {
                    return;
                }
                if (failure != null) {
                    // The page stays in pendingPages, so a page that cannot be drawn is not tried again.
                    if (onPageErrorListener != null) {
                        onPageErrorListener.onPageError(page, failure);
                    } else {
                        Log.e(TAG, "Cannot open page " + page, failure);
                    }
                    return;
                }
                pendingPages.remove(page);
                pageCache.put(page, rendered);
                invalidate();
            });
        });
    }
}

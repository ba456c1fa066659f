package com.solvovio.client.divider;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base for dividers drawn between RecyclerView items. A subclass decides where each divider goes
 * (getDividerBounds) and how much room it takes (setItemOffsets); this class draws it with a
 * paint, a solid colour or a drawable.
 */
public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Thickness used for a colour divider when the builder was given no size.
     */
    private static final int DEFAULT_SIZE = 2;

    protected enum DividerType {
        DRAWABLE, PAINT, COLOR
    }

    public interface PaintProvider {
        Paint dividerPaint(int position, RecyclerView parent);
    }

    public interface ColorProvider {
        int dividerColor(int position, RecyclerView parent);
    }

    public interface DrawableProvider {
        Drawable dividerDrawable(int position, RecyclerView parent);
    }

    public interface ThicknessProvider {
        int dividerSize(int position, RecyclerView parent);
    }

    protected DividerType dividerType = DividerType.DRAWABLE;
    protected PaintProvider paintProvider;
    protected ColorProvider colorProvider;
    protected DrawableProvider drawableProvider;
    protected ThicknessProvider thicknessProvider;
    protected boolean drawInsideItem;

    private Paint paint;

    protected FlexibleDividerDecoration(Builder builder) {
        if (builder.paintProvider != null) {
            dividerType = DividerType.PAINT;
            paintProvider = builder.paintProvider;
        } else if (builder.colorProvider != null) {
            dividerType = DividerType.COLOR;
            colorProvider = builder.colorProvider;
            paint = new Paint();
            thicknessProvider = builder.thicknessProvider;
            if (thicknessProvider == null) {
                thicknessProvider = new ThicknessProvider() {
                    @Override
                    public int dividerSize(int position, RecyclerView parent) {
                        return DEFAULT_SIZE;
                    }
                };
            }
        } else {
            dividerType = DividerType.DRAWABLE;
            drawableProvider = builder.drawableProvider;
            if (drawableProvider == null) {
                // Falls back to the list divider of the current theme.
                TypedArray a = builder.context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
                final Drawable divider = a.getDrawable(0);
                a.recycle();
                drawableProvider = new DrawableProvider() {
                    @Override
                    public Drawable dividerDrawable(int position, RecyclerView parent) {
                        return divider;
                    }
                };
            }
            thicknessProvider = builder.thicknessProvider;
        }
        drawInsideItem = builder.drawInsideItem;
    }

    /**
     * Returns where the divider of the item at position is drawn. Paint and colour dividers are
     * drawn as a line from (left, top) to (right, bottom), stroked to the divider size.
     */
    protected abstract Rect getDividerBounds(int position, RecyclerView parent, View child);

    /**
     * Sets the room reserved around the item at position for its divider.
     */
    protected abstract void setItemOffsets(Rect outRect, int position, RecyclerView parent);

    /**
     * Only a LinearLayoutManager (or a GridLayoutManager, which extends it) can be reversed.
     */
    protected boolean isReverseLayout(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).getReverseLayout();
        }
        return false;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Items being removed have no adapter position any more.
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            Rect bounds = getDividerBounds(position, parent, child);
            switch (dividerType) {
                case DRAWABLE:
                    Drawable drawable = drawableProvider.dividerDrawable(position, parent);
                    if (drawable != null) {
                        drawable.setBounds(bounds);
                        drawable.draw(c);
                    }
                    break;
                case PAINT:
                    Paint linePaint = paintProvider.dividerPaint(position, parent);
                    c.drawLine(bounds.left, bounds.top, bounds.right, bounds.bottom, linePaint);
                    break;
                case COLOR:
                    paint.setColor(colorProvider.dividerColor(position, parent));
                    paint.setStrokeWidth(thicknessProvider.dividerSize(position, parent));
                    c.drawLine(bounds.left, bounds.top, bounds.right, bounds.bottom, paint);
                    break;
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        setItemOffsets(outRect, position, parent);
    }

    public static class Builder<T extends Builder> {

        protected Context context;
        protected Resources resources;
        protected PaintProvider paintProvider;
        protected ColorProvider colorProvider;
        protected DrawableProvider drawableProvider;
        protected ThicknessProvider thicknessProvider;
        protected boolean drawInsideItem = false;

        public Builder(Context context) {
            this.context = context;
            this.resources = context.getResources();
        }

        /**
         * Draws every divider in the colour of the given colour resource.
         */
        @SuppressWarnings("unchecked")
        public T colorResId(int colorId) {
            final int color = ContextCompat.getColor(context, colorId);
            colorProvider = new ColorProvider() {
                @Override
                public int dividerColor(int position, RecyclerView parent) {
                    return color;
                }
            };
            return (T) this;
        }

        /**
         * Makes every divider size pixels thick.
         */
        @SuppressWarnings("unchecked")
        public T size(final int size) {
            thicknessProvider = new ThicknessProvider() {
                @Override
                public int dividerSize(int position, RecyclerView parent) {
                    return size;
                }
            };
            return (T) this;
        }

        /**
         * A paint carries its own colour and stroke width, so it cannot be combined with a colour
         * or a size.
         */
        protected void checkParams() {
            if (paintProvider != null && (colorProvider != null || thicknessProvider != null)) {
                throw new IllegalArgumentException("a divider paint cannot be combined with a colour or a size");
            }
        }
    }
}

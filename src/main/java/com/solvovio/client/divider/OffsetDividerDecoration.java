/*
 * Draws horizontal dividers between RecyclerView items, with left and right insets from a
 * SizeProvider, using the drawing and provider fields of FlexibleDividerDecoration. setItemOffsets
 * reserves a gap the size of the divider below each item, or above it when the layout is reversed.
 * getDividerBounds places the divider in that gap and adds the child's translation, so the divider
 * moves with the item. Sizes come from getDividerSize, so one of the paint, thickness or drawable
 * providers must be set. The protected constructor takes a Builder, which carries the
 * SizeProvider.
 */
package com.solvovio.client.divider;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class OffsetDividerDecoration extends FlexibleDividerDecoration {

    /**
     * Gives pixel insets for each adapter position; both methods are called every time a divider's
     * bounds are computed.
     */
    public interface SizeProvider {
        int getLeftMargin(int position, RecyclerView parent);

        int getRightMargin(int position, RecyclerView parent);
    }

    protected OffsetDividerDecoration(Builder builder) {
        super(builder);
        // Copied from the builder after super(builder), so it is fixed for the decoration's
        // lifetime.
        sizeProvider = builder.sizeProvider;
    }

    @Override
    protected Rect getDividerBounds(int childPos, RecyclerView rv, View child) {
        Rect bounds = new Rect(0, 0, 0, 0);
        float transX = ViewCompat.getTranslationX(child);
        float transY = ViewCompat.getTranslationY(child);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        // Get bounds of the divider from left to right.
        bounds.left = rv.getPaddingLeft() + sizeProvider.getLeftMargin(childPos, rv) + (int) transX;
        // Example: width 1080, no padding, margins 16 and 16, no translation gives left 16 and
        // right 1064.
        bounds.right = rv.getWidth() - rv.getPaddingRight() - sizeProvider.getRightMargin(childPos, rv) + (int) transX;
        // Get bounds of the divider from top to bottom based on divider type (drawable or others).
        int size = getDividerSize(childPos, rv);
        final boolean isReverse = isReverseLayout(rv);
        // A drawable gets a full rectangle of the divider's height, starting just past the child's
        // bottom margin, or ending at its top margin when the layout is reversed.
        if (dividerType == DividerType.DRAWABLE) {
            if (isReverse) {
                bounds.bottom = child.getTop() - params.topMargin + (int) transY;
                bounds.top = bounds.bottom - size;
            } else {
                bounds.top = child.getBottom() + params.bottomMargin + (int) transY;
                bounds.bottom = bounds.top + size;
            }
        } else {
            // Other divider types get a zero-height line in the middle of the gap. Example: size
            // 4, child bottom 200, no margin or translation gives halfSize 2, so top and bottom
            // are both 202, the centre of the gap from 200 to 204.
            final int halfSize = size / 2;
            if (isReverse) {
                bounds.top = child.getTop() - params.topMargin - halfSize + (int) transY;
            } else {
                bounds.top = child.getBottom() + params.bottomMargin + halfSize + (int) transY;
            }
            bounds.bottom = bounds.top;
        }
        // When drawn inside the item, no gap is reserved, so the divider is moved back by its size
        // so that it overlaps the item's own edge.
        if (drawInsideItem) {
            if (isReverse) {
                bounds.top += size;
                bounds.bottom += size;
            } else {
                bounds.top -= size;
                bounds.bottom -= size;
            }
        }
        return bounds;
    }

    @Override
    protected void setItemOffsets(Rect outRect, int itemPosition, RecyclerView rv) {
        if (drawInsideItem) {
            // Drawing inside the item reserves no space, so the items keep their normal spacing.
            outRect.set(0, 0, 0, 0);
            return;
        }
        final boolean isReverseLayout = isReverseLayout(rv);
        if (isReverseLayout) {
            // In a reversed layout the gap goes above the item, matching where getDividerBounds
            // puts the divider.
            outRect.set(0, getDividerSize(itemPosition, rv), 0, 0);
        } else {
            outRect.set(0, 0, 0, getDividerSize(itemPosition, rv));
        }
    }

    private SizeProvider sizeProvider;

    /**
     * Provider precedence is paint, then thickness, then drawable. The paint stroke width is
     * truncated to int. It throws when no provider is set.
     */
    private int getDividerSize(int position, RecyclerView parent) {
        if (paintProvider != null) {
            return (int) paintProvider.dividerPaint(position, parent).getStrokeWidth();
        } else if (thicknessProvider != null) {
            return thicknessProvider.dividerSize(position, parent);
        } else if (drawableProvider != null) {
            // A drawable without an intrinsic height returns -1 here.
            return drawableProvider.dividerDrawable(position, parent).getIntrinsicHeight();
        } else {
            throw new RuntimeException("failed to get size");
        }
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {


        public Builder(Context ctx) {
            super(ctx);
        }

        // Defaults to no margin on either side.
        private SizeProvider sizeProvider = new SizeProvider() {
            @Override
            public int getLeftMargin(int position, RecyclerView parent) {
                return 0;
            }

            @Override
            public int getRightMargin(int position, RecyclerView parent) {
                return 0;
            }
        };

        /**
         * The same left and right insets apply at every position.
         */
        public Builder setMargin(final int leftSize, final int rightSize) {
            return this.setSizeProvider(new SizeProvider() {
                @Override
                public int getLeftMargin(int position, RecyclerView parent) {
                    return leftSize;
                }

                @Override
                public int getRightMargin(int position, RecyclerView parent) {
                    return rightSize;
                }
            });
        }

        public Builder setMargin(final int sizeProvider) {
            // Uses the single value for both the left and right inset.
            return this.setMargin(sizeProvider, sizeProvider);
        }

        public Builder setMarginResource(final int leftSize, final int rightSize) {
            // Resolves dimension resource IDs to whole pixel sizes, then applies them as fixed
            // margins.
            return this.setMargin(resources.getDimensionPixelSize(leftSize), resources.getDimensionPixelSize(rightSize));
        }

        public Builder setMarginResource(final int sizeProvider) {
            return this.setMarginResource(sizeProvider, sizeProvider);
        }

        /**
         * Replaces any provider set before, so the last margin call wins; a null provider fails
         * only later, when getDividerBounds calls it.
         */
        public Builder setSizeProvider(SizeProvider sizeProvider) {
            this.sizeProvider = sizeProvider;
            return this;
        }

        /**
         * Build the OffsetDividerDecoration instance.
         *
         * @return OffsetDividerDecoration instance
         */
        public OffsetDividerDecoration build() {
            // checkParams runs before construction, so an invalid builder never yields a decoration.
            checkParams();
            return new OffsetDividerDecoration(this);
        }
    }

}

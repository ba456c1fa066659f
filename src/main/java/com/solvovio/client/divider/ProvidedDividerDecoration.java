package com.solvovio.client.divider;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a vertical divider beside each item. The divider's insets from the top and bottom of the
 * RecyclerView are provided by a {@link SizeProvider}.
 */
public class ProvidedDividerDecoration extends FlexibleDividerDecoration {
  
  /**
   * Provides the top and bottom insets of the dividers that this item decoration will draw.
   */
  public interface SizeProvider {
    /**
     * Returns the inset from the bottom of the RecyclerView for the divider at a particular
     * item position.
     *
     * @param position     the divider's adapter position
     * @param parent       the RecyclerView
     * @return the bottom inset of the divider at the provided position
     */
    int getOffset(int position, RecyclerView parent);

    /**
     * Returns the inset from the top of the RecyclerView for the divider at a particular
     * item position.
     *
     * @param position     the divider's adapter position
     * @param parent       the RecyclerView
     * @return the top inset of the divider at the provided position
     */
    int getSize(int position, RecyclerView parent);
  }

  /**
   * This is never null from the Builder defaults, which use zero insets.
   */
  private SizeProvider sizeProvider;

  protected ProvidedDividerDecoration(Builder builder) {
    super(builder);
    this.sizeProvider = builder.provider;
  }

  @Override protected Rect getDividerBounds(int position, RecyclerView parent, View child) {
    Rect bounds = new Rect(0, 0, 0, 0);

    // Adding the child's translation makes the divider move with an item that is being translated.
    final int translationX = (int) ViewCompat.getTranslationX(child);
    final int translationY = (int) ViewCompat.getTranslationY(child);

    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

    bounds.top = parent.getPaddingTop() + sizeProvider.getSize(position, parent) + translationY;
    bounds.bottom = parent.getHeight() - parent.getPaddingBottom() - sizeProvider.getOffset(position, parent) + translationY;

    int size = getDividerSize(position, parent);
    boolean isReverseLayout = isReverseLayout(parent);

    // A drawable fills a box size pixels wide beside the child. A paint stroke is drawn on a
    // zero-width line in the middle of the gap, so with size 4 the line sits 2px past the item
    // edge.
    if (dividerType == FlexibleDividerDecoration.DividerType.DRAWABLE) {
      if (isReverseLayout) {
        bounds.right = child.getLeft() - params.leftMargin + translationX;
        bounds.left = bounds.right - size;
      } else {
        bounds.left = child.getRight() + params.rightMargin + translationX;
        bounds.right = bounds.left + size;
      }
    } else {
      int center = size / 2;
      if (isReverseLayout) {
        bounds.left = child.getLeft() - params.leftMargin - center + translationX;
      } else {
        bounds.left = child.getRight() + params.rightMargin + center + translationX;
      }
      bounds.right = bounds.left;
    }

    // Shift the divider back onto the item itself
    if (drawInsideItem) {
      // This must match setItemOffsets, which reserves no space when drawInsideItem is set.
      if (isReverseLayout) {
        bounds.left += size;
        bounds.right += size;
      } else {
        bounds.left -= size;
        bounds.right -= size;
      }
    }

    return bounds;
  }

  /**
   * Reserves the gap on the same side that getDividerBounds draws on: the left in reverse layouts,
   * otherwise the right.
   */
  @Override protected void setItemOffsets(Rect outRect, int position, RecyclerView parent) {
    if (drawInsideItem) {
      outRect.set(0, 0, 0, 0);
    } else {
      if (isReverseLayout(parent)) {
        outRect.set(getDividerSize(position, parent), 0, 0, 0);
      } else {
        outRect.set(0, 0, getDividerSize(position, parent), 0);
      }
    }
  }

  /**
   * The size comes from the paint's stroke width first, then the thickness provider, then the
   * drawable's intrinsic width. If no provider is set, this throws.
   */
  private int getDividerSize(int position, RecyclerView parent) {
    if (paintProvider != null) {
      return (int) paintProvider.dividerPaint(position, parent).getStrokeWidth();
    } else if (thicknessProvider != null) {
      return thicknessProvider.dividerSize(position, parent);
    } else if (drawableProvider != null) {
      return drawableProvider.dividerDrawable(position, parent).getIntrinsicWidth();
    }
    throw new RuntimeException("failed to get size");
  }
  /**
   * The builder for a {@link ProvidedDividerDecoration}.
   */
  public static class Builder extends FlexibleDividerDecoration.Builder<ProvidedDividerDecoration.Builder> {

    /**
     * The default insets are zero, so dividers span the full padded height.
     */
    private SizeProvider provider = new SizeProvider() {
      @Override public int getOffset(int position, RecyclerView parent) {
        return 0;
      }

      @Override public int getSize(int position, RecyclerView parent) {
        return 0;
      }
    };

    public Builder(Context context) {
      super(context);
    }

    /**
     * Use the same top and bottom insets for all dividers.
     */
    public ProvidedDividerDecoration.Builder setConstantSize(final int size, final int dividerOffset) {
      return setProvider(new SizeProvider() {
        @Override public int getOffset(int position, RecyclerView parent) {
          return dividerOffset;
        }

        @Override public int getSize(int position, RecyclerView parent) {
          return size;
        }
      });
    }

    /**
     * Use one inset for both the top and the bottom of all dividers.
     */
    public ProvidedDividerDecoration.Builder setSize(int size) {
      return setConstantSize(size, size);
    }

    /**
     * Use the same top and bottom insets (as dimension resource IDs) for all dividers.
     */
    public ProvidedDividerDecoration.Builder setSizeResources(int sizeId, int offsetId) {
      // Dimension resources are turned into pixels once, when this is called.
      return setConstantSize(resources.getDimensionPixelSize(sizeId), resources.getDimensionPixelSize(offsetId));
    }

    /**
     * Use one inset (as a dimension resource ID) for both the top and the bottom of all dividers.
     */
    public ProvidedDividerDecoration.Builder setSizeResource(int size) {
      return setSizeResources(size, size);
    }

    /**
     * Set the provider that will provide the insets for each divider.
     */
    public ProvidedDividerDecoration.Builder setProvider(ProvidedDividerDecoration.SizeProvider sizeProvider) {
      this.provider = sizeProvider;
      return this;
    }

    /**
     * Returns a {@link ProvidedDividerDecoration} with the current Builder configurations.
     */
    public ProvidedDividerDecoration build() {
      checkParams();
      return new ProvidedDividerDecoration(this);
    }
  }
}

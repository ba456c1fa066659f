/*
 * Draws solid-color dividers between the items of a linear RecyclerView and reserves room for
 * them. getItemOffsets adds dividerSize after each item, on the right when horizontal and at the
 * bottom when vertical. It also adds startOffset before the item at adapter position 0. onDraw
 * paints the shared ColorDrawable into that gap after each attached child except the last. The
 * constructors choose size, color, orientation and insets, and no method changes them afterwards.
 */
package com.solvovio.client.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fewa.xhea.R;

public class LinearDividerDecoration extends RecyclerView.ItemDecoration {

  /**
   * A single ColorDrawable whose bounds are reset before each draw, so one instance paints every
   * divider.
   */
  private final Drawable divider;

  private final int dividerSize;
  /**
   * Used only for vertical dividers: children at layout positions below this get no divider under
   * them. It defaults to 0, so no child is skipped.
   */
  private int firstDividerPosition;
  /**
   * 0 表示水平方向
   * 1 表示垂直方向
   * see <p> {@link LinearLayoutManager}
   */
  private int orientation = LinearLayoutManager.VERTICAL;
  /**
   * Leading gap before the item at adapter position 0. It goes on the left when horizontal and on
   * top when vertical.
   */
  private int startOffset = 0;

  /**
   * Move the left and right ends of vertical dividers inward from the parent's padding. The
   * horizontal branch ignores them.
   */
  private int startInset = 0;
  private int endInset = 0;
  /**
   * When false, getItemOffsets leaves outRect untouched for adapter position 0, so that item gets
   * neither startOffset nor the trailing dividerSize. onDraw does not read this field.
   */
  private boolean drawEdges = true;

  public LinearDividerDecoration(Context context) {
    this.dividerSize = context.getResources().getDimensionPixelSize(R.dimen.heightDivider);
    divider = new ColorDrawable(context.getResources().getColor(R.color.grey_divider));
  }

  public LinearDividerDecoration(Context context, int startInset, int endInset) {
    this.dividerSize = context.getResources().getDimensionPixelSize(R.dimen.heightDivider);
    this.startInset = startInset;
    this.endInset = endInset;
    divider = new ColorDrawable(context.getResources().getColor(R.color.grey_divider));
  }

  /**
   * Passing true selects HORIZONTAL and false selects VERTICAL. The fill color is
   * R.color.grey_divider.
   */
  public LinearDividerDecoration(Context context, int dividerSize, int startOffset, boolean orientation) {
    this.dividerSize = dividerSize;
    this.startOffset = startOffset;
    divider = new ColorDrawable(ContextCompat.getColor(context, R.color.grey_divider));
    if (orientation) {
      this.orientation = LinearLayoutManager.HORIZONTAL;
    } else {
      this.orientation = LinearLayoutManager.VERTICAL;
    }
  }

  /**
   * Same as the previous constructor, except the fill color comes from colorResId.
   */
  public LinearDividerDecoration(Context context, int dividerSize, int startOffset, boolean orientation, int colorResId) {
    this.dividerSize = dividerSize;
    this.startOffset = startOffset;
    divider = new ColorDrawable(ContextCompat.getColor(context, colorResId));
    if (orientation) {
      this.orientation = LinearLayoutManager.HORIZONTAL;
    } else {
      this.orientation = LinearLayoutManager.VERTICAL;
    }
  }

  /**
   * This and the next constructor keep vertical orientation and fill with R.color.grey_bg. The
   * next one also sets startOffset.
   */
  public LinearDividerDecoration(Context context, int dividerSize, String color) {
    this.dividerSize = dividerSize;
    divider = new ColorDrawable(ContextCompat.getColor(context, R.color.grey_bg));
  }

  public LinearDividerDecoration(Context context, int dividerSize, int startOffset, String color) {
    this.startOffset = startOffset;
    this.dividerSize = dividerSize;
    divider = new ColorDrawable(ContextCompat.getColor(context, R.color.grey_bg));
  }

  public LinearDividerDecoration(Context context, boolean drawEdges, int startInset, int endInset) {
    this.dividerSize = context.getResources().getDimensionPixelSize(R.dimen.heightDivider);
    this.startInset = startInset;
    this.endInset = endInset;
    this.drawEdges = drawEdges;
    divider = new ColorDrawable(context.getResources().getColor(R.color.grey_divider));
  }

  /**
   * Takes size and color from the one-argument constructor, then sets the first layout position
   * that gets a vertical divider.
   */
  public LinearDividerDecoration(Context context,int firstDividerPosition) {
    this(context);
    this.firstDividerPosition = firstDividerPosition;
  }

  @Override
  public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    if (orientation == LinearLayoutManager.HORIZONTAL) {
      final int top = parent.getPaddingTop();
      final int bottom = parent.getHeight() - parent.getPaddingBottom();

      final int childCount = parent.getChildCount();
      // Stops one short of childCount, so the last attached child gets no divider. With 5
      // children, dividers follow children 0 to 3.
      for (int i = 0; i < childCount - 1; i++) {
        final View child = parent.getChildAt(i);
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        // The divider starts just past the child's right margin, inside the gap reserved by
        // getItemOffsets, and spans the parent's padded height.
        final int left = child.getRight() + params.rightMargin;
        final int right = left + dividerSize;
        divider.setBounds(left, top, right, bottom);
        divider.draw(c);
      }
    } else {
      final int left = parent.getPaddingLeft() + startInset;
      final int right = parent.getWidth() - parent.getPaddingRight() - endInset;

      final int childCount = parent.getChildCount();
      for (int i = 0; i < childCount - 1; i++) {
        final View child = parent.getChildAt(i);
        int position = parent.getChildLayoutPosition(child);
        // Example: a firstDividerPosition of 2 leaves items 0 and 1 without a divider below them,
        // although their offsets are still reserved.
        if(position< firstDividerPosition)continue;
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        final int top = child.getBottom() + params.bottomMargin;
        final int bottom = top + dividerSize;
        divider.setBounds(left, top, right, bottom);
        divider.draw(c);
      }
    }
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    if (orientation == LinearLayoutManager.HORIZONTAL) {
      if (parent.getChildAdapterPosition(view) == 0) {
        if (drawEdges)
          outRect.set(startOffset, 0, dividerSize, 0);
      } else {
        outRect.set(0, 0, dividerSize, 0);
      }
    } else {
      // Example, vertical with startOffset 20 and dividerSize 2: position 0 gets (0, 20, 0, 2) and
      // every later item gets (0, 0, 0, 2).
      if (parent.getChildAdapterPosition(view) == 0) {
        if (drawEdges)
          outRect.set(0, startOffset, 0, dividerSize);
      } else {
        outRect.set(0, 0, 0, dividerSize);
      }
    }
  }
}

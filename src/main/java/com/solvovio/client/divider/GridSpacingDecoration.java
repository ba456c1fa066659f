/*
 * Spaces items in a RecyclerView grid: an item whose layout position is a multiple of spanCount
 * gets no left gap, every other item gets spacing on its left, and every item gets topSpacing
 * above it.
 */
package com.solvovio.client.divider;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solvovio.client.utils.AppUiUtils;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

  int spanCount = 3;
  int spacing = 0;
  int topSpacing = 0;
  Activity activity;

  private GridSpacingDecoration(){}

  public GridSpacingDecoration(int spanCount, int spacing, int topSpacing) {
    this.spanCount = spanCount;
    this.spacing = spacing;
    this.topSpacing = topSpacing;
  }

  public GridSpacingDecoration(Activity activity) {
    this.activity = activity;
    spacing = AppUiUtils.dpToPx(activity, 10.0F);
  }

  @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    // With spanCount 3, positions 0, 3 and 6 get a left offset of 0, while positions 1, 2, 4 and 5
    // get spacing.
    if (parent.getChildLayoutPosition(view) % spanCount == 0) {
      outRect.left = 0;
    } else {
      outRect.left = spacing;
    }
    outRect.top = topSpacing;
  }
}

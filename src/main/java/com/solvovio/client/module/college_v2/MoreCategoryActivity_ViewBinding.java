/*
 * Connects MoreCategoryActivity to its layout with ButterKnife helpers. The constructor finds the
 * swipe-refresh layout and the recycler view by id and stores them in the activity's fields, and
 * unbind clears them again.
 */
package com.solvovio.client.module.college_v2;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class MoreCategoryActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MoreCategoryActivity target;

  public MoreCategoryActivity_ViewBinding(MoreCategoryActivity target) {
    // With no explicit root, the window's decor view is searched for both ids.
    this(target, target.getWindow().getDecorView());
  }

  public MoreCategoryActivity_ViewBinding(MoreCategoryActivity target, View source) {
    super(target, source);

    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MoreCategoryActivity target = this.target;
    // Clearing target first makes a second unbind fail fast with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;

    super.unbind();
  }
}

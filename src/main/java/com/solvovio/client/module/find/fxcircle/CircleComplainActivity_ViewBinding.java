/*
 * Binds CircleComplainActivity's swipe-refresh layout and recycler view into the activity's
 * fields, and clears them again on unbind on top of the base activity binding.
 */
package com.solvovio.client.module.find.fxcircle;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class CircleComplainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private com.solvovio.client.module.find.fxcircle.CircleComplainActivity target;

  public CircleComplainActivity_ViewBinding(CircleComplainActivity target) {
    // Searches from the window's decor view, so views anywhere in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public CircleComplainActivity_ViewBinding(CircleComplainActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so the
    // layout must contain both views.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    com.solvovio.client.module.find.fxcircle.CircleComplainActivity target = this.target;
    // Clearing target first makes a second unbind fail at once instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;

    // The base binding is released only after this class's own fields are nulled.
    super.unbind();
  }
}

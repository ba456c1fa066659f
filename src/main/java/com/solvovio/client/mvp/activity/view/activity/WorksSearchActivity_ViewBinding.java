/*
 * Binds WorksSearchActivity's views with ButterKnife by looking up required views by id under a
 * root view. Three target fields are assigned, and clicks on three views are routed to
 * target.onClick through debouncing listeners. unbind reverses this by clearing fields and
 * listeners before the base bindings, and it may run only once per instance.
 */
package com.solvovio.client.mvp.activity.view.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.mvp.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class WorksSearchActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WorksSearchActivity target;

  private View tvSearchView;

  private View leftIconView;

  private View tvCancelView;

  /**
   * Uses the window's decor view as root, so the activity's content must already be set or the
   * required lookups fail.
   */
  public WorksSearchActivity_ViewBinding(WorksSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WorksSearchActivity_ViewBinding(final WorksSearchActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // tv_search serves both as a field and as a click source, so one lookup feeds both.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onClick'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", EditText.class);
    tvSearchView = view;
    // The debouncing listener collapses rapid repeated clicks into one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // left_icon and tv_cancel are not assigned to the target; they are kept only so unbind can
    // remove their listeners.
    view = Utils.findRequiredView(source, R.id.left_icon, "method 'onClick'");
    leftIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    WorksSearchActivity target = this.target;
    // target is nulled just below, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSearch = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;

    // Removing the listeners drops each view's reference to the activity.
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    leftIconView.setOnClickListener(null);
    leftIconView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;

    super.unbind();
  }
}

/*
 * Binds WorksAllActivity's RecyclerView and SwipeRefreshLayout fields and routes clicks on the
 * search view to onClick through a debouncing listener. unbind nulls the fields, detaches that
 * listener and then lets the base binding clean up; a second call throws.
 */
package com.solvovio.client.mvp.activity.view.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.mvp.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class WorksAllActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WorksAllActivity target;

  private View tvSearchView;

  public WorksAllActivity_ViewBinding(WorksAllActivity target) {
    // The decor view serves as the lookup root for the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public WorksAllActivity_ViewBinding(final WorksAllActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // The search view is not stored on the activity; it is kept only in this class so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    WorksAllActivity target = this.target;
    // A null target means this binding was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;

    tvSearchView.setOnClickListener(null);
    tvSearchView = null;

    super.unbind();
  }
}

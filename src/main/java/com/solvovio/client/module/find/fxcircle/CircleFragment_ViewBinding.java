/*
 * Binds CircleFragment's refresh layout and list and sends search clicks to its onClick.
 * CircleFragment.initData uses srl_refresh and rv_circle right away, so this binding has to run
 * before it.
 */
package com.solvovio.client.module.find.fxcircle;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fewa.xhea.R;

public class CircleFragment_ViewBinding implements Unbinder {
  private CircleFragment target;

  private View llSearchView;

  public CircleFragment_ViewBinding(final CircleFragment target, View source) {
    this.target = target;

    View view;
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
    target.rv_circle = Utils.findRequiredViewAsType(source, R.id.rv_circle, "field 'rv_circle'", RecyclerView.class);
    // ll_search has no field; only its click is routed, to the fragment's onClick.
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'onClick'");
    llSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CircleFragment target = this.target;
    // A second unbind() throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl_refresh = null;
    target.rv_circle = null;

    // Removing the listener drops its reference to the fragment held through target.
    llSearchView.setOnClickListener(null);
    llSearchView = null;
  }
}

/*
 * Assigns PopRecycleViewCard's list and title fields from the inflated layout and routes clicks on
 * the close view to its onClick. Unbind clears the fields and detaches the close listener.
 */
package com.solvovio.client.view.pop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fewa.xhea.R;

public class PopRecycleViewCard_ViewBinding implements Unbinder {
  private PopRecycleViewCard target;

  private View viewVClose;

  /**
   * target is final so the anonymous click listener can capture it.
   */
  public PopRecycleViewCard_ViewBinding(final PopRecycleViewCard target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The close view is not stored on the popup itself, only here, so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.v_close, "method 'onClick'");
    viewVClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PopRecycleViewCard target = this.target;
    // Guards against a second unbind, which would otherwise clear an already-released target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tv_title = null;

    viewVClose.setOnClickListener(null);
    viewVClose = null;
  }
}

/*
 * Binds a PopSeatSelected's recyclerView, tv_title and v_close fields to the layout. It sends
 * debounced v_close clicks to the popup's onClick, which dismisses it. A lookup throws naming the
 * field when an id is missing. Unbind clears the fields and the listener and throws on a second
 * call.
 */
package com.solvovio.client.view.pop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fewa.xhea.R;

public class PopSeatSelected_ViewBinding implements Unbinder {
  private PopSeatSelected target;

  private View vCloseView;

  public PopSeatSelected_ViewBinding(final PopSeatSelected target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.v_close, "field 'v_close' and method 'onClick'");
    // v_close is kept as a plain View, so no cast is needed.
    target.v_close = view;
    vCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PopSeatSelected target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tv_title = null;
    target.v_close = null;

    vCloseView.setOnClickListener(null);
    vCloseView = null;
  }
}

/*
 * Binds PopDropDown's recycler view and close view, and sends taps on the close view through a
 * debouncing listener to the popup's onClick, which dismisses it. unbind nulls both fields,
 * detaches the listener and throws if run a second time.
 */
package com.solvovio.client.view.pop;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fewa.xhea.R;

public class PopDropDown_ViewBinding implements Unbinder {
  private PopDropDown target;

  private View viewClose;

  public PopDropDown_ViewBinding(PopDropDown target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.v_close, "field 'v_close' and method 'onClick'");
    // The same view is stored on the target and here, so unbind can still detach the listener
    // after target.v_close is nulled.
    target.v_close = view;
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PopDropDown target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.v_close = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}

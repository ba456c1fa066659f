/*
 * Butter Knife binding for PopMenuAlert. It binds ll_menus and routes clicks on ll_root and
 * tv_cancel through debouncing listeners to the target's onClick(View). unbind() may run once: it
 * nulls ll_menus and detaches both listeners, and a repeated call throws IllegalStateException.
 */
package com.solvovio.client.view.pop;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fewa.xhea.R;

public class PopMenuAlert_ViewBinding implements Unbinder {
  private PopMenuAlert target;

  private View viewLlRoot;

  private View viewTvCancel;

  public PopMenuAlert_ViewBinding(final PopMenuAlert target, View source) {
    this.target = target;

    View view;
    target.ll_menus = Utils.findRequiredViewAsType(source, R.id.ll_menus, "field 'll_menus'", LinearLayout.class);
    // ll_root has no field on the target; the view is held in viewLlRoot only so unbind() can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.ll_root, "method 'onClick'");
    viewLlRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PopMenuAlert target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_menus = null;

    viewLlRoot.setOnClickListener(null);
    viewLlRoot = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
  }
}

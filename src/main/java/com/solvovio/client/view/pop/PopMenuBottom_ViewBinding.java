/*
 * Butter Knife binding for PopMenuBottom. It assigns ll_menu and sends debounced clicks on
 * tv_cancel to the target's onClick(View), which dismisses the popup. unbind() works once,
 * clearing ll_menu and the cancel listener; calling it again throws IllegalStateException.
 */
package com.solvovio.client.view.pop;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fewa.xhea.R;

public class PopMenuBottom_ViewBinding implements Unbinder {
  private PopMenuBottom target;

  private View viewTvCancel;

  public PopMenuBottom_ViewBinding(final PopMenuBottom target, View source) {
    this.target = target;

    View view;
    target.ll_menu = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'll_menu'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    // Held so unbind() can detach the click listener; tv_cancel has no field on the target.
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
    PopMenuBottom target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_menu = null;

    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
  }
}

/*
 * Routes clicks on bt_set_pay_pass in a PopBindSuccess view to its onClick through a debouncing
 * listener. The button is kept so that unbind can detach the listener, and unbind throws if called
 * twice.
 */
package com.solvovio.client.view.pop;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fewa.xhea.R;

public class PopBindSuccess_ViewBinding implements Unbinder {
  private PopBindSuccess target;

  private View btSetPayPassView;

  public PopBindSuccess_ViewBinding(final PopBindSuccess target, View source) {
    this.target = target;

    View view;
    // No field is assigned for this button, and the lookup fails if the id is absent from the
    // layout.
    view = Utils.findRequiredView(source, R.id.bt_set_pay_pass, "method 'onClick'");
    btSetPayPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PopBindSuccess target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    btSetPayPassView.setOnClickListener(null);
    btSetPayPassView = null;
  }
}

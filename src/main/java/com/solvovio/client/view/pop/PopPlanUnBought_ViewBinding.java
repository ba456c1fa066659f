/*
 * Sends clicks on bt_cancel and bt_to_buy to PopPlanUnBought.onClick and binds no fields. unbind
 * removes both listeners once and throws if it is called again.
 */
package com.solvovio.client.view.pop;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fewa.xhea.R;

public class PopPlanUnBought_ViewBinding implements Unbinder {
  private PopPlanUnBought target;

  private View btCancel;

  private View btToBuy;

  public PopPlanUnBought_ViewBinding(final PopPlanUnBought target, View source) {
    this.target = target;

    View view;
    // Both views are required, so a layout that lacks either id makes this constructor fail.
    view = Utils.findRequiredView(source, R.id.bt_cancel, "method 'onClick'");
    btCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_to_buy, "method 'onClick'");
    btToBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PopPlanUnBought target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the listeners are removed, so any later unbind call hits the check
    // above.
    this.target = null;

    btCancel.setOnClickListener(null);
    btCancel = null;
    btToBuy.setOnClickListener(null);
    btToBuy = null;
  }
}

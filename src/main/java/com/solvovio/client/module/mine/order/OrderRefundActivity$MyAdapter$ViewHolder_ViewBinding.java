/*
 * Fills the refund reason holder's checkbox field from its item view when the holder is created,
 * and unbind clears it again. A second unbind throws IllegalStateException because the target has
 * already been set to null.
 */
package com.solvovio.client.module.mine.order;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fewa.xhea.R;

public class OrderRefundActivity$MyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderRefundActivity.MyAdapter.ViewHolder target;

  public OrderRefundActivity$MyAdapter$ViewHolder_ViewBinding(OrderRefundActivity.MyAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    OrderRefundActivity.MyAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkbox = null;
  }
}

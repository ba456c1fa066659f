/*
 * Connects OrderRefundFlowActivity's four view fields to views in its layout and releases them on
 * unbind, on top of the base activity's own bindings.
 */
package com.solvovio.client.module.mine.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class OrderRefundFlowActivity_ViewBinding extends BaseActivity_ViewBinding {
  private OrderRefundFlowActivity target;

  public OrderRefundFlowActivity_ViewBinding(OrderRefundFlowActivity target) {
    // With no explicit root, the lookup searches the whole window through its decor view, so
    // setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  public OrderRefundFlowActivity_ViewBinding(OrderRefundFlowActivity target, View source) {
    // The parent binds its fields first, from the same root view.
    super(target, source);

    this.target = target;

    target.tv_order_num = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tv_order_num'", TextView.class);
    target.tv_refund_money = Utils.findRequiredViewAsType(source, R.id.tv_refund_money, "field 'tv_refund_money'", TextView.class);
    target.tv_refund_desc = Utils.findRequiredViewAsType(source, R.id.tv_refund_desc, "field 'tv_refund_desc'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OrderRefundFlowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_order_num = null;
    target.tv_refund_money = null;
    target.tv_refund_desc = null;
    target.recyclerView = null;

    // This class's fields are cleared before the parent releases its own, the reverse of the
    // constructor's order.
    super.unbind();
  }
}

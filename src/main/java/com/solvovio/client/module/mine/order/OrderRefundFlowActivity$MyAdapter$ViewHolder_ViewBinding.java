/*
 * Finds the four views of one refund-flow row inside the row's root view, stores them in the given
 * holder's fields, and clears those fields again on unbind. ButterKnife.bind in the holder's
 * constructor finds this class by its name.
 */
package com.solvovio.client.module.mine.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fewa.xhea.R;

public class OrderRefundFlowActivity$MyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderRefundFlowActivity.MyAdapter.ViewHolder target;

  public OrderRefundFlowActivity$MyAdapter$ViewHolder_ViewBinding(OrderRefundFlowActivity.MyAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or the view has another type, so
    // a layout change that drops or retypes one of these ids fails at bind time.
    target.iv_status = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'iv_status'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderRefundFlowActivity.MyAdapter.ViewHolder target = this.target;
    // A second unbind call is rejected rather than quietly ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_status = null;
    target.tv_title = null;
    target.tv_time = null;
    target.tv_content = null;
  }
}

/*
 * Connects OrderRefundActivity to its views. The constructor finds the four text views and the
 * recycler view in the root view, stores them in the activity's fields, and routes taps on the
 * submit button to onClick through a DebouncingOnClickListener, which drops taps that come in
 * quick succession. unbind clears those fields, removes the button listener, and then lets the
 * base binding undo its own work. Calling unbind a second time throws.
 */
package com.solvovio.client.module.mine.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class OrderRefundActivity_ViewBinding extends BaseActivity_ViewBinding {
  private OrderRefundActivity target;

  private View viewSubmit;

  public OrderRefundActivity_ViewBinding(OrderRefundActivity target) {
    // Without an explicit root view, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public OrderRefundActivity_ViewBinding(final OrderRefundActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_refund_money = Utils.findRequiredViewAsType(source, R.id.tv_refund_money, "field 'tv_refund_money'", TextView.class);
    target.tv_footer = Utils.findRequiredViewAsType(source, R.id.tv_footer, "field 'tv_footer'", TextView.class);
    target.tv_refund_desc = Utils.findRequiredViewAsType(source, R.id.tv_refund_desc, "field 'tv_refund_desc'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The submit button is looked up as a required view, so a layout without btn_submit fails
    // here.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    OrderRefundActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_refund_money = null;
    target.tv_footer = null;
    target.tv_refund_desc = null;
    target.recyclerView = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;

    // The base binding is unbound last, after this class's own fields and listener have been
    // cleared.
    super.unbind();
  }
}

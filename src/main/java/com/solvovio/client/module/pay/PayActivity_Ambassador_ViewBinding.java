/*
 * Binds PayActivity_Ambassador's views. The constructor looks up tv_price, ll_pay and btn_submit
 * in the source view, assigns them to the activity's package-visible fields, and routes btn_submit
 * clicks through a DebouncingOnClickListener to onClick. unbind() reverses this by clearing the
 * fields and the listener, and it throws if called a second time. The one-argument constructor
 * uses the window's decor view as the source.
 */
package com.solvovio.client.module.pay;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class PayActivity_Ambassador_ViewBinding extends BaseActivity_ViewBinding {
  private PayActivity_Ambassador target;

  private View submitView;

  public PayActivity_Ambassador_ViewBinding(PayActivity_Ambassador target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayActivity_Ambassador_ViewBinding(final PayActivity_Ambassador target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.ll_pay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'll_pay'", LinearLayout.class);
    // findRequiredView fails when the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    PayActivity_Ambassador target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPrice = null;
    target.ll_pay = null;
    target.btn_submit = null;

    submitView.setOnClickListener(null);
    submitView = null;

    super.unbind();
  }
}

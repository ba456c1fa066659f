/*
 * Binds PayActivityNew's price text, pay-way container and submit button from the given view,
 * which is the decor view by default. It routes submit clicks through a debouncing listener to
 * onClick. unbind clears those fields and the listener, and throws if it is called a second time.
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

public class PayActivityNew_ViewBinding extends BaseActivity_ViewBinding {
  private PayActivityNew target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View submitView;

  public PayActivityNew_ViewBinding(PayActivityNew target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayActivityNew_ViewBinding(final PayActivityNew target, View source) {
    super(target, source);

    this.target = target;

    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.ll_pay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'll_pay'", LinearLayout.class);
    View view;
    // The lookup fails with this description if btn_submit is missing from the layout.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PayActivityNew target = this.target;
    // target is nulled below, so a second unbind fails here.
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

/*
 * Binds PayResultActivity: finds tvPayResult and the bt_return button in the source view, stores
 * the text view in the activity, and sends debounced return clicks to onViewClicked. Only the
 * button's view is kept here, so that unbind() can detach its listener. unbind() clears both
 * references and throws if the bindings were already cleared.
 */
package com.solvovio.client.module.pay;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class PayResultActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PayResultActivity target;

  private View returnView;

  public PayResultActivity_ViewBinding(PayResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayResultActivity_ViewBinding(final PayResultActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvPayResult = Utils.findRequiredViewAsType(source, R.id.tvPayResult, "field 'tvPayResult'", TextView.class);
    // The button has no field on the activity; only its click method is bound.
    view = Utils.findRequiredView(source, R.id.bt_return, "method 'onViewClicked'");
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PayResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPayResult = null;

    returnView.setOnClickListener(null);
    returnView = null;

    super.unbind();
  }
}

/*
 * Attaches a debounced click listener to the required return button, forwarding clicks to
 * PaySuccessActivity.onClick, and removes it in unbind. No view fields are assigned on the
 * activity.
 */
package com.solvovio.client.module.common;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class PaySuccessActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PaySuccessActivity target;

  private View viewBtnReturn;

  public PaySuccessActivity_ViewBinding(PaySuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PaySuccessActivity_ViewBinding(final PaySuccessActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_return, "method 'onClick'");
    viewBtnReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target field is cleared directly because there are no activity view fields to null
    // afterwards; a second call still fails here before touching the button.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewBtnReturn.setOnClickListener(null);
    viewBtnReturn = null;

    super.unbind();
  }
}

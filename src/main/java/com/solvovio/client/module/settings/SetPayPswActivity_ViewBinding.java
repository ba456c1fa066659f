/*
 * Binds SetPayPswActivity's views through ButterKnife's Utils lookups: it fills tv_set_psw,
 * ll_finger_pay and tv_finger_status on the activity and routes clicks on ll_finger_pay and
 * ll_set_psw to the activity's onClick. The listeners are DebouncingOnClickListener instances,
 * which drop rapid repeat taps. The clickable views are kept in fields so unbind can detach their
 * listeners, and unbind may run only once.
 */
package com.solvovio.client.module.settings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class SetPayPswActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SetPayPswActivity target;

  private View llFingerPayView;

  private View llSetPswView;

  public SetPayPswActivity_ViewBinding(SetPayPswActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetPayPswActivity_ViewBinding(final SetPayPswActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tv_set_psw = Utils.findRequiredViewAsType(source, R.id.tv_set_psw, "field 'tv_set_psw'", TextView.class);
    View view;
    // findRequiredView throws if the id is missing from source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.ll_finger_pay, "field 'll_finger_pay' and method 'onClick'");
    target.ll_finger_pay = Utils.castView(view, R.id.ll_finger_pay, "field 'll_finger_pay'", LinearLayout.class);
    llFingerPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_finger_status = Utils.findRequiredViewAsType(source, R.id.tv_finger_status, "field 'tv_finger_status'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_set_psw, "method 'onClick'");
    llSetPswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SetPayPswActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail at the check above instead of nulling the
    // fields again.
    this.target = null;

    target.tv_set_psw = null;
    target.ll_finger_pay = null;
    target.tv_finger_status = null;

    llFingerPayView.setOnClickListener(null);
    llFingerPayView = null;
    llSetPswView.setOnClickListener(null);
    llSetPswView = null;

    super.unbind();
  }
}

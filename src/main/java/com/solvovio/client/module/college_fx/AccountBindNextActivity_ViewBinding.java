/*
 * Looks up the code view, the two panels, both number labels and the resend label from a root view
 * and assigns them to AccountBindNextActivity's fields, wiring resend and close clicks to its
 * OnClick. unbind reverses this by clearing the fields and detaching both listeners, and it can
 * run only once. All lookups are required, so a layout lacking any of these ids fails at
 * construction.
 */
package com.solvovio.client.module.college_fx;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.solvovio.client.view.VerificationCodeView;
import com.fewa.xhea.R;

public class AccountBindNextActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AccountBindNextActivity target;

  private View tvResendView;

  private View ivCloseView;

  public AccountBindNextActivity_ViewBinding(AccountBindNextActivity target) {
    // Uses the decor view as the root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  public AccountBindNextActivity_ViewBinding(final AccountBindNextActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.vcv_code = Utils.findRequiredViewAsType(source, R.id.vcv_code, "field 'vcv_code'", VerificationCodeView.class);
    target.ll_check = Utils.findRequiredViewAsType(source, R.id.ll_check, "field 'll_check'", LinearLayout.class);
    target.ll_finish = Utils.findRequiredViewAsType(source, R.id.ll_finish, "field 'll_finish'", LinearLayout.class);
    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
    target.tv_mobile_finish = Utils.findRequiredViewAsType(source, R.id.tv_mobile_finish, "field 'tv_mobile_finish'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_resend, "field 'tv_resend' and method 'OnClick'");
    // The resend view is both a field and a click source, so it is cast for the activity and also
    // kept in tvResendView for listener removal.
    target.tv_resend = Utils.castView(view, R.id.tv_resend, "field 'tv_resend'", TextView.class);
    tvResendView = view;
    // The activity disables tv_resend during the countdown, and a disabled view delivers no
    // clicks, so OnClick sees resend only once the countdown has finished.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'OnClick'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AccountBindNextActivity target = this.target;
    // Guards against a second unbind, since every field below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vcv_code = null;
    target.ll_check = null;
    target.ll_finish = null;
    target.tv_mobile = null;
    target.tv_mobile_finish = null;
    target.tv_resend = null;

    // Detaching the listeners breaks the link from the views back to the activity.
    tvResendView.setOnClickListener(null);
    tvResendView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;

    super.unbind();
  }
}

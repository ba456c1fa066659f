/*
 * Finds InputCodeActivity's text views and code input by id. Clicks on the resend text, the back
 * icon and the close icon go to its onClick, each through a debouncing listener. The one-argument
 * constructor searches the window's decor view. unbind clears the target fields, removes the three
 * listeners and then calls the base unbind; a second call throws.
 */
package com.solvovio.client.module.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.solvovio.client.view.VerificationCodeView;
import com.fewa.xhea.R;

public class InputCodeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private InputCodeActivity target;

  /**
   * These three views are kept only so unbind can remove their listeners; iv_back and iv_finish
   * have no matching field on the activity.
   */
  private View viewTvResend;

  private View viewIvBack;

  private View viewIvFinish;

  public InputCodeActivity_ViewBinding(InputCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InputCodeActivity_ViewBinding(InputCodeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tv_find_desc = Utils.findRequiredViewAsType(source, R.id.tv_find_desc, "field 'tv_find_desc'", TextView.class);
    // The error message names both the field and the method, because this view is stored in a
    // field and also receives clicks.
    view = Utils.findRequiredView(source, R.id.tv_resend, "field 'tv_resend' and method 'onClick'");
    target.tv_resend = Utils.castView(view, R.id.tv_resend, "field 'tv_resend'", TextView.class);
    viewTvResend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_error_tip = Utils.findRequiredViewAsType(source, R.id.tv_error_tip, "field 'tv_error_tip'", TextView.class);
    target.vcv_code = Utils.findRequiredViewAsType(source, R.id.vcv_code, "field 'vcv_code'", VerificationCodeView.class);
    // For the two icons only the click is bound, not a field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_finish, "method 'onClick'");
    viewIvFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InputCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_find_desc = null;
    target.tv_resend = null;
    target.tv_title = null;
    target.tv_error_tip = null;
    target.vcv_code = null;

    // Listeners are removed through the stored view references, since the target fields have
    // already been nulled.
    viewTvResend.setOnClickListener(null);
    viewTvResend = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvFinish.setOnClickListener(null);
    viewIvFinish = null;

    super.unbind();
  }
}

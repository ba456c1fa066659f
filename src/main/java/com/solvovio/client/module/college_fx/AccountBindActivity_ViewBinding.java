/*
 * Binds AccountBindActivity's views from a root view into its fields and routes clicks on next,
 * clear and close to its OnClick, then undoes all of that in unbind. Each required lookup fails if
 * the id is absent or has the wrong type, so the layout must contain all of these ids.
 */
package com.solvovio.client.module.college_fx;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class AccountBindActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AccountBindActivity target;

  private View btnNextView;

  private View btnPhoneDeleteView;

  /**
   * Close has no field on the activity; this view is kept only so unbind can detach its listener.
   */
  private View ivCloseView;

  public AccountBindActivity_ViewBinding(AccountBindActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public AccountBindActivity_ViewBinding(final AccountBindActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.et_phone_login = Utils.findRequiredViewAsType(source, R.id.et_phone_login, "field 'et_phone_login'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'OnClick'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
    btnNextView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a fast double tap
    // on next does not start submitPhone twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_phone_delete, "field 'btn_phone_delete' and method 'OnClick'");
    target.btn_phone_delete = Utils.castView(view, R.id.btn_phone_delete, "field 'btn_phone_delete'", ImageButton.class);
    btnPhoneDeleteView = view;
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
    AccountBindActivity target = this.target;
    // A second unbind throws here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared first, so the guard above trips on any later call.
    this.target = null;

    target.et_phone_login = null;
    target.btn_next = null;
    target.btn_phone_delete = null;

    // Removing the listeners stops the views from holding references back to the activity.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnPhoneDeleteView.setOnClickListener(null);
    btnPhoneDeleteView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;

    // Base cleanup runs last, after this class's own bindings are released.
    super.unbind();
  }
}

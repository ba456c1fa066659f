/*
 * The constructor binds et_pass, cb_hide_pass and bt_done into the activity's fields and sends the
 * clicks of bt_done, rl_hide_pass, iv_back and iv_finish to its onClick through debounced
 * listeners. The four clickable views are also kept here so that unbind can detach their
 * listeners. unbind clears the fields and listeners and then releases the base binding; it may run
 * only once.
 */
package com.solvovio.client.module.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

/**
 * The base binding is built first, on the same target and root view.
 */
public class ForgetPassActivity2_ViewBinding extends BaseActivity_ViewBinding {
  private ForgetPassActivity2 target;

  /**
   * None of these is read apart from detaching listeners in unbind.
   */
  private View btDoneView;
  private View rlHidePassView;
  private View ivBackView;
  private View ivFinishView;

  public ForgetPassActivity2_ViewBinding(ForgetPassActivity2 target) {
    // The window's decor view is the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPassActivity2_ViewBinding(final ForgetPassActivity2 target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws with the quoted name if et_pass is missing or is not an EditText.
    target.et_pass = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'et_pass'", EditText.class);
    target.cb_hide_pass = Utils.findRequiredViewAsType(source, R.id.cb_hide_pass, "field 'cb_hide_pass'", CheckBox.class);
    // A single lookup gives both the bt_done field and its click listener.
    view = Utils.findRequiredView(source, R.id.bt_done, "field 'bt_done' and method 'onClick'");
    target.bt_done = Utils.castView(view, R.id.bt_done, "field 'bt_done'", Button.class);
    btDoneView = view;
    // Debounced: a second tap before the posted re-enable runs is dropped, so one press sends one
    // reset.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_hide_pass has no field in the activity, only its click.
    view = Utils.findRequiredView(source, R.id.rl_hide_pass, "method 'onClick'");
    rlHidePassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_finish, "method 'onClick'");
    ivFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPassActivity2 target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_pass = null;
    target.cb_hide_pass = null;
    target.bt_done = null;

    // The anonymous listeners reference the activity, so they are detached as well as the fields
    // being nulled.
    btDoneView.setOnClickListener(null);
    btDoneView = null;
    rlHidePassView.setOnClickListener(null);
    rlHidePassView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivFinishView.setOnClickListener(null);
    ivFinishView = null;

    // Released after this class's own views.
    super.unbind();
  }
}

/*
 * Connects LoginActivity's layout to the activity. The constructor looks up each view by id,
 * stores 19 of them in the activity's fields, and attaches a debounced click listener to 13 views.
 * Every listener forwards to target.onClick, so the activity tells the views apart by id. Views
 * that carry a listener are also kept in this object's own fields, because unbind needs them again
 * to detach the listeners. Construction must come after the layout is in place, and unbind may run
 * only once, after which the activity's view fields are null.
 */
package com.solvovio.client.module.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

/**
 * Holds the bindings for one LoginActivity; the base binding is bound before this one and released
 * after it.
 */
public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind; null is the marker unbind uses to reject a second
   * call.
   */
  private LoginActivity target;

  /**
   * Each of these fields holds a view with a click listener so unbind can remove it; some, such as
   * the views for tv_phone_login_swicth or btn_qq, have no matching field on the activity.
   */
  private View btnNextView;
  private View btnLoginView;
  private View btnWechatView;
  private View tvAccountLoginView;
  private View ivBackView;
  private View ibtnBackView;
  private View tvPhoneLoginSwitchView;
  private View llWechatLoginView;
  private View btnForgetView;
  private View btnQqView;
  private View btnWeiboView;
  private View ivFinishView;
  private View rlHidePassView;

  /**
   * Uses the window's decor view as the search root, so setContentView must already have run or
   * the required lookups fail.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    // Lets the base binding assign its own fields before this class binds the login views.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, with the quoted description in its
    // message, when the id is missing from source or the view has another type, so a layout change
    // fails here rather than as a later null field.
    target.rl_toolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rl_toolbar'", RelativeLayout.class);
    target.rl_wechat_login = Utils.findRequiredViewAsType(source, R.id.rl_wechat_login, "field 'rl_wechat_login'", RelativeLayout.class);
    target.fl_phone_login = Utils.findRequiredViewAsType(source, R.id.fl_phone_login, "field 'fl_phone_login'", FrameLayout.class);
    target.contentView = Utils.findRequiredView(source, R.id.content_view, "field 'contentView'");
    target.et_phone_login = Utils.findRequiredViewAsType(source, R.id.et_phone_login, "field 'et_phone_login'", EditText.class);
    // The view is looked up once and used for both the field and the listener, so both always
    // refer to the same object.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClick'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
    btnNextView = view;
    // DebouncingOnClickListener drops a click on any debounced view until the re-enable posted to
    // the main thread by the previous click has run, so a double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cb_hide_pass = Utils.findRequiredViewAsType(source, R.id.cb_hide_pass, "field 'cb_hide_pass'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_wechat, "field 'btn_wechat' and method 'onClick'");
    target.btn_wechat = Utils.castView(view, R.id.btn_wechat, "field 'btn_wechat'", ImageView.class);
    btnWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_login_account = Utils.findRequiredViewAsType(source, R.id.ll_login_account, "field 'll_login_account'", LinearLayout.class);
    target.ll_login_phone = Utils.findRequiredViewAsType(source, R.id.ll_login_phone, "field 'll_login_phone'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_account_login, "field 'tv_account_login' and method 'onClick'");
    target.tv_account_login = Utils.castView(view, R.id.tv_account_login, "field 'tv_account_login'", TextView.class);
    tvAccountLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_login_desc = Utils.findRequiredViewAsType(source, R.id.tv_login_desc, "field 'tv_login_desc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ibtn_back, "field 'ibtn_back' and method 'onClick'");
    target.ibtn_back = Utils.castView(view, R.id.ibtn_back, "field 'ibtn_back'", ImageButton.class);
    ibtnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Looked up only for its click handler; the activity keeps no field for it, and the id is used
    // exactly as spelled in the layout.
    view = Utils.findRequiredView(source, R.id.tv_phone_login_swicth, "method 'onClick'");
    tvPhoneLoginSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wechat_login, "method 'onClick'");
    llWechatLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_forget, "method 'onClick'");
    btnForgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_qq, "method 'onClick'");
    btnQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_weibo, "method 'onClick'");
    btnWeiboView = view;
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
    view = Utils.findRequiredView(source, R.id.rl_hide_pass, "method 'onClick'");
    rlHidePassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target locally before clearing the field, so the rest of the method still works
    // on it while a second call finds null.
    LoginActivity target = this.target;
    // A second unbind throws here instead of failing later on the already nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its references to the view hierarchy; any use of them
    // after unbind sees null.
    target.rl_toolbar = null;
    target.rl_wechat_login = null;
    target.fl_phone_login = null;
    target.contentView = null;
    target.et_phone_login = null;
    target.btn_next = null;
    target.etPhone = null;
    target.etPassword = null;
    target.btnLogin = null;
    target.cb_hide_pass = null;
    target.btn_wechat = null;
    target.ll_login_account = null;
    target.ll_login_phone = null;
    target.tv_account_login = null;
    target.tv_login_desc = null;
    target.iv_back = null;
    target.iv_bg = null;
    target.tv_title = null;
    target.ibtn_back = null;

    // Each listener reaches the activity through target, so it is detached before the view
    // reference is dropped.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    btnWechatView.setOnClickListener(null);
    btnWechatView = null;
    tvAccountLoginView.setOnClickListener(null);
    tvAccountLoginView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ibtnBackView.setOnClickListener(null);
    ibtnBackView = null;
    tvPhoneLoginSwitchView.setOnClickListener(null);
    tvPhoneLoginSwitchView = null;
    llWechatLoginView.setOnClickListener(null);
    llWechatLoginView = null;
    btnForgetView.setOnClickListener(null);
    btnForgetView = null;
    btnQqView.setOnClickListener(null);
    btnQqView = null;
    btnWeiboView.setOnClickListener(null);
    btnWeiboView = null;
    ivFinishView.setOnClickListener(null);
    ivFinishView = null;
    rlHidePassView.setOnClickListener(null);
    rlHidePassView = null;

    // Runs last so the base binding releases its fields after this class's are cleared.
    super.unbind();
  }
}

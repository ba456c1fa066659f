/*
 * Binds BindWechatActivity's skip, left and bind views so that each forwards clicks to its
 * onClick, on top of the views bound by BaseActivity_ViewBinding. unbind removes the three
 * listeners first and lets the base binding clear its own bindings last.
 */
package com.solvovio.client.module.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class BindWechatActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BindWechatActivity target;

  private View skipView;
  private View leftView;
  private View bindView;

  public BindWechatActivity_ViewBinding(BindWechatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindWechatActivity_ViewBinding(final BindWechatActivity target, View source) {
    // The base binding runs first, so the base views are bound before these lookups.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_skip, "method 'onClick'");
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_left, "method 'onClick'");
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bind, "method 'onClick'");
    bindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // No activity fields are bound here, so unbinding only detaches listeners; a second call
    // throws before reaching super.
    target = null;

    skipView.setOnClickListener(null);
    skipView = null;
    leftView.setOnClickListener(null);
    leftView = null;
    bindView.setOnClickListener(null);
    bindView = null;

    super.unbind();
  }
}

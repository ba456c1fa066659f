/*
 * Connects ChooseMoreTimeActivity to its layout: looks up the three labels and the right-hand
 * button, stores the labels in the activity's fields, and routes clicks on all four through a
 * debouncing listener to the activity's onClick. The views are also kept here so unbind() can
 * detach the listeners and clear every reference it set.
 */
package com.solvovio.client.module.classroom.teacher;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class ChooseMoreTimeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ChooseMoreTimeActivity target;

  private View viewTvTimes;

  private View viewTvInterval;

  private View viewTvTime;

  private View viewBtnRight;

  public ChooseMoreTimeActivity_ViewBinding(ChooseMoreTimeActivity target) {
    // Binds against the window's decor view, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseMoreTimeActivity_ViewBinding(final ChooseMoreTimeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, naming the field and method in its message.
    view = Utils.findRequiredView(source, R.id.tv_times, "field 'tvTimes' and method 'onClick'");
    target.tvTimes = Utils.castView(view, R.id.tv_times, "field 'tvTimes'", TextView.class);
    viewTvTimes = view;
    // The debouncing listener suppresses rapid repeat clicks, so a fast double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_interval, "field 'tvInterval' and method 'onClick'");
    target.tvInterval = Utils.castView(view, R.id.tv_interval, "field 'tvInterval'", TextView.class);
    viewTvInterval = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onClick'");
    target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    viewTvTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The submit button gets only a click handler; no field holds it.
    view = Utils.findRequiredView(source, R.id.btn_right, "method 'onClick'");
    viewBtnRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    ChooseMoreTimeActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTimes = null;
    target.tvInterval = null;
    target.tvTime = null;

    // Listeners are removed so the views no longer reference the activity.
    viewTvTimes.setOnClickListener(null);
    viewTvTimes = null;
    viewTvInterval.setOnClickListener(null);
    viewTvInterval = null;
    viewTvTime.setOnClickListener(null);
    viewTvTime = null;
    viewBtnRight.setOnClickListener(null);
    viewBtnRight = null;

    super.unbind();
  }
}

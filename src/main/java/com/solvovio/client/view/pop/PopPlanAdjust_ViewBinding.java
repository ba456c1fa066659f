/*
 * Connects the layout of PopPlanAdjust to its fields and its click handler. The constructor looks
 * up six views by id and stores them in the target's fields. It then wires four clickable views so
 * that each click goes to target.onClick, which tells them apart by view id. unbind reverses all
 * of this exactly once: it clears the fields and listeners, and it throws if it is called again.
 */
package com.solvovio.client.view.pop;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fewa.xhea.R;

public class PopPlanAdjust_ViewBinding implements Unbinder {
  private PopPlanAdjust target;

  private View btFinish;

  private View ivStudySubtract;

  private View ivStudyAdd;

  private View viewDismiss;

  public PopPlanAdjust_ViewBinding(final PopPlanAdjust target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when an id is missing from source or the view has another type,
    // so the layout must contain all six views with these types.
    target.tv_study_num = Utils.findRequiredViewAsType(source, R.id.tv_study_num, "field 'tv_study_num'", TextView.class);
    target.tv_actual = Utils.findRequiredViewAsType(source, R.id.tv_actual, "field 'tv_actual'", TextView.class);
    target.ll_num = Utils.findRequiredViewAsType(source, R.id.ll_num, "field 'll_num'", LinearLayout.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    // Each clickable view is kept in a field only so that unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.bt_finish, "method 'onClick'");
    btFinish = view;
    // DebouncingOnClickListener lets through only one click until the current one has been
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_study_subtract, "method 'onClick'");
    ivStudySubtract = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_study_add, "method 'onClick'");
    ivStudyAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_dismiss, "method 'onClick'");
    viewDismiss = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PopPlanAdjust target = this.target;
    // Clearing target first means a second call fails here, before it reaches fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_study_num = null;
    target.tv_actual = null;
    target.ll_num = null;
    target.tv_desc = null;
    target.tv_title = null;
    target.iv_avatar = null;

    // Removing the listeners drops the anonymous classes that hold target, so the views no longer
    // keep the popup reachable.
    btFinish.setOnClickListener(null);
    btFinish = null;
    ivStudySubtract.setOnClickListener(null);
    ivStudySubtract = null;
    ivStudyAdd.setOnClickListener(null);
    ivStudyAdd = null;
    viewDismiss.setOnClickListener(null);
    viewDismiss = null;
  }
}

/*
 * Wires the views of a PopSchedulePick2 layout to its fields and sends clicks on three views to
 * its onClick. The constructor looks up each id in the source view and throws an
 * IllegalStateException naming the field when an id is missing. It keeps the click views in
 * private fields so unbind can detach their listeners later. Unbind clears the target's view
 * fields and listeners, and may run only once per binding.
 */
package com.solvovio.client.view.pop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fewa.xhea.R;

public class PopSchedulePick2_ViewBinding implements Unbinder {
  private PopSchedulePick2 target;

  /**
   * Held only so unbind can remove the listener; tv_confirm is both a target field and a click
   * source.
   */
  private View tvConfirmView;

  private View rlRootView;

  private View tvCancelView;

  public PopSchedulePick2_ViewBinding(final PopSchedulePick2 target, View source) {
    this.target = target;

    View view;
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_class_num = Utils.findRequiredViewAsType(source, R.id.tv_class_num, "field 'tv_class_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onClick'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    tvConfirmView = view;
    // All three listeners call the same target.onClick, which tells the clicks apart by the
    // clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rv_schedule = Utils.findRequiredViewAsType(source, R.id.rv_schedule, "field 'rv_schedule'", RecyclerView.class);
    // rl_root has no field on the target; only its click is bound.
    view = Utils.findRequiredView(source, R.id.rl_root, "method 'onClick'");
    rlRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PopSchedulePick2 target = this.target;
    // After the first unbind the target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_img = null;
    target.tv_title = null;
    target.tv_price = null;
    target.tv_class_num = null;
    target.tv_confirm = null;
    target.rv_schedule = null;

    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    rlRootView.setOnClickListener(null);
    rlRootView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}

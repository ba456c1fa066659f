/*
 * Binds the PopComplaint layout: it stores six views in the popup's fields and routes clicks on
 * the cancel and confirm views to the popup's onClick. The two clickable views are kept here so
 * that unbind can remove their listeners after nulling the fields. unbind throws if it is called a
 * second time.
 */
package com.solvovio.client.view.pop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fewa.xhea.R;

public class PopComplaint_ViewBinding implements Unbinder {
  private PopComplaint target;

  /**
   * Held only so unbind can detach the click listener, since the popup has no field for this view.
   */
  private View viewCancel;

  private View viewConfirm;

  public PopComplaint_ViewBinding(PopComplaint target, View source) {
    this.target = target;

    target.iv_complain_img = Utils.findRequiredViewAsType(source, R.id.iv_complain_img, "field 'iv_complain_img'", ImageView.class);
    target.rv_complain = Utils.findRequiredViewAsType(source, R.id.rv_complain, "field 'rv_complain'", RecyclerView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.et_reason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'et_reason'", EditText.class);
    // view_split is a plain View, so it needs no typed lookup.
    target.view_split = Utils.findRequiredView(source, R.id.view_split, "field 'view_split'");
    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    viewCancel = view;
    // The debouncing listener ignores a rapid repeat click, so a quick double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PopComplaint target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_complain_img = null;
    target.rv_complain = null;
    target.tv_title = null;
    target.tv_content = null;
    target.et_reason = null;
    target.view_split = null;

    // Removing the listeners drops the anonymous classes' hold on the target.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}

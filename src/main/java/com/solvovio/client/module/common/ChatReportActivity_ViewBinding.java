/*
 * ButterKnife-style binder for ChatReportActivity. It fills the activity's recyclerView and
 * et_input fields from a root view and sends clicks on the header's btn_right to the activity's
 * no-argument onClick, which submits the report. unbind clears the fields and the listener and
 * throws if called a second time.
 */
package com.solvovio.client.module.common;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class ChatReportActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ChatReportActivity target;

  private View submitView;

  public ChatReportActivity_ViewBinding(ChatReportActivity target) {
    // With no root given, the window's decor view is used, so the ids are searched across the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public ChatReportActivity_ViewBinding(final ChatReportActivity target, View source) {
    super(target, source);
    this.target = target;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.et_input = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'et_input'", EditText.class);
    // btn_right is bound only for its click, so the activity keeps no field for it. The view is
    // kept here only so unbind can remove the listener.
    View view = Utils.findRequiredView(source, R.id.btn_right, "method 'onClick'");
    this.submitView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            // The clicked view is dropped because the activity's onClick takes no argument.
            target.onClick();
          }
        });
  }

  @Override
  public void unbind() {
    ChatReportActivity target = this.target;
    if (target != null) {
      // The target reference is cleared before the views, so a repeated unbind fails the null
      // check and reaches the exception.
      this.target = null;
      target.recyclerView = null;
      target.et_input = null;
      this.submitView.setOnClickListener(null);
      this.submitView = null;
      super.unbind();
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}

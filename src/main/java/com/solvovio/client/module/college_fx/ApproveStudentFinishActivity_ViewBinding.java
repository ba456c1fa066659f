/*
 * Binds ApproveStudentFinishActivity's state text and confirm button from the given root, the
 * window's decor view by default, and routes debounced button clicks to the activity's onClick.
 * unbind clears both fields and the listener, and throws IllegalStateException if run twice.
 */
package com.solvovio.client.module.college_fx;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class ApproveStudentFinishActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ApproveStudentFinishActivity target;

  private View viewBtnOk;

  public ApproveStudentFinishActivity_ViewBinding(ApproveStudentFinishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ApproveStudentFinishActivity_ViewBinding(final ApproveStudentFinishActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    // btn_ok is found once and used both as the field the activity relabels and as the click
    // source.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btn_ok' and method 'onClick'");
    target.btn_ok = Utils.castView(view, R.id.btn_ok, "field 'btn_ok'", Button.class);
    viewBtnOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ApproveStudentFinishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_state = null;
    target.btn_ok = null;

    // Removing the listener drops its reference to the activity.
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;

    super.unbind();
  }
}

/*
 * Fills the text1 field of an ApproveStudentNextActivity.ViewHolder from a row view, failing if
 * the id is absent, and clears it again in unbind, which throws once the binding has already been
 * cleared.
 */
package com.solvovio.client.module.college_fx;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fewa.xhea.R;

public class ApproveStudentNextActivity$ViewHolder_ViewBinding implements Unbinder {
  private ApproveStudentNextActivity.ViewHolder target;

  public ApproveStudentNextActivity$ViewHolder_ViewBinding(ApproveStudentNextActivity.ViewHolder target, View source) {
    this.target = target;

    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
  }

  @Override
  public void unbind() {
    ApproveStudentNextActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text1 = null;
  }
}

/*
 * Fills the rv_course and et_search fields of a SelectCourseOldActivity and routes taps on
 * ibtn_delete to its onClick through a listener that ignores rapid repeat taps. unbind clears
 * those fields and the listener, and a second unbind throws.
 */
package com.solvovio.client.module.college_fx;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class SelectCourseOldActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SelectCourseOldActivity target;

  private View viewDelete;

  public SelectCourseOldActivity_ViewBinding(SelectCourseOldActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectCourseOldActivity_ViewBinding(final SelectCourseOldActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the given class, so a layout
    // lacking rv_course or et_search fails here rather than later.
    target.rv_course = Utils.findRequiredViewAsType(source, R.id.rv_course, "field 'rv_course'", RecyclerView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ibtn_delete, "method 'onClick'");
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SelectCourseOldActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_course = null;
    target.et_search = null;

    viewDelete.setOnClickListener(null);
    viewDelete = null;

    super.unbind();
  }
}

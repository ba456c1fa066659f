/*
 * Connects the course detail screen's views to the fields of CourseDetailActivity and routes its
 * clicks. The constructor finds seven views under the source view by id and assigns them to the
 * activity's fields. It then attaches debouncing listeners to the add-to-practice button and the
 * description "more" row, and both listeners call the activity's onClick. unbind reverses this: it
 * nulls the fields, detaches both listeners and then clears the base binding. It can succeed only
 * once per construction.
 */
package com.solvovio.client.module.practice;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class CourseDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, which also marks this binding as cleared.
   */
  private CourseDetailActivity target;

  /**
   * Kept only so unbind can detach this view's click listener.
   */
  private View viewAddToPractice;

  private View viewDescMore;

  public CourseDetailActivity_ViewBinding(CourseDetailActivity target) {
    // The window's decor view is the search root, so ids anywhere in the activity's layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public CourseDetailActivity_ViewBinding(final CourseDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, so a
    // mismatched layout fails here at bind time rather than on first use.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.tv_class_hour = Utils.findRequiredViewAsType(source, R.id.tv_class_hour, "field 'tv_class_hour'", TextView.class);
    target.tv_duration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tv_duration'", TextView.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.rv_course = Utils.findRequiredViewAsType(source, R.id.rv_course, "field 'rv_course'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_add_to_practice, "method 'onClick'");
    viewAddToPractice = view;
    // The debouncing wrapper filters rapid repeat taps before they reach the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_desc_more, "method 'onClick'");
    viewDescMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CourseDetailActivity target = this.target;
    // A second unbind throws here instead of touching listener views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_desc = null;
    target.tv_num = null;
    target.tv_class_hour = null;
    target.tv_duration = null;
    target.iv_bg = null;
    target.rv_course = null;

    viewAddToPractice.setOnClickListener(null);
    viewAddToPractice = null;
    viewDescMore.setOnClickListener(null);
    viewDescMore = null;

    super.unbind();
  }
}

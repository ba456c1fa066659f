/*
 * Binds six view fields of CourseDetailSelectActivity by id. Debouncing listeners send clicks from
 * the select-all label, the more button, the back button and the add label to the activity's
 * onClick. unbind nulls the fields, detaches those four listeners and then clears the base
 * binding, and it can succeed only once.
 */
package com.solvovio.client.module.practice;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class CourseDetailSelectActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Null after unbind; a second unbind is detected through it.
   */
  private CourseDetailSelectActivity target;

  /**
   * These four views are kept only so unbind can remove their click listeners.
   */
  private View viewSelectAll;

  private View viewMore;

  private View viewBack;

  private View viewAdd;

  public CourseDetailSelectActivity_ViewBinding(CourseDetailSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CourseDetailSelectActivity_ViewBinding(final CourseDetailSelectActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    // The select-all label is both a field and a click target. It is found once as a plain View,
    // and castView throws if it is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_select_all, "field 'tv_select_all' and method 'onClick'");
    target.tv_select_all = Utils.castView(view, R.id.tv_select_all, "field 'tv_select_all'", TextView.class);
    viewSelectAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.ibtn_share = Utils.findRequiredViewAsType(source, R.id.ibtn_share, "field 'ibtn_share'", ImageButton.class);
    target.rv_course = Utils.findRequiredViewAsType(source, R.id.rv_course, "field 'rv_course'", RecyclerView.class);
    // The more, back and add views are click targets only, so no activity field receives them.
    view = Utils.findRequiredView(source, R.id.ibtn_more, "method 'onClick'");
    viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'onClick'");
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CourseDetailSelectActivity target = this.target;
    // A second unbind throws here before any nulled view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_desc = null;
    target.tv_select_all = null;
    target.iv_bg = null;
    target.ibtn_share = null;
    target.rv_course = null;

    // Removing the listeners stops these views from calling back into an activity whose fields are
    // now null.
    viewSelectAll.setOnClickListener(null);
    viewSelectAll = null;
    viewMore.setOnClickListener(null);
    viewMore = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewAdd.setOnClickListener(null);
    viewAdd = null;

    super.unbind();
  }
}

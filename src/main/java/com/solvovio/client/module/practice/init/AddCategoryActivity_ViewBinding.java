/*
 * ButterKnife-style binder for the category screen: it assigns the title, subtitle and grid views
 * to the activity's fields and wires the skip and confirm views to the shared onClick. It keeps
 * those two clickable views so unbind can detach their listeners. The activity's onCreate uses
 * these fields, so binding must happen before initRecyclerView runs.
 */
package com.solvovio.client.module.practice.init;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class AddCategoryActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AddCategoryActivity target;

  private View viewTvSkip;

  private View viewBtnOk;

  public AddCategoryActivity_ViewBinding(AddCategoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddCategoryActivity_ViewBinding(final AddCategoryActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error naming the field if the id is absent or has
    // another type, instead of leaving the field null.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_sub_title = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tv_sub_title'", TextView.class);
    target.rv_category = Utils.findRequiredViewAsType(source, R.id.rv_category, "field 'rv_category'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_skip, "method 'onClick'");
    viewTvSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    viewBtnOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddCategoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields and listeners lets the activity and its views be collected separately
    // after unbind.
    target.tv_title = null;
    target.tv_sub_title = null;
    target.rv_category = null;

    viewTvSkip.setOnClickListener(null);
    viewTvSkip = null;
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;

    super.unbind();
  }
}

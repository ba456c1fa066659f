/*
 * ButterKnife-style binder for the sex screen: it binds the two marker image views to the
 * activity's fields and attaches debouncing click listeners to the male row, the female row and
 * the confirm button. All three forward to one onClick, which switches on the view id. Each
 * clickable view is kept in its own field so unbind can remove its listener.
 */
package com.solvovio.client.module.practice.init;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class AddSexActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AddSexActivity target;

  private View viewRlMale;

  private View viewRlFemale;

  private View viewBtnOk;

  public AddSexActivity_ViewBinding(AddSexActivity target) {
    // Uses the window's decor view as root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AddSexActivity_ViewBinding(final AddSexActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.iv_selected_male = Utils.findRequiredViewAsType(source, R.id.iv_selected_male, "field 'iv_selected_male'", ImageView.class);
    target.iv_selected_female = Utils.findRequiredViewAsType(source, R.id.iv_selected_female, "field 'iv_selected_female'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_male, "method 'onClick'");
    viewRlMale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_female, "method 'onClick'");
    viewRlFemale = view;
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
    AddSexActivity target = this.target;
    // unbind may run only once; after the first call target is null and this throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_selected_male = null;
    target.iv_selected_female = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // activity through the anonymous listeners that capture it.
    viewRlMale.setOnClickListener(null);
    viewRlMale = null;
    viewRlFemale.setOnClickListener(null);
    viewRlFemale = null;
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;

    super.unbind();
  }
}

/*
 * Finds PhoneNumActivity's phone text view and attaches debouncing click listeners to the two
 * rows, both calling its onClick. The one-argument constructor searches the window's decor view.
 * unbind clears tvPhone, removes both listeners and then calls the base unbind; it throws if the
 * bindings were already cleared.
 */
package com.solvovio.client.module.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class PhoneNumActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PhoneNumActivity target;

  /**
   * The two rows are kept only for unbind; the activity has no fields for them.
   */
  private View viewLlChangePass;

  private View viewLlChangeNum;

  public PhoneNumActivity_ViewBinding(PhoneNumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhoneNumActivity_ViewBinding(PhoneNumActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The field name differs from the id: tv_phone in the layout, tvPhone on the activity.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_change_pass, "method 'onClick'");
    viewLlChangePass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });;
    view = Utils.findRequiredView(source, R.id.ll_change_num, "method 'onClick'");
    viewLlChangeNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });;
  }

  @Override
  public void unbind() {
    PhoneNumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;

    viewLlChangePass.setOnClickListener(null);
    viewLlChangePass = null;
    viewLlChangeNum.setOnClickListener(null);
    viewLlChangeNum = null;

    super.unbind();
  }
}

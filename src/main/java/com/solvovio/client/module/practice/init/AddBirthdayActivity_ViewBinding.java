/*
 * ButterKnife-style binder for the birthday screen: the constructor finds the body container and
 * the confirm button in the given view tree and routes confirm clicks to the activity's onClick,
 * and unbind undoes this once.
 */
package com.solvovio.client.module.practice.init;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class AddBirthdayActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AddBirthdayActivity target;

  private View viewBtnOk;

  public AddBirthdayActivity_ViewBinding(AddBirthdayActivity target) {
    // With no explicit root, views are searched from the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AddBirthdayActivity_ViewBinding(final AddBirthdayActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.ll_body = Utils.findRequiredViewAsType(source, R.id.ll_body, "field 'll_body'", LinearLayout.class);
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
    AddBirthdayActivity target = this.target;
    // A second unbind fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_body = null;

    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;

    super.unbind();
  }
}

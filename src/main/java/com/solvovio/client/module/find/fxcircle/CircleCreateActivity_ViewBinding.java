/*
 * Wires CircleCreateActivity's two text inputs, category label and avatar image into its fields.
 * It also sends clicks on the category label, avatar and create button to the activity's single
 * onClick, which switches on the view id. Each clicked view is kept so that unbind can detach its
 * listener after the fields are nulled.
 */
package com.solvovio.client.module.find.fxcircle;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class CircleCreateActivity_ViewBinding extends BaseActivity_ViewBinding {
  private com.solvovio.client.module.find.fxcircle.CircleCreateActivity target;

  /**
   * These three views are kept only so that unbind can remove their listeners.
   */
  private View tvCategoryView;

  private View ivAvatarView;

  private View btCreateView;

  public CircleCreateActivity_ViewBinding(CircleCreateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CircleCreateActivity_ViewBinding(CircleCreateActivity target, View source) {
    super(target, source);

    this.target = target;

    target.et_circle_name = Utils.findRequiredViewAsType(source, R.id.et_circle_name, "field 'et_circle_name'", EditText.class);
    target.et_slogan = Utils.findRequiredViewAsType(source, R.id.et_slogan, "field 'et_slogan'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_category, "field 'tv_category' and method 'onClick'");
    target.tv_category = Utils.castView(view, R.id.tv_category, "field 'tv_category'", TextView.class);
    tvCategoryView = view;
    // A debouncing listener lets only one click through until the main thread has run again, so
    // fast repeat taps give a single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar' and method 'onClick'");
    target.iv_avatar = Utils.castView(view, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    ivAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The create button is not stored in the activity; it only needs the click listener.
    view = Utils.findRequiredView(source, R.id.bt_create, "method 'onClick'");
    btCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    com.solvovio.client.module.find.fxcircle.CircleCreateActivity target = this.target;
    // A second unbind fails fast, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_circle_name = null;
    target.et_slogan = null;
    target.tv_category = null;
    target.iv_avatar = null;

    // Removing each listener drops the listener's hold on the activity before the view references
    // are cleared.
    tvCategoryView.setOnClickListener(null);
    tvCategoryView = null;
    ivAvatarView.setOnClickListener(null);
    ivAvatarView = null;
    btCreateView.setOnClickListener(null);
    btCreateView = null;

    super.unbind();
  }
}

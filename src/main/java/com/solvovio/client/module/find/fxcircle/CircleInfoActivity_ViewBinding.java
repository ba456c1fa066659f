/*
 * Connects CircleInfoActivity's layout to its fields and click handler: the constructor looks up
 * the name, slogan and avatar views and sends clicks on the avatar row to onClick, and unbind
 * clears them again.
 */
package com.solvovio.client.module.find.fxcircle;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class CircleInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CircleInfoActivity target;

  private View llAvatarView;

  public CircleInfoActivity_ViewBinding(CircleInfoActivity target) {
    // With no explicit root given, lookups search the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CircleInfoActivity_ViewBinding(final CircleInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_slogan = Utils.findRequiredViewAsType(source, R.id.et_slogan, "field 'et_slogan'", EditText.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    View view;
    // The avatar row gets only a listener, not a field; its reference is kept so unbind can remove
    // that listener.
    view = Utils.findRequiredView(source, R.id.ll_avatar, "method 'onClick'");
    llAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CircleInfoActivity target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_name = null;
    target.et_slogan = null;
    target.iv_avatar = null;

    llAvatarView.setOnClickListener(null);
    llAvatarView = null;

    super.unbind();
  }
}

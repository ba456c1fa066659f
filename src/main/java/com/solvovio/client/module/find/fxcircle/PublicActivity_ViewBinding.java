/*
 * Assigns PublicActivity's three view fields from its layout by id through ButterKnife lookups,
 * which fail if a view is missing or has another type. unbind clears them and throws if it is
 * called a second time.
 */
package com.solvovio.client.module.find.fxcircle;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class PublicActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PublicActivity target;

  /**
   * Uses the activity window's decor view as the root for the lookups.
   */
  public PublicActivity_ViewBinding(PublicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PublicActivity_ViewBinding(final PublicActivity target, View source) {
    super(target, source);

    this.target = target;

    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.rv_public = Utils.findRequiredViewAsType(source, R.id.rv_public, "field 'rv_public'", RecyclerView.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
  }

    @Override
  public void unbind() {
    PublicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_content = null;
    target.rv_public = null;
    target.tv_tip = null;

    super.unbind();
  }
}

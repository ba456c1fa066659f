/*
 * Binds the content screen's single text view to its activity, failing at bind time if the layout
 * lacks it.
 */
package com.solvovio.client.module.common;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class ContentActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ContentActivity target;

  public ContentActivity_ViewBinding(ContentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContentActivity_ViewBinding(ContentActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
  }

  @Override
  public void unbind() {
    ContentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind call throw; the text field is then nulled, and
    // the base binding cleans up last.
    this.target = null;

    target.tv_content = null;

    super.unbind();
  }
}

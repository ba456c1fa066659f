/*
 * Butter Knife binding that assigns MoreImageActivity's recyclerView from the layout and nulls it
 * on unbind. The one-argument constructor looks the view up in the window's decor view.
 */
package com.solvovio.client.module.artist;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class MoreImageActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MoreImageActivity target;

  @UiThread
  public MoreImageActivity_ViewBinding(MoreImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreImageActivity_ViewBinding(MoreImageActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if R.id.recyclerView is absent or is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MoreImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind throw.
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}

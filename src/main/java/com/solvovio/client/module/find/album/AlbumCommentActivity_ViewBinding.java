/*
 * Binds AlbumCommentActivity's iv_cover and tv_name to views found under a root view, by default
 * the window's decor view, and nulls them again in unbind before the base binding clears its part.
 * A lookup throws when a view is absent or of another type, and a second unbind throws
 * IllegalStateException.
 */
package com.solvovio.client.module.find.album;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class AlbumCommentActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AlbumCommentActivity target;

  public AlbumCommentActivity_ViewBinding(AlbumCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AlbumCommentActivity_ViewBinding(AlbumCommentActivity target, View source) {
    super(target, source);

    this.target = target;

    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
  }

  @Override
  public void unbind() {
    AlbumCommentActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.iv_cover = null;
    target.tv_name = null;

    super.unbind();
  }
}

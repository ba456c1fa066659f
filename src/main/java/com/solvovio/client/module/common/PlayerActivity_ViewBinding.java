/*
 * Looks up the player and the two text views of PlayerActivity's layout and clears them in unbind.
 * There are no click bindings.
 */
package com.solvovio.client.module.common;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.solvovio.client.view.video.JzvdStdPL;
import com.fewa.xhea.R;

public class PlayerActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PlayerActivity target;

  public PlayerActivity_ViewBinding(PlayerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PlayerActivity_ViewBinding(PlayerActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws at bind time if an id is missing or the view is not of the expected type.
    target.jzvdstd_pl = Utils.findRequiredViewAsType(source, R.id.jzvdstd_pl, "field 'jzvdstd_pl'", JzvdStdPL.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
  }

  @Override
  public void unbind() {
    PlayerActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jzvdstd_pl = null;
    target.tv_name = null;
    target.tv_desc = null;

    super.unbind();
  }
}

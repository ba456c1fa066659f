/*
 * Binds the jzvdstd_pl player view into PlayerLocalActivity, looking it up under the window's
 * decor view unless another root is given; the lookup throws if the view is missing or of another
 * type. unbind nulls that field and then releases the base binding, and a second unbind throws.
 */
package com.solvovio.client.module.playMusic;

import android.view.View;

import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.solvovio.client.view.video.JzvdStdPL;
import com.fewa.xhea.R;

public class PlayerLocalActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PlayerLocalActivity target;

  public PlayerLocalActivity_ViewBinding(PlayerLocalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PlayerLocalActivity_ViewBinding(PlayerLocalActivity target, View source) {
    super(target, source);

    this.target = target;

    target.jzvdstd_pl = Utils.findRequiredViewAsType(source, R.id.jzvdstd_pl, "field 'jzvdstd_pl'", JzvdStdPL.class);
  }

  @Override
  public void unbind() {
    PlayerLocalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jzvdstd_pl = null;

    super.unbind();
  }
}

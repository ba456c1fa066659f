/*
 * Binds CardsActivity's tab indicator and view pager from the inflated layout, with no click
 * bindings. The base binding runs first and is released last.
 */
package com.solvovio.client.module.mine.card;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CardsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CardsActivity target;

  /**
   * Uses the window's decor view as the search root, so the content view must already be set.
   */
  public CardsActivity_ViewBinding(CardsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CardsActivity_ViewBinding(CardsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.magic_indicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  /**
   * A second call throws. Both fields are cleared before the base unbind.
   */
  @Override
  public void unbind() {
    CardsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magic_indicator = null;
    target.viewpager = null;

    super.unbind();
  }
}

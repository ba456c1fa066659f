/*
 * Binds OrderHomeActivity's tabLayout and viewPager from a root view and nulls them in unbind.
 * unbind throws if it is called after the bindings are already cleared.
 */
package com.solvovio.client.module.mine.order;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class OrderHomeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private OrderHomeActivity target;

  public OrderHomeActivity_ViewBinding(OrderHomeActivity target) {
    // Uses the window's decor view, so both ids must be in the activity's content view.
    this(target, target.getWindow().getDecorView());
  }

  public OrderHomeActivity_ViewBinding(OrderHomeActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing id or a wrong view type throws at bind time, with this description in the message.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    OrderHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail fast.
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;

    super.unbind();
  }
}

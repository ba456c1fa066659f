/*
 * Butter Knife binding that assigns DiscountCouponActivity's two LinearLayouts and tv_no_discount,
 * and routes clicks on tv_no_discount to the activity's onClick. The clicked view is kept in
 * noDiscountView so unbind can detach its listener. The one-argument constructor binds against the
 * window's decor view.
 */
package com.solvovio.client.module.classroom;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class DiscountCouponActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DiscountCouponActivity target;

  private View noDiscountView;

  @UiThread
  public DiscountCouponActivity_ViewBinding(DiscountCouponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiscountCouponActivity_ViewBinding(final DiscountCouponActivity target, View source) {
    super(target, source);

    this.target = target;

    target.ll_discount_coupon = Utils.findRequiredViewAsType(source, R.id.ll_discount_coupon, "field 'll_discount_coupon'", LinearLayout.class);
    target.ll_no_coupon = Utils.findRequiredViewAsType(source, R.id.ll_no_coupon, "field 'll_no_coupon'", LinearLayout.class);
    View view;
    // findRequiredView throws if the id is absent; castView then checks that the view is a
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_no_discount, "field 'tv_no_discount' and method 'onClick'");
    target.tv_no_discount = Utils.castView(view, R.id.tv_no_discount, "field 'tv_no_discount'", TextView.class);
    noDiscountView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap yields one
    // onClick and one posted event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DiscountCouponActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this line, a second unbind throws IllegalStateException.
    this.target = null;

    target.ll_discount_coupon = null;
    target.ll_no_coupon = null;
    target.tv_no_discount = null;

    // Detaching the listener drops its reference to target, so the view no longer leads back to
    // the finished activity.
    noDiscountView.setOnClickListener(null);
    noDiscountView = null;

    super.unbind();
  }
}

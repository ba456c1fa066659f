/*
 * Connects ConfirmOrderActivity to its layout by looking up each view id in the source view and
 * assigning it to the matching activity field. Five views (the coupon row, contact row, coupon
 * overlay, commit button and close icon) get listeners that forward clicks to the activity's
 * onClick; the last two are kept only as listener targets, with no field. unbind reverses all of
 * this and may run only once.
 */
package com.solvovio.client.module.organization_v2;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.solvovio.client.view.TagTextView;
import com.fewa.xhea.R;

public class ConfirmOrderActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null in unbind; a null value marks the bindings as already cleared.
   */
  private ConfirmOrderActivity activity;

  /**
   * Clickable views are held here only so unbind can detach their listeners.
   */
  private View couponesView;

  private View contractView;

  private View couponLayoutView;

  private View commitView;

  private View closeView;

  /**
   * Uses the window's decor view as the source, so every id is searched across the whole activity
   * layout.
   */
  public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConfirmOrderActivity_ViewBinding(final ConfirmOrderActivity target, View source) {
    super(target, source);

    this.activity = target;

    // The butterknife helper throws IllegalStateException when the id is missing or the view has
    // the wrong type; the quoted string names the field in that message.
    target.iv_order_pic = Utils.findRequiredViewAsType(source, R.id.iv_order_pic, "field 'iv_order_pic'", ImageView.class);
    target.tv_order_title = Utils.findRequiredViewAsType(source, R.id.tv_order_title, "field 'tv_order_title'", TagTextView.class);
    target.ll_items = Utils.findRequiredViewAsType(source, R.id.ll_items, "field 'll_items'", LinearLayout.class);

    View view;
    // Looked up once, then both cast into the field and kept for the listener, so the field and
    // the click target are the same view.
    view = Utils.findRequiredView(source, R.id.ll_coupones, "field 'll_coupones' and method 'onClick'");
    target.ll_coupones = Utils.castView(view, R.id.ll_coupones, "field 'll_coupones'", LinearLayout.class);
    couponesView = view;
    // DebouncingOnClickListener drops a click that arrives right after another. Every click is
    // passed to the single onClick, which dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    target.tv_commit_tip = Utils.findRequiredViewAsType(source, R.id.tv_commit_tip, "field 'tv_commit_tip'", TextView.class);
    target.tv_coupon_desc = Utils.findRequiredViewAsType(source, R.id.tv_coupon_desc, "field 'tv_coupon_desc'", TextView.class);
    target.tv_contacter = Utils.findRequiredViewAsType(source, R.id.tv_contacter, "field 'tv_contacter'", TextView.class);
    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);

    view = Utils.findRequiredView(source, R.id.ll_contract, "field 'll_contract' and method 'onClick'");
    target.ll_contract = Utils.castView(view, R.id.ll_contract, "field 'll_contract'", LinearLayout.class);
    contractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.layout_coupon, "field 'layout_coupon' and method 'onClick'");
    target.layout_coupon = Utils.castView(view, R.id.layout_coupon, "field 'layout_coupon'", LinearLayout.class);
    couponLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    target.tb_layout = Utils.findRequiredViewAsType(source, R.id.tb_layout, "field 'tb_layout'", TabLayout.class);
    target.vp_coupon = Utils.findRequiredViewAsType(source, R.id.vp_coupon, "field 'vp_coupon'", ViewPager.class);
    target.tv_order_price = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tv_order_price'", TextView.class);
    target.tv_order_desc = Utils.findRequiredViewAsType(source, R.id.tv_order_desc, "field 'tv_order_desc'", TextView.class);

    target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
    target.ll_remark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'll_remark'", LinearLayout.class);
    target.tv_order_deposit = Utils.findRequiredViewAsType(source, R.id.tv_order_deposit, "field 'tv_order_deposit'", TextView.class);
    target.tv_coupon_title = Utils.findRequiredViewAsType(source, R.id.tv_coupon_title, "field 'tv_coupon_title'", TextView.class);

    // bt_commit and iv_close are bound only for clicks; the activity has no field for them.
    view = Utils.findRequiredView(source, R.id.bt_commit, "method 'onClick'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ConfirmOrderActivity target = this.activity;
    // Calling unbind a second time fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    // Clearing the fields releases the activity's references to the views after unbinding.
    target.iv_order_pic = null;
    target.tv_order_title = null;
    target.ll_items = null;
    target.ll_coupones = null;
    target.tv_commit_tip = null;
    target.tv_coupon_desc = null;
    target.tv_contacter = null;
    target.tv_mobile = null;
    target.tv_location = null;
    target.ll_contract = null;
    target.layout_coupon = null;
    target.tb_layout = null;
    target.vp_coupon = null;
    target.tv_order_price = null;
    target.tv_order_desc = null;
    target.et_remark = null;
    target.ll_remark = null;
    target.tv_order_deposit = null;
    target.tv_coupon_title = null;

    // Listeners are removed so the views no longer reference the activity through the anonymous
    // listeners.
    couponesView.setOnClickListener(null);
    couponesView = null;
    contractView.setOnClickListener(null);
    contractView = null;
    couponLayoutView.setOnClickListener(null);
    couponLayoutView = null;
    commitView.setOnClickListener(null);
    commitView = null;
    closeView.setOnClickListener(null);
    closeView = null;

    // The base class unbinds last, after this class's own fields and listeners are cleared.
    super.unbind();
  }
}

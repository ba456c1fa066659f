/*
 * Binds OrderDetailClassActivity's view fields from a root view using ButterKnife helpers. Clicks
 * on the overlay, the confirm button, the close button and the goods header go to the activity's
 * onClick through debouncing listeners. unbind nulls those fields, detaches the listeners, and can
 * run only once per binding.
 */
package com.solvovio.client.module.mine.order;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class OrderDetailClassActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Becomes null in unbind; a null value marks bindings as already released.
   */
  private OrderDetailClassActivity target;

  /**
   * Kept so unbind can detach the click listeners. bt_close and ll_goods_detail have no field in
   * the activity, so these are their only references.
   */
  private View confirmView;
  private View goodsDetailView;
  private View detailRootView;
  private View closeView;

  public OrderDetailClassActivity_ViewBinding(OrderDetailClassActivity target) {
    // Uses the window's decor view as root, so all bound ids must be in the activity's content
    // view.
    this(target, target.getWindow().getDecorView());
  }

  public OrderDetailClassActivity_ViewBinding(final OrderDetailClassActivity target, View source) {
    super(target, source);

    this.target = target;

    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.ll_base_item = Utils.findRequiredViewAsType(source, R.id.ll_base_item, "field 'll_base_item'", LinearLayout.class);
    target.ll_detail = Utils.findRequiredViewAsType(source, R.id.ll_detail, "field 'll_detail'", LinearLayout.class);
    // findRequiredView throws, naming the field and method in the message, if the layout lacks
    // this id.
    detailRootView = Utils.findRequiredView(source, R.id.ll_detail_root, "field 'll_detail_root' and method 'onClick'");
    target.ll_detail_root = Utils.castView(detailRootView, R.id.ll_detail_root, "field 'll_detail_root'", LinearLayout.class);
    // DebouncingOnClickListener drops further clicks until the main thread resets it, so a quick
    // double tap calls onClick once; the activity's doubleClick check adds its own guard.
    detailRootView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_btn_content = Utils.findRequiredViewAsType(source, R.id.ll_btn_content, "field 'll_btn_content'", LinearLayout.class);
    confirmView = Utils.findRequiredView(source, R.id.bt_confirm, "field 'bt_confirm' and method 'onClick'");
    target.bt_confirm = Utils.castView(confirmView, R.id.bt_confirm, "field 'bt_confirm'", Button.class);
    confirmView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    closeView = Utils.findRequiredView(source, R.id.bt_close, "method 'onClick'");
    closeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    goodsDetailView = Utils.findRequiredView(source, R.id.ll_goods_detail, "method 'onClick'");
    goodsDetailView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderDetailClassActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_img = null;
    target.tv_name = null;
    target.ll_base_item = null;
    target.ll_detail = null;
    target.ll_detail_root = null;
    target.ll_btn_content = null;
    target.bt_confirm = null;

    detailRootView.setOnClickListener(null);
    detailRootView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    goodsDetailView.setOnClickListener(null);
    goodsDetailView = null;

    // The base class releases its own bindings after this class has cleared its own.
    super.unbind();
  }
}

/*
 * Butter Knife binding for PopOrderCouponFragment. It assigns recyclerView, bt_confirm and
 * ll_empty and routes debounced clicks on bt_confirm to the fragment's onClick(View). unbind() may
 * run once: it nulls the three fields and detaches the confirm listener, and a second call throws
 * IllegalStateException.
 */
package com.solvovio.client.view.pop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fewa.xhea.R;

public class PopOrderCouponFragment_ViewBinding implements Unbinder {
  private PopOrderCouponFragment target;

  private View viewBtConfirm;

  public PopOrderCouponFragment_ViewBinding(final PopOrderCouponFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // bt_confirm is both a field and a click target, so it is looked up once as a plain View and
    // then cast to Button, which throws if the layout declares another type.
    view = Utils.findRequiredView(source, R.id.bt_confirm, "field 'bt_confirm' and method 'onClick'");
    target.bt_confirm = Utils.castView(view, R.id.bt_confirm, "field 'bt_confirm'", Button.class);
    viewBtConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PopOrderCouponFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.bt_confirm = null;
    target.ll_empty = null;

    viewBtConfirm.setOnClickListener(null);
    viewBtConfirm = null;
  }
}

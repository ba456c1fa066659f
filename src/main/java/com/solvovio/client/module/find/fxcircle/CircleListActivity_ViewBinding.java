/*
 * Connects CircleListActivity's layout to its fields and click handlers. The constructor assigns
 * the list, the cancel-attention button, the circle container and the refresh layout. It routes
 * clicks on the cancel-attention and create buttons to the activity's single onClick, which tells
 * them apart by view id. unbind undoes every assignment and listener.
 */
package com.solvovio.client.module.find.fxcircle;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class CircleListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CircleListActivity target;

  private View btCancelAttentionView;

  private View btCrateCircleView;

  public CircleListActivity_ViewBinding(CircleListActivity target) {
    // With no explicit root view, lookups run over the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CircleListActivity_ViewBinding(final CircleListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rv_circle_list = Utils.findRequiredViewAsType(source, R.id.rv_circle_list, "field 'rv_circle_list'", RecyclerView.class);
    View view;
    // This button is both a field and a click source, so it is found once as a plain View, cast
    // for the field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.bt_cancel_attention, "field 'bt_cancel_attention' and method 'onClick'");
    target.bt_cancel_attention = Utils.castView(view, R.id.bt_cancel_attention, "field 'bt_cancel_attention'", Button.class);
    btCancelAttentionView = view;
    // DebouncingOnClickListener filters a click that follows another too closely, so a fast double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_circle = Utils.findRequiredViewAsType(source, R.id.ll_circle, "field 'll_circle'", LinearLayout.class);
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
    // The create button is wired only for clicks and is never stored on the activity.
    view = Utils.findRequiredView(source, R.id.bt_crate_circle, "method 'onClick'");
    btCrateCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CircleListActivity target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_circle_list = null;
    target.bt_cancel_attention = null;
    target.ll_circle = null;
    target.srl_refresh = null;

    // Listeners are detached so the views no longer hold the activity through the anonymous
    // listeners.
    btCancelAttentionView.setOnClickListener(null);
    btCancelAttentionView = null;
    btCrateCircleView.setOnClickListener(null);
    btCrateCircleView = null;

    super.unbind();
  }
}

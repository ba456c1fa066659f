/*
 * Binds TradeRecordActivity's swipe refresh layout, recycler view and empty view from the inflated
 * layout. It also sends debounced clicks on btn_right to the activity's onClick, which opens the
 * filter drop-down. The base binding runs first in the constructor and is released last in unbind.
 */
package com.solvovio.client.module.mine.account;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class TradeRecordActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TradeRecordActivity target;

  private View viewBtnRight;

  /**
   * The decor view serves as the search root, so the content view must be set before this runs.
   */
  public TradeRecordActivity_ViewBinding(TradeRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TradeRecordActivity_ViewBinding(final TradeRecordActivity target, View source) {
    super(target, source);

    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ll_empty_view = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'll_empty_view'", LinearLayout.class);
    viewBtnRight = Utils.findRequiredView(source, R.id.btn_right, "method 'onClick'");
    viewBtnRight.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Throws on a second call. The btn_right view is kept only so its listener can be removed here.
   */
  @Override
  public void unbind() {
    TradeRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.ll_empty_view = null;


    viewBtnRight.setOnClickListener(null);
    viewBtnRight = null;

    super.unbind();
  }
}

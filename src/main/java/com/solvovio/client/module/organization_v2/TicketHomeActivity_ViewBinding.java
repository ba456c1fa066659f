/*
 * Binds TicketHomeActivity's refresh layout, list and banner to its fields, and sends taps on the
 * search row to its onClick through a debouncing listener. The one-argument constructor looks
 * views up in the window's decor view. unbind clears those fields and the listener and may run
 * only once per binding.
 */
package com.solvovio.client.module.organization_v2;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class TicketHomeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TicketHomeActivity target;

  private View searchView;

  public TicketHomeActivity_ViewBinding(TicketHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TicketHomeActivity_ViewBinding(final TicketHomeActivity target, View source) {
    super(target, source);

    this.target = target;

    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
    target.rv_hot_recommend = Utils.findRequiredViewAsType(source, R.id.rv_hot_recommend, "field 'rv_hot_recommend'", RecyclerView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ConvenientBanner.class);
    // The search row has no field in the activity. Only this binding holds it, so unbind can
    // detach its listener.
    searchView = Utils.findRequiredView(source, R.id.ll_search, "method 'onClick'");
    searchView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    TicketHomeActivity target = this.target;
    // A second unbind finds target null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl_refresh = null;
    target.rv_hot_recommend = null;
    target.banner = null;

    searchView.setOnClickListener(null);
    searchView = null;

    super.unbind();
  }
}

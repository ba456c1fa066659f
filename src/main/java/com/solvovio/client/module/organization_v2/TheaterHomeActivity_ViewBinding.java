/*
 * Connects TheaterHomeActivity to its layout by assigning its list, refresh and banner fields and
 * routing search-row taps to its onClick. unbind reverses all of this and may be called only once.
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

public class TheaterHomeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TheaterHomeActivity target;

  private View viewSearch;

  /**
   * With no explicit source view, the views are looked up from the activity window's decor view.
   */
  public TheaterHomeActivity_ViewBinding(TheaterHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TheaterHomeActivity_ViewBinding(TheaterHomeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.rv_hot_theater = Utils.findRequiredViewAsType(source, R.id.rv_hot_theater, "field 'rv_hot_theater'", RecyclerView.class);
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ConvenientBanner.class);
    // The search row is kept only for its click listener, so unbind can detach that listener
    // later.
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'onClick'");
    this.viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TheaterHomeActivity target = this.target;
    // A second unbind throws, because target is cleared to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_hot_theater = null;
    target.srl_refresh = null;
    target.banner = null;

    // Removes the click listener before dropping the reference, so the view no longer calls into
    // the activity.
    this.viewSearch.setOnClickListener(null);
    this.viewSearch = null;

    super.unbind();
    }
}

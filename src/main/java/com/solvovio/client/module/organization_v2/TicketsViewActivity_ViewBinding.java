/*
 * Binds TicketsViewActivity's pager, page label, share label, toolbar and share bar to its fields,
 * and sends taps on the share bar to its onClick through a debouncing listener. The one-argument
 * constructor looks views up in the window's decor view. unbind nulls those fields and the click
 * listener, then lets the base binding clean up. A second call throws because target is already
 * null.
 */
package com.solvovio.client.module.organization_v2;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class TicketsViewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TicketsViewActivity target;

  private View shareView;

  public TicketsViewActivity_ViewBinding(TicketsViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TicketsViewActivity_ViewBinding(final TicketsViewActivity target, View source) {
    super(target, source);

    this.target = target;

    target.vp_tickets = Utils.findRequiredViewAsType(source, R.id.vp_tickets, "field 'vp_tickets'", ViewPager.class);
    target.tv_page = Utils.findRequiredViewAsType(source, R.id.tv_page, "field 'tv_page'", TextView.class);
    target.tv_share = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tv_share'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The share bar is found once and used both as the rl_share field, cast to RelativeLayout, and
    // as the click source.
    shareView = Utils.findRequiredView(source, R.id.rl_share, "field 'rl_share' and method 'onClick'");
    target.rl_share = Utils.castView(shareView, R.id.rl_share, "field 'rl_share'", RelativeLayout.class);
    shareView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    TicketsViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_tickets = null;
    target.tv_page = null;
    target.tv_share = null;
    target.toolbar = null;
    target.rl_share = null;

    // The listener is removed before the reference is dropped, so the view no longer holds the
    // callback into the activity.
    shareView.setOnClickListener(null);
    shareView = null;

    super.unbind();
  }
}

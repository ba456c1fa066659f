/*
 * Finds the list and the swipe-refresh layout by id under a root view and assigns them to the
 * AuditOrTradeActivity's fields, which its list setup depends on; unbind nulls them again and may
 * run only once.
 */
package com.solvovio.client.module.mine.message;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class AuditOrTradeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AuditOrTradeActivity target;

  public AuditOrTradeActivity_ViewBinding(AuditOrTradeActivity target) {
    // The window's decor view serves as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public AuditOrTradeActivity_ViewBinding(AuditOrTradeActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rv_remind = Utils.findRequiredViewAsType(source, R.id.rv_remind, "field 'rv_remind'", RecyclerView.class);
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AuditOrTradeActivity target = this.target;
    // A cleared binding throws on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_remind = null;
    target.srl_refresh = null;

    super.unbind();
  }
}

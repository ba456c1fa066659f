/*
 * Assigns the MyShowTicketActivity's rv_ticket and srl_refresh fields from the views with those
 * ids, and nulls them again on unbind.
 */
package com.solvovio.client.module.organization_v2;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class MyShowTicketActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MyShowTicketActivity target;

    public MyShowTicketActivity_ViewBinding(MyShowTicketActivity target) {
        // The decor view serves as the root, so both ids have to exist in the content view set
        // before binding.
        this(target, target.getWindow().getDecorView());
    }

    public MyShowTicketActivity_ViewBinding(MyShowTicketActivity target, View source) {
        super(target, source);
        this.target = target;
        target.rv_ticket = Utils.findRequiredViewAsType(source, R.id.rv_ticket, "field 'rv_ticket'", RecyclerView.class);
        target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MyShowTicketActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // With target cleared, any further unbind call throws instead of touching the activity.
        this.target = null;

        target.rv_ticket = null;
        target.srl_refresh = null;

        super.unbind();
    }
}

/*
 * Binds a MoreShowActivity's swipeRefreshLayout and recyclerView fields to the views with matching
 * ids, then nulls them on unbind before the base binding clears its own views.
 */
package com.solvovio.client.module.organization_v2;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class MoreShowActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MoreShowActivity target;

    public MoreShowActivity_ViewBinding(MoreShowActivity target) {
        // Uses the window decor view as the search root, which requires the layout to be in place
        // already.
        this(target, target.getWindow().getDecorView());
    }

    public MoreShowActivity_ViewBinding(MoreShowActivity target, View source) {
        super(target, source);
        this.target = target;
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MoreShowActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping target first means a repeated unbind fails fast instead of running twice.
        this.target = null;

        target.swipeRefreshLayout = null;
        target.recyclerView = null;

        super.unbind();
    }
}

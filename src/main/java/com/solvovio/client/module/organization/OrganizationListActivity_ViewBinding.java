/*
 * Butter Knife view binding that looks up the activity's RecyclerView and SwipeRefreshLayout by id
 * under a root view, assigns them to the activity's fields, and clears those fields again on
 * unbind.
 */
package com.solvovio.client.module.organization;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class OrganizationListActivity_ViewBinding extends BaseActivity_ViewBinding {
    private OrganizationListActivity target;

    public OrganizationListActivity_ViewBinding(OrganizationListActivity target) {
        // When no root is given, the views are searched for under the activity window's decor
        // view.
        this(target, target.getWindow().getDecorView());
    }

    public OrganizationListActivity_ViewBinding(OrganizationListActivity target, View source) {
        super(target, source);

        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        OrganizationListActivity target = this.target;
        // unbind may run only once; a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.swipeRefreshLayout = null;

        // This class clears its own fields before the base class unbinds.
        super.unbind();
    }
}

/*
 * Finds the list screen's RecyclerView and SwipeRefreshLayout by id, writes them into the
 * activity's fields, and nulls them again on unbind. The one-argument constructor searches the
 * window's decor view, so the content view must already be set.
 */
package com.solvovio.client.mvp.activity.view.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class ActivityListActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ActivityListActivity target;

    public ActivityListActivity_ViewBinding(ActivityListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ActivityListActivity_ViewBinding(ActivityListActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has another type, naming
        // the field from the description string.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ActivityListActivity target = this.target;
        // unbind may run only once; the target is nulled first so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.swipeRefreshLayout = null;

        super.unbind();
    }
}

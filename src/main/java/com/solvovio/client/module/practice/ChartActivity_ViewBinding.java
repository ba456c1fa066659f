/*
 * Binds ChartActivity's tab layout, its two RecyclerViews and its three TextViews to their layout
 * ids under a given root; the one-argument constructor uses the window's decor view. unbind sets
 * all six fields back to null.
 */
package com.solvovio.client.module.practice;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class ChartActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ChartActivity activity;

    public ChartActivity_ViewBinding(ChartActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public ChartActivity_ViewBinding(ChartActivity activity, View source) {
        super(activity, source);

        this.activity = activity;

        // findRequiredViewAsType throws if the id is missing from the layout, and the quoted field
        // name goes into that error message.
        activity.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
        activity.rv_one = Utils.findRequiredViewAsType(source, R.id.rv_one, "field 'rv_one'", RecyclerView.class);
        activity.rv_record = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'rv_record'", RecyclerView.class);
        activity.tv_practice_num = Utils.findRequiredViewAsType(source, R.id.tv_practice_num, "field 'tv_practice_num'", TextView.class);
        activity.tv_finish_num = Utils.findRequiredViewAsType(source, R.id.tv_finish_num, "field 'tv_finish_num'", TextView.class);
        activity.tv_time_section = Utils.findRequiredViewAsType(source, R.id.tv_time_section, "field 'tv_time_section'", TextView.class);
    }

    @Override
    public void unbind() {
        ChartActivity activity = this.activity;
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a second unbind hits the IllegalStateException above.
        this.activity = null;

        activity.tab_layout = null;
        activity.rv_one = null;
        activity.rv_record = null;
        activity.tv_practice_num = null;
        activity.tv_finish_num = null;
        activity.tv_time_section = null;

        super.unbind();
    }
}

/*
 * Binds CollegeActivity's tab layout and pager, and routes taps on the search bar to
 * activity.onClick after the base binding has run. unbind works in the opposite order: it clears
 * its own fields and listener first, then calls super.unbind.
 */
package com.solvovio.client.module.college_v2;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class CollegeActivity_ViewBinding extends BaseActivity_ViewBinding {

    private CollegeActivity target;

    private View searchView;

    public CollegeActivity_ViewBinding(CollegeActivity activity) {
        // With no root given, views are looked up from the window's decor view.
        this(activity, activity.getWindow().getDecorView());
    }

    public CollegeActivity_ViewBinding(final CollegeActivity activity, View source) {
        super(activity, source);

        this.target = activity;

        activity.tb_layout = Utils.findRequiredViewAsType(source, R.id.tb_layout, "field 'tb_layout'", TabLayout.class);
        activity.vp_collage = Utils.findRequiredViewAsType(source, R.id.vp_collage, "field 'vp_collage'", ViewPager.class);

        this.searchView = Utils.findRequiredView(source, R.id.ll_search, "method 'onClick'");

        // DebouncingOnClickListener ignores clicks that arrive too soon after the previous one;
        // the activity's own doubleClick check applies on top of this.
        this.searchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        CollegeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.tb_layout = null;
        target.vp_collage = null;

        // The listener is removed before the reference is dropped, because the anonymous listener
        // captures the activity.
        this.searchView.setOnClickListener(null);
        this.searchView = null;

        super.unbind();
    }
}

/*
 * Extends the base activity binding to find the tab layout and pager of FindMoreActivity; the
 * one-argument constructor binds against the window's decor view. unbind nulls both fields,
 * refuses a second call, and then lets the base binding release its own views.
 */
package com.solvovio.client.module.find;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class FindMoreActivity_ViewBinding extends BaseActivity_ViewBinding {
    private FindMoreActivity target;

    public FindMoreActivity_ViewBinding(FindMoreActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FindMoreActivity_ViewBinding(FindMoreActivity target, View source) {
        super(target, source);

        this.target = target;

        target.tb_find = Utils.findRequiredViewAsType(source, R.id.tb_find, "field 'tb_find'", TabLayout.class);
        target.vp_find = Utils.findRequiredViewAsType(source, R.id.vp_find, "field 'vp_find'", ViewPager.class);
    }

    @Override
    public void unbind() {
        FindMoreActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so a second unbind fails the check above.
        this.target = null;

        target.tb_find = null;
        target.vp_find = null;

        super.unbind();
    }
}

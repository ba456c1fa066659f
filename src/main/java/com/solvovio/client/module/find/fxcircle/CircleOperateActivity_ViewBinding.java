/*
 * Finds the three views CircleOperateActivity works with by id in a source view and stores them in
 * its fields, and unbind nulls them again. The one-argument constructor uses the activity's window
 * decor view as the source, so it must run after setContentView has inflated the layout. A missing
 * view makes findRequiredViewAsType throw.
 */
package com.solvovio.client.module.find.fxcircle;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class CircleOperateActivity_ViewBinding extends BaseActivity_ViewBinding {
    private CircleOperateActivity target;

    public CircleOperateActivity_ViewBinding(CircleOperateActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CircleOperateActivity_ViewBinding(CircleOperateActivity target, View source) {
        super(target, source);

        this.target = target;

        // setupViews calls methods on these fields, so this binding must happen before it runs.
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
        target.rv_manage = Utils.findRequiredViewAsType(source, R.id.rv_manage, "field 'rv_manage'", RecyclerView.class);
        target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        CircleOperateActivity target = this.target;
        // A second unbind throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_content = null;
        target.rv_manage = null;
        target.srl_refresh = null;

        super.unbind();
    }
}

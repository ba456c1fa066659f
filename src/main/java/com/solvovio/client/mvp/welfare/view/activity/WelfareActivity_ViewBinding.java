/*
 * Binds the two views WelfareActivity uses and unbinds them again. The constructor runs the base
 * binding, then looks each view up by id in a source view, which defaults to the window's decor
 * view, and stores it in the activity's fields. unbind nulls those fields before delegating to the
 * base class.
 */
package com.solvovio.client.mvp.welfare.view.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.solvovio.client.base.mvp.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class WelfareActivity_ViewBinding extends BaseActivity_ViewBinding {
    private WelfareActivity target;

    public WelfareActivity_ViewBinding(WelfareActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WelfareActivity_ViewBinding(WelfareActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws, naming the field, when the id is absent from the source
        // view or the view has another type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        WelfareActivity target = this.target;
        // A second unbind throws because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.swipeRefreshLayout = null;

        super.unbind();
    }
}

/*
 * Binds SelectGradeActivity's RecyclerView and SwipeRefreshLayout by id and clears both on unbind;
 * no click listeners are attached here.
 */
package com.solvovio.client.module.examination;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class SelectGradeActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SelectGradeActivity target;

    public SelectGradeActivity_ViewBinding(SelectGradeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SelectGradeActivity_ViewBinding(SelectGradeActivity target, View source) {
        super(target, source);

        this.target = target;

        // These fields must be set before onCreate uses them; a missing id fails with the quoted
        // field description.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        SelectGradeActivity target = this.target;
        // A second unbind call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.swipeRefreshLayout = null;

        super.unbind();
    }
}

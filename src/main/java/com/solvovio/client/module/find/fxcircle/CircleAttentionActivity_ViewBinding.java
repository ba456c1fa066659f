/*
 * Assigns CircleAttentionActivity's refresh layout and recycler view from the source view by id,
 * and nulls them again on unbind. The activity's initViews uses both fields, so they must be bound
 * first.
 */
package com.solvovio.client.module.find.fxcircle;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class CircleAttentionActivity_ViewBinding extends BaseActivity_ViewBinding {
    private CircleAttentionActivity target;

    public CircleAttentionActivity_ViewBinding(CircleAttentionActivity target) {
        // Uses the decor view, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public CircleAttentionActivity_ViewBinding(CircleAttentionActivity target, View source) {
        super(target, source);

        this.target = target;

        // If the id is absent from the layout, this throws, and the message names the field.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CircleAttentionActivity target = this.target;
        // A second unbind throws rather than nulling the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.swipeRefreshLayout = null;
        target.recyclerView = null;

        super.unbind();
    }
}

/*
 * Finds rv_circle by id in the given view, or in the activity's window decor view, and stores it
 * in CircleReplyActivity. unbind nulls the field and throws if the bindings were already cleared.
 */
package com.solvovio.client.module.find.fxcircle;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class CircleReplyActivity_ViewBinding extends BaseActivity_ViewBinding {
    private CircleReplyActivity target;

    public CircleReplyActivity_ViewBinding(CircleReplyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CircleReplyActivity_ViewBinding(CircleReplyActivity target, View source) {
        super(target, source);

        this.target = target;

        // setupViews reads this field, so the binding must happen before it runs.
        target.rv_circle = Utils.findRequiredViewAsType(source, R.id.rv_circle, "field 'rv_circle'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CircleReplyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_circle = null;

        super.unbind();
    }
}

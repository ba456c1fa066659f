/*
 * Butter Knife binding that fills ClassInfoActivity's rv_class_info from the layout and clears it
 * on unbind. The one-argument constructor binds against the window's decor view.
 */
package com.solvovio.client.module.classroom;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class ClassInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ClassInfoActivity target;

    @UiThread
    public ClassInfoActivity_ViewBinding(ClassInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClassInfoActivity_ViewBinding(ClassInfoActivity target, View source) {
        super(target, source);

        this.target = target;

        // A missing view, or one that is not a RecyclerView, makes this throw at bind time.
        target.rv_class_info = Utils.findRequiredViewAsType(source, R.id.rv_class_info, "field 'rv_class_info'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ClassInfoActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Because target is nulled here, calling unbind twice throws IllegalStateException.
        this.target = null;

        target.rv_class_info = null;

        super.unbind();
    }
}

/*
 * Binds AddFriendsActivity's rv_users field to the R.id.rv_users view under a given root; the
 * one-argument constructor uses the window's decor view. unbind sets the field back to null.
 */
package com.solvovio.client.module.practice;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class AddFriendsActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AddFriendsActivity activity;

    public AddFriendsActivity_ViewBinding(AddFriendsActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public AddFriendsActivity_ViewBinding(AddFriendsActivity activity, View source) {
        super(activity, source);

        this.activity = activity;

        activity.rv_users = Utils.findRequiredViewAsType(source, R.id.rv_users, "field 'rv_users'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AddFriendsActivity activity = this.activity;
        // activity is set to null before the field is cleared, so a second unbind call fails here.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        activity.rv_users = null;

        super.unbind();
    }
}

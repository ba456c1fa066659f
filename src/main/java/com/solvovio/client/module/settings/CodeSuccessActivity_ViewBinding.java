/*
 * Binds CodeSuccessActivity's title and tip text views, and attaches a debouncing listener on
 * bt_confirm that forwards to activity.onClick. bt_confirm is bound only for its click, not as a
 * field, so its view is kept here. unbind detaches that listener, nulls the text fields and throws
 * on a second call.
 */
package com.solvovio.client.module.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class CodeSuccessActivity_ViewBinding extends BaseActivity_ViewBinding {

    private CodeSuccessActivity target;
    private View btnConfirmView;

    public CodeSuccessActivity_ViewBinding(CodeSuccessActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CodeSuccessActivity_ViewBinding(final CodeSuccessActivity activity, View source) {
        super(activity, source);
        this.target = activity;
        activity.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'",
                TextView.class);
        activity.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'",
                TextView.class);
        // Only the method is bound here, so the description names just onClick.
        View view = Utils.findRequiredView(source, R.id.bt_confirm, "method 'onClick'");
        btnConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CodeSuccessActivity activity = this.target;
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        activity.tv_title = null;
        activity.tv_tip = null;

        btnConfirmView.setOnClickListener(null);
        btnConfirmView = null;

        super.unbind();
    }
}

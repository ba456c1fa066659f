/*
 * Finds the bind-mobile screen's next button, phone field and skip text under a root view, assigns
 * them to the activity, and routes clicks on both buttons to the activity's single onClick, which
 * tells them apart by view id. The button views are kept so unbind can detach their listeners
 * after nulling the fields; unbinding twice throws.
 */
package com.solvovio.client.module.settings;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class BindMobileActivity_ViewBinding extends BaseActivity_ViewBinding {

    private BindMobileActivity target;
    private View btNextView;
    private View tvSkipView;

    public BindMobileActivity_ViewBinding(BindMobileActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BindMobileActivity_ViewBinding(BindMobileActivity target, View source) {
        super(target, source);
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.bt_next, "field 'bt_next' and method 'onClick'");
        target.bt_next = Utils.castView(view, R.id.bt_next, "field 'bt_next'", Button.class);
        btNextView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before the first one has been
        // handled, so a fast double tap on next opens InputCodeActivity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);

        // The skip text reuses the same onClick and takes its tv_skip branch.
        view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tv_skip' and method 'onClick'");
        target.tv_skip = Utils.castView(view, R.id.tv_skip, "field 'tv_skip'", TextView.class);
        tvSkipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

    }

    @Override public void unbind() {
        BindMobileActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bt_next = null;
        target.et_phone = null;
        target.tv_skip = null;

        // Detaching the listeners drops their references to the activity.
        btNextView.setOnClickListener(null);
        btNextView = null;
        tvSkipView.setOnClickListener(null);
        tvSkipView = null;
        super.unbind();
    }
}

/*
 * Connects AskActivity's title field and three photo-slot containers to their views with Butter
 * Knife. The three slots and the OK button all send clicks to target.onClick through debouncing
 * listeners. unbind nulls the activity's fields, detaches every listener and then lets the base
 * class clean up. It may be called only once.
 */
package com.solvovio.client.module.college_fx;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class AskActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AskActivity target;

    private View viewLlAdd1;
    private View viewLlAdd2;
    private View viewLlAdd3;
    private View viewBtnOk;

    public AskActivity_ViewBinding(AskActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AskActivity_ViewBinding(final AskActivity target, View source) {
        super(target, source);

        this.target = target;

        // A missing view or a wrong type fails here, while the activity is being bound, rather
        // than later when the field is used.
        target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ll_add1, "field 'll_add1' and method 'onClick'");
        // Each slot container is set both as an activity field, which AskActivity uses to find
        // iv_pic, and as a click source.
        target.ll_add1 = view;
        viewLlAdd1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_add2, "field 'll_add2' and method 'onClick'");
        target.ll_add2 = view;
        viewLlAdd2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_add3, "field 'll_add3' and method 'onClick'");
        target.ll_add3 = view;
        viewLlAdd3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // btn_ok is bound only for its click; the activity has no field for it.
        view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
        viewBtnOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        AskActivity target = this.target;
        // The target is cleared before any other cleanup, so a repeated unbind fails at once
        // instead of touching released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_title = null;
        target.ll_add1 = null;
        target.ll_add2 = null;
        target.ll_add3 = null;

        // The listeners are removed through the references kept here, because the activity's
        // ll_add fields are nulled above.
        viewLlAdd1.setOnClickListener(null);
        viewLlAdd1 = null;
        viewLlAdd2.setOnClickListener(null);
        viewLlAdd2 = null;
        viewLlAdd3.setOnClickListener(null);
        viewLlAdd3 = null;
        viewBtnOk.setOnClickListener(null);
        viewBtnOk = null;

        super.unbind();
    }
}

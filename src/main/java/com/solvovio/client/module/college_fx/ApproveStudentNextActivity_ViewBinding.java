/*
 * Connects ApproveStudentNextActivity's fields to views in its layout with Butter Knife and routes
 * clicks back to the activity. The constructor finds each required view by id, assigns it to the
 * activity's field and attaches debouncing click listeners that call target.onClick. unbind
 * reverses this: it nulls the activity's fields and detaches the listeners, and it may run only
 * once per binding.
 */
package com.solvovio.client.module.college_fx;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class ApproveStudentNextActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ApproveStudentNextActivity target;

    private View viewTvClassName;
    private View viewBtnOk;

    public ApproveStudentNextActivity_ViewBinding(ApproveStudentNextActivity target) {
        // Searches the window's decor view, so any id anywhere in the activity's layout can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    public ApproveStudentNextActivity_ViewBinding(final ApproveStudentNextActivity target, View source) {
        super(target, source);

        this.target = target;

        target.et_school_name = Utils.findRequiredViewAsType(source, R.id.et_school_name, "field 'et_school_name'", AutoCompleteTextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_class_name, "field 'tv_class_name' and method 'onClick'");
        target.tv_class_name = Utils.castView(view, R.id.tv_class_name, "field 'tv_class_name'", TextView.class);
        // Kept here so unbind can detach the listener after the activity's own tv_class_name field
        // has been nulled.
        viewTvClassName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.v_class_line = Utils.findRequiredView(source, R.id.v_class_line, "field 'v_class_line'");
        // btn_ok has no field on the activity; this binding holds the only reference to it.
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
        ApproveStudentNextActivity target = this.target;
        // A second call to unbind throws, because target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_school_name = null;
        target.tv_class_name = null;
        target.v_class_line = null;

        viewTvClassName.setOnClickListener(null);
        viewTvClassName = null;
        viewBtnOk.setOnClickListener(null);
        viewBtnOk = null;

        // The base class clears its own bindings only after this subclass has released its fields.
        super.unbind();
    }
}

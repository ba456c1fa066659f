/*
 * Binds the sign-up form's input and label views into the activity and routes clicks on tvCode,
 * the gender frame and the sign-up button to onViewClicked. tvCode is both a field and a click
 * source, so it is looked up once and then cast. The other two views only take clicks. The raw
 * views are kept in fields so unbind can detach their listeners.
 */
package com.solvovio.client.mvp.activity.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class ActivtiySignUpActivity_ViewBinding extends BaseActivity_ViewBinding {

    private ActivtiySignUpActivity target;

    /**
     * Held only so unbind can remove the click listener.
     */
    private View tvCodeView;

    private View frameSexView;

    private View btnSignUpView;

    public ActivtiySignUpActivity_ViewBinding(ActivtiySignUpActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ActivtiySignUpActivity_ViewBinding(ActivtiySignUpActivity target, View source) {
        super(target, source);

        this.target = target;

        target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
        target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
        target.editAge = Utils.findRequiredViewAsType(source, R.id.edit_age, "field 'editAge'", EditText.class);
        target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
        target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
        // The description string names both the field and the method, and is used in the exception
        // thrown when the id is missing.
        View tvCodeRef = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClicked'");
        // castView checks the found view's type against TextView and throws on a mismatch.
        target.tvCode = Utils.castView(tvCodeRef, R.id.tv_code, "field 'tvCode'", TextView.class);
        tvCodeView = tvCodeRef;
        // DebouncingOnClickListener collapses rapid repeated clicks into one, so a double tap does
        // not run onViewClicked twice.
        tvCodeRef.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Passes the clicked view on so onViewClicked can switch on its id.
                target.onViewClicked(clickedView);
            }
        });
        // The gender frame has no field in the activity; it is only looked up to attach the click
        // listener.
        View frameSexRef = Utils.findRequiredView(source, R.id.frame_sex, "method 'onViewClicked'");
        frameSexView = frameSexRef;
        frameSexRef.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        View btnSignUpRef = Utils.findRequiredView(source, R.id.btn_sign_up, "method 'onViewClicked'");
        btnSignUpView = btnSignUpRef;
        btnSignUpRef.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        ActivtiySignUpActivity target = this.target;
        // A second unbind fails here because the target was already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editName = null;
        target.tvGender = null;
        target.editAge = null;
        target.editPhone = null;
        target.editCode = null;
        target.tvCode = null;

        // Listeners are removed before the references are dropped, so these views no longer call
        // into the unbound activity.
        tvCodeView.setOnClickListener(null);
        tvCodeView = null;
        frameSexView.setOnClickListener(null);
        frameSexView = null;
        btnSignUpView.setOnClickListener(null);
        btnSignUpView = null;

        super.unbind();
    }
}

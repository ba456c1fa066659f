/*
 * Binds ChangePhoneActivity's two input fields and two clickable views from the layout. Each view
 * is looked up by id and cast to its field's type. The send and submit views also get a debouncing
 * listener that forwards to activity.onClick, and are kept here so unbind can detach them. unbind
 * clears the fields and listeners, and throws if called a second time.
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

public class ChangePhoneActivity_ViewBinding extends BaseActivity_ViewBinding {

    private ChangePhoneActivity target;
    private View btnSendNumView;
    private View btnSubmitView;

    /**
     * Looks up ids from the window's decor view.
     */
    public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChangePhoneActivity_ViewBinding(final ChangePhoneActivity activity, View source) {
        super(activity, source);
        this.target = activity;
        // The et_phone id feeds etPhone. The lookup fails if the id is absent from the layout.
        activity.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'",
                EditText.class);
        activity.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'",
                EditText.class);
        View view = Utils.findRequiredView(source, R.id.btn_send_num, "field 'btnSendNum' and method 'onClick'");
        activity.btnSendNum = Utils.castView(view, R.id.btn_send_num, "field 'btnSendNum'",
                TextView.class);
        btnSendNumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
        activity.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'",
                Button.class);
        btnSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ChangePhoneActivity activity = this.target;
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        activity.etPhone = null;
        activity.etNum = null;
        activity.btnSendNum = null;
        activity.btnSubmit = null;

        // Detaching the listeners stops the views from calling back into a finished activity.
        btnSendNumView.setOnClickListener(null);
        btnSendNumView = null;
        btnSubmitView.setOnClickListener(null);
        btnSubmitView = null;

        super.unbind();
    }
}

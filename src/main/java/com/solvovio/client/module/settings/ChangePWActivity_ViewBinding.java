/*
 * Connects ChangePWActivity's view fields and clicks to the inflated layout. The constructor looks
 * up each required view by id, casts it to the field's type and assigns it straight into the
 * activity. Each of the four clickable views also gets a DebouncingOnClickListener that forwards
 * to activity.onClick, and is kept in a field here. unbind reverses all of this: it clears the
 * activity's fields, detaches the listeners and drops the references, and it may run only once.
 */
package com.solvovio.client.module.settings;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class ChangePWActivity_ViewBinding extends BaseActivity_ViewBinding {

    /**
     * Set to null by unbind, which tests it to detect a second call.
     */
    private ChangePWActivity target;
    private View btnSendNumView;
    private View btnNextView;
    private View btnDoneView;
    private View rlHidePassView;

    /**
     * Uses the window's decor view as the root, so ids are looked up across the whole activity
     * window.
     */
    public ChangePWActivity_ViewBinding(ChangePWActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChangePWActivity_ViewBinding(final ChangePWActivity activity, View source) {
        super(activity, source);
        this.target = activity;
        activity.ll_input_code = Utils.findRequiredViewAsType(source, R.id.ll_input_code,
                "field 'll_input_code'", LinearLayout.class);
        activity.ll_input_pass = Utils.findRequiredViewAsType(source, R.id.ll_input_pass,
                "field 'll_input_pass'", LinearLayout.class);
        // The description text goes into the error raised when the id is missing. findRequiredView
        // fails instead of returning null.
        View view = Utils.findRequiredView(source, R.id.btn_send_num, "field 'btn_send_num' and method 'onClick'");
        activity.btn_send_num = Utils.castView(view, R.id.btn_send_num,
                "field 'btn_send_num'", TextView.class);
        // Kept so unbind can still detach the listener after the activity's field is cleared.
        btnSendNumView = view;
        // All four listeners route to the same onClick, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_next, "field 'bt_next' and method 'onClick'");
        activity.bt_next = Utils.castView(view, R.id.bt_next, "field 'bt_next'",
                Button.class);
        btnNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_done, "field 'bt_done' and method 'onClick'");
        activity.bt_done = Utils.castView(view, R.id.bt_done, "field 'bt_done'",
                Button.class);
        btnDoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onClick(p0);
            }
        });
        activity.et_num = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'et_num'",
                EditText.class);
        activity.et_pass = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'et_pass'",
                EditText.class);
        activity.cb_hide_pass = Utils.findRequiredViewAsType(source, R.id.cb_hide_pass, "field 'cb_hide_pass'",
                CheckBox.class);
        // rl_hide_pass takes the click, while cb_hide_pass is bound only as a field. onClick
        // toggles the checkbox in code.
        view = Utils.findRequiredView(source, R.id.rl_hide_pass, "field 'rl_hide_pass' and method 'onClick'");
        activity.rl_hide_pass = Utils.castView(view, R.id.rl_hide_pass, "field 'rl_hide_pass'",
                RelativeLayout.class);
        rlHidePassView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ChangePWActivity activity = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        activity.ll_input_code = null;
        activity.ll_input_pass = null;
        activity.btn_send_num = null;
        activity.bt_next = null;
        activity.bt_done = null;
        activity.et_num = null;
        activity.et_pass = null;
        activity.cb_hide_pass = null;
        activity.rl_hide_pass = null;

        // Removing the listeners stops the views from holding references back to the activity.
        btnSendNumView.setOnClickListener(null);
        btnSendNumView = null;
        btnNextView.setOnClickListener(null);
        btnNextView = null;
        btnDoneView.setOnClickListener(null);
        btnDoneView = null;
        rlHidePassView.setOnClickListener(null);
        rlHidePassView = null;

        // The base bindings are released last.
        super.unbind();
    }
}

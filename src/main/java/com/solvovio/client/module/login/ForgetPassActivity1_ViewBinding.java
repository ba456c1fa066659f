/*
 * The constructor looks up the activity's views and attaches the listeners; unbind undoes this
 * exactly once. et_phone and bt_next are assigned into the activity's own fields, while the three
 * clickable views are also kept here, because unbind needs them to detach their listeners. The
 * base binding is set up first and torn down last, around this class's own work.
 */
package com.solvovio.client.module.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

/**
 * Looks up the views of ForgetPassActivity1 and sends the clicks of bt_next, iv_back and
 * iv_finish to onClick.
 */
public class ForgetPassActivity1_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private ForgetPassActivity1 target;

    /**
     * Kept only so that unbind can detach the click listeners; iv_back and iv_finish have no field
     * in the activity.
     */
    private View btNextView;
    private View ivBackView;
    private View ivFinishView;

    public ForgetPassActivity1_ViewBinding(ForgetPassActivity1 target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    public ForgetPassActivity1_ViewBinding(final ForgetPassActivity1 target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // The string names the field in the exception that findRequiredViewAsType throws when the
        // view is missing or is not an EditText.
        target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
        // A single lookup serves both the field and the click listener.
        view = Utils.findRequiredView(source, R.id.bt_next, "field 'bt_next' and method 'onClick'");
        target.bt_next = Utils.castView(view, R.id.bt_next, "field 'bt_next'", Button.class);
        btNextView = view;
        // The debouncing listener ignores further debounced clicks until a re-enable posted on the
        // main thread runs, so a quick double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Only the click is bound here; onClick must tell the views apart by id.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_finish, "method 'onClick'");
        ivFinishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ForgetPassActivity1 target = this.target;
        // A second unbind fails here instead of clearing views that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_phone = null;
        target.bt_next = null;

        // Listeners are detached before the fields are nulled, because the anonymous listeners
        // hold the activity.
        btNextView.setOnClickListener(null);
        btNextView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        ivFinishView.setOnClickListener(null);
        ivFinishView = null;

        // The base binding is released after this class's own views.
        super.unbind();
    }
}

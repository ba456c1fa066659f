/*
 * Binds ReceiveActivity's WebView and paper button by id and routes clicks on three views to its
 * onViewClicked. Each clickable view is kept in a field so unbind can remove its listener, and
 * unbind also clears the activity's view fields.
 */
package com.solvovio.client.module.examination;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class ReceiveActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ReceiveActivity target;

    private View viewPaperReceive;

    private View viewTip;

    private View viewElectronicReceive;

    public ReceiveActivity_ViewBinding(ReceiveActivity target) {
        // With no source view given, lookups run against the activity's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public ReceiveActivity_ViewBinding(final ReceiveActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView fails with the quoted description when the id is absent from the
        // layout.
        target.wvReceive = Utils.findRequiredViewAsType(source, R.id.wv_receive, "field 'wvReceive'", WebView.class);
        view = Utils.findRequiredView(source, R.id.btn_paperReceive, "field 'btn_paperReceive' and method 'onViewClicked'");
        target.btn_paperReceive = Utils.castView(view, R.id.btn_paperReceive, "field 'btn_paperReceive'", Button.class);
        viewPaperReceive = view;
        // DebouncingOnClickListener drops a click that arrives while a previous one is still being
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // rl_tip and btn_electronicReceive only get listeners; no activity field holds them.
        view = Utils.findRequiredView(source, R.id.rl_tip, "method 'onViewClicked'");
        viewTip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_electronicReceive, "method 'onViewClicked'");
        viewElectronicReceive = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ReceiveActivity target = this.target;
        // A second unbind is rejected because target was set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wvReceive = null;
        target.btn_paperReceive = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // back into the activity.
        viewPaperReceive.setOnClickListener(null);
        viewPaperReceive = null;
        viewTip.setOnClickListener(null);
        viewTip = null;
        viewElectronicReceive.setOnClickListener(null);
        viewElectronicReceive = null;

        super.unbind();
    }
}

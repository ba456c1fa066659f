/*
 * Binds AccountNewActivity's header, balance and grid views and routes taps on five views to the
 * activity's onClick, which switches on the view id. Each clickable view is kept in a field so
 * that unbind can remove its listener. Unbind nulls the activity's view fields, detaches the
 * listeners, then releases the base class.
 */
package com.solvovio.client.module.mine.account;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class AccountNewActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AccountNewActivity target;

    /**
     * The five tappable views, kept only so unbind can detach their listeners.
     */
    private View mV1;
    private View mV2;
    private View mV3;
    private View mV4;
    private View mV5;

    public AccountNewActivity_ViewBinding(AccountNewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because the anonymous listeners below capture it.
     */
    public AccountNewActivity_ViewBinding(final AccountNewActivity target, View source) {
        super(target, source);

        this.target = target;

        target.rl_header = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rl_header'", LinearLayout.class);
        target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // The quoted text names the method in the error raised when the view is missing.
        View view = Utils.findRequiredView(source, R.id.tv_record, "method 'onClick'");
        mV1 = view;
        // The debouncing listener collapses rapid repeated taps before they reach onClick, which
        // has its own doubleClick check as well.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // All five listeners call the same onClick; only the view's id tells the cases apart.
        view = Utils.findRequiredView(source, R.id.ll_coupones, "method 'onClick'");
        mV2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_vip, "method 'onClick'");
        mV3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onClick'");
        mV4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
        mV5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        AccountNewActivity target = this.target;
        // Unbinding twice throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_header = null;
        target.tv_balance = null;
        target.recyclerView = null;

        // Removing the listeners frees their hold on the activity, since each captured the target.
        mV1.setOnClickListener(null);
        mV1 = null;
        mV2.setOnClickListener(null);
        mV2 = null;
        mV3.setOnClickListener(null);
        mV3 = null;
        mV4.setOnClickListener(null);
        mV4 = null;
        mV5.setOnClickListener(null);
        mV5 = null;

        super.unbind();
    }
}

/*
 * Connects WithActivity's balance, tip and amount views to the layout, and routes taps on the
 * withdraw button and the withdraw-all text to onViewClicked. unbind clears the fields and
 * detaches both listeners.
 */
package com.solvovio.client.module.mine.withdraw;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class WithActivity_ViewBinding extends BaseActivity_ViewBinding {
    private WithActivity target;

    /**
     * Both click views are kept so unbind can remove their listeners.
     */
    private View withdrawView;
    private View allWithView;

    public WithActivity_ViewBinding(WithActivity target) {
        // The single-argument form binds against the activity's window decor view.
        this(target, target.getWindow().getDecorView());
    }

    public WithActivity_ViewBinding(final WithActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // A missing id fails here at bind time, before onCreate's later code touches these fields.
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tvBalance, "field 'tvBalance'", TextView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
        target.editMoney = Utils.findRequiredViewAsType(source, R.id.editMoney, "field 'editMoney'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btnWithdraw, "method 'onViewClicked'");
        withdrawView = view;
        // The debouncing listener drops rapid repeat taps, which limits duplicate withdrawal
        // requests from one burst of taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvAllWith, "method 'onViewClicked'");
        allWithView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        WithActivity target = this.target;
        // Calling unbind twice throws instead of clearing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBalance = null;
        target.tvTips = null;
        target.editMoney = null;

        // Detaching the listeners releases their references to the target along with the views.
        withdrawView.setOnClickListener(null);
        withdrawView = null;
        allWithView.setOnClickListener(null);
        allWithView = null;

        super.unbind();
    }
}

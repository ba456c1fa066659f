/*
 * Connects VipPayActivity's views and clicks to the inflated layout in Butter Knife style. The
 * constructor fills the three view fields and routes taps on the commit and agreement views to
 * onClick. unbind undoes all of it.
 */
package com.solvovio.client.module.mine.vip;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class VipPayActivity_ViewBinding extends BaseActivity_ViewBinding {
    private VipPayActivity target;

    /**
     * These are kept so unbind can detach the listeners it set.
     */
    private View commitView;
    private View agreementView;

    public VipPayActivity_ViewBinding(VipPayActivity target) {
        // The single-argument form binds against the activity's whole window decor view.
        this(target, target.getWindow().getDecorView());
    }

    public VipPayActivity_ViewBinding(final VipPayActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.tv_welcome = Utils.findRequiredViewAsType(source, R.id.tv_welcome, "field 'tv_welcome'", TextView.class);
        target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
        target.rv_card = Utils.findRequiredViewAsType(source, R.id.rv_card, "field 'rv_card'", RecyclerView.class);
        // Required lookups fail at bind time if the layout lacks the id, so a renamed view
        // surfaces at once instead of as a later null field.
        view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onClick'");
        commitView = view;
        // The debouncing listener drops clicks that arrive in quick succession, on top of the
        // activity's own doubleClick check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onClick'");
        agreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        VipPayActivity target = this.target;
        // A second unbind fails fast instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_welcome = null;
        target.iv_avatar = null;
        target.rv_card = null;

        // Listeners are removed before the views are dropped, so the anonymous listeners, which
        // hold the target, no longer reference it.
        commitView.setOnClickListener(null);
        commitView = null;
        agreementView.setOnClickListener(null);
        agreementView = null;

        super.unbind();
    }
}

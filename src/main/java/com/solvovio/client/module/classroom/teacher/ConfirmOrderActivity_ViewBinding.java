/*
 * Binds the views of ConfirmOrderActivity into its fields by id and routes clicks on the contact
 * row, the submit button and the coupon row to its onClick through ButterKnife's debouncing
 * listener. The one-argument constructor binds against the activity's decor view. unbind undoes
 * this work, and it may run only once.
 */
package com.solvovio.client.module.classroom.teacher;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class ConfirmOrderActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null from construction until unbind, which uses null to detect a second call.
     */
    private ConfirmOrderActivity target;
    /**
     * These views are kept so unbind can remove their listeners; bt_commit and ll_coupones have no
     * field in the activity.
     */
    private View viewContract;
    private View viewCommit;
    private View viewCoupons;

    public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type, and
        // the string is used in that error.
        target.iv_order_pic = Utils.findRequiredViewAsType(source, R.id.iv_order_pic, "field 'iv_order_pic'", ImageView.class);
        target.tv_order_title = Utils.findRequiredViewAsType(source, R.id.tv_order_title, "field 'tv_order_title'", TextView.class);
        target.ll_items = Utils.findRequiredViewAsType(source, R.id.ll_items, "field 'll_items'", LinearLayout.class);
        target.tv_commit_tip = Utils.findRequiredViewAsType(source, R.id.tv_commit_tip, "field 'tv_commit_tip'", TextView.class);
        target.tv_coupon_desc = Utils.findRequiredViewAsType(source, R.id.tv_coupon_desc, "field 'tv_coupon_desc'", TextView.class);
        target.tv_contacter = Utils.findRequiredViewAsType(source, R.id.tv_contacter, "field 'tv_contacter'", TextView.class);
        target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
        View view;
        // ll_contract is both a field and a click target, so it is looked up once and then cast.
        view = Utils.findRequiredView(source, R.id.ll_contract, "field 'll_contract' and method 'onClick'");
        target.ll_contract = Utils.castView(view, R.id.ll_contract, "field 'll_contract'", LinearLayout.class);
        viewContract = view;
        // Debouncing drops a click that comes right after another, so a double tap on submit does
        // not send addOrder twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_commit, "method 'onClick'");
        viewCommit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_coupones, "method 'onClick'");
        viewCoupons = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ConfirmOrderActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_order_pic = null;
        target.tv_order_title = null;
        target.ll_items = null;
        target.tv_commit_tip = null;
        target.tv_coupon_desc = null;
        target.tv_contacter = null;
        target.tv_mobile = null;
        target.ll_contract = null;

        // Clearing the listeners drops their references to target, so the views no longer hold the
        // activity.
        viewContract.setOnClickListener(null);
        viewContract = null;
        viewCommit.setOnClickListener(null);
        viewCommit = null;
        viewCoupons.setOnClickListener(null);
        viewCoupons = null;

        super.unbind();
    }
}

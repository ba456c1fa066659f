/*
 * Connects SubmitGradeDetailActivity's view fields to views in its layout and sends clicks on
 * btn_confirm to the activity's onViewClicked. Utils.findRequiredViewAsType throws if a view is
 * missing or has the wrong type, and the quoted field name appears in the message. unbind nulls
 * the fields and removes the click listener, and it may run only once per binding.
 */
package com.solvovio.client.module.examination;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.solvovio.client.view.video.JzvdStdPL;
import com.fewa.xhea.R;

public class SubmitGradeDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SubmitGradeDetailActivity target;
    private View btnConfirm;

    public SubmitGradeDetailActivity_ViewBinding(SubmitGradeDetailActivity activity) {
        // Without an explicit root, the views are looked up in the activity window's decor view.
        this(activity, activity.getWindow().getDecorView());
    }

    public SubmitGradeDetailActivity_ViewBinding(SubmitGradeDetailActivity activity, View view) {
        super(activity, view);
        this.target = activity;
        activity.rvItem = Utils.findRequiredViewAsType(view, R.id.rv_item, "field 'rvItem'", RecyclerView.class);
        activity.rvGrade = Utils.findRequiredViewAsType(view, R.id.rv_grade, "field 'rvGrade'", RecyclerView.class);
        activity.ed_evaluation = Utils.findRequiredViewAsType(view, R.id.ed_evaluation, "field 'ed_evaluation'", EditText.class);
        activity.tvTotalGrade = Utils.findRequiredViewAsType(view, R.id.tv_total_grade, "field 'tvTotalGrade'", TextView.class);
        activity.jzvdstd_pl = Utils.findRequiredViewAsType(view, R.id.jzvdstd_pl, "field 'jzvdstd_pl'", JzvdStdPL.class);
        View confirmButton = Utils.findRequiredView(view, R.id.btn_confirm, "method 'onViewClicked'");
        this.btnConfirm = confirmButton;
        // The debouncing listener drops clicks that arrive too close together, so onViewClicked
        // does not run twice for one quick double tap.
        confirmButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        SubmitGradeDetailActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding must be unbound
        // exactly once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.rvItem = null;
        target.rvGrade = null;
        target.ed_evaluation = null;
        target.tvTotalGrade = null;
        target.jzvdstd_pl = null;
        // The listener is removed before the field is cleared, so the button no longer holds a
        // reference to the activity.
        this.btnConfirm.setOnClickListener(null);
        this.btnConfirm = null;
        super.unbind();
    }
}

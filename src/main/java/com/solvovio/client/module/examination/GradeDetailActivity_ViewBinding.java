/*
 * Connects GradeDetailActivity to its layout. The constructor looks up each view by id and stores
 * it in the activity's package-visible fields. Clicks on the confirm button go through a
 * debouncing listener to onViewClicked. unbind reverses this by nulling the fields and removing
 * the listener, and may run only once per binding.
 */
package com.solvovio.client.module.examination;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.solvovio.client.view.video.JzvdStdPL;
import com.fewa.xhea.R;

public class GradeDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    private GradeDetailActivity target;

    /**
     * Kept so unbind can detach the click listener, which otherwise holds a reference to the
     * activity.
     */
    private View btnConfirmView;

    public GradeDetailActivity_ViewBinding(GradeDetailActivity target) {
        // Uses the window's decor view as the root when searching for views.
        this(target, target.getWindow().getDecorView());
    }

    public GradeDetailActivity_ViewBinding(final GradeDetailActivity target, View source) {
        super(target,source);
        this.target = target;

        // A missing or mistyped view makes the lookup throw, with the field name in the message.
        target.rvItem = Utils.findRequiredViewAsType(source, R.id.rv_item, "field 'rvItem'", RecyclerView.class);
        target.rvGrade = Utils.findRequiredViewAsType(source, R.id.rv_grade, "field 'rvGrade'", RecyclerView.class);
        target.ed_evaluation = Utils.findRequiredViewAsType(source, R.id.ed_evaluation, "field 'ed_evaluation'", TextView.class);
        target.tvTotalGrade = Utils.findRequiredViewAsType(source, R.id.tv_total_grade, "field 'tvTotalGrade'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'onViewClicked'");
        target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", TextView.class);
        btnConfirmView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive in quick succession before
        // they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });
        target.jzvdstd_pl = Utils.findRequiredViewAsType(source, R.id.jzvdstd_pl, "field 'jzvdstd_pl'", JzvdStdPL.class);

    }

    @Override
    public void unbind() {
        GradeDetailActivity target = this.target;
        // Because target is already null, a second unbind call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvItem = null;
        target.rvGrade = null;
        target.ed_evaluation = null;
        target.tvTotalGrade = null;
        target.btn_confirm = null;
        target.jzvdstd_pl = null;

        btnConfirmView.setOnClickListener(null);
        btnConfirmView = null;

        super.unbind();
    }
}

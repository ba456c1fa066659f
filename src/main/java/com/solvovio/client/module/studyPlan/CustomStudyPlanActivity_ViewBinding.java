/*
 * Binds CustomStudyPlanActivity's three view fields and its confirm button from a source view, and
 * clears them again in unbind. Clicks on the confirm button go through a debouncing listener to
 * the activity's onClick. unbind can run only once: a second call throws because target is already
 * null.
 */
package com.solvovio.client.module.studyPlan;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class CustomStudyPlanActivity_ViewBinding extends BaseActivity_ViewBinding {
    private CustomStudyPlanActivity target;

    private View viewConfirm;

    public CustomStudyPlanActivity_ViewBinding(CustomStudyPlanActivity target) {
        // Without an explicit source view, the activity window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    public CustomStudyPlanActivity_ViewBinding(final CustomStudyPlanActivity target, View source) {
        super(target, source);

        this.target = target;

        target.tv_append_num = Utils.findRequiredViewAsType(source, R.id.tv_append_num, "field 'tv_append_num'", TextView.class);
        target.tv_study_time = Utils.findRequiredViewAsType(source, R.id.tv_study_time, "field 'tv_study_time'", TextView.class);
        target.rv_study_plan = Utils.findRequiredViewAsType(source, R.id.rv_study_plan, "field 'rv_study_plan'", RecyclerView.class);
        // The description string names the activity method for the error raised when the view is
        // missing.
        viewConfirm = Utils.findRequiredView(source, R.id.bt_confirm, "method 'onClick'");
        viewConfirm.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
       CustomStudyPlanActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_append_num = null;
        target.tv_study_time = null;
        target.rv_study_plan = null;

        // The listener is detached before the reference is dropped, so the button no longer calls
        // into the activity.
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;

        super.unbind();
    }
}

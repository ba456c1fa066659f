/*
 * Finds StudyAdjustPlanActivity's two list views in the source view and stores them in its fields,
 * and unbind sets them back to null. unbind throws if it is called a second time, because target
 * is cleared on the first call.
 */
package com.solvovio.client.module.studyPlan;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class StudyAdjustPlanActivity_ViewBinding extends BaseActivity_ViewBinding {
    private StudyAdjustPlanActivity target;

    public StudyAdjustPlanActivity_ViewBinding(StudyAdjustPlanActivity target) {
        // Without a source view, the activity window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    public StudyAdjustPlanActivity_ViewBinding(StudyAdjustPlanActivity target, View source) {
        super(target, source);

        this.target = target;

        target.rv_join_course = Utils.findRequiredViewAsType(source, R.id.rv_join_course, "field 'rv_join_course'", RecyclerView.class);
        target.rv_no_join_course = Utils.findRequiredViewAsType(source, R.id.rv_no_join_course, "field 'rv_no_join_course'", RecyclerView.class);
    }

    @Override
    public void unbind() {
       StudyAdjustPlanActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_join_course = null;
        target.rv_no_join_course = null;

        // The base class is unbound last, after this class has cleared its own fields.
        super.unbind();
    }
}

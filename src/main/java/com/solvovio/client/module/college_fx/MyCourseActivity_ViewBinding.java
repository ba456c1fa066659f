/*
 * Binds three RecyclerViews, a course-more TextView and an empty-state layout to
 * MyCourseActivity's fields, and routes taps on two views to the activity's onClick. Binding
 * happens once, in the constructor. unbind must be called once; it nulls the fields and detaches
 * both listeners before the base binding clears its own.
 */
package com.solvovio.client.module.college_fx;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

/**
 * Looks up the views of MyCourseActivity and sends the clicks of tv_to_select and tv_course_more
 * to onClick.
 */
public class MyCourseActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private MyCourseActivity target;

    /**
     * Kept so that unbind can detach the listener set on it.
     */
    private View tvCourseMoreView;

    private View tvToSelectView;

    public MyCourseActivity_ViewBinding(MyCourseActivity target) {
        // Without an explicit root, views are looked up from the window's decor view, so
        // setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    public MyCourseActivity_ViewBinding(final MyCourseActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
        // another type.
        target.rv_week = Utils.findRequiredViewAsType(source, R.id.rv_week, "field 'rv_week'", RecyclerView.class);
        target.rv_schedule = Utils.findRequiredViewAsType(source, R.id.rv_schedule, "field 'rv_schedule'", RecyclerView.class);
        target.rv_recommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rv_recommend'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_course_more, "field 'tv_course_more' and method 'onClick'");
        target.tv_course_more = Utils.castView(view, R.id.tv_course_more, "field 'tv_course_more'", TextView.class);
        tvCourseMoreView = view;
        // A debounced listener collapses rapid repeated taps into one onClick call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
        // tv_to_select has no field in the activity; only its listener is bound, and the view is
        // kept so unbind can detach that listener.
        view = Utils.findRequiredView(source, R.id.tv_to_select, "method 'onClick'");
        tvToSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MyCourseActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_week = null;
        target.rv_schedule = null;
        target.rv_recommend = null;
        target.tv_course_more = null;
        target.ll_empty = null;

        // Clearing the listeners stops the views from holding the activity through the target
        // captured in them.
        tvCourseMoreView.setOnClickListener(null);
        tvCourseMoreView = null;
        tvToSelectView.setOnClickListener(null);
        tvToSelectView = null;

        // The base class unbinds last, after this class's fields are cleared.
        super.unbind();
    }
}

/*
 * Connects an ExamScoreActivity to its layout by looking up the score text, ranking text and list
 * views under a root view and storing them in the activity's fields. Clicks on the tv_go view go
 * to the activity's onClick through a debouncing listener. unbind clears those fields and that
 * listener, then lets the base binding unbind.
 */
package com.solvovio.client.module.college_fx;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class ExamScoreActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ExamScoreActivity target;

    private View tvGoView;

    /**
     * Uses the window's decor view as the root, so the activity's content view must already be set
     * or the required lookups fail.
     */
    public ExamScoreActivity_ViewBinding(ExamScoreActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }


    public ExamScoreActivity_ViewBinding(final ExamScoreActivity target, View source) {
        super(target, source);
        this.target = target;

        target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
        target.tv_ranking = Utils.findRequiredViewAsType(source, R.id.tv_ranking, "field 'tv_ranking'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // tv_go has no activity field; only the listener is wired, and the view is kept here so
        // unbind can detach it.
        View view = Utils.findRequiredView(source, R.id.tv_go, "method 'onClick'");
        tvGoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    public void unbind() {
        ExamScoreActivity target = this.target;
        // A null target marks the binding as already cleared, so a second unbind throws instead of
        // clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_score = null;
        target.tv_ranking = null;
        target.recyclerView = null;

        tvGoView.setOnClickListener(null);
        tvGoView = null;

        super.unbind();
    }
}

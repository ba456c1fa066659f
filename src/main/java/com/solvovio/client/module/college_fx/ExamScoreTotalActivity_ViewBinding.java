/*
 * Connects an ExamScoreTotalActivity to its layout by looking up the total score text, description
 * text and list under a root view and storing them in the activity's fields. This binding sets no
 * click listeners. unbind nulls those fields and then unbinds the base binding.
 */
package com.solvovio.client.module.college_fx;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class ExamScoreTotalActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ExamScoreTotalActivity target;

    public ExamScoreTotalActivity_ViewBinding(ExamScoreTotalActivity activity) {
        // Uses the window's decor view as the root, so the content view must be set before this
        // runs.
        this(activity, activity.getWindow().getDecorView());
    }


    public ExamScoreTotalActivity_ViewBinding(ExamScoreTotalActivity target, View source) {
        super(target, source);
        this.target = target;

        target.tv_score_total = Utils.findRequiredViewAsType(source, R.id.tv_score_total, "field 'tv_score_total'", TextView.class);
        target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    public void unbind() {
        ExamScoreTotalActivity target = this.target;
        // A null target means unbind already ran, so a second call throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_score_total = null;
        target.tv_desc = null;
        target.recyclerView = null;

        super.unbind();
    }
}

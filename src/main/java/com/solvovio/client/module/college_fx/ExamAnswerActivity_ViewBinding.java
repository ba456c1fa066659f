/*
 * Attaches ExamAnswerActivity's view fields to the views with matching ids under a root view, and
 * clears them again on unbind. Each lookup is required, so a layout missing an id, or holding a
 * view of another type there, fails during binding rather than on first use.
 */
package com.solvovio.client.module.college_fx;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class ExamAnswerActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ExamAnswerActivity activity;

    public ExamAnswerActivity_ViewBinding(ExamAnswerActivity target) {
        // With no explicit root, the search runs from the activity window's decor view, which
        // contains the content set by setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public ExamAnswerActivity_ViewBinding(ExamAnswerActivity target, View source) {
        super(target, source);

        // Kept so unbind knows whose fields to clear; it also marks whether unbind has already
        // run.
        this.activity = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
        target.ll_questions = Utils.findRequiredViewAsType(source, R.id.ll_questions, "field 'll_questions'", LinearLayout.class);
        target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
        target.tv_own_answer_text = Utils.findRequiredViewAsType(source, R.id.tv_own_answer_text, "field 'tv_own_answer_text'", TextView.class);
        target.tv_answer_text = Utils.findRequiredViewAsType(source, R.id.tv_answer_text, "field 'tv_answer_text'", TextView.class);
        target.tv_analysis = Utils.findRequiredViewAsType(source, R.id.tv_analysis, "field 'tv_analysis'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ExamAnswerActivity target = this.activity;
        // A second unbind throws, because the first one nulled this reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.activity = null;
        target.tv_title = null;
        target.ll_title = null;
        target.ll_questions = null;
        target.tv_status = null;
        target.tv_own_answer_text = null;
        target.tv_answer_text = null;
        target.tv_analysis = null;
        target.recyclerView = null;

        // This class clears its own fields before the base binding releases its part.
        super.unbind();
    }
}

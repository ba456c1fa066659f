/*
 * Fills PracticeAnswerActivity's view fields from its layout and clears them again in unbind. The
 * screen has no bound click handlers, so fields are the only thing set and nulled. The activity
 * field also serves as the marker of a live binding.
 */
package com.solvovio.client.module.college_fx;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class PracticeAnswerActivity_ViewBinding extends BaseActivity_ViewBinding {
    private PracticeAnswerActivity activity;

    public PracticeAnswerActivity_ViewBinding(PracticeAnswerActivity target) {
        // Uses the decor view, so ids are searched across the whole window.
        this(target, target.getWindow().getDecorView());
    }

    public PracticeAnswerActivity_ViewBinding(PracticeAnswerActivity target, View source) {
        super(target, source);

        this.activity = target;

        // Each required lookup throws when the id is missing or of the wrong type, so layout
        // changes fail at bind time.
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
        PracticeAnswerActivity target = this.activity;
        // A second unbind finds null here and throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.activity = null;
        target.ll_title = null;
        target.ll_questions = null;
        target.tv_status = null;
        target.tv_own_answer_text = null;
        target.tv_answer_text = null;
        target.tv_analysis = null;
        target.recyclerView = null;

        // The activity's fields are cleared before the base class unbinds its own views.
        super.unbind();
    }
}

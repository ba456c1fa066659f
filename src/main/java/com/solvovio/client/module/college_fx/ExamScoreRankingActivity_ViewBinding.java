/*
 * Connects an ExamScoreRankingActivity to its layout by looking up the tab bar, list, own-record
 * texts, button and card under a root view and storing them in the activity's fields. Clicks on
 * the button go to the activity's onClick through a debouncing listener. unbind nulls every field,
 * detaches the listener and then unbinds the base binding.
 */
package com.solvovio.client.module.college_fx;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class ExamScoreRankingActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ExamScoreRankingActivity target;

    private View btnGoView;

    public ExamScoreRankingActivity_ViewBinding(ExamScoreRankingActivity activity) {
        // Uses the decor view as the lookup root, so setContentView must already have run.
        this(activity, activity.getWindow().getDecorView());
    }


    public ExamScoreRankingActivity_ViewBinding(final ExamScoreRankingActivity target, View source) {
        super(target, source);
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_rankping = Utils.findRequiredViewAsType(source, R.id.tv_rankping, "field 'tv_rankping'", TextView.class);
        target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
        // The button is looked up once and used in two ways: it is cast to Button for the field,
        // and the raw View is kept so unbind can still remove the listener after the field is
        // nulled.
        View view = Utils.findRequiredView(source, R.id.btn_go, "field 'btn_go' and method 'onClick'");
        target.btn_go = Utils.castView(view, R.id.btn_go, "field 'btn_go'", Button.class);
        btnGoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.cv_mine = Utils.findRequiredViewAsType(source, R.id.cv_mine, "field 'cv_mine'", CardView.class);
    }

    public void unbind() {
        ExamScoreRankingActivity target = this.target;
        // A null target means unbind already ran, so calling it again throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.recyclerView = null;
        target.tv_name = null;
        target.tv_rankping = null;
        target.tv_score = null;
        target.btn_go = null;
        target.cv_mine = null;

        // The listener is removed so the view stops holding a reference to the activity.
        btnGoView.setOnClickListener(null);
        btnGoView = null;

        super.unbind();
    }
}

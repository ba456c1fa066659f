/*
 * Attaches ExamFinishActivity's text, layout and button fields to views with matching ids under a
 * root view. Taps on both buttons are routed to the activity's onClick through debouncing
 * listeners. Each lookup is required, so a missing id or a view of another type fails at binding
 * time. unbind nulls every field, detaches both listeners and refuses a second call.
 */
package com.solvovio.client.module.college_fx;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class ExamFinishActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ExamFinishActivity activity;

    /**
     * Kept as plain views so that unbind can remove the click listeners set on them.
     */
    private View btnGoView;
    private View btnBackView;

    public ExamFinishActivity_ViewBinding(ExamFinishActivity target) {
        // With no explicit root, the search runs from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public ExamFinishActivity_ViewBinding(ExamFinishActivity target, View source) {
        super(target, source);

        this.activity = target;

        target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
        target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
        target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
        target.tv_wrong = Utils.findRequiredViewAsType(source, R.id.tv_wrong, "field 'tv_wrong'", TextView.class);
        target.ll_score = Utils.findRequiredViewAsType(source, R.id.ll_score, "field 'll_score'", LinearLayout.class);
        target.tv_result_title = Utils.findRequiredViewAsType(source, R.id.tv_result_title, "field 'tv_result_title'", TextView.class);
        target.ll_result_num = Utils.findRequiredViewAsType(source, R.id.ll_result_num, "field 'll_result_num'", LinearLayout.class);
        target.tv_result_content = Utils.findRequiredViewAsType(source, R.id.tv_result_content, "field 'tv_result_content'", TextView.class);

        // Fetched as a plain View first, because the same view is cast for the field and also
        // given the click listener.
        View btnGo = Utils.findRequiredView(source, R.id.btn_go, "field 'btn_go' and method 'onClick'");
        target.btn_go = Utils.castView(btnGo, R.id.btn_go, "field 'btn_go'", Button.class);
        this.btnGoView = btnGo;
        // The doClick override forwards to onClick. DebouncingOnClickListener calls doClick only
        // for taps it does not treat as repeats, and onClick then applies its own doubleClick
        // check.
        btnGo.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        View btnBack = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onClick'");
        target.btn_back = Utils.castView(btnBack, R.id.btn_back, "field 'btn_back'", Button.class);
        this.btnBackView = btnBack;
        btnBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        ExamFinishActivity target = this.activity;
        // A second unbind throws, because the first one nulled this reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.activity = null;
        target.tv_score = null;
        target.tv_total = null;
        target.tv_right = null;
        target.tv_wrong = null;
        target.ll_score = null;
        target.tv_result_title = null;
        target.ll_result_num = null;
        target.tv_result_content = null;
        target.btn_go = null;
        target.btn_back = null;

        // Listeners are detached so the buttons no longer hold references back into the activity.
        btnGoView.setOnClickListener(null);
        this.btnGoView = null;
        btnBackView.setOnClickListener(null);
        this.btnBackView = null;

        super.unbind();
    }
}

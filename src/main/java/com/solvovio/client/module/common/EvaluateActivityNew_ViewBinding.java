/*
 * Binds the review screen's image grid, text box, three rating bars and their three labels into
 * the activity's fields, and clears them on unbind. No click listeners are set here; submit and
 * photo adding are wired in the activity's own code.
 */
package com.solvovio.client.module.common;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class EvaluateActivityNew_ViewBinding extends BaseActivity_ViewBinding {

    private EvaluateActivityNew target;

    public EvaluateActivityNew_ViewBinding(EvaluateActivityNew target) {
        // Without an explicit root, views are searched from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public EvaluateActivityNew_ViewBinding(EvaluateActivityNew target, View source) {
        super(target, source);

        this.target = target;

        // Every lookup is required, so a missing id or a wrong view type in the layout fails here,
        // at bind time.
        target.rv_img = Utils.findRequiredViewAsType(source, R.id.rv_img, "field 'rv_img'", RecyclerView.class);
        target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
        target.rb_star1 = Utils.findRequiredViewAsType(source, R.id.rb_star1, "field 'rb_star1'", RatingBar.class);
        target.rb_star2 = Utils.findRequiredViewAsType(source, R.id.rb_star2, "field 'rb_star2'", RatingBar.class);
        target.rb_star3 = Utils.findRequiredViewAsType(source, R.id.rb_star3, "field 'rb_star3'", RatingBar.class);
        target.tv_desc_1 = Utils.findRequiredViewAsType(source, R.id.tv_desc_1, "field 'tv_desc_1'", TextView.class);
        target.tv_desc_2 = Utils.findRequiredViewAsType(source, R.id.tv_desc_2, "field 'tv_desc_2'", TextView.class);
        target.tv_desc_3 = Utils.findRequiredViewAsType(source, R.id.tv_desc_3, "field 'tv_desc_3'", TextView.class);
    }

    @Override
    public void unbind() {
        EvaluateActivityNew target = this.target;
        // Unbinding twice throws. The target reference is cleared before its fields are nulled,
        // and the base binding is released last.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.rv_img = null;
        target.et_content = null;
        target.rb_star1 = null;
        target.rb_star2 = null;
        target.rb_star3 = null;
        target.tv_desc_1 = null;
        target.tv_desc_2 = null;
        target.tv_desc_3 = null;

        super.unbind();
    }
}

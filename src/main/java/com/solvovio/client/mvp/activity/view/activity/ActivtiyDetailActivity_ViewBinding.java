/*
 * Binds the detail screen's RecyclerView and submit Button from the given view into the activity's
 * package-private fields, and nulls them on unbind; a missing or mistyped view throws during
 * binding.
 */
package com.solvovio.client.mvp.activity.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import com.solvovio.client.base.mvp.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class ActivtiyDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ActivtiyDetailActivity target;

    public ActivtiyDetailActivity_ViewBinding(ActivtiyDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ActivtiyDetailActivity_ViewBinding(ActivtiyDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        target.rvDetail = Utils.findRequiredViewAsType(source, R.id.rv_detail, "field 'rvDetail'", RecyclerView.class);
        target.btnWorksSubmit = Utils.findRequiredViewAsType(source, R.id.btn_works_submit, "field 'btnWorksSubmit'", Button.class);
    }

    @Override
    public void unbind() {
        ActivtiyDetailActivity target = this.target;
        // Guards against a second unbind by checking and clearing the target before touching
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvDetail = null;
        target.btnWorksSubmit =null;

        // The subclass fields are cleared first, then the base class releases its own bindings.
        super.unbind();
    }
}

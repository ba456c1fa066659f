/*
 * Binds the grid view of ExaminationActivity and later clears it. The constructor looks up
 * R.id.rcExpert in the given source, which is the window's decor view by default, and stores it in
 * the activity's field. unbind nulls that field before the base class unbinds.
 */
package com.solvovio.client.module.examination;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class ExaminationActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ExaminationActivity target;

    public ExaminationActivity_ViewBinding(ExaminationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ExaminationActivity_ViewBinding(ExaminationActivity target, View source) {
        super(target, source);
        this.target = target;
        target.rcExpert=Utils.findRequiredViewAsType(source,R.id.rcExpert,"field 'rcExpert'",RecyclerView.class);
    }

    @Override
    public void unbind() {
        ExaminationActivity target = this.target;
        // A second unbind fails fast because target has already been nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rcExpert=null;

        super.unbind();
    }
}

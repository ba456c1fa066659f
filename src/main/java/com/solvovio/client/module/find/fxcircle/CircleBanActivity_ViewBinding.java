/*
 * Assigns CircleBanActivity's outer list, index column and mute switch from the source view, and
 * nulls them on unbind. A missing id throws at construction with a message naming the field, and a
 * second unbind throws as well.
 */
package com.solvovio.client.module.find.fxcircle;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;
import com.suke.widget.SwitchButton;

public class CircleBanActivity_ViewBinding extends BaseActivity_ViewBinding {
    private CircleBanActivity target;

    public CircleBanActivity_ViewBinding(CircleBanActivity target) {
        // Uses the decor view, so the activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public CircleBanActivity_ViewBinding(CircleBanActivity target, View source) {
        super(target, source);

        this.target = target;

        target.rv_ban = Utils.findRequiredViewAsType(source, R.id.rv_ban, "field 'rv_ban'", RecyclerView.class);
        target.ll_index = Utils.findRequiredViewAsType(source, R.id.ll_index, "field 'll_index'", LinearLayout.class);
        target.sb_ban = Utils.findRequiredViewAsType(source, R.id.sb_ban, "field 'sb_ban'", SwitchButton.class);
    }

    @Override
    public void unbind() {
        CircleBanActivity target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.rv_ban = null;
        target.ll_index = null;
        target.sb_ban = null;

        super.unbind();
    }
}

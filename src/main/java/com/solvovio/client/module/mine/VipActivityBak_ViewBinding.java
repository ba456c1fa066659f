/*
 * Connects VipActivityBak's four view fields to the views in its layout and clears them again. The
 * views are looked up under the activity's decor view or a given root.
 */
package com.solvovio.client.module.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class VipActivityBak_ViewBinding extends BaseActivity_ViewBinding {
    private VipActivityBak target;

    public VipActivityBak_ViewBinding(VipActivityBak target) {
        // With no explicit root, the views are searched under the whole window.
        this(target, target.getWindow().getDecorView());
    }

    public VipActivityBak_ViewBinding(VipActivityBak target, View source) {
        super(target, source);

        this.target = target;

        // The lookup fails with the quoted field description if the view is missing or has the
        // wrong type.
        target.rootVip = Utils.findRequiredViewAsType(source, R.id.root_vip, "field 'rootVip'", LinearLayout.class);
        target.iv_vip_avatar = Utils.findRequiredViewAsType(source, R.id.iv_vip_avatar, "field 'iv_vip_avatar'", ImageView.class);
        target.tv_user = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tv_user'", TextView.class);
        target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    }

    @Override
    public void unbind() {
        VipActivityBak target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootVip = null;
        target.iv_vip_avatar = null;
        target.tv_user = null;
        target.tv_desc = null;

        // The base class is released only after this class has cleared its own fields.
        super.unbind();
    }
}

/*
 * Looks up the account-safety screen's header image, module container and tip text under a root
 * view, assigns them to the activity's fields, and clears them on unbind. With only the activity
 * given, its window's decor view is the root, so the layout must already be set.
 */
package com.solvovio.client.module.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class AccountSafeActivity_ViewBinding extends BaseActivity_ViewBinding {

    private AccountSafeActivity target;

    public AccountSafeActivity_ViewBinding(AccountSafeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AccountSafeActivity_ViewBinding(AccountSafeActivity target, View source) {
        super(target, source);
        this.target = target;

        // Each lookup throws if the id is missing or has another view type, naming the field in
        // the message.
        target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
        target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
        target.tv_safe_tip = Utils.findRequiredViewAsType(source, R.id.tv_safe_tip, "field 'tv_safe_tip'", TextView.class);

    }

    /**
     * Clearing target first makes a repeated unbind throw rather than run twice.
     */
    @Override public void unbind() {
        AccountSafeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_bg = null;
        target.ll_content = null;
        target.tv_safe_tip = null;

        super.unbind();
    }
}

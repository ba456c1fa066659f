/*
 * Finds the five views of PhotoViewActivityNew by id in the layout and assigns them to its fields,
 * through ButterKnife's required-view lookup, which fails when a view is absent or of the wrong
 * type. unbind nulls the fields again.
 */
package com.solvovio.client.module.common;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvovio.client.view.ViewPagerFixed;
import com.fewa.xhea.R;

public class PhotoViewActivityNew_ViewBinding implements Unbinder {
    private PhotoViewActivityNew target;

    public PhotoViewActivityNew_ViewBinding(PhotoViewActivityNew target) {
        // With no explicit root, the activity window's decor view is searched, so this must run
        // after the content view has been set.
        this(target, target.getWindow().getDecorView());
    }

    public PhotoViewActivityNew_ViewBinding(PhotoViewActivityNew target, View source) {
        this.target = target;

        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPagerFixed.class);
        target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_author = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tv_author'", TextView.class);
        target.ll_desc = Utils.findRequiredViewAsType(source, R.id.ll_desc, "field 'll_desc'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PhotoViewActivityNew target = this.target;
        // Because target is nulled on the first call, a second unbind throws instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewpager = null;
        target.tv_count = null;
        target.tv_title = null;
        target.tv_author = null;
        target.ll_desc = null;
    }
}

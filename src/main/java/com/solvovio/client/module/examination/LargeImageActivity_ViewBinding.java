/*
 * Binds LargeImageActivity's image view from the layout and clears it on unbind. A missing view
 * fails at lookup time, and a second unbind call throws.
 */
package com.solvovio.client.module.examination;

import android.view.View;

import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;
import com.shizhefei.view.largeimage.LargeImageView;

public class LargeImageActivity_ViewBinding extends BaseActivity_ViewBinding {
    private LargeImageActivity target;

    public LargeImageActivity_ViewBinding(LargeImageActivity target) {
        // Searches for the view from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public LargeImageActivity_ViewBinding(LargeImageActivity target, View source) {
        super(target,source);
        this.target = target;
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", LargeImageView.class);
    }

    @Override
    public void unbind() {
        LargeImageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.imageView = null;
        super.unbind();
    }
}

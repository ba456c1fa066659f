/*
 * Finds PhotoViewActivity's pager and info text by id and sends clicks on the close icon to the
 * activity's onClick, through ButterKnife's debouncing listener. unbind nulls those fields and
 * detaches the listener, and it can run only once.
 */
package com.solvovio.client.module.common;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.view.ViewPagerFixed;
import com.fewa.xhea.R;

public class PhotoViewActivity_ViewBinding implements Unbinder {
    private PhotoViewActivity target;

    /**
     * Kept so that unbind can remove the click listener the constructor attached.
     */
    private View closeButtonView;

    public PhotoViewActivity_ViewBinding(final PhotoViewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PhotoViewActivity_ViewBinding(final PhotoViewActivity target, View source) {
        this.target = target;

        target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", ViewPagerFixed.class);
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
        View iv_close = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
        closeButtonView = iv_close;
        // DebouncingOnClickListener ignores a second click delivered before the first has been
        // handled, so a quick double tap reaches onClick once.
        iv_close.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        PhotoViewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contentView = null;
        target.tvInfo = null;

        // Detaching the listener means the view no longer reaches the target through the anonymous
        // listener after unbind.
        closeButtonView.setOnClickListener(null);
        closeButtonView = null;
    }
}

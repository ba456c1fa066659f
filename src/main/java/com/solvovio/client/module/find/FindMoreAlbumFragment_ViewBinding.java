/*
 * Connects the fragment's three view fields to views in an inflated layout and later releases
 * them. The constructor looks up each view by id in the source view and fails if it is missing or
 * of the wrong type. unbind nulls the same fields, and it can run only once because it clears its
 * target first.
 */
package com.solvovio.client.module.find;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fewa.xhea.R;

public class FindMoreAlbumFragment_ViewBinding implements Unbinder {
    private FindMoreAlbumFragment target;

    public FindMoreAlbumFragment_ViewBinding(FindMoreAlbumFragment target, View source) {
        this.target = target;

        target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        FindMoreAlbumFragment target = this.target;
        // A second call finds the target already cleared and throws, rather than doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_root = null;
        target.swipeRefreshLayout = null;
        target.recyclerView = null;
    }
}

/*
 * Binds FindArtistFragment's root layout, refresh layout and list to views under the given source
 * through Butter Knife, and unbind clears them, once only. Unlike the activity binding it has no
 * base binding and no click listeners.
 */
package com.solvovio.client.module.find;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fewa.xhea.R;

public class FindArtistFragment_ViewBinding implements Unbinder {
    private FindArtistFragment target;

    public FindArtistFragment_ViewBinding(FindArtistFragment target, View source) {
        this.target = target;

        // Each lookup fails when the id is missing or of the wrong type, naming the field in the
        // message.
        target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        FindArtistFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_root = null;
        target.swipeRefreshLayout = null;
        target.recyclerView = null;
    }
}

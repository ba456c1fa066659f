/*
 * Binds a ClientFragment's swipeRefreshLayout and recyclerView from its inflated view, and clears
 * them in unbind. It attaches no click listeners, and a second unbind throws
 * IllegalStateException.
 */
package com.solvovio.client.module.mine.client;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fewa.xhea.R;

public class ClientFragment_ViewBinding implements Unbinder {
    private ClientFragment target;

    public ClientFragment_ViewBinding(ClientFragment target, View source) {
        this.target = target;

        // Both ids are required; a missing view or a wrong type throws while binding.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ClientFragment target = this.target;
        // target is set to null on the first call, so a repeated unbind is detected here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.recyclerView = null;
    }
}

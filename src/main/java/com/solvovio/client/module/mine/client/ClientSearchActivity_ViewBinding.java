/*
 * Connects ClientSearchActivity to its layout. The constructor finds the search field (id
 * tv_search), the refresh layout and the list by id, then attaches debounced click listeners on
 * left_icon and tv_cancel that call target.onClick. unbind clears fields and listeners once and
 * throws on a second call.
 */
package com.solvovio.client.module.mine.client;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class ClientSearchActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ClientSearchActivity target;

    private View leftIconView;
    private View cancelView;

    public ClientSearchActivity_ViewBinding(ClientSearchActivity target) {
        // The decor view as root lets the lookups reach every view in the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    public ClientSearchActivity_ViewBinding(final ClientSearchActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // The id is tv_search, but the view must be an EditText, or binding throws.
        target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", EditText.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.left_icon, "method 'onClick'");
        leftIconView = view;
        // The debounced listener drops quick repeat clicks, so one tap cannot reach onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ClientSearchActivity target = this.target;
        // target is set to null on the first unbind, so a repeated call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSearch = null;
        target.swipeRefreshLayout = null;
        target.recyclerView = null;

        // Removing the listeners drops their references to the activity before the fields are
        // cleared.
        leftIconView.setOnClickListener(null);
        leftIconView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;

        super.unbind();
    }
}

/*
 * Butter Knife binder for ExChangeFragement. It finds header_exchange, edit_exchange_code,
 * swipeRefreshLayout, recyclerView and view_content in the inflated view and assigns them to the
 * fragment. It also wires btn_exchange to the fragment's Oncliclk through a debouncing listener.
 * unbind clears all five fields and detaches that listener, and can run only once.
 */
package com.solvovio.client.module.mine.card;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fewa.xhea.R;

public class ExChangeFragement_ViewBinding implements Unbinder {
    private ExChangeFragement target;

    /**
     * Kept so that unbind can remove the click listener it set.
     */
    private View exchangeButton;

    public ExChangeFragement_ViewBinding(ExChangeFragement target, View source) {
        this.target = target;

        target.header_exchange = Utils.findRequiredViewAsType(source, R.id.header_exchange, "field 'header_exchange'", LinearLayout.class);
        target.edit_exchange_code = Utils.findRequiredViewAsType(source, R.id.edit_exchange_code, "field 'edit_exchange_code'", EditText.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.view_content = Utils.findRequiredView(source, R.id.view_content, "field 'view_content'");
        View view;
        // The method name in the description goes into the exception message if btn_exchange is
        // missing.
        view = Utils.findRequiredView(source, R.id.btn_exchange, "method 'Oncliclk'");
        exchangeButton = view;
        // A DebouncingOnClickListener suppresses rapid repeat clicks, so one tap cannot start two
        // exchange requests at once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Oncliclk(v);
            }
        });
    }

    @Override
    public void unbind() {
        ExChangeFragement target = this.target;
        // A second unbind throws rather than clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.header_exchange = null;
        target.edit_exchange_code = null;
        target.swipeRefreshLayout = null;
        target.recyclerView = null;
        target.view_content = null;

        // Detaching the listener drops the inner class's reference to the fragment held through
        // the button.
        exchangeButton.setOnClickListener(null);
        exchangeButton = null;
    }
}

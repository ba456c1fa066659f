/*
 * Assigns HomeQuestionFragment's refresh layout and list from the given root view and throws at
 * once if either id is absent or has the wrong type. unbind clears both fields and throws if
 * called a second time, so the fragment must not use them afterwards.
 */
package com.solvovio.client.module.college_fx;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fewa.xhea.R;

public class HomeQuestionFragment_ViewBinding implements Unbinder {

    /**
     * Non-null only between construction and unbind.
     */
    private HomeQuestionFragment target;

    public HomeQuestionFragment_ViewBinding(HomeQuestionFragment target, View source) {
        this.target = target;
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        HomeQuestionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.recyclerView = null;
    }
}

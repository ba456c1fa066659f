/*
 * Fragment base that shows a RecyclerView inside a SwipeRefreshLayout from one common list layout.
 * initView wires the list from subclass hooks for layout manager, item decoration and adapter, and
 * a pull-to-refresh gesture calls loadData. recyclerView and swipeRefreshLayout must be assigned
 * before initView runs.
 */
package com.solvovio.client.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.fewa.xhea.R;

public abstract class BaseListFragment extends BaseLayoutFragment {

    protected RecyclerView recyclerView;
    protected SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_common_list;
    }

    @Override
    public void initView() {
        // A null layout manager falls back to a vertical LinearLayoutManager; getLayoutManager is
        // called twice, so a subclass that creates a new instance per call gets the second one
        // used.
        if (getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        } else {
            recyclerView.setLayoutManager(getLayoutManager());
        }
        recyclerView.addItemDecoration(getItemDecoration());
        recyclerView.setAdapter(getAdapter());
        swipeRefreshLayout.setOnRefreshListener(() -> {
            refreshData();
        });
    }

    private void refreshData() {
        loadData();
    }


    protected abstract RecyclerView.LayoutManager getLayoutManager();

    protected abstract RecyclerView.ItemDecoration getItemDecoration();

    protected abstract RecyclerView.Adapter getAdapter();

    protected abstract void loadData();
}

/*
 * Lists every work of one activity and hands the loading and refresh work to
 * WorksListPresenterImpl. initData reads the activity id, gives the presenter this view and the
 * RecyclerView, and starts loading with the "view_counts" key and the value 1. getRefreshLayout
 * exposes the swipe layout to the presenter through the view contract, and the search view opens a
 * search screen scoped to the same activity id.
 */
package com.solvovio.client.mvp.activity.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solvovio.client.base.mvp.BaseActivity;
import com.solvovio.client.base.mvp.BasePresenter;
import com.solvovio.client.mvp.activity.contract.WorksListContract;
import com.solvovio.client.mvp.activity.presenter.WorksListPresenterImpl;
import com.fewa.xhea.R;

public class WorksAllActivity extends BaseActivity implements WorksListContract.WorksListView {

    private long activityId;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;

    public static Intent createIntent(Context context, long activityId) {
        return new Intent(context, WorksAllActivity.class)
                .putExtra("activity_id", activityId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_works_all;
    }

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to newPresenter so a subclass can supply its own presenter; initData casts the
        // result to WorksListPresenterImpl, so an override must return that type or a subtype.
        return newPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle(getString(R.string.all_works_list));
        // Defaults to 0 when the "activity_id" extra is absent.
        activityId = getIntent().getLongExtra("activity_id", 0);

        ((WorksListPresenterImpl) presenter).attachActivity(this);
        ((WorksListPresenterImpl) presenter).setupRecyclerView(recyclerView);
        ((WorksListPresenterImpl) presenter).loadWorks(activityId, "view_counts", 1);
    }

    protected WorksListPresenterImpl newPresenter() {
        return new WorksListPresenterImpl();
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return swipeRefreshLayout;
    }

    /**
     * Only the search view is handled; it passes the current activityId to the search screen.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                startActivity(WorksSearchActivity.newIntent(this, activityId));
                break;
        }
    }
}

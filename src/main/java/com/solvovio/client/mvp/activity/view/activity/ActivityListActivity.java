/*
 * Shows a paged, pull-to-refresh list of activities and opens the detail screen for a tapped row.
 * Pages come through a cache keyed by page number. Page 1 replaces the adapter's data and any
 * later page is appended. The inherited page counter changes only after a page arrives. Reaching
 * the end of the list calls loadNextPage and a swipe reloads page 1; the success and error paths
 * both stop the refresh spinner and settle the adapter's load-more state.
 */
package com.solvovio.client.mvp.activity.view.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.ActivityBean;
import com.solvovio.client.bean.ActivityListBean;
import com.solvovio.client.mvp.activity.view.adapter.CollectActivityAdapter;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.ResultData;
import com.solvovio.client.network.apiv3.ActivityAPIService;
import com.solvovio.client.network.cache.CacheProviders;
import com.solvovio.client.utils.CacheUtils;
import com.fewa.xhea.R;

import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictProvider;

public class ActivityListActivity extends BaseActivity {

    /**
     * Assigned by ActivityListActivity_ViewBinding, which is why it is package-private; it must be
     * set by the time onCreate configures it after setContentView.
     */
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;

    CollectActivityAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_list);
        setTitle(getString(R.string.activity_list));
        setToolbarWhite();

        adapter = new CollectActivityAdapter();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(this::onItemClick);
        // Load-more fires when recyclerView scrolls to the end of the adapter's data, and always
        // asks for the page after the last one that loaded.
        adapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes onActivitiesLoaded replace the list instead of
                // appending to it.
                page = 1;

                loadActivities(page);
            }
        });

        loadActivities(page);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
        ActivityBean item = (ActivityBean) adapter.getData().get(pos);
        // The detail intent is handed to iLogin.toLogin rather than started directly.
        iLogin.toLogin(ActivtiyDetailActivity.newIntent(mContext, item.getActivity_id()));
    }

    private void loadNextPage() {
        // The counter moves forward only once the next page has loaded.
        loadActivities(page + 1);
    }

    /**
     * DynamicKey(pageIndex) caches each page under its own key. EvictProvider gets
     * CacheUtils.shouldEvict() to decide whether the cached entry is dropped and fetched again.
     * pageIndex is captured so the callback knows which page arrived.
     */
    private void loadActivities(final int pageIndex) {
        ApiClient.createCachedApi(CacheProviders.class)
                .cachedActivityList(ApiClient.createApi(ActivityAPIService.class)
                                .getActivityList(pageIndex),
                        new DynamicKey(pageIndex),
                        new EvictProvider(CacheUtils.shouldEvict()))
                .compose(ResponseObservable.<ResultData<ActivityListBean>>withDisposable(mCompositeDisposable))
                .subscribe(resultData -> onActivitiesLoaded(pageIndex, resultData),
                        throwable -> onLoadError(throwable));
    }

    private void onActivitiesLoaded(int pageIndex, ResultData<ActivityListBean> resultData) throws Exception {
        swipeRefreshLayout.setRefreshing(false);
        // The counter changes only here, on success, so after a failed load-more the next attempt
        // asks for the same page again.
        page = pageIndex;
        if(pageIndex == 1) {
            adapter.setNewData(resultData.getData().getList());
        } else {
            adapter.addData(resultData.getData().getList());
        }

        // With total_page 3, pages 1 and 2 call loadMoreComplete so scrolling can load more, and
        // page 3 calls loadMoreEnd so loadNextPage is no longer triggered.
        if(pageIndex < resultData.getData().getPage_info().total_page) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    private void onLoadError(Throwable throwable) throws Exception {
        // Marks the pending load-more as failed and stops the spinner, so both a refresh and a
        // load-more failure end their progress state before the error is shown.
        adapter.loadMoreFail();
        swipeRefreshLayout.setRefreshing(false);
        ResponseObservable.showError(throwable);
    }
}

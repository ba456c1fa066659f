/*
 * Pages through the withdrawal history with pull-to-refresh and load-more. onCreate and
 * refreshList request page 1, and loadNextPage requests one past the page field. Only onPageLoaded
 * advances that field, after a non-empty result, so a failed or empty load leaves the next request
 * pointing at the same page. Page 1 replaces the list, later pages append, and the reported total
 * page count decides whether load-more stays open.
 */
package com.solvovio.client.module.mine.withdraw;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.WithDrawBean;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.ResultData;
import com.solvovio.client.network.apiv3.UserAPIService;
import com.solvovio.client.utils.ViewUtils;
import com.fewa.xhea.R;

public class WithdrawListActivity extends BaseActivity {
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;

    private WithDrawListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_list);
        setTitle("提现记录");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WithDrawListAdapter();
        adapter.bindToRecyclerView(recyclerView);
        swipeRefreshLayout.setOnRefreshListener(this::refreshList);
        // The RecyclerView is passed so the adapter can trigger load-more when the end of the list
        // is reached.
        adapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);

        page = 1;
        loadPage(page);
    }

    private void refreshList() {
        page = 1;
        loadPage(page);
    }

    private void loadNextPage() {
        loadPage(page + 1);
    }
    /**
     * The page parameter shadows the field. The lambda captures it so onPageLoaded knows which
     * page the result belongs to.
     */
    private void loadPage(int page) {
        ApiClient.createApi(UserAPIService.class).withList(page)
                .compose(ResponseObservable.withDisposable(mCompositeDisposable))
                .subscribe(result -> onPageLoaded(page, result), this::onLoadError);
    }
    private void onPageLoaded(int page, ResultData<WithDrawBean> result) throws Exception {
        swipeRefreshLayout.setRefreshing(false);
        // An empty later page only ends load-more and keeps what is shown. An empty first page
        // clears the list and shows the no-records view.
        if (result.getData().getData().isEmpty()) {
            if (page > 1) {
                adapter.loadMoreEnd();
                return;
            }
            adapter.setNewData(null);
            adapter.setEmptyView(ViewUtils.createEmptyViewWithLayout(mContext, R.layout.empty_view_new, "暂无记录"));
            return;
        }
        // The field advances only here, so the next loadNextPage requests this page plus one.
        this.page = page;
        if (page == 1){
            adapter.setNewData(result.getData().getData());
        } else {
            adapter.addData(result.getData().getData());
        }
        // With a total_page of 3, loading page 2 keeps load-more open and page 3 ends it.
        if (page < result.getData().getPage_info().getTotal_page()) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }
    private void onLoadError(Throwable throwable) throws Exception {
        // Marks the load-more footer as failed and stops the refresh spinner, whichever request
        // failed.
        adapter.loadMoreFail();
        swipeRefreshLayout.setRefreshing(false);
        ResponseObservable.showError(throwable);
    }

    
}

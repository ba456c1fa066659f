/*
 * Shows one paged client list, chosen by the "vip_common" argument. initData sets up the
 * RecyclerView and ClientAdapter, then loads page 1. Pull-to-refresh reloads page 1, and load-more
 * requests the page after the current one. Each success records the page, posts the vip and common
 * totals on EventBus for ClientActivity, and replaces or appends items. An error stops both
 * loading indicators and shows the error.
 */
package com.solvovio.client.module.mine.client;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.solvovio.client.base.BaseFragment;
import com.solvovio.client.bean.ClientBean;
import com.solvovio.client.divider.LinearDividerDecoration;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.ResultData;
import com.solvovio.client.network.apiv3.UserAPIService;
import com.solvovio.client.utils.ViewUtils;
import com.fewa.xhea.R;

import org.greenrobot.eventbus.EventBus;

public class ClientFragment extends BaseFragment {

    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;

    private ClientAdapter adapter;

    private String clientType;

    @Override
    public View initView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_common_list, null);
    }

    @Override
    public void initData() {
        super.initData();
        // getArguments() must be non-null, so the fragment has to be created with the bundle that
        // ClientActivity sets.
        clientType = getArguments().getString("vip_common");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new LinearDividerDecoration(getContext(), dip2px(3), dip2px(3), false, R.color.gray));
        adapter = new ClientAdapter();
        adapter.bindToRecyclerView(recyclerView);
        swipeRefreshLayout.setOnRefreshListener(this::refresh);
        // The adapter calls loadMore when the list scrolls near its end, while more pages are
        // still allowed.
        adapter.setOnLoadMoreListener(this::loadMore, recyclerView);

        page = 1;
        loadData(page);
    }

    private void refresh(){
        page = 1;
        loadData(page);
    }

    private void loadMore(){
        // page is not advanced here. onDataLoaded sets it only after a success, so a failed
        // load-more asks for the same page again next time.
        loadData(page + 1);
    }

    /**
     * The requested page is captured in the callback, so onDataLoaded knows which page the
     * response belongs to.
     */
    private void loadData(int page){
        ApiClient.createApi(UserAPIService.class)
                .clientUser(clientType, page)
                .compose(ResponseObservable.withDisposable(mCompositeDisposable))
                .subscribe(data -> onDataLoaded(page, data), error -> onLoadError(error));
    }

    private void onDataLoaded(int page, ResultData<ClientBean> data) throws Exception {
        swipeRefreshLayout.setRefreshing(false);
        this.page = page;
        ClientBean clientBean = new ClientBean();
        clientBean.setCommon(data.getData().getCommon());
        clientBean.setVip_num(data.getData().getVip_num());
        // Posted on every success, so the activity's header counts refresh with each page.
        EventBus.getDefault().post(clientBean);
        // An empty later page ends load-more. An empty first page clears the list and shows the empty view.
        if (data.getData().getData().isEmpty()) {
            if (page > 1) {
                adapter.loadMoreEnd();
                return;
            }
            adapter.setNewData(null);
            adapter.setEmptyView(ViewUtils.createEmptyViewWithLayout(mContext, R.layout.empty_view_new, "暂无客户记录"));
            return;
        }
        if (page == 1) {
            adapter.setNewData(data.getData().getData());
        } else {
            adapter.addData(data.getData().getData());
        }

        // Example with total_page 3: pages 1 and 2 call loadMoreComplete, and page 3 calls
        // loadMoreEnd, which stops further loadMore calls.
        if (page < data.getData().getPage_info().getTotal_page()) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    private void onLoadError(Throwable e) throws Exception {
        // loadMoreFail lets the user retry load-more. The refresh spinner is stopped in case the
        // failed call came from a pull.
        adapter.loadMoreFail();
        swipeRefreshLayout.setRefreshing(false);
        ResponseObservable.showError(e);
    }
}

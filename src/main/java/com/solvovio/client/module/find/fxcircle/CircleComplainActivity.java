/*
 * Lists the complaints filed in one circle, paged, with pull-to-refresh and load-more. The circle
 * id is read from the intent extra on every request. initViews fetches nothing; onResume resets to
 * page 1 and reloads, which gives the first load and a fresh list on each return to the screen.
 * Responses replace the list on page 1 and append on later pages, and a failure undoes the page
 * increment. Tapping a row's "more" area opens the complaint's detail in complaint mode.
 */
package com.solvovio.client.module.find.fxcircle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.ComplainBean;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv2.FxCircleAPIService;
import com.fewa.xhea.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子投诉
 */
public class CircleComplainActivity extends BaseActivity {

    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;

    /**
     * Backing list shared with the adapter, changed in place before notifyDataSetChanged.
     */
    List<ComplainBean.Complain> complaints = new ArrayList<>();
    ComplainAdapter adapter;

    public static Intent newIntent(BaseActivity activity, String coterieId) {
        return new Intent(activity, CircleComplainActivity.class).putExtra("coterie_id", coterieId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);

        setTitle("投诉");

        initViews();
    }

    private void initViews() {
        adapter = new ComplainAdapter(complaints);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout.setOnRefreshListener(this::refresh);
        // Row taps go to an empty handler; only the ll_more child click does anything.
        adapter.setOnItemClickListener(CircleComplainActivity::onItemClick);
        adapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);
        adapter.setOnItemChildClickListener(this::onItemChildClick);
    }

    private void refresh() {
        page = 1;
        loadComplaints();
    }

    private void loadNextPage() {
        ++page;
        loadComplaints();
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.ll_more) {
            // Both ids are passed as strings together with TYPE_COMPLAINT.
            startActivity(DynamicDetailActivity.createIntent(mContext, complaints.get(position).dynamic_id + "", complaints.get(position).complaint_id + "", DynamicDetailActivity.TYPE_COMPLAINT));
        }
    }

    private static void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    /**
     * Runs each time the screen is shown, so the list reloads after returning from detail, starting
     * again from page 1.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

    /**
     * getStringExtra returns null when the extra is absent, and that null is passed to the
     * request.
     */
    private void loadComplaints() {
        ResponseObservable<ComplainBean> observable = new ResponseObservable<>(ApiClient.createApi(FxCircleAPIService.class)
                .getComplaints(getIntent().getStringExtra("coterie_id"), page));
        observable.subscribe(this::onComplaintsLoaded, this::onLoadError);
    }

    private void onComplaintsLoaded(ComplainBean complainBean) throws Exception {
        swipeRefreshLayout.setRefreshing(false);

        if (page == 1) {
            complaints.clear();
        }
        complaints.addAll(complainBean.complaints);

        adapter.loadMoreComplete();
        adapter.notifyDataSetChanged();

        // Once page_no reaches total_page, for example 2 of 2, load-more is ended; the empty
        // layout shows only when no complaints are listed.
        if (complainBean.page_info.page_no >= complainBean.page_info.total_page) { // 没有更多数据
            adapter.setEmptyView(R.layout.empty_view_new);
            adapter.loadMoreEnd();
        }
    }

    private void onLoadError(Throwable t) throws Exception {
        swipeRefreshLayout.setRefreshing(false);

        adapter.loadMoreComplete();
        // A failed page 3 returns page to 2, so the next load-more retries page 3; page 1 stays at
        // 1.
        if (page > 1) {
            --page;
        }

        ResponseObservable.showError(t);
    }

    class ComplainAdapter extends BaseQuickAdapter<ComplainBean.Complain, BaseViewHolder> {

        @Override
        protected void convert(BaseViewHolder helper, ComplainBean.Complain item) {
            bindComplain(helper, item);
        }

        public ComplainAdapter(List<ComplainBean.Complain> data) {
            super(R.layout.item_complain, data);
        }

        /**
         * Registering ll_more as a child click is what routes its taps to onItemChildClick.
         */
        protected void bindComplain(BaseViewHolder helper, ComplainBean.Complain item) {
            helper.setText(R.id.tv_tag, item.status_text)
                    .setText(R.id.tv_title, item.complaint_title)
                    .setText(R.id.tv_desc, item.desc)
                    .setText(R.id.tv_date, item.time_text)
                    .setText(R.id.tv_tag, item.status_text)
                    .addOnClickListener(R.id.ll_more);
        }
    }
}

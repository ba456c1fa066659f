/*
 * Redeems exchange codes and lists the user's past redemptions in a paged, refreshable list. A
 * redemption chains three requests: exchange_Pop checks the code, addOrder creates an order from
 * the returned pay order and schedule item ids, and exchange redeems the code against that order
 * number. A successful redemption resets to page 1 and reloads the list. Scroll-to-end,
 * pull-to-refresh and redemption all go through loadExchangeList, which shares the page counter
 * with onExchangeListLoaded. Every request is tied to mCompositeDisposable.
 */
package com.solvovio.client.module.mine.card;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.base.BaseFragment;
import com.solvovio.client.bean.CommitOrdersBean;
import com.solvovio.client.bean.ExChangeCourseBean;
import com.solvovio.client.bean.ExChangeCourseListBean;
import com.solvovio.client.bean.ExchangeStatusBean;
import com.solvovio.client.divider.LinearDividerDecoration;
import com.solvovio.client.module.college_v2.CategoryDetailActivity;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.ResultData;
import com.solvovio.client.network.api.CommonApi;
import com.solvovio.client.network.apiv3.UserAPIService;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.ViewUtils;
import com.fewa.xhea.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换码兑换课程，并展示兑换记录
 */
public class ExChangeFragement extends BaseFragment {

    ExchangeAdapter adapter;

    View view_content;
    /**
     * Bound from the fragment layout and read by Oncliclk; it is a different widget from the
     * EditText inside the inflated header.
     */
    EditText edit_exchange_code;
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;
    /**
     * Shown when the loaded list is empty and hidden as soon as any rows arrive.
     */
    LinearLayout header_exchange;

    List<ExChangeCourseBean> exchangeCourses = new ArrayList<>();

    @Override
    public View initView() {
        return View.inflate(mContext, R.layout.fragment_list_exchange, null);
    }

    @Override
    public void initData() {
        super.initData();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new LinearDividerDecoration(getContext(), dip2px(8), dip2px(8), false, R.color.gray));

        adapter = new ExchangeAdapter(exchangeCourses);

        // The header is inflated on its own and added to the adapter, so its button and EditText
        // are separate from the views bound by ExChangeFragement_ViewBinding.
        View headerExchange = LayoutInflater.from(mContext).inflate(R.layout.header_exchange, null);
        EditText editText = (EditText) headerExchange.findViewById(R.id.edit_exchange_code);
        AppCompatButton button = (AppCompatButton) headerExchange.findViewById(R.id.btn_exchange);
        button.setOnClickListener(v -> submitExchange(editText, v));

        adapter.setOnItemClickListener((adapter, view, position) -> openCourse(adapter, view, position));
        adapter.addHeaderView(headerExchange);
        adapter.bindToRecyclerView(recyclerView);
        // Load-more fires when the list is scrolled to its end and advances page by one.
        adapter.setOnLoadMoreListener(() -> {loadNextPage();}, recyclerView);
        swipeRefreshLayout.setOnRefreshListener(() -> reloadFirstPage());

        adapter.setEmptyView(ViewUtils.createEmptyViewWithLayout(mContext, R.layout.empty_view_new, "暂无兑换记录"));
        loadExchangeList();
    }

    private void submitExchange(EditText editText, View view) {
        // The keyboard is hidden before validation, so it closes even when the code is blank.
        AppUiUtils.hideKeyboard(mActivity);
        String exchangeCode = editText.getText().toString().trim();
        if (!TextUtils.isEmpty(exchangeCode)) {
            requestExchange(exchangeCode);
        } else {
            showToast(getString(R.string.please_exchange));
        }
    }

    private void openCourse(BaseQuickAdapter adapter, View view, int position) {
        // Looks the row up by position in the adapter's data and opens that course's detail
        // screen.
        ExChangeCourseBean item = (ExChangeCourseBean) adapter.getData().get(position);
        Intent intent = CategoryDetailActivity.newIntent(mContext, item.getCourse_id());
        startActivity(intent);
    }

    private void loadNextPage() {
        page++;
        loadExchangeList();
    }

    private void reloadFirstPage() {
        page = 1;
        loadExchangeList();
    }

    /**
     * The request asks for page, which also decides how the result is applied.
     */
    private void loadExchangeList() {
        // onExchangeListLoaded reads page when the response arrives, so page must not change while
        // a request is in flight.
        ApiClient.createApi(UserAPIService.class).exchangeList(page)
                .compose(ResponseObservable.withDisposable(mCompositeDisposable))
                .subscribe(this::onExchangeListLoaded, this::onExchangeListError);
    }

    /**
     * Worked example with total_page 3: page 1 replaces the rows and completes load-more; page 2
     * appends, and since 2 < 3 load-more stays open; page 3 appends, and since 3 < 3 is false
     * loadMoreEnd stops further loading.
     */
    private void onExchangeListLoaded(ResultData resultData) throws Exception {
        swipeRefreshLayout.setRefreshing(false);
        // An empty result on any page clears every row, restores the empty view and shows the
        // header, then returns before the paging steps.
        if (((ExChangeCourseListBean) resultData.getData()).getList().isEmpty()) {
            adapter.setNewData(null);
            adapter.setEmptyView(ViewUtils.createEmptyViewWithLayout(mContext, R.layout.empty_view_new, "暂无兑换记录"));
            header_exchange.setVisibility(View.VISIBLE);
            return;
        }

        if (page == 1) {
            // Replacing the data rather than appending means a refresh or post-redemption reload
            // drops the earlier pages.
            adapter.setNewData(((ExChangeCourseListBean) resultData.getData()).getList());
            adapter.loadMoreComplete();
            view_content.setVisibility(View.VISIBLE);
        }
        // Later pages, the last one too, add their rows.
        if (page > 1) {
            adapter.addData(((ExChangeCourseListBean) resultData.getData()).getList());
        }
        if (page < ((ExChangeCourseListBean) resultData.getData()).getPage_info().getTotal_page()) {
            view_content.setVisibility(View.VISIBLE);
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
        header_exchange.setVisibility(View.GONE);
    }

    private void onExchangeListError(Throwable throwable) throws Exception {
        // Marks the pending load-more as failed and stops the refresh spinner, so neither
        // indicator is left running.
        adapter.loadMoreFail();
        swipeRefreshLayout.setRefreshing(false);
        ResponseObservable.showError(throwable);
    }


    /**
     * Called by the binder's click listener on btn_exchange in the fragment layout, with the same
     * trim-and-check rule as submitExchange.
     */
    public void Oncliclk(View v) {
        String exchangeCode = edit_exchange_code.getText().toString().trim();
        AppUiUtils.hideKeyboard(mActivity);
        if (!TextUtils.isEmpty(exchangeCode)) {
            requestExchange(exchangeCode);
        } else {
            showToast(getString(R.string.please_exchange));
        }
    }

    /**
     * First step of redemption: ask the server about the code before any order exists.
     */
    private void requestExchange(String exchangeCode) {
        ApiClient.createApi(UserAPIService.class).exchange_Pop(exchangeCode)
                .compose(ResponseObservable.withDisposable(mCompositeDisposable))
                .subscribe(d -> onExchangeResult(exchangeCode, d), ExChangeFragement::onExchangeError);
    }

    private void onExchangeResult(String exchangeCode, ResultData d) throws Exception {
        // The chain continues only when the code is 0 and the status is 1; in any other case the
        // server's message is shown as a toast.
        if (d.getCode() == 0 && ((ExchangeStatusBean) d.getData()).getStatus() == 1) {
            createOrder(((ExchangeStatusBean) d.getData()).getPay_order(), ((ExchangeStatusBean) d.getData()).getSchedule_item_ids(), exchangeCode);
        } else {
            showToast(d.getMessage());
        }
    }

    private static void onExchangeError(Throwable throwable) throws Exception {
        ResponseObservable.showError(throwable);
    }

    private void createOrder(String orderNums, String scheduleItemIds, String exchangeCode) {
        ApiClient.createApi(CommonApi.class).addOrder(orderNums, scheduleItemIds)
                .compose(ResponseObservable.withDisposable(mCompositeDisposable))
                .subscribe(d -> onOrderCreated(exchangeCode, d), ExChangeFragement::onOrderError);
    }

    private void onOrderCreated(String exchangeCode, ResultData d) throws Exception {
        // When the code is non-zero the chain stops without a message.
        if (d.getCode() == 0) {
            redeemCourse(exchangeCode, ((CommitOrdersBean) d.getData()).getOrder_num());
        }
    }

    private static void onOrderError(Throwable throwable) throws Exception {
        ResponseObservable.showError(throwable);
    }

    private void redeemCourse(String exchange_code, String order_num) {
        // The loading dialog covers only this last step, and both the success and error handlers
        // hide it.
        showLoadingDialog();
        ApiClient.createApi(UserAPIService.class).exchange(exchange_code, order_num)
                .compose(ResponseObservable.withDisposable(mCompositeDisposable))
                .subscribe(this::onRedeemSuccess, this::onRedeemError);
    }

    private void onRedeemSuccess(ResultData resultData) throws Exception {
        hideLoadingDialog();
        if (resultData.getCode() == 0 && ((ExchangeStatusBean) resultData.getData()).getStatus() == 1) {
            // Resetting page before the reload makes onExchangeListLoaded treat the response as a
            // first page and replace the rows.
            page = 1;
            loadExchangeList();
        } else {
            showToast(resultData.getMessage());
        }
    }

    private void onRedeemError(Throwable throwable) throws Exception {
        hideLoadingDialog();
        ResponseObservable.showError(throwable);
    }


    class ExchangeAdapter extends BaseQuickAdapter<ExChangeCourseBean, BaseViewHolder> {
        public ExchangeAdapter(List<ExChangeCourseBean> data) {
            super(R.layout.item_exchange, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ExChangeCourseBean item) {
            bindExchangeItem(helper, item);
        }

        /**
         * The status and tag texts are fixed strings, and the code text comes from the
         * exchange_code format string filled with the item's code.
         */
        protected void bindExchangeItem(BaseViewHolder helper, ExChangeCourseBean item) {

            helper.setText(R.id.tvExchangeCode, String.format(mContext.getString(R.string.exchange_code), item.getExchange_code()))
                    .setText(R.id.tvExchangeStatus, "已兑换")
                    .setText(R.id.tvTitle, item.getCourse_title())
                    .setText(R.id.tvNum, item.getNum())
                    .setText(R.id.tvExchangeTag, "课程")
                    .setText(R.id.tvTime, item.getCreated_at());


            Picasso.with(mContext).load(item.getCourse_imgs()).into((ImageView) helper.getView(R.id.iv_img));
        }
    }

}

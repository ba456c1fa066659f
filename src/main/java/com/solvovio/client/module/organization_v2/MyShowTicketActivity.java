/*
 * Lists the user's orders in a paged list with pull-to-refresh, either show tickets or course
 * orders depending on the type extra. Each onResume restarts from page 1, refresh does the same,
 * and load-more advances the page. loadOrders picks the API for the type, and both results go to
 * onOrdersLoaded, which merges the page into orders and flags the first ended order for the
 * tv_line divider. Tapping an ended order does nothing; otherwise it opens a show, ticket or
 * course screen, and the address text can open a map.
 */
package com.solvovio.client.module.organization_v2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.ShowOrderBean;
import com.solvovio.client.module.college_v2.CategoryDetailActivity;
import com.solvovio.client.module.common.AddressMapActivity;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv2.CollegeAPIService;
import com.solvovio.client.network.apiv2.TheatreAPIService;
import com.fewa.xhea.R;

import java.util.ArrayList;
import java.util.List;

public class MyShowTicketActivity extends BaseActivity {
    RecyclerView rv_ticket;
    SwipeRefreshLayout srl_refresh;
    TicketAdapter adapter;

    /**
     * This list is given to TicketAdapter, and the positions passed to the click callbacks index
     * it directly.
     */
    List<ShowOrderBean.OrderBean> orders = new ArrayList<>();

    /**
     * type selects the API in loadOrders, and a value other than 1 or 2 loads nothing.
     */
    public static Intent createIntent(Context context, String title, int type) {
        return new Intent(context, MyShowTicketActivity.class)
                .putExtra("title", title)
                .putExtra("type", type);
    }

    // 1: show tickets, 2: course orders
    int ticketType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_show_ticket);

        // When checkLogin() returns true, the activity finishes before any setup, so the list is
        // never created.
        if (checkLogin()) {
            finish();
            return;
        }

        setNoRight();

        setTitle(getIntent().getStringExtra("title"));
        // A missing type extra defaults to show tickets.
        ticketType = getIntent().getIntExtra("type", 1);

        setupRecyclerView();
    }

    private void loadOrders() {
        // The dialog appears only when nothing is shown yet, so later loads over existing rows
        // show none.
        if (orders.isEmpty())
            showLoadingDialog();

        // Both endpoints return ShowOrderBean and share the same callbacks, and any other
        // ticketType sends no request.
        switch (ticketType) {
            case 1:
                new ResponseObservable<>(ApiClient.createApi(TheatreAPIService.class)
                        .getShowOrders(page))
                        .subscribe2(this::onOrdersLoaded, this::onLoadError);
                break;
            case 2:
                new ResponseObservable<>(ApiClient.createApi(CollegeAPIService.class)
                        .getCourseOrders(page))
                        .subscribe2(this::onOrdersLoaded, this::onLoadError);
                break;
        }
    }

    private void onOrdersLoaded(ShowOrderBean data) {
        hideLoadingDialog();
        srl_refresh.setRefreshing(false);

        adapter.loadMoreComplete();

        // For example, page_no 2 of total_page 2 ends load-more and registers the empty layout.
        if (data.page_info.page_no >= data.page_info.total_page) {
            adapter.setEmptyView(R.layout.empty_view_new);
            adapter.loadMoreEnd();
        }

        // Clearing uses the local page counter, which onResume and refresh reset to 1.
        if (page == 1)
            orders.clear();

        orders.addAll(data.orders);

        // Flag the first ended order so the separator line shows above it
        for (ShowOrderBean.OrderBean order : orders) {
            if (order.isEnd()) {
                order.firstEnd = true;
                break;
            }
        }

        adapter.notifyDataSetChanged();
    }

    private void onLoadError(Throwable e) {
        hideLoadingDialog();
        srl_refresh.setRefreshing(false);
        // Marks the load-more footer as failed. Because page is stepped back next, a retry after
        // page 3 fails asks for page 3 again.
        adapter.loadMoreFail();
        if (page > 1) page--;
        ResponseObservable.showError(e);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading from page 1 on every resume also performs the initial load and picks up
        // changes made on screens opened from this list.
        page = 1;
        loadOrders();
    }

    private void setupRecyclerView() {
        rv_ticket.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new TicketAdapter(R.layout.item_my_show_ticket, orders);
        // bindToRecyclerView also sets this adapter on rv_ticket, which is why no setAdapter call
        // follows.
        adapter.bindToRecyclerView(rv_ticket);
        adapter.setOnLoadMoreListener(this::loadNextPage, rv_ticket);
        adapter.setOnItemChildClickListener(this::onItemChildClicked);
        adapter.setOnItemClickListener(this::onItemClicked);
        srl_refresh.setOnRefreshListener(this::refresh);
    }

    private void loadNextPage() {
        page++;
        loadOrders();
    }

    private void onItemChildClicked(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.tv_address) {
            ShowOrderBean.OrderBean order = orders.get(position);
            // The map opens only when both coordinates are present and the order has not ended.
            if (!TextUtils.isEmpty(order.theatre_lat) && !TextUtils.isEmpty(order.theatre_lng) && !order.isEnd())
                startActivity(AddressMapActivity.createIntent(mContext, order.theatre_name, order.address, order.theatre_lat, order.theatre_lng));
        }
    }

    private void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
        if (orders.get(position).isEnd())
            return;

        switch (ticketType) {
            case 1:
                // For show orders, ticket_type 1 opens the show page by product_id, and any other
                // ticket_type opens the tickets view by order_num.
                if (orders.get(position).ticket_type == 1)
                    startActivity(ShowDetailActivityNew.newIntent(mContext, orders.get(position).product_id));
                else
                    startActivity(TicketsViewActivity.newIntent(mContext, orders.get(position).order_num));
                break;
            case 2:
                startActivity(CategoryDetailActivity.newIntent(mContext, orders.get(position).product_id + ""));
                break;
        }
    }

    private void refresh() {
        page = 1;
        loadOrders();
    }

    class TicketAdapter extends BaseQuickAdapter<ShowOrderBean.OrderBean, BaseViewHolder> {
        public TicketAdapter(int layoutResId, List<ShowOrderBean.OrderBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ShowOrderBean.OrderBean item) {
            convertOrder(helper, item);
        }

        protected void convertOrder(BaseViewHolder helper, ShowOrderBean.OrderBean order) {
            // Without coordinates, the address row gets the plain location icon and is set
            // non-clickable.
            if (TextUtils.isEmpty(order.theatre_lat) || TextUtils.isEmpty(order.theatre_lng)) {
                TextView tv_address = helper.getView(R.id.tv_address);
                tv_address.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_location, 0, 0, 0);
                tv_address.setClickable(false);
            }

            // view_shadow is driven by is_end, the address row hides when name is empty, and the
            // tag background depends on whether ticket_type is 1.
            helper.setVisible(R.id.view_shadow, order.is_end == 1)
                    .setVisible(R.id.tv_address, !TextUtils.isEmpty(order.name))
                    .setVisible(R.id.tv_line, order.firstEnd)
                    .setText(R.id.tv_title, order.product_name)
                    .setText(R.id.tv_tag, order.ticket_type_text)
                    .setBackgroundRes(R.id.tv_tag, order.ticket_type == 1 ? R.drawable.shape_round_right_2 : R.drawable.shape_round_right_1)
                    .setText(R.id.tv_date, order.time_desc)
                    .setText(R.id.tv_address, order.name)
                    .setText(R.id.tv_desc, order.ticket_desc)
                    .addOnClickListener(R.id.tv_address);
        }
    }
}

/*
 * Shows trade records as a paged list grouped under sticky section headers, with a drop-down
 * filter for income, payments, all records or gifts. Each filter change, swipe refresh or first
 * setup builds a new adapter over the shared items list and loads with a null page cursor.
 * Load-more requests then pass the cursor returned by the previous page. The server returns groups
 * of records; onTradesLoaded flattens them into items and links each record to its group, so the
 * header adapter can show the group's title and description.
 */
package com.solvovio.client.module.mine.account;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.DictBean;
import com.solvovio.client.bean.TradesBean;
import com.solvovio.client.divider.LinearDividerDecoration;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.api.UserAPIService;
import com.solvovio.client.utils.transform.BorderTransformation;
import com.solvovio.client.view.pop.PopDropDown;
import com.fewa.xhea.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class TradeRecordActivity extends BaseActivity {
    /**
     * Filter ids sent as the type argument of getTrades; currentType starts as TYPE_ALL.
     */
    static final String TYPE_INCOME = "income";
    static final String TYPE_PAY = "pay";
    static final String TYPE_ALL = "all";
    static final String TYPE_GIFT = "gift";
    SwipeRefreshLayout swipeRefreshLayout;
    TradeAdapter adapter;
    RecyclerView recyclerView;
    LinearLayout ll_empty_view;
    List<TradesBean.Items> items = new ArrayList<>();
    /**
     * Cursor of the next page. Null or empty means the next load is a first page and will replace
     * the list.
     */
    String pageCursor;
    StickyRecyclerHeadersDecoration sectionDecoration;
    PopDropDown dropDown;
    String currentType = TYPE_ALL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_record);
        setTitle(getString(R.string.wallet_03));
        setRightText("筛选");
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new LinearDividerDecoration(mContext));
        ll_empty_view.setVisibility(View.GONE);
        setupAdapter();
    }

    /**
     * Clicks that doubleClick() flags are dropped. The filter drop-down is built on first use and
     * then reused; its four entries carry the TYPE_ ids.
     */
    public void onClick(View v) {
        if (doubleClick()) {
            return;
        }
        if (v.getId() == R.id.btn_right) {
            if (dropDown == null) {
                List<DictBean> dicts = new ArrayList<>();
                dicts.add(new DictBean(TYPE_INCOME, "收入明细"));
                dicts.add(new DictBean(TYPE_PAY, "支出明细"));
                dicts.add(new DictBean(TYPE_ALL, "全部明细"));
                dicts.add(new DictBean(TYPE_GIFT, "礼物记录"));
                dropDown = new PopDropDown(mContext, dicts, this::onFilterSelected);
            }

            dropDown.show(null);

        }
    }


    /**
     * Resetting the cursor makes the reload start from the first page, whose result replaces the
     * current items. The title then shows the chosen filter's name.
     */
    private void onFilterSelected(DictBean item) {
        dropDown.dismiss();
        currentType = item.id;
        pageCursor = null;
        setupAdapter();
        setTitle(item.name);
    }


    /**
     * The old adapter loses its load-more listener first, so it cannot start loads after being
     * replaced. Every adapter shares the same items list.
     */
    private void setupAdapter() {
        if (adapter != null) {
            adapter.setOnLoadMoreListener(null, recyclerView);
            adapter.setEnableLoadMore(false);
        }
        //设置主布局adapter

        adapter = new TradeAdapter(R.layout.item_trade_record, items);

        // Created and added only on the first call, so repeated setups do not stack header
        // decorations.
        if (sectionDecoration == null) {
            sectionDecoration = new StickyRecyclerHeadersDecoration(adapter);
            recyclerView.addItemDecoration(sectionDecoration);
        }

        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnLoadMoreListener(loadMoreListener, recyclerView);
        swipeRefreshLayout.setOnRefreshListener(this::refresh);
        loadTrades();
    }

    private void refresh() {
        pageCursor = null;
        setupAdapter();
    }


    private BaseQuickAdapter.RequestLoadMoreListener loadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            // An empty cursor means there are no more pages, so load-more ends.
            if (!TextUtils.isEmpty(pageCursor)) {
                loadTrades();
            }else {
                adapter.loadMoreEnd();
            }
        }
    };


    public class TradeAdapter extends BaseQuickAdapter<TradesBean.Items, BaseViewHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
        public TradeAdapter(int layoutResId, List<TradesBean.Items> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TradesBean.Items item) {
            bindItem(helper, item);
        }

        /**
         * Each row holds both a gift layout and a plain trade layout. A non-empty left_icon picks
         * the gift layout and hides the other. Gift rows load both icons with Picasso, the right
         * one with a thin accent-colored border. Plain rows color the value with the accent color
         * when font_color is 1 and with the normal color otherwise.
         */
        protected void bindItem(BaseViewHolder helper, TradesBean.Items item) {
            boolean visibleGift = !TextUtils.isEmpty(item.left_icon);
            if (visibleGift) {
                helper.setText(R.id.tv_title_gift, item.title)
                        .setText(R.id.tv_desc_gift, item.desc)
                        .setText(R.id.tv_value_gift, item.value);
                Picasso.with(mContext).load(item.left_icon).fit().centerCrop().into((ImageView) helper.getView(R.id.iv_left));
                Picasso.with(mContext).load(item.right_icon).fit().centerCrop().transform(new BorderTransformation(ContextCompat.getColor(mContext, R.color.colorAccent), getResources().getDimensionPixelOffset(R.dimen.avatarBorderThin))).into((ImageView) helper.getView(R.id.iv_right));
            } else {
                int color = item.font_color == 1 ? R.color.colorAccent : R.color.text_color_normal;
                helper.setText(R.id.tv_title, item.title)
                .setText(R.id.tv_desc, item.desc)
                .setText(R.id.tv_value, item.value)
                .setTextColor(R.id.tv_value, ContextCompat.getColor(mContext, color));
            }



            helper.setVisible(R.id.ll_gift, visibleGift);
            helper.setVisible(R.id.rl_trade, !visibleGift);
        }

        // items of one group share the group's title as section id
        @Override
        public long getHeaderId(int i) {
            // Math.abs keeps the id non-negative for every hash except Integer.MIN_VALUE. Groups
            // with equal titles get equal ids, so adjacent ones share one header. A position
            // without an item yields -1.
            if (getItem(i) != null) {
                return Math.abs(getItem(i).parent.title.hashCode());
            }
            return -1;
        }

        /**
         * RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass around the
         * inflated section layout.
         */
        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
            RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_trade_record_section, viewGroup, false)) {
            };
            return holder;

        }

        /**
         * Reads the header text from the parent group linked in onTradesLoaded, so every item must
         * have parent set.
         */
        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            ((TextView) viewHolder.itemView.findViewById(R.id.tv_title)).setText(getItem(i).parent.title);
            ((TextView) viewHolder.itemView.findViewById(R.id.tv_desc)).setText(getItem(i).parent.desc);
        }
    }


    /**
     * Requests the page at pageCursor for currentType; a null cursor asks for the first page.
     */
    private void loadTrades() {
        new ResponseObservable<>(ApiClient.createApi(UserAPIService.class).getTrades(pageCursor, currentType)).subscribe2(this::onTradesLoaded, this::onLoadError);

    }

    /**
     * Items are cleared only when this response is for a first page, and before the new records
     * are appended. For example, groups holding 3 and 2 children add 5 rows, and a group whose
     * children are null adds none. The response cursor is stored for the next load. The empty view
     * shows only when no rows remain, and a response with no groups ends load-more.
     */
    private void onTradesLoaded(TradesBean data) throws Exception {
        if(TextUtils.isEmpty(pageCursor)) {
            items.clear();
        }
        swipeRefreshLayout.setRefreshing(false);
        adapter.loadMoreComplete();
        // flatten the groups; each child keeps a link to its group for the section header
        if (data.items != null && !data.items.isEmpty()) {
            for (TradesBean.Items parent : data.items) {
                if (parent.children != null) {
                    for (TradesBean.Items bean : parent.children) {
                        bean.parent = parent;
                        items.add(bean);
                    }
                }
            }
        }
        pageCursor = data.page_cursor;
        adapter.notifyDataSetChanged();
        ll_empty_view.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        if(data.items==null || data.items.isEmpty()){
            adapter.loadMoreEnd();
        }

    }

    /**
     * The cursor moves only on success, so a retry asks for the same page again.
     */
    private void onLoadError(Throwable e) throws Exception {
        swipeRefreshLayout.setRefreshing(false);
        // Marks the pending load-more as failed rather than ended, so paging can be tried again.
        adapter.loadMoreFail();
        ResponseObservable.showError(e);
    }
}

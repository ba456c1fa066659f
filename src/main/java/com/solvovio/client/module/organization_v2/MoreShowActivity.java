/*
 * Shows a paged list of shows with pull-to-refresh, for a theatre or for an id, fetched from
 * TheatreAPIService through an RxCache layer. onCreate reads the intent extras, starts the first
 * load and sets up the list. Refresh, load-more and failures move the page counter, loadShows
 * sends the request, and onShowsLoaded merges each result into the shows list that the adapter
 * displays. Tapping a row opens that show's detail screen.
 */
package com.solvovio.client.module.organization_v2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.ShowsBean;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv3.TheatreAPIService;
import com.solvovio.client.network.cache.CacheProviders;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.CacheUtils;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.transform.RoundedCornersTransform;
import com.fewa.xhea.R;

import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoreShowActivity extends BaseActivity {
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;
    ShowAdapter adapter;
    /**
     * This is the list handed to ShowAdapter. Each change to it is followed by
     * notifyDataSetChanged, and click positions index it directly.
     */
    List<ShowsBean.Shows> shows = new ArrayList<>();

    public static Intent createIntent(Activity activity, String theatre_id, String list_category) {
        return new Intent(activity, MoreShowActivity.class)
                .putExtra("theatre_id", theatre_id)
                .putExtra("list_category", list_category);
    }

    /**
     * Sets no theatre_id, so theatreId ends up null after onCreate, and fixes the category to
     * theatre-more.
     */
    public static Intent createIdIntent(Activity activity, String id_no) {
        return new Intent(activity, MoreShowActivity.class)
                .putExtra("id_no", id_no)
                .putExtra("list_category", "theatre-more");
    }

    public static Intent createTitledIntent(Activity activity, String theatre_id, String list_category, String title) {
        return new Intent(activity, MoreShowActivity.class)
                .putExtra("theatre_id", theatre_id)
                .putExtra("list_category", list_category)
                .putExtra("title", title);
    }

    /**
     * onCreate overwrites these defaults of "0" with getStringExtra, which yields null for any
     * extra the intent lacks.
     */
    String title, theatreId = "0", listCategory = "0", idNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_new);

        setNoRight();

        theatreId = this.getIntent().getStringExtra("theatre_id");
        listCategory = this.getIntent().getStringExtra("list_category");
        title = this.getIntent().getStringExtra("title");
        idNo = this.getIntent().getStringExtra("id_no");

        // createIntent and createIdIntent pass no title, so those screens fall back to the
        // R.string.show label.
        setTitle(TextUtils.isEmpty(title) ? getString(R.string.show) : title);

        // Loading starts before the list is set up, yet both onShowsLoaded and onLoadFailed use
        // adapter, which setupRecyclerView creates.
        loadShows();

        setupRecyclerView();
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new ShowAdapter(R.layout.item_ticket_moudle_hot, shows);
        // Load-more fires when the list is scrolled to its end. It stops once onShowsLoaded calls
        // loadMoreEnd for the last page.
        adapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);
        adapter.setOnItemClickListener(this::onItemClicked);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(this::refresh);
    }

    /**
     * page is advanced before the request so that loadShows sends the new value. onLoadFailed
     * steps it back if that page fails.
     */
    private void loadNextPage() {
        page++;
        loadShows();
    }

    private void onItemClicked(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        startActivity(ShowDetailActivityNew.newIntent(mContext, shows.get(i).show_id));
    }

    /**
     * Resets to page 1. The old rows are only cleared when a response with page_no 1 arrives, so
     * they stay visible until then.
     */
    private void refresh() {
        page = 1;
        loadShows();
    }

    /**
     * The cache key joins category and page with no separator, then appends theatreId and idNo
     * after underscores. For example, "theatre-more" with page 2, theatre "5" and no id_no gives
     * "theatre-more2_5_null". Depending on the intent, theatreId or idNo may be null here.
     */
    private void loadShows() {
        showLoadingDialog();

        Map<String, String> params = new HashMap<>();
        addParams(params, "list_category", listCategory);
        addParams(params, "page", page + "");
        // Every request asks for show_type 1, and page goes out as a string.
        addParams(params, "show_type", "1");
        addParams(params, "theatre_id", theatreId);
        addParams(params, "id_no", idNo);

        // Cached per list category, page, theatre and id_no
        ApiClient.createCachedApi(CacheProviders.class)
                .getShows(ApiClient.createApi(TheatreAPIService.class).getShows(params),
                        new DynamicKey(String.format("%s%s_%s_%s", listCategory, page, theatreId, idNo)), new EvictProvider(CacheUtils.shouldEvict()))
                .compose(ResponseObservable.withDisposable(mCompositeDisposable))
                .subscribe(this::onShowsLoaded, this::onLoadFailed);
    }

    private void onShowsLoaded(ShowsBean showsBean) throws Exception {
        hideLoadingDialog();
        swipeRefreshLayout.setRefreshing(false);

        // Clearing follows the server's page_no rather than the local counter, so any first-page
        // response replaces the list instead of appending to it.
        if (showsBean.getData().page_info.page_no == 1)
            shows.clear();

        shows.addAll(showsBean.getData().shows);
        adapter.loadMoreComplete();
        adapter.notifyDataSetChanged();

        // With total_page 3, a response for page 3 or beyond reaches this branch. Loading more
        // ends and the empty layout is registered for when shows holds nothing.
        if (showsBean.getData().page_info.page_no >= showsBean.getData().page_info.total_page) {
            adapter.setEmptyView(R.layout.empty_view_new);
            adapter.loadMoreEnd();
        }
    }

    private void onLoadFailed(Throwable e) throws Exception {
        hideLoadingDialog();
        swipeRefreshLayout.setRefreshing(false);

        adapter.loadMoreComplete();
        // Undoes loadNextPage's increment. If page 3 fails, page goes back to 2 so the next scroll
        // asks for 3 again, and page 1 is never decremented.
        if (page > 1) page--;
        ResponseObservable.showError(e);
    }

    class ShowAdapter extends BaseQuickAdapter<ShowsBean.Shows, BaseViewHolder> {
        public ShowAdapter(int layoutResId, List<ShowsBean.Shows> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ShowsBean.Shows item) {
            convertShow(helper, item);
        }

        protected void convertShow(BaseViewHolder helper, ShowsBean.Shows item) {
            // The cover is drawn with 4 dp rounded corners, converted to pixels for the screen
            // density.
            ImageLoader.load(mContext, item.cover_url)
                    .transform(new RoundedCornersTransform(AppUiUtils.dpToPx(mContext, 4.0F)))
                    .into(((ImageView) helper.getView(R.id.iv_img)));

            // Fixed label prefixes go in front of the time and address texts below.
            String date = "时间：";

            // The category tag is hidden when category_name is empty, and the status label shows
            // only when status_info.style is non-zero.
            helper.setVisible(R.id.tv_tag, !TextUtils.isEmpty(item.category_name))
                    .setText(R.id.tv_tag, item.category_name)
                    .setText(R.id.tv_title, item.title)
                    .setText(R.id.tv_date, date + item.time_text)
                    .setText(R.id.tv_address, "地址：" + item.address)
                    .setText(R.id.tv_price, item.price_text)
                    .setVisible(R.id.tv_type, item.status_info.style != 0)
                    .setText(R.id.tv_type, item.status_info.text);

        }
    }
}

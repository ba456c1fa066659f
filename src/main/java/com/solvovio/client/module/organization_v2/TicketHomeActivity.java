/*
 * Shows the ticketing home screen: an auto-turning banner carousel on top and a paged list of
 * shows below, with pull-to-refresh and load-more. onCreate sets up the views, then loadData
 * fetches banners through a keyed cache and calls loadShows for the current page. Load-more raises
 * the page counter and refresh resets it to 1. onShowsLoaded clears the list only when page 1
 * comes back, so later pages append to it. Taps open a show, a banner target, the search screen or
 * the user's tickets.
 */
package com.solvovio.client.module.organization_v2;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.BannerBeanV2;
import com.solvovio.client.bean.ShowsBean;
import com.solvovio.client.module.classroom.PlayVideoActivityNew;
import com.solvovio.client.module.common.SearchActivityNew;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv3.TheatreAPIService;
import com.solvovio.client.network.cache.CacheProviders;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.CacheUtils;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.transform.RoundedCornersTransform;
import com.fewa.xhea.R;

import io.rx_cache2.EvictProvider;

import java.util.ArrayList;
import java.util.List;

public class TicketHomeActivity extends BaseActivity {
    SwipeRefreshLayout srl_refresh;
    RecyclerView rv_hot_recommend;
    ConvenientBanner<BannerBeanV2.Banner> banner;
    HotShowAdapter hotAdapter;
    /**
     * Backing list shared with hotAdapter. It is changed in place and followed by
     * notifyDataSetChanged, so it must stay the same instance the adapter was built with.
     */
    List<ShowsBean.Shows> shows = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_home);

        initViews();

        loadData();
    }

    private void initViews() {
        tv_search.setHint("搜索剧目、剧院等");
        setRight(R.mipmap.icon_show_wallet,view -> openMyTickets(view));

        rv_hot_recommend.setLayoutManager(new LinearLayoutManager(mContext));
        // Nested scrolling is disabled for the list, so it does not dispatch nested scroll events
        // to a parent.
        rv_hot_recommend.setNestedScrollingEnabled(false);

        // banner keeps a 16:9 ratio to the screen width
        int height = AppUiUtils.getScreenWidth(mContext)/16*9;
        // Integer division truncates before scaling: a 1080 px wide screen gives 1080/16 = 67,
        // times 9 = 603 px tall.
        banner.setLayoutParams(new LinearLayout.LayoutParams(AppUiUtils.getScreenWidth(mContext),height));
        hotAdapter = new HotShowAdapter(R.layout.item_ticket_moudle_hot,shows);
        hotAdapter.setOnItemClickListener((adapter,view,position) -> openShowDetail(adapter,view,position));
        // Load-more asks for the next page when the list reaches its end. It stays armed until
        // onShowsLoaded sees the last page.
        hotAdapter.setOnLoadMoreListener(() -> loadMore(),rv_hot_recommend);
        rv_hot_recommend.setAdapter(hotAdapter);
        // Pull-to-refresh restarts from page 1 and reloads both banners and shows.
        // onBannersLoaded, onShowsLoaded and onShowsError each stop the spinner.
        srl_refresh.setOnRefreshListener(() -> refresh());
    }

    /**
     * Opens the ticket list with the title and mode 1 passed to createIntent, then reports the
     * event pair (0,4).
     */
    private void openMyTickets(View view) {
        startActivity(MyShowTicketActivity.createIntent(mContext,"我的演出",1));
        AppUiUtils.addDataEvent2(0,4);
    }

    /**
     * position indexes the shared shows list, which matches the adapter's rows because both refer
     * to the same list.
     */
    private void openShowDetail(BaseQuickAdapter adapter, View view, int position) {
        startActivity(ShowDetailActivityNew.newIntent(mContext,shows.get(position).show_id));
    }

    /**
     * The page counter is raised before the request. onShowsError rolls it back, so a failed page
     * is requested again on the next load-more.
     */
    private void loadMore() {
        page ++;
        loadShows();
    }

    private void refresh() {
        page = 1;
        loadData();
    }

    public void onClick(View view) {
        // A true result from doubleClick() drops the tap before any screen is opened.
        if(doubleClick()) return;
        switch (view.getId()){
            case R.id.ll_search:
                startActivity(SearchActivityNew.newIntent(mContext,"theatre"));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-turning every 5000 ms runs only while the screen is resumed, and onPause stops it
        // again.
        banner.startTurning(5000L);
    }

    @Override
    public void onPause() {
        super.onPause();
        // 停止翻页
        banner.stopTurning();
    }

    /**
     * Banners are cached under the key "102", and `CacheUtils.shouldEvict()` decides whether that entry
     * is dropped. The second argument is 1 only when the com.tencent.mm package is installed.
     */
    private void loadData(){
        // ResponseObservable.withDisposable ties the banner subscription to mCompositeDisposable.
        // loadShows below starts right away and does not wait for the banner result.
        ApiClient.createCachedApi(CacheProviders.class)
                .cachedBannerV2(ApiClient.createApi(TheatreAPIService.class).getBanners(102,AppUiUtils.isPackageInstalled(mContext,"com.tencent.mm") ? 1 : 0),
                        new io.rx_cache2.DynamicKey(102+""),
                        new EvictProvider(CacheUtils.shouldEvict()))
                .compose(ResponseObservable.withDisposable(mCompositeDisposable))
                .subscribe(result -> onBannersLoaded(result));

        loadShows();
    }

    private void onBannersLoaded(BannerBeanV2 result) throws Exception {
        srl_refresh.setRefreshing(false);
        // An empty banner list hides the carousel with GONE, so it takes no space instead of
        // showing an empty pager.
        if(result.getData().banners.size() == 0){
            banner.setVisibility(View.GONE);
        }else {
            banner.setVisibility(View.VISIBLE);
            showBanners(result.getData().banners);
        }
    }

    private void loadShows() {
        // Shows come from the apiv2 TheatreAPIService, not the apiv3 one used for banners. They
        // are requested with the category string "ticket" and the current page.
        new ResponseObservable<>(ApiClient.createApi(com.solvovio.client.network.apiv2.TheatreAPIService.class).getShows("ticket",page))
                .subscribe2(bean -> onShowsLoaded(bean),e -> onShowsError(e));
    }

    private void onShowsLoaded(ShowsBean bean) throws Exception {
        srl_refresh.setRefreshing(false);
        // Page 1 replaces the list and any later page appends, so after a refresh the old shows
        // are cleared before the new ones are added.
        if(bean.page_info.page_no == 1) shows.clear();
        shows.addAll(bean.shows);
        hotAdapter.loadMoreComplete();
        hotAdapter.notifyDataSetChanged();
        // With total_page 3, a reply with page_no 3 ends load-more, while page_no 2 leaves it
        // armed for another request.
        if(bean.page_info.page_no >= bean.page_info.total_page){
            hotAdapter.setEmptyView(R.layout.empty_view_new);
            hotAdapter.loadMoreEnd();
        }
    }

    private void onShowsError(Throwable e) throws Exception {
        srl_refresh.setRefreshing(false);
        // Only load-more raises page above 1, so the rollback is limited to that case and a failed
        // first page keeps page at 1.
        if (page > 1) page--;
        hotAdapter.loadMoreComplete();
        ResponseObservable.showError(e);
    }

    private void showBanners(List<BannerBeanV2.Banner> banners){
        banner.setPageIndicator(new int[]{R.drawable.bannerdian1,R.drawable.bannerdian2});
        // The creator lambda gives each page a fresh BannerImageHolder, so every page keeps its
        // own ImageView.
        banner.setPages(() -> createBannerHolder(), banners);
        banner.setOnItemClickListener(position -> onBannerClick(banners,position));
    }

    private Object createBannerHolder(){
        return new BannerImageHolder();
    }

    // big_type: 1002 show, 1008 id_no target, 1005 video
    private void onBannerClick(List banners, int position) {
        // Any big_type other than the three handled cases leaves the tap without effect.
        switch (((BannerBeanV2.Banner) banners.get(position)).big_type){
            case 1002:
                startActivity(ShowDetailActivityNew.newIntent(mContext,((BannerBeanV2.Banner) banners.get(position)).relation_id));
                break;
            case 1008:
                AppUiUtils.openOrgHome(mContext,((BannerBeanV2.Banner) banners.get(position)).id_no);
                break;
            case 1005:
                // The video screen gets relation_id as a string plus the banner image URL.
                startActivity(PlayVideoActivityNew.newIntent(mContext,((BannerBeanV2.Banner) banners.get(position)).relation_id+"",((BannerBeanV2.Banner) banners.get(position)).img));
                break;
        }
    }

    class HotShowAdapter extends BaseQuickAdapter<ShowsBean.Shows,BaseViewHolder>{

        public HotShowAdapter(int layoutResId, List<ShowsBean.Shows> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ShowsBean.Shows item) {
            bindShowItem(helper,item);
        }

        /**
         * The category tag is hidden when category_name is null or empty, and the status label is
         * hidden when status_info.style is 0. The cover is drawn with 4 dp rounded corners.
         */
        protected void bindShowItem(BaseViewHolder holder, ShowsBean.Shows item) {
            ImageLoader.load(mContext,item.cover_url).transform(new RoundedCornersTransform(AppUiUtils.dpToPx(mContext,4.0F))).into((ImageView) holder.getView(R.id.iv_img));
            holder.setVisible(R.id.tv_tag,!TextUtils.isEmpty(item.category_name))
                    .setText(R.id.tv_tag,item.category_name)
                    .setText(R.id.tv_title,item.title)
                    .setText(R.id.tv_date,"时间："+item.time_text)
                    .setText(R.id.tv_address,"地址："+item.address)
                    .setText(R.id.tv_price,item.price_text)
                    .setVisible(R.id.tv_type,item.status_info.style != 0)
                    .setText(R.id.tv_type,item.status_info.text);
        }
    }

    class BannerImageHolder implements com.bigkoo.convenientbanner.holder.Holder<BannerBeanV2.Banner> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            // This must run before `UpdateUI(...)` below, which loads into this same field.
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, BannerBeanV2.Banner data) {
            // Loads with the activity's mContext rather than the context argument, into the
            // ImageView that createView stored.
            ImageLoader.load(mContext,data.img).into(imageView);
        }
    }
}

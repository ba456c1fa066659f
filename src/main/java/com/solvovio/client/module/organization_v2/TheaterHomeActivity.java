/*
 * Shows a paged list of theaters with pull-to-refresh and load-more, plus a banner carousel above
 * it. The shared field pageNo is the paging state: load-more increments it, refresh resets it to
 * 1, and requestTheatres reads it. On a failed request it is stepped back. Each call to
 * requestTheatres also fetches the banners again through a keyed cache. Results come back through
 * onTheatresLoaded, onTheatresError and onBannersLoaded, which update the shared theatres list,
 * the adapter, the refresh spinner and the banner.
 */
package com.solvovio.client.module.organization_v2;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.Holder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.BannerBeanV2;
import com.solvovio.client.bean.TheatresBean;
import com.solvovio.client.module.classroom.PlayVideoActivityNew;
import com.solvovio.client.module.common.SearchActivityNew;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv2.TheatreAPIService;
import com.solvovio.client.network.cache.CacheProviders;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.CacheUtils;
import com.fewa.xhea.R;

import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictProvider;

import java.util.ArrayList;
import java.util.List;

public class TheaterHomeActivity extends BaseActivity {

    /**
     * Assigned by TheaterHomeActivity_ViewBinding from R.id.rv_hot_theater and set back to null in
     * its unbind. The same holds for srl_refresh and banner below.
     */
    RecyclerView rv_hot_theater;

    SwipeRefreshLayout srl_refresh;

    ConvenientBanner<BannerBeanV2.Banner> banner;

    /**
     * Backing list handed to TheatreAdapter. The adapter reads this same list, so each change here
     * is followed by notifyDataSetChanged.
     */
    ArrayList<TheatresBean.Theatres> theatres = new ArrayList<>();
    TheatreAdapter theatreAdapter;

    /**
     * One-based page requested next by requestTheatres. It is incremented before a load-more
     * request and decremented again if that request fails.
     */
    int pageNo = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theater_home);
        initViews();
        loadData();
    }

    private void initViews() {
        tv_search.setHint("搜索剧目、剧院等");
        rv_hot_theater.setLayoutManager(new LinearLayoutManager(mContext));
        // Stops the RecyclerView from taking part in nested scrolling, so its scrolling is handled
        // by the layout that contains it.
        rv_hot_theater.setNestedScrollingEnabled(false);
        theatreAdapter = new TheatreAdapter(R.layout.item_organization, theatres);
        theatreAdapter.setOnItemClickListener((adapter, view, position) -> {
            onTheaterItemClick(adapter, view, position);
        });
        // The adapter calls this when the list is scrolled near its end. It stops calling it after
        // loadMoreEnd, which onTheatresLoaded calls on the last page.
        theatreAdapter.setOnLoadMoreListener(() -> {
            loadNextPage();
        }, rv_hot_theater);
        rv_hot_theater.setAdapter(theatreAdapter);

        srl_refresh.setOnRefreshListener(() -> {
            refreshTheaters();
        });
        requestTheatres();
    }

    private void onTheaterItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Position indexes the shared theatres list directly, because the adapter shows that list
        // without a header offset. The second call logs event code 17 with the theatre_id.
        AppUiUtils.openOrgHome(mContext, theatres.get(position).id_no);
        AppUiUtils.addDataEvent2(theatres.get(position).theatre_id, 17);
    }

    private void loadNextPage() {
        // Increment first so requestTheatres asks for the next page. If the request fails,
        // onTheatresError undoes the increment.
        pageNo++;
        requestTheatres();
    }

    private void refreshTheaters() {
        // The server replies with page_no 1, so onTheatresLoaded clears the old rows before adding
        // the new ones.
        pageNo = 1;
        requestTheatres();
    }

    private void loadData() {
        requestTheatres();
    }

    public void onClick(View view) {
        // Ignores rapid repeat taps. The view binding already wraps this handler in a debouncing
        // listener.
        if (doubleClick())
            return;
        switch (view.getId()) {
            case R.id.ll_search:
                startActivity(SearchActivityNew.newIntent(mContext, "theatre"));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Turns the banner every 5000 ms while the screen is visible. onPause stops it again.
        banner.startTurning(5000);
    }

    @Override
    public void onPause() {
        super.onPause();
        //停止自动翻页
        banner.stopTurning();
    }

    private void showBanners(List<BannerBeanV2.Banner> banners) {
        // Full-width 16:9 height, e.g. a screen width of 1080 gives 1080*9/16 = 607.5, which the
        // cast below truncates to 607 px.
        float bannerHeight=AppUiUtils.getScreenWidth(mContext)*9/16;
        banner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) bannerHeight));
        //设置指示器图片
        banner.setPageIndicator(new int[]{R.drawable.bannerdian1, R.drawable.bannerdian2});
        //设置图片加载器
        banner.setPages(this::createBannerHolder, banners);
        //监听
        banner.setOnItemClickListener(position -> onBannerClick(banners, position));
    }

    private Object createBannerHolder() {
        return new BannerImageHolder();
    }

    /**
     * Dispatches on the banner's big_type. 1002 opens a show detail, 1005 plays a video whose
     * relation_id is passed as a string, and 1008 opens an organization home. Any other value does
     * nothing.
     */
    private void onBannerClick(List list, int position) {
        switch (((BannerBeanV2.Banner) list.get(position)).big_type) {
            case 1002:
                //剧目详情
                startActivity(ShowDetailActivityNew.newIntent(mContext, ((BannerBeanV2.Banner) list.get(position)).relation_id));
                break;
            case 1005:

                //视频详情
                startActivity(PlayVideoActivityNew.newIntent(mContext, "" + ((BannerBeanV2.Banner) list.get(position)).relation_id, ((BannerBeanV2.Banner) list.get(position)).img));
                break;
            case 1008:
                //剧团详情
                AppUiUtils.openOrgHome(mContext, ((BannerBeanV2.Banner) list.get(position)).id_no);
                break;
        }
    }

    /*************************network******************************/
    private void requestTheatres() {
        // The theatre list request uses the current pageNo. The banner request goes through the
        // rx_cache provider under key "101". The second argument is 1 when the package named in
        // the call is installed, else 0. CacheUtils.shouldEvict() decides whether the cached copy
        // is dropped. The banner stream is tied to mCompositeDisposable.
        new ResponseObservable<>(ApiClient.createApi(TheatreAPIService.class)
                .getTheatresV2(pageNo))
                .subscribe2(this::onTheatresLoaded, this::onTheatresError);
        //Banner数据加载
        ApiClient.createCachedApi(CacheProviders.class)
                .cachedBannerV2(ApiClient.createApi(com.solvovio.client.network.apiv3.TheatreAPIService.class)
                        .getBanners(101,AppUiUtils.isPackageInstalled(mContext,"com.tencent.mm")?1:0), new DynamicKey("101"), new EvictProvider(CacheUtils.shouldEvict()))
                .compose(ResponseObservable.withDisposable(mCompositeDisposable))
                .subscribe(this::onBannersLoaded);
    }

    private void onTheatresLoaded(TheatresBean data) throws Exception {
        srl_refresh.setRefreshing(false);
        // Page 1 replaces the list instead of appending to it, so a refresh does not duplicate
        // rows. Later pages are appended.
        if (data.page_info.page_no == 1) {
            theatres.clear();
        }
        theatres.addAll(data.theatres);
        theatreAdapter.loadMoreComplete();
        theatreAdapter.notifyDataSetChanged();

        // On the last page, e.g. page_no 3 of total_page 3, the adapter stops asking for more
        // pages and gets an empty-state layout.
        if (data.page_info.page_no >= data.page_info.total_page) {
            theatreAdapter.setEmptyView(R.layout.empty_view_new);
            theatreAdapter.loadMoreEnd();
        }
    }

    private void onTheatresError(Throwable throwable) throws Exception {
        srl_refresh.setRefreshing(false);
        theatreAdapter.loadMoreComplete();
        // Steps pageNo back so the next load-more asks for the same page again, e.g. a failed page
        // 3 leaves pageNo at 2. Page 1 is never decremented below 1.
        if (pageNo > 1) {
            pageNo--;
        }
        ResponseObservable.showError(throwable);
    }
    private void onBannersLoaded(BannerBeanV2 bannerBean) throws Exception {
        //banner
        if (bannerBean.getData().banners.size() != 0) {
            banner.setVisibility(View.VISIBLE);
            showBanners(bannerBean.getData().banners);
        } else {
            banner.setVisibility(View.GONE);
        }
    }

    /*************************adapter for recyclerview******************************/
    class TheatreAdapter extends BaseQuickAdapter {

        TheatreAdapter(int layoutResId, List<TheatresBean.Theatres> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindTheatre(helper, (TheatresBean.Theatres) item);
        }

        protected void bindTheatre(BaseViewHolder helper, TheatresBean.Theatres item) {
            //图片
            ImageView iv_org_pic = helper.getView(R.id.iv_org_pic);
            // Gives each cover image a full-screen-width box at a 16:9 aspect, the same ratio as
            // the banner.
            float height = AppUiUtils.getScreenWidth(TheaterHomeActivity.this) / 16 * 9;
            iv_org_pic.setLayoutParams(new LinearLayout.LayoutParams(AppUiUtils.getScreenWidth(TheaterHomeActivity.this), (int) height));
            ImageLoader.load(mContext, item.theatre_cover)
                    .into(iv_org_pic);
            //title
            helper.setText(R.id.tv_org_name, item.theatre_name);
        }
    }

    /**
     * One holder per banner page. createView must run before UpdateUI, because UpdateUI loads into
     * the ImageView that createView stored.
     */
    class BannerImageHolder implements Holder<BannerBeanV2.Banner> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, BannerBeanV2.Banner data) {
            ImageLoader.load(mContext, data.img)
                    .into(imageView);
        }
    }
}

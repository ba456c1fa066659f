/*
 * Builds the theatre home screen from four independent network requests: a banner pager, a paged
 * category menu with dot indicators, a horizontal row of shows with one featured show above it,
 * and a grid of videos. onCreate wires the views once and then calls loadData. Each response
 * callback either clears and refills a shared list or rebuilds views, so pull-to-refresh simply
 * runs loadData again. The banner auto-scroll loop starts on the first non-empty banner response
 * and is removed in onDestroy. Clicks open detail, video, search or more-listing screens, and some
 * of them also log a data event.
 */
package com.solvovio.client.module.organization_v2;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.CategoriesBean;
import com.solvovio.client.bean.ShowVideoBean;
import com.solvovio.client.bean.ShowsBean;
import com.solvovio.client.module.classroom.PlayVideoActivityNew;
import com.solvovio.client.module.classroom.RotateScalePageTransformer;
import com.solvovio.client.module.common.SearchActivityNew;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv2.TheatreAPIService;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.transform.RoundedCornersTransform;
import com.fewa.xhea.R;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 演出首页 new
 *
 */

public class ShowHomeActivity extends BaseActivity {

    /**
     * These view fields are assigned by ShowHomeActivity_ViewBinding and set back to null by its
     * unbind, so they can be used only while the binding is in place.
     */
    SwipeRefreshLayout srl_refresh;
    //banner
    ViewPager vp_show_banner;
    //menu
    ViewPager vp_show_menu;
    LinearLayout ll_show_menu_index;
    //list
    RecyclerView rv_show_list;
    //最近放映
    TextView tv_tag;
    TextView tv_title;
    TextView tv_hot;
    LinearLayout ll_hot;
    ImageView iv_img;
    FrameLayout fl_latest_show;
    //repertoire
    LinearLayout ll_repertoire;
    GridLayout gv_repertoire;

    //banner数据
    List<ShowsBean.Shows> bannerShows = new ArrayList<>();
    //menu
    List<CategoriesBean.Categories> categories = new ArrayList<>();
    /**
     * Replaced on each categories response; initViews first gives the pager an adapter over the
     * still-empty list.
     */
    MenuPagerAdapter menuAdapter;
    //list
    List<ShowsBean.Shows> shows = new ArrayList<>();
    /**
     * Wraps the same shows list object, so onShowsLoaded refreshes it by mutating that list and
     * calling notifyDataSetChanged instead of replacing the adapter.
     */
    ShowListAdapter showListAdapter;
    //推荐演出
    ShowsBean.RecommendShow recommendShow;

    /**
     * Set to list size times 100 on each banner load, then to each page selected by a swipe or by
     * auto-scroll.
     */
    int bannerIndex = 0;
    /**
     * Keeps the dot for the selected menu page grey and every other dot white; dots exist only
     * when buildMenuIndicator found more than one page.
     */
    ViewPager.OnPageChangeListener menuPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Every dot is reset first, because the previously selected page is not tracked.
            for (int i = 0; i < ll_show_menu_index.getChildCount(); i++) {
                ll_show_menu_index.getChildAt(i).setBackgroundResource(R.drawable.shape_menu_point_white);
            }
            // getChildAt returns null when the position has no dot, for example a single page
            // whose dot was never added, hence the check.
            View point = ll_show_menu_index.getChildAt(position);
            if (null != point)
                point.setBackgroundResource(R.drawable.shape_menu_point_grey);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Created while the activity is constructed on the main thread, so the auto-scroll runnable
     * runs on the UI thread, where the ViewPager may be touched.
     */
    private Handler handler = new Handler();
    private Runnable autoScrollRunnable;
    /**
     * Stops a refresh that delivers banner data again from starting a second scroll loop.
     */
    boolean autoScrollStarted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_home);

        // Views are configured before loading, so the response callbacks always find adapters and
        // listeners in place.
        initViews();
        loadData();
    }

    private void initViews() {
        setRight(R.mipmap.icon_show_wallet, this::onWalletClick);
        tv_search.setHint("搜索剧目、剧院等");

        // Puts an 8dp gap between banner pages and keeps three pages on each side attached while
        // the page transformer animates them.
        vp_show_banner.setPageMargin(AppUiUtils.dpToPx(mContext, 8f));
        vp_show_banner.setOffscreenPageLimit(3);
        vp_show_banner.setPageTransformer(true, new RotateScalePageTransformer());
        vp_show_banner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                bannerIndex = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        vp_show_menu.addOnPageChangeListener(menuPageChangeListener);
        menuAdapter = new MenuPagerAdapter(mContext, categories);
        vp_show_menu.setAdapter(menuAdapter);
        rv_show_list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        showListAdapter = new ShowListAdapter(R.layout.item_show_list3, shows);
        showListAdapter.setOnItemClickListener(this::onShowItemClick);
        rv_show_list.setAdapter(showListAdapter);

        // Pull-to-refresh runs the same load as the first open.
        srl_refresh.setOnRefreshListener(this::onRefresh);
    }

    private void onWalletClick(View v) {
        startActivity(MyShowTicketActivity.createIntent(mContext, "我的演出", 1));
        AppUiUtils.addDataEvent2(0, 4);
    }

    private void onShowItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes shows directly, because the adapter displays that same list.
        startActivity(ShowDetailActivityNew.newIntent(mContext, shows.get(position).show_id));
    }

    private void onRefresh() {
        loadData();
    }

    /**
     * The four requests are sent without waiting for one another, and their callbacks may arrive
     * in any order. The refresh spinner is turned off as soon as the requests are sent, not when
     * they finish.
     */
    private void loadData() {
        loadShows("home-banner", 0);
        loadCategories();
        loadShows("home", 1);
        loadShowVideos("home", 2);

        srl_refresh.setRefreshing(false);
    }

    private void loadShowVideos(String category, int flag) {
        new ResponseObservable<>(ApiClient.createApi(TheatreAPIService.class)
                .getShowVideos(category, 1, flag))
                .subscribe3(this::bindVideos);
    }

    private void bindVideos(ShowVideoBean bean) throws Exception {
        // An empty video list hides the whole repertoire section and leaves the previous grid as
        // it was.
        if (bean.videos.size() == 0) {
            ll_repertoire.setVisibility(View.GONE);
            return;
        }

        // The grid is cleared so a refresh replaces the cells instead of appending a second set.
        gv_repertoire.removeAllViews();
        for (int i = 0; i < bean.videos.size(); i++) {
            ShowVideoBean.VideoBean videoBean = bean.videos.get(i);
            View layout = LayoutInflater.from(mContext).inflate(R.layout.item_repertoire, null);

            ImageView iv_img = (ImageView) layout.findViewById(R.id.iv_img);
            ImageLoader.load(mContext, videoBean.cover_url)
                    .transform(new RoundedCornersTransform(AppUiUtils.dpToPx(mContext, 4f)))
                    .into(iv_img);
            TextView tv_tag = (TextView) layout.findViewById(R.id.tv_tag);
            tv_tag.setVisibility(TextUtils.isEmpty(videoBean.category_name) ? View.GONE : View.VISIBLE);
            tv_tag.setText(videoBean.category_name);
            ((TextView) layout.findViewById(R.id.tv_price)).setText(videoBean.price_text);
            ((TextView) layout.findViewById(R.id.tv_title)).setText(videoBean.title);
            ((TextView) layout.findViewById(R.id.tv_watch)).setText(videoBean.play_num_text);

            FrameLayout.LayoutParams flParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The cover is half of the screen width minus 28dp and 20dp; for example, a 1080px
            // screen at density 3 gives (1080 - 84 - 60) / 2 = 468px.
            flParams.width = (AppUiUtils.getScreenWidth(mContext) - AppUiUtils.dpToPx(mContext, 28f)
                    - AppUiUtils.dpToPx(mContext, 20f)) / 2;
            // This keeps a 16:9 cover: 468 / 16 * 9 = 263.25, truncated to 263px.
            flParams.height = (int) (flParams.width / 16f * 9);
            iv_img.setLayoutParams(flParams);

            // Row and column are left UNDEFINED so GridLayout places the cells in insertion order,
            // with weight 1 on both specs.
            GridLayout.LayoutParams gvParams = new GridLayout.LayoutParams(
                    GridLayout.spec(GridLayout.UNDEFINED, 1f), GridLayout.spec(GridLayout.UNDEFINED, 1f));
            // The cell gets the same width as its image, so the cover fills the cell.
            gvParams.width = (AppUiUtils.getScreenWidth(mContext) - AppUiUtils.dpToPx(mContext, 28f)
                    - AppUiUtils.dpToPx(mContext, 20f)) / 2;
            gvParams.topMargin = AppUiUtils.dpToPx(mContext, 5f);
            gvParams.bottomMargin = AppUiUtils.dpToPx(mContext, 5f);
            gvParams.setGravity(Gravity.CENTER);
            layout.setLayoutParams(gvParams);
            // videoBean is a fresh local on each pass, so each cell's lambda captures its own
            // video.
            layout.setOnClickListener(v -> onVideoClick(videoBean, v));

            gv_repertoire.addView(layout);

        }
    }

    private void onVideoClick(ShowVideoBean.VideoBean videoBean, View view) {
        // The id is concatenated with an empty string for the intent, while the raw id goes to the
        // event log with code 9.
        startActivity(PlayVideoActivityNew.newIntent(mContext, videoBean.video_id + "", videoBean.cover_url));
        AppUiUtils.addDataEvent2(videoBean.video_id, 9);
    }

    /**
     * type selects both the request and the branch in onShowsLoaded; the middle request argument
     * is fixed at 1.
     */
    private void loadShows(String type, int flag) {
        new ResponseObservable<>(ApiClient.createApi(TheatreAPIService.class)
                .getShows(type, 1, flag))
                .subscribe3(bean -> onShowsLoaded(type, flag, bean));
    }

    private void onShowsLoaded(String type, int flag, ShowsBean bean) throws Exception {
        switch (type) {
            case "home-banner":
                // An empty banner list hides the pager. A non-empty list replaces the data, sets a
                // fresh adapter and jumps to size times 100; for example, 5 shows start at page
                // 500.
                if (bean.shows.size() != 0) {
                    bannerShows.clear();
                    bannerShows.addAll(bean.shows);
                    bannerIndex = bannerShows.size() * 100;
                    vp_show_banner.setAdapter(new ShowBannerAdapter(mContext, bannerShows));
                    vp_show_banner.setCurrentItem(bannerIndex);
                    // Only the first non-empty banner response starts the loop; later refreshes
                    // reuse it.
                    if (!autoScrollStarted)
                        startBannerAutoScroll();
                } else {
                    vp_show_banner.setVisibility(View.GONE);
                }
                break;
            case "home":
                // Only the flag 1 response is bound here; any other "home" response drops out of
                // the switch.
                if (1 != flag)
                    break;

                if (null != bean.recommend_show) {
                    recommendShow = bean.recommend_show;
                    bindRecommendShow(recommendShow);
                } else {
                    fl_latest_show.setVisibility(View.GONE);
                }
                // An empty list hides the row, and shows keeps its previous contents.
                if (bean.shows.size() != 0) {
                    shows.clear();
                    shows.addAll(bean.shows);
                    showListAdapter.notifyDataSetChanged();
                } else {
                    rv_show_list.setVisibility(View.GONE);
                }

                break;
        }
    }

    private void bindRecommendShow(ShowsBean.RecommendShow recommendShow) {
        // An is_show of 0 hides the featured block even though the object is present.
        if (recommendShow.is_show == 0) {
            fl_latest_show.setVisibility(View.GONE);
            return;
        }

        if (TextUtils.isEmpty(recommendShow.category_name)) {
            tv_tag.setVisibility(View.GONE);
        } else {
            tv_tag.setText(recommendShow.category_name);
        }
        tv_title.setText(recommendShow.title);
        if (TextUtils.isEmpty(recommendShow.hot_text)) {
            ll_hot.setVisibility(View.GONE);
        } else {
            tv_hot.setText(recommendShow.hot_text);
        }
        FrameLayout.LayoutParams flParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The image spans the screen minus 28dp, and the 14dp left margin offsets it. For example,
        // at 1080px and density 3 it is 996px wide; with w=750 and h=300 the height is 996 / 750 *
        // 300 = 398.4, truncated to 398. When w is 0 the height stays WRAP_CONTENT, which avoids a
        // division by zero.
        flParams.width = AppUiUtils.getScreenWidth(mContext) - AppUiUtils.dpToPx(mContext, 28f);
        if (recommendShow.w != 0)
            flParams.height = (int) ((float) flParams.width / recommendShow.w * recommendShow.h);
        flParams.leftMargin = AppUiUtils.dpToPx(mContext, 14f);
        iv_img.setLayoutParams(flParams);
        ImageLoader.load(mContext, recommendShow.banner_url)
                .transform(new RoundedCornersTransform(AppUiUtils.dpToPx(mContext, 4f)))
                .into(iv_img);
    }

    private void loadCategories() {
        new ResponseObservable<>(ApiClient.createApi(TheatreAPIService.class)
                .getCategories("home"))
                .subscribe3(this::onCategoriesLoaded);
    }

    private void onCategoriesLoaded(CategoriesBean bean) throws Exception {
        categories.clear();
        categories.addAll(bean.categories);
        // With five or fewer categories the menu pager is fixed at full width and 85dp high;
        // larger lists keep the layout's own height.
        if (bean.categories.size() <= 5) {
            FrameLayout.LayoutParams flParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, AppUiUtils.dpToPx(mContext, 85f));
            vp_show_menu.setLayoutParams(flParams);
        }
        // A new adapter makes the pager read the refilled list again.
        menuAdapter = new MenuPagerAdapter(mContext, categories);
        vp_show_menu.setAdapter(menuAdapter);
        buildMenuIndicator();
    }

    private void buildMenuIndicator() {
        // One dot per page of ten categories, rounding up: 23 gives 3, 20 gives 2, and 0 gives no
        // dots.
        int size = categories.size() % 10 == 0 ? categories.size() / 10 : categories.size() / 10 + 1;
        ll_show_menu_index.removeAllViews();
        for (int i = 0; i < size; i++) {
            View point = new View(mContext);
            // The first dot starts grey to mark the first page as selected.
            if (i != 0) {
                point.setBackgroundResource(R.drawable.shape_menu_point_white);
            } else {
                point.setBackgroundResource(R.drawable.shape_menu_point_grey);
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(AppUiUtils.dpToPx(mContext, 5f), AppUiUtils.dpToPx(mContext, 5f));
            if (i != 0)
                lp.leftMargin = AppUiUtils.dpToPx(mContext, 8f);
            point.setLayoutParams(lp);
            // With a single page the dot is built but never added, so no indicator shows.
            if (size != 1)
                ll_show_menu_index.addView(point);
        }
    }

    /**
     * Handles clicks for the four views bound in ShowHomeActivity_ViewBinding; iv_img opens the
     * featured show stored by onShowsLoaded.
     */
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.ll_search:
                startActivity(SearchActivityNew.newIntent(mContext, "theatre"));
                break;
            case R.id.tv_show_more:
                startActivity(MoreShowActivity.createIntent(mContext, "0", "home-more"));
                AppUiUtils.addDataEvent2(0, 6);
                break;
            case R.id.tv_repertoire_more:
                startActivity(MoreRepertoireActivity.newIntent(mContext, "0", "home-more", getString(R.string.theater_3)));
                AppUiUtils.addDataEvent2(0, 7);
                break;
            case R.id.iv_img:
                startActivity(ShowDetailActivityNew.newIntent(mContext, recommendShow.show_id));
                break;
        }
    }

    //轮播图设定1个自动轮播的定时器。
    private void startBannerAutoScroll() {
        // Marked first, so later banner loads skip calling this method again.
        autoScrollStarted = true;
        autoScrollRunnable = new Runnable() {
            @Override
            public void run() {
                // Advances one page from the one on screen. A page change fires
                // onPageSelected synchronously, and that writes the selected position back into
                // bannerIndex.
                vp_show_banner.setCurrentItem(vp_show_banner.getCurrentItem() + 1);
                // The runnable posts itself again every 5000 ms, advancing one page per tick.
                handler.postDelayed(this, 5000);
            }
        };
        // The first tick runs on the next pass of the main loop, so the banner moves one page
        // right away.
        handler.post(autoScrollRunnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the pending tick ends the loop together with the activity.
        handler.removeCallbacks(autoScrollRunnable);
    }

    /**
     * Binds each show card with a cover image with 4dp rounded corners, a tag that is hidden when
     * category_name is empty, a title and a date.
     */
    class ShowListAdapter extends BaseQuickAdapter<ShowsBean.Shows, BaseViewHolder> {
        ShowListAdapter(int layoutResId, List<ShowsBean.Shows> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ShowsBean.Shows item) {
            bindItem(helper, item);
        }

        /**
         * convert delegates here, so overriding bindItem changes how a card is filled.
         */
        protected void bindItem(BaseViewHolder helper, ShowsBean.Shows item) {
            ImageLoader.load(mContext, item.cover_url)
                    .transform(new RoundedCornersTransform(AppUiUtils.dpToPx(mContext, 4f)))
                    .into((ImageView) helper.getView(R.id.iv_img));
            helper.setVisible(R.id.tv_tag, !TextUtils.isEmpty(item.category_name))
                    .setText(R.id.tv_tag, item.category_name)
                    .setText(R.id.tv_title, item.title)
                    .setText(R.id.tv_time, item.date_text);
        }

    }

}

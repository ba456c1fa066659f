/*
 * Builds a music discovery screen with a looping banner carousel and four item lists (hot songs,
 * new albums, recommended MVs, ranked songs), each backed by its own list, adapter and network
 * loader. onCreate sets up views and adapters in initViews, then loadData fires five independent
 * requests. Each callback clears its list, refills it from the response and notifies its adapter,
 * so pull-to-refresh simply repeats loadData. The first non-empty banner response starts a
 * self-reposting Handler task that advances the pager, and onDestroy removes it.
 */
package com.solvovio.client.module.find;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.AlbumsSongsBean;
import com.solvovio.client.bean.BannerBeanV2;
import com.solvovio.client.bean.SongAlbumBean;
import com.solvovio.client.divider.LinearDividerDecoration;
import com.solvovio.client.event.SearchEvent;
import com.solvovio.client.module.artist.ArtistHomeActivityNew;
import com.solvovio.client.module.classroom.PlayVideoActivityNew;
import com.solvovio.client.module.classroom.RotateScalePageTransformer;
import com.solvovio.client.module.college_v2.CategoryDetailActivity;
import com.solvovio.client.module.common.SearchActivityNew;
import com.solvovio.client.module.common.WebActivity;
import com.solvovio.client.module.find.album.AlbumDetailActivityNew;
import com.solvovio.client.module.organization_v2.ShowDetailActivityNew;
import com.solvovio.client.module.practice.PracticeHomeActivity;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv2.FindAPIService;
import com.solvovio.client.network.apiv3.TheatreAPIService;
import com.solvovio.client.network.cache.CacheProviders;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.CacheUtils;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.PayChecker;
import com.solvovio.client.utils.ViewUtils;
import com.solvovio.client.utils.transform.RoundedCornersTransform;
import com.fewa.xhea.R;

import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictProvider;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MusicActivity extends BaseActivity {
    /**
     * Created during activity construction, so it posts to the main thread; bannerScrollTask runs
     * on it and onDestroy removes that task from it.
     */
    private Handler handler = new Handler();
    SwipeRefreshLayout srl_refresh;
    ViewPager vp_banner;
    /**
     * Backing list for BannerPagerAdapter, refilled in place by onBannersLoaded; getCount and
     * instantiateItem read its size on every call.
     */
    List<BannerBeanV2.Banner> banners = new ArrayList<>();
    BannerPagerAdapter bannerAdapter;

    /**
     * Set once auto-scroll starts, so later banner loads, including refreshes, do not post a
     * second scrolling task.
     */
    boolean bannerAutoScrolling;
    private Runnable bannerScrollTask;
    /**
     * Current pager position, set by onPageSelected on manual swipes and incremented by the
     * auto-scroll task, so auto-scroll continues from wherever the user left the pager.
     */
    int bannerIndex = 0;

    RecyclerView rv_song;
    SongAdapter songAdapter;
    /**
     * Each section list is handed to its adapter in initViews and afterwards only cleared and
     * refilled, never reassigned; the click handlers index these same lists by the clicked
     * position.
     */
    List<SongAlbumBean> songs = new ArrayList<>();

    RecyclerView rv_album;
    AlbumAdapter albumAdapter;
    List<SongAlbumBean> albums = new ArrayList<>();

    RecyclerView rv_mv;
    MvAdapter mvAdapter;
    List<SongAlbumBean> mvs = new ArrayList<>();

    RecyclerView rv_rank;
    SongRankAdapter rankAdapter;
    List<SongAlbumBean> rankSongs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music);
        initViews();
        loadData();
    }

    private void initViews() {
        setToolbarColor(R.color.white);
        setRightMusic();

        srl_refresh.setOnRefreshListener(() -> onRefresh());

        bannerAdapter = new BannerPagerAdapter();
        vp_banner.setPageMargin(dip2px(8.0F));
        // Keeps three pages on each side of the current one instantiated, so neighbouring pages
        // already exist when the transformer rotates and scales them.
        vp_banner.setOffscreenPageLimit(3);
        vp_banner.setPageTransformer(true, new RotateScalePageTransformer());
        vp_banner.setAdapter(bannerAdapter);
        vp_banner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                bannerIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Pager height comes from ViewUtils.to16By9Height applied to the screen width minus 80dp;
        // instantiateItem repeats the same calculation for each page header so the pages match the
        // pager.
        int pagerHeight = ViewUtils.to16By9Height(AppUiUtils.getScreenWidth(mContext) - dip2px(80.0F));
        vp_banner.getLayoutParams().height = pagerHeight;

        rv_song.setLayoutManager(new GridLayoutManager(mContext, 3));
        rv_song.addItemDecoration(new LinearDividerDecoration(mContext, dip2px(8.0F), dip2px(0.0F), true, R.color.white));
        rv_song.setNestedScrollingEnabled(false);

        songAdapter = new SongAdapter(songs);
        songAdapter.bindToRecyclerView(rv_song);
        songAdapter.setOnItemClickListener((adapter, view, position) -> onSongItemClick(adapter, view, position));

        rv_album.setLayoutManager(new GridLayoutManager(mContext, 3));
        rv_album.addItemDecoration(new LinearDividerDecoration(mContext, dip2px(8.0F), dip2px(0.0F), true, R.color.white));
        rv_album.setNestedScrollingEnabled(false);

        albumAdapter = new AlbumAdapter(albums);
        albumAdapter.bindToRecyclerView(rv_album);
        albumAdapter.setOnItemClickListener((adapter, view, position) -> onAlbumItemClick(adapter, view, position));

        rv_mv.setLayoutManager(new GridLayoutManager(mContext, 2));
        rv_mv.addItemDecoration(new LinearDividerDecoration(mContext, dip2px(9.0F), dip2px(0.0F), true, R.color.white));
        rv_mv.setNestedScrollingEnabled(false);

        mvAdapter = new MvAdapter(mvs);
        mvAdapter.bindToRecyclerView(rv_mv);
        mvAdapter.setOnItemClickListener((adapter, view, position) -> onMvItemClick(adapter, view, position));

        rv_rank.setLayoutManager(new LinearLayoutManager(mContext));
        rv_rank.addItemDecoration(new LinearDividerDecoration(mContext, dip2px(44.0F), dip2px(0.0F)));
        rv_rank.setNestedScrollingEnabled(false);

        rankAdapter = new SongRankAdapter(rankSongs);
        rankAdapter.bindToRecyclerView(rv_rank);
        rankAdapter.setOnItemClickListener((adapter, view, position) -> onRankItemClick(adapter, view, position));
    }

    /**
     * Reloads every section; the refresh spinner is cleared only in onBannersLoaded.
     */
    private void onRefresh() {
        loadData();
    }

    private void onSongItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes songs directly, which lines up with the grid because the adapter was
        // built over this same list.
        PayChecker.playSong(mContext, songs.get(position).song_id);
    }

    private void onAlbumItemClick(BaseQuickAdapter adapter, View view, int position) {
        startActivity(AlbumDetailActivityNew.createIntent(mContext, albums.get(position).album_id));
    }

    private void onMvItemClick(BaseQuickAdapter adapter, View view, int position) {
        startActivity(MVDetailActivity.newIntentWithCover(mContext, mvs.get(position).mv_id, mvs.get(position).mv_picture));
    }

    private void onRankItemClick(BaseQuickAdapter adapter, View view, int position) {
        PayChecker.playSong(mContext, rankSongs.get(position).song_id);
    }

    /**
     * Starts five requests one after another without waiting; responses may arrive in any order,
     * and each callback touches only its own list and adapter.
     */
    public void loadData() {
        loadBanners();
        loadHotSongs();
        loadNewAlbums();
        loadRecommendMvs();
        loadRankSongs();
    }

    /**
     * Handles the search bar and the three "more" links bound in MusicActivity_ViewBinding,
     * returning early when doubleClick() reports true. Each "more" link opens FindMoreActivity
     * with a key string and an index of 0, 1 or 2 for songs, albums and MVs.
     */
    public void onClick(View v) {
        if (doubleClick()) return;
        switch (v.getId()) {
            case R.id.ll_search:
                startActivity(SearchActivityNew.newIntent(mContext, "find"));
                break;
            case R.id.tv_song_more:
                startActivity(FindMoreActivity.newIntent(mContext, "hot-more", 0));
                break;
            case R.id.tv_album_more:
                startActivity(FindMoreActivity.newIntent(mContext, "new-more", 1));
                break;
            case R.id.tv_mv_more:
                startActivity(FindMoreActivity.newIntent(mContext, "recommend-more", 2));
                break;
        }
    }

    private void loadBanners() {
        // Wraps the banner request in the rx_cache2 provider under the key "108", and
        // CacheUtils.shouldEvict() decides whether the cached copy is dropped. The second request
        // argument is 1 when the named package is installed and 0 otherwise. withDisposable ties
        // the subscription to mCompositeDisposable.
        ApiClient.createCachedApi(CacheProviders.class)
                .cachedBannerV2(ApiClient.createApi(TheatreAPIService.class).getBanners(108, AppUiUtils.isPackageInstalled(mContext, "com.tencent.mm") ? 1 : 0),
                        new DynamicKey("108"),
                        new EvictProvider(CacheUtils.shouldEvict()))
                .compose(ResponseObservable.withDisposable(mCompositeDisposable))
                .subscribe(v -> onBannersLoaded(v));
    }

    private void onBannersLoaded(BannerBeanV2 result) throws Exception {
        // The refresh spinner is stopped here and nowhere else, so it clears when banners answer
        // even if other sections are still loading.
        srl_refresh.setRefreshing(false);
        banners.clear();
        // On an empty banner result the pager is hidden and the list stays empty, so getCount
        // returns 0 and no page is built.
        if (!checkNull(result.getData().banners)) {
            vp_banner.setVisibility(View.VISIBLE);
            banners.addAll(result.getData().banners);
            bannerAdapter.notifyDataSetChanged();
            // Only the first non-empty load starts scrolling, because the flag stays true
            // afterwards.
            if (!bannerAutoScrolling) startBannerAutoScroll();
        } else {
            vp_banner.setVisibility(View.GONE);
        }
    }

    private void loadHotSongs() {
        new ResponseObservable<>(ApiClient.createApi(FindAPIService.class).getSongs("hot"))
                .subscribe3(bean -> onHotSongsLoaded(bean));
    }

    private void onHotSongsLoaded(AlbumsSongsBean bean) throws Exception {
        // Clearing before adding makes a refresh replace the old songs instead of appending to
        // them; an empty or missing song list still notifies the adapter, leaving the grid empty.
        songs.clear();
        if (!checkNull(bean.songs)) {
            songs.addAll(bean.songs);
        }
        songAdapter.notifyDataSetChanged();
    }

    private void loadNewAlbums() {
        new ResponseObservable<>(ApiClient.createApi(FindAPIService.class).getAlbums("new"))
                .subscribe3(bean -> onNewAlbumsLoaded(bean));
    }

    private void onNewAlbumsLoaded(AlbumsSongsBean bean) throws Exception {
        // Same replace-in-place pattern as onHotSongsLoaded, reading bean.albums.
        albums.clear();
        if (!checkNull(bean.albums)) {
            albums.addAll(bean.albums);
        }
        albumAdapter.notifyDataSetChanged();
    }

    private void loadRecommendMvs() {
        new ResponseObservable<>(ApiClient.createApi(FindAPIService.class).getMvs("recommend"))
                .subscribe3(bean -> onRecommendMvsLoaded(bean));
    }

    private void onRecommendMvsLoaded(AlbumsSongsBean bean) throws Exception {
        // Same replace-in-place pattern, reading bean.mvs.
        mvs.clear();
        if (!checkNull(bean.mvs)) {
            mvs.addAll(bean.mvs);
        }
        mvAdapter.notifyDataSetChanged();
    }

    private void loadRankSongs() {
        // Same endpoint as loadHotSongs, but with the "rank" key, feeding the ranked list.
        new ResponseObservable<>(ApiClient.createApi(FindAPIService.class).getSongs("rank"))
                .subscribe3(bean -> onRankSongsLoaded(bean));
    }

    private void onRankSongsLoaded(AlbumsSongsBean bean) throws Exception {
        // Reads bean.songs from the "rank" response into rankSongs, keeping it separate from the
        // hot songs list.
        rankSongs.clear();
        if (!checkNull(bean.songs)) {
            rankSongs.addAll(bean.songs);
        }
        rankAdapter.notifyDataSetChanged();
    }

    // Advances the banner pager every 5 seconds until the activity is destroyed.
    private void startBannerAutoScroll() {
        bannerAutoScrolling = true;
        bannerScrollTask = new Runnable() {
            @Override
            public void run() {
                // Pre-increments so each tick moves to the next page. Because getCount is 400
                // times the banner count, e.g. 1200 pages for 3 banners, the index keeps climbing
                // through the repeated banners.
                vp_banner.setCurrentItem(++bannerIndex);
                // Reposts itself, so the single initial post keeps the loop going until onDestroy
                // removes the callback.
                handler.postDelayed(this, 5000);
            }
        };
        handler.postDelayed(bannerScrollTask, 5000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(bannerScrollTask);
    }

    class BannerPagerAdapter extends PagerAdapter {
        // Repeats the banners so the pager appears to loop.
        @Override
        public int getCount() {
            // With 3 banners this returns 1200 pages; with none it returns 0, so instantiateItem's
            // modulo never runs on an empty list.
            return banners.size() * 400;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_find_home_banner, null);
            // Maps a virtual position back to a real banner, e.g. position 7 with 3 banners gives
            // 7 % 3 = 1, the second banner.
            BannerBeanV2.Banner banner = banners.get(position % banners.size());
            ImageView iv_preview = view.findViewById(R.id.iv_preview);
            TextView tv_title = view.findViewById(R.id.tv_title);
            RelativeLayout rl_header = view.findViewById(R.id.rl_header);

            int pagerHeight = ViewUtils.to16By9Height(AppUiUtils.getScreenWidth(mContext) - dip2px(80.0F));
            // Uses the same height as the pager set in initViews, so the header fills the page.
            rl_header.getLayoutParams().height = pagerHeight;

            ImageLoader.load(mContext, banner.img)
                    .transform(new RoundedCornersTransform(dip2px(4.0F)))
                    .into(iv_preview);
            tv_title.setText(banner.title);
            // The lambda captures this page's banner, so each page opens its own target regardless
            // of position.
            view.setOnClickListener(v -> onBannerClick(banner, v));
            container.addView(view);
            return view;
        }

        /**
         * Ignores double taps. A banner whose need_login equals 1 posts a SearchEvent on the
         * default EventBus and opens nothing. Otherwise big_type picks the target screen: most
         * cases pass relation_id as a string, 1002 passes it as an int, 1009 and 1008 use id_no
         * instead, and any unlisted type does nothing.
         */
        private void onBannerClick(BannerBeanV2.Banner banner, View v) {
            if (doubleClick()) return;
            if (banner.need_login == 1) {
                EventBus.getDefault().post(new SearchEvent());
                return;
            }
            int pid = banner.relation_id;
            switch (banner.big_type) {
                case 1001:
                    mContext.startActivity(CategoryDetailActivity.newIntent(mContext, pid + "", banner.top_float));
                    break;
                case 1021:
                    startActivity(new Intent(mContext, PracticeHomeActivity.class));
                    break;
                case 1006:
                    startActivity(SongDetailActivity.newIntent(mContext, pid + ""));
                    break;
                case 1007:
                    startActivity(AlbumDetailActivityNew.createIntent(mContext, pid + ""));
                    break;
                case 1005:
                    startActivity(PlayVideoActivityNew.newIntent(mContext, pid + "", banner.img));
                    break;
                case 1014:
                    startActivity(MVDetailActivity.newIntentWithCover(mContext, pid + "", ""));
                    break;
                case 1009:
                    startActivity(ArtistHomeActivityNew.createIntent(mContext, banner.id_no));
                    break;

                case 1002:
                    startActivity(ShowDetailActivityNew.newIntent(mContext, pid));
                    break;
                case 9999:
                    // A blank site_url leaves the tap with no effect.
                    if (TextUtils.isEmpty(banner.site_url)) return;
                    startActivity(WebActivity.newIntent(mContext, banner.site_url, ""));
                    break;
                case 1008:
                    AppUiUtils.openOrgHome(mContext, banner.id_no);
                    break;
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are inflated per position and never reused, so removing the view is all the
            // cleanup needed.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes notifyDataSetChanged rebuild every page, so a
            // refreshed banner list replaces the pages already on screen.
            return POSITION_NONE;
        }
    }

    /**
     * Grid cell for a song, using the shared item_find_home_worth layout and the item's picture
     * field.
     */
    class SongAdapter extends BaseQuickAdapter {
        SongAdapter(List<SongAlbumBean> data) {
            super(R.layout.item_find_home_worth, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindSongItem(helper, (SongAlbumBean) item);
        }

        protected void bindSongItem(BaseViewHolder helper, SongAlbumBean bean) {
            helper.setText(R.id.tv_name, bean.name);
            helper.setText(R.id.tv_artist_name, bean.owner_desc);

            // Image height is a third of the screen width less 42dp; on a 1080px screen where 42dp
            // converts to 126px, that gives (1080 - 126) / 3 = 318px.
            int imgWidth = (AppUiUtils.getScreenWidth(MusicActivity.this) - dip2px(42.0F)) / 3;
            ImageView iv_img = helper.getView(R.id.iv_img);
            iv_img.getLayoutParams().height = imgWidth;
            ImageLoader.load(mContext, bean.picture)
                    .transform(new RoundedCornersTransform(dip2px(6.0F)))
                    .into(iv_img);
        }
    }

    /**
     * Same layout and sizing as SongAdapter, but loads the album's img field instead of picture.
     */
    class AlbumAdapter extends BaseQuickAdapter {
        AlbumAdapter(List<SongAlbumBean> data) {
            super(R.layout.item_find_home_worth, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindAlbumItem(helper, (SongAlbumBean) item);
        }

        protected void bindAlbumItem(BaseViewHolder helper, SongAlbumBean bean) {
            helper.setText(R.id.tv_name, bean.name);
            helper.setText(R.id.tv_artist_name, bean.owner_desc);

            int imgWidth = (AppUiUtils.getScreenWidth(MusicActivity.this) - dip2px(42.0F)) / 3;
            ImageView iv_img = helper.getView(R.id.iv_img);
            iv_img.getLayoutParams().height = imgWidth;
            ImageLoader.load(mContext, bean.img)
                    .transform(new RoundedCornersTransform(dip2px(6.0F)))
                    .into(iv_img);
        }
    }

    class MvAdapter extends BaseQuickAdapter {
        MvAdapter(List<SongAlbumBean> data) {
            super(R.layout.item_find_music_mv, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindMvItem(helper, (SongAlbumBean) item);
        }

        protected void bindMvItem(BaseViewHolder helper, SongAlbumBean bean) {
            helper.setText(R.id.tv_name, bean.name);
            helper.setText(R.id.tv_play_num, bean.play_num_text);
            helper.setText(R.id.tv_artist_name, bean.owner_desc);

            // Two columns: e.g. on a 1080px screen where 35dp converts to 105px, (1080 - 105) / 2
            // = 487px, which ViewUtils.to16By9Height then turns into the image height.
            int imgWidth = (AppUiUtils.getScreenWidth(MusicActivity.this) - dip2px(35.0F)) / 2;
            int imgHeight = ViewUtils.to16By9Height(imgWidth);
            ImageView iv_img = helper.getView(R.id.iv_img);
            iv_img.getLayoutParams().height = imgHeight;
            ImageLoader.load(mContext, bean.mv_picture)
                    .transform(new RoundedCornersTransform(dip2px(6.0F)))
                    .into(iv_img);
        }
    }

    class SongRankAdapter extends BaseQuickAdapter {
        SongRankAdapter(List<SongAlbumBean> data) {
            super(R.layout.item_find_music_rank, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindRankItem(helper, (SongAlbumBean) item);
        }

        protected void bindRankItem(BaseViewHolder helper, SongAlbumBean bean) {
            // The rank number is derived from the adapter position, so the first row shows 1 and
            // receives the first highlight color below.
            int position = helper.getAdapterPosition();
            helper.setText(R.id.tv_name, bean.name);
            helper.setText(R.id.tv_artist_name, bean.owner_desc);
            helper.setText(R.id.tv_play_num, bean.play_num);
            helper.setText(R.id.tv_rank_num, (position + 1) + "");
            TextView tv_rank_num = helper.getView(R.id.tv_rank_num);
            // The top three ranks get highlight colors.
            int color;
            switch (position + 1) {
                case 1:
                    color = Color.parseColor("#E70103");
                    break;
                case 2:
                    color = Color.parseColor("#FE7002");
                    break;
                case 3:
                    color = Color.parseColor("#FFA304");
                    break;
                default:
                    color = Color.parseColor("#999999");
                    break;
            }
            tv_rank_num.setTextColor(color);
        }
    }
}

/*
 * Builds the discovery home screen: a looping banner pager above horizontal lists of artists and
 * MVs and a three-column grid of songs and albums. initData configures every view and adapter,
 * then loadAll fires four independent requests whose show* callbacks clear and refill the list
 * instances the adapters hold and notify them. Clicks look up the tapped item in those same lists
 * by position and open a detail screen or start playback. While autoScrollStarted is false, a
 * non-empty banner response starts a handler loop that moves the pager every 5000 ms until the
 * view is destroyed.
 */
package com.solvovio.client.module.find;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.base.BaseFragment;
import com.solvovio.client.bean.AlbumsSongsBean;
import com.solvovio.client.bean.ArtistBean2;
import com.solvovio.client.bean.BannerBeanV2;
import com.solvovio.client.bean.SongAlbumBean;
import com.solvovio.client.divider.LinearDividerDecoration;
import com.solvovio.client.event.SearchEvent;
import com.solvovio.client.module.artist.ArtistHomeActivityNew;
import com.solvovio.client.module.classroom.PlayVideoActivityNew;
import com.solvovio.client.module.classroom.RotateScalePageTransformer;
import com.solvovio.client.module.classroom.TeacherListActivityNew;
import com.solvovio.client.module.college_v2.CategoryDetailActivity;
import com.solvovio.client.module.common.WebActivity;
import com.solvovio.client.module.find.album.AlbumDetailActivityNew;
import com.solvovio.client.module.organization_v2.ShowDetailActivityNew;
import com.solvovio.client.module.practice.PracticeHomeActivity;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv2.CollegeAPIService;
import com.solvovio.client.network.apiv2.FindAPIService;
import com.solvovio.client.network.apiv2.TheatreAPIService;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.PayChecker;
import com.solvovio.client.utils.ViewUtils;
import com.solvovio.client.utils.transform.CircleTransform;
import com.solvovio.client.utils.transform.RoundedCornersTransform;
import com.fewa.xhea.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FindHomeFragment extends BaseFragment {
    SwipeRefreshLayout srl_refresh;
    ViewPager vp_banner;
    RecyclerView rv_artist;
    RecyclerView rv_worth;
    RecyclerView rv_mv;

    BannerAdapter bannerAdapter;
    ArtistAdapter artistAdapter;
    WorthAdapter worthAdapter;
    MvAdapter mvAdapter;
    AlertDialog dialog;

    /**
     * These four lists are the same instances handed to the adapters, so they are refilled with
     * clear and addAll rather than reassigned; a new list object would leave its adapter showing
     * the old one.
     */
    List<BannerBeanV2.Banner> banners = new ArrayList<>();
    /**
     * The pager page used by auto-scroll; written both by onPageSelected and by the auto-scroll
     * task.
     */
    int currentBannerIndex = 0;
    /**
     * Stops a second auto-scroll loop from being posted when banners are reloaded; reset in
     * onDestroyView.
     */
    boolean autoScrollStarted;
    private Runnable autoScrollTask;
    List<ArtistBean2.Artist> artists = new ArrayList<>();
    List<SongAlbumBean> albumsAndSongs = new ArrayList<>();
    List<SongAlbumBean> mvs = new ArrayList<>();

    /**
     * Runs the auto-scroll task; built with the no-argument constructor, so it posts to the looper
     * of the thread that creates the fragment.
     */
    private Handler handler = new Handler();

    @Override
    public View initView() {
        return View.inflate(getContext(), R.layout.fragment_find_home, null);
    }

    @Override
    public void initData() {
        super.initData();
        // Pull-to-refresh reruns the same four loads; the spinner is turned off only in
        // showBanners.
        srl_refresh.setOnRefreshListener(() -> refresh());
        bannerAdapter = new BannerAdapter();
        vp_banner.setPageMargin(AppUiUtils.dpToPx(getActivity(), 8));
        // Keeps up to three pages on each side of the current one attached instead of destroying
        // them.
        vp_banner.setOffscreenPageLimit(3);
        vp_banner.setPageTransformer(true, new RotateScalePageTransformer());
        vp_banner.setAdapter(bannerAdapter);
        vp_banner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Recording the selected page, including after a manual swipe, makes the next
                // auto-scroll tick continue from it.
                currentBannerIndex = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Pager height is the 16:9 height for the screen width minus 80dp (40 + 4 + 36); e.g. a
        // 1080px screen at density 3 loses 240px, leaving 840px of width to derive the height
        // from.
        int width = AppUiUtils.getScreenWidth(getActivity()) - AppUiUtils.dpToPx(getContext(), 40 + 4 + 36);
        int height = ViewUtils.to16By9Height(width);
        vp_banner.getLayoutParams().height = height;
        rv_artist.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rv_artist.addItemDecoration(new LinearDividerDecoration(mContext, dip2px(36), dip2px(22), true, R.color.white));
        // Nested scrolling is turned off for the artist row only.
        rv_artist.setNestedScrollingEnabled(false);
        artistAdapter = new ArtistAdapter(artists);
        // Adapters are bound before loadAll runs, so each response notifies an adapter that is
        // already attached to its list.
        artistAdapter.bindToRecyclerView(rv_artist);
        artistAdapter.setOnItemClickListener((adapter, view, position) -> onArtistItemClick(adapter, view, position));
        rv_mv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rv_mv.addItemDecoration(new LinearDividerDecoration(mContext, dip2px(13), dip2px(13), true, R.color.white));
        mvAdapter = new MvAdapter(mvs);
        mvAdapter.bindToRecyclerView(rv_mv);
        mvAdapter.setOnItemClickListener((adapter, view, position) -> onMvItemClick(adapter, view, position));
        // Three columns; WorthAdapter sizes each image to one third of the screen width.
        rv_worth.setLayoutManager(new GridLayoutManager(mContext, 3));
        rv_worth.addItemDecoration(new LinearDividerDecoration(mContext, dip2px(8), dip2px(0), true, R.color.white));
        worthAdapter = new WorthAdapter(albumsAndSongs);
        worthAdapter.bindToRecyclerView(rv_worth);
        worthAdapter.setOnItemClickListener((adapter, view, position) -> onWorthItemClick(adapter, view, position));

        loadAll();
    }

    private void refresh() {
        loadAll();
    }

    private void onArtistItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the fragment's own list, the same one the adapter shows, so it
        // matches the tapped row.
        startActivity(ArtistHomeActivityNew.createIntent(mContext, artists.get(position).id_no));
    }

    private void onMvItemClick(BaseQuickAdapter adapter, View view, int position) {
        startActivity(MVDetailActivity.newIntentWithCover(mContext, mvs.get(position).mv_id, mvs.get(position).mv_picture));
    }

    private void onWorthItemClick(BaseQuickAdapter adapter, View view, int position) {
        SongAlbumBean songAlbumBean = albumsAndSongs.get(position);
        // Only big_type 1006 (play the song by song_id through PayChecker) and 1007 (open the
        // album by album_id) react; any other type ignores the tap.
        switch (songAlbumBean.big_type) {
            case 1006:
                PayChecker.playSong(getActivity(), songAlbumBean.song_id);
                break;
            case 1007:
                startActivity(AlbumDetailActivityNew.createIntent(mContext, songAlbumBean.album_id));
                break;
        }
    }

    /**
     * The four requests are independent; their responses may arrive in any order, and each updates
     * only its own section.
     */
    private void loadAll() {
        loadBanners();
        loadArtists();
        loadAlbumsAndSongs();
        loadMvs();
    }


    /**
     * Called by the view binding for the two "more" labels; it returns early when doubleClick()
     * reports a repeated tap, on top of the binding's own debouncing listener.
     */
    public void onClick(View v) {
        if (doubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_artist_more:
                startActivity(TeacherListActivityNew.newIntent(mContext, "0", "find-home-more", "更多艺术家"));
                break;
            case R.id.tv_worth_more:
                // Opens FindMoreActivity on its third tab, index 2.
                startActivity(FindMoreActivity.newIntent(mContext, "find-home-more", 2));
                break;

        }
    }

    /**
     * 加载banner图
     */
    private void loadBanners() {
        // 107 is passed as given; the second argument is 1 when a specific package is installed on
        // the device and 0 otherwise.
        new ResponseObservable<>(ApiClient.createApi(TheatreAPIService.class)
                .getBanners(107, AppUiUtils.isPackageInstalled(getContext(), "com.tencent.mm") ? 1 : 0))
                .subscribe3(bannerBeanV2 -> showBanners(bannerBeanV2));
    }

    private void showBanners(BannerBeanV2 bannerBeanV2) throws Exception {
        // Stops the refresh indicator on every banner response, including an empty one, before
        // anything else.
        srl_refresh.setRefreshing(false);
        banners.clear();
        // When checkNull flags the list, the pager is hidden; banners has just been cleared, so
        // getCount returns 0 and instantiateItem never divides by a zero size.
        if (!checkNull(bannerBeanV2.banners)) {
            vp_banner.setVisibility(View.VISIBLE);
            banners.addAll(bannerBeanV2.banners);
            bannerAdapter.notifyDataSetChanged();
            // Later reloads reuse the loop that is already running instead of starting another.
            if (!autoScrollStarted) {
                startAutoScroll();
            }
        } else {
            vp_banner.setVisibility(View.GONE);
        }
    }

    private void loadArtists() {
        new ResponseObservable<>(ApiClient.createApi(CollegeAPIService.class)
                .getArtists("find-home")).subscribe3(artistBean -> showArtists(artistBean));
    }

    private void showArtists(ArtistBean2 artistBean) throws Exception {
        artists.clear();
        // A list that checkNull flags leaves the row empty; the adapter is notified either way, so
        // the old rows disappear.
        if (!checkNull(artistBean.artists)) {
            artists.addAll(artistBean.artists);
        }
        artistAdapter.notifyDataSetChanged();
    }

    private void loadAlbumsAndSongs() {
        new ResponseObservable<>(ApiClient.createApi(FindAPIService.class)
                .getAlbumsAndSongs("find-home")).subscribe3(albumsSongsBean -> showAlbumsAndSongs(albumsSongsBean));
    }

    private void showAlbumsAndSongs(AlbumsSongsBean albumsSongsBean) throws Exception {
        albumsAndSongs.clear();
        // Same pattern as the artist row: clear, refill only when checkNull passes, then always
        // notify.
        if (!checkNull(albumsSongsBean.albums_songs)) {
            albumsAndSongs.addAll(albumsSongsBean.albums_songs);
        }
        worthAdapter.notifyDataSetChanged();
    }

    private void loadMvs() {
        new ResponseObservable<>(ApiClient.createApi(FindAPIService.class)
                .getMvs("find-home")).subscribe3(albumsSongsBean -> showMvs(albumsSongsBean));
    }

    private void showMvs(AlbumsSongsBean albumsSongsBean) throws Exception {
        mvs.clear();
        // Same pattern again for the MV row.
        if (!checkNull(albumsSongsBean.mvs)) {
            mvs.addAll(albumsSongsBean.mvs);
        }
        mvAdapter.notifyDataSetChanged();
    }

    /**
     * The task runs at once through post and then reschedules itself every 5000 ms on the same
     * handler, so a single removeCallbacks in onDestroyView cancels it.
     */
    private void startAutoScroll() {
        autoScrollStarted = true;
        autoScrollTask = new Runnable() {
            @Override
            public void run() {
                // The current index is used first and incremented after the selection, because
                // onPageSelected sets it to the selected page. A manual swipe re-bases the sequence.
                int page = currentBannerIndex;
                vp_banner.setCurrentItem(page);
                // E.g. with the index at 3, this tick selects page 3 and stores 4, so the tick
                // 5000 ms later moves the pager to page 4.
                currentBannerIndex = page + 1;
                handler.postDelayed(this, 5000);
            }
        };
        handler.post(autoScrollTask);
    }

    @Override
    public void onDestroyView() {
        // Removes pending ticks so the task stops driving vp_banner once its view is gone, and
        // clears the flag so the next view starts a fresh loop on its first banner response.
        handler.removeCallbacks(autoScrollTask);
        autoScrollStarted = false;
        super.onDestroyView();
    }

    /**
     * Grid cell for one song or album from albumsAndSongs.
     */
    class WorthAdapter extends BaseQuickAdapter<SongAlbumBean, BaseViewHolder> {

        WorthAdapter(List<SongAlbumBean> data) {
            super(R.layout.item_find_home_worth, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SongAlbumBean item) {
            bindWorthItem(helper, item);
        }

        protected void bindWorthItem(BaseViewHolder helper, SongAlbumBean songAlbumBean) {
            helper.setText(R.id.tv_name, songAlbumBean.name);
            helper.setText(R.id.tv_artist_name, songAlbumBean.owner_desc);
            // Side of the square image is the screen width minus 42dp, split three ways; e.g.
            // 1080px at density 3 gives (1080 - 126) / 3 = 318px.
            int itemWidth = (AppUiUtils.getScreenWidth(mActivity) - dip2px(42)) / 3;
            ImageView iv_img = helper.getView(R.id.iv_img);
            iv_img.getLayoutParams().height = itemWidth;
            // Songs (1006) take their cover from picture, and every other type from img.
            String img = songAlbumBean.big_type == 1006 ? songAlbumBean.picture : songAlbumBean.img;
            ImageLoader.load(getContext(), img).transform(new RoundedCornersTransform(dip2px(6))).into((ImageView) helper.getView(R.id.iv_img));
        }
    }

    class MvAdapter extends BaseQuickAdapter<SongAlbumBean, BaseViewHolder> {

        MvAdapter(List<SongAlbumBean> data) {
            super(R.layout.item_find_home_mv, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SongAlbumBean item) {
            bindMvItem(helper, item);
        }

        protected void bindMvItem(BaseViewHolder helper, SongAlbumBean songAlbumBean) {
            helper.setText(R.id.tv_name, songAlbumBean.name);
            helper.setText(R.id.tv_play_num, songAlbumBean.play_num);
            helper.setText(R.id.tv_artist_name, songAlbumBean.owner_desc);
            LinearLayout ll_root = helper.getView(R.id.ll_root);
            RelativeLayout rl_body = helper.getView(R.id.rl_body);
            // Each card spans the screen width minus 26dp and has a 16:9 body at that width; e.g.
            // 1080px at density 3 gives a card 1002px wide.
            int itemWidth = AppUiUtils.getScreenWidth(mActivity) - dip2px(26);
            int itemHeight = ViewUtils.to16By9Height(itemWidth);
            ll_root.getLayoutParams().width = itemWidth;
            rl_body.getLayoutParams().height = itemHeight;
            ImageLoader.load(getContext(), songAlbumBean.mv_picture).transform(new RoundedCornersTransform(dip2px(6))).into((ImageView) helper.getView(R.id.iv_img));
        }
    }

    /**
     * Round avatar and name for each artist.
     */
    class ArtistAdapter extends BaseQuickAdapter<ArtistBean2.Artist, BaseViewHolder> {

        ArtistAdapter(List<ArtistBean2.Artist> data) {
            super(R.layout.item_find_home_artist, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ArtistBean2.Artist item) {
            bindArtistItem(helper, item);
        }

        protected void bindArtistItem(BaseViewHolder helper, ArtistBean2.Artist artist) {
            ImageLoader.load(mContext, artist.artist_img).transform(new CircleTransform()).into((ImageView) helper.getView(R.id.iv_avatar));
            helper.setText(R.id.tv_name, artist.artist_name);
        }
    }

    /**
     * Pages are built directly from banners each time they are needed; nothing is cached per page.
     */
    class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Repeats the banner list 400 times so the pager seems endless; e.g. 5 banners give
            // 2000 pages, and page 1234 shows banner 1234 % 5 = 4.
            return banners.size() * 400;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // The page key returned by instantiateItem is the view itself.
            return view == o;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged destroy and rebuild every existing page, so
            // reloaded banners replace the old views.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(getContext())
                    .inflate(R.layout.item_find_home_banner, null);
            final BannerBeanV2.Banner banner = banners.get(position % banners.size());
            ImageView iv_preview = view.findViewById(R.id.iv_preview);
            TextView tv_title = view.findViewById(R.id.tv_title);
            RelativeLayout rl_header = view.findViewById(R.id.rl_header);
            LinearLayout ll_hot = view.findViewById(R.id.ll_hot);
            TextView tv_hot = view.findViewById(R.id.tv_hot);
            // The header gets the 16:9 height for the screen width minus 80dp, the same width
            // initData used to size the pager.
            int width = AppUiUtils.getScreenWidth(getActivity()) - AppUiUtils.dpToPx(getContext(), 80);
            int height = ViewUtils.to16By9Height(width);
            rl_header.getLayoutParams().height = height;
            ImageLoader.load(getContext(), banner.img).transform(new RoundedCornersTransform(AppUiUtils.dpToPx(getContext(), 4))).into(iv_preview);
            // The hot badge shows only when hot_text is non-empty.
            ll_hot.setVisibility(TextUtils.isEmpty(banner.hot_text) ? View.GONE : View.VISIBLE);
            tv_hot.setText(banner.hot_text);
            tv_title.setText(banner.title);
            // The click acts on the banner this page maps to after the modulo, whatever the raw
            // page position is.
            view.setOnClickListener(v -> onBannerClick(banner, v));
            container.addView(view);
            return view;
        }

        private void onBannerClick(BannerBeanV2.Banner banner, View v) {
            if (doubleClick()) { //防止连点
                return;
            }
            if (banner.need_login == 1) {  //登陆
                // A banner that needs login only posts a SearchEvent on the default EventBus and
                // opens no screen.
                EventBus.getDefault().post(new SearchEvent());
                return;
            }

            // relation_id is an int; several targets take it as a string through + "", while the
            // artist and organisation targets use id_no instead.
            int relationId = banner.relation_id;
            // Any big_type not listed here ignores the tap.
            switch (banner.big_type) {
                case 9999://外链
                    // An external link with an empty site_url does nothing.
                    if (!TextUtils.isEmpty(banner.site_url)) {
                        startActivity(WebActivity.newIntent(mContext, banner.site_url, ""));
                    }
                    break;
                case 1007://专辑
                    startActivity(AlbumDetailActivityNew.createIntent(mContext, relationId + ""));
                    break;
                case 1005://微课
                    startActivity(PlayVideoActivityNew.newIntent(getContext(), relationId + "", banner.img));
                    break;
                case 1002://演出
                    startActivity(ShowDetailActivityNew.newIntent(getActivity(), relationId));
                    break;
                case 1001://分类
                    // This case starts the activity through getActivity() rather than the fragment
                    // and also passes top_float.
                    getActivity().startActivity(CategoryDetailActivity.newIntent(getContext(), relationId + "", banner.top_float));
                    break;
                case 1006://单曲
                    PayChecker.playSong(getActivity(), relationId + "");
                    break;
                case 1009://艺术家
                    startActivity(ArtistHomeActivityNew.createIntent(getContext(), banner.id_no));
                    break;
                case 1008://机构
                    AppUiUtils.openOrgHome(mContext, banner.id_no);
                    break;
                case 1014://MV链接
                    startActivity(MVDetailActivity.newIntentWithCover(mContext, relationId + "", ""));
                    break;
                case 1021://练习跳转
                    startActivity(new Intent(getActivity(), PracticeHomeActivity.class));
                    break;
            }

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Mirrors instantiateItem, which added the view to the container and returned it as
            // the key.
            container.removeView((View) object);
        }
    }
}

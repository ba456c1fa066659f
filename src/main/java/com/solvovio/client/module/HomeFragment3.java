/*
 * Builds the app's home screen as a fragment. It has a collapsing header with a top banner, then
 * module icons, an advert banner, live courses, selected and home courses, artists, organisations,
 * shows, albums and songs. Each onResume restarts the top banner and calls refreshHome, which
 * starts a fixed chain of requests. In that chain every section except the last (songs) starts the
 * next section's request in both its success and error handler, before rendering its own data, so
 * one failed or empty section never blocks the sections after it. Each request goes through an
 * RxCache provider under its own key and is tied to mCompositeDisposable. Clicks turn a big_type
 * code or an id into the matching screen, and an EventBus subscription reloads only the artists
 * when follows change.
 */
package com.solvovio.client.module;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.Holder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.App;
import com.solvovio.client.base.BaseFragment;
import com.solvovio.client.bean.AlbumBean;
import com.solvovio.client.bean.AlbumIndex;
import com.solvovio.client.bean.ArtistBean2;
import com.solvovio.client.bean.BannerBeanV2;
import com.solvovio.client.bean.BaseBean;
import com.solvovio.client.bean.CourseBean;
import com.solvovio.client.bean.Courses;
import com.solvovio.client.bean.FxAuthInfoBean;
import com.solvovio.client.bean.HomeLiveBean;
import com.solvovio.client.bean.HomeModulesBean;
import com.solvovio.client.bean.MVBean;
import com.solvovio.client.bean.OrganizationBean;
import com.solvovio.client.bean.ShowsBean;
import com.solvovio.client.bean.SongsNewBean;
import com.solvovio.client.constants.UserPrefs;
import com.solvovio.client.database.MusicEntity;
import com.solvovio.client.divider.LinearDividerDecoration;
import com.solvovio.client.event.MessageEvent;
import com.solvovio.client.module.artist.ArtistHomeActivityNew;
import com.solvovio.client.module.classroom.PlayVideoActivityNew;
import com.solvovio.client.module.classroom.TeacherListActivityNew;
import com.solvovio.client.module.college_fx.ApproveStudentActivity;
import com.solvovio.client.module.college_fx.ApproveStudentFinishActivity;
import com.solvovio.client.module.college_fx.HomeActivity;
import com.solvovio.client.module.college_fx.MyCourseActivity;
import com.solvovio.client.module.college_v2.CategoryDetailActivity;
import com.solvovio.client.module.college_v2.CollegeActivity;
import com.solvovio.client.module.college_v2.MoreCategoryActivity;
import com.solvovio.client.module.common.QRCode2Activity;
import com.solvovio.client.module.common.SearchActivityNew;
import com.solvovio.client.module.common.WebActivity;
import com.solvovio.client.module.examination.ExaminationActivity;
import com.solvovio.client.module.find.ArtistListActivity;
import com.solvovio.client.module.find.FindMoreActivity;
import com.solvovio.client.module.find.MusicActivity;
import com.solvovio.client.module.find.album.AlbumDetailActivityNew;
import com.solvovio.client.module.login.LoginActivity;
import com.solvovio.client.module.mine.message.MessageActivity;
import com.solvovio.client.module.mine.vip.VipActivity;
import com.solvovio.client.module.organization.OrganizationListActivity;
import com.solvovio.client.module.organization_v2.MoreShowActivity;
import com.solvovio.client.module.organization_v2.ShowDetailActivityNew;
import com.solvovio.client.module.organization_v2.ShowHomeActivity;
import com.solvovio.client.module.organization_v2.TheaterHomeActivity;
import com.solvovio.client.module.organization_v2.TicketHomeActivity;
import com.solvovio.client.module.common.PlayerActivity;
import com.solvovio.client.module.practice.PracticeHomeActivity;
import com.solvovio.client.mvp.activity.view.activity.ActivityListActivity;
import com.solvovio.client.mvp.welfare.view.activity.WelfareActivity;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.ResultData;
import com.solvovio.client.network.api.MVAPIService;
import com.solvovio.client.network.api.UserAPIService;
import com.solvovio.client.network.apiv2.CollegeAPIService;
import com.solvovio.client.network.apiv3.ClassAPIService;
import com.solvovio.client.network.apiv3.CommonAPIService;
import com.solvovio.client.network.apiv3.MusicAPIService;
import com.solvovio.client.network.apiv3.TheatreAPIService;
import com.solvovio.client.network.cache.CacheProviders;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.CacheUtils;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.PayChecker;
import com.solvovio.client.utils.PermissionUtils;
import com.solvovio.client.utils.ViewUtils;
import com.solvovio.client.utils.transform.CircleTransform;
import com.solvovio.client.utils.transform.RoundedCornersTransform;
import com.solvovio.client.view.pop.PopConfirm;
import com.solvovio.client.view.pop.PopHomeMenu;
import com.fewa.xhea.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.rx_cache2.DynamicKey;
import io.rx_cache2.DynamicKeyGroup;
import io.rx_cache2.EvictDynamicKey;
import io.rx_cache2.EvictDynamicKeyGroup;

public class HomeFragment3 extends BaseFragment {
    /**
     * The three phases of the app bar's collapse. updateToolbarState stores the current phase so
     * views are reconfigured only when the phase changes, not on every offset callback.
     */
    private enum ToolbarState {
        EXPANDED, COLLAPSED, INTERNEDIATE
    }

    /**
     * Section containers and lists filled by the load chain. ll_live, banner_advert and
     * ll_course_selected are set to GONE when their response has nothing to show and to VISIBLE
     * otherwise.
     */
    AppBarLayout app_bar;
    /**
     * banner_top is the only banner whose auto-turning the lifecycle methods start and stop. Its
     * height is recomputed from the screen width on each banner response.
     */
    ConvenientBanner<BannerBeanV2.Banner> banner_top;
    RecyclerView rv_module;
    LinearLayout ll_live;
    RecyclerView rv_live;
    ConvenientBanner<BannerBeanV2.Banner> banner_advert;
    LinearLayout ll_course_selected;
    ConvenientBanner<Courses> banner_course;
    RecyclerView rv_courses;
    RecyclerView rv_artist;
    RecyclerView rv_org;
    RecyclerView rv_shows;
    LinearLayout ll_show_tags;
    RecyclerView rv_album;
    LinearLayout ll_album_tags;
    RecyclerView rv_song;
    LinearLayout ll_song_tags;
    /**
     * ll_search2 is visible while the bar is expanded or midway, and ll_search only when it is
     * fully collapsed. Both menu buttons open the same popup, and updateMessageIcon always gives
     * them the same image.
     */
    Toolbar toolbar;
    LinearLayout ll_toolbar;
    ImageButton ibtn_menu2;
    LinearLayout ll_search2;
    ImageButton ibtn_menu;
    LinearLayout ll_search;

    /**
     * Starts as null, so the first offset callback matches none of the three states and always
     * applies its layout.
     */
    private ToolbarState toolbarState;

    /**
     * Set while the auth status request is in flight, so repeated taps on the auth module start at
     * most one request. It is cleared in both handleAuthStatus and onAuthError.
     */
    boolean authRequesting;
    /**
     * Copied from the module icon response and handed to PopHomeMenu each time the menu opens. It
     * stays false until the first module response arrives.
     */
    boolean hasUnreadMessage;

    @Override
    public View initView() {
        return View.inflate(mContext, R.layout.fragment_home3, null);
    }

    @Override
    public void initData() {
        super.initData();
        // Registration is undone only in onDestroy, and onEvent relies on it for follow changes.
        EventBus.getDefault().register(this);
        // The listener fires on every change of the scroll offset, and updateToolbarState drops
        // the repeats.
        app_bar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> updateToolbarState(appBarLayout, verticalOffset));
        // Horizontal lists (courses, orgs, shows, albums, songs) pass a second spacing and true to
        // LinearDividerDecoration. The vertical artist and live lists pass 0 and false instead.
        rv_courses.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rv_courses.addItemDecoration(new LinearDividerDecoration(mContext, dip2px(15), dip2px(12), true, R.color.white));
        rv_artist.setLayoutManager(new LinearLayoutManager(mContext));
        rv_artist.addItemDecoration(new LinearDividerDecoration(mContext, dip2px(29), 0, false, R.color.white));
        // With nested scrolling off, the artist list moves with the surrounding scrolling layout
        // instead of scrolling on its own.
        rv_artist.setNestedScrollingEnabled(false);
        rv_org.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
        rv_org.addItemDecoration(new LinearDividerDecoration(mContext, dip2px(24), dip2px(17), true, R.color.white));
        rv_shows.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
        rv_shows.addItemDecoration(new LinearDividerDecoration(mContext, dip2px(24), dip2px(17), true, R.color.white));
        rv_album.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
        rv_album.addItemDecoration(new LinearDividerDecoration(mContext, dip2px(24), dip2px(17), true, R.color.white));
        rv_song.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
        rv_song.addItemDecoration(new LinearDividerDecoration(mContext, dip2px(24), dip2px(17), true, R.color.white));
        rv_live.setLayoutManager(new LinearLayoutManager(mContext));
        rv_live.addItemDecoration(new LinearDividerDecoration(mContext, dip2px(13), 0, false, R.color.white));
        // The adapter is built once on the liveCourses list object itself. onLiveCoursesLoaded
        // refills that same list in place and notifies, so replacing liveCourses with a new list
        // would leave the adapter showing the old one.
        liveAdapter = new LiveCourseAdapter(liveCourses);
        liveAdapter.bindToRecyclerView(rv_live);
        // The position indexes liveCourses directly, which matches the adapter rows because both
        // use the same list.
        liveAdapter.setOnItemClickListener((adapter, view, position) -> onLiveItemClick(adapter,view,position));
    }

    /**
     * Maps the offset to a state. An offset of 0 is fully expanded, an absolute offset at or
     * beyond getTotalScrollRange() is collapsed, and anything between is INTERNEDIATE. Offsets are
     * negative while collapsing, hence Math.abs. Example with a range of 300 px: 0 expands, -300
     * collapses, -120 is midway. Expanded and midway set the same title and show ll_search2, while
     * collapsed clears the title and switches to ll_search.
     */
    private void updateToolbarState(AppBarLayout appBarLayout, int verticalOffset) {
        if (verticalOffset == 0) {
            if (toolbarState != ToolbarState.EXPANDED) {
                toolbarState = ToolbarState.EXPANDED;
                toolbar.setTitle("");
                toolbar.setTitle(" 首页");
                ll_toolbar.setVisibility(View.VISIBLE);
                ll_search.setVisibility(View.INVISIBLE);
                ll_search2.setVisibility(View.VISIBLE);
            }
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            if (toolbarState != ToolbarState.COLLAPSED) {
                toolbarState = ToolbarState.COLLAPSED;
                toolbar.setTitle("");
                ll_toolbar.setVisibility(View.VISIBLE);
                ll_search2.setVisibility(View.INVISIBLE);
                ll_search.setVisibility(View.VISIBLE);
            }
        } else {
            if (toolbarState != ToolbarState.INTERNEDIATE) {
                if (toolbarState == ToolbarState.COLLAPSED) {
                }
                toolbarState = ToolbarState.INTERNEDIATE;
                toolbar.setTitle("");
                toolbar.setTitle(" 首页");
                ll_toolbar.setVisibility(View.VISIBLE);
                ll_search2.setVisibility(View.VISIBLE);
                ll_search.setVisibility(View.INVISIBLE);
            }
        }
    }

    LiveCourseAdapter liveAdapter;
    /**
     * Shared with liveAdapter and cleared on every live response, so it holds only the latest
     * server list.
     */
    List<Courses> liveCourses=new ArrayList<>();
    /**
     * Opens course detail with course_id turned into a string, along with top_float.
     */
    private void onLiveItemClick(BaseQuickAdapter adapter, View view, int position) {
        Courses c = liveCourses.get(position);
        startActivity(CategoryDetailActivity.newIntent(mContext,""+ c.course_id,c.top_float));
    }

    /**
     * Handles the menu buttons, the "more" links and both search bars. It returns early whenever
     * doubleClick() reports true. Ids that match no case do nothing.
     */
    public void onClick(View v) {
        if (doubleClick()){
            return;
        }
        switch (v.getId()){
            case R.id.ibtn_menu:
            case R.id.ibtn_menu2:

                // A new popup is built on each tap with the current hasUnreadMessage flag. Its
                // scan entry asks for camera permission first, and its message entry checks the
                // login token.
                PopHomeMenu pop=new PopHomeMenu(getActivity());
                pop.setMsgNew(hasUnreadMessage);
                pop.showAsDropDown(v);
                pop.setScanListener(v2 -> requestCameraAndScan(v2));
                pop.setMsgListener(v3 -> onMessageClick(v3));
                break;
            case R.id.ibtn_course_all:
            case R.id.tv_course_all:
                // Both ids open the same course list, keyed "index-course-more" and titled with
                // the boutique string resource.
                startActivity(MoreCategoryActivity.createIntent(mContext,"index-course-more",
                        0,getString(R.string.boutique)));
                break;
            case R.id.rl_course_selected:
                startActivity(MoreCategoryActivity.createIntent(mContext,
                        "delicate-course-more",
                        0,"芬享精品课"));
                break;
            case R.id.rl_artist_more:
                startActivity(TeacherListActivityNew.newIntent(mContext,
                        "0",
                        "index-teacher-more",
                        "热门艺术家"));
                break;
            case R.id.ibtn_album_more:
                // The album and song "more" buttons open the same screen. They differ only in list
                // key and the int passed with it: "new-more" with 1 for albums, "hot-more" with 0
                // for songs.
                startActivity(FindMoreActivity.newIntent(mContext,"new-more",1));
                break;
            case R.id.ibtn_song_more:
                startActivity(FindMoreActivity.newIntent(mContext,"hot-more",0));
                break;
            case R.id.rl_org_more:
                startActivity(new Intent(mContext, OrganizationListActivity.class));
                break;
            case R.id.ibtn_show_more:
                startActivity(MoreShowActivity.createIntent(getActivity(),"0","index-show-more"));
                break;
            case R.id.rl_live_more:
                startActivity(MoreCategoryActivity.createIntent(mContext,"live-course-more",0,"直播"));
                break;
            // Both search bars open the same search screen with the "index" source tag.
            case R.id.ll_search:
            case R.id.ll_search2:
                startActivity(SearchActivityNew.newIntent(mContext,"index"));
                break;
        }
    }

    /**
     * The scanner opens from either onGranted or onAlreadyGranted. If the permission is denied, nothing
     * opens.
     */
    private void requestCameraAndScan(View view) {
        PermissionUtils.requestPermissions(mContext, getResources().getString(R.string.request_set_camera), new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted() {
                startActivity(QRCode2Activity.newIntent(mContext,"app-index"));
            }

            @Override
            public void onAlreadyGranted() {
                startActivity(QRCode2Activity.newIntent(mContext,"app-index"));
            }

            @Override
            public void onDenied(List<String> permissions) {

            }
        }, Manifest.permission.CAMERA);
    }

    /**
     * TextUtils.isEmpty treats a null token as empty. Either case counts as logged out, so the
     * login screen opens instead of messages.
     */
    private void onMessageClick(View view) {
        if (TextUtils.isEmpty(App.token)) {
            startActivity(new Intent(mContext, LoginActivity.class));
        } else {
            startActivity(new Intent(mContext, MessageActivity.class));
        }
    }

    /**
     * Entry point of the load chain. Because onResume calls it each time, every return to this
     * fragment refetches all sections in order, or rereads them from cache.
     */
    private void refreshHome(){
        loadBanners();
    }

    /**
     * Requests banners with the fixed argument 103, cached under the key "103". The second query
     * argument is 1 when a package named by a fixed string is installed on the device, else 0.
     * When CacheUtils.shouldEvict() returns true, the cached entry for the key is evicted and
     * fresh data is fetched. Both outcomes continue the chain with module icons.
     */
    private void loadBanners() {
        ApiClient.createCachedApi(CacheProviders.class)
                .cachedBannerV2(ApiClient.createApi(TheatreAPIService.class).getBanners(103,AppUiUtils.isPackageInstalled(mContext,"com.tencent.mm")?1:0),new DynamicKey("103"),
                        new EvictDynamicKey(CacheUtils.shouldEvict()))
                .compose(ResponseObservable.withDisposable(mCompositeDisposable))
                .subscribe(bean -> onBannersLoaded(bean), err -> onBannersError(err));
    }

    /**
     * Starts module icons before anything else. It then posts bind_info on EventBus even when the
     * banner list is null, so other subscribers get it regardless of banners.
     */
    private void onBannersLoaded(ResultData<BannerBeanV2> resultData) throws Exception {
        loadModuleIcons();
        //将绑定信息通过eventbus分发
        EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_BIND_INFO_LOADED, true,resultData.getData().bind_info));

        if (resultData.getData().banners!=null){
            //banner适配
            LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) banner_top.getLayoutParams();
            // Worked height on a 1080 px wide screen at density 3: padding 102 px, newWidth 978,
            // 978 × 0.5625 = 550 after truncation, plus 60 px for 20dp gives 610 px.
            int padding=dip2px(34);

            //首页的宽度减去padding
            int newWidth=   AppUiUtils.getScreenWidth(mActivity)-padding;
            //设置高度为首页宽度乘以9 除以16再加上20dp 高度是动态高度+固定高度
            int newHeight=(int) (newWidth*0.5625f)+(dip2px(20));
            layoutParams.height=newHeight;
            banner_top.setLayoutParams(layoutParams);

            banner_top.setPageIndicator(new int[]{R.mipmap.ic_banner, R.mipmap.ic_banner_current});
            // setPages calls createBannerHolder to get one holder per page, and each holder binds
            // its banner in UpdateUI.
            banner_top.setPages(this::createBannerHolder, resultData.getData().banners);
            // A single banner neither loops nor gets the page listener. With two or more banners
            // it loops.
            banner_top.setCanLoop(resultData.getData().banners.size()>1);
            if (resultData.getData().banners.size()>1){
                banner_top.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {

                    }

                    @Override
                    public void onPageSelected(int i) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });
            }
            // The listener captures this response, so a click indexes the banner list that was
            // current when the listener was set.
            banner_top.setOnItemClickListener((int position)->onBannerClick(resultData,position));
        }
    }

    /**
     * Used as the method reference for setPages. Each call returns a new HomeBannerHolder.
     */
    private Object createBannerHolder(){
        return new HomeBannerHolder();
    }

    /**
     * Dispatches on big_type, and unknown codes do nothing. Most targets get relation_id as a
     * string. Show detail and the MV lookup take it as an int, and organisation and artist targets
     * use id_no instead. Example: big_type 1007 with relation_id 42 opens album detail with "42".
     */
    private void onBannerClick(ResultData<BannerBeanV2> resultData, int position) {
        BannerBeanV2.Banner banner=resultData.getData().banners.get(position);
        int relationId=banner.relation_id;
        switch (banner.big_type){
            case 1001:
            //课堂
                startActivity(CategoryDetailActivity.newIntent(mContext,""+relationId,banner.top_float));
                break;
            case 1002:
            //演出
                startActivity(ShowDetailActivityNew.newIntent(getActivity(),relationId));
                break;
            case 1005:
            //视频
                startActivity(PlayVideoActivityNew.newIntent(mContext,""+relationId,banner.img));
                break;
            case 1006:
            //音频
                PayChecker.checkPayAndPlay(mActivity, ""+relationId);
                break;
            case 1007:
            //音乐专辑
                startActivity(AlbumDetailActivityNew.createIntent(mContext,""+relationId));
                break;
            case 1008:
            //机构
                AppUiUtils.openOrgHome(mContext, banner.id_no);
                break;
            case 1009:
            //艺术家
                startActivity(ArtistHomeActivityNew.createIntent(mContext,banner.id_no));
                break;
            // An MV needs its details fetched first. The player opens only from onMvLoaded, with
            // the returned MVBean.
            case 1014:
            //MV
                new ResponseObservable<>(ApiClient.createApi(MVAPIService.class).getMvInfo(relationId))
                        .subscribe(this::onMvLoaded);
                break;
            case 1021:
            //练习题
                startActivity(new Intent(getActivity(), PracticeHomeActivity.class));
                break;
            case 1230:
            //活动
                startActivity(new Intent(mContext, ActivityListActivity.class));
            break;
            case 9999:
            //外链
                if (!TextUtils.isEmpty(banner.site_url)){
                    startActivity(WebActivity.newIntent(mContext,banner.site_url,""));
                }
                break;
        }
    }

    private void onMvLoaded(MVBean bean) throws Exception {
        startActivity(PlayerActivity.newIntent(mContext, bean));
    }

    /**
     * The chain still moves on to module icons before the error is shown.
     */
    private void onBannersError(Throwable throwable) throws Exception {
        loadModuleIcons();
        ResponseObservable.showError(throwable);
    }

    /**
     * Module icons are cached under "icons" with the same eviction rule. Both outcomes continue
     * with the advert banners.
     */
    private void loadModuleIcons() {
        ApiClient.createCachedApi(CacheProviders.class).cachedHomeModules(ApiClient.createApi(CommonAPIService.class).getModuleIcons(),new DynamicKey("icons"),
                        new EvictDynamicKey(CacheUtils.shouldEvict()))
                .compose(ResponseObservable.withDisposable(mCompositeDisposable))
                .subscribe(bean -> onModulesLoaded(bean), err -> onModulesError(err));
    }

    /**
     * Starts the advert banners first, then stores the unread flag and updates both menu icons
     * before building the grid. Each response creates a new ModuleAdapter and a new
     * GridLayoutManager.
     */
    private void onModulesLoaded(ResultData<HomeModulesBean> resultData) throws Exception {
        loadAdvertBanners();
        hasUnreadMessage=resultData.getData().unreadMessage();
        updateMessageIcon(resultData.getData().unreadMessage());
        ModuleAdapter adapter=new ModuleAdapter(resultData.getData().module_icons);

        rv_module.setLayoutManager(new GridLayoutManager(mContext,calcSpanCount(resultData.getData().module_icons.size())));
        adapter.bindToRecyclerView(rv_module);
        adapter.setOnItemClickListener((adapter1, view, position) -> onModuleClick(resultData,adapter1,view,position));
    }

    /**
     * Prefers a column count that fills every row. Multiples of 5 get 5 columns, other multiples
     * of 4 get 4, any other count above 8 gets 5, and the rest get 4. Examples: 10 → 5, 8 → 4, 20
     * → 5 (5 is tested first), 9 → 5, 7 → 4, and 0 → 5 because 0 % 5 is 0.
     */
    private int calcSpanCount(int size) {
        if (size % 5 == 0) {
            return 5;
        }else if (size % 4 == 0) {
            return 4;
        }
        if (size>8){
            return 5;
        }else{
            return 4;
        }
    }

    /**
     * Reads the item from the response captured when the listener was set. Each big_type maps to
     * one screen, and unknown codes do nothing. 1040 opens web_url with the item's title only when
     * web_url is non-empty. 1042 goes through the auth status request instead of opening a screen
     * directly.
     */
    private void onModuleClick(ResultData<HomeModulesBean> resultData, BaseQuickAdapter adapter, View view, int position) {
        HomeModulesBean.Item e=resultData.getData().module_icons.get(position);
        switch (e.big_type){
            case 1001:
                //学院
                startActivity(new Intent(mContext, CollegeActivity.class));
                break;
            case 1002:
                //演出主页
                startActivity(new Intent(mContext, ShowHomeActivity.class));
                break;
            case 1006:
                //音乐
                startActivity(new Intent(mContext, MusicActivity.class));
                break;
            case 1230:
                //活动
                startActivity(new Intent(mContext, ActivityListActivity.class));
                break;
            case 1009:
                //艺术家
                startActivity(new Intent(mContext, ArtistListActivity.class));
                break;
            case 1008:
                //剧院
                startActivity(new Intent(mContext, TheaterHomeActivity.class));
                break;
            case 1021:
                //题库
                startActivity(new Intent(getActivity(), PracticeHomeActivity.class));
                break;
            case 1040:
                //跳转到外部
                if (!TextUtils.isEmpty(e.web_url)){
                    startActivity(WebActivity.newIntent(mContext,e.web_url,e.title));
                }
                break;
            case 1041:
                //芬享精品课
                startActivity(MoreCategoryActivity.createIntent(mContext,"delicate-course-more",0,"芬享精品课"));
                break;
            case 2001:
                //考级
                startActivity(new Intent(mContext, ExaminationActivity.class));
                break;
            case 1042:
                //认证画面
                loadAuthStatus();
                break;
            case 1043:
                //票务
                startActivity(new Intent(mContext, TicketHomeActivity.class));
                break;
            case 1050:
                //福利
                startActivity(new Intent(mContext, WelfareActivity.class));
                break;
        }
    }

    /**
     * Returns at once while a request is pending. The flag is set before subscribing, so a second
     * tap during the call is ignored.
     */
    private void loadAuthStatus() {
        if (authRequesting) {
            return;
        }
        authRequesting = true;
        new ResponseObservable<>(ApiClient.createApi(CollegeAPIService.class).getUserAuthStatus())
                .subscribe(bean -> handleAuthStatus(bean), err -> onAuthError(err));
    }

    /**
     * Clears the pending flag first so later taps work again, and saves the emergency contact
     * before choosing a screen. The auth_info checks run in the order toHome, toSelect, toAuth,
     * toWaitAudit, and the first one that is true wins. If none is true, no screen opens.
     */
    private void handleAuthStatus(FxAuthInfoBean bean) throws Exception {
        authRequesting = false;
        UserPrefs.setEmergencyContact(bean.emergencyContact());
        if (bean.auth_info.toHome()) {
            startActivity(new Intent(getActivity(), HomeActivity.class));
        } else if (bean.auth_info.toSelect()) {
            startActivity(MyCourseActivity.createIntent(mContext,true));
        } else if (bean.auth_info.toAuth()) {
            startActivity(new Intent(getActivity(), ApproveStudentActivity.class));
        } else if (bean.auth_info.toWaitAudit()) {
            // The wait-audit screen receives both the status value and its display text from
            // auth_info.content.
            startActivity(ApproveStudentFinishActivity.createIntent(getActivity(), bean.auth_info.content.status, bean.auth_info.content.status_text));
        }

    }

    /**
     * Clears the flag so the user can tap the auth module again after a failure.
     */
    private void onAuthError(Throwable throwable) throws Exception {
        authRequesting = false;
        ResponseObservable.showError(throwable);
    }

    /**
     * The advert banners still load after a module icon failure.
     */
    private void onModulesError(Throwable throwable)  throws Exception{
        loadAdvertBanners();
        ResponseObservable.showError(throwable);
    }

    /**
     * Both buttons always show the same image: btn_menu_msg when hasNew is true, otherwise
     * btn_menu. The second line just writes the test the other way round.
     */
    private void updateMessageIcon(boolean hasNew) {
        ibtn_menu2.setImageResource(hasNew ? R.mipmap.btn_menu_msg : R.mipmap.btn_menu);
        ibtn_menu.setImageResource(!hasNew ? R.mipmap.btn_menu : R.mipmap.btn_menu_msg);
    }

    /**
     * Advert banners use the fixed argument 109 and the cache key "109", with no install flag.
     * Both outcomes continue with live courses, passing onlyLive as false so the chain goes on.
     */
    private void loadAdvertBanners()  {
        ApiClient.createCachedApi(CacheProviders.class)
                .cachedBannerV2(ApiClient.createApi(TheatreAPIService.class).getBanners(109),new DynamicKey("109"),
                        new EvictDynamicKey(CacheUtils.shouldEvict()))
                .compose(ResponseObservable.withDisposable(mCompositeDisposable))
                .subscribe(bean -> onAdvertLoaded(bean), err -> onAdvertError(err));
    }

    /**
     * Live courses are requested before the list is checked. An empty or null advert list hides
     * banner_advert, yet the chain still continues.
     */
    private void onAdvertLoaded(ResultData<BannerBeanV2> resultData) throws Exception {
        loadLiveCourses(false);
        if (resultData.getData().banners==null || resultData.getData().banners.isEmpty()){
            banner_advert.setVisibility(View.GONE);
            return;
        }
        banner_advert.setVisibility(View.VISIBLE);
        // Same looping rule as the top banner: a single advert stays still.
        banner_advert.setPages(this::createAdvertHolder, resultData.getData().banners);
        banner_advert.setCanLoop(resultData.getData().banners.size()>1);
        if (resultData.getData().banners.size()>1){
            banner_advert.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {

                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }
        banner_advert.setOnItemClickListener(position -> onAdvertClick(resultData,position));
    }

    private Object createAdvertHolder(){
        return new AdvertBannerHolder();
    }

    /**
     * Same mapping as onBannerClick with two differences: 1044 opens the VIP screen, and there is
     * no 1230 case, so an advert with that code does nothing. The course detail intent here is
     * started through getActivity() instead of the fragment.
     */
    private void onAdvertClick(ResultData<BannerBeanV2> resultData, int position) {
        BannerBeanV2.Banner banner=resultData.getData().banners.get(position);
        int relationId=banner.relation_id;
        switch (banner.big_type){
            case 1001:
                //课堂
                getActivity().startActivity(CategoryDetailActivity.newIntent(mContext,""+relationId,banner.top_float));
                break;
            case 1002:
                //演出
                startActivity(ShowDetailActivityNew.newIntent(getActivity(),relationId));
                break;
            case 1005:
                //视频
                startActivity(PlayVideoActivityNew.newIntent(mContext,""+relationId,banner.img));
                break;
            case 1006:
                //音频
                PayChecker.checkPayAndPlay(mActivity, ""+relationId);
                break;
            case 1007:
                //音乐专辑
                startActivity(AlbumDetailActivityNew.createIntent(mContext,""+relationId));
                break;
            case 1008:
                //机构
                AppUiUtils.openOrgHome(mContext, banner.id_no);
                break;
            case 1009:
                //艺术家
                startActivity(ArtistHomeActivityNew.createIntent(mContext,banner.id_no));
                break;
            case 1014:
                //MV
                new ResponseObservable<>(ApiClient.createApi(MVAPIService.class).getMvInfo(relationId))
                        .subscribe(this::onMvLoaded);
                break;

            case 1021:
                //练习题
                startActivity(new Intent(getActivity(), PracticeHomeActivity.class));
                break;
            case 1044:
                //会员
                startActivity(new Intent(getActivity(), VipActivity.class));
                break;
            case 9999:
                //外链
                if (!TextUtils.isEmpty(banner.site_url)){
                    startActivity(WebActivity.newIntent(mContext,banner.site_url,""));
                }
                break;
        }
    }

    /**
     * Live courses still load after an advert failure, with onlyLive false so the chain continues.
     */
    private void onAdvertError(Throwable throwable) throws Exception {
        loadLiveCourses(false);
        ResponseObservable.showError(throwable);
    }

    /**
     * onlyLive is passed to both handlers. When it is true, only the live list is refreshed and
     * the chain stops; every call in this class passes false.
     */
    private void loadLiveCourses(boolean onlyLive) {
        ApiClient.createCachedApi(CacheProviders.class).cachedHomeLive(ApiClient.createApi(com.solvovio.client.network.apiv3.CollegeAPIService.class).getHomeLiveCourses(),new DynamicKey("liveCourse"),
                new EvictDynamicKey(CacheUtils.shouldEvict()))
                .compose(ResponseObservable.withDisposable(mCompositeDisposable))
                .subscribe(bean -> onLiveCoursesLoaded(bean,onlyLive), err -> onLiveCoursesError(onlyLive,err));
    }

    /**
     * Continues the chain unless onlyLive is set, then refills liveCourses in place.
     */
    private void onLiveCoursesLoaded(ResultData<HomeLiveBean> resultData,boolean onlyLive) throws Exception {
        if (!onlyLive){
            loadSelectedCourses();
        }

        // The list is cleared before the check. When checkNull reports nothing to show, the
        // section is hidden and the empty list is still pushed to the adapter, so no stale rows
        // remain.
        liveCourses.clear();
        if (!checkNull(resultData.getData().courses)){
            ll_live.setVisibility(View.VISIBLE);
            liveCourses.addAll(resultData.getData().courses);
        }else{
            ll_live.setVisibility(View.GONE);
        }
        liveAdapter.notifyDataSetChanged();
    }

    private void onLiveCoursesError(boolean onlyLive,Throwable throwable) throws Exception {
        if (!onlyLive){
            loadSelectedCourses();
        }
        ResponseObservable.showError(throwable);
    }

    /**
     * Requests courses with list_category "delicate-course". The cache key group
     * ("delicate-course", "home") keeps this list apart from other lists stored by the same cache
     * provider. Both outcomes continue with the home courses.
     */
    private void loadSelectedCourses() {
        HashMap<String, String> params = new HashMap<>();
        addParams(params, "list_category", "delicate-course");
        ApiClient.createCachedApi(CacheProviders.class)
                .cachedCourseByKey(ApiClient.createApi(com.solvovio.client.network.apiv3.CollegeAPIService.class).getCourses(params),new DynamicKeyGroup("delicate-course", "home"),
                        new EvictDynamicKeyGroup(CacheUtils.shouldEvict()))
                .compose(ResponseObservable.withDisposable(mCompositeDisposable))
                .subscribe(bean -> showSelectedCourses(bean), err -> onSelectedCoursesError(err));
    }

    private void showSelectedCourses(CourseBean bean) throws Exception {
        loadHomeCourses();
        if (bean.getData().courses==null || bean.getData().courses.isEmpty()){
            ll_course_selected.setVisibility(View.GONE);
            return;
        }
        ll_course_selected.setVisibility(View.VISIBLE);
        // Card height is to16By9Height of the screen width minus 34dp (10+24), plus a fixed 83dp
        // (52+31). The result is written into banner_course's layout params on every response.
        int height=ViewUtils.to16By9Height(AppUiUtils.getScreenWidth(mActivity)-dip2px(10+24))+dip2px(52+31);

        LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) banner_course.getLayoutParams();
        params.height=height;
        banner_course.setLayoutParams(params);
        // The page indicator is set only with more than one course. A single course shows no dots,
        // does not loop and gets no page listener.
        if (bean.getData().courses.size()>1){
            banner_course.setPageIndicator(new int[]{R.mipmap.ic_banner, R.mipmap.ic_banner_current});
        }
        banner_course.setPages(this::newSelectedHolder,bean.getData().courses);
        banner_course.setCanLoop(bean.getData().courses.size()>1);
        if (bean.getData().courses.size()>1){
            banner_course.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {

                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }
        banner_course.setOnItemClickListener(position -> onSelectedCourseClick(bean,position));
    }

    private Object newSelectedHolder(){
        return new SelectedBannerHolder();
    }

    /**
     * Indexes the course list of the response captured with the listener.
     */
    private void onSelectedCourseClick(CourseBean bean, int position) {
        Courses courses=bean.getData().courses.get(position);
        startActivity(CategoryDetailActivity.newIntent(mContext,""+courses.course_id,courses.top_float));
    }

    private void onSelectedCoursesError(Throwable throwable) throws Exception {
        loadHomeCourses();
        ResponseObservable.showError(throwable);
    }

    /**
     * Home courses are cached under "homecoures". Both outcomes continue with the artists, passing
     * whenUpdate as false.
     */
    private void loadHomeCourses() {
        ApiClient.createCachedApi(CacheProviders.class).cachedCourses(ApiClient.createApi(com.solvovio.client.network.apiv3.CollegeAPIService.class).getHomeCourses(),new DynamicKey("homecoures"),
                new EvictDynamicKey(CacheUtils.shouldEvict()))
                .compose(ResponseObservable.withDisposable(mCompositeDisposable))
                .subscribe(bean -> showHomeCourses(bean), err -> onHomeCoursesError(err));
    }

    /**
     * A null course list returns without touching rv_courses, after the chain has already moved
     * on. Otherwise a new SelectedCourseAdapter is bound to rv_courses on each response.
     */
    private void showHomeCourses(CourseBean bean) throws Exception {
        loadArtists(false);
        if (bean.getData().courses==null){
            return;
        }
        SelectedCourseAdapter adapter=new SelectedCourseAdapter(bean.getData().courses);
        adapter.bindToRecyclerView(rv_courses);
        adapter.setOnItemClickListener((adapter1, view, position) -> onHomeCourseClick(bean,adapter1,view,position));
        rv_courses.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager= (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstPostion=layoutManager.findFirstVisibleItemPosition();
            }
        });
    }

    private void onHomeCourseClick(CourseBean bean, BaseQuickAdapter adapter, View view, int position) {
        Courses c =bean.getData().courses.get(position);
        startActivity(CategoryDetailActivity.newIntent(mContext,""+c.course_id,c.top_float));
    }

    private void onHomeCoursesError(Throwable throwable) throws Exception {
        loadArtists(false);
        ResponseObservable.showError(throwable);
    }

    /**
     * whenUpdate true means only the artist list is being refreshed, as on CODE_FOLLOW_CHANGED. The
     * chain then stops here instead of going on to organisations.
     */
    private void loadArtists(boolean whenUpdate) {
        ApiClient.createCachedApi(CacheProviders.class).cachedArtists(ApiClient.createApi(com.solvovio.client.network.apiv3.CollegeAPIService.class).getArtists("new-home"),new DynamicKey("new-home"),
                new EvictDynamicKey(CacheUtils.shouldEvict()))
                .compose(ResponseObservable.withDisposable(mCompositeDisposable))
                .subscribe(bean -> showArtists(whenUpdate,bean), err -> onArtistsError(whenUpdate,err));
    }

    /**
     * A null artist list leaves rv_artist unchanged. Otherwise a new ArtistAdapter replaces the
     * old one, which is how the follow-change reload shows the new follow states.
     */
    private void showArtists(boolean whenUpdate,ArtistBean2 bean) throws Exception {
        if (!whenUpdate){
            loadHotOrgs();
        }
        if (bean.getData().artists==null){
            return;
        }
        ArtistAdapter adapter=new ArtistAdapter(bean.getData().artists);
        adapter.bindToRecyclerView(rv_artist);
        adapter.setOnItemClickListener((adapter1, view, position) -> onArtistClick(bean,adapter1,view,position));
    }

    private void onArtistClick(ArtistBean2 bean, BaseQuickAdapter adapter, View view, int position) {
        ArtistBean2.Artist artist=bean.getData().artists.get(position);
        startActivity(ArtistHomeActivityNew.createIntent(mContext,artist.id_no));
    }

    /**
     * Applies the same whenUpdate rule on failure: the chain continues to organisations only when
     * this was not a follow-change reload.
     */
    private void onArtistsError(boolean whenUpdate,Throwable throwable) throws Exception {
        if (!whenUpdate){
            loadHotOrgs();
        }
        ResponseObservable.showError(throwable);
    }

    /**
     * Hot organisations come from ClassAPIService and are cached under "hotorgs". Both outcomes go
     * on to shows.
     */
    private void loadHotOrgs() {
        ApiClient.createCachedApi(CacheProviders.class).cachedOrgs(ApiClient.createApi(ClassAPIService.class).getHotOrgs(),new DynamicKey("hotorgs"),
                        new EvictDynamicKey(CacheUtils.shouldEvict()))
                .compose(ResponseObservable.withDisposable(mCompositeDisposable))
                .subscribe(bean -> showHotOrgs(bean), err -> onHotOrgsError(err));
    }

    /**
     * Binds only when the list has at least one item. An empty list leaves any earlier adapter on
     * rv_org in place.
     */
    private void showHotOrgs(OrganizationBean.OrgsBean bean) throws Exception {
        loadHomeShows();
        if (bean.getData().size()>0){
            OrgAdapter adapter=new OrgAdapter(bean.getData());
            adapter.bindToRecyclerView(rv_org);
            adapter.setOnItemClickListener((adapter1, view, position) -> onOrgClick(bean,adapter1,view,position));
        }
    }

    /**
     * The list elements are OrgsBean as well. Their id_no goes to AppUiUtils.openOrgHome, the same
     * call used for organisation banners.
     */
    private void onOrgClick(OrganizationBean.OrgsBean bean, BaseQuickAdapter adapter, View view, int position) {
        OrganizationBean.OrgsBean org=bean.getData().get(position);
        AppUiUtils.openOrgHome(mContext, org.id_no);
    }

    private void onHotOrgsError(Throwable throwable) throws Exception {
        loadHomeShows();
        ResponseObservable.showError(throwable);
    }

    /**
     * Shows are cached under "homeshows". Both outcomes continue with the albums.
     */
    private void loadHomeShows() {
        ApiClient.createCachedApi(CacheProviders.class).cachedShows(ApiClient.createApi(TheatreAPIService.class).getHomeShows(),new DynamicKey("homeshows"),
                        new EvictDynamicKey(CacheUtils.shouldEvict()))
                .compose(ResponseObservable.withDisposable(mCompositeDisposable))
                .subscribe(bean -> showHomeShows(bean), err -> onShowsError(err));
    }

    /**
     * A null show list returns early. Otherwise a new ShowAdapter is bound to rv_shows, and a
     * scroll listener keeps the tag row under the list in step with the scroll position.
     */
    private void showHomeShows(ShowsBean bean) throws Exception {
        loadHomeAlbums();
        if (bean.getData().shows==null){
            return;
        }
        ShowAdapter adapter=new ShowAdapter(bean.getData().shows);
        adapter.bindToRecyclerView(rv_shows);
        adapter.setOnItemClickListener((adapter1, view, position) -> onShowClick(bean,adapter1,view,position));
        rv_shows.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager= (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstPostion=layoutManager.findFirstVisibleItemPosition();
                // The first visible position selects which tag is highlighted. The show count
                // decides whether the third tag appears.
                populateTags(firstPostion,ll_show_tags,bean.getData().shows.size());
            }
        });
    }

    private void onShowClick(ShowsBean bean, BaseQuickAdapter adapter, View view, int position) {
        ShowsBean.Shows shows=bean.getData().shows.get(position);
        startActivity(ShowDetailActivityNew.newIntent(getActivity(),shows.show_id));
    }

    private void onShowsError(Throwable throwable) throws Exception {
        loadHomeAlbums();
        ResponseObservable.showError(throwable);
    }

    /**
     * Albums are cached under "homeAlbums". Both outcomes continue with the songs.
     */
    private void loadHomeAlbums() {
        ApiClient.createCachedApi(CacheProviders.class).cachedAlbumIndex(ApiClient.createApi(MusicAPIService.class).getHomeAlbums(),new DynamicKey("homeAlbums"),
                        new EvictDynamicKey(CacheUtils.shouldEvict()))
                .compose(ResponseObservable.withDisposable(mCompositeDisposable))
                .subscribe(bean -> showHomeAlbums(bean), err -> onAlbumsError(err));
    }

    /**
     * When albums are present, the first album's image URL is logged with KLog. The songs request
     * then starts before the null check below, so a null album list still lets the chain finish.
     */
    private void showHomeAlbums(AlbumIndex bean) throws Exception {
        if (bean.getData().albums!=null && !bean.getData().albums.isEmpty()){
            com.socks.library.KLog.d(TAG, new Object[]{bean.getData().albums.get(0).img});
        }
        loadHomeSongs();
        if (bean.getData().albums==null){
            return;
        }
        AlbumAdapter adapter=new AlbumAdapter(bean.getData().albums);
        adapter.bindToRecyclerView(rv_album);
        adapter.setOnItemClickListener((adapter1, view, position) -> onAlbumClick(bean,adapter1,view,position));
        rv_album.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager= (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstPostion=layoutManager.findFirstVisibleItemPosition();
                populateTags(firstPostion,ll_album_tags,bean.getData().albums.size());
            }
        });
    }

    private void onAlbumClick(AlbumIndex bean, BaseQuickAdapter adapter, View view, int position) {
        AlbumBean albumBean=bean.getData().albums.get(position);
        startActivity(AlbumDetailActivityNew.createIntent(mContext,albumBean.album_id));
    }

    private void onAlbumsError(Throwable throwable) throws Exception {
        loadHomeSongs();
        ResponseObservable.showError(throwable);
    }

    /**
     * Songs end the chain: neither outcome starts another request.
     */
    private void loadHomeSongs() {
        ApiClient.createCachedApi(CacheProviders.class).cachedSongs(ApiClient.createApi(MusicAPIService.class).getHomeSongs(),new DynamicKey("homeSongs"),
                        new EvictDynamicKey(CacheUtils.shouldEvict()))
                .compose(ResponseObservable.withDisposable(mCompositeDisposable))
                .subscribe(bean -> showHomeSongs(bean), err -> onSongsError(err));
    }

    /**
     * A null song list leaves rv_song as it was. Scrolling updates ll_song_tags the same way as
     * shows and albums.
     */
    private void showHomeSongs(SongsNewBean bean) throws Exception {
        if (bean.getData().songs==null){
            return;
        }
        SongAdapter adapter=new SongAdapter(bean.getData().songs);
        adapter.bindToRecyclerView(rv_song);
        adapter.setOnItemClickListener((adapter1, view, position) -> onSongClick(bean,adapter1,view,position));
        rv_song.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager= (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstPostion=layoutManager.findFirstVisibleItemPosition();
                populateTags(firstPostion,ll_song_tags,bean.getData().songs.size());
            }
        });
    }

    /**
     * Song clicks go through PayChecker with song_id as a string, the same path audio banners use.
     */
    private void onSongClick(SongsNewBean bean, BaseQuickAdapter adapter, View view, int position) {
        MusicEntity musicEntity=bean.getData().songs.get(position);
        PayChecker.checkPayAndPlay(mActivity,musicEntity.song_id+"");
    }

    /**
     * Static because it only reports the error. Unlike the other error handlers, it starts no
     * further load.
     */
    private static void onSongsError(Throwable throwable) throws Exception {
        ResponseObservable.showError(throwable);
    }

    /**
     * Rebuilds the tag row from scratch on each call. "热门" covers positions 0–2 and "最新" covers
     * 3–5. "免费" covers 6–8 and is added only when there are more than 6 items. Example: first
     * visible item 4 with 10 items highlights the second of three tags. With 6 items only two tags
     * appear, and at position 9 no tag is highlighted.
     */
    private void populateTags(int position,LinearLayout container,int itemsCount){
        container.removeAllViews();
        container.addView(createTagView("热门",position,0,2));
        container.addView(createTagView("最新",position,3,5));
        if (itemsCount>6){
            container.addView(createTagView("免费",position,6,8));
        }
    }

    /**
     * A tag is active when start ≤ currentPosition ≤ end, both ends inclusive. An active tag gets
     * text_color_666 and a visible v_bg; an inactive one gets text_color_lighter and a GONE v_bg.
     * A new view is inflated on every call.
     */
    private View createTagView(String title,int currentPosition,int start,int end){
        View v=View.inflate(mContext,R.layout.item_home_tag,null);
        TextView tv_title=(TextView)v.findViewById(R.id.tv_title);
        View v_bg=v.findViewById(R.id.v_bg);
        tv_title.setText(title);
        tv_title.setTextColor(ContextCompat.getColor(mContext,currentPosition>= start && currentPosition<=end?R.color.text_color_666:R.color.text_color_lighter));
        v_bg.setVisibility(currentPosition>= start && currentPosition<=end?View.VISIBLE:View.GONE);
        return v;
    }

    /**
     * When hidden, banner_top.stopTurning() is called. When shown again, auto-turning restarts with a 5000
     * ms interval.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            banner_top.stopTurning();
        } else {
            banner_top.startTurning(5000);
        }
    }

    /**
     * Restarts banner turning at 5000 ms and reruns the whole load chain on every resume,
     * including the first.
     */
    @Override
    public void onResume() {
        super.onResume();
        banner_top.startTurning(5000);
        refreshHome();
    }

    /**
     * Stops the top banner while paused; onResume starts it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        banner_top.stopTurning();
    }

    /**
     * Pairs with the register call in initData, so events stop reaching this fragment only once it
     * is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * No thread mode is given, so EventBus runs this on the thread that posted the event, and the
     * artist request is issued from there.
     */
    @Subscribe
    public void onEvent(MessageEvent event) {
        switch (event.what) {
            // CODE_FOLLOW_CHANGED reloads only the artist section, not the whole home chain.
            case MessageEvent.CODE_FOLLOW_CHANGED:
                loadArtists(true);
                break;
        }
    }


    /**
     * An inner class so it can use the fragment's mContext and getDimen. createView inflates the
     * page once and keeps its ImageView. UpdateUI then loads banner.img into that view with
     * rounded corners of radius3.
     */
    public class HomeBannerHolder implements Holder<BannerBeanV2.Banner> {
        View itemView;
        ImageView coverView;

        @Override
        public View createView(Context context) {
            itemView=View.inflate(mContext,R.layout.item_home_banner,null);
            coverView= (ImageView) itemView.findViewById(R.id.iv_img);
            return itemView;
        }

        @Override
        public void UpdateUI(Context context, int i, BannerBeanV2.Banner banner) {
            ImageLoader.loadImage(mContext,banner.img).transform(new RoundedCornersTransform(getDimen(R.dimen.radius3))).into(coverView);
        }
    }


    /**
     * Works like HomeBannerHolder but inflates item_home_banner_advert and loads the image through
     * ImageLoader.load with no corner transform.
     */
    public class AdvertBannerHolder implements Holder<BannerBeanV2.Banner> {
        View itemView;
        ImageView coverView;

        @Override
        public View createView(Context context) {
            itemView=View.inflate(mContext,R.layout.item_home_banner_advert,null);
            coverView= (ImageView) itemView.findViewById(R.id.iv_img);
            return itemView;
        }

        @Override
        public void UpdateUI(Context context, int i, BannerBeanV2.Banner ad) {
            ImageLoader.load(mContext,ad.img).into(coverView);
        }
    }

    /**
     * Also keeps the title view. UpdateUI loads course_img with rounded corners and sets
     * course_title.
     */
    public class SelectedBannerHolder implements Holder<Courses> {
        View itemView;
        ImageView coverView;
        TextView titleView;
        @Override
        public View createView(Context context) {
            itemView=View.inflate(mContext,R.layout.item_home_banner_selected,null);
            coverView= (ImageView) itemView.findViewById(R.id.iv_img);
            titleView=(TextView)itemView.findViewById(R.id.tv_title);
            return itemView;
        }

        @Override
        public void UpdateUI(Context context, int i, Courses course) {
            ImageLoader.loadImage(mContext,course.course_img).transform(new RoundedCornersTransform(getDimen(R.dimen.radius3))).into(coverView);
            titleView.setText(course.course_title);
        }
    }

    /**
     * The adapter is untyped, so convert casts each item to Courses. The list it is built on must
     * hold only Courses.
     */
    class LiveCourseAdapter extends BaseQuickAdapter {

        LiveCourseAdapter(List<Courses> data) {
            super(R.layout.item_home_live,data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, Object o) {
            bindLiveCourse(baseViewHolder,(Courses)o);
        }

        protected void bindLiveCourse(BaseViewHolder helper, Courses item){
            helper.setText(R.id.tv_title,item.course_title);
            helper.setText(R.id.tv_time,item.date_time_text);
            helper.setText(R.id.tv_state,item.live_status_text);
            helper.setText(R.id.tv_user_name,item.sponsor_text);
            ImageLoader.loadImage(mContext,item.sponsor_avatar).transform(new CircleTransform()).into((ImageView) helper.getView(R.id.iv_avatar));
            // live_status 1 shows the state text and hides the time. Any other value shows the
            // time instead.
            helper.setVisible(R.id.tv_state,item.live_status==1);
            helper.setVisible(R.id.tv_time,item.live_status!=1);

            ImageView iv_state= (ImageView) helper.getView(R.id.iv_state);
            // For a live item, a fresh AnimationDrawable is fetched and started on each bind.
            // Other items get the static grey circle, which also replaces any animation left on a
            // reused row.
            if (item.live_status==1){
                AnimationDrawable anim = (AnimationDrawable) getResources().getDrawable(R.drawable.anim_live);
                iv_state.setImageDrawable(anim);
                anim.start();
            }else{
                iv_state.setImageResource(R.drawable.bg_circle_grey2);
            }
        }
    }

    /**
     * Untyped adapter whose items are cast to Courses in convert.
     */
    class SelectedCourseAdapter extends BaseQuickAdapter {

        SelectedCourseAdapter(List<Courses> data) {
            super(R.layout.item_home_courses,data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, Object o) {
            bindSelectedCourse(baseViewHolder,(Courses)o);
        }

        protected void bindSelectedCourse(BaseViewHolder helper, Courses item){
            // VIP courses show vip_price_text and others course_price_text, each followed by
            // product_unit. Example: vip_price_text "9" with product_unit "/lesson" shows
            // "9/lesson". For VIP courses, tv_price2 also shows the regular course price.
            helper.setText(R.id.tv_price,(item.isVip()?item.vip_price_text:item.course_price_text)+item.product_unit);
            helper.setText(R.id.tv_buy_num,item.sell_num_text);
            helper.setText(R.id.tv_title,item.course_title);
            helper.setText(R.id.tv_price2,item.course_price_text);
            helper.setText(R.id.tv_price_old,item.original_price_text);

            helper.setVisible(R.id.iv_vip_tag,item.isVip());
            helper.setVisible(R.id.iv_vip_price,item.isVip());

            // tv_price2 appears only for VIP courses. The strike-through on the original price is
            // reapplied on every bind because rows are reused.
            helper.setVisible(R.id.tv_price2,item.isVip());
            ((TextView)helper.getView(R.id.tv_price_old)).getPaint().setStrikeThruText(true);

            LinearLayout linearLayout= (LinearLayout) helper.getView(R.id.ll_body);
            FrameLayout.LayoutParams params= (FrameLayout.LayoutParams) linearLayout.getLayoutParams();
            // Body width is to16By9Width of 170dp (160+10), written into the row's layout params
            // on every bind.
            params.width= ViewUtils.to16By9Width(dip2px(160+10));
            linearLayout.setLayoutParams(params);
            ImageLoader.loadImage(mContext,item.course_img).transform(new RoundedCornersTransform(getDimen(R.dimen.radius3))).into((ImageView) helper.getView(R.id.iv_img));

        }
    }

    /**
     * Binds only the title and icon_url. Click handling for these icons is in onModuleClick.
     */
    class ModuleAdapter extends BaseQuickAdapter {
        ModuleAdapter(List<HomeModulesBean.Item> data) {
            super(R.layout.item_home_module, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindModule(helper, (HomeModulesBean.Item) item);
        }

        protected void bindModule(BaseViewHolder helper, HomeModulesBean.Item item) {
            helper.setText(R.id.tv_title, item.title);
            ImageLoader.loadImage(mContext,item.icon_url).into((ImageView) helper.getView(R.id.iv_icon));
        }
    }

    class SongAdapter extends BaseQuickAdapter {
        SongAdapter(List<MusicEntity> data) {
            super(R.layout.item_home_song, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindSong(helper, (MusicEntity) item);
        }

        protected void bindSong(BaseViewHolder helper, MusicEntity item) {
            helper.setText(R.id.tv_name, item.name);
            helper.setText(R.id.tv_artist_name, item.artist_name);
            helper.setText(R.id.tv_play_num,item.play_num_text);
            // The play count view is hidden when play_num_text is null or empty.
            helper.setVisible(R.id.tv_play_num,!TextUtils.isEmpty(item.play_num_text));
            ImageLoader.loadImage(mContext,item.picture).transform(new RoundedCornersTransform(dip2px(4))).into((ImageView) helper.getView(R.id.iv_cover));
        }
    }

    class AlbumAdapter extends BaseQuickAdapter {
        AlbumAdapter(List<AlbumBean> data) {
            super(R.layout.item_home_album, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindAlbum(helper, (AlbumBean) item);
        }

        protected void bindAlbum(BaseViewHolder helper, AlbumBean item) {
            helper.setText(R.id.tv_name, item.name);
            helper.setText(R.id.tv_artist_name, item.artist_name);
            ImageLoader.loadImage(mContext, item.img).transform(new RoundedCornersTransform(dip2px(4))).into((ImageView) helper.getView(R.id.iv_cover));
        }
    }

    class ShowAdapter extends BaseQuickAdapter {
        ShowAdapter(List<ShowsBean.Shows> data) {
            super(R.layout.item_home_shows, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindShow(helper, (ShowsBean.Shows) item);
        }

        protected void bindShow(BaseViewHolder helper, ShowsBean.Shows item) {
            helper.setText(R.id.tv_category,item.category_name);
            helper.setText(R.id.tv_hot,item.hot_text);
            helper.setText(R.id.tv_title,item.title);
            // The tag text is set only when status_info exists. The visibility line below hides
            // the tag when status_info is null or its text is empty, so a reused row never shows
            // stale tag text.
            if (item.status_info!=null){
                helper.setText(R.id.tv_tag,item.status_info.text);
            }
            helper.setText(R.id.tv_time,item.date_text);
            helper.setText(R.id.tv_price,item.price_text);
            helper.setText(R.id.tv_state,item.live_status_text);
            helper.setVisible(R.id.tv_tag,item.status_info!=null&&!TextUtils.isEmpty(item.status_info.text));
            helper.setVisible(R.id.tv_hot,!TextUtils.isEmpty(item.hot_text));
            helper.setVisible(R.id.tv_state,!TextUtils.isEmpty(item.live_status_text));
            ImageLoader.loadImage(mContext, item.cover_url).transform(new RoundedCornersTransform(dip2px(4))).into((ImageView) helper.getView(R.id.iv_cover));
        }
    }

    class OrgAdapter extends BaseQuickAdapter {
        OrgAdapter(List<OrganizationBean.OrgsBean> data) {
            super(R.layout.item_home_org, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindOrg(helper, (OrganizationBean.OrgsBean) item);
        }

        protected void bindOrg(BaseViewHolder helper, OrganizationBean.OrgsBean item) {
            helper.setText(R.id.tv_name, item.org_name);
            ImageLoader.loadImage(mContext, item.cover_url).transform(new RoundedCornersTransform(dip2px(4))).into((ImageView) helper.getView(R.id.iv_cover));
        }
    }

    /**
     * Besides binding artist rows, this adapter handles the follow button and updates its own
     * items after follow or unfollow calls.
     */
    class ArtistAdapter extends BaseQuickAdapter {
        ArtistAdapter(List<ArtistBean2.Artist> data) {
            super(R.layout.item_home_artist, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindArtist(helper, (ArtistBean2.Artist) item);
        }

        protected void bindArtist(BaseViewHolder helper, ArtistBean2.Artist item) {
            helper.setText(R.id.tv_name,item.artist_name);
            helper.setText(R.id.tv_category,item.category_name);
            helper.setText(R.id.tv_course_title,item.course_title);
            helper.setVisible(R.id.iv_v,item.showV());
            helper.setVisible(R.id.tv_category,!TextUtils.isEmpty(item.category_name));
            ImageLoader.loadImage(mContext, item.artist_img).transform(new RoundedCornersTransform(dip2px(8))).into((ImageView) helper.getView(R.id.iv_avatar));
            // The follow button's background and label both depend on isFollow() and are
            // recomputed on every bind.
            helper.setBackgroundRes(R.id.tv_follow,item.isFollow()?R.drawable.bg_btn_lighter:R.drawable.bg_btn);
            helper.setText(R.id.tv_follow,item.isFollow()?"已关注":"关注");
            // A new listener is set on each bind and captures this row's item, so taps act on the
            // artist currently shown in the row.
            helper.getView(R.id.tv_follow).setOnClickListener(v -> onFollowClick(item,v));
        }

        /**
         * Asks for confirmation first, with the artist's name in the message. Confirming unfollows
         * an artist who is already followed and follows one who is not.
         */
        private void onFollowClick(ArtistBean2.Artist bean,View view) {
            if (bean.isFollow()){
                PopConfirm popConfirm=new PopConfirm(mActivity, v -> cancelFollow(bean, v),null);
                popConfirm.setContent("是否取消关注"+bean.artist_name);
                popConfirm.showFullScreen();
            }else{
                PopConfirm popConfirm=new PopConfirm(mActivity, v -> addFollow2(bean,v),null);
                popConfirm.setContent("是否关注"+bean.artist_name);
                popConfirm.showFullScreen();
            }
        }
        /**
         * Calls delFollow with id_no. The subscriber takes only the success value, and
         * onFollowCancelled updates the row.
         */
        private void cancelFollow(ArtistBean2.Artist bean, View view) {
            new ResponseObservable<BaseBean>(ApiClient.createApi(UserAPIService.class)
                    .delFollow(bean.id_no))
                    .subscribe(baseBean -> onFollowCancelled(bean,baseBean));
        }

        /**
         * Shows the server message, sets is_follow to 0 on the item itself and rebinds all rows,
         * so the button switches to its unfollowed look without a reload.
         */
        private void onFollowCancelled(ArtistBean2.Artist bean,BaseBean resultData) throws Exception {
            showToast(resultData.message);
            bean.is_follow=0;
            notifyDataSetChanged();
        }

        /**
         * Calls addFollow with id_no. The subscriber takes only the success value, and
         * onFollowAdded updates the row.
         */
        private void addFollow2(ArtistBean2.Artist my, View view) {
            new ResponseObservable<BaseBean>(ApiClient.createApi(UserAPIService.class)
                    .addFollow(my.id_no))
                    .subscribe(baseBean -> onFollowAdded(my,baseBean));
        }

        /**
         * Shows the server message, sets is_follow to 1 on the item and rebinds all rows, so the
         * button shows the followed state without a reload.
         */
        private void onFollowAdded(ArtistBean2.Artist my,BaseBean resultData) throws Exception {
            showToast(resultData.message);
            my.is_follow=1;
            notifyDataSetChanged();
        }
    }
}

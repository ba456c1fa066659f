/*
 * Builds the college home tab, a fragment made of a live-course carousel, a horizontal recommended
 * row with a featured card, a popular-course grid, a popular-teacher grid, a list of server-driven
 * promo images and a banner ad at the top. initData fires independent requests per section, and
 * each response callback fills that section's backing list and rebuilds or notifies its views,
 * hiding the section when it comes back empty. Pull-to-refresh repeats the course and teacher
 * requests but not the promo images. The carousel keeps moving through a Handler task that shares
 * bannerPosition with the page-change listener. The ad view and that task are torn down in
 * onDestroy.
 */
package com.solvovio.client.module.college_v2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.base.BaseLayoutFragment;
import com.solvovio.client.bean.AdsBean;
import com.solvovio.client.bean.ArtistBean2;
import com.solvovio.client.bean.CourseBean;
import com.solvovio.client.bean.Courses;
import com.solvovio.client.bean.FxAuthInfoBean;
import com.solvovio.client.module.artist.ArtistHomeActivityNew;
import com.solvovio.client.module.classroom.RotateScalePageTransformer;
import com.solvovio.client.module.classroom.TeacherListActivityNew;
import com.solvovio.client.module.college_fx.ApproveStudentActivity;
import com.solvovio.client.module.college_fx.ApproveStudentFinishActivity;
import com.solvovio.client.module.college_fx.HomeActivity;
import com.solvovio.client.module.college_fx.MyCourseActivity;
import com.solvovio.client.module.common.Web2Activity;
import com.solvovio.client.module.practice.PracticeHomeActivity;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv2.CommonAPIService;
import com.solvovio.client.network.apiv3.CollegeAPIService;
import com.solvovio.client.network.cache.CacheProviders;
import com.solvovio.client.constants.UserPrefs;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.CacheUtils;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.ViewUtils;
import com.solvovio.client.utils.transform.RoundedCornersTransform;
import com.fewa.xhea.R;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import io.rx_cache2.DynamicKey;
import io.rx_cache2.DynamicKeyGroup;
import io.rx_cache2.EvictDynamicKeyGroup;
import io.rx_cache2.EvictProvider;

import java.util.ArrayList;
import java.util.List;

public class CollegeHotFragment extends BaseLayoutFragment implements UnifiedBannerADListener {

    /**
     * Held from onAttach to onDetach and cast to Activity by the ad code, so the ad methods only
     * work while the fragment is attached.
     */
    private Context context;

    /**
     * Uses the Activity overload of onAttach to capture the host for later casts in
     * createBannerParams and loadBannerAd.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    /**
     * 广告
     */

    FrameLayout bannerContainer;

    /**
     * The current banner ad view; loadBannerAd replaces it, destroying the old one first.
     */
    UnifiedBannerView adBanner;

    /**
     * Drops the Activity reference so the fragment does not keep a detached host alive.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    /**
     * Runs after the activity exists, which loadBannerAd needs because it casts context to
     * Activity and adds the view to bannerContainer.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadBannerAd().loadAD();
    }

    /**
     * Resizes the existing ad to the new screen width, for example after rotation, without
     * reloading it.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (adBanner != null) {
            adBanner.setLayoutParams(createBannerParams());
        }
    }

    /**
     * Sizes the ad to the full display width with a 6.4:1 width to height ratio, rounded to whole
     * pixels; a 1080 px wide screen gives 1080 / 6.4 = 168.75, so 169 px tall.
     */
    private FrameLayout.LayoutParams createBannerParams() {
        Point point = new Point();
        ((Activity) context).getWindowManager().getDefaultDisplay().getSize(point);
        return new FrameLayout.LayoutParams(point.x, Math.round(point.x / 6.4F));
    }

    /**
     * Releases the ad view and stops the carousel task; without removeCallbacks the Handler would
     * keep posting scroll steps against the pager after the fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adBanner != null) {
            adBanner.destroy();
        }
        handler.removeCallbacks(autoScrollTask);
    }

    /**
     * Placement id passed to UnifiedBannerView, set in loadBannerAd.
     */
    private String adPosId;

    /**
     * bannerView 监听回调
     */
    @Override
    public void onNoAD(AdError error) {
    }

    @Override
    public void onADReceive() {

    }

    @Override
    public void onADExposure() {

    }

    @Override
    public void onADClosed() {
    }

    @Override
    public void onADClicked() {
    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onADOpenOverlay() {

    }

    @Override
    public void onADCloseOverlay() {

    }

    //--------------BANNER-----------
    ViewPager vp_live_banner;
    /**
     * Pager adapter for the live carousel; it reads liveCourses directly, so that list must be
     * updated before it is notified.
     */
    BannerAdapter bannerAdapter;

    //推荐
    RecyclerView rv_recommend;
    /**
     * Wraps the same recommendCourses list object that onRecommendItemClick reads by position, so
     * clear and addAll on that list change the adapter's data.
     */
    RecommendAdapter recommendAdapter;

    //热门推荐
    FrameLayout fl_courses_show;
    /**
     * Widgets of the single featured hot-course card filled by renderHotCourse.
     */
    ImageView iv_courses_img;
    TextView tv_courses_tag, tv_courses_title, tv_courses_hot;
    LinearLayout ll_courses_hot;

    //人气课程
    GridLayout gl_popular_courses;

    //人气导师
    GridLayout gl_teacher;
    /**
     * Whole popular-teacher section, hidden when the teacher response is empty.
     */
    LinearLayout ll_popular_teacher;

    /**
     * Section containers that are hidden only when both the list and the featured card of that
     * section have nothing to show.
     */
    LinearLayout ll_recommend, ll_hot_class;

    /**
     * Shared by all three course requests; whichever response or error arrives first stops the
     * spinner.
     */
    SwipeRefreshLayout srl_refresh;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_college_hot;
    }

    /**
     * Sets up the carousel, sizes it and wires the recommended row and pull-to-refresh; the views
     * must already be bound when this runs.
     */
    @Override
    public void initView() {

        //banner
        bannerAdapter = new BannerAdapter();
        // Page margin, three offscreen pages and the transformer let neighbouring carousel pages
        // stay built and rendered while the current one is centred.
        vp_live_banner.setPageMargin(AppUiUtils.dp2px(getActivity(), 8));
        vp_live_banner.setOffscreenPageLimit(3);
        vp_live_banner.setPageTransformer(true, new RotateScalePageTransformer());
        vp_live_banner.setAdapter(bannerAdapter);
        // onPageSelected fires both for user swipes and for setCurrentItem calls from the
        // auto-scroll task.
        vp_live_banner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Syncs the shared counter with the visible page; after a manual swipe to page p,
                // the next tick selects p again and then moves on to p + 1.
                bannerPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //计算homeBanner的高度
        int H = ViewUtils.to16By9Height(AppUiUtils.getScreenWidth(getActivity()) - AppUiUtils.dp2px(getContext(), 60)) + AppUiUtils.dp2px(getContext(), 30);
        // Pager height is ViewUtils.to16By9Height of the screen width minus 60 dp, plus 30 dp
        // extra for the content under the image.
        vp_live_banner.getLayoutParams().height = H;

        //推荐
        rv_recommend.setNestedScrollingEnabled(false);
        // Nested scrolling is off above so this horizontal list does not fight the outer scroll
        // container.
        rv_recommend.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recommendAdapter = new RecommendAdapter(recommendCourses);
        // The click position indexes recommendCourses, which is the adapter's own data list.
        recommendAdapter.setOnItemClickListener((adapter, view, position) -> onRecommendItemClick(adapter, view, position));
        rv_recommend.setAdapter(recommendAdapter);

        // Refresh omits loadAds, so promo images stay as first loaded.
        srl_refresh.setOnRefreshListener(() -> refreshAll());
    }

    /**
     * Opens the course detail with the id turned into a string plus its top_float value.
     */
    private void onRecommendItemClick(BaseQuickAdapter adapter, View view, int position) {
        startActivity(CategoryDetailActivity.newIntent(getContext(), recommendCourses.get(position).course_id + "", recommendCourses.get(position).top_float));
    }

    /**
     * Each call is independent; a section updates when its own response arrives, in any order.
     */
    private void refreshAll() {
        loadCourses("home-live");
        loadCourses("home-recommend");
        loadCourses("home-hot");
        loadTeachers();
    }

    /**
     * Backing lists for the carousel, the recommended row, the popular grid and the teacher grid;
     * each is replaced only when its response is non-empty.
     */
    List<Courses> liveCourses = new ArrayList<>();
    List<Courses> recommendCourses = new ArrayList<>();
    List<Courses> popularCourses = new ArrayList<>();
    List<ArtistBean2.Artist> teachers = new ArrayList<>();

    /**
     * First load of every section, including promo images, which refreshAll does not repeat.
     */
    @Override
    protected void initData() {
        loadCourses("home-live");
        loadCourses("home-recommend");
        loadCourses("home-hot");
        loadTeachers();
        loadAds();
    }

    /**
     * Fetches through an RxCache provider keyed "home-teacher", evicting the cached entry when
     * CacheUtils.shouldEvict() says so; the subscription is added to mCompositeDisposable so it is
     * disposed with the fragment.
     */
    private void loadTeachers() {
        ApiClient.createCachedApi(CacheProviders.class).cachedArtists(ApiClient.createApi(CollegeAPIService.class).getArtists("home-teacher"), new DynamicKey("home-teacher"), new EvictProvider(CacheUtils.shouldEvict()))
                .compose(ResponseObservable.<ArtistBean2>withDisposable(mCompositeDisposable))
                .subscribe(bean -> onTeachersLoaded(bean));
    }

    /**
     * A non-empty list replaces the teachers and rebuilds the grid; an empty list hides the
     * section but leaves the old teachers list as it was.
     */
    private void onTeachersLoaded(ArtistBean2 bean) throws Exception {
        if (bean.getData().artists.size() != 0) {
            teachers.clear();
            teachers.addAll(bean.getData().artists);
            ll_popular_teacher.setVisibility(View.VISIBLE);
            renderTeachers();
        } else {
            ll_popular_teacher.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces any previous ad so the container never holds two ad views, then creates a new one
     * with this fragment as its listener and returns it unloaded; the caller must call loadAD.
     */
    private UnifiedBannerView loadBannerAd() {
        if (adBanner != null) {
            bannerContainer.removeView(adBanner);
            adBanner.destroy();
        }
        this.adPosId = "YOUR_BANNER_POS_ID";
        this.adBanner = new UnifiedBannerView((Activity) context, "YOUR_GDT_APP_ID", adPosId, this);

        try {
            // Passes 30 as the refresh setting, and a NumberFormatException from that call is
            // printed and ignored so the ad is still added.
            adBanner.setRefresh(30);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Sized for the current display width, which createBannerParams reads through the attached
        // Activity.
        bannerContainer.addView(adBanner, createBannerParams());
        return adBanner;
    }

    /*广告*/
    private void loadAds() {
        // Promo list for the "college" slot, wrapped by ResponseObservable and failing into its
        // default error consumer.
        new ResponseObservable<>(ApiClient.createApi(CommonAPIService.class).getAds("college")).getObservable()
                .compose(ResponseObservable.<AdsBean>withDisposable(mCompositeDisposable))
                .subscribe(bean -> onAdsLoaded(bean), ResponseObservable.defaultErrorConsumer);
    }

    /**
     * A null ads list keeps whatever promo views are already shown; otherwise the container is
     * rebuilt from scratch.
     */
    private void onAdsLoaded(AdsBean bean) throws Exception {
        if (bean.ads != null) {
            ll_ads.removeAllViews();
            for (AdsBean.Ads ads : bean.ads) {
                // Entries whose isShow() is false get no view at all.
                if (!ads.isShow()) continue;
                View view = View.inflate(getActivity(), R.layout.layout_ads, null);
                ImageView iv_ads = (ImageView) view.findViewById(R.id.iv_ads);
                ImageLoader.load(getActivity(), ads.banner_url).into(iv_ads);
                // Each listener captures its own ads entry, so the click acts on the item that was
                // tapped.
                view.setOnClickListener(v -> onAdClick(ads, v));
                ll_ads.addView(view);
            }
        }
    }

    /**
     * Dispatches by the ad's type string; a type other than "college", "trainer" or "html" does
     * nothing.
     */
    private void onAdClick(AdsBean.Ads ads, View v) {
        // Returns early when doubleClick() reports true.
        if (doubleClick())
            return;

        // "college" goes through the server auth check, "trainer" opens practice directly, and
        // "html" opens site_url in the web screen with an empty second argument.
        switch (ads.type) {
            case "college":
                checkAuthStatus();
                break;
            case "trainer":
                startActivity(new Intent(getActivity(), PracticeHomeActivity.class));
                break;
            case "html":
                startActivity(Web2Activity.createIntent(getActivity(), ads.site_url, ""));
                break;
        }
    }

    /**
     * True while an auth-status request is in flight; it blocks repeat taps from firing parallel
     * requests.
     */
    boolean authRequesting;

    /**
     * Set before the request and cleared in both the success and error callbacks, so a failed
     * request does not leave the ad dead to later taps.
     */
    private void checkAuthStatus() {
        if (authRequesting) return;
        authRequesting = true;
        new ResponseObservable<>(ApiClient.createApi(com.solvovio.client.network.apiv2.CollegeAPIService.class).getUserAuthStatus()).getObservable()
                .compose(ResponseObservable.<FxAuthInfoBean>withDisposable(mCompositeDisposable))
                .subscribe(bean -> onAuthStatusLoaded(bean), error -> onAuthError(error));
    }

    private void onAuthStatusLoaded(FxAuthInfoBean bean) throws Exception {
        // Cleared first so a later tap can start a new check even if navigation below throws.
        authRequesting = false;

        //同步紧急联系人
        UserPrefs.setEmergencyContact(bean.emergencyContact());
        // Checks run in order and only the first true one starts a screen; if none match, nothing
        // opens, and the emergency contact has still been saved before this point.
        if (bean.auth_info.toHome()) {
            startActivity(new Intent(getActivity(), HomeActivity.class));
        } else if (bean.auth_info.toSelect()) {
            startActivity(MyCourseActivity.createIntent(getActivity(), true));
        } else if (bean.auth_info.toAuth()) {
            startActivity(new Intent(getActivity(), ApproveStudentActivity.class));
        } else if (bean.auth_info.toWaitAudit()) {
            startActivity(ApproveStudentFinishActivity.
                    createIntent(getActivity(), bean.auth_info.content.status, bean.auth_info.content.status_text));
        }
    }

    private void onAuthError(Throwable error) throws Exception {
        authRequesting = false;
        ResponseObservable.showError(error);
    }

    /**
     * Loads one section; "from" is both the request key and the second part of the cache key
     * group, so the three sections cache apart.
     */
    private void loadCourses(String from) {
        // The same DynamicKeyGroup with EvictDynamicKeyGroup drops only this section's cached copy
        // when CacheUtils.shouldEvict() is true.
        ApiClient.createCachedApi(CacheProviders.class).cachedCourseByKey(ApiClient.createApi(CollegeAPIService.class).getCourses(from, 0, 1), new DynamicKeyGroup(1, from), new EvictDynamicKeyGroup(CacheUtils.shouldEvict()))
                .compose(ResponseObservable.<CourseBean>withDisposable(mCompositeDisposable))
                .subscribe(bean -> onCoursesLoaded(from, bean), error -> onCoursesError(error));
    }

    private void onCoursesLoaded(String from, CourseBean bean) throws Exception {
        // Stops the refresh spinner on every course response, so it disappears when the first of
        // the three arrives.
        srl_refresh.setRefreshing(false);
        switch (from) {
            case "home-live":
                if (bean.getData().courses.size() != 0) {
                    liveCourses.clear();
                    liveCourses.addAll(bean.getData().courses);
                    ll_live_banner.setVisibility(View.VISIBLE);
                    // Starts in the middle of the virtual page range so the user can swipe back as
                    // well as forward; with 3 live courses the adapter reports 1200 pages and the
                    // pager starts at 300, which maps to course 300 % 3 = 0.
                    bannerPosition = liveCourses.size() * 100;
                    bannerAdapter.notifyDataSetChanged();
                    // Notify runs before setCurrentItem so the pager already knows the new page
                    // count when it jumps.
                    vp_live_banner.setCurrentItem(bannerPosition);
                    // Points at the next page; with the example above the task's first run shows
                    // page 301, course 1.
                    bannerPosition++;
                    // Only one scroll task is ever started; refreshes reuse it, because a second
                    // chain would advance pages twice as often.
                    if (!autoScrolling) {
                        startBannerAutoScroll();
                    }
                } else {
                    ll_live_banner.setVisibility(View.GONE);
                }
                break;
            case "home-recommend":
                // The featured card is rendered before the list check because its is_show also
                // decides whether the whole section hides.
                renderRecommendCourse(bean.getData().recommend_course);
                if (bean.getData().courses.size() != 0) {
                    recommendCourses.clear();
                    // Mutates the list the adapter holds, then notifies it.
                    recommendCourses.addAll(bean.getData().courses);
                    recommendAdapter.notifyDataSetChanged();
                } else {
                    rv_recommend.setVisibility(View.GONE);
                    // The section disappears only if the list is empty and the featured card is
                    // also hidden.
                    if (bean.getData().recommend_course.is_show == 0) {
                        ll_recommend.setVisibility(View.GONE);
                    }
                }
                break;
            case "home-hot":
                // Same pattern as the recommended section: featured card first, then the grid, and
                // the section hides only when both are empty.
                renderHotCourse(bean.getData().recommend_course);
                if (bean.getData().courses.size() != 0) {
                    popularCourses.clear();
                    popularCourses.addAll(bean.getData().courses);
                    renderPopularCourses();
                } else {
                    gl_popular_courses.setVisibility(View.GONE);
                    if (bean.getData().recommend_course.is_show == 0) {
                        ll_hot_class.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    /**
     * Clears the spinner and reports the error; the section keeps its previous content.
     */
    private void onCoursesError(Throwable error) throws Exception {
        srl_refresh.setRefreshing(false);
        ResponseObservable.showError(error);
    }

    /**
     * Rebuilds the teacher grid from the teachers list on every call, so a refresh does not
     * duplicate cells.
     */
    private void renderTeachers() {
        gl_teacher.removeAllViews();
        for (ArtistBean2.Artist artist : teachers) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_popular_teacher, null);

            ImageView iv_img = (ImageView) view.findViewById(R.id.iv_img);
            TextView tv_tag = (TextView) view.findViewById(R.id.tv_tag);
            LinearLayout ll_hot = (LinearLayout) view.findViewById(R.id.ll_hot);
            TextView tv_hot = (TextView) view.findViewById(R.id.tv_hot);
            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            TextView tv_author = (TextView) view.findViewById(R.id.tv_author);

            ImageLoader.loadImage(getContext(), artist.artist_img).transform(new RoundedCornersTransform(AppUiUtils.dp2px(getContext(), 3))).into(iv_img);
            tv_tag.setVisibility(TextUtils.isEmpty(artist.category_name) ? View.GONE : View.VISIBLE);
            tv_tag.setText(artist.category_name);
            ll_hot.setVisibility(TextUtils.isEmpty(artist.hot_text) ? View.GONE : View.VISIBLE);
            tv_hot.setText(artist.hot_text);
            tv_title.setText(artist.artist_slogan);
            tv_author.setText(artist.artist_name);
            tv_author.setCompoundDrawablesWithIntrinsicBounds(artist.artist_level == 1 ? R.mipmap.ic_identification : R.mipmap.icon_college_in, 0, 0, 0);

            // Row and column specs with weight 1 and a width of 0 make each cell take an equal
            // share of its row.
            GridLayout.LayoutParams flp = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED, 1f), GridLayout.spec(GridLayout.UNDEFINED, 1f));
            flp.topMargin = AppUiUtils.dp2px(getContext(), 9);
            flp.leftMargin = AppUiUtils.dp2px(getContext(), 4);
            flp.rightMargin = AppUiUtils.dp2px(getContext(), 4);
            flp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            // Width 0 lets the column weight alone decide the cell width.
            flp.width = 0;
            view.setLayoutParams(flp);

            view.setOnClickListener(v -> onTeacherClick(artist, v));
            gl_teacher.addView(view);
        }
    }

    /**
     * Opens the teacher's page by id_no.
     */
    private void onTeacherClick(ArtistBean2.Artist artist, View v) {
        startActivity(ArtistHomeActivityNew.createIntent(getContext(), artist.id_no));
    }

    /**
     * Hides the featured hot card when is_show is 0; otherwise it sizes, fills and wires it.
     */
    private void renderHotCourse(final Courses courses) {
        if (courses.is_show == 0) {
            fl_courses_show.setVisibility(View.GONE);
            return;
        }

        fl_courses_show.setOnClickListener(v -> onHotCourseClick(courses, v));
        // Card width is the screen minus 28 dp, matching the 14 dp left and right margins set just
        // below.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.width = AppUiUtils.getScreenWidth(getActivity()) - AppUiUtils.dp2px(getContext(), 28);
        // Keeps the server image's h:w ratio in integer math, truncating; a 332 px width with h 9
        // and w 16 gives 332 * 9 / 16 = 186.
        lp.height = lp.width * courses.h / courses.w;
        lp.leftMargin = AppUiUtils.dp2px(getContext(), 14);
        lp.rightMargin = AppUiUtils.dp2px(getContext(), 14);
        iv_courses_img.setLayoutParams(lp);

        ImageLoader.loadImage(getContext(), courses.course_img).transform(new RoundedCornersTransform(AppUiUtils.dp2px(getContext(), 4))).into(iv_courses_img);
        tv_courses_tag.setVisibility(TextUtils.isEmpty(courses.category_name) ? View.GONE : View.VISIBLE);
        tv_courses_tag.setText(courses.category_name);
        tv_courses_title.setText(courses.course_title);
        ll_courses_hot.setVisibility(TextUtils.isEmpty(courses.hot_text) ? View.GONE : View.VISIBLE);
        tv_courses_hot.setText(courses.hot_text);
    }

    private void onHotCourseClick(Courses courses, View v) {
        startActivity(CategoryDetailActivity.newIntent(getContext(), courses.course_id + "", courses.top_float));
    }

    /**
     * Rebuilds the popular grid from popularCourses each time, with the same weighted cell setup
     * as the teacher grid.
     */
    private void renderPopularCourses() {
        gl_popular_courses.removeAllViews();
        for (Courses courses : popularCourses) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_popular_courses, null);

            ImageView iv_img = (ImageView) view.findViewById(R.id.iv_img);
            TextView tv_tag = (TextView) view.findViewById(R.id.tv_tag);
            LinearLayout ll_hot = (LinearLayout) view.findViewById(R.id.ll_hot);
            TextView tv_hot = (TextView) view.findViewById(R.id.tv_hot);
            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            FrameLayout fl_show = (FrameLayout) view.findViewById(R.id.fl_show);
            ImageView iv_vip_tag = (ImageView) view.findViewById(R.id.iv_vip_tag);
            ImageView iv_vip_price = (ImageView) view.findViewById(R.id.iv_vip_price);
            LinearLayout ll_price = (LinearLayout) view.findViewById(R.id.ll_price);
            TextView tv_recommend_price = (TextView) view.findViewById(R.id.tv_recommend_price);
            TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
            TextView tv_old_price = (TextView) view.findViewById(R.id.tv_old_price);

            ImageLoader.loadImage(getContext(), courses.course_img).transform(new RoundedCornersTransform(AppUiUtils.dp2px(getContext(), 3))).into(iv_img);
            tv_tag.setVisibility(TextUtils.isEmpty(courses.category_name) ? View.GONE : View.VISIBLE);
            tv_tag.setText(courses.category_name);
            ll_hot.setVisibility(TextUtils.isEmpty(courses.hot_text) ? View.GONE : View.VISIBLE);
            tv_hot.setText(courses.hot_text);
            tv_title.setText(courses.course_title);
            iv_vip_tag.setVisibility(courses.isVip() ? View.VISIBLE : View.GONE);

            // The price row is always hidden here, while its text views are still filled.
            ll_price.setVisibility(View.GONE);
            // Shows the VIP price for VIP courses and the regular price otherwise; tv_price below
            // then shows the regular price only for VIP courses, so those show both.
            tv_recommend_price.setText(courses.isVip() ? courses.vip_price_text : courses.course_price_text);

            iv_vip_price.setVisibility(courses.isVip() ? View.VISIBLE : View.GONE);
            tv_price.setVisibility(courses.isVip() ? View.VISIBLE : View.GONE);
            tv_price.setText(courses.course_price_text);

            tv_old_price.setText(courses.original_price_text);
            // The original price is drawn struck through by setting the flag on the view's Paint.
            tv_old_price.getPaint().setStrikeThruText(true);

            GridLayout.LayoutParams flp = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED, 1f), GridLayout.spec(GridLayout.UNDEFINED, 1f));
            flp.topMargin = AppUiUtils.dp2px(getContext(), 9);
            flp.leftMargin = AppUiUtils.dp2px(getContext(), 4);
            flp.rightMargin = AppUiUtils.dp2px(getContext(), 4);
            flp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            flp.width = 0;

            // Half of the screen width after subtracting 16 dp, 2 × 9 dp and 2 × 3 dp; at density
            // 1 on a 360 px screen that is (360 - 16 - 18 - 6) / 2 = 160 px per card.
            int W = (AppUiUtils.getScreenWidth(getActivity()) - AppUiUtils.dp2px(getActivity(), 16) - AppUiUtils.dp2px(getActivity(), 9) * 2 - AppUiUtils.dp2px(getActivity(), 3) * 2) / 2;
            int H = ViewUtils.to16By9Height(W);
            // Only the image frame height is fixed, through ViewUtils.to16By9Height of that width;
            // the cell itself wraps its content.
            fl_show.getLayoutParams().height = H;
            view.setLayoutParams(flp);

            view.setOnClickListener(v -> onPopularCourseClick(courses, v));
            gl_popular_courses.addView(view);
        }
    }

    private void onPopularCourseClick(Courses courses, View v) {
        startActivity(CategoryDetailActivity.newIntent(getContext(), courses.course_id + "", courses.top_float));
    }

    /**
     * Same sizing and text rules as renderHotCourse, but for the recommended section's card, and
     * it also sets the price views.
     */
    private void renderRecommendCourse(final Courses courses) {
        if (courses.is_show == 0) {
            fl_recommend_show.setVisibility(View.GONE);
            return;
        }
        // Made visible again explicitly, so a card hidden on one response can reappear on a later
        // refresh.
        fl_recommend_show.setVisibility(View.VISIBLE);
        fl_recommend_show.setOnClickListener(v -> onRecommendCourseClick(courses, v));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.width = AppUiUtils.getScreenWidth(getActivity()) - AppUiUtils.dp2px(getContext(), 28);
        // Integer ratio as in renderHotCourse; courses.w is the divisor.
        lp.height = lp.width * courses.h / courses.w;
        lp.leftMargin = AppUiUtils.dp2px(getContext(), 14);
        lp.rightMargin = AppUiUtils.dp2px(getContext(), 14);
        iv_recommend_img.setLayoutParams(lp);

        ImageLoader.loadImage(getContext(), courses.course_img).transform(new RoundedCornersTransform(AppUiUtils.dp2px(getContext(), 4))).into(iv_recommend_img);
        tv_recommend_tag.setVisibility(TextUtils.isEmpty(courses.category_name) ? View.GONE : View.VISIBLE);
        tv_recommend_tag.setText(courses.category_name);
        tv_recommend_title.setText(courses.course_title);
        ll_recommend_hot.setVisibility(TextUtils.isEmpty(courses.hot_text) ? View.GONE : View.VISIBLE);
        tv_recommend_hot.setText(courses.hot_text);

        // The main price is the VIP price for VIP courses; tv_price2 carries the regular price and
        // is visible only in that case.
        tv_price.setText(courses.isVip() ? courses.vip_price_text : courses.course_price_text);
        iv_vip_price.setVisibility(courses.isVip() ? View.VISIBLE : View.GONE);
        iv_vip_tag.setVisibility(courses.isVip() ? View.VISIBLE : View.GONE);
        tv_price2.setVisibility(courses.isVip() ? View.VISIBLE : View.GONE);
        tv_old_price.setText(courses.original_price_text);
        tv_old_price.getPaint().setStrikeThruText(true);
        tv_price2.setText(courses.course_price_text);
    }

    private void onRecommendCourseClick(Courses courses, View v) {
        startActivity(CategoryDetailActivity.newIntent(getContext(), courses.course_id + "", courses.top_float));

    }


    //----------热门推荐课程-----------
    FrameLayout fl_recommend_show;
    /**
     * These price and tag fields belong to the featured recommended card; the adapters use their
     * own local views with the same names.
     */
    ImageView iv_recommend_img;
    TextView tv_recommend_tag;
    TextView tv_recommend_title, tv_recommend_hot, tv_price, tv_price2, tv_old_price;
    LinearLayout ll_recommend_hot;
    ImageView iv_vip_tag, iv_vip_price;

    /**
     * Routes the four "more" links to list screens, each with a section key ending in "-more" and
     * a title.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_live_more: //直播更多
                startActivity(MoreCategoryActivity.createIntent(getContext(), "home-live-more", 0, getString(R.string.college_17)));
                break;
            case R.id.tv_recommend_more: //推荐更多
                startActivity(MoreCategoryActivity.createIntent(getContext(), "home-recommend-more", 0, getString(R.string.college_6)));
                break;
            case R.id.tv_courses_more://人气选课更多
                startActivity(MoreCategoryActivity.createIntent(getContext(), "home-hot-more", 0, getString(R.string.college_8)));
                break;
            case R.id.tv_teacher_more://人气导师更多
                startActivity(TeacherListActivityNew.newIntent(getContext(), "0", "home-teacher-more", "人气导师"));
                break;
        }
    }


    /**
     * Host for the promo image views built in onAdsLoaded.
     */
    LinearLayout ll_ads;

    /**
     * banner轮播
     */
    LinearLayout ll_live_banner;

    /**
     * Created on the thread that builds the fragment, so the scroll task runs there and may touch
     * the pager.
     */
    private Handler handler = new Handler();
    /**
     * Set once by startBannerAutoScroll and removed in onDestroy.
     */
    private Runnable autoScrollTask;
    boolean autoScrolling;
    /**
     * Next virtual page the task will show; written by onCoursesLoaded, the page listener and the
     * task itself.
     */
    int bannerPosition = 0;

    /**
     * Starts a self-reposting task: each run jumps to bannerPosition, advances it and schedules
     * itself again.
     */
    private void startBannerAutoScroll() {
        autoScrolling = true;
        autoScrollTask = new Runnable() {
            @Override
            public void run() {
                vp_live_banner.setCurrentItem(bannerPosition);
                bannerPosition++;
                // Re-posts itself every 5000 ms until onDestroy removes it.
                handler.postDelayed(this, 5000);
            }
        };
        // The first step runs without the 5 second delay.
        handler.post(autoScrollTask);
    }

    /**
     * Fakes an endless carousel by reporting many more pages than courses and mapping each page
     * back to a course with a modulo.
     */
    class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // 400 virtual pages per course; an empty list gives 0 pages, so instantiateItem is
            // never asked for a page and the modulo never sees a zero size.
            return liveCourses.size() * 400;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_live_banner, null);
            // Maps a virtual position onto a real course; with 3 courses, page 301 gives course 1.
            final Courses courses = liveCourses.get(position % (liveCourses.size()));
            ImageView iv_preview = (ImageView) view.findViewById(R.id.iv_preview);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            TextView tv_lesson_status = (TextView) view.findViewById(R.id.tv_lesson_status);
            TextView tv_count = (TextView) view.findViewById(R.id.tv_count);
            TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
            TextView tv_price2 = (TextView) view.findViewById(R.id.tv_price2);
            TextView tv_old_price = (TextView) view.findViewById(R.id.tv_old_price);
            RelativeLayout rl_header = (RelativeLayout) view.findViewById(R.id.rl_header);
            ImageView iv_vip_price = (ImageView) view.findViewById(R.id.iv_vip_price);

            // The image header is ViewUtils.to16By9Height of the screen width minus 76 dp.
            int H = ViewUtils.to16By9Height(AppUiUtils.getScreenWidth(getActivity()) - AppUiUtils.dp2px(getContext(), 76));
            rl_header.getLayoutParams().height = H;

            ImageLoader.loadImage(getContext(), courses.course_img).transform(new RoundedCornersTransform(AppUiUtils.dp2px(getContext(), 4))).into(iv_preview);
            tv_name.setText(courses.course_title);

            tv_price.setText(courses.isVip() ? courses.vip_price_text : courses.course_price_text);
            tv_price2.setText(courses.course_price_text);
            tv_old_price.setText(courses.original_price_text);

            tv_price2.setVisibility(courses.isVip() ? View.VISIBLE : View.GONE);
            iv_vip_price.setVisibility(courses.isVip() ? View.VISIBLE : View.GONE);

            tv_count.setText(courses.sell_num_text);
            view.setOnClickListener(v -> onBannerClick(courses, v));
            tv_lesson_status.setText(courses.live_status_text);
            // A live_status of 0 clears any status icon, because the views are built fresh but the
            // branch keeps the drawable state explicit.
            if (courses.live_status == 0) {
                tv_lesson_status.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                tv_lesson_status.setCompoundDrawablesWithIntrinsicBounds(courses.getLesson_statusIc(), 0, 0, 0);
            }

            // The view is both added to the pager and returned as its key, which isViewFromObject
            // relies on.
            container.addView(view);
            return view;
        }

        private void onBannerClick(Courses courses, View v) {
            getActivity().startActivity(CategoryDetailActivity.newIntent(getContext(), courses.course_id + "", courses.top_float));
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem returned for this position.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Marks every page as changed so notifyDataSetChanged rebuilds all pages from the new
            // liveCourses.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A page's key object is its own view, so identity comparison is enough.
            return view == object;
        }
    }

    /**
     * Binds each recommended course into the item_recommend layout for the horizontal list.
     */
    class RecommendAdapter extends BaseQuickAdapter<Courses, BaseViewHolder> {

        RecommendAdapter(List<Courses> data) {
            super(R.layout.item_recommend, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Courses item) {
            ImageLoader.loadImage(CollegeHotFragment.this.getContext(), item.course_img).transform(new RoundedCornersTransform(AppUiUtils.dp2px(CollegeHotFragment.this.getContext(), 4))).into((ImageView) helper.getView(R.id.iv_recommend_img));
            // In this library setGone(id, visible) shows the view when the flag is true and sets
            // it GONE otherwise, so the tag shows only for a non-empty category name.
            helper.setGone(R.id.tv_recommend_tag, !TextUtils.isEmpty(item.category_name));
            helper.setText(R.id.tv_recommend_tag, item.category_name);
            helper.setText(R.id.tv_recommend_title, item.course_title);
            helper.setText(R.id.tv_price, item.isVip() ? item.vip_price_text : item.course_price_text);
            helper.setText(R.id.tv_price2, item.course_price_text);
            helper.setText(R.id.tv_old_price, item.original_price_text);
            // The VIP tag, VIP price icon and regular-price line appear only for VIP courses,
            // matching the other price renderers.
            helper.setGone(R.id.iv_vip_tag, item.isVip());
            helper.setGone(R.id.iv_vip_price, item.isVip());
            helper.setGone(R.id.tv_price2, item.isVip());
            ((TextView) helper.getView(R.id.tv_old_price)).getPaint().setStrikeThruText(true);
        }
    }
}

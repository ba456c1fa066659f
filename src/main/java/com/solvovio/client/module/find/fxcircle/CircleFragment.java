/*
 * Runs the circle screen's feed: a swipe-to-refresh list topped by three headers, which show the
 * user's counts, a horizontal strip of hot circles and tabs for three feeds. Each feed keeps its
 * own list and page counter. Only the active feed, chosen by tabType, is copied into allDynamics,
 * the list the main adapter draws from. Data comes from cached API calls keyed by page, type and
 * user id. Paging, tab switches, onResume and pull-to-refresh all go through loadDynamics. An
 * EventBus registration, made in initView and dropped in onDestroyView, reloads the hot circles
 * when a circle is created.
 */
package com.solvovio.client.module.find.fxcircle;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.App;
import com.solvovio.client.base.BaseFragment;
import com.solvovio.client.bean.CommentBean;
import com.solvovio.client.bean.CoterieBean;
import com.solvovio.client.bean.CoterieCount;
import com.solvovio.client.bean.DynamicBean;
import com.solvovio.client.constants.UserPrefs;
import com.solvovio.client.event.MessageEvent;
import com.solvovio.client.module.login.LoginActivity;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv2.FxCircleAPIService;
import com.solvovio.client.network.cache.CacheProviders;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.CacheUtils;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.transform.RoundedCornersTransform;
import com.fewa.xhea.R;

import io.rx_cache2.DynamicKey;
import io.rx_cache2.DynamicKeyGroup;
import io.rx_cache2.EvictDynamicKeyGroup;
import io.rx_cache2.EvictProvider;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class CircleFragment extends BaseFragment {
    SwipeRefreshLayout srl_refresh;
    RecyclerView rv_circle;
    /**
     * Main list adapter. It is built over allDynamics, so changing that list and then notifying
     * the adapter is how the visible feed changes.
     */
    CircleDynamicAdapter circleAdapter;
    HotCircleAdapter hotCircleAdapter;

    /**
     * Backing list shared with hotCircleAdapter. It is filled in place, never reassigned, so the
     * adapter keeps seeing the same object.
     */
    List<CoterieBean.Coterie> hotCircles = new ArrayList<>();
    List<DynamicBean.CoterieDynamics> recommendDynamics = new ArrayList<>(), questionDynamics = new ArrayList<>();
    List<DynamicBean.CoterieDynamics> careDynamics = new ArrayList<>();
    /**
     * Holds a copy of whichever per-tab list is active. It is rebuilt in full after every load.
     */
    List<DynamicBean.CoterieDynamics> allDynamics = new ArrayList<>();

    /**
     * One-based page counters, one per tab. loadNextPage raises one before a request, and
     * rollBackPage lowers it again if that request fails.
     */
    int recommendPage = 1, questionPage = 1, carePage = 1;

    /**
     * Must be one of "recommend", "question" or "care". It picks the request type and which
     * counter and list a response updates.
     */
    public String tabType = "recommend";

    @Override
    public View initView() {
        // Pairs with the unregister in onDestroyView. Registering again without that unregister
        // would make EventBus reject the duplicate subscriber.
        EventBus.getDefault().register(this);
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_circle, null);
    }

    @Override
    public void initData() {
        super.initData();
        srl_refresh.setOnRefreshListener(this::onRefresh);
        rv_circle.setLayoutManager(new LinearLayoutManager(mContext));
        rv_circle.setNestedScrollingEnabled(false);
        circleAdapter = new CircleDynamicAdapter(allDynamics, getActivity());
        // Headers and the empty view are wired before data arrives, so the first load can show
        // them at once.
        circleAdapter.hideFirstItemContent();
        circleAdapter.bindToRecyclerView(rv_circle);
        // With this set, the three headers stay visible when the empty view is shown, for example
        // when a tab has no posts.
        circleAdapter.setHeaderAndEmpty(true);
        // When an item's follow state changes in the feed, the header counts are fetched again.
        circleAdapter.setAttentionListener(this::refreshCounts);
        //counts
        View countHeader = LayoutInflater.from(mContext).inflate(R.layout.header_circle_count, null);
        countHeader.findViewById(R.id.tv_circle).setOnClickListener(this::onMyCircleClick);
        countHeader.findViewById(R.id.rl_reply).setOnClickListener(this::onReplyClick);
        countHeader.findViewById(R.id.tv_attention).setOnClickListener(this::onAttentionClick);
        // The header indices 0, 1 and 2 fix the order: counts, then hot circles, then tabs.
        // showCounts and showHotCircles later search every header for their views by id.
        circleAdapter.addHeaderView(countHeader, 0);

        //hot circles
        View hotHeader = LayoutInflater.from(mContext).inflate(R.layout.header_hot_circle, null);
        hotCircleAdapter = new HotCircleAdapter(hotCircles);
        hotCircleAdapter.setOnItemClickListener(this::onHotCircleClick);
        hotCircleAdapter.setOnItemChildClickListener(this::onFollowClick);
        // The strip scrolls sideways and lives inside the hot-circle header, not in the main list.
        RecyclerView hotCircleList = (RecyclerView) hotHeader.findViewById(R.id.rv_hot_circle);
        hotCircleList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        hotCircleList.setAdapter(hotCircleAdapter);
        circleAdapter.addHeaderView(hotHeader, 1);

        //tabLayout
        View tabHeader = LayoutInflater.from(mContext).inflate(R.layout.header_circle_tab, null);
        TabLayout layout = (TabLayout) tabHeader.findViewById(R.id.tab_layout);
        layout.addTab(layout.newTab().setText("帖子"));
        layout.addTab(layout.newTab().setText("问答"));
        layout.addTab(layout.newTab().setText("关注"));
        layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs are matched by their label text, so these case strings must stay identical
                // to the labels added above. A tab with any other label does nothing.
                switch (tab.getText().toString()) {
                    case "帖子":
                        // Switching tabs starts that tab from page 1, so onDynamicsLoaded clears
                        // its old list instead of appending to it.
                        tabType = "recommend";
                        recommendPage = 1;
                        loadDynamics();
                        break;
                    case "问答":
                        tabType = "question";
                        questionPage = 1;
                        loadDynamics();
                        break;
                    case "关注":
                        tabType = "care";
                        carePage = 1;
                        loadDynamics();
                        break;

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        circleAdapter.addHeaderView(tabHeader, 2);

        // The adapter calls loadNextPage when the list scrolls to its end, until loadMoreEnd() is
        // called.
        circleAdapter.setOnLoadMoreListener(this::loadNextPage, rv_circle);

    }

    /**
     * Pull-to-refresh reuses onResume, which resets all three page counters and reloads feed, hot
     * circles and counts. Without a login it also opens the login screen, yet the reload still
     * runs.
     */
    private void onRefresh() {
        if (!App.isLogin()) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
        onResume();
        // The spinner is stopped right away instead of waiting for the requests. Their results
        // arrive later through the subscriptions.
        srl_refresh.setRefreshing(false);
    }

    /**
     * 刷新计数统计
     */
    private void refreshCounts() {
        loadCounts();
    }

    /**
     * 我的圈子
     */
    private void onMyCircleClick(final View view) {
        // Each header shortcut opens its screen only when logged in. Otherwise it sends the user
        // to the login screen.
        if (App.isLogin())
            startActivity(CircleListActivity.createIntent(mActivity));
        else
            startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    /**
     * 我被回复了
     */
    private void onReplyClick(final View view) {
        if (App.isLogin())
            startActivity(CircleReplyActivity.newIntent(mActivity));
        else
            startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    /**
     * 我关注的人
     */
    private void onAttentionClick(final View view) {
        if (App.isLogin())
            startActivity(CircleAttentionActivity.newIntent(mActivity));
        else
            startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    /**
     * 热门圈子点击
     */
    private void onHotCircleClick(BaseQuickAdapter a, View v, int p) {
        // p indexes hotCircles directly. The hot-circle adapter wraps that same list, so the
        // position matches the tapped item.
        if (App.isLogin())
            startActivity(CircleDetailActivity.createIntent(getActivity(), hotCircles.get(p).coterie_id + ""));
        else {
            startActivity(new Intent(mContext, LoginActivity.class));
        }
    }

    /**
     * 点击关注按钮
     */
    private void onFollowClick(BaseQuickAdapter a, final View v, int p) {
        // Only the follow button reacts. A selected button means "not yet followed" (see
        // convertHotCircle), so tapping one that is already followed sends nothing.
        if (v.getId() == R.id.tv_complain) {
            if (v.isSelected()) {
                new ResponseObservable<>(ApiClient.createApi(FxCircleAPIService.class)
                        .followCoterie("" + hotCircleAdapter.getData().get(p).coterie_id))
                        .subscribe(bean -> onFollowSuccess(v, bean));
            }
        }
    }

    /**
     * After a follow succeeds, the button is flipped at once to look followed. Counts and hot
     * circles are then fetched again so the server's numbers replace the old ones.
     */
    private void onFollowSuccess(final View v, final CommentBean bean) throws Exception {
        ((TextView) v).setText("已关注");
        v.setSelected(false);
        loadCounts();
        loadHotCircles();
    }

    /**
     * Raises the active tab's page before loading. For example, with recommendPage at 2 this
     * requests page 3. If that request fails, rollBackPage puts it back to 2.
     */
    private void loadNextPage() {
        switch (tabType) {
            case "recommend":
                recommendPage++;
                break;
            case "question":
                questionPage++;
                break;
            case "care":
                carePage++;
                break;
        }
        loadDynamics();
    }

    private void loadDynamics() {
        // Starts at 1, so a tabType outside the three known values still requests page 1.
        int page = 1;
        if (TextUtils.equals(tabType, "recommend")) {
            page = recommendPage;
        }
        if (TextUtils.equals(tabType, "question")) {
            page = questionPage;
        }
        if (TextUtils.equals(tabType, "care")) {
            page = carePage;
        }
        // The type and page are captured when the request is made, because tabType and the
        // counters can change before the response arrives.
        final String requestType = tabType;
        final int requestPage = page;
        // The cache entry is keyed by page plus a group of type and user id, for example (2,
        // "questionID42"), so users and tabs never share cached pages. When
        // CacheUtils.shouldEvict() is true, that group is evicted and fetched fresh.
        ApiClient.createCachedApi(CacheProviders.class)
                .cachedDynamics(ApiClient.createApi(com.solvovio.client.network.apiv3.FxCircleAPIService.class).getDynamics(tabType, 0, "", page),
                        new DynamicKeyGroup(page, tabType + "ID" + UserPrefs.getUserId()),
                        new EvictDynamicKeyGroup(CacheUtils.shouldEvict()))
                .compose(ResponseObservable.withDisposable(mCompositeDisposable))
                .subscribe(bean -> {
                    // A response for a tab the user has since left is dropped. This stops it from
                    // overwriting the newly selected feed.
                    if (TextUtils.equals(requestType, tabType)) onDynamicsLoaded(bean);
                }, e -> {
                    rollBackPage(requestType, requestPage);
                    onLoadError(e);
                });
    }

    private void rollBackPage(String type, int page) {
        // Page 1 is never rolled back, so a counter cannot drop below 1.
        if (page <= 1) return;
        switch (type) {
            case "recommend":
                // The counter is lowered only if it still equals the failed page. If a reset or a
                // later load has already moved it, it is left alone.
                if (recommendPage == page) recommendPage--;
                break;
            case "question":
                if (questionPage == page) questionPage--;
                break;
            case "care":
                if (carePage == page) carePage--;
                break;
        }
    }

    /**
     * Results are applied only while the tab that requested them is still active.
     */
    private void onDynamicsLoaded(final DynamicBean bean) throws Exception {
        if (TextUtils.equals(tabType, "recommend")) {
            // The check uses the tab's current counter, not the request's page. Page 1 replaces
            // the list; any later page appends to it.
            if (recommendPage == 1) recommendDynamics.clear();
            recommendDynamics.addAll(bean.getData().getCoterie_dynamics());
            allDynamics.clear();
            // allDynamics is rebuilt from the tab's full list, not added to, so the adapter always
            // shows exactly the active tab's items.
            allDynamics.addAll(recommendDynamics);
            circleAdapter.loadMoreComplete();
            circleAdapter.notifyDataSetChanged();
            // When the server reports its last page (page_no 3 of total_page 3, for example), the
            // small empty view is set and no further load-more requests are made.
            if (bean.getData().getPage_info().page_no >= bean.getData().getPage_info().total_page) {
                circleAdapter.setEmptyView(R.layout.empty_view_small);
                circleAdapter.loadMoreEnd();
            }
        } else if (TextUtils.equals(tabType, "question")) {
            if (questionPage == 1) questionDynamics.clear();
            questionDynamics.addAll(bean.getData().getCoterie_dynamics());
            allDynamics.clear();
            allDynamics.addAll(questionDynamics);
            circleAdapter.loadMoreComplete();
            circleAdapter.notifyDataSetChanged();
            if (bean.getData().getPage_info().page_no >= bean.getData().getPage_info().total_page) {
                circleAdapter.setEmptyView(R.layout.empty_view_small);
                circleAdapter.loadMoreEnd();
            }
        } else if (TextUtils.equals(tabType, "care")) {
            if (carePage == 1) careDynamics.clear();
            careDynamics.addAll(bean.getData().getCoterie_dynamics());
            allDynamics.clear();
            allDynamics.addAll(careDynamics);
            circleAdapter.loadMoreComplete();
            circleAdapter.notifyDataSetChanged();
            if (bean.getData().getPage_info().page_no >= bean.getData().getPage_info().total_page) {
                circleAdapter.setEmptyView(R.layout.empty_view_small);
                circleAdapter.loadMoreEnd();
            }
        }
    }

    /**
     * loadMoreComplete resets the load-more footer even on failure, so the user can scroll to
     * retry.
     */
    private void onLoadError(Throwable e) throws Exception {
        circleAdapter.loadMoreComplete();
        ResponseObservable.showError(e);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume starts all three tabs from page 1. Only the active tab is reloaded now; the
        // others reload when selected.
        recommendPage = questionPage = carePage = 1;
        loadDynamics();
        loadHotCircles();
        loadCounts();
    }

    private void loadCounts() {
        // Counts are cached per user, keyed by user id, and follow the same eviction rule as the
        // feed.
        ApiClient.createCachedApi(CacheProviders.class)
                .cachedCoterieCount(
                        ApiClient.createApi(com.solvovio.client.network.apiv3.FxCircleAPIService.class).getCoterieCounts(),
                        new DynamicKey(UserPrefs.getUserId()),
                        new EvictProvider(CacheUtils.shouldEvict()))
                .compose(ResponseObservable.withDisposable(mCompositeDisposable))
                .subscribe(this::showCounts);
    }

    private void showCounts(final CoterieCount counts) throws Exception {
        ((TextView) circleAdapter.getHeaderLayout().findViewById(R.id.tv_circle))
                .setText(Html.fromHtml("我的圈子  <font color='#999999'>" + counts.getData().count_coteries + "</font>"));
        ((TextView) circleAdapter.getHeaderLayout().findViewById(R.id.tv_attention))
                .setText(Html.fromHtml("我关注的  <font color='#999999'>" + counts.getData().count_users + "</font>"));
        // count_comments is compared as a string, so the reply badge is hidden only when it is
        // exactly "0". Any other value is shown as given.
        if (!TextUtils.equals("0", counts.getData().count_comments)) {
            circleAdapter.getHeaderLayout().findViewById(R.id.tv_reply_count).setVisibility(View.VISIBLE);
            ((TextView) circleAdapter.getHeaderLayout().findViewById(R.id.tv_reply_count))
                    .setText(counts.getData().count_comments);
        } else {
            circleAdapter.getHeaderLayout().findViewById(R.id.tv_reply_count).setVisibility(View.GONE);
        }
    }

    private void loadHotCircles() {
        // Hot circles use one fixed cache key, so every user reads the same cached entry.
        ApiClient.createCachedApi(CacheProviders.class)
                .cachedCoterie(ApiClient.createApi(com.solvovio.client.network.apiv3.FxCircleAPIService.class).getHotCoteries(),
                        new DynamicKey("hotcoteries"),
                        new EvictProvider(CacheUtils.shouldEvict()))
                .compose(ResponseObservable.withDisposable(mCompositeDisposable))
                .subscribe(this::showHotCircles);
    }

    private void showHotCircles(final CoterieBean bean) throws Exception {
        hotCircles.clear();
        hotCircles.addAll(bean.getData().coteries);
        if (hotCircles.isEmpty()) {
            // The hot-circle header is only ever hidden, never shown again.
            circleAdapter.getHeaderLayout().findViewById(R.id.ll_hot).setVisibility(View.GONE);
        }
        hotCircleAdapter.notifyDataSetChanged();
    }

    class HotCircleAdapter extends BaseQuickAdapter<CoterieBean.Coterie, BaseViewHolder> {
        public HotCircleAdapter(List<CoterieBean.Coterie> data) {
            super(R.layout.item_hot_circle, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CoterieBean.Coterie item) {
            convertHotCircle(helper, item);
        }

        /**
         * is_care 1 shows the followed label and leaves the button unselected. is_care 0 selects
         * it, which is the state onFollowClick needs before it sends a follow request.
         */
        protected void convertHotCircle(final BaseViewHolder helper, final CoterieBean.Coterie item) {
            helper.setText(R.id.tv_title, item.title)
                    .setText(R.id.tv_slogan, item.slogan)
                    .setText(R.id.tv_attention, "关注：" + item.care_num + "人")
                    .setText(R.id.tv_dynamic_num, "帖子：" + item.dynamic_num + "篇")
                    .setText(R.id.tv_complain, item.is_care == 1 ? "已关注" : "关注")
                    .addOnClickListener(R.id.tv_complain);
            ((TextView) helper.getView(R.id.tv_complain)).setSelected(item.is_care == 0);
            // Loads the avatar into iv_img with corners rounded by 3dp, converted to pixels for
            // the current screen density.
            ImageLoader.load(mContext, item.avatar)
                    .transform(new RoundedCornersTransform(AppUiUtils.dpToPx(mContext, 3.0F)))
                    .into((ImageView) helper.getView(R.id.iv_img));
        }
    }

    /**
     * Click target for ll_search, which the view binding attaches.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_search:
                startActivity(CircleSearchActivity.newIntent(mContext));
                break;
        }
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        // Only the circle-created event is handled, because only the hot-circle strip can change
        // when a circle is added.
        if (event.what == MessageEvent.CODE_CIRCLE_CREATED) {
            loadHotCircles();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register in initView, so a recreated view registers again without a
        // duplicate.
        EventBus.getDefault().unregister(this);
    }
}

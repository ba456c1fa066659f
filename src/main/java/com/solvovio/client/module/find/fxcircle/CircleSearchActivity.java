/*
 * Runs a circle search screen. Before a search it shows hot keywords and the user's search
 * history; after a search it shows post, circle and user results in three lists under three tabs.
 * A hot item, a history record, the search key or a tab change all end in search2, which reads the
 * keyword from et_search and the current searchType and asks the server. showSearchResult then
 * fills the result lists and swaps the history panel for the result panel. History is reloaded
 * from the server after each deletion, and follow buttons in the user list change both the button
 * and the bound CoterieUser once the server call returns.
 */
package com.solvovio.client.module.find.fxcircle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.CircleSearchHot;
import com.solvovio.client.bean.CircleSearchRecord;
import com.solvovio.client.bean.CircleSearchResultBean;
import com.solvovio.client.bean.CommentBean;
import com.solvovio.client.bean.CoterieBean;
import com.solvovio.client.bean.CoterieUser;
import com.solvovio.client.bean.DynamicBean;
import com.solvovio.client.divider.LinearDividerDecoration;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv2.FxCircleAPIService;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.ImageLoader;
import com.fewa.xhea.R;

import java.util.ArrayList;
import java.util.List;

public class CircleSearchActivity extends BaseActivity {

    /**
     * Only the target class is set and no extras are added, so the screen always opens with an
     * empty keyword on the post tab.
     */
    public static Intent newIntent(Context mContext) {
        return new Intent(mContext, CircleSearchActivity.class);
    }

    EditText et_search;

    RecyclerView rv_hot;
    RecyclerView rv_record;

    TextView tv_do_search;

    TabLayout tab_layout;

    /**
     * Backing lists are handed to the adapters in initViews and changed in place later, so they
     * must never be reassigned or the adapters would keep showing the old list.
     */
    List<CircleSearchHot.Item> hotList = new ArrayList<>();
    RecordAdapter recordAdapter;

    HotAdapter hotAdapter;

    List<CircleSearchRecord.Item> recordList = new ArrayList<>();
    View footerView;

    LinearLayout ll_search_record;

    LinearLayout ll_search_result;

    RecyclerView rv_dynamics;
    RecyclerView rv_circle;
    RecyclerView rv_user;

    CircleDynamicAdapter dynamicAdapter;

    //搜索结果类型
    String searchType = "dynamic";

    CircleAdapter circleAdapter;
    UserAdapter userAdapter;
    List<DynamicBean.CoterieDynamics> dynamicList = new ArrayList<>();//帖子结果
    List<CoterieBean.Coterie> circleList = new ArrayList<>();//圈子结果
    List<CoterieUser> userList = new ArrayList<>();//用户结果

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_search);
        initViews();
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initViews creates dynamicAdapter in onCreate, so this reruns the current search each
        // time the screen comes back; search2 returns without a request while the keyword is
        // blank.
        if (dynamicAdapter != null) {
            search2();
        }
    }

    private void initViews() {
        // The view fields used here are filled by the view binding, so this must run after binding
        // has happened.
        et_search.setOnEditorActionListener(this::onEditorAction);

        rv_hot.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rv_hot.addItemDecoration(new LinearDividerDecoration(mContext, dip2px(13), 0, true, R.color.white));
        hotAdapter = new HotAdapter(hotList);
        hotAdapter.bindToRecyclerView(rv_hot);
        hotAdapter.setOnItemClickListener(this::onHotItemClick );

        rv_record.setLayoutManager(new LinearLayoutManager(mContext));
        recordAdapter = new RecordAdapter(recordList);
        recordAdapter.bindToRecyclerView(rv_record);
        recordAdapter.setOnItemClickListener(this::onRecordItemClick);

        // Inflated without a parent so it can be added to and removed from the history list as
        // footer as history turns non-empty or empty.
        footerView = LayoutInflater.from(mContext).inflate(R.layout.footer_clear_search, null);
        footerView.setOnClickListener(this::onClearClick);

        //帖子结果
        rv_dynamics.setLayoutManager(new LinearLayoutManager(mContext));
        rv_dynamics.addItemDecoration(new LinearDividerDecoration(mContext, dip2px(10), dip2px(10), false, R.color.grey_bg));
        dynamicAdapter = new CircleDynamicAdapter(dynamicList, this);
        // Each search result list shows the empty_view_small layout when its list has no rows,
        // which showSearchResult relies on by making empty lists visible.
        dynamicAdapter.hideFirstItemContent();
        dynamicAdapter.bindToRecyclerView(rv_dynamics);
        dynamicAdapter.setEmptyView(R.layout.empty_view_small);

        //圈子结果
        rv_circle.setLayoutManager(new LinearLayoutManager(mContext));
        rv_circle.addItemDecoration(new LinearDividerDecoration(mContext, dip2px(10), dip2px(10), false, R.color.grey_bg));
        circleAdapter = new CircleAdapter(circleList);
        circleAdapter.bindToRecyclerView(rv_circle);
        circleAdapter.setEmptyView(R.layout.empty_view_small);
        circleAdapter.setOnItemClickListener(this::onCircleItemClick);

        //用户结果
        rv_user.setLayoutManager(new LinearLayoutManager(mContext));
        rv_user.addItemDecoration(new LinearDividerDecoration(mContext, dip2px(0.5f), dip2px(10), false, R.color.grey_bg));
        userAdapter = new UserAdapter(userList);
        userAdapter.bindToRecyclerView(rv_user);
        userAdapter.setEmptyView(R.layout.empty_view_small);


        tab_layout.addTab(tab_layout.newTab().setText("帖子"));
        tab_layout.addTab(tab_layout.newTab().setText("圈子"));
        tab_layout.addTab(tab_layout.newTab().setText("用户"));

        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs are matched by their text, so the strings here must stay equal to the texts
                // passed to newTab above; an unmatched text leaves searchType unchanged but still
                // searches.
                switch (tab.getText().toString()) {
                    case "帖子":
                        searchType = "dynamic";
                        break;
                    case "圈子":
                        searchType = "coterie";
                        break;
                    case "用户":
                        searchType = "user";
                        break;
                }
                search2();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            tv_do_search.performClick();
        }
        // Returning false leaves the editor action unconsumed; the search itself goes through the
        // same click path as tapping tv_do_search.
        return false;
    }

    private void onHotItemClick(BaseQuickAdapter adapter, View view, int position) {
        et_search.setText(hotList.get(position).content);
        et_search.setSelection(hotList.get(position).content.length());
        searchType = "dynamic";
        // If tab 0 is not yet selected, selecting it also runs search2 through the tab listener;
        // if it is already selected, only onTabReselected fires, which does nothing, so the
        // explicit call below is what searches.
        tab_layout.getTabAt(0).select();
        search2();
    }

    private void onRecordItemClick(BaseQuickAdapter adapter, View view, int position) {
        et_search.setText(recordList.get(position).search_word);
        // The record's stored type is restored before the tab change, so the search uses the type
        // the record was saved with; getTypeIndex chooses which tab to select.
        searchType = recordList.get(position).type;

        tab_layout.getTabAt(recordList.get(position).getTypeIndex()).select();
        search2();
    }

    private void onClearClick(View v) {
        clearSearchHistory();
    }


    private void onCircleItemClick(BaseQuickAdapter adapter, View view, int position) {
        startActivity(CircleDetailActivity.createIntent(mContext, circleList.get(position).coterie_id + ""));
    }

    /**
     * Typed on Object so it can take the raw List; convert casts each row, so hotList must only
     * hold CircleSearchHot.Item.
     */
    class HotAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

        HotAdapter(List data) {
            super(R.layout.item_circle_search_hot, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindHot(helper, (CircleSearchHot.Item) item);
        }

        protected void bindHot(BaseViewHolder helper, CircleSearchHot.Item item) {
            helper.setText(R.id.tv_name, item.content);
        }
    }

    class RecordAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

        RecordAdapter(List data) {
            super(R.layout.item_circle_search_record, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindRecord(helper, (CircleSearchRecord.Item) item);
        }

        protected void bindRecord(BaseViewHolder helper, CircleSearchRecord.Item item) {
            helper.setText(R.id.tv_name, item.search_word);
            // The listener is reset on every bind because views are reused; it captures the row's
            // own item, so the delete targets the shown record.
            helper.getView(R.id.ibtn_del).setOnClickListener(v -> onDeleteClick(item, v));
        }

        private void onDeleteClick(CircleSearchRecord.Item item, View v) {
            // Deletes one record on the server by coterie_search_id, then onDeleted reloads the
            // full history instead of removing the row locally.
            new ResponseObservable<>(ApiClient.createApi(FxCircleAPIService.class)
                    .delOneSearchHistory(item.coterie_search_id))
                    .subscribe3(this::onDeleted);
        }

        private void onDeleted(Object o) throws Exception {
            loadSearchHistory();
        }
    }

    private void loadData() {
        loadHotSearchs();
        loadSearchHistory();
    }

    private void loadHotSearchs() {
        new ResponseObservable<>(ApiClient.createApi(FxCircleAPIService.class)
                .getHotSearchs())
                .subscribe3(this::showHotSearchs);
    }

    private void showHotSearchs(CircleSearchHot bean) throws Exception {
        hotList.clear();
        // On a response rejected by checkNull the list is cleared but no notify is issued, so the
        // adapter is not told that old chips are gone.
        if (!checkNull(bean.hot_searchs)) {
            hotList.addAll(bean.hot_searchs);
            hotAdapter.notifyDataSetChanged();
        }
    }

    private void loadSearchHistory() {
        new ResponseObservable<>(ApiClient.createApi(FxCircleAPIService.class)
                .searchHistory())
                .subscribe3(this::showSearchHistory);
    }

    private void showSearchHistory(CircleSearchRecord bean) throws Exception {
        recordList.clear();
        // Notifying right after the clear makes the list empty on screen even when the response
        // has no history, so a cleared or deleted history disappears.
        recordAdapter.notifyDataSetChanged();
        if (!checkNull(bean.coterie_searchs)) {
            recordList.addAll(bean.coterie_searchs);
            recordAdapter.notifyDataSetChanged();
            // The footer is added only while it has no parent, so repeated reloads with history
            // present do not add it a second time; an empty history removes it and lets it be
            // added again later.
            if (footerView.getParent() == null) {
                recordAdapter.addFooterView(footerView);
            }
        } else {
            recordAdapter.removeFooterView(footerView);
        }
    }

    private void clearSearchHistory() {
        // Deletes all history on the server; the list is updated only when reloadHistory fetches
        // it again.
        new ResponseObservable<>(ApiClient.createApi(FxCircleAPIService.class)
                .delAllSearchHistory())
                .subscribe3(this::reloadHistory);
    }

    private void reloadHistory(Object o) throws Exception {
        loadSearchHistory();
    }


    private void search2() {
        // All result lists are hidden and their data cleared before the request, so results from
        // an earlier keyword or tab never show under the new one; the adapters are not notified
        // here, and showSearchResult re-shows lists.
        rv_dynamics.setVisibility(View.GONE);
        rv_circle.setVisibility(View.GONE);
        rv_user.setVisibility(View.GONE);

        dynamicList.clear();
        circleList.clear();
        userList.clear();
        String keyword = et_search.getText().toString().trim();
        // A blank keyword (after trim) stops here with the result lists hidden and no request
        // sent.
        if (TextUtils.isEmpty(keyword))
            return;
        new ResponseObservable<>(ApiClient.createApi(FxCircleAPIService.class)
                .search(keyword, searchType))
                .subscribe3(this::showSearchResult);
    }

    private void showSearchResult(CircleSearchResultBean bean) throws Exception {

        // A list is filled and shown only when checkNull passes it; a list missing from the
        // response (null) stays hidden from search2.
        if (!checkNull(bean.search_data.coterie_dynamics)) {
            rv_dynamics.setVisibility(View.VISIBLE);
            dynamicList.clear();
            dynamicList.addAll(bean.search_data.coterie_dynamics);
            dynamicAdapter.notifyDataSetChanged();
        }

        if (!checkNull(bean.search_data.coteries)) {
            rv_circle.setVisibility(View.VISIBLE);
            circleList.clear();
            circleList.addAll(bean.search_data.coteries);
            circleAdapter.notifyDataSetChanged();
        }

        if (!checkNull(bean.search_data.users)) {
            rv_user.setVisibility(View.VISIBLE);
            userList.clear();
            userList.addAll(bean.search_data.users);
            userAdapter.notifyDataSetChanged();
        }

        //结果为空列表时也显示，以展示空视图
        if (bean.search_data.coterie_dynamics != null && bean.search_data.coterie_dynamics.isEmpty()) {
            rv_dynamics.setVisibility(View.VISIBLE);
        }

        if (bean.search_data.coteries != null && bean.search_data.coteries.isEmpty()) {
            rv_circle.setVisibility(View.VISIBLE);
        }

        if (bean.search_data.users != null && bean.search_data.users.isEmpty()) {
            rv_user.setVisibility(View.VISIBLE);
        }


        // Any response switches the panel from history to results, even if every list was null.
        ll_search_record.setVisibility(View.GONE);
        ll_search_result.setVisibility(View.VISIBLE);
    }

    public void onClick(View view) {
        // doubleClick comes from the base activity and drops this click when it returns true.
        if (doubleClick())
            return;
        switch (view.getId()) {
            case R.id.ibtn_back:
                onBackPressed();
                break;
            case R.id.tv_do_search:
                search2();
                // Toggles the soft keyboard after starting the search; it runs whether or not
                // search2 sent a request.
                AppUiUtils.toggleKeyboard(mContext);
                break;
        }
    }

    class CircleAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

        CircleAdapter(List data) {
            super(R.layout.item_circle_search_circle, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindCircle(helper, (CoterieBean.Coterie) item);
        }

        protected void bindCircle(BaseViewHolder helper, CoterieBean.Coterie item) {
            helper.setText(R.id.tv_title, item.title);
            helper.setText(R.id.tv_slogan, item.slogan);
            // Avatars load through ImageLoader into the reused ImageView, so each bind replaces
            // the previous row's image.
            ImageLoader.load(mContext, item.avatar).into(((ImageView) helper.getView(R.id.iv_avatar)));
        }
    }

    class UserAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

        UserAdapter(List data) {
            super(R.layout.item_circle_search_user, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindUser(helper, (CoterieUser) item);
        }

        protected void bindUser(BaseViewHolder helper, CoterieUser item) {
            helper.setText(R.id.tv_username, item.username);
            ImageLoader.load(mContext, item.avatar).into(((ImageView) helper.getView(R.id.iv_avatar)));

            TextView tv_attention = helper.getView(R.id.tv_attention);
            // The button state is read from item.isCare() on every bind, which is why the mark
            // methods below also write is_care on the item.
            tv_attention.setSelected(item.isCare());
            tv_attention.setText(item.isCare() ? "已关注" : "+关注");
            tv_attention.setOnClickListener(v -> onCareClick(item, tv_attention, v));


        }

        private void onCareClick(CoterieUser item, TextView tv_attention, View v) {
            // The request is chosen by the item's current follow state: followed users get
            // delCoterieCare, others get addCoterieCare, both keyed by user_id.
            if (item.isCare()) {
                new ResponseObservable<>(ApiClient.createApi(FxCircleAPIService.class)
                        .delCoterieCare(item.user_id))
                        .subscribe3(bean -> markUnfollowed(tv_attention, item, bean));
            } else {
                new ResponseObservable<>(ApiClient.createApi(FxCircleAPIService.class)
                        .addCoterieCare(item.user_id))
                        .subscribe3(bean -> markFollowed(tv_attention, item, bean));
            }
        }

        private void markUnfollowed(TextView tv_attention, CoterieUser item, CommentBean commentBean) throws Exception {
            tv_attention.setSelected(false);
            // Updating is_care keeps the item and the button in step, so a rebind on scrolling
            // shows the new state and the next tap sends the opposite request.
            item.is_care = 0;
            tv_attention.setText("+关注");
            // Only these success paths set the text color, so a freshly bound button keeps the
            // layout's color until it is tapped.
            tv_attention.setTextColor(ContextCompat.getColor(mContext, R.color.b9));
        }

        private void markFollowed(TextView tv_attention, CoterieUser item, CommentBean bean) throws Exception {
            tv_attention.setSelected(true);
            item.is_care = 1;
            tv_attention.setText("已关注");
            tv_attention.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
        }
    }
}

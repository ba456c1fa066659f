/*
 * Search page that asks the server for result tabs in the intent's category. It shows one
 * SearchResultFragment per tab in a ViewPager linked to a TabLayout, or an empty view when there
 * are none. The first load sends an empty search text. Tapping tv_search opens PopSearchView, and
 * entered text marks the page as searched and reloads the tabs with that text. Each load refills
 * the tabs and fragments lists, sets the adapter again and inflates custom tab views, which show
 * per-tab counts once a search has run.
 */
package com.solvovio.client.module.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.base.BaseFragment;
import com.solvovio.client.bean.SearchTabBean;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv2.CommonAPIService;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.ViewUtils;
import com.solvovio.client.view.pop.PopSearchView;
import com.fewa.xhea.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class SearchActivityNew extends BaseActivity {
    /**
     * Category from the intent extra; it is sent with every searchTabs request and passed to each
     * result fragment.
     */
    String category;

    public static Intent newIntent(Context context, String category) {
        Intent ins = new Intent(context, SearchActivityNew.class)
                .putExtra("list_category", category);
        return ins;
    }

    /**
     * False until the first search; while it is false, the tab count labels stay hidden.
     */
    boolean searched;
    /**
     * Latest server response; inflateCustomTabs reads its tabs at the same index as the tabs list.
     */
    SearchTabBean searchTabBean;

    TextView tv_search;

    LinearLayout ll_empty;

    LinearLayout ll_result;

    TabLayout tb_layout;

    ViewPager vp_result;

    /**
     * fragments and tabs are filled together in onTabsLoaded, so index i of each refers to the
     * same tab; getCount uses tabs.
     */
    List<Fragment> fragments = new ArrayList<>();
    List<SearchTabBean.SearchTab> tabs = new ArrayList<>();

    FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).tab_name;
        }

        // Instead of reusing a cached fragment, each call removes any fragment found under the
        // switcher tag of every position. It then adds and attaches the requested one in the same
        // transaction. For example, with three tabs it checks the tags for ids 0, 1 and 2, since
        // getItemId returns the position. The added fragment is given no tag.
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < getCount(); i++) {
                long itemId = getItemId(i);
                String name = makeSwitcherTag(container.getId(), itemId);
                BaseFragment fragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(name);
                if (fragment != null) {
                    trans.remove(fragment);
                }
            }
            trans.add(container.getId(), getItem(position))
                    .attach(getItem(position))
                    .commit();
            return getItem(position);
        }

        private String makeSwitcherTag(int viewId, long id) {   //通过ViewPager的viewId和Item的位置id构造唯一的Tag
            return "android:switcher:" + viewId + ":" + id;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_new);

        // ll_empty is used here, so the views must already be bound when onCreate reaches this
        // line.
        TextView tv_empty_desc = (TextView) ll_empty.findViewById(R.id.tv_empty_desc);
        tv_empty_desc.setText("暂无搜索结果");

        category = getIntent().getStringExtra("list_category");

        loadTabs("");
    }

    private void loadTabs(String search_text) {
        new ResponseObservable<>(ApiClient.createApi(CommonAPIService.class)
                .searchTabs(search_text, category))
                .subscribe(bean -> onTabsLoaded(search_text, bean));
    }

    /**
     * An empty tab list shows the empty view and returns before tabs and fragments are touched, so
     * the old pager stays hidden inside ll_result.
     */
    private void onTabsLoaded(String search_text, SearchTabBean bean) throws Exception {
        searchTabBean = bean;
        if (bean.search_tabs.isEmpty()) {
            ll_empty.setVisibility(View.VISIBLE);
            ll_result.setVisibility(View.GONE);
            return;
        }
        ll_empty.setVisibility(View.GONE);
        ll_result.setVisibility(View.VISIBLE);

        tabs.clear();
        tabs.addAll(bean.search_tabs);
        fragments.clear();
        for (int i = 0; i < bean.search_tabs.size(); i++) {
            SearchTabBean.SearchTab item = bean.search_tabs.get(i);
            SearchResultFragment searchResultFragment = new SearchResultFragment();

            // Each fragment gets its tab's big_type and categories plus the search text and list
            // category; categories are stored as one Gson JSON string.
            Bundle bundle = new Bundle();
            bundle.putInt("big_type", item.big_type);
            bundle.putString("search_text", search_text);
            bundle.putString("categories", new Gson().toJson(item.categories));
            bundle.putString("list_category", category);
            searchResultFragment.setArguments(bundle);

            fragments.add(searchResultFragment);
        }

        setupTabLayout();
    }

    private void setupTabLayout() {
        tb_layout.setTabMode(TabLayout.MODE_SCROLLABLE);//设置为可滚动的模式
        ViewUtils.setTabIndicatorMargins(tb_layout, 0, 0);

        // The adapter is set again on every load so the pager and tabs rebuild from the new lists;
        // custom views are then inflated over the default tabs.
        vp_result.setAdapter(pagerAdapter);
        tb_layout.setupWithViewPager(vp_result);

        // Selection styling switches the custom title between bold b3 and normal b9; tabs without
        // a custom view are left unchanged.
        tb_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView tv_title = (TextView) customView.findViewById(R.id.tv_title);
                    tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.b3));
                    tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView tv_title = (TextView) customView.findViewById(R.id.tv_title);
                    tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.b9));
                    tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        inflateCustomTabs();
    }

    /**
     * Each tab gets a custom view with its text and, after a search, its num_text count. Tab 0 is
     * styled as selected here because the pager starts on it, and the listener only reacts to
     * later changes.
     */
    private void inflateCustomTabs() {
        for (int i = 0; i < tabs.size(); i++) {
            TabLayout.Tab tab = tb_layout.getTabAt(i);
            if (tab != null) {
                View customView = LayoutInflater.from(this).inflate(R.layout.tab_search_custom, null);
                TextView tv_title = (TextView) customView.findViewById(R.id.tv_title);
                TextView tv_count = (TextView) customView.findViewById(R.id.tv_count);
                tv_title.setText(tab.getText());

                if (searched) {
                    tv_count.setVisibility(View.VISIBLE);
                    SearchTabBean.SearchTab item = searchTabBean.search_tabs.get(i);
                    tv_count.setText(item.num_text);
                }

                if (i == 0) {
                    tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.b3));
                    tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }

                tab.setCustomView(customView);
            }
        }
    }

    /**
     * tv_search opens the search popup on the window's decor view, offset down by the status bar
     * height; tv_cancel closes the page.
     */
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                PopSearchView popSearchView = new PopSearchView(mContext);
                popSearchView.setOnSearchListener((text) -> onSearchTextEntered(text));
                popSearchView.showAtLocation(mContext.getWindow().getDecorView(),
                        Gravity.NO_GRAVITY, 0, AppUiUtils.getStatusBarHeight(mContext));
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    private void onSearchTextEntered(String text) {
        startSearch(text);
    }

    /**
     * searched is set before loading so the new tabs show their counts; the entered text is shown
     * in tv_search in color b3.
     */
    private void startSearch(String text) {
        searched = true;
        tv_search.setText(text);
        tv_search.setTextColor(ContextCompat.getColor(mContext, R.color.b3));

        loadTabs(text);
    }
}

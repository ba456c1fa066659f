/*
 * Hosts the college section as tabs, one page per category from the cached "home" categories
 * request. loadCategories runs from initView and again from onResume while no categories are held.
 * onCategoriesLoaded rebuilds the categories and fragments lists in parallel and installs a new
 * CollegePagerAdapter. That adapter reads the page and the title for a position from the two lists
 * by the same index. Category "0" gets CollegeHotFragment, and every other id gets a
 * CategoryFragment carrying that id.
 */
package com.solvovio.client.module.college_v2;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.CategoriesBean;
import com.solvovio.client.module.common.SearchActivityNew;
import com.solvovio.client.module.organization_v2.MyShowTicketActivity;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv3.CollegeAPIService;
import com.solvovio.client.network.cache.CacheProviders;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.CacheUtils;
import com.solvovio.client.utils.ViewUtils;
import com.fewa.xhea.R;

import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictProvider;

import java.util.ArrayList;
import java.util.List;

public class CollegeActivity extends BaseActivity {
    TabLayout tb_layout;
    ViewPager vp_collage;

    /**
     * Kept index-aligned with categories: entry i is the page for categories.get(i).
     */
    List<Fragment> fragments = new ArrayList<>();
    List<CategoriesBean.Categories> categories = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_college);

        initView();
    }

    private void initView() {
        tv_search.setHint("搜索课程、分类等");
        setRight(R.mipmap.icon_show_wallet, this::onWalletClick);

        ViewUtils.setTabIndicatorMargins(tb_layout, 0, 0);
        // The tab layout is linked before any adapter exists; the tabs fill in once
        // onCategoriesLoaded sets the pager adapter.
        tb_layout.setupWithViewPager(vp_collage);
        tb_layout.setTabMode(TabLayout.MODE_SCROLLABLE);

        loadCategories();
    }

    private void onWalletClick(View view) {
        startActivity(MyShowTicketActivity.createIntent(mContext, "我的课程", 2));
        AppUiUtils.addDataEvent2(0, 4);
    }

    /**
     * CollegeActivity_ViewBinding attaches this to R.id.ll_search; when doubleClick() returns
     * true, the click is dropped.
     */
    public void onClick(View view) {
        if (doubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_search:
                startActivity(SearchActivityNew.newIntent(mContext, "college"));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A load that has not yet delivered categories is retried each time the activity resumes.
        if(categories.isEmpty()){
            loadCategories();
        }
    }

    private void loadCategories() {
        ApiClient.createCachedApi(CacheProviders.class).cachedCategories(
                ApiClient.createApi(CollegeAPIService.class).getCategories("home"),
                new DynamicKey("home"),
                new EvictProvider(CacheUtils.shouldEvict())
        )
                .compose(ResponseObservable.withDisposable(mCompositeDisposable))
                .subscribe(this::onCategoriesLoaded);
    }

    private void onCategoriesLoaded(CategoriesBean bean) throws Exception {
        // Both lists are emptied before refilling, so a reload replaces the pages instead of
        // adding to them.
        categories.clear();
        fragments.clear();
        categories.addAll(bean.getData().categories);

        for(CategoriesBean.Categories item : categories){
            Fragment fragment;
            Bundle bundle = new Bundle();
            // category_id is compared as a String, and only the exact value "0" selects the hot
            // page. The Bundle is built for every item but attached only in the default branch.
            switch (item.category_id){
                case "0":
                    fragment = new CollegeHotFragment();
                    break;
                default:
                    fragment = new CategoryFragment();
                    bundle.putString("category_id", item.category_id);
                    fragment.setArguments(bundle);
                    break;
            }
            fragments.add(fragment);
        }
        // The adapter is set only after both lists are complete, so getCount and getPageTitle see
        // the final sizes.
        vp_collage.setAdapter(new CollegePagerAdapter(mContext.getSupportFragmentManager()));
    }

    class CollegePagerAdapter extends FragmentPagerAdapter {

        public CollegePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return categories.get(position).category_name;
        }
    }
}

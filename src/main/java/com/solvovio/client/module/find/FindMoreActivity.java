/*
 * Shows three tabbed lists of songs, albums and MVs, each a fragment in a ViewPager linked to a
 * TabLayout. The launching intent carries a list category, an optional id and the starting tab
 * index. onCreate reads them, then setupFragments gives all three fragments the same argument
 * bundle and selects the requested tab.
 */
package com.solvovio.client.module.find;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.utils.ViewUtils;
import com.fewa.xhea.R;

import java.util.ArrayList;
import java.util.List;

public class FindMoreActivity extends BaseActivity {
    FindMoreSongFragment songFragment;
    FindMoreAlbumFragment albumFragment;
    FindMoreMVFragment mvFragment;

    TabLayout tb_find;
    ViewPager vp_find;

    String idNo;
    String listCategory;
    List<Fragment> fragments = new ArrayList<>();
    /**
     * 0：单曲
     * 1：专辑
     * 2：mv
     */
    int tabIndex;

    /**
     * Leaves id_no out, so getStringExtra returns null and the fragments receive a null id_no.
     */
    public static Intent newIntent(Context context, String listCategory, int index) {
        return new Intent(context, FindMoreActivity.class)
                .putExtra("list_category", listCategory)
                .putExtra("index", index);
    }

    public static Intent newIntent(Context context, String listCategory, String idNo, int index) {
        return new Intent(context, FindMoreActivity.class)
                .putExtra("list_category", listCategory)
                .putExtra("id_no", idNo)
                .putExtra("index", index);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_more);
        listCategory = getIntent().getStringExtra("list_category");
        idNo = getIntent().getStringExtra("id_no");
        // Falls back to the first tab when no index extra is present.
        tabIndex = getIntent().getIntExtra("index", 0);
        setupFragments();
        setupListeners();
    }

    private void setupFragments() {
        setTitle("音乐");
        Bundle bundle = new Bundle();
        bundle.putString("list_category", listCategory);
        bundle.putString("id_no", idNo);
        songFragment = new FindMoreSongFragment();
        albumFragment = new FindMoreAlbumFragment();
        mvFragment = new FindMoreMVFragment();
        songFragment.setArguments(bundle);
        albumFragment.setArguments(bundle);
        mvFragment.setArguments(bundle);
        fragments.add(songFragment);
        fragments.add(albumFragment);
        fragments.add(mvFragment);
        // The adapter reads fragments, so the list is filled before the adapter is set.
        vp_find.setAdapter(new TitlePagerAdapter(getSupportFragmentManager()));
        tb_find.setupWithViewPager(vp_find);
        ViewUtils.setTabIndicatorMargins(tb_find, dip2px(22.0F), dip2px(22.0F));
        // Runs last, so the adapter is already attached and the TabLayout follows the selection.
        vp_find.setCurrentItem(tabIndex);
    }

    private void setupListeners() {
    }

    class TitlePagerAdapter extends FragmentPagerAdapter {
        /**
         * Titles are kept in the same order as fragments (song, album, MV), and getPageTitle
         * indexes them by the same position, so both lists must keep the same count and order.
         */
        private final List<String> titles = new ArrayList<>();

        TitlePagerAdapter(FragmentManager fm) {
            super(fm);
            titles.add("单曲");
            titles.add("专辑");
            titles.add("MV");
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instances built in setupFragments rather than new ones.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}

/*
 * Builds a two-tab download screen: a ViewPager with two DownloadManagerFragment pages, created
 * with type 0 and type 1, linked to a TabLayout. onCreate sets the layout and title, then
 * setupViewPager fills the shared fragments list. TitlePagerAdapter reads that list for its pages
 * and count, while its own titles list supplies the tab label for each index.
 */
package com.solvovio.client.module.mine;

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

public class DownloadManagerActivity extends BaseActivity {

    TabLayout tab_download;
    ViewPager viewpager;
    /**
     * List order is tab order. getItem and getCount read this list, so it must be filled before
     * the adapter is set.
     */
    List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_manager_new2);
        setTitle(getString(R.string.title_my_download));
        setupViewPager();
    }

    private void setupViewPager() {
        // 添加单曲 Fragment (类型 0)
        Bundle songBundle = new Bundle();
        songBundle.putInt("type", 0);
        DownloadManagerFragment songFragment = new DownloadManagerFragment();
        songFragment.setArguments(songBundle);
        fragments.add(songFragment);

        // 添加视频 Fragment (类型 1)
        Bundle videoBundle = new Bundle();
        videoBundle.putInt("type", 1);
        DownloadManagerFragment videoFragment = new DownloadManagerFragment();
        videoFragment.setArguments(videoBundle);
        fragments.add(videoFragment);

        // tab_download and viewpager must already be assigned by the view binding, or these calls
        // throw a NullPointerException.
        viewpager.setAdapter(new TitlePagerAdapter(getSupportFragmentManager()));
        tab_download.setupWithViewPager(viewpager);
        com.solvovio.client.utils.ViewUtils.setTabIndicatorMargins(tab_download,
                dip2px(50.0F), dip2px(50.0F));
    }

    class TitlePagerAdapter extends FragmentPagerAdapter {
        /**
         * Titles are matched to pages by index, so this list must keep the same order and length
         * as fragments.
         */
        private final List<String> titles;

        TitlePagerAdapter(FragmentManager fm) {
            super(fm);
            titles = new ArrayList<>();
            titles.add("单曲");
            titles.add("视频");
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
            return titles.get(position);
        }
    }
}

/*
 * Pager adapter over a fixed list of fragments, with tab titles taken by position from a list or
 * an array. The page count follows the fragment list, so titles must have at least as many entries
 * as there are fragments for getPageTitle to succeed.
 */
package com.solvovio.client.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;

    public TabFragmentPagerAdapter(FragmentManager fm,
                                   List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    public TabFragmentPagerAdapter(FragmentManager fm,
                                   List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        try {
            // The array is copied into a new list; a null array throws inside the try and leaves
            // titles as an empty list.
            this.titles = new ArrayList<>();
            for (String title : titles) {
                this.titles.add(title);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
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

/*
 * Shows the user's collections as three swipeable tabs, each a CollectionFragment that is told by
 * its "big_type" argument which list to load. onCreate fills the titles array and the fragments
 * list in matching order, and CollectionPagerAdapter reads both by position, so the tab labels
 * follow the pages. A fragment may register a BackPressHandler, which onBackPressed consults
 * before the activity handles the press.
 */
package com.solvovio.client.module.mine.collection;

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

public class CollectionActivity extends BaseActivity {

    List<Fragment> fragments = new ArrayList<>(3);
    String[] titles = new String[3];

    TabLayout tab_collection;
    ViewPager vp_collection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        setTitle(getString(R.string.title_my_collection));
        // Title indices must match the order in which fragments are added below: 0, 1 and 2 label
        // the pages with big_type 1001, 1002 and 1006.
        titles[0] = getString(R.string.course);
        titles[1] = getString(R.string.show);
        titles[2] = getString(R.string.song);

        CollectionFragment courseFragment = new CollectionFragment();
        Bundle courseBundle = new Bundle();
        courseBundle.putInt("big_type", 1001);
        courseFragment.setArguments(courseBundle);

        CollectionFragment showFragment = new CollectionFragment();
        Bundle showBundle = new Bundle();
        showBundle.putInt("big_type", 1002);
        showFragment.setArguments(showBundle);

        CollectionFragment mediaFragment = new CollectionFragment();
        Bundle mediaBundle = new Bundle();
        mediaBundle.putInt("big_type", 1006);
        mediaFragment.setArguments(mediaBundle);

        fragments.add(courseFragment);
        fragments.add(showFragment);
        fragments.add(mediaFragment);
        // vp_collection and tab_collection are dereferenced from here on, so they must already be
        // bound at this point in onCreate.
        CollectionPagerAdapter adapter = new CollectionPagerAdapter(getSupportFragmentManager());
        vp_collection.setAdapter(adapter);
        tab_collection.setTabMode(TabLayout.MODE_FIXED);
        tab_collection.setTabGravity(TabLayout.GRAVITY_FILL);
        // Runs after setAdapter so the tabs are built from the adapter's page count and
        // getPageTitle.
        tab_collection.setupWithViewPager(vp_collection);
        ViewUtils.setTabIndicatorMargins(tab_collection, 0, 0);
    }

    interface BackPressHandler {
        // Returns true to let the activity handle the back press.
        boolean interceptBackPress();

    }

    /**
     * Null means no handler. Only one handler is kept, and each setBackPressHandler call replaces
     * the previous one.
     */
    BackPressHandler backPressHandler;

    @Override
    public void onBackPressed() {
        if (backPressHandler == null)
            super.onBackPressed();
        else {
            // A handler that returns false consumes the press, and the activity stays open.
            if (backPressHandler.interceptBackPress()) {
                super.onBackPressed();
            }
        }
    }

    /**
     * Passing null restores the default back behaviour.
     */
    public void setBackPressHandler(BackPressHandler backPressHandler) {
        this.backPressHandler = backPressHandler;
    }

    class CollectionPagerAdapter extends FragmentPagerAdapter {

        public CollectionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instances built in onCreate rather than new ones. The list and the
            // titles array both hold three entries, so positions 0 to 2 are valid.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}

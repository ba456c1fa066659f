/*
 * Shows a two-page tabbed screen of notices and private messages. MessagePagerAdapter supplies the
 * pages and titles, and TabLayout.setupWithViewPager turns them into tabs. The private-message tab
 * then gets a custom view whose title colour follows selection. The adapter keeps
 * privateLetterFragment pointing at the live page-1 fragment, so that a tab change can close that
 * fragment's delete popup. tabLayout, viewPager and toolbar are assigned by
 * MessageActivity_ViewBinding and must be bound before setupViews reads them.
 */
package com.solvovio.client.module.mine.message;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.utils.ViewUtils;
import com.fewa.xhea.R;

public class MessageActivity extends BaseActivity {

    /**
     * Public because PrivateLetterListFragment reads it in initView to reach tab 1's custom view
     * and its unread dot.
     */
    public TabLayout tabLayout;
    ViewPager viewPager;
    Toolbar toolbar;

    MessagePagerAdapter pagerAdapter;
    /**
     * Stays null until the adapter creates or restores page 1, so every use must check for null
     * first.
     */
    PrivateLetterListFragment privateLetterFragment;

    /**
     * Indexed by page position in getPageTitle, so its length has to match pageCount (2).
     */
    int[] titleResIds = new int[]{
            R.string.notice,
            R.string.private_message
    };

    TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Only tab 1 receives a custom view, so for tab 0 this is null and the colour change
            // is skipped.
            View view = tab.getCustomView();
            if (view != null) {
                ((TextView) view.findViewById(R.id.tv_title))
                        .setTextColor(ContextCompat.getColor(MessageActivity.this, R.color.colorAccent));
            }

            // Selecting either tab closes a delete popup still open in the private-letter list.
            if (privateLetterFragment != null
                    && privateLetterFragment.popupWindow != null
                    && privateLetterFragment.popupWindow.isShowing()) {
                privateLetterFragment.popupWindow.dismiss();
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            View view = tab.getCustomView();
            if (view != null) {
                ((TextView) view.findViewById(R.id.tv_title))
                        .setTextColor(ContextCompat.getColor(MessageActivity.this, R.color.text_color_normal));
            }
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);

        setTitle(getString(R.string.message));

        setupViews();
    }

    private void setupViews() {
        pagerAdapter = new MessagePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager rebuilds all tabs from the adapter's page titles, so any custom view
        // must be attached after this call or it would be discarded.
        tabLayout.setupWithViewPager(viewPager);

        // Index 1 is the private-message tab. Its custom layout carries both the title and the
        // view_unread dot toggled by PrivateLetterListFragment.updateUnreadBadge.
        setTabCustomView(1);

        tabLayout.addOnTabSelectedListener(tabSelectedListener);

        ViewUtils.setTabIndicatorMargins(tabLayout, 55, 55);
    }

    /**
     * The layout is inflated with no parent and takes over the text the tab already got from
     * getPageTitle.
     */
    private void setTabCustomView(int index) {
        TabLayout.Tab tab = tabLayout.getTabAt(index);
        if (tab != null) {
            View tabView = LayoutInflater.from(this)
                    .inflate(R.layout.tab_message_custom, null);
            ((TextView) tabView.findViewById(R.id.tv_title)).setText(tab.getText());
            tab.setCustomView(tabView);
        }
    }

    class MessagePagerAdapter extends FragmentPagerAdapter {

        final int pageCount = 2;

        public MessagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new NotifyListFragment();
                case 1:
                    // FragmentPagerAdapter calls getItem only when the FragmentManager holds no
                    // fragment for this position yet.
                    privateLetterFragment = new PrivateLetterListFragment();
                    return privateLetterFragment;
                default:
                    return null;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // When the FragmentManager already holds the page, for example after the activity is
            // recreated, super.instantiateItem returns that fragment without calling getItem.
            // Reassigning here keeps privateLetterFragment on the instance actually shown.
            Object item = super.instantiateItem(container, position);
            if (position == 1) {
                privateLetterFragment = (PrivateLetterListFragment) item;
            }
            return item;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(titleResIds[position]);
        }

        @Override
        public int getCount() {
            return pageCount;
        }
    }
}

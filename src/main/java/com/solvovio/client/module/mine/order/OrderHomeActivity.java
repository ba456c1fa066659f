/*
 * Order home screen with two tabs, each showing an OrderListFragment. Each fragment gets a
 * "list_status" argument of "wait_pay" or "complete". tabLayout and viewPager are used right after
 * setContentView, so they must already be bound by then.
 */
package com.solvovio.client.module.mine.order;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.utils.ViewUtils;
import com.solvovio.client.view.pop.PopDropDown;
import com.fewa.xhea.R;

public class OrderHomeActivity extends BaseActivity {

  TabLayout tabLayout;
  ViewPager viewPager;

  PopDropDown dropDown;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_view_pager);
    setToolbarColor(R.color.white);
    setTitle(getString(R.string.order));
    setupViewPager();
    setNoRight();
    // Replaces the right toolbar text's icons with a drop-down arrow at its end.
    rightText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.btn_drop_down, 0);
  }

  private void setupViewPager() {
    viewPager.setAdapter(new OrderPagerAdapter(getSupportFragmentManager()));
    tabLayout.setupWithViewPager(viewPager);
    // Adds a 20 margin on each side of the tab indicator.
    ViewUtils.setTabIndicatorMargins(tabLayout, 20, 20);
  }

  private class OrderPagerAdapter extends FragmentPagerAdapter {
    /**
     * The array length sets the page count, so adding a tab needs both a title here and a case in
     * getItem.
     */
    private String[] titles = {getString(R.string.order_02), "已完成"};

    public OrderPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public Fragment getItem(int position) {
      Fragment fragment;
      Bundle bundle = new Bundle();
      // Returns a new fragment for each call, with its status passed through arguments. The
      // default case returns null but is never reached, because getCount is 2.
      switch (position) {
        default:
          return null;
        case 0:
          fragment = new OrderListFragment();
          bundle.putString("list_status", "wait_pay");
          fragment.setArguments(bundle);
          return fragment;
        case 1:
          fragment = new OrderListFragment();
          bundle.putString("list_status", "complete");
          fragment.setArguments(bundle);
          return fragment;
      }
    }

    @Override
    public int getCount() {
      return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return titles[position];
    }
  }
}

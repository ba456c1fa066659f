/*
 * Hosts three tabs (coupons, cards and exchange codes), each a fragment in a ViewPager, with a
 * MagicIndicator tab strip above the pager. setupTabs fills two parallel lists, titles and
 * fragments, whose positions must match. It then gives the pager a fragment adapter and gives the
 * indicator a navigator built from the same lists. ViewPagerHelper keeps the strip in step with
 * swipes, and tapping a title moves the pager.
 */
package com.solvovio.client.module.mine.card;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solvovio.client.base.BaseActivity;
import com.fewa.xhea.R;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abstracts.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abstracts.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abstracts.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class CardsActivity extends BaseActivity {

    /**
     * Index i of fragments is shown under titles.get(i). Both lists are only appended to in
     * setupTabs, which runs once from onCreate.
     */
    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();
    MagicIndicator magic_indicator;
    ViewPager viewpager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cards);
        setupTabs();
    }

    private void setupTabs() {
        setTitle("卡券");
        titles.add("优惠券");
        titles.add("卡包");
        titles.add("兑换码");

        //优惠券
        fragments.add(new CouponsFragment());

        //卡包
        fragments.add(new CardsFragment());

        //兑换码
        fragments.add(new ExChangeFragement());

        CardsPagerAdapter adapter = new CardsPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(adapter);

        //添加自定义的指示器
        CommonNavigator commonNavigator2 = new CommonNavigator(this);
        // With adjust mode on, the weight of 1 from getTitleWeight and from each title's layout
        // params splits the strip width evenly among the three titles.
        commonNavigator2.setAdjustMode(true);
        commonNavigator2.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return fragments == null ? 0 : fragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int i) {

                // The title color moves between the lighter and normal text colors as the tab
                // selection changes.
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getColorByRes(R.color.text_color_lighter));
                simplePagerTitleView.setSelectedColor(getColorByRes(R.color.text_color_normal));

                simplePagerTitleView.setText(titles.get(i));
                simplePagerTitleView.setTextSize(16);
                // A tap only changes the pager item; the indicator follows through the
                // ViewPagerHelper binding.
                simplePagerTitleView.setOnClickListener(v -> {
                    selectTab(i,v);
                });
                simplePagerTitleView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

                return simplePagerTitleView;
            }

            private void selectTab(int i, View v) {
                viewpager.setCurrentItem(i);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Draws a line under the selected title, 13 by 4 dp, converted to pixels by
                // dip2px.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineWidth(dip2px(13.0F));
                indicator.setLineHeight(dip2px(4.0F));
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int i) {
                return 1.0F;
            }
        });
        magic_indicator.setNavigator(commonNavigator2);
        // Without this binding the strip would not react to swipes or page changes.
        ViewPagerHelper.bind(magic_indicator, viewpager);
    }

    /**
     * Returns the fragments from the list rather than creating new ones per position.
     */
    private class CardsPagerAdapter extends FragmentPagerAdapter {

        public CardsPagerAdapter(FragmentManager fm) {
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

        /**
         * Returns one fixed string for every page; the visible tab labels come from titles through
         * the navigator.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return "标题";
        }
    }
}

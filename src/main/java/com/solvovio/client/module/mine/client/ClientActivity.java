/*
 * Hosts a two-tab pager of client lists, with client counts in a header above it. It builds two
 * ClientFragment instances that differ only in their "vip_common" argument ("vip" first, "common"
 * second). An inner FragmentPagerAdapter pages them, and a MagicIndicator tab strip is bound to
 * the same ViewPager. The view fields must already be filled by ClientActivity_ViewBinding when
 * onCreate reaches the pager setup. The activity registers with EventBus to receive the ClientBean
 * totals that each fragment posts after a load, and writes them into the two count labels.
 */
package com.solvovio.client.module.mine.client;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.ClientBean;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//客户列表
public class ClientActivity extends BaseActivity {

    /**
     * These view fields are assigned by ClientActivity_ViewBinding, not in this class, and are set
     * back to null by its unbind.
     */
    TextView ordinaryClientNum;
    TextView vipClientNum;
    MagicIndicator magic_indicator;
    ViewPager viewpager;
    /**
     * fragments and titles are parallel lists: titles.get(i) labels the tab for fragments.get(i).
     * Both adapters read them, so they must keep the same length and order.
     */
    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client);
        setTitle(getString(R.string.client));

        // The title order must match the fragment order below: index 0 is the vip list and index 1
        // is the common list.
        titles.add("VIP会员");
        titles.add("普通用户");
        ClientFragment vipFragment = new ClientFragment();
        ClientFragment commonFragment = new ClientFragment();
        Bundle vipBundle = new Bundle();
        // ClientFragment.initData reads this key into clientType, which is sent with every list
        // request.
        vipBundle.putString("vip_common", "vip");
        vipFragment.setArguments(vipBundle);
        Bundle commonBundle = new Bundle();
        commonBundle.putString("vip_common", "common");
        commonFragment.setArguments(commonBundle);
        fragments.add(vipFragment);
        fragments.add(commonFragment);
        ClientPagerAdapter adapter = new ClientPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(adapter);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles over the full width instead of scrolling them. With
        // weight 1 from getTitleWeight and a zero-width weighted layout, the two tabs split the
        // strip evenly.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows the fragment list, so there is one tab per page.
                return fragments == null ? 0 : fragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int position) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setNormalColor(getColorByRes(R.color.text_color_lighter));
                titleView.setSelectedColor(getColorByRes(R.color.text_color_normal));
                titleView.setText(titles.get(position));
                titleView.setTextSize(16);
                // A title click only moves the pager. The tab strip follows through the
                // ViewPagerHelper binding below.
                titleView.setOnClickListener(v -> onTitleClick(position, v));
                titleView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

                return titleView;
            }

            private void onTitleClick(int position, View v) {
                viewpager.setCurrentItem(position);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 13dp width set below, whatever the
                // title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(dip2px(13));
                indicator.setLineHeight(dip2px(4));
                return indicator;
            }


            @Override
            public float getTitleWeight(Context context, final int index) {
                return 1;
            }
        });
        magic_indicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator, so swiping and tab
        // clicks stay in sync.
        ViewPagerHelper.bind(magic_indicator, viewpager);

        // This registration lets showVipCommonNum receive ClientBean events. It is balanced by
        // unregister in onDestroy, without which EventBus would keep a reference to the destroyed
        // activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void showVipCommonNum(ClientBean bean) {
        ordinaryClientNum.setText(bean.getCommon() + "");
        vipClientNum.setText(bean.getVip_num() + "");
    }

    /**
     * Wired by ClientActivity_ViewBinding to left_icon (close) and ivSearch (open the search
     * screen). Other ids fall through with no effect.
     */
    public void View(View view) {
        switch (view.getId()) {
            case R.id.left_icon:
                finish();
                break;
            case R.id.ivSearch:
                startActivity(new Intent(mContext, ClientSearchActivity.class));
                break;
        }
    }

    /**
     * Serves the shared fragments list by position. FragmentPagerAdapter keeps each page's
     * fragment once it has been created.
     */
    private class ClientPagerAdapter extends FragmentPagerAdapter {
        public ClientPagerAdapter(FragmentManager fm) {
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
            // The tab text comes from titles in the navigator adapter, not from this value.
            return "标题";
        }
    }
}

/*
 * Shows a member's profile. It reads the member id from the launching intent, sets up two tabbed
 * lists for that member, and fetches the profile to fill the header. Views are assigned by
 * MemberHomeActivity_ViewBinding, and clicks from it arrive in onClick, which either closes the
 * screen or sends a follow or unfollow request. The follow button's selected state is the flag
 * shared between the header code and the click handler: when it is selected a click sends the add
 * request, otherwise it sends the delete request.
 */
package com.solvovio.client.module.find.fxcircle;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.CommentBean;
import com.solvovio.client.bean.PersonInfoBean;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv2.FxCircleAPIService;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.transform.CircleTransform;
import com.fewa.xhea.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员主页
 */
public class MemberHomeActivity extends BaseActivity {
    /**
     * Filled by MemberHomeActivity_ViewBinding. setupViewPager dereferences tb_layout and vp_data,
     * so they must be set by the time onCreate calls it.
     */
    TabLayout tb_layout;
    ViewPager vp_data;
    TextView tv_attention;//关注
    TextView tv_complaint;//投诉
    TextView tv_name;
    TextView tv_care_num;//关注数
    TextView tv_slogan;
    ImageView iv_avatar;
    ImageView iv_bg;

    List<Fragment> fragments = new ArrayList<>();
    int userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_home);

        // A missing extra gives 0, which is then used as-is for both list requests and the profile
        // request.
        userId = getIntent().getIntExtra("user_id", 0);

        setupViewPager();
        loadPersonInfo();
    }

    /**
     * Writes the same "user_id" key that onCreate reads back.
     */
    public static Intent createIntent(BaseActivity activity, int userId) {
        return new Intent(activity, MemberHomeActivity.class).putExtra("user_id", userId);
    }

    /**
     * Both tabs use the same fragment class. The "type" argument (TYPE_COTERIES or TYPE_DYNAMICS)
     * picks the list, and the user id goes under the "coterie_id" key that the fragment reads.
     */
    private void setupViewPager() {
        MemberListFragment coterieListFragment = new MemberListFragment();
        Bundle coterieBundle = new Bundle();
        coterieBundle.putInt("type", MemberListFragment.TYPE_COTERIES);
        coterieBundle.putString("coterie_id", "" + userId);
        coterieListFragment.setArguments(coterieBundle);

        MemberListFragment dynamicListFragment = new MemberListFragment();
        Bundle dynamicBundle = new Bundle();
        dynamicBundle.putInt("type", MemberListFragment.TYPE_DYNAMICS);
        dynamicBundle.putString("coterie_id", "" + userId);
        dynamicListFragment.setArguments(dynamicBundle);
        // Added in this order so that position 0 pairs with the first title in CirclePagerAdapter
        // and position 1 with the second.
        fragments.add(coterieListFragment);
        fragments.add(dynamicListFragment);

        vp_data.setAdapter(new CirclePagerAdapter(getSupportFragmentManager()));
        tb_layout.setupWithViewPager(vp_data);
    }

    /**
     * 获取用户信息
     */
    private void loadPersonInfo() {
        new ResponseObservable<>(ApiClient.createApi(FxCircleAPIService.class).personalInfo(userId))
                .subscribe(data -> {
                    showPersonInfo(data);
                });
    }

    /**
     * 显示个人信息
     */
    private void showPersonInfo(PersonInfoBean data) throws Exception {
        tv_name.setText(data.personal_info.name);
        tv_care_num.setText("关注 " + data.personal_info.care_num);
        tv_slogan.setText("个性签名： " + data.personal_info.slogan);
        ImageLoader.load(mContext, data.personal_info.avatar).transform(new CircleTransform()).into(iv_avatar);
        ImageLoader.load(mContext, data.personal_info.bg_img).into(iv_bg);

        // Sets the follow button's starting state. 0 hides it, 1 shows "已关注" unselected, and 2
        // shows "关注" selected. Any other value leaves the layout's default.
        switch (data.personal_info.care_status) {
            case 0:
                tv_attention.setVisibility(View.GONE);
                break;
            case 1:
                tv_attention.setText("已关注");
                break;
            case 2:
                tv_attention.setText("关注");
                tv_attention.setSelected(true);
                break;
        }

        // 0 hides the complaint button and 1 shows it. Any other value leaves its current
        // visibility.
        switch (data.personal_info.show_complaint) {
            case 0:
                tv_complaint.setVisibility(View.GONE);
                break;
            case 1:
                tv_complaint.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // The selected flag, set by showPersonInfo, showFollowed and showUnfollowed, decides
            // the request. Selected sends addCoterieCare and unselected sends delCoterieCare, both
            // for the same userId.
            case R.id.tv_attention:
                if (tv_attention.isSelected()) {//未关注，开关注按钮
                    new ResponseObservable<>(ApiClient.createApi(FxCircleAPIService.class)
                            .addCoterieCare(userId)).subscribe(data -> {
                        showFollowed(data);
                    });
                } else {
                    new ResponseObservable<>(ApiClient.createApi(FxCircleAPIService.class)
                            .delCoterieCare(userId)).subscribe(data -> {
                        showUnfollowed(data);
                    });
                }
                break;
        }
    }

    /**
     * Runs with the response of addCoterieCare, whose content is not read. Clearing the selected
     * flag makes the next click send delCoterieCare.
     */
    private void showFollowed(CommentBean commentBean) throws Exception {
        tv_attention.setText("已关注");
        tv_attention.setSelected(false);
    }

    /**
     * The mirror of showFollowed: setting the flag again makes the next click send addCoterieCare.
     */
    private void showUnfollowed(CommentBean commentBean) throws Exception {
        tv_attention.setText("关注");
        tv_attention.setSelected(true);
    }

    class CirclePagerAdapter extends FragmentPagerAdapter {

        /**
         * Must have at least as many entries as fragments, because getPageTitle indexes it by the
         * same position. A third fragment without a third title would throw.
         */
        String[] titles = {"圈子", "帖子"};

        public CirclePagerAdapter(FragmentManager fm) {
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
            return titles[position];
        }
    }
}

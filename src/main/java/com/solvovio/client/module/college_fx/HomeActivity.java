/*
 * Builds the learning home screen from two server calls: the user's subject list fills a ViewPager
 * with one fragment per subject, linked to a TabLayout, and the progress-ranking reply fills a
 * looping message strip and a ranking banner. The subjects, fragments and messages fields are
 * shared between those callbacks, the pager adapter and the banner holders, which read them
 * directly instead of keeping their own copies. The view fields, set by HomeActivity_ViewBinding,
 * must already be in place when onCreate reaches setToolbarTitle, since every later step writes to
 * them. A CODE_PAY_FINISHED event repeats the subject load, which removes the old fragments before
 * building new ones.
 */
package com.solvovio.client.module.college_fx;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.Holder;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.BannerBeanV2;
import com.solvovio.client.bean.FxProgressRanking;
import com.solvovio.client.bean.FxSubjectBean;
import com.solvovio.client.event.MessageEvent;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv2.CollegeAPIService;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.ViewUtils;
import com.solvovio.client.utils.transform.CircleTransform;
import com.fewa.xhea.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Home screen with one tab per subject, a dismissible message strip and a progress-ranking banner.
 * It registers with EventBus in onCreate and unregisters in onDestroy, and reloads the tabs when
 * CODE_PAY_FINISHED arrives.
 */
public class HomeActivity extends BaseActivity {

    /**
     * Layout views assigned by HomeActivity_ViewBinding and cleared again by its unbind; they are
     * null outside that window.
     */
    AppBarLayout app_bar;
    TabLayout tabLayout;
    ViewPager viewpager;
    TextView tv_toolbar_title;
    TextView tv_banner_empty;
    RelativeLayout rl_message;
    RelativeLayout rl_banner;
    Button btn_exam;
    TextView tv_add_subject;
    /**
     * Ranking banner whose pages come from RankingBannerHolder; it is filled only when the server
     * returns a non-empty ranking list.
     */
    ConvenientBanner<FxProgressRanking.ProgressRanking> banner;
    /**
     * Message strip whose pages are MessageBannerHolder instances; it turns on its own only
     * between onResume and onPause.
     */
    ConvenientBanner<BannerBeanV2.Information> banner_message;


    /**
     * One entry per tab. SubjectPagerAdapter holds this same list object, so showSubjects clears
     * and refills it in place rather than assigning a new list.
     */
    List<FxSubjectBean.FxSubjectinfo> subjects = new ArrayList<>();
    /**
     * Messages shown in the strip; closing one removes it here and the strip is redrawn from what
     * is left.
     */
    List<BannerBeanV2.Information> messages = new ArrayList<>();
    /**
     * Created on the first subject load and reused on every later reload.
     */
    SubjectPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fxc_home);
        // Registered before any load starts so that CODE_PAY_FINISHED or CODE_CLOSE_COLLEGE_HOME
        // posted while this screen exists reaches onEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        
        setToolbarTitle();
        loadData();
    }

    private void setToolbarTitle() {
        tv_toolbar_title.setText("我的学习");
    }

    /**
     * Starts the subject and ranking requests; their replies arrive independently, in either
     * order, and update separate parts of the screen.
     */
    private void loadData() {
        initViewPager();
        loadProgressRanking();
    }

    private void loadProgressRanking() {
        new ResponseObservable<>(ApiClient.createApi(CollegeAPIService.class).progressRanking()).subscribe3(this::showProgressRanking);
    }

    /**
     * Success callback of progressRanking. Its informations are appended to messages and fed to
     * the strip; the banner area is resized to dip2px(235f) and the empty-state text hidden only
     * when checkNull does not flag the ranking list, otherwise the layout height and empty text
     * stay as they are.
     */
    private void showProgressRanking(FxProgressRanking data) throws Exception {
        messages.addAll(data.informations);

        showMessages(messages);

        if (!checkNull(data.ranking_info.progress_ranking)) {
            showRankingBanner(data.ranking_info.progress_ranking);

            rl_banner.getLayoutParams().height = dip2px(235f);
            tv_banner_empty.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the loading dialog, which showSubjects hides on success, then requests the user's
     * subjects.
     */
    private void initViewPager() {
        showLoadingDialog();

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the exam button in step with whichever subject tab is now showing.
                updateExamButton(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        new ResponseObservable<>(ApiClient.createApi(CollegeAPIService.class).getUserSubjects()).subscribe3(this::showSubjects);
    }

    /**
     * Shows the exam button only when isCourseSubject is true for the subject at position, and
     * rebinds its click to post CODE_START_EXAM with that subject's user_subject_id as a string,
     * e.g. id 42 posts "42". position must be a valid index into subjects.
     */
    private void updateExamButton(int position) {
        FxSubjectBean.FxSubjectinfo subject = subjects.get(position);

        btn_exam.setVisibility(subject.isCourseSubject() ? View.VISIBLE : View.GONE);

        btn_exam.setOnClickListener(v -> {
            EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_START_EXAM, subject.user_subject_id + ""));
        });
    }

    @Subscribe
    public void onEvent(MessageEvent messageEvent) {
        // CODE_PAY_FINISHED rebuilds the subject pager and CODE_CLOSE_COLLEGE_HOME closes this
        // screen; any other code is ignored.
        switch (messageEvent.what) {
            case MessageEvent.CODE_PAY_FINISHED:
                initViewPager();
                break;
            case MessageEvent.CODE_CLOSE_COLLEGE_HOME:
                finish();
                break;
        }
    }

    List<Fragment> fragments = new ArrayList<>();

    /**
     * Success callback of getUserSubjects. It replaces the subject list, removes any fragments
     * from an earlier load, then builds one fragment per subject in list order, so
     * fragments.get(i) always pairs with subjects.get(i) for the adapter's pages and tab titles.
     */
    private void showSubjects(FxSubjectBean data) throws Exception {
        hideLoadingDialog();

        tv_add_subject.setVisibility(View.VISIBLE);

        subjects.clear();
        subjects.addAll(data.subject_info);

        FragmentManager fm = getSupportFragmentManager();
        // executePendingTransactions applies the removals right away, before the adapter is set
        // again, instead of leaving them queued on the main thread.
        if (!fragments.isEmpty()) {
            FragmentTransaction ft = fm.beginTransaction();
            for (Fragment f : fragments) {
                ft.remove(f);
            }
            ft.commit();
            fm.executePendingTransactions();
        }
        fragments.clear();
        for (final FxSubjectBean.FxSubjectinfo subject : subjects) {
            Bundle b = new Bundle();
            b.putInt("user_subject_id", subject.user_subject_id);
            // Three reserved ids pick special pages: -2 gives a HomeTaskFragment, -3 a
            // HomeQuestionFragment, -1 a HomeTodayFragment, and every other id a
            // HomeSubjectFragment. Each receives the id under the key user_subject_id.
            switch (subject.user_subject_id) {
                case -2:
                    HomeTaskFragment hf1 = new HomeTaskFragment();
                    hf1.setArguments(b);
                    fragments.add(hf1);
                    break;
                case -3:
                    HomeQuestionFragment hf2 = new HomeQuestionFragment();
                    hf2.setArguments(b);
                    fragments.add(hf2);
                    break;
                case -1:
                    HomeTodayFragment hf3 = new HomeTodayFragment();
                    hf3.setArguments(b);
                    fragments.add(hf3);
                    break;
                default:
                    HomeSubjectFragment hf4 = new HomeSubjectFragment();
                    hf4.setArguments(b);
                    fragments.add(hf4);
                    break;
            }
        }

        // Because the adapter shares the subjects field, getCount and getPageTitle already see the
        // refilled data; notifyDataSetChanged and setAdapter make the pager pick it up.
        if (pagerAdapter == null) {
            pagerAdapter = new SubjectPagerAdapter(fm, subjects);
        }
        pagerAdapter.notifyDataSetChanged();
        viewpager.setAdapter(pagerAdapter);
        // With no subjects there is no page to look up, and subjects.get(0) inside
        // updateExamButton would throw, so the button is simply hidden.
        if (subjects.isEmpty()) {
            btn_exam.setVisibility(View.GONE);
        } else {
            // The pager does not call onPageSelected for the page already showing after
            // setAdapter, so the button is set for that page here.
            updateExamButton(viewpager.getCurrentItem());
        }
        // Tab titles come from getPageTitle, i.e. each subject's subject_name.
        tabLayout.setupWithViewPager(viewpager);
        ViewUtils.setTabIndicatorMargins(tabLayout, dip2px(5), dip2px(5));
    }

    /**
     * Click target for the views wired in HomeActivity_ViewBinding; it returns early whenever
     * doubleClick returns true.
     */
    public void onClick(View v) {
        if (doubleClick())
            return;
        switch (v.getId()) {
            case R.id.ibtn_back:
                onBackPressed();
                break;
            case R.id.tv_add_subject:
                startActivity(new Intent(mContext, MyCourseActivity.class));
                break;
        }
    }

    /**
     * Returns fragments from the activity's fragments list by position, while the page count and
     * titles come from the subject list passed in; both lists are filled together in showSubjects
     * and must stay the same length.
     */
    private class SubjectPagerAdapter extends FragmentPagerAdapter {
        List<FxSubjectBean.FxSubjectinfo> subjects;

        public SubjectPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public SubjectPagerAdapter(FragmentManager fm, List<FxSubjectBean.FxSubjectinfo> subjects) {
            super(fm);
            this.subjects = subjects;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return subjects.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return subjects.get(position).subject_name;
        }
    }


    /**
     * Hides the strip when the list is null or empty, e.g. after the last message is closed;
     * otherwise rebuilds the strip's pages from the list and lets them loop.
     */
    private void showMessages(List<BannerBeanV2.Information> messages) {
        if (messages == null || messages.isEmpty()) {
            rl_message.setVisibility(View.GONE);
        } else {
            rl_message.setVisibility(View.VISIBLE);
            banner_message.setPages(this::createMessageHolder, messages);
            banner_message.setCanLoop(true);
        }
    }

    /**
     * Page view for one message: tapping the text opens a screen chosen by big_type, and tapping
     * the close button marks it read on the server and drops it from the strip.
     * createMessageHolder makes these holders for the strip, and the view field links UpdateUI to
     * the view that createView inflated.
     */
    public class MessageBannerHolder implements Holder<BannerBeanV2.Information> {

        View view;

        @Override
        public View createView(Context context) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_course_home_message, null, false);
            return view;
        }

        @Override
        public void UpdateUI(Context context, int position, final BannerBeanV2.Information data) {
            TextView tv_message = view.findViewById(R.id.tv_message);
            ImageButton ibtn_message_close = view.findViewById(R.id.ibtn_message_close);

            tv_message.setSelected(true);
            tv_message.setText(data.content);
            tv_message.setOnClickListener(v -> {
                openMessageTarget(data, v);
            });

            ibtn_message_close.setOnClickListener(v -> {
                markMessageRead(data, v);
            });
        }

        /**
         * Only big_type 1017, which opens LectureSignUpActivity, and 1018, which opens
         * ExamScoreRankingActivity, do anything; both pass relation_id. Any other type is ignored.
         */
        private void openMessageTarget(BannerBeanV2.Information data, View v) {
            switch (data.big_type) {
                case 1017:
                    startActivity(LectureSignUpActivity.createIntent(mContext, data.relation_id));
                    break;
                case 1018:
                    startActivity(ExamScoreRankingActivity.newIntent(mContext, data.relation_id));
                    break;
            }
        }

        /**
         * The read-status request runs with its reply discarded by ignoreResponse; the message is
         * removed locally at once, without waiting for the reply, and the strip is redrawn from
         * the remaining messages.
         */
        private void markMessageRead(BannerBeanV2.Information data, View v) {
            new ResponseObservable<>(ApiClient.createApi(CollegeAPIService.class).readStatus(data.information_id)).subscribe3(this::ignoreResponse);
            messages.remove(data);
            showMessages(messages);
        }

        private void ignoreResponse(Object data) throws Exception {
        }

    }


    private Object createMessageHolder() {
        return new MessageBannerHolder();
    }


    /**
     * Does nothing for a null or empty list. Paging loops only with two or more rankings, so a
     * single ranking stays fixed, and a tap on any page opens the ranking screen for that page's
     * entry.
     */
    private void showRankingBanner(final List<FxProgressRanking.ProgressRanking> rankings) {
        if (rankings != null && !rankings.isEmpty()) {
            banner.setVisibility(View.VISIBLE);
            banner.setPageIndicator(new int[]{R.mipmap.ic_dot_grey, R.mipmap.ic_dot_accent3});
            banner.setPages(this::createRankingHolder, rankings);
            if (rankings.size() > 1) {
                banner.setCanLoop(true);
                banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });

            } else {
                banner.setCanLoop(false);
            }

            banner.setOnItemClickListener((p) -> {
                openRanking(rankings, p);
            });
        }
    }


    private Object createRankingHolder() {
        return new RankingBannerHolder();
    }

    public class RankingBannerHolder implements Holder<FxProgressRanking.ProgressRanking> {

        View itemView;
        TextView titleView, rankingView;
        ImageView avatarView;
        LinearLayout avatarLayout;

        @Override
        public View createView(Context context) {
            itemView = View.inflate(mContext, R.layout.item_fxc_home_banner, null);

            titleView = itemView.findViewById(R.id.tv_title);
            rankingView = itemView.findViewById(R.id.tv_ranking);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            avatarLayout = itemView.findViewById(R.id.ll_avatar);
            return itemView;
        }

        /**
         * Fills the avatar, title and ranking text, then rebuilds the avatar row from avatar_data;
         * removeAllViews runs first because this holder's view is refilled for different pages.
         * Entries 0, 1 and 2 get crown images 1, 2 and 3, and later entries keep whatever iv_crown
         * shows in the item layout.
         */
        @Override
        public void UpdateUI(Context context, int position, FxProgressRanking.ProgressRanking data) {
            ImageLoader.load(mContext, data.avatar).transform(new CircleTransform()).into(avatarView);

            titleView.setText(data.title);

            rankingView.setText(data.ranking);

            avatarLayout.removeAllViews();
            if (!checkNull(data.avatar_data)) {
                for (int i = 0; i < data.avatar_data.size(); i++) {
                    String avatar = data.avatar_data.get(i);
                    View crown = View.inflate(mContext, R.layout.item_fxc_home_banner_avatar, null);
                    ImageView ivCrown = crown.findViewById(R.id.iv_crown);
                    ImageView avatar1 = crown.findViewById(R.id.iv_avatar1);

                    if (i == 0) {
                        ivCrown.setImageResource(R.mipmap.ic_crown1);
                    }
                    if (i == 1) {
                        ivCrown.setImageResource(R.mipmap.ic_crown2);
                    }
                    if (i == 2) {
                        ivCrown.setImageResource(R.mipmap.ic_crown3);
                    }

                    ImageLoader.load(mContext, avatar).transform(new CircleTransform()).into(avatar1);

                    avatarLayout.addView(crown);
                }
            }
        }
    }

    /**
     * position is the tapped banner page index and indexes the same list the banner was filled
     * with, giving the user_subject_id for TimeRankingActivity.
     */
    private void openRanking(List<FxProgressRanking.ProgressRanking> temps, int position) {
        startActivity(TimeRankingActivity.createIntent(mContext, temps.get(position).user_subject_id));
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The message strip turns every 11000 ms while the screen is in the foreground; onPause
        // stops it.
        banner_message.startTurning(11000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        banner_message.stopTurning();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }
}

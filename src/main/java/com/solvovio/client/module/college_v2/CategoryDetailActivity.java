/*
 * Shows one course's detail screen and keeps its video player, tab rows and comment box in step. A
 * detail request to the college service fills the price, teacher, timetable, image-text,
 * recommendation, classmate and comment sections, and rebuilds two tab rows whose selection
 * scrolls the sticky scroll view to the matching section. When the first episode has a URL it is
 * loaded into the video view without starting; play buttons, two seek bars, a one-second progress
 * loop and a three-second auto-hide timer then drive playback, and orientation changes swap the
 * portrait and landscape control boxes. Comments are paged from the common service and posted from
 * a footer box; the edit text's tag picks a reply target. EventBus messages reload the detail or
 * the comments, or pause and resume the video from outside this screen.
 */
package com.solvovio.client.module.college_v2;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.App;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.base.playback.MusicNotificationManager;
import com.solvovio.client.bean.CommentEntity;
import com.solvovio.client.bean.CommentList;
import com.solvovio.client.bean.CommentsApiArgs;
import com.solvovio.client.bean.CourseDetailBean;
import com.solvovio.client.bean.Courses;
import com.solvovio.client.bean.LickBean;
import com.solvovio.client.bean.PreviewOrderBean;
import com.solvovio.client.bean.PriviewOrderParam;
import com.solvovio.client.bean.User;
import com.solvovio.client.divider.LinearDividerDecoration;
import com.solvovio.client.event.MessageEvent;
import com.solvovio.client.module.common.CommentListActivity;
import com.solvovio.client.module.common.WebActivity;
import com.solvovio.client.module.common.adapter.CommentAdapter2;
import com.solvovio.client.module.common.adapter.CourseRecommendAdapter;
import com.solvovio.client.module.common.adapter.ScheduleAdapter;
import com.solvovio.client.module.common.adapter.VideoImgTextAdapter;
import com.solvovio.client.module.common.adapter.WonderfulPassageAdapter;
import com.solvovio.client.module.living.LivingActivity;
import com.solvovio.client.module.login.LoginActivity;
import com.solvovio.client.module.mine.vip.VipActivity;
import com.solvovio.client.module.organization_v2.ConfirmOrderActivity;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.api.CommonApi;
import com.solvovio.client.network.apiv2.CollegeAPIService;
import com.solvovio.client.network.apiv2.CommonAPIService;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.PermissionUtils;
import com.solvovio.client.utils.ShareUtils;
import com.solvovio.client.utils.VideoPlayerManager;
import com.solvovio.client.utils.ViewUtils;
import com.solvovio.client.utils.transform.CircleTransform;
import com.solvovio.client.utils.transform.RoundedCornersTransform;
import com.solvovio.client.view.StickyScrollView;
import com.solvovio.client.view.StickyScrollViewCallbacks;
import com.solvovio.client.view.StickyScrollViewGlobalLayoutListener;
import com.solvovio.client.view.pop.PopRecycleView;
import com.solvovio.client.view.pop.PopSchedulePick2;
import com.fewa.xhea.R;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Fields marked BindView are filled by ButterKnife from the layout chosen in onCreate. initViews
 * reads them right after setContentView, so they must already be bound by then, or the first
 * access throws a NullPointerException.
 */
public class CategoryDetailActivity extends BaseActivity {

    /**
     * All the detail sections sit in this scroll view. The tab listener scrolls it to a section,
     * onPause saves its scroll Y, and restoreScrollPosition puts that offset back after each
     * detail response.
     */
    @BindView(R.id.nsv_info)
    StickyScrollView nsv_info;

    //video
    @BindView(R.id.root_video)
    FrameLayout root_video;
    /**
     * The selected state of both play buttons tracks playing or paused: startPlayback selects them
     * and pausePlayback deselects them. btn_play also carries a tag, 1 while started and null
     * after a pause.
     */
    @BindView(R.id.btn_play)
    ImageView btn_play;
    @BindView(R.id.btn_play_land)
    ImageView btn_play_land;
    /**
     * Gets its options and listeners once, in playVideo. After that, switchVideo only changes its
     * path, so the listeners set on the first load stay in force for every later episode.
     */
    @BindView(R.id.mVideoView)
    PLVideoTextureView mVideoView;
    /**
     * Made visible when an episode is picked from the list. The first buffering update hides it
     * again.
     */
    @BindView(R.id.ll_video_loading)
    LinearLayout ll_video_loading;
    /**
     * Control box for portrait mode; root_control_land is the landscape one. onVideoTouch and
     * toggleControls act only on the box for the current orientation, chosen through isPortrait.
     */
    @BindView(R.id.root_control)
    FrameLayout root_control;
    @BindView(R.id.root_control_land)
    FrameLayout root_control_land;
    /**
     * tv_time and tv_time_land show the elapsed time; tv_time2 and tv_time2_land show the time
     * left. seekBarListener refreshes all four on every progress change.
     */
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_time2)
    TextView tv_time2;
    @BindView(R.id.tv_time_land)
    TextView tv_time_land;
    @BindView(R.id.tv_time2_land)
    TextView tv_time2_land;
    /**
     * Both seek bars count in milliseconds. onPrepared sets their max to the video duration, the
     * progress loop sets their progress, and onBufferingUpdate sets their secondary progress.
     */
    @BindView(R.id.progress_bar)
    AppCompatSeekBar progress_bar;
    @BindView(R.id.progress_bar_land)
    AppCompatSeekBar progress_bar_land;
    /**
     * A second play/pause toggle. Unlike btn_play it checks the login first, and startPlayback
     * hides it and clears its text.
     */
    @BindView(R.id.tv_play)
    TextView tv_play;
    /**
     * Hidden when the course has no episodes, so no progress row shows for a screen without video.
     */
    @BindView(R.id.ll_progress_bar)
    LinearLayout ll_progress_bar;

    //title
    @BindView(R.id.tv_goods_unit)
    TextView tv_goods_unit;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_old_price)
    TextView tv_old_price;
    /**
     * Shows the VIP price when the course has VIP pricing and the user is a VIP. Otherwise it
     * shows the regular course price.
     */
    @BindView(R.id.tv_price)
    TextView tv_price;
    /**
     * Shows the regular price next to the VIP price, and only in the case where tv_price holds the
     * VIP price.
     */
    @BindView(R.id.tv_price2)
    TextView tv_price2;
    @BindView(R.id.tv_hot)
    TextView tv_hot;
    @BindView(R.id.tv_sale)
    TextView tv_sale;
    @BindView(R.id.iv_vip_tag)
    ImageView iv_vip_tag;
    @BindView(R.id.tv_vip_title1)
    TextView tv_vip_title1;
    @BindView(R.id.tv_vip_title2)
    TextView tv_vip_title2;
    /**
     * Shown only when the course has VIP pricing. A click opens VipActivity.
     */
    @BindView(R.id.ll_vip)
    LinearLayout ll_vip;
    @BindView(R.id.tv_vip_price)
    TextView tv_vip_price;
    /**
     * Holds icon tags built from tag_texts. It is hidden when that array is empty.
     */
    @BindView(R.id.ll_tags)
    LinearLayout ll_tags;

    //教学安排
    @BindView(R.id.rcy_timetable)
    RecyclerView rcy_timetable;
    /**
     * Shows the number of schedules, for example "/12…" for 12 entries. It is hidden for group
     * courses, whose list replaces the timetable.
     */
    @BindView(R.id.tv_timetable_count)
    TextView tv_timetable_count;
    /**
     * Holds either the schedule list or, for category_type 2, the group course list, both inside
     * rcy_timetable. It is hidden when a non-group course has no schedules.
     */
    @BindView(R.id.ll_timetable)
    LinearLayout ll_timetable; //classes

    //not video
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.rv_activity)
    RecyclerView rv_activity;
    @BindView(R.id.ll_activity)
    LinearLayout ll_activity;
    /**
     * Cover image, loaded only while it has no drawable yet. startPlayback makes it invisible but
     * keeps the drawable, so later reloads skip loading the cover again.
     */
    @BindView(R.id.ivBg)
    ImageView ivBg;
    @BindView(R.id.ll_not_video)
    LinearLayout ll_not_video;
    /**
     * startPlayback hides this button.
     */
    @BindView(R.id.btn_living)
    Button btn_living;

    @BindView(R.id.tv_index_teacher)
    TextView tv_index_teacher;
    /**
     * Hidden when the course has no episodes. Its height counts toward the tab scroll offsets only
     * while it is visible.
     */
    @BindView(R.id.rl_episode)
    RelativeLayout rl_episode;
    @BindView(R.id.rcy_episode)
    RecyclerView rcy_episode;
    /**
     * The two tab rows always get the same tabs and the same listener. StickyScrollViewCallbacks
     * links them to the scroll view in initViews.
     */
    @BindView(R.id.tablayout)
    TabLayout tabLayout;
    @BindView(R.id.tablayout2)
    TabLayout tabLayout2;
    @BindView(R.id.tv_schedule)
    TextView tv_schedule;

    //teacher
    @BindView(R.id.rl_teacher)
    RelativeLayout rl_teacher;
    /**
     * Clicking it opens the sponsor through sponsor_info.id_no. It is hidden when the sponsor is
     * not to be shown.
     */
    @BindView(R.id.ll_teacher)
    LinearLayout ll_teacher;
    @BindView(R.id.tv_teacher_name)
    TextView tv_teacher_name;
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.tv_teacher_info)
    TextView tv_teacher_info;

    //info
    @BindView(R.id.ll_info)
    LinearLayout ll_info;
    @BindView(R.id.rcy_info)
    RecyclerView rcy_info;
    /**
     * Visible only when content_url is set. A click opens that URL in WebActivity.
     */
    @BindView(R.id.tv_info_more)
    TextView tv_info_more;

    //recommend
    @BindView(R.id.rcy_correlated_class)
    RecyclerView rcy_correlated_class;
    /**
     * Its height is added to every tab scroll offset while it is visible.
     */
    @BindView(R.id.ll_header)
    LinearLayout ll_header;
    @BindView(R.id.ll_correlated_class)
    LinearLayout ll_correlated_class;

    //classmate
    @BindView(R.id.ll_classmate)
    LinearLayout ll_classmate;
    @BindView(R.id.rcy_classmate)
    RecyclerView rcy_classmate;

    //comment
    @BindView(R.id.tv_msg)
    TextView tv_msg;
    @BindView(R.id.iv_avatar1)
    ImageView iv_avatar1;
    /**
     * Shown only when the comment response has comment_have_more equal to 1. A click opens the
     * full comment list.
     */
    @BindView(R.id.tv_comment_more)
    TextView tv_comment_more;
    //comment box
    @BindView(R.id.rl_detail)
    FrameLayout fl_detail;
    @BindView(R.id.tv_send_comment)
    TextView tv_send_comment;
    @BindView(R.id.et_comment)
    EditText et_comment;
    /**
     * Footer box for writing a comment or a reply. tv_msg or a reply click opens it, and sending
     * or pressing back hides it.
     */
    @BindView(R.id.rl_footer_comment)
    RelativeLayout rl_footer_comment;
    @BindView(R.id.tv_comment_count)
    TextView tv_comment_count;
    @BindView(R.id.rcy_comment)
    RecyclerView rcy_comment;
    @BindView(R.id.ll_comment)
    LinearLayout ll_comment;

    //footer
    @BindView(R.id.rl_footer)
    RelativeLayout rl_footer;
    /**
     * Label, enabled state and background all come from the response. Its click action depends on
     * opt_btn_status.
     */
    @BindView(R.id.btn_footer)
    Button btn_footer;
    @BindView(R.id.tv_chat)
    TextView tv_chat;
    /**
     * Its top drawable shows whether the course is liked. It is set from is_like on each detail
     * load and from the like response after a click.
     */
    @BindView(R.id.tv_collect)
    TextView tv_collect;

    /**
     * Its drawable must be an AnimationDrawable, because initViews casts it and starts it.
     */
    @BindView(R.id.anim_loading)
    ImageView anim_loading;
    /**
     * Full-screen loading overlay. reloadCourse shows it; restoreScrollPosition or onCourseError
     * hides it.
     */
    @BindView(R.id.ll_loading)
    FrameLayout ll_loading;

    /**
     * Read from the course_id extra. It goes to the detail, comment, post and like requests. The
     * like request parses it with Integer.parseInt, so it must hold a decimal integer, or a
     * NumberFormatException is thrown.
     */
    String courseId;
    WonderfulPassageAdapter episodeAdapter;
    MarketModuleAdapter activityAdapter;
    PopActivityAdapter popAdapter;
    /**
     * The last detail response; it stays null until the first one arrives. The footer, share,
     * teacher, info and chat click paths read from it.
     */
    CourseDetailBean courseDetail;
    VideoImgTextAdapter imgTextAdapter;
    /**
     * A single list backs both activityAdapter and popAdapter. Each response clears and refills
     * it, so the inline list and the popup show the same items.
     */
    List<CourseDetailBean.MarketModuleItem> marketItems = new ArrayList<>();
    /**
     * Picks which control box a touch toggles. onConfigurationChanged updates it.
     */
    boolean isPortrait = true;
    /**
     * Set when the full-screen button asks for landscape.
     */
    boolean isFullscreenRequested = false;
    /**
     * Passed to setDisplayAspectRatio when playback is set up and again on every orientation
     * change.
     */
    private int aspectRatio = 1;
    /**
     * Created on the first click on a marketing item and reused after that, so its title comes
     * from the response current at that first click.
     */
    PopRecycleView popCourseList;
    /**
     * Backing list for commentAdapter, which is created once. onCommentsLoaded clears it for page
     * 1 and appends to it for later pages.
     */
    List<CommentEntity> comments = new ArrayList<>();
    CommentAdapter2 commentAdapter;
    /**
     * onCreate sets it to 1, which picks the copy layout. In landscape it also makes ll_not_video
     * and nsv_info hide.
     */
    int layoutMode;

    /**
     * Saved in onPause and applied 200 ms after each detail response, so coming back to the screen
     * keeps the scroll position.
     */
    int savedScrollY = 0;
    /**
     * Optional user_subject_id extra, passed on to detailCourse. It is null when the intent was
     * built by the first or third newIntent.
     */
    String userSubjectId;

    /**
     * Carries only the course id, so userSubjectId reads as null on arrival.
     */
    public static Intent newIntent(Context context, String courseId) {
        return new Intent(context, CategoryDetailActivity.class)
                .putExtra("course_id", courseId);
    }

    /**
     * Also passes a subject id, which the detail request forwards.
     */
    public static Intent newIntent(Context context, String courseId, String subjectId) {
        return new Intent(context, CategoryDetailActivity.class)
                .putExtra("course_id", courseId).putExtra("user_subject_id", subjectId);
    }

    /**
     * The recommendation list uses this to open another course together with that course's
     * top_float value.
     */
    public static Intent newIntent(Context context, String courseId, int topFloat) {
        return new Intent(context, CategoryDetailActivity.class)
                .putExtra("course_id", courseId)
                .putExtra("top_float", topFloat);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts locked to portrait. Landscape is requested only by the full-screen button, and
        // back or the small-screen button brings portrait back.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        layoutMode = 1;
        // layoutMode is 1 here, so the copy layout is always inflated.
        setContentView(layoutMode == 0 ? R.layout.activity_category_detail : R.layout.activity_category_detail_copy);
        initViews();
        // Must be paired with the unregister in onDestroy, or the event bus keeps a reference to
        // this activity after it ends.
        EventBus.getDefault().register(this);
        // The extras are only stored here. The first detail request comes from onResume, which
        // runs after onCreate while the video is not yet playing.
        courseId = getIntent().getStringExtra("course_id");
        userSubjectId = getIntent().getStringExtra("user_subject_id");
        MusicNotificationManager.getInstance().setPlayerActivity(CategoryDetailActivity.class);
    }

    /**
     * Shows the overlay first. The request's success path (through restoreScrollPosition) or its
     * error path hides it again.
     */
    private void reloadCourse() {
        ll_loading.setVisibility(View.VISIBLE);
        requestCourseDetail(false);
    }

    /**
     * Fetches the detail and rebinds every section inside the success callback. removeListener
     * decides only whether the tab rows are rebuilt. Failures go to onCourseError.
     */
    private void requestCourseDetail(boolean removeListener) {
        new ResponseObservable<>(ApiClient.createApi(CollegeAPIService.class).detailCourse(courseId, 0, userSubjectId))
                .subscribe(bean -> {
                    // Replaced on every response, so click handlers always read the latest detail.
                    courseDetail = bean; //课程详情
                    // With no episodes there is nothing to play, so the episode row is hidden here
                    // and again further down.
                    if (bean.course.course_episodes == null || bean.course.course_episodes.isEmpty()) {
                        rl_episode.setVisibility(View.GONE);
                    } else {
                        // Each response makes episode 0 current and flags it as playing so its
                        // item is highlighted. A reload therefore returns to the first episode;
                        // onResume skips the reload while the video plays so this does not
                        // interrupt playback.
                        String videoUrl = bean.course.course_episodes.get(0).episode_url;
                        currentEpisode = bean.course.course_episodes.get(0);
                        bean.course.course_episodes.get(0).isPlaying = true;
                        if (!TextUtils.isEmpty(videoUrl)) { //url地址为空 不进行播放
                            // -1 means the current episode came from the response and not from a
                            // click in the episode list.
                            currentEpisodeIndex = -1;
                            // The first load goes through playVideo, which sets options and
                            // listeners and starts the progress loop. Later loads only swap the
                            // path through switchVideo.
                            if (!videoStarted) {
                                playVideo(currentEpisode.episode_url);
                            } else {
                                switchVideo(currentEpisode.episode_url);
                            }
                        }
                    }

                    // When removeListener is true (CODE_LOGGED_IN), the tab rows are left as they
                    // are and only the content below is rebound. CODE_PAY_FINISHED and onResume
                    // pass false, so both tab rows are cleared and rebuilt from this response.
                    if (!removeListener) {
                        // Both rows are emptied and refilled in the same order with the same tags,
                        // 1 to 6. tabSelectedListener maps each tag to a scroll target.
                        tabLayout.removeAllTabs();
                        tabLayout2.removeAllTabs();
                        tabLayout.addOnTabSelectedListener(tabSelectedListener);
                        tabLayout2.addOnTabSelectedListener(tabSelectedListener);
                        // Tag 1, sponsor, is added only when sponsor_info is to be shown.
                        if (courseDetail.course.sponsor_info.isShow()) {
                            tabLayout.addTab(tabLayout.newTab().setText(bean.course.sponsor_info.module_name).setTag(1));
                            tabLayout2.addTab(tabLayout2.newTab().setText(bean.course.sponsor_info.module_name).setTag(1));
                        }
                        // Tag 2 is the group course list for category_type 2. Otherwise it is the
                        // timetable, added when there are schedules or a content_url.
                        if (bean.course.category_type == 2) { //课程分类类型，2组合
                            if (!bean.course.group_courses.isEmpty()) {
                                tabLayout.addTab(tabLayout.newTab().setText("课程内容").setTag(2));
                                tabLayout2.addTab(tabLayout2.newTab().setText("课程内容").setTag(2));
                            }
                        } else {
                            if (!bean.course.schedules.isEmpty() || !TextUtils.isEmpty(bean.course.content_url)) {
                                tabLayout.addTab(tabLayout.newTab().setText("课程表").setTag(2));
                                tabLayout2.addTab(tabLayout2.newTab().setText("课程表").setTag(2));
                            }
                        }
                        if (!bean.course.img_texts.isEmpty())  //图文
                        {
                            tabLayout.addTab(tabLayout.newTab().setText(R.string.class_15).setTag(3));
                            tabLayout2.addTab(tabLayout2.newTab().setText(R.string.class_15).setTag(3));
                        }
                        if (!bean.course.recommend_module.course_recommends.isEmpty()) { //推荐
                            tabLayout.addTab(tabLayout.newTab().setText(R.string.college_15).setTag(4));
                            tabLayout2.addTab(tabLayout2.newTab().setText(R.string.college_15).setTag(4));
                        }
                        if (bean.course.classmate != null && !bean.course.classmate.isEmpty()) {
                            tabLayout.addTab(tabLayout.newTab().setText("同时在学").setTag(5));
                            tabLayout2.addTab(tabLayout2.newTab().setText("同时在学").setTag(5));
                        }
                        // Tag 6, comments, is added on every rebuild regardless of the data.
                        tabLayout.addTab(tabLayout.newTab().setText(R.string.comment).setTag(6));
                        tabLayout2.addTab(tabLayout2.newTab().setText(R.string.comment).setTag(6));
                    }

                    tv_title.setText(bean.course.course_title);
                    tv_goods_unit.setText(bean.course.product_unit);
                    tv_old_price.setText(bean.course.original_price_text);
                    // Sets the strike-through flag on the paint, so the original price is drawn
                    // crossed out.
                    tv_old_price.getPaint().setStrikeThruText(true);
                    tv_hot.setText(bean.course.hot_text);
                    tv_sale.setText(bean.course.sell_num_text);
                    ll_vip.setVisibility(bean.course.isVip() ? View.VISIBLE : View.GONE); //是否是vip
                    // The VIP case needs both isVip() and userIsVip(). When both are true:
                    // tv_price shows the VIP price, tv_price2 shows the regular price, the VIP tag
                    // is visible and tv_vip_price is hidden. In every other case each of these is
                    // reversed.
                    tv_price.setText((bean.course.isVip() && bean.course.userIsVip()) ? bean.course.vip_price_text : bean.course.course_price_text);
                    tv_price2.setText(bean.course.course_price_text);
                    tv_price2.setVisibility((bean.course.isVip() && bean.course.userIsVip()) ? View.VISIBLE : View.GONE);
                    iv_vip_tag.setVisibility((bean.course.isVip() && bean.course.userIsVip()) ? View.VISIBLE : View.GONE);
                    tv_vip_title1.setText(bean.course.vip_desc_text);
                    tv_vip_title2.setText(bean.course.vip_guide_text);
                    tv_vip_price.setText(bean.course.vip_price_text);
                    tv_vip_price.setVisibility((bean.course.isVip() && bean.course.userIsVip()) ? View.GONE : View.VISIBLE);
                    tv_address.setVisibility(TextUtils.isEmpty(bean.course.address) ? View.GONE : View.VISIBLE);
                    tv_address.setText(bean.course.address);
                    tv_date.setVisibility(TextUtils.isEmpty(bean.course.time_text) ? View.GONE : View.VISIBLE);
                    tv_date.setText(bean.course.time_text);
                    // Built from the schedule count; for example, 8 schedules give "/8" followed
                    // by the unit text.
                    tv_timetable_count.setText("/" + courseDetail.course.schedules.size() + "节课");
                    tv_info_more.setVisibility(TextUtils.isEmpty(bean.course.content_url) ? View.GONE : View.VISIBLE);

                    // A non-empty tag_texts array is turned into icon tag views in ll_tags. An
                    // empty array hides the row.
                    if (bean.course.tag_texts.length != 0)
                        ViewUtils.addIconTagViews(mContext, ll_tags, bean.course.tag_texts, R.mipmap.btn_check7);
                    else {
                        ll_tags.setVisibility(View.GONE);
                    }

                    // Loads only while ivBg has no drawable, so a later reload does not show the
                    // cover again over a video that is playing.
                    if (ivBg.getDrawable() == null) {
                        ivBg.setVisibility(View.VISIBLE);
                        ImageLoader.load(mContext, bean.course.course_img).into(ivBg); //封面图
                    }

                    // Shown only when market_module and its item list exist and the list has
                    // items. Otherwise the section is hidden.
                    if (bean.market_module != null && bean.market_module.module_items != null && !bean.market_module.module_items.isEmpty()) { //营销模块
                        ll_activity.setVisibility(View.VISIBLE);
                        marketItems.clear();
                        marketItems.addAll(bean.market_module.module_items);
                        // New adapters are built on each response, but both wrap the shared
                        // marketItems list.
                        activityAdapter = new MarketModuleAdapter(marketItems);
                        popAdapter = new PopActivityAdapter(marketItems);
                        activityAdapter.bindToRecyclerView(rv_activity);
                        activityAdapter.setOnItemClickListener((adapter, view, position) -> {
                            // The popup keeps the popAdapter it got at creation. Later responses
                            // make new popAdapter instances that this popup does not receive.
                            if (popCourseList == null) {
                                popCourseList = new PopRecycleView(mContext, bean.market_module.module_text);
                                popCourseList.setAdapter(popAdapter);
                            }
                            popCourseList.showBottom();
                        });
                    } else {
                        ll_activity.setVisibility(View.GONE);
                    }

                    // Hides the progress row along with the episode row when the episode list is
                    // null or empty.
                    if (bean.course.course_episodes == null || bean.course.course_episodes.size() <= 0) {  //没有单独课程
                        rl_episode.setVisibility(View.GONE);
                        ll_progress_bar.setVisibility(View.GONE);
                    } else {
                        // A new adapter is built for each response. Its click handler calls
                        // selectEpisode with the tapped position.
                        episodeAdapter = new WonderfulPassageAdapter(bean.course.course_episodes);
                        episodeAdapter.bindToRecyclerView(rcy_episode);
                        episodeAdapter.notifyDataSetChanged();
                        episodeAdapter.setOnItemClickListener((adapter, view, position) -> selectEpisode(position)); //课程剧集
                    }

                    //教师
                    if (courseDetail.course.sponsor_info.isShow()) {
                        // Bound only inside the isShow() branch. The else branch hides ll_teacher,
                        // which the tab offsets check.
                        rl_teacher.setVisibility(bean.course.sponsor_info.isShow() ? View.VISIBLE : View.GONE);
                        tv_index_teacher.setText(bean.course.sponsor_info.module_name);
                        ImageLoader.load(mContext, bean.course.sponsor_info.sponsor_avatar).transform(new CircleTransform()).into(iv_avatar);
                        tv_teacher_name.setText(bean.course.sponsor_info.sponsor_name);
                        tv_teacher_info.setText(bean.course.sponsor_info.sponsor_desc);
                    } else {
                        ll_teacher.setVisibility(View.GONE);
                    }

                    // For category_type 2 the timetable list shows group courses. A tap opens that
                    // course in a new instance of this activity, unless its course_id is 0.
                    if (bean.course.category_type == 2) {
                        if (!bean.course.group_courses.isEmpty()) {
                            GroupCourseAdapter groupCourseAdapter = new GroupCourseAdapter(bean.course.group_courses);
                            groupCourseAdapter.setOnItemClickListener((adapter, view, position) -> {
                                if (bean.course.group_courses.get(position).course_id != 0) {
                                    startActivity(newIntent(mContext, bean.course.group_courses.get(position).course_id + ""));
                                }
                            });
                            groupCourseAdapter.bindToRecyclerView(rcy_timetable);
                            groupCourseAdapter.notifyDataSetChanged();
                            // A group course hides the lesson count and changes the section title.
                            tv_timetable_count.setVisibility(View.GONE);
                            tv_schedule.setText("课程内容");
                        }
                    } else {
                        // For other types the timetable lists schedules. A tap pauses the video
                        // when it is playing and opens PartDetailActivity for that schedule.
                        if (!bean.course.schedules.isEmpty()) {
                            ScheduleAdapter adapter = new ScheduleAdapter(bean.course.schedules);
                            adapter.setOnItemClickListener((adapter1, view, position) -> {
                                if (bean.course.schedules.get(position).schedule_id != 0) {
                                    if (mVideoView != null && mVideoView.isPlaying())
                                        mVideoView.pause();
                                }
                                startActivity(PartDetailActivity.newIntent(mContext, bean.course.schedules.get(position).schedule_id + ""));
                            }); //单节课
                            adapter.bindToRecyclerView(rcy_timetable);
                            adapter.notifyDataSetChanged();
                        } else {
                            // A non-group course with no schedules hides the whole timetable
                            // section.
                            ll_timetable.setVisibility(View.GONE);
                        }
                    }

                    // Image-text items fill rcy_info. The section is hidden only when there are no
                    // items and no content_url; with only a URL, it stays for the tv_info_more
                    // link.
                    if (bean.course.img_texts != null && !bean.course.img_texts.isEmpty()) //图文
                    {
                        imgTextAdapter = new VideoImgTextAdapter(bean.course.img_texts);
                        imgTextAdapter.bindToRecyclerView(rcy_info);
                        imgTextAdapter.notifyDataSetChanged();
                    } else if (TextUtils.isEmpty(bean.course.content_url)) {
                        ll_info.setVisibility(View.GONE);
                    }

                    // Recommendations are shown when the list is non-null and has items. A tap
                    // opens that course with its top_float.
                    if (bean.course.recommend_module.course_recommends != null && bean.course.recommend_module.course_recommends.size() > 0) {
                        CourseRecommendAdapter adapter = new CourseRecommendAdapter(R.layout.item_wonderful_passage,
                                bean.course.recommend_module.course_recommends);
                        adapter.bindToRecyclerView(rcy_correlated_class); //推荐
                        adapter.notifyDataSetChanged();
                        adapter.setOnItemClickListener((adapter1, view, position) -> {
                            adapter.notifyDataSetChanged();
                            startActivity(CategoryDetailActivity.newIntent(mContext, bean.course.recommend_module.course_recommends.get(position).course_id + "",
                                    bean.course.recommend_module.course_recommends.get(position).top_float));
                        });
                    } else {
                        ll_correlated_class.setVisibility(View.GONE);
                    }

                    // Classmates show in a horizontal list. The section is hidden when the list is
                    // null or empty.
                    if (bean.course.classmate != null && !bean.course.classmate.isEmpty()) { //同学
                        ll_classmate.setVisibility(View.VISIBLE);
                        ClassmateAdapter classmateAdapter = new ClassmateAdapter(bean.course.classmate);
                        classmateAdapter.bindToRecyclerView(rcy_classmate);
                        classmateAdapter.notifyDataSetChanged();
                    } else {
                        ll_classmate.setVisibility(View.GONE);
                    }

                    // Runs on every response. It refreshes the login-dependent comment prompt and
                    // reloads the comment page.
                    bindUserInfo(); //用户信息和评论列表

                    //根据接口返回的数据显示按钮
                    btn_footer.setText(bean.course.opt_btn_text);
                    // opt_btn_status 0 disables the footer button. The click handler acts on 1, 2
                    // and 3.
                    btn_footer.setEnabled(bean.course.opt_btn_status != 0);
                    tv_collect.setCompoundDrawablesWithIntrinsicBounds(
                            0, bean.course.is_like == 1 ? R.mipmap.btn_video_detail_collected : R.mipmap.btn_video_detail_collect, 0, 0);
                    // The call button shows only when a service phone number is given.
                    tv_chat.setVisibility(TextUtils.isEmpty(courseDetail.course.servicer_mobile) ? View.GONE : View.VISIBLE);
                    AppUiUtils.setButtonBackground(bean.course.opt_btn_bg_color, btn_footer);

                    // Runs 200 ms later so the sections just rebound have been laid out before
                    // scrolling back to savedScrollY. The same call hides the overlay.
                    nsv_info.postDelayed(this::restoreScrollPosition, 200);
                }, this::onCourseError);
    }


    /**
     * Runs from the delayed post after each detail response. The loading overlay goes away only
     * here, or in onCourseError.
     */
    private void restoreScrollPosition() {
        nsv_info.scrollTo(0, savedScrollY);
        ll_loading.setVisibility(View.GONE);
    }

    /**
     * Hides the overlay so a failed load does not leave the screen covered, then shows the error.
     */
    private void onCourseError(Throwable throwable) throws Exception {
        ll_loading.setVisibility(View.GONE);
        ResponseObservable.showError(throwable);
    }

    //评论 数据显示
    private void bindUserInfo() {
        // An empty App.token counts as logged out. That case shows the login prompt text and hides
        // the user's avatar.
        if (TextUtils.isEmpty(App.token)) {
            tv_msg.setText(getString(R.string.class_01));
            iv_avatar1.setVisibility(View.GONE);
        } else {
            iv_avatar1.setVisibility(View.VISIBLE);
            tv_msg.setText(getString(R.string.class_02));
            if (App.user != null)
                ImageLoader.load(mContext, App.user.getAvatar()).transform(new CircleTransform()).into(iv_avatar1);
        }
        if (App.user != null)
            ImageLoader.load(mContext, App.user.getAvatar()).transform(new CircleTransform()).into(iv_avatar1);
        // The comment adapter is created only once, on the first response, and reuses the comments
        // list on later loads.
        if (commentAdapter == null) {
            rcy_comment.setLayoutManager(new LinearLayoutManager(mContext));
            rcy_comment.setNestedScrollingEnabled(false);
            commentAdapter = new CommentAdapter2(comments, new CommentsApiArgs(), this::onReplyClick);
            commentAdapter.bindToRecyclerView(rcy_comment);
        }
        // Set on every call. The listener sends from the keyboard's send action.
        et_comment.setOnEditorActionListener(this::onCommentEditorAction);
        loadComments(); //载入评论和评论内容
    }

    /**
     * Expects the clicked view to carry a CommentEntity as its tag; any other tag makes the cast
     * fail. The entity becomes the reply target.
     */
    private void onReplyClick(View view) {
        showReplyBox((CommentEntity) view.getTag());
    }

    /**
     * The keyboard's send action goes through the tv_send_comment click path, so both routes post
     * in the same way. It returns true for every action, so the editor's default handling is
     * always consumed.
     */
    private boolean onCommentEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            tv_send_comment.performClick();
            AppUiUtils.toggleKeyboard(mContext);
        }
        return true;
    }

    /**
     * Requests the page held in page, for this course, with the same 1001 code the like and post
     * calls use. Results go to onCommentsLoaded and failures to onCommentsError.
     */
    public void loadComments() {
        new ResponseObservable<>(ApiClient.createApi(CommonAPIService.class).getHomeComments(page, courseId, 1001, 0))
                .subscribe(this::onCommentsLoaded, this::onCommentsError);
    }

    /**
     * An empty page ends load-more. Page 1 replaces the list and later pages append to it. For
     * example, page 1 with 10 comments leaves 10; then page 2 with none calls loadMoreEnd and
     * leaves the 10 unchanged.
     */
    private void onCommentsLoaded(CommentList commentList) throws Exception { //评论加载
        commentAdapter.loadMoreComplete();
        if (commentList.comments.size() == 0) commentAdapter.loadMoreEnd();
        if (page == 1) comments.clear();
        comments.addAll(commentList.comments);
        commentAdapter.notifyDataSetChanged();
        tv_comment_count.setText("/ " + commentList.comment_count + getString(R.string.unit_comment2));
        // Only comment_have_more equal to 1 shows the "more" link.
        tv_comment_more.setVisibility(commentList.comment_have_more == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Finishes the load-more state even on failure, so the adapter can ask for the page again.
     */
    private void onCommentsError(Throwable throwable) throws Exception {
        commentAdapter.loadMoreComplete();
        ResponseObservable.showError(throwable);
    }

    /**
     * Runs only on the first load, because it sets videoStarted. Timeouts are 10000 ms,
     * start-on-prepared 0 keeps the player from starting once prepared, and the pause after
     * setVideoPath leaves it waiting for a play click.
     */
    private void playVideo(String url) {  //播放视频
        videoStarted = true;
        AVOptions options = new AVOptions();
        options.setInteger("timeout", 10000);
        options.setInteger("get-av-frame-timeout", 10000);
        options.setInteger("live-streaming", 0);
        options.setInteger("mediacodec", 1);
        options.setInteger("start-on-prepared", 0);
        mVideoView.setAVOptions(options);
        mVideoView.setDisplayAspectRatio(aspectRatio);
        mVideoView.setOnCompletionListener(completionListener);
        mVideoView.setOnBufferingUpdateListener(bufferingListener);
        mVideoView.setOnSeekCompleteListener(seekCompleteListener);
        mVideoView.setOnPreparedListener(preparedListener);
        mVideoView.setVideoPath(url);
        mVideoView.setVisibility(View.VISIBLE);
        mVideoView.pause();
        // Starts the progress loop. It reposts itself every second until onDestroy removes its
        // messages; a second start would run two loops, and videoStarted prevents that.
        progressHandler.sendEmptyMessage(0);
    }

    /**
     * Sets up views only and reads no course data. The video box gets a 16:9 height from the
     * screen width.
     */
    private void initViews() {
        // 设置视频
        root_video.getLayoutParams().height = ViewUtils.get16By9Height(mContext);
        tabLayout2.setVisibility(View.VISIBLE);

        // Starts the frame animation of the loading overlay right away, so it is already running
        // when the overlay appears.
        AnimationDrawable animationDrawable = (AnimationDrawable) anim_loading.getDrawable();
        animationDrawable.start();

        //视频播放的相关操作
        mVideoView.setOnTouchListener(this::onVideoTouch);
        // The control box, the portrait seek bar and the landscape progress row only refresh
        // lastTouchTime, which keeps the auto-hide from firing while the user works the controls.
        root_control.setOnTouchListener(this::onControlTouch);
        progress_bar.setOnTouchListener(this::onProgressBarTouch);
        ll_progress_bar.setOnTouchListener(this::onLandProgressTouch);
        // One listener serves both seek bars, so dragging either one updates all four time labels
        // and seeks the same player.
        progress_bar.setOnSeekBarChangeListener(seekBarListener);
        progress_bar_land.setOnSeekBarChangeListener(seekBarListener);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Episodes scroll horizontally with 13 dp white spacing. Nested scrolling is turned off so
        // the outer scroll view handles the movement.
        rcy_episode.setLayoutManager(manager);
        rcy_episode.addItemDecoration(new LinearDividerDecoration(mContext, //课程剧集
                AppUiUtils.dpToPx(mContext, 13f), AppUiUtils.dpToPx(mContext, 13f), true, R.color.white));
        rcy_episode.setNestedScrollingEnabled(false);

        rcy_correlated_class.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rcy_correlated_class.addItemDecoration(new LinearDividerDecoration(mContext, //推荐
                AppUiUtils.dpToPx(mContext, 13f), AppUiUtils.dpToPx(mContext, 13f), true, R.color.white));
        rcy_correlated_class.setNestedScrollingEnabled(false);

        // The timetable list scrolls vertically, with content_padding spacing between rows.
        rcy_timetable.setLayoutManager(new LinearLayoutManager(mContext)); //教学行表
        rcy_timetable.addItemDecoration(new LinearDividerDecoration(mContext,
                getResources().getDimensionPixelSize(R.dimen.content_padding), 0));
        rcy_timetable.setNestedScrollingEnabled(false);

        rcy_comment.setLayoutManager(new LinearLayoutManager(mContext));//评论
        rcy_comment.setNestedScrollingEnabled(false);

        rcy_info.setLayoutManager(new LinearLayoutManager(mContext)); //图文
        rcy_info.setNestedScrollingEnabled(false);

        rv_activity.setLayoutManager(new LinearLayoutManager(mContext));  //营销

        // Classmates scroll horizontally with 20 dp and 13 dp spacing.
        rcy_classmate.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)); //同学
        rcy_classmate.addItemDecoration(new LinearDividerDecoration(mContext,
                AppUiUtils.dpToPx(mContext, 20f), AppUiUtils.dpToPx(mContext, 13f), true, R.color.white));
        rcy_classmate.setNestedScrollingEnabled(false);

        // Callbacks为了联动tablayout，CallbacksTabLayout(两个tablayout), global（scrollview）
        StickyScrollViewCallbacks callbacks = new StickyScrollViewCallbacks(tabLayout2, tabLayout, nsv_info);
        nsv_info.addCallbacks(callbacks);
        ViewTreeObserver vto = nsv_info.getViewTreeObserver();//判断是不是固顶
        vto.addOnGlobalLayoutListener(new StickyScrollViewGlobalLayoutListener(callbacks));
    }

    /**
     * Time of the last touch on the video or its controls. hideControls compares against it, and
     * setting it to Long.MAX_VALUE during a seek drag keeps the controls from hiding.
     */
    private long lastTouchTime;

    private boolean onVideoTouch(View v, MotionEvent event) {  //视频触摸的动作
        System.out.println("mVideoView touch");
        // A press shows the controls when the box for the current orientation is hidden, and is
        // consumed then.
        boolean showControls = event.getAction() == MotionEvent.ACTION_DOWN
                && (isPortrait ? root_control : root_control_land).getVisibility() == View.GONE;
        // Every touch event on the video, not only a press, refreshes lastTouchTime and posts
        // another hide check.
        if (showControls) {
            toggleControls();
        }
        lastTouchTime = System.currentTimeMillis();
        scheduleHideControls();
        return showControls;
    }

    /**
     * Returns false so the control box still gets normal touch handling. It only pushes back the
     * auto-hide.
     */
    private boolean onControlTouch(View v, MotionEvent event) {
        System.out.println("root_control touch");
        lastTouchTime = System.currentTimeMillis();
        return false;
    }

    private boolean onProgressBarTouch(View v, MotionEvent event) {
        System.out.println("progress_bar touch");
        lastTouchTime = System.currentTimeMillis();
        return false;
    }

    private boolean onLandProgressTouch(View v, MotionEvent event) {
        System.out.println("ll_progress_bar touch");
        lastTouchTime = System.currentTimeMillis();
        return false;
    }

    private int currentPosition;
    private int duration;

    /**
     * Every second, while the video plays, copies the player position into both bars; that fires
     * onProgressChanged and updates the time labels. It posts itself again even while paused, so
     * the loop runs until onDestroy.
     */
    Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mVideoView != null && mVideoView.isPlaying()) {
                currentPosition = (int) mVideoView.getCurrentPosition();
                System.out.println("mCurrentPosition" + currentPosition);
                progress_bar.setProgress(currentPosition);
                progress_bar_land.setProgress(currentPosition);
            }
            progressHandler.sendEmptyMessageDelayed(0, 1000);
        }
    };
    /**
     * Duration is in milliseconds. Both bar maximums match it, so progress values map straight to
     * player positions.
     */
    PLMediaPlayer.OnPreparedListener preparedListener = new PLMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(PLMediaPlayer plMediaPlayer) {
            duration = (int) plMediaPlayer.getDuration();
            progress_bar.setMax(duration);
            progress_bar_land.setMax(duration);
        }
    };

    PLMediaPlayer.OnBufferingUpdateListener bufferingListener = (plMediaPlayer, i) -> onBufferingUpdate(plMediaPlayer, i);

    /**
     * The first buffering update hides the loading view. percent runs from 0 to 100 and scales the
     * duration for the secondary bar: for example, 120000 ms at 25 gives 30000.
     */
    private void onBufferingUpdate(PLMediaPlayer mp, int percent) {
        if (ll_video_loading.getVisibility() == View.VISIBLE) {
            ll_video_loading.setVisibility(View.GONE);
        }
        // <=100 次级进度
        progress_bar.setSecondaryProgress((int) (duration * percent * 1f / 100)); //设置次级进度 模拟缓冲
        progress_bar_land.setSecondaryProgress((int) (duration * percent * 1f / 100));
    }

    PLMediaPlayer.OnCompletionListener completionListener = plMediaPlayer -> onPlaybackCompleted(plMediaPlayer);

    /**
     * At the end of a video the play buttons are deselected and both bars are filled to the
     * duration. The video is not restarted.
     */
    private void onPlaybackCompleted(PLMediaPlayer mp) { //播放完成的动作
        btn_play.setSelected(false);
        tv_play.setSelected(false);
        btn_play_land.setSelected(false);

        progress_bar.setProgress(duration);
        progress_bar_land.setProgress(duration);
    }

    PLMediaPlayer.OnSeekCompleteListener seekCompleteListener = plMediaPlayer -> onSeekComplete(plMediaPlayer);

    /**
     * Each finished seek starts playback, even when the video was paused before the drag.
     */
    private void onSeekComplete(PLMediaPlayer mp) {
        startPlayback();
    }

    /**
     * Closes the floating player before starting, then marks the buttons as playing. It also hides
     * the cover, tv_play and the live button, and sets btn_play's tag to 1.
     */
    private void startPlayback() {
        VideoPlayerManager.getInstance().closeFloatingPlayer();

        mVideoView.start();
        btn_play.setSelected(true);
        tv_play.setSelected(true);
        btn_play_land.setSelected(true);

        ivBg.setVisibility(View.INVISIBLE);

        tv_play.setVisibility(View.GONE);

        btn_living.setVisibility(View.GONE);
        tv_play.setText("");
        btn_play.setTag(1);
    }

    /**
     * Position of the episode tapped in the list; -1 after a detail load.
     */
    int currentEpisodeIndex;
    /**
     * Null until a response with episodes arrives. The play clicks return early while it is null,
     * and portrait controls do not open.
     */
    Courses.CourseEpisode currentEpisode;

    /**
     * A position past the end of the list is ignored. Otherwise the old episode loses its playing
     * flag and the new one gains it. The adapter is refreshed to move the highlight, and the new
     * episode is played.
     */
    private void selectEpisode(int position) {  //选择剧集
        if (courseDetail.course != null && courseDetail.course.course_episodes != null && //当前剧集
                courseDetail.course.course_episodes.size() > position) {
            ll_video_loading.setVisibility(View.VISIBLE); //loading
            currentEpisode.isPlaying = false; //当前剧集不播放
            currentEpisode = courseDetail.course.course_episodes.get(position); //剧集替换
            currentEpisode.isPlaying = true;
            episodeAdapter.notifyDataSetChanged();
            currentEpisodeIndex = position;
            playCurrentEpisode();
        }

    }

    /**
     * switchVideo pauses and resets the bars. 300 ms later a click on btn_play finds the video not
     * playing and starts it.
     */
    private void playCurrentEpisode() { //准备播放
        switchVideo(currentEpisode.episode_url);
        btn_play.postDelayed(this::clickPlayButton, 300);
    }

    private void clickPlayButton() {
        btn_play.performClick();
    }

    /**
     * In portrait the box opens only once an episode exists. In landscape it toggles with no such
     * check.
     */
    private void toggleControls() {   //播放控件
        if (isPortrait) {
            if (root_control.getVisibility() == View.VISIBLE) {
                root_control.setVisibility(View.GONE);
            } else {
                if (currentEpisode != null)
                    root_control.setVisibility(View.VISIBLE);
            }
        } else {
            root_control_land.setVisibility(root_control_land.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    private void scheduleHideControls() {
        // Hides the controls 3000 ms later unless a newer touch is found at that time.
        mVideoView.postDelayed(this::hideControls, 3000); //播放控件隐藏
    }

    /**
     * A touch within the last 3 seconds posts the check again. For example: touch at 0, control
     * touch at 2000; the check at 3000 sees 1000 ms and posts again; the check at 6000 sees 4000
     * ms and hides both boxes.
     */
    private void hideControls() {
        if (System.currentTimeMillis() - lastTouchTime < 3000) {
            scheduleHideControls();
        } else {
            root_control.setVisibility(View.GONE);
            root_control_land.setVisibility(View.GONE);
        }
    }

    /**
     * Set by playVideo. requestCourseDetail reads it to choose between a full setup and a path
     * switch.
     */
    boolean videoStarted = false;

    /**
     * Pauses before setting the new path, so the buttons show paused. Both bars are zeroed so no
     * progress from the old video remains.
     */
    private void switchVideo(String url) {
        pausePlayback();
        mVideoView.setVideoPath(url);
        progress_bar.setProgress(0);
        progress_bar_land.setProgress(0);
        progress_bar.setSecondaryProgress(0);
        progress_bar_land.setSecondaryProgress(0);
    }

    /**
     * Clears btn_play's tag, which startPlayback had set to 1.
     */
    private void pausePlayback() {
        mVideoView.pause();
        btn_play.setSelected(false);
        tv_play.setSelected(false);
        btn_play_land.setSelected(false);

        btn_play.setTag(null);
    }

    /**
     * Milliseconds are cut down to whole seconds and split into minutes and seconds. For example,
     * 125500 gives 125 s, which is "02:05". Minutes are not capped, so 3725000 gives "62:05".
     */
    String formatTime(int ms) {
        ms /= 1000;
        int m = ms / 60;
        int s = ms % 60;
        return String.format("%02d:%02d", m, s); //每条播放时间
    }

    /**
     * Fires for drags and for the progress loop's setProgress calls alike. The remaining-time
     * labels use duration minus progress.
     */
    SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            tv_time.setText(formatTime(progress));
            tv_time2.setText(formatTime(duration - progress));
            tv_time_land.setText(formatTime(progress));
            tv_time2_land.setText(formatTime(duration - progress));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Pauses during a drag and sets lastTouchTime to Long.MAX_VALUE. The time since then
            // is negative, below 3000, so hideControls keeps posting again instead of hiding the
            // controls.
            mVideoView.pause();
            lastTouchTime = Long.MAX_VALUE;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // seekTo leads to onSeekComplete, which starts playback. The auto-hide timer restarts
            // from this moment.
            mVideoView.seekTo(seekBar.getProgress());
            lastTouchTime = System.currentTimeMillis();
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) { // 横屏
            root_control.setVisibility(View.GONE);
            root_control_land.setVisibility(View.VISIBLE);
            rl_footer.setVisibility(View.GONE);
            if (layoutMode != 0) {
                // layoutMode is set only in onCreate, to 1, so this branch always runs.
                ll_not_video.setVisibility(View.GONE);
                nsv_info.setVisibility(View.GONE);
            }
            tabLayout.setVisibility(View.GONE);
            tabLayout2.setVisibility(View.GONE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            ViewGroup.LayoutParams layoutParams = root_video.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            root_video.setLayoutParams(layoutParams);
            isPortrait = false;
            mVideoView.setDisplayAspectRatio(aspectRatio);
        } else { // 竖屏
            isPortrait = true;
            DisplayMetrics metrics = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int width = metrics.widthPixels;
            root_video.getLayoutParams().height = (int) (width * 0.5625f);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            root_control.setVisibility(View.VISIBLE);
            root_control_land.setVisibility(View.GONE);
            mVideoView.setDisplayAspectRatio(aspectRatio);
            rl_footer.setVisibility(View.VISIBLE);
            ll_not_video.setVisibility(View.VISIBLE);
            nsv_info.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.VISIBLE);
            tabLayout2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        // Reloads only while the video is not playing, because a reload switches back to episode
        // 0. This also makes the first load, since onResume follows onCreate.
        super.onResume();
        if (!mVideoView.isPlaying()) {
            reloadCourse();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saved here so the reload on the next onResume can scroll back to it.
        savedScrollY = nsv_info.getScrollY();
    }

    @Override
    public void onBackPressed() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            if (rl_footer_comment.getVisibility() == View.VISIBLE) {
                rl_footer_comment.setVisibility(View.GONE);
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the player, then removes the progress loop's pending messages, which otherwise
        // keep reposting after the views are gone. Unregistering from the event bus pairs with
        // onCreate.
        mVideoView.stopPlayback();
        progressHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Returns early when doubleClick() is true. The button ids are handled in the switch.
     */
    public void onClick(View v) {
        if (doubleClick()) return;
        switch (v.getId()) {
            case R.id.iv_load_back:
                finish();
                break;
            case R.id.btn_small://小屏
            case R.id.btn_full://大屏
                // The same ids go to portrait from landscape and to landscape from portrait. The
                // auto-hide timer restarts either way.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    isFullscreenRequested = true;
                }
                lastTouchTime = System.currentTimeMillis();
                break;
            case R.id.btn_play:
            case R.id.btn_play_land: //开始
                // Does nothing until an episode exists.
                if (currentEpisode == null) return;
                if (mVideoView.isPlaying()) {
                    pausePlayback();
                } else {
                    startPlayback();
                }
                lastTouchTime = System.currentTimeMillis();
                break;
            case R.id.ibtn_back:
                onBackPressed();
                break;
            case R.id.tv_send_comment: //评论
                if (AppUiUtils.checkNotEmpty(et_comment, getString(R.string.comment)))
                    return;
                String content = et_comment.getText().toString().trim();
                AppUiUtils.toggleKeyboard(mContext);
                // The edit text's tag holds the comment being replied to; with no tag, "0" is sent
                // as the parent. The tag is cleared after a successful post, and tv_msg clears it
                // when the box opens.
                CommentEntity targetComment = (CommentEntity) et_comment.getTag();
                String parentId = targetComment != null ? targetComment.id + "" : "0";
                new ResponseObservable<>(ApiClient.createApi(CommonApi.class).addComment(courseId + "", "0",
                        1001, 1, parentId, content, "0"))
                        .subscribe(comment -> {
                            showToast(getString(R.string.success_release));
                            loadComments();
                            et_comment.setTag(null);
                        });
                // The input is cleared and the box hidden right after the request starts, not
                // after it succeeds.
                et_comment.setText("");
                rl_footer_comment.setVisibility(View.GONE);

                break;
            case R.id.ll_teacher:
                if (courseDetail != null)
                    AppUiUtils.openArtistOrOrg(mContext, courseDetail.course.sponsor_info.id_no);
                break;
            case R.id.tv_msg:
                // Stops when checkLogin() is true. Otherwise it opens the box for a top-level
                // comment, with the reply tag cleared and the default hint set.
                if (checkLogin()) return;
                rl_footer_comment.setVisibility(View.VISIBLE);
                et_comment.requestFocus();
                et_comment.setTag(null);
                et_comment.setHint(getString(R.string.hint_input_text));
                AppUiUtils.toggleKeyboard(mContext);
                break;
            case R.id.tv_share:
                // Reads courseDetail.share_info, so it needs a detail response first.
                ShareUtils.share(mContext, getWindow().getDecorView(), courseDetail.share_info);
                break;
            case R.id.tv_comment_more:
                startActivity(CommentListActivity.createIntent(mContext, courseId + "", 1001, 1));
                break;
            case R.id.tv_collect:
                // Sends 1001 and the course id parsed as an int. The response sets the icon and
                // posts CODE_COLLECTION_CHANGED for other subscribers.
                new ResponseObservable<>(ApiClient.createApi(CommonAPIService.class)
                        .click(1001, Integer.parseInt(courseId)))
                        .subscribe((LickBean lick) -> {
                            tv_collect.setCompoundDrawablesWithIntrinsicBounds(
                                    0, lick.isLike() ? R.mipmap.btn_video_detail_collected : R.mipmap.btn_video_detail_collect, 0, 0);
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_COLLECTION_CHANGED, true));
                        });
                break;
            case R.id.btn_footer: // 点购买
                if (checkLogin()) return;
                // Status 1 buys; whole_part 1 previews the order. Otherwise the schedule picker
                // opens, if there are schedule items. Status 2 opens the live room and status 3
                // opens login. Any other value does nothing.
                switch (courseDetail.course.opt_btn_status) {
                    case 1:
                        if (courseDetail.course.whole_part == 1) {
                            PriviewOrderParam param = new PriviewOrderParam();
                            param.pay_order = courseDetail.pay_order;
                            new ResponseObservable<>(ApiClient.createApi(CommonAPIService.class).previewOrder(courseDetail.pay_order))
                                    .subscribe((PreviewOrderBean preview) -> {
                                        // An order already paid shows the server message and posts
                                        // CODE_PAY_FINISHED, which this activity handles by
                                        // reloading the detail.
                                        if (preview.order.had_pay == 1) {
                                            // The paid message is shown here. The
                                            // CODE_PAY_FINISHED post then reaches onEvent, which
                                            // reloads the detail and rebuilds the tabs.
                                            Toast.makeText(mContext, preview.order.had_pay_msg, Toast.LENGTH_SHORT).show();
                                            EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_PAY_FINISHED, true));
                                        } else {
                                            // An unpaid order goes to ConfirmOrderActivity with
                                            // the same pay_order.
                                            startActivity(ConfirmOrderActivity.newIntentWithPayOrder(mContext, courseDetail.pay_order));
                                        }
                                    });
                        } else {
                            if (!courseDetail.course.schedule_items.isEmpty()) {
                                new PopSchedulePick2(mContext, courseDetail).showFullScreen();
                            }
                        }
                        break;
                    case 2: // 进入直播间
                        startActivity(LivingActivity.newIntent(this, courseDetail.course.course_img, courseDetail.course.course_id + "", 1001,
                                courseDetail.course.course_title));
                        break;
                    case 3: // 重新登陆
                        startActivity(new Intent(mContext, LoginActivity.class));
                        break;
                }
                break;
            case R.id.tv_play:
                if (checkLogin()) return;
                if (currentEpisode == null) return;
                if (mVideoView.isPlaying()) {
                    pausePlayback();
                } else {
                    startPlayback();
                }
                lastTouchTime = System.currentTimeMillis();
                break;
            case R.id.ll_vip:
                startActivity(new Intent(mContext, VipActivity.class));
                break;
            case R.id.tv_info_more: //详细信息
                startActivity(WebActivity.newIntent(mContext, courseDetail.course.content_url, getString(R.string.class_15)));
                break;
            case R.id.tv_chat: // 管理员电话
                // Asks for CALL_PHONE. Both onGranted and onDenied open the dialer with the
                // service number filled in; onPermanentlyDenied does nothing.
                PermissionUtils.requestPermission(mContext, getResources().getString(R.string.request_phone), new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + courseDetail.course.servicer_mobile)));
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + courseDetail.course.servicer_mobile)));
                    }

                    @Override
                    public void onPermanentlyDenied(List<String> deniedPermission) {

                    }
                }, Manifest.permission.CALL_PHONE);
                break;
        }
    }

    /**
     * With the default thread mode EventBus calls this on the thread that posted. The cases here
     * touch views and the player, so the posts they handle must come from the main thread.
     */
    @Subscribe
    public void onEvent(MessageEvent event) { //事件分发 控制课程详情
        // CODE_COMMENT_POSTED reloads comments. CODE_PAUSE_PLAYBACK pauses and remembers that the
        // pause came from an event. CODE_RESUME_PLAYBACK resumes only such a pause.
        // CODE_PAY_FINISHED reloads and rebuilds the tabs. CODE_LOGGED_IN reloads and keeps them.
        switch (event.what) {
            // Reloads whatever page page currently holds.
            case MessageEvent.CODE_COMMENT_POSTED:
                loadComments();
                break;
            case MessageEvent.CODE_PAUSE_PLAYBACK:
                // Does nothing when the video is already paused, so a pause the user made is not
                // marked as coming from an event.
                if (mVideoView != null && mVideoView.isPlaying()) {
                    mVideoView.pause();
                    pausedByEvent = true;
                }
                break;
            case MessageEvent.CODE_RESUME_PLAYBACK:
                // A pause made by the user is never resumed here, because only CODE_PAUSE_PLAYBACK
                // sets pausedByEvent.
                if (pausedByEvent) {
                    // Clears the flag before starting, so a second resume message does nothing.
                    pausedByEvent = false;
                    mVideoView.start();
                }
                break;
            case MessageEvent.CODE_PAY_FINISHED: // 刷新课程内容
                requestCourseDetail(false);
                break;
            case MessageEvent.CODE_LOGGED_IN: {//刷新课程
                requestCourseDetail(true);
            }
            break;
        }

    }

    /**
     * Set only by CODE_PAUSE_PLAYBACK, and cleared when CODE_RESUME_PLAYBACK acts on it.
     */
    boolean pausedByEvent = false;

    /**
     * Binds group courses to the timetable list. Each row shows a title and an image with 3 dp
     * rounded corners.
     */
    class GroupCourseAdapter extends BaseQuickAdapter<Courses.GroupCourse, BaseViewHolder> {

        public GroupCourseAdapter(List<Courses.GroupCourse> groupCourses) {
            super(R.layout.item_group_course, groupCourses);
        }

        @Override
        protected void convert(BaseViewHolder helper, Courses.GroupCourse item) {
            helper.setText(R.id.tv_title, item.course_title);
            ImageLoader.load(mContext, item.course_img).transform(new RoundedCornersTransform(AppUiUtils.dpToPx(mContext, 3f)))
                    .into((ImageView) helper.getView(R.id.iv_img));
        }
    }

    /**
     * Binds classmates to the horizontal list. Each row shows a name and a round avatar.
     */
    class ClassmateAdapter extends BaseQuickAdapter<User, BaseViewHolder> {

        public ClassmateAdapter(List<User> classmate) {
            super(R.layout.item_course_classmate, classmate);
        }

        @Override
        protected void convert(BaseViewHolder helper, User item) {
            helper.setText(R.id.tv_user_name, item.user_name);
            ImageLoader.load(mContext, item.avatar).transform(new CircleTransform())
                    .into((ImageView) helper.getView(R.id.iv_avatar));
        }
    }

    /**
     * Shared by both tab rows. The offset starts with the heights of the visible video box, header
     * and episode row, then adds the height of each visible section above the target. For example,
     * with video 607, header 800, episode row gone, teacher 300 and timetable 500, tag 3 scrolls
     * to 2207.
     */
    TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // A hidden section adds 0, so a tab scrolls past missing sections correctly only as
            // long as their visibility is up to date.
            int scrollDistance = 0;
            if (root_video.getVisibility() == View.VISIBLE)
                scrollDistance += root_video.getHeight();
            if (ll_header.getVisibility() == View.VISIBLE)
                scrollDistance += ll_header.getHeight();
            if (rl_episode.getVisibility() == View.VISIBLE)
                scrollDistance += rl_episode.getHeight();
            int teacherHeight = 0;
            if (ll_teacher.getVisibility() == View.VISIBLE)
                teacherHeight = ll_teacher.getHeight();
            int scheduleHeight = 0;
            if (ll_timetable.getVisibility() == View.VISIBLE)
                scheduleHeight = ll_timetable.getHeight();
            int courseInfoHeight = 0;
            if (ll_info.getVisibility() == View.VISIBLE)
                courseInfoHeight = ll_info.getHeight();
            int correlatedCorHeight = 0;
            if (ll_correlated_class.getVisibility() == View.VISIBLE)
                correlatedCorHeight = ll_correlated_class.getHeight();
            int classmateClassHeight = 0;
            if (ll_classmate.getVisibility() == View.VISIBLE)
                classmateClassHeight = ll_classmate.getHeight();
            // The tag must be an Integer from 1 to 6, as set in requestCourseDetail. Any other
            // value scrolls nothing, and a tab with no tag fails when it is unboxed.
            switch ((Integer) tab.getTag()) {
                case 1:
                    nsv_info.scrollTo(0, scrollDistance);
                    break;
                case 2:
                    nsv_info.scrollTo(0, scrollDistance + teacherHeight);
                    break;
                case 3:
                    nsv_info.scrollTo(0, scrollDistance + teacherHeight + scheduleHeight);
                    break;
                case 4:
                    nsv_info.scrollTo(0, scrollDistance + teacherHeight + scheduleHeight + courseInfoHeight);
                    break;
                case 5:
                    nsv_info.scrollTo(0, scrollDistance + teacherHeight + scheduleHeight + courseInfoHeight + correlatedCorHeight);
                    break;
                case 6:
                    nsv_info.scrollTo(0, scrollDistance + teacherHeight + scheduleHeight + courseInfoHeight + correlatedCorHeight + classmateClassHeight);
                    break;
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        // Reselecting the current tab does not scroll, so tapping it again after scrolling away
        // stays where it is.
        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * The entity stored as the edit text's tag becomes the parent id when the comment is sent. The
     * hint prefixes the reply text to the author's name.
     */
    private void showReplyBox(CommentEntity entity) {
        rl_footer_comment.setVisibility(View.VISIBLE);
        et_comment.requestFocus();
        et_comment.setTag(entity);
        et_comment.setHint(getString(R.string.reply) + entity.username + "：");
        AppUiUtils.toggleKeyboard(this);
    }
}

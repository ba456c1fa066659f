/*
 * Shows one class's detail page, with a video player at the top and info sections below, for the
 * class id passed in the intent. onCreate sets up the views and calls requestVideoDetail, whose
 * result goes to showVideoDetail; that method fills every section and loads the trial clip or the
 * first episode into a paused player. The fields currentEpisode, isPlayerStarted, duration and
 * lastTouchTime carry playback state: touches stamp lastTouchTime, a 3-second check hides idle
 * controls, and a 1-second Handler loop copies the play position into both seek bars. Footer
 * buttons lead to login, live, purchase or teacher actions, and EventBus events reload the detail
 * without adding the tabs again.
 */
package com.solvovio.client.module.classroom;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solvovio.client.App;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.base.playback.MusicNotificationManager;
import com.solvovio.client.bean.Bean;
import com.solvovio.client.bean.ClassOrderPreviewBean;
import com.solvovio.client.bean.OrderItemsBean;
import com.solvovio.client.bean.VideoBean;
import com.solvovio.client.divider.LinearDividerDecoration;
import com.solvovio.client.event.MessageEvent;
import com.solvovio.client.module.classroom.teacher.ConfirmOrderActivity;
import com.solvovio.client.module.common.WebActivity;
import com.solvovio.client.module.common.adapter.CommentAdapter;
import com.solvovio.client.module.common.adapter.EpisodeAdapter;
import com.solvovio.client.module.common.adapter.TipsAdapter;
import com.solvovio.client.module.common.adapter.VideoImgTextAdapter;
import com.solvovio.client.module.living.LivingActivity;
import com.solvovio.client.module.living.PushLivingActivity;
import com.solvovio.client.module.login.LoginActivity;
import com.solvovio.client.module.teacher.lesson.BigClassEditActivity;
import com.solvovio.client.module.teacher.lesson.SignUpListActivity;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.api.ClassAPIService;
import com.solvovio.client.network.api.LivingAPIService;
import com.solvovio.client.network.api.TeacherAPIService;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.PermissionUtils;
import com.solvovio.client.utils.ShareUtils;
import com.solvovio.client.utils.VideoPlayerManager;
import com.solvovio.client.utils.ViewUtils;
import com.solvovio.client.utils.transform.CircleTransform;
import com.solvovio.client.view.pop.PopBigClassOrderItem;
import com.solvovio.client.view.pop.PopBigClassTypeApply;
import com.fewa.xhea.R;
import com.google.gson.Gson;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.squareup.picasso.Picasso;

import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PlayClassActivityNew extends BaseActivity {
    /**
     * Read from the "class_id" extra; used as the key for the detail request and passed on to the
     * comment list screen.
     */
    String classId;
    /**
     * From the "fromTeacher" extra, false by default. When true, the detail request sends 1
     * instead of 0, the buyer footer stays hidden, and showTeacherFooter builds the teacher bar.
     */
    boolean fromTeacher;
    @BindView(R.id.rl_footer)
    RelativeLayout rl_footer;// 底部购买条
    @BindView(R.id.ll_footer_btn)
    LinearLayout ll_footer_btn;// 教师底部按钮条
    /**
     * Shown and hidden by the ll_footer_open click in onClick.
     */
    @BindView(R.id.rl_footer_btn)// 底部按钮条(弹出)
    RelativeLayout rl_footer_btn;
    /**
     * Its icon is swapped in onClick to match the current visibility of rl_footer_btn.
     */
    @BindView(R.id.iv_footer_open)
    ImageView iv_footer_open;
    @BindView(R.id.ll_footer_teacher)
    LinearLayout ll_footer_teacher;// 教师底部条
    @BindView(R.id.tv_class_status)
    TextView tv_class_status;
    @BindView(R.id.btn_footer_teacher)
    Button btn_footer_teacher;

    /**
     * A click runs onBackPressed, which leaves landscape first and only finishes the activity from
     * portrait.
     */
    @BindView(R.id.ibtn_class_back)
    ImageButton ibtn_class_back;
    /**
     * Hidden in landscape and shown again in portrait by onConfigurationChanged.
     */
    @BindView(R.id.ll_not_video)
    LinearLayout ll_not_video;
    @BindView(R.id.nsv_info)
    NestedScrollView nsv_info;
    @BindView(R.id.toolbar)
    Toolbar toolbar1;
    /**
     * Hidden in onCreate; ibtn_class_back serves as the back button on this screen.
     */
    @BindView(R.id.ibtn_back)
    ImageButton ibtn_back;
    /**
     * Visible only while the app bar is fully collapsed; the offset listener in initViews switches
     * it.
     */
    @BindView(R.id.tv_toolbar_title)
    TextView tv_toolbar_title;

    /**
     * Landscape control bar. toggleControls, the video touch listener and hideControlsIfIdle use
     * it instead of root_control whenever isPortrait is false.
     */
    @BindView(R.id.root_control_land)
    FrameLayout root_control_land;
    @BindView(R.id.app_bar)
    AppBarLayout app_bar;// 课程顶部布局整体
    @BindView(R.id.layout_navigation)
    TabLayout tabLayout;// 课程顶部选择
    @BindView(R.id.root_video)
    FrameLayout root_video;// 视频整体
    @BindView(R.id.videoView)
    PLVideoTextureView mVideoView;// 视频
    @BindView(R.id.root_control)
    FrameLayout root_control;// 视频的进度条整体
    //    竖屏
    @BindView(R.id.ivBg)
    ImageView ivBg;// 顶部图
    @BindView(R.id.btn_living)
    Button btn_living;// 顶部商品的标签
    /**
     * Overlay label over the video. showVideoDetail sets its text, startPlayer hides it and
     * pausePlayer shows it again. A click on a live class opens the live screen; otherwise the
     * click falls through to play/pause in onClick.
     */
    @BindView(R.id.tv_play)
    TextView tv_play;
    @BindView(R.id.ll_progress_bar)
    LinearLayout ll_progress_bar;// 播放进度条整体
    /**
     * Its max is set to the clip duration in onPrepared, and its progress is a position in the
     * same unit. It shares seekBarListener with progress_bar_land, so both bars follow the same
     * rules.
     */
    @BindView(R.id.progress_bar)
    AppCompatSeekBar progress_bar;
    @BindView(R.id.btn_play)
    ImageView btn_play;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_time2)
    TextView tv_time2;
    @BindView(R.id.btn_full)
    ImageView btn_full;
    //    横屏
    @BindView(R.id.progress_bar_land)
    AppCompatSeekBar progress_bar_land;
    @BindView(R.id.btn_play_land)
    ImageView btn_play_land;
    @BindView(R.id.tv_time_land)
    TextView tv_time_land;
    @BindView(R.id.tv_time2_land)
    TextView tv_time2_land;

    @BindView(R.id.tv_title)
    TextView tv_title;// 商品标题
    @BindView(R.id.tv_price)
    TextView tv_price;// 商品价格
    @BindView(R.id.tv_goods_unit)
    TextView tv_goods_unit;// 商品价格单位
    @BindView(R.id.tv_original_price)
    TextView tv_original_price;// 商品原价
    @BindView(R.id.tv_sale)
    TextView tv_sale;// 商品销量
    @BindView(R.id.tv_address)
    TextView tv_address;// 上课地点
    @BindView(R.id.ll_star)
    LinearLayout ll_star;// 课程评价 星级
    @BindView(R.id.ll_tags)
    LinearLayout ll_tags;// 课程标签组
    @BindView(R.id.ll_discount_tags)
    LinearLayout ll_discount_tags;// 优惠标签
    @BindView(R.id.rl_episode)
    RelativeLayout rl_episode;
    @BindView(R.id.rcy_episode)
    RecyclerView rcy_episode;// 课节
    @BindView(R.id.ll_teacher)
    LinearLayout ll_teacher;
    @BindView(R.id.rl_teacher)
    RelativeLayout rl_teacher;
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.tv_index_teacher)
    TextView tv_index_teacher;// 主办方模块标题
    @BindView(R.id.tv_teacher_info)
    TextView tv_teacher_info;// 个人介绍
    @BindView(R.id.tv_teacher_name)
    TextView tv_teacher_name;// 主办方名称
    @BindView(R.id.ll_teacher_star)
    LinearLayout ll_teacher_star;// 主办方星级
    @BindView(R.id.ll_timetable)
    LinearLayout ll_timetable;
    @BindView(R.id.rcy_timetable)
    RecyclerView rcy_timetable;// 课时安排
    @BindView(R.id.tv_timetable_count)
    TextView tv_timetable_count;
    @BindView(R.id.ll_info)
    LinearLayout ll_info;
    @BindView(R.id.rcy_info)
    RecyclerView rcy_info;// 课程详情
    @BindView(R.id.tv_info_more)
    TextView tv_info_more;
    @BindView(R.id.tv_comment_count)
    TextView tv_comment_count;
    @BindView(R.id.ll_comment)
    LinearLayout ll_comment;
    @BindView(R.id.rcy_comment)
    RecyclerView rcy_comment;// 课程评价
    @BindView(R.id.tv_comment_more)
    TextView tv_comment_more;
    @BindView(R.id.rcy_tips)
    RecyclerView rcy_tips;
    @BindView(R.id.btn_footer)
    Button btn_footer;
    @BindView(R.id.tv_collect)
    TextView tv_collect;

    //region 变量定义区
    VideoBean videoDetail;// 课程详情对象
    /**
     * Either a detached Episode built from try_video_url, or an item of video_info.video_episodes.
     * It stays null when the detail has neither; in that case play/pause does nothing and
     * toggleControls never shows the portrait bar.
     */
    VideoBean.Episode currentEpisode;// 当前的播放的课节
    /**
     * -1 while the trial clip is loaded; otherwise the index into video_episodes set by
     * showVideoDetail or playEpisode.
     */
    int currentEpisodeIndex;// 当前的播放的课节的序号

    EpisodeAdapter episodeAdapter;// 课节列表
    LessonAdapter timetableAdapter;// 课时安排
    CommentAdapter commentAdapter;
    VideoImgTextAdapter infoAdapter;
    TipsAdapter tipsAdapter;

    /**
     * Passed unchanged to setDisplayAspectRatio in startPlayback and on every orientation change.
     */
    private int aspectRatio = 1;
    /**
     * Changed only in onConfigurationChanged. It selects which control bar the touch listener,
     * toggleControls and the seek logic work on.
     */
    boolean isPortrait = true;

    boolean isLandscapeRequested = false;

    /**
     * Set once by startPlayback. Later detail loads then call switchVideoPath instead of
     * configuring the view again, and no second progress loop is started.
     */
    boolean isPlayerStarted = false;

    // 选择的模块id，传送给订单页面
    String selectedModelId = "";
    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen starts locked to portrait. The full-screen button and onBackPressed change
        // the requested orientation later, and onConfigurationChanged swaps the layouts.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_play_class);
        ibtn_back.setVisibility(View.GONE);
        // Must stay paired with the unregister in onDestroy; onEvent reloads the detail on
        // payment, edit and login events.
        EventBus.getDefault().register(this);
        classId = getIntent().getStringExtra("class_id");
        fromTeacher = getIntent().getBooleanExtra("fromTeacher", false);
        rl_footer.setVisibility(fromTeacher ? View.GONE : View.VISIBLE);

        initViews();// 初始化对象。


        // loadData passes autoShowPlay false, which is the only path that adds the section tabs
        // and their listener.
        loadData();// 视频地址详细信息访问。

        MusicNotificationManager.getInstance().setPlayerActivity(PlayClassActivityNew.class);
    }

    /**
     * Buyer entry point: fromTeacher is left unset, so onCreate reads false and shows the purchase
     * footer.
     */
    public static Intent newIntent(Context context, String classId) {
        return new Intent(context, PlayClassActivityNew.class).putExtra("class_id", classId);
    }

    /**
     * Teacher entry point: with fromTeacher true, the detail request sends 1 and the teacher
     * footer replaces the purchase bar.
     */
    public static Intent newTeacherIntent(Context context, String classId) {
        return new Intent(context, PlayClassActivityNew.class).putExtra("class_id", classId)
                .putExtra("fromTeacher", true);
    }

    // 初始化对象
    private void initViews() {
        // 为顶部的视频界面设置高度。
        root_video.getLayoutParams().height = ViewUtils.get16By9Height(mContext);

        // 状态栏透明设置。
        setTransparentStatusBar();

        // A press while the current orientation's control bar is GONE shows the bar and consumes
        // the press. Every touch also refreshes lastTouchTime and queues another idle check, so
        // each touch adds its own pending 3-second callback.
        mVideoView.setOnTouchListener((v, event) -> {
            // 视频组件的状态判断。ctr界面两个界面切换
            boolean showControls = event.getAction() == MotionEvent.ACTION_DOWN
                    && (isPortrait ? root_control : root_control_land).getVisibility() == View.GONE;
            if (showControls) {
                toggleControls();
            }

            // 获取当前的系统时间。
            lastTouchTime = System.currentTimeMillis();
            // 延迟隐藏视频的控制条。
            scheduleHideControls();
            // Returning false leaves the touch to the view, so the R.id.videoView case in onClick
            // still runs after this listener. A press that shows the controls is consumed instead.
            return showControls;
        });

        // This listener and the two below only refresh lastTouchTime and return false. Clicks and
        // seeking therefore still reach the views, while the idle check counts them as activity
        // and keeps the controls up.
        root_control.setOnTouchListener((v, event) -> {
            // 记录当前的系统时间。
            lastTouchTime = System.currentTimeMillis();
            return false;
        });
        progress_bar.setOnTouchListener((v, event) -> {
            System.out.println("progress_bar touch");
            lastTouchTime = System.currentTimeMillis();
            return false;
        });
        ll_progress_bar.setOnTouchListener((v, event) -> {
            System.out.println("ll_progress_bar touch");
            lastTouchTime = System.currentTimeMillis();
            return false;
        });
        // The listener fires on every scroll offset, so appBarState limits the work to real state
        // changes. Offset 0 means fully expanded; an absolute offset of at least
        // getTotalScrollRange means fully collapsed; anything between counts as the intermediate
        // state.
        app_bar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            if (verticalOffset == 0) {
                // appBarState starts null, so the first callback at offset 0 also counts as a
                // change and toggles the controls once.
                if (appBarState != AppBarState.EXPANDED) {
                    appBarState = AppBarState.EXPANDED;
                    tv_toolbar_title.setVisibility(View.INVISIBLE);
                    lastTouchTime = System.currentTimeMillis();
                    // toggleControls flips the bar rather than setting it, so whether the bar ends
                    // up shown or hidden depends on its visibility at that moment.
                    toggleControls();
                }
            } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                // 完全折叠
                if (appBarState != AppBarState.COLLAPSED) {
                    ibtn_class_back.setVisibility(View.VISIBLE);
                    tv_toolbar_title.setVisibility(View.VISIBLE);
                    root_video.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    appBarState = AppBarState.COLLAPSED;
                    // Long.MAX_VALUE makes currentTimeMillis minus lastTouchTime negative. Any
                    // pending hideControlsIfIdle therefore keeps rescheduling instead of hiding
                    // while the bar is collapsed.
                    lastTouchTime = Long.MAX_VALUE;
                }
            } else {
                // 部分折叠
                if (appBarState != AppBarState.INTERNEDIATE) {
                    // Leaving the collapsed state hides the toolbar title again and flips the
                    // controls back.
                    if (appBarState == AppBarState.COLLAPSED) {
                        tv_toolbar_title.setVisibility(View.INVISIBLE);
                        toggleControls();
                    }
                    appBarState = AppBarState.INTERNEDIATE;
                }
            }
        });// 添加Offset监听事件
        // Both bars share one listener, so the free-time limit and the time labels behave the same
        // in both orientations.
        progress_bar.setOnSeekBarChangeListener(seekBarListener);
        progress_bar_land.setOnSeekBarChangeListener(seekBarListener);

        // 设置"横向"列表对象
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        // The episode list scrolls sideways, with 13 dp spacing from the decoration below.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcy_episode.setLayoutManager(layoutManager);
        rcy_episode.addItemDecoration(new LinearDividerDecoration(mContext, AppUiUtils.dpToPx(mContext, 13), AppUiUtils.dpToPx(mContext, 13), true, R.color.white));
        // Nested scrolling is turned off on this list and the ones below, so they scroll together
        // with nsv_info. The tab handler's scroll offsets are computed from the heights of those
        // sections.
        rcy_episode.setNestedScrollingEnabled(false);

        // 设置"竖向"列表对象
        rcy_timetable.setLayoutManager(new LinearLayoutManager(mContext));
        rcy_timetable.addItemDecoration(new LinearDividerDecoration(mContext, getResources().getDimensionPixelSize(R.dimen.content_padding), 0));
        rcy_timetable.setNestedScrollingEnabled(false);

        // 设置"竖向"列表对象
        rcy_comment.setLayoutManager(new LinearLayoutManager(mContext));
        rcy_comment.addItemDecoration(new LinearDividerDecoration(mContext, getResources().getDimensionPixelSize(R.dimen.content_padding), 0));
        rcy_comment.setNestedScrollingEnabled(false);

        rcy_info.setLayoutManager(new LinearLayoutManager(mContext));
        rcy_info.setNestedScrollingEnabled(false);

        rcy_tips.setLayoutManager(new LinearLayoutManager(mContext));
        rcy_tips.setNestedScrollingEnabled(false);
    }

    /**
     * On Lollipop and later, the translucent flag is cleared, content is laid out under the status
     * bar and the bar is painted transparent. KitKat gets only the translucent flag, and older
     * versions are left unchanged.
     */
    public void setTransparentStatusBar() {
        // 原地更改状态栏背景颜色为透明。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * First load: false means the tabs get created.
     */
    private void loadData() {
        requestVideoDetail(false);
    }

    /**
     * Sets the AVOptions and listeners only once, since later loads go through switchVideoPath.
     * The pause() after setVideoPath keeps the clip from playing until the user presses play.
     */
    private void startPlayback(String videoPath) {
        // Set first, so any later showVideoDetail takes the switchVideoPath branch.
        isPlayerStarted = true;
        AVOptions options = new AVOptions();
        options.setInteger("timeout", 10 * 1000);
        options.setInteger("get-av-frame-timeout", 10 * 1000);
        options.setInteger("live-streaming", 0);
        options.setInteger("mediacodec", 1);
        options.setInteger("start-on-prepared", 0);

        mVideoView.setAVOptions(options);

        // Set some listeners
        mVideoView.setDisplayAspectRatio(aspectRatio);
        // onPrepared sets duration and both bar maximums; buffering fills the secondary progress;
        // completion resets the play buttons; a finished seek resumes playback.
        mVideoView.setOnCompletionListener(onCompletionListener);
        mVideoView.setOnBufferingUpdateListener(onBufferingUpdateListener);
        mVideoView.setOnSeekCompleteListener(onSeekCompleteListener);
        mVideoView.setOnPreparedListener(onPreparedListener);
        mVideoView.setVideoPath(videoPath);
        mVideoView.setVisibility(View.VISIBLE);

        mVideoView.pause();

        // Starts the 1-second progress loop. handleMessage reposts itself each time, and only
        // onDestroy removes it.
        progressHandler.sendEmptyMessage(0);
    }

    /**
     * 请求视频详细地址
     *
     * @param autoShowPlay 为 true 时为刷新，不再重复添加标签页
     */
    private void requestVideoDetail(boolean autoShowPlay) {
        // Sends classId and 1 for the teacher view or 0 otherwise; the parsed VideoBean goes to
        // showVideoDetail with the same flag.
        new ResponseObservable<>(ApiClient.
                createApi(ClassAPIService.class).
                getVideoDetail(classId,
                        fromTeacher ? 1 : 0))
                .subscribe((VideoBean videoBean) -> showVideoDetail(autoShowPlay, videoBean));
    }

    /**
     * 用来显示课程的具体数据的。
     *
     * @param autoShowPlay 为 true 时为刷新，不再重复添加标签页
     * @param videoBean    课程详情对象
     */
    private void showVideoDetail(boolean autoShowPlay, VideoBean videoBean) throws Exception {
        // Assigned before anything else. onClick ignores every button except back while this is
        // still null.
        videoDetail = videoBean;// 课程详情对象赋值
        // The trial URL wins over the episode list. Its detached Episode gets free_time -1, which
        // the seek listener's free_time > 0 test never matches, so the trial clip has no free-time
        // limit.
        if (!TextUtils.isEmpty(videoBean.try_video_url)) {
            currentEpisode = new VideoBean().new Episode();
            currentEpisode.url = videoBean.try_video_url;
            currentEpisode.free_time = -1;
            currentEpisodeIndex = -1;
            if (!isPlayerStarted) {
                startPlayback(currentEpisode.url);
            } else {
                switchVideoPath(currentEpisode.url);
            }
        } else if (videoBean.video_info.video_episodes != null && videoBean.video_info.video_episodes.size() > 0) {
            currentEpisode = videoBean.video_info.video_episodes.get(0);
            currentEpisode.isPlaying = true;
            currentEpisodeIndex = 0;
            if (!isPlayerStarted) {
                startPlayback(currentEpisode.url);
            } else {
                switchVideoPath(currentEpisode.url);
            }
        }

        ibtn_class_back.setVisibility(View.VISIBLE);// 返回按钮
        // tv_play shows when there is something to play or the class is live. Live status decides
        // the text before the trial check does.
        tv_play.setVisibility(currentEpisode != null || videoDetail.is_living == 1 ? View.VISIBLE : View.GONE);
        if (videoDetail.is_living == 1) {
            tv_play.setText(getString(R.string.class_13));
        } else {
            if (!TextUtils.isEmpty(videoDetail.try_video_url)) {
                tv_play.setText(getString(R.string.class_14));// 点击观看试看课程
            } else {
                tv_play.setText("");
            }
        }
        btn_living.setVisibility(TextUtils.isEmpty(videoBean.sub_class_type_text) ? View.GONE : View.VISIBLE);
        btn_living.setText(videoBean.sub_class_type_text);

        // The cover image loads only while ivBg is empty, so a reload keeps the image already
        // shown.
        if (ivBg.getDrawable() == null) {
            ImageLoader.load(mContext, videoBean.img).into(ivBg);
        }

        // The tab listener and the tabs are added only on the first load. Reloads from onEvent and
        // onOrderPreviewed pass true, so tabs and listeners do not pile up.
        if (!autoShowPlay) {
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Offsets are summed from the section heights at tap time, in the order
                    // teacher, info, timetable, comment. With heights of 300, 800 and 500, tab 1
                    // scrolls to 300, and tab 3 scrolls to 1600.
                    int headHeight = ll_teacher.getHeight();
                    int infoHeight = ll_info.getHeight();
                    int timetableHeight = ll_timetable.getHeight();
                    int commentHeight = ll_comment.getHeight();
                    switch (tab.getPosition()) {
                        case 3:// 评价
                            nsv_info.scrollTo(0, headHeight + infoHeight + timetableHeight);
                            break;
                        // For class_type 19 no timetable tab is added below, so position 2 is the
                        // evaluation tab and scrolls past the timetable. Position 3 exists only
                        // for other types.
                        case 2:// 课时安排
                            if (videoBean.class_type != 19) {
                                nsv_info.scrollTo(0, headHeight + infoHeight);
                            } else {
                                nsv_info.scrollTo(0, headHeight + infoHeight + timetableHeight);
                            }
                            break;
                        case 1:// 课程详情
                            nsv_info.scrollTo(0, headHeight);
                            break;
                        case 0:// 主办方
                            nsv_info.scrollTo(0, 0);
                            break;
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });

            // The first tab is labeled with the sponsor's module name, the same text as the
            // teacher section heading.
            String headText = videoBean.sponsor_info.module_name;
            tabLayout.addTab(tabLayout.newTab().setText(headText));
            tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.class_15)));
            if (videoBean.class_type != 19) {
                tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.class_16)));
            }
            tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.evaluate)));
        }

        ivBg.setVisibility(TextUtils.isEmpty(videoBean.img) ? View.GONE : View.VISIBLE);
        tv_toolbar_title.setText(videoBean.title);
        tv_title.setText(videoBean.title);
        tv_price.setText(videoBean.price_text);
        tv_goods_unit.setText(videoBean.goods_unit);
        tv_original_price.setText(videoBean.original_price);
        // setFlags replaces the paint's flags with STRIKE_THRU_TEXT_FLAG, so the original price is
        // drawn struck through.
        tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv_sale.setText(videoBean.sale_text);
        tv_address.setVisibility(TextUtils.isEmpty(videoBean.address) ? View.GONE : View.VISIBLE);
        tv_address.setText(videoBean.address);

        ViewUtils.setRating(mContext, ll_star, videoBean.star, true);
        ViewUtils.addIconTagViews(mContext, ll_tags, videoBean.tags, R.mipmap.btn_check7);
        ViewUtils.addOutlinedTagViews(mContext, ll_discount_tags, videoBean.discount_tags);
        // Besides the tag views, the whole row is hidden when hasDiscountTags is false.
        ll_discount_tags.setVisibility(videoBean.hasDiscountTags() ? View.VISIBLE : View.GONE);

        rl_episode.setVisibility(videoBean.video_info.isShow() ? View.VISIBLE : View.GONE);
        if (videoBean.video_info.isShow()) {
            // A new adapter is built on each load over the same Episode objects whose isPlaying
            // flags playEpisode changes.
            episodeAdapter = new EpisodeAdapter(videoBean.video_info.video_episodes);
            episodeAdapter.bindToRecyclerView(rcy_episode);
            episodeAdapter.notifyDataSetChanged();

            // Taps go through onEpisodeClick to playEpisode with the tapped position.
            episodeAdapter.setOnItemClickListener((adapter, view, position) -> {
                onEpisodeClick(adapter, view, position);
            });
        }

        rl_teacher.setVisibility(videoBean.sponsor_info.isShow() ? View.VISIBLE : View.GONE);
        tv_index_teacher.setText(videoBean.sponsor_info.module_name);
        ImageLoader.load(mContext, videoBean.sponsor_info.sponsor_avatar).
                transform(new CircleTransform()).into(iv_avatar);
        tv_teacher_name.setText(videoBean.sponsor_info.sponsor_name);
        tv_teacher_info.setText(videoBean.sponsor_info.sponsor_desc);

        ViewUtils.setRating(mContext, ll_teacher_star, videoBean.sponsor_info.star, false);

        ll_timetable.setVisibility(videoBean.showLessonInfo() ? View.VISIBLE : View.GONE);
        if (videoBean.showLessonInfo()) {
            timetableAdapter = new LessonAdapter(videoBean.lesson_info.lessons);
            timetableAdapter.bindToRecyclerView(rcy_timetable);
            timetableAdapter.notifyDataSetChanged();
            // With 12 lessons, the label reads "/12" followed by the class_86 string.
            tv_timetable_count.setText("/" + videoBean.lesson_info.lessons.size() + getString(R.string.class_86));
        }

        // The "more" link only appears when content_url is set, since its click opens that URL in
        // WebActivity.
        tv_info_more.setVisibility(TextUtils.isEmpty(videoBean.content_url) ? View.GONE : View.VISIBLE);
        // When a list is null or empty, its adapter step is skipped and the RecyclerView keeps
        // whatever it showed before.
        if (videoBean.img_texts != null && !videoBean.img_texts.isEmpty()) {
            infoAdapter = new VideoImgTextAdapter(videoBean.img_texts);
            infoAdapter.bindToRecyclerView(rcy_info);
            infoAdapter.notifyDataSetChanged();
        }

        if (videoBean.comments != null && !videoBean.comments.isEmpty()) {
            commentAdapter = new CommentAdapter(videoBean.comments);
            commentAdapter.bindToRecyclerView(rcy_comment);
            commentAdapter.notifyDataSetChanged();

            // The "more comments" link shows only when the server count is larger than the
            // comments sent. For example, comment_count 25 with 3 comments shows it.
            tv_comment_more.setVisibility(videoBean.comment_count > videoBean.comments.size() ? View.VISIBLE : View.GONE);
            tv_comment_count.setText("/" + videoBean.comment_count + getString(R.string.unit_comment2));
        }

        if (videoBean.tips != null && !videoBean.tips.isEmpty()) {
            tipsAdapter = new TipsAdapter(videoBean.tips);
            tipsAdapter.bindToRecyclerView(rcy_tips);
            tipsAdapter.notifyDataSetChanged();
        }

        // The footer button's background and text come from controls, and font_color 3 disables
        // it.
        btn_footer.setBackgroundResource(videoDetail.controls.getBtnColor());
        btn_footer.setEnabled(videoDetail.controls.font_color != 3);
        btn_footer.setText(videoDetail.controls.status_btn_text);

        // The icon reflects isCollection; the collection callbacks later update both the icon and
        // is_collection locally.
        tv_collect.setCompoundDrawablesWithIntrinsicBounds(0, videoDetail.isCollection() ? R.mipmap.btn_video_detail_collected : R.mipmap.btn_video_detail_collect, 0, 0);
        // The teacher footer is rebuilt on every load, so its status and buttons follow the
        // refreshed controls.
        if (fromTeacher) {
            showTeacherFooter();
        }
    }

    private void onEpisodeClick(BaseQuickAdapter adapter, View view, int position) {
        playEpisode(position);
    }

    /**
     * Does nothing when controls is null. status_btn 2 shows the action button, which starts a
     * live session, instead of the status text. The button row is cleared before it is rebuilt, so
     * reloads do not duplicate the buttons.
     */
    private void showTeacherFooter() {
        VideoBean.Controls controls = videoDetail.controls;
        if (controls == null) return;

        ll_footer_teacher.setVisibility(View.VISIBLE);
        rl_footer.setVisibility(View.GONE);
        tv_class_status.setText(videoDetail.controls.status_btn_text);
        tv_class_status.setTextColor(ContextCompat.getColor(mContext, videoDetail.controls.getTextColor()));
        tv_class_status.setVisibility(videoDetail.controls.status_btn == 2 ? View.GONE : View.VISIBLE);
        btn_footer_teacher.setText(videoDetail.controls.status_btn_text);
        btn_footer_teacher.setVisibility(videoDetail.controls.status_btn == 2 ? View.VISIBLE : View.GONE);
        btn_footer_teacher.setOnClickListener(this::onStartLiveClick);

        if (controls.btn_items != null) {
            ll_footer_btn.removeAllViews();
            for (VideoBean.BtnItem btnItem : controls.btn_items) {
                View view = View.inflate(mContext, R.layout.activity_class_footer_btn, null);
                // A width of 0 with weight 1 splits the bar evenly among however many btn_items
                // arrive.
                view.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                ImageView iv_btn = view.findViewById(R.id.iv_btn);
                TextView tv_btn = view.findViewById(R.id.tv_btn);
                tv_btn.setText(btnItem.title);
                Picasso.with(mContext).load(btnItem.left_icon).into(iv_btn);
                ll_footer_btn.addView(view);
                // Each button sends its own BtnItem, and onFooterButtonClick acts on its type.
                view.setOnClickListener(v -> {
                    onFooterButtonClick(btnItem, v);
                });
            }
        }
    }

    // 点击进行直播
    private void onStartLiveClick(View view) {
        // A null App.token is treated as logged out and sends the user to the login screen.
        if (App.token == null) {
            startActivity(new Intent(mContext, LoginActivity.class));
            return;
        }
        int status = videoDetail.controls.status_btn;
        // Only status 2 goes on, and it asks for both the camera and the microphone first. If
        // either is refused, onDenied does nothing.
        if (status == 2) {// 可以进行直播了
            PermissionUtils.requestPermissions(mContext, getResources().getString(R.string.live_request_camera_recording), new PermissionUtils.PermissionCallback() {
                @Override
                public void onGranted() {
                    // Both the granted and already-granted paths fetch the push address for this
                    // class id and type, then open PushLivingActivity with request code 2.
                    new ResponseObservable<>(ApiClient.createApi(LivingAPIService.class).getPushPath(videoDetail.class_id, videoDetail.class_type)).subscribe(this::startPushActivityFromGrant);
                }

                private void startPushActivityFromGrant(Bean bean) throws Exception {// 获取推流地址后进入推流页面
                    String room = bean.url;
                    String group = bean.group_id;

                    startActivityForResult(
                            PushLivingActivity.newIntent(mContext,
                                    videoDetail.class_id,
                                    videoDetail.class_type,
                                    room,
                                    group,
                                    videoDetail.title,
                                    videoDetail.share_info),
                            2
                    );
                }

                @Override
                public void onAlreadyGranted() {
                    new ResponseObservable<>(ApiClient.createApi(LivingAPIService.class).getPushPath(videoDetail.class_id, videoDetail.class_type)).subscribe(this::startPushActivityFromAlreadyGranted);
                }

                private void startPushActivityFromAlreadyGranted(Bean bean) throws Exception {
                    String room = bean.url;
                    String group = bean.group_id;

                    startActivityForResult(
                            PushLivingActivity.newIntent(mContext,
                                    videoDetail.class_id,
                                    videoDetail.class_type,
                                    room,
                                    group,
                                    videoDetail.title,
                                    videoDetail.share_info),
                            2
                    );
                }

                @Override
                public void onDenied(List<String> perms) {
                }
            }, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        }
    }

    /**
     * Type 1 opens the sign-up list, types 2 and 4 open the edit screen (2 with the extra true
     * argument), 3 asks to confirm deletion and 6 shares. Other types are ignored.
     * Integer.parseInt throws NumberFormatException if class_id is not numeric.
     */
    private void onFooterButtonClick(VideoBean.BtnItem btnItem, View view) {
        switch (btnItem.type) {
            case 1:
                startActivity(SignUpListActivity.createIntent(mContext, videoDetail.class_id));
                break;
            case 2:
                startActivity(BigClassEditActivity.createIntent(mContext, videoDetail.class_type, Integer.parseInt(videoDetail.class_id), true));
                break;
            case 3:
                showDeleteConfirmDialog();
                break;
            case 4:
                startActivity(BigClassEditActivity.createIntent(mContext, videoDetail.class_type, Integer.parseInt(videoDetail.class_id)));
                break;
            case 6:
                ShareUtils.share(mContext, getWindow().getDecorView(), videoDetail.share_info);
                break;
        }
    }

    /**
     * The custom layout and window size are applied after show(), once the dialog's window exists.
     * The width is 267 dp, and the empty BitmapDrawable replaces the default background.
     */
    public void showDeleteConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View alertView = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog, null, false);
        View leftButton = alertView.findViewById(R.id.btn_cancel);
        View rightButton = alertView.findViewById(R.id.btn_call);
        TextView tv_info = alertView.findViewById(R.id.tv_info);
        View tv_title = alertView.findViewById(R.id.tv_title);
        tv_title.setVisibility(View.GONE);
        tv_info.setText(getString(R.string.class_17));

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        alertDialog.setContentView(alertView);
        Window dialogWindow = alertDialog.getWindow();
        dialogWindow.setBackgroundDrawable(new BitmapDrawable());
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = AppUiUtils.dpToPx(this, 267);
        alertDialog.getWindow().setAttributes(lp);
        leftButton.setOnClickListener(v -> {
            alertDialog.dismiss();
        });
        rightButton.setOnClickListener(v -> {
            deleteClass(alertDialog, v);
        });
    }

    /**
     * Calls delClass with the class type, the numeric id and null. On success it sets
     * RESULT_FIRST_USER, shows a tip and finishes. On error it also finishes, after hiding the
     * loading dialog.
     */
    private void deleteClass(AlertDialog alertDialog, View v) {
        alertDialog.dismiss();
        showLoadingDialog();
        new ResponseObservable<>(ApiClient.createApi(TeacherAPIService.class).delClass(videoDetail.class_type, Integer.parseInt(videoDetail.class_id), null))
                .subscribe((Bean bean) -> {
                    onDeleteSuccess(bean);
                }, (Throwable e) -> {
                    onDeleteError(e);
                });
    }

    private void onDeleteSuccess(Bean bean) throws Exception {
        hideLoadingDialog();
        setResult(RESULT_FIRST_USER);
        showTips(getString(R.string.class_18), R.drawable.duigou);
        finish();
    }

    private void onDeleteError(Throwable e) throws Exception {
        hideLoadingDialog();
        finish();
    }

    /**
     * These are the bound click targets. tv_share, tv_chat and btn_small reach onClick only
     * through this annotation.
     */
    @OnClick({R.id.root_control, R.id.videoView, R.id.tv_collect, R.id.tv_share, R.id.ll_footer_open,
            R.id.btn_full, R.id.btn_small, R.id.btn_play, R.id.btn_play_land, R.id.progress_bar, R.id.tv_play,
            R.id.tv_chat, R.id.rl_teacher, R.id.tv_info_more, R.id.tv_comment_more, R.id.ibtn_class_back, R.id.btn_footer})
    public void onClick(View view) {
        // Back is handled before the null check, so it works before the detail loads. There is no
        // return, so the switch below runs too and matches no case.
        if (view.getId() == R.id.ibtn_class_back) {
            onBackPressed();
        }

        // Every other action reads videoDetail, so taps are ignored until the first load
        // completes.
        if (videoDetail == null) return;
        switch (view.getId()) {
            case R.id.ll_footer_open:// 底部打开条
                rl_footer_btn.setVisibility(rl_footer_btn.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                iv_footer_open.setImageResource(rl_footer_btn.getVisibility() == View.VISIBLE ? R.mipmap.btn_drop_down2 : R.mipmap.btn_drop_up2);
                break;
            case R.id.btn_full:
            case R.id.btn_small:
                // Only the requested orientation changes here; onConfigurationChanged does the
                // actual layout swap.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    isLandscapeRequested = true;
                }
                lastTouchTime = System.currentTimeMillis();
                break;
            case R.id.tv_collect:
                // Chooses the call from the local is_collection value, which the callbacks update
                // on success.
                if (videoDetail.isCollection()) {
                    new ResponseObservable<>(ApiClient.createApi(ClassAPIService.class).collectionDeleteClass(videoDetail.class_id, videoDetail.class_type + "")).subscribe((Integer integer) -> {
                        onCollectionCancelled(integer);
                    });
                } else {// 收藏课程
                    new ResponseObservable<>(ApiClient.createApi(ClassAPIService.class).collectionAddClass(videoDetail.class_id, videoDetail.class_type + "")).subscribe((Bean bean) -> {
                        onCollectionAdded(bean);
                    });
                }
                break;
            case R.id.tv_play:
                // Stops here when checkLogin returns true.
                if (checkLogin()) return;
                // A live class opens LivingActivity and breaks out. Otherwise the case falls
                // through into the play/pause cases below.
                if (videoDetail.is_living == 1) {
                    startActivity(LivingActivity.newIntent(this,
                            videoDetail.img,
                            videoDetail.class_id,
                            videoDetail.class_type,
                            videoDetail.title));
                    break;
                }
            case R.id.btn_play:
            case R.id.btn_play_land:
                // Without a loaded clip, play/pause does nothing.
                if (currentEpisode == null) {
                    break;
                }

                if (mVideoView.isPlaying()) {
                    pausePlayer();
                } else {
                    startPlayer();
                }
                lastTouchTime = System.currentTimeMillis();
                break;
            case R.id.progress_bar:
                System.out.println("progress_bar click");
                lastTouchTime = System.currentTimeMillis();
                break;
            case R.id.rl_teacher:// 主办方
                AppUiUtils.openArtistOrOrg(mContext, videoDetail.sponsor_info.id_no);
                break;
            // A click on the video falls through to the root_control case and toggles the
            // controls. The press that first showed them was consumed by the touch listener, so it
            // is not toggled twice.
            case R.id.videoView:
                System.out.println("R.id.videoView click");
            case R.id.root_control:
                System.out.println("R.id.root_control click");
                toggleControls();
                lastTouchTime = System.currentTimeMillis();
                break;
            case R.id.tv_chat:
                AppUiUtils.openChat(mContext, videoDetail.user_id, videoDetail.username);
                break;
            case R.id.tv_share:
                ShareUtils.share(mContext, getWindow().getDecorView(), videoDetail.share_info);
                break;
            case R.id.tv_info_more:// 全部课程详情
                startActivity(WebActivity.newIntent(mContext, videoDetail.content_url, getString(R.string.class_03)));
                break;
            case R.id.tv_comment_more:
                startActivity(PlayClassCommentActivity.newIntent(mContext, classId));
                break;
            case R.id.btn_footer:
                // status_btn chooses the action: 2 opens the live screen, 0 opens login, 3 starts
                // model selection, 11 plays the first episode. Other values do nothing.
                switch (videoDetail.controls.status_btn) {
                    case 2://直播
                        startActivity(LivingActivity.newIntent(this, videoDetail.img, videoDetail.class_id, videoDetail.class_type, videoDetail.title));
                        break;
                    case 0:// 登录
                        startActivity(new Intent(mContext, LoginActivity.class));
                        break;
                    case 3://选择子类型(立即选课)
                        // Null models end here. Several models open a chooser; exactly one is
                        // selected directly; an empty list does nothing.
                        if (videoDetail.class_models == null) return;
                        if (videoDetail.class_models.size() > 1) {
                            classTypePopup = new PopBigClassTypeApply(mContext, videoDetail, this::onModelSelected);
                            classTypePopup.show(null);
                        } else if (videoDetail.class_models.size() == 1) {
                            selectedModelId = videoDetail.class_models.get(0).model_id;
                            checkSplitBuy(selectedModelId);
                        }
                        break;
                    case 11://播放课程
                        playEpisode(0);
                        break;
                }
                break;
        }
    }

    // 选中的课程
    private void onModelSelected(View view) {
        // Runs when the chooser is confirmed. An empty or null choice shows a toast and stops
        // before any order request.
        selectedModelId = classTypePopup.getSelectedId();
        if (TextUtils.isEmpty(selectedModelId)) {
            showToast(getString(R.string.class_19));
            return;
        }
        checkSplitBuy(selectedModelId);
    }

    PopBigClassTypeApply classTypePopup;

    /**
     * Both collection callbacks set the icon and the local flag, then post CODE_COLLECTION_CHANGED
     * so other subscribers can refresh.
     */
    private void onCollectionCancelled(Integer integer) throws Exception {
        tv_collect.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.btn_video_detail_collect, 0, 0);
        showToast(getString(R.string.success_cancel));
        videoDetail.is_collection = 0;
        EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_COLLECTION_CHANGED, true));
    }

    private void onCollectionAdded(Bean bean) throws Exception {
        tv_collect.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.btn_video_detail_collected, 0, 0);
        showToast(getString(R.string.success_collection));
        videoDetail.is_collection = 1;
        EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_COLLECTION_CHANGED, true));
    }

    // 点击课程
    private void checkSplitBuy(String modelId) {
        // When can_split_buy is "1", the order items for the chosen model are fetched for a
        // picker. Otherwise the preview is requested right away with null item ids.
        if ("1".equals(videoDetail.can_split_buy)) {// 是否允许课时、节拆分后购买
            new ResponseObservable<>(ApiClient.createApi(ClassAPIService.class).getOrderGoodsItems(videoDetail.class_id, videoDetail.class_type + "", modelId)).subscribe((OrderItemsBean olb) -> {
                showOrderItemsPopup(olb);
            });
        } else {
            previewOrder2(null);
        }
    }

    /**
     * 显示排课的列表
     *
     * @param olb 排课列表对象
     */
    private void showOrderItemsPopup(OrderItemsBean olb) throws Exception {
        // The popup is kept in a field so onOrderItemsConfirm can read its checked ids.
        orderItemsPopup = new PopBigClassOrderItem(mContext, videoDetail, olb.order_items, this::onOrderItemsConfirm);
        orderItemsPopup.show(null);
    }

    PopBigClassOrderItem orderItemsPopup;

    private void onOrderItemsConfirm(View view) {
        previewOrder2(orderItemsPopup.getCheckIds());
    }

    /**
     * Sends "1" as the model id when selectedModelId is null, together with the item ids (null
     * when the class can't be split) and "0" as the last argument.
     */
    private void previewOrder2(String orderIds) {
        showLoadingDialog();
        new ResponseObservable<>(ApiClient.createApi(ClassAPIService.class)
                .previewOrder(videoDetail.class_id,
                        videoDetail.class_type + "",
                        selectedModelId == null ? "1" : selectedModelId,
                        orderIds, "0"
                ))
                .subscribe((ClassOrderPreviewBean preview) -> onOrderPreviewed(orderIds, preview));
    }

    /**
     * had_pay 1 means the order is already paid: a toast is shown and the detail reloads without
     * rebuilding the tabs. Otherwise the preview is serialized with Gson and passed to
     * ConfirmOrderActivity along with the item ids and coupon params.
     */
    private void onOrderPreviewed(String order_items_id, ClassOrderPreviewBean preview) throws Exception {
        hideLoadingDialog();
        if (preview.getHad_pay() == 1) {// 已支付
            showToast(preview.getMessage());
            requestVideoDetail(true);
        } else {
            startActivity(ConfirmOrderActivity.newIntent(mContext,
                    videoDetail.class_id, videoDetail.class_type + "", selectedModelId,
                    new Gson().toJson(preview), order_items_id,
                    preview.getCoupon_params()));
        }
    }

    //region 视频播放相关
    private long lastTouchTime;
    private AppBarState appBarState;

    /**
     * Runs for each prepared source; the duration is cast to int and used as the max for both
     * bars.
     */
    PLMediaPlayer.OnPreparedListener onPreparedListener = new PLMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(PLMediaPlayer plMediaPlayer) {
            duration = (int) plMediaPlayer.getDuration();
            progress_bar.setMax(duration);
            progress_bar_land.setMax(duration);
        }
    };
    /**
     * These listener fields forward to the methods below.
     */
    PLMediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener = (plMediaPlayer, i) -> onBufferingUpdate(plMediaPlayer, i);
    PLMediaPlayer.OnCompletionListener onCompletionListener = plMediaPlayer -> onPlaybackCompletion(plMediaPlayer);
    PLMediaPlayer.OnSeekCompleteListener onSeekCompleteListener = plMediaPlayer -> onSeekComplete(plMediaPlayer);

    /**
     * In portrait, hiding the bar sets SYSTEM_UI_FLAG_FULLSCREEN; showing it sets
     * LAYOUT_FULLSCREEN and shows the bar and back button only when a clip is loaded. In landscape
     * the landscape bar is simply flipped.
     */
    private void toggleControls() {
        if (isPortrait) {
            // 竖屏的状态切换
            boolean isShow = root_control.getVisibility() == View.VISIBLE;
            if (isShow) {// 隐藏控制条
                root_video.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                root_control.setVisibility(View.GONE);
            } else {
                root_video.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                if (currentEpisode != null) {
                    ibtn_class_back.setVisibility(View.VISIBLE);
                    root_control.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // 横屏的状态切换
            root_control_land.setVisibility(root_control_land.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
        }
    }

    private void onBufferingUpdate(PLMediaPlayer plMediaPlayer, int i) {
        // Turns the buffered percentage into a bar position. With duration 120000 and 25 percent,
        // 120000 * 25 / 100 gives 30000.
        progress_bar.setSecondaryProgress((int) (duration * i * 1f / 100.f));
        progress_bar_land.setSecondaryProgress((int) (duration * i * 1f / 100.f));
    }

    /**
     * At the end of a clip, the play buttons are deselected and both bars are filled to the end.
     */
    private void onPlaybackCompletion(PLMediaPlayer plMediaPlayer) {
        btn_play.setSelected(false);
        tv_play.setSelected(false);
        btn_play_land.setSelected(false);

        progress_bar.setProgress(duration);
        progress_bar_land.setProgress(duration);
    }

    /**
     * A finished seek always resumes. Dragging paused the video in onStartTrackingTouch, so
     * playback restarts even if it was paused before the drag.
     */
    private void onSeekComplete(PLMediaPlayer plMediaPlayer) {
        startPlayer();
    }

    /**
     * Set once the free-time dialog has appeared and never cleared, so the dialog shows at most
     * once per activity.
     */
    boolean hasShownFreeTimeTip = false;

    SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress_int, boolean b) {
            // free_time is compared with the position divided by 1000. For example, free_time 60
            // at progress 61000 gives 61 > 60, which pauses playback. Every later change past the
            // limit pauses again, but only the first one shows the dialog, whose confirm button
            // clicks btn_footer to start the purchase flow.
            if (currentEpisode != null && (progress_int / 1000) > currentEpisode.free_time && currentEpisode.free_time > 0) {
                pausePlayer();
                if (hasShownFreeTimeTip) return;
                hasShownFreeTimeTip = true;
                AppUiUtils.showConfirmDialog(mContext, null, getString(R.string.class_20), v -> {
                    btn_footer.performClick();
                });
            }
            // Both orientations show the elapsed time and the remaining time, which is duration
            // minus progress.
            tv_time.setText(formatTime(progress_int));
            tv_time2.setText(formatTime(duration - progress_int));

            tv_time_land.setText(formatTime(progress_int));
            tv_time2_land.setText(formatTime(duration - progress_int));

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Playback is paused during the drag, and Long.MAX_VALUE keeps the idle check from
            // hiding the controls.
            mVideoView.pause();
            lastTouchTime = Long.MAX_VALUE;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Seeks to the released position; onSeekComplete then resumes playback.
            mVideoView.seekTo(seekBar.getProgress());
            lastTouchTime = System.currentTimeMillis();
        }
    };

    /**
     * Converts a position to "mm:ss", and minutes are not wrapped at 60. For example, 3725000
     * becomes 3725 seconds, which prints as "62:05".
     */
    String formatTime(int duration_int) {
        duration_int = duration_int / 1000;
        return String.format("%02d:%02d", duration_int / 60, duration_int % 60);
    }

    /**
     * Each call posts a new callback on mVideoView, so several idle checks can be pending at once.
     */
    private void scheduleHideControls() {
        mVideoView.postDelayed(this::hideControlsIfIdle, 3000);
    }

    /**
     * Hides both bars once 3000 passes with no touch, and otherwise checks again later. For
     * example, a touch at 1000 followed by a check at 3000 finds a gap of only 2000, so it checks
     * again at 6000.
     */
    private void hideControlsIfIdle() {
        if (System.currentTimeMillis() - lastTouchTime < 3000) {
            scheduleHideControls();
        } else {
            root_control.setVisibility(View.GONE);
            root_control_land.setVisibility(View.GONE);
            root_video.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    /**
     * The floating player is closed first so two players do not play at once. Tag 1 on btn_play
     * marks that playback should continue, which onResume reads.
     */
    private void startPlayer() {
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
     * Clears the btn_play tag, so onResume will not restart playback unless onPause sets the tag
     * again.
     */
    private void pausePlayer() {
        mVideoView.pause();
        btn_play.setSelected(false);
        tv_play.setSelected(false);
        btn_play_land.setSelected(false);
        tv_play.setVisibility(View.VISIBLE);
        btn_play.setTag(null);
    }

    /**
     * Pauses before swapping the source and zeroes both the played and the buffered progress on
     * both bars.
     */
    private void switchVideoPath(String url) {
        pausePlayer();
        mVideoView.setVideoPath(url);
        progress_bar.setProgress(0);
        progress_bar_land.setProgress(0);
        progress_bar.setSecondaryProgress(0);
        progress_bar_land.setSecondaryProgress(0);
    }

    /**
     * Ignores positions past the end of the list. It unmarks the old episode, marks the new one
     * and refreshes the adapter so the list highlight moves.
     */
    private void playEpisode(int position) {
        if (videoDetail == null || videoDetail.video_info.video_episodes == null
                || videoDetail.video_info.video_episodes.size() <= position) return;
        currentEpisode.isPlaying = false;
        currentEpisode = videoDetail.video_info.video_episodes.get(position);
        currentEpisode.isPlaying = true;
        episodeAdapter.notifyDataSetChanged();
        currentEpisodeIndex = position;
        playEpisodeDelayed();
    }

    /**
     * The 300 ms delay runs autoPlay, which clicks btn_play. Since switchVideoPath has just paused
     * the player, that toggle calls startPlayer.
     */
    private void playEpisodeDelayed() {
        switchVideoPath(currentEpisode.url);
        btn_play.postDelayed(this::autoPlay, 300);
    }

    private void autoPlay() {
        btn_play.performClick();
    }

    private enum AppBarState {
        EXPANDED, COLLAPSED, INTERNEDIATE
    }

    private int duration;
    /**
     * Updated only by the progress loop while the video is playing.
     */
    private int currentPosition;
    /**
     * Handles each message by copying the current position into both bars while playing, then
     * reposting itself one second later, whether or not the video is playing.
     */
    Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mVideoView != null) {
                if (mVideoView.isPlaying()) {
                    currentPosition = (int) mVideoView.getCurrentPosition();
                    System.out.println("mCurrentPosition" + currentPosition);
                    progress_bar.setProgress(currentPosition);
                    progress_bar_land.setProgress(currentPosition);
                }
            }
            progressHandler.sendEmptyMessageDelayed(0, 1000);
        }
    };
    //endregion

    //region 屏幕旋转相关
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Landscape hides the portrait bar, the info sections, the footers and the tabs, and
        // stretches the app bar and video to full height. Dragging is turned off so the app bar
        // cannot be collapsed.
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // toggle to land layout ..
            root_control.setVisibility(View.GONE);
            root_control_land.setVisibility(View.VISIBLE);

            rl_footer.setVisibility(View.GONE);
            ll_footer_teacher.setVisibility(View.GONE);
            ll_not_video.setVisibility(View.GONE);
            nsv_info.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);

            ViewGroup.LayoutParams layoutParams = app_bar.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            app_bar.setLayoutParams(layoutParams);

            ViewGroup.LayoutParams layoutParamsVideo = root_video.getLayoutParams();
            layoutParamsVideo.height = ViewGroup.LayoutParams.MATCH_PARENT;
            root_video.setLayoutParams(layoutParamsVideo);

            AppBarLayout.Behavior behavior = new AppBarLayout.Behavior();
            behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(AppBarLayout appBarLayout) {
                    return false;
                }
            });
            ((CoordinatorLayout.LayoutParams) app_bar.getLayoutParams()).setBehavior(behavior);

            isPortrait = false;

            mVideoView.setDisplayAspectRatio(aspectRatio);
        } else {

            // Portrait turns dragging back on, sizes the app bar to its content, and shows the
            // footer that matches fromTeacher.
            isPortrait = true;

            AppBarLayout.Behavior behavior = new AppBarLayout.Behavior();
            behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(AppBarLayout appBarLayout) {
                    return true;
                }
            });
            ((CoordinatorLayout.LayoutParams) app_bar.getLayoutParams()).setBehavior(behavior);

            ViewGroup.LayoutParams layoutParams = app_bar.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            app_bar.setLayoutParams(layoutParams);

            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            // Restores the 16:9 height from the current width; for example, 1080 * 9 / 16 = 607.5,
            // which becomes 607.
            root_video.getLayoutParams().height = (int) (screenWidth * 9.0f / 16.0f);

            root_control.setVisibility(View.VISIBLE);
            root_control_land.setVisibility(View.GONE);

            mVideoView.setDisplayAspectRatio(aspectRatio);

            rl_footer.setVisibility(fromTeacher ? View.GONE : View.VISIBLE);
            ll_footer_teacher.setVisibility(fromTeacher ? View.VISIBLE : View.GONE);
            ll_not_video.setVisibility(View.VISIBLE);
            nsv_info.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape, back only returns to portrait and keeps the activity open.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts playback only when the tag says playback was running when the screen was left.
        if (btn_play.getTag() != null) {
            startPlayer();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // pausePlayer clears the tag, so the tag is set again afterwards to let onResume restart
        // playback.
        if (mVideoView.isPlaying()) {
            pausePlayer();
            btn_play.setTag(1);
        }
    }

    @Override
    protected void onDestroy() {
        // 停止进度刷新循环
        progressHandler.removeCallbacksAndMessages(null);
        // Runs after the progress loop is removed, so no message touches the player once it is
        // stopped.
        mVideoView.stopPlayback();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    //endregion

    @Subscribe
    public void onEvent(MessageEvent<Integer> event) {
        // Payment, class edits and login all reload the detail with true, which refreshes the data
        // but keeps the existing tabs.
        if (event.what == MessageEvent.CODE_PAY_FINISHED) {
            requestVideoDetail(true);
        } else if (event.what == MessageEvent.CODE_CLASS_EDITED) {
            requestVideoDetail(true);
        } else if (event.what == MessageEvent.CODE_LOGGED_IN) {
            requestVideoDetail(true);
        }
    }
}

/*
 * Shows one course part with an embedded video player, the part's schedule list and a footer
 * action button, and keeps a watch record for each section it plays. Every onResume fetches the
 * course detail for the schedule id taken from the intent; renderDetail flattens all schedules'
 * sections into the sections list, with a title entry built from the first schedule placed first,
 * and starts that first entry unless a section is already playing or was started. playCurrent,
 * dispatchPlay and loadSection walk the list by currentIndex, skipping entries whose type is not 1
 * or 2 and moving on when a video completes. Meanwhile a one-second handler loop copies the player
 * position into both seek bars and the current section's record. The seek bar listener pauses
 * playback once a section's free_time is passed, and onDestroy sends the records whose e_t is not
 * "0" to the server.
 */
package com.solvovio.client.module.college_v2;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.CourseDetailBean;
import com.solvovio.client.bean.Courses;
import com.solvovio.client.bean.LickBean;
import com.solvovio.client.bean.PreviewOrderBean;
import com.solvovio.client.bean.PriviewOrderParam;
import com.solvovio.client.event.MessageEvent;
import com.solvovio.client.module.common.WebActivity;
import com.solvovio.client.module.common.adapter.ScheduleAdapter;
import com.solvovio.client.module.common.adapter.VideoImgTextAdapter;
import com.solvovio.client.module.living.LivingActivity;
import com.solvovio.client.module.login.LoginActivity;
import com.solvovio.client.module.organization_v2.ConfirmOrderActivity;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv2.CollegeAPIService;
import com.solvovio.client.network.apiv2.CommonAPIService;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.CacheUtils;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.JsonUtils;
import com.solvovio.client.utils.PermissionUtils;
import com.solvovio.client.utils.ShareUtils;
import com.solvovio.client.utils.VideoPlayerManager;
import com.solvovio.client.utils.ViewUtils;
import com.solvovio.client.view.pop.PopPhotoView;
import com.solvovio.client.view.pop.PopSchedulePick2;
import com.fewa.xhea.R;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class PartDetailActivity extends BaseActivity {

    Button btn_footer;
    FrameLayout fl_detail;
    ScheduleAdapter scheduleAdapter;
    TabLayout tabLayout;
    TextView tv_date;
    TextView tv_address;
    RecyclerView rcy_info;
    Button btn_living;

    ImageView ivBg;
    PLVideoTextureView mVideoView;
    ImageView btn_play;
    ImageView btn_play_land;
    /**
     * Section whose courseRecord gets the start, pause and finish calls and whose m_l takes the
     * prepared duration; playCurrent sets it, and renderDetail swaps it for the reloaded entry at
     * the same index.
     */
    Courses.ScheduleSection currentSection;
    FrameLayout root_control;
    FrameLayout root_control_land;
    LinearLayout ll_video_loading;
    LinearLayout ll_progress_bar;
    AppCompatSeekBar progress_bar;
    AppCompatSeekBar progress_bar_land;
    TextView tv_time;
    TextView tv_time2;
    TextView tv_time_land;
    TextView tv_time2_land;

    /**
     * Last position read from the player, in milliseconds; only the progress loop writes it, and
     * only while the player is playing.
     */
    private int currentPosition;
    /**
     * Length of the prepared video in milliseconds; it is the shared maximum of both seek bars and
     * the base of the remaining-time labels and the buffered amount.
     */
    private int duration;
    /**
     * Time of the last touch on the video or its controls; hideControlsIfIdle compares against it,
     * and Long.MAX_VALUE keeps the controls up while a seek bar is dragged.
     */
    private long lastTouchTime;
    /**
     * Flat list of every section across all schedules, in display order; currentIndex points into
     * it and the adapter's items are the same objects, so indexOf finds a tapped section.
     */
    List<Courses.ScheduleSection> sections = new ArrayList<>();
    /**
     * Tells toggleControls and onVideoTouch which of the two control overlays, portrait or
     * landscape, is the active one.
     */
    boolean isPortrait = true;
    boolean landscapeRequested = false;
    /**
     * Passed unchanged to setDisplayAspectRatio when the player is set up and again on every
     * orientation change.
     */
    private int aspectRatio = 1;
    /**
     * Kept so a second prompt is not stacked on top of one that is still showing; both playCurrent
     * and the play buttons check isShowing first.
     */
    AlertDialog freeDialog;
    //key
    public static final String SCHEDULE_ID = "schedule_id";
    /**
     * Read once in onCreate and sent with every detail request.
     */
    public String scheduleId;
    /**
     * Set by initPlayer so the player options, listeners and progress loop are installed only
     * once, even though renderDetail runs on every resume.
     */
    public boolean videoInited = false;

    View view_line;
    TextView tv_hot;
    LinearLayout ll_timetable;
    RecyclerView rcy_timetable;
    LinearLayout ll_not_video;
    LinearLayout ll_correlated_class;
    RelativeLayout rl_episode;
    RelativeLayout rl_category;
    NestedScrollView nsv_info;
    TabLayout tabLayout2;
    FrameLayout root_video;
    RelativeLayout rl_footer;
    TextView tv_title;
    TextView tv_timetable_count;
    TextView tv_info;
    LinearLayout ll_price;
    TextView tv_info_more;
    TextView tv_collect;
    TextView tv_chat;
    TextView tv_play;
    TextView tv_sale;
    LinearLayout ll_info;
    LinearLayout ll_teacher;
    LinearLayout ll_tags;
    LinearLayout ll_whole_comment;

    //data
    public int currentIndex = -1;
    /**
     * Latest detail from the server; it is replaced on each refresh, and the footer, chat, share,
     * collect and record-report paths all read it.
     */
    public CourseDetailBean courseDetail;

    /**
     * The id is stored under SCHEDULE_ID, the key onCreate reads back into scheduleId.
     */
    public static Intent newIntent(Context context, String id) {
        return new Intent(context, PartDetailActivity.class).putExtra(SCHEDULE_ID, id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity starts locked to portrait; landscape is only reached by the full-screen
        // button, and back or the small button returns to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_category_detail_copy);
        EventBus.getDefault().register(this);
        scheduleId = getIntent().getStringExtra(SCHEDULE_ID);
        // No request is made here, because onResume always follows onCreate and its refresh does
        // the first fetch.
        bindListeners();
    }

    //REQUEST
    private void refresh() {
        requestDetail();
    }

    /**
     * Polling loop started once by initPlayer: every second it copies the player position into
     * both seek bars, and each setProgress also runs the seek bar listener, which applies the
     * free_time limit during normal play.
     */
    Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mVideoView != null) {
                if (mVideoView.isPlaying()) {
                    if (ll_video_loading.getVisibility() == View.VISIBLE) {
                        // The loader stays up until the first poll that finds the player actually
                        // playing, or until a buffering update arrives.
                        ll_video_loading.setVisibility(View.GONE);
                    }
                    currentPosition = (int) mVideoView.getCurrentPosition();
                    System.out.println("mCurrentPosition" + currentPosition);
                    progress_bar.setProgress(currentPosition);
                    progress_bar_land.setProgress(currentPosition);
                    if (currentSection != null) {
                        // The record keeps whole seconds: a position of 125400 ms is saved as 125.
                        currentSection.courseRecord.setCurrentPosition(currentPosition / 1000);
                    }
                }
            }
            // Rescheduled whether or not anything is playing, so the loop runs until onDestroy
            // removes every message from this handler.
            progressHandler.sendEmptyMessageDelayed(0, 1000);
        }
    };


    private void requestDetail() {
        // The response goes to renderDetail; refresh, and so every onResume, pays-finished and
        // logged-in event, ends up here.
        new ResponseObservable<>(ApiClient.createApi(CollegeAPIService.class).detailSchedule(scheduleId)).subscribe3(this::renderDetail);
    }


    private void renderDetail(CourseDetailBean courseDetailBean) throws Exception {
        this.courseDetail = courseDetailBean;

        // With no image-text items the whole info block is hidden instead of showing an empty
        // list.
        if (!courseDetailBean.course.img_texts.isEmpty()) {
            VideoImgTextAdapter adapter = new VideoImgTextAdapter(courseDetailBean.course.img_texts);
            adapter.bindToRecyclerView(rcy_info);
            adapter.notifyDataSetChanged();
        } else {
            ll_info.setVisibility(View.GONE);
        }

        if (!courseDetail.course.schedules.isEmpty()) {
            // A title entry built from the first schedule: its section_url is that schedule's
            // schedule_url, its subtitle and description are blank and isPartAndTitle marks it for
            // the adapter.
            Courses.ScheduleSection section = new Courses.ScheduleSection();
            section.title = courseDetail.course.schedules.get(0).title;
            section.sub_title = "";
            section.section_desc = "";
            section.section_url = courseDetail.course.schedules.get(0).schedule_url;
            section.cover_url = courseDetail.course.schedules.get(0).cover_url;
            section.type_text = courseDetail.course.schedules.get(0).type_text;
            section.type = courseDetail.course.schedules.get(0).type;
            section.free_time = courseDetail.course.schedules.get(0).free_time;
            section.isPartAndTitle = true;
            sections.add(section);
            // Inserting it at index 0 of the first schedule makes it the first element of the
            // flattened list built below, so index 0 plays the part's own video.
            courseDetail.course.schedules.get(0).schedule_sections.add(0,section);

            scheduleAdapter = new ScheduleAdapter(courseDetail.course.schedules,true);
            scheduleAdapter.setListener(this::onSectionClick);
            scheduleAdapter.bindToRecyclerView(rcy_timetable);
            scheduleAdapter.notifyDataSetChanged();
            // The list is rebuilt from scratch so a refresh does not append a second copy of every
            // section.
            sections.clear();

            // For example, schedules with 3 and 2 sections give 6 entries once the title entry is
            // counted: title, the first schedule's 3, then the second schedule's 2.
            for (Courses.Schedule sc : courseDetail.course.schedules) {
                for (Courses.ScheduleSection ss : sc.schedule_sections) {
                    sections.add(ss);
                }
            }
        } else {
            ll_timetable.setVisibility(View.GONE);
        }
        // The count is the number of schedules, not of sections, and shows 0 when the course has
        // none.
        tv_timetable_count.setText(" / " + courseDetail.course.schedules.size() + "节课");
        btn_footer.setText(courseDetailBean.course.opt_btn_text);
        // Status 0 disables the footer; statuses 1 to 3 are handled in the btn_footer branch of
        // onClick.
        btn_footer.setEnabled(courseDetailBean.course.opt_btn_status != 0);
        tv_collect.setCompoundDrawablesWithIntrinsicBounds(0, courseDetailBean.course.is_like == 1 ? R.mipmap.btn_video_detail_collected : R.mipmap.btn_video_detail_collect, 0, 0);
        // The chat entry is only shown when the course has a service number, which the tv_chat
        // branch dials.
        tv_chat.setVisibility(!TextUtils.isEmpty(courseDetail.course.servicer_mobile) ? View.VISIBLE : View.GONE);
        AppUiUtils.setButtonBackground(courseDetail.course.opt_btn_bg_color, btn_footer);

        // Playback is only auto-started when nothing is playing and the current section, if any,
        // was never started. Since refresh runs on every onResume, this keeps a resumed or paused
        // video from restarting at the first section.
        boolean started = currentSection != null && !TextUtils.equals(currentSection.courseRecord.s_t, "0");
        if (!sections.isEmpty() && !mVideoView.isPlaying() && !started) {
            if(!videoInited){
                // The player is set up lazily on the first render that has something to play.
                initPlayer();
            }
            tv_title.setText(courseDetailBean.course.course_title);
            // Playback always begins at the title entry; playCurrent then applies the free_time
            // and Wi-Fi checks before anything is loaded.
            currentIndex = 0;
            playCurrent();
        }
        if (mVideoView.isPlaying() || started) {
            // The reloaded entry takes over the current section's record and length, so they stay
            // in the reported list.
            if (currentSection != null && currentIndex >= 0 && currentIndex < sections.size()) {
                Courses.ScheduleSection reloaded = sections.get(currentIndex);
                reloaded.courseRecord = currentSection.courseRecord;
                reloaded.m_l = currentSection.m_l;
                currentSection = reloaded;
            }
            // When the section is kept, dispatchPlay is not called, so the new adapter gets the
            // selection back here. The 200 ms delay lets the freshly bound adapter settle first.
            new Handler().postDelayed(this::triggerPlayClickRestore, 200);
        }
    }

    //Listener
    private void onSectionClick(Courses.ScheduleSection section) {
        // Types 1 and 2 play inside this screen; 3 and 5 open the URL in a web page, 4 shows it as
        // a photo popup, and any other type does nothing.
        switch (section.type) {
            case 1:
            case 2: {
                // If the tapped section is not in the flattened list, indexOf gives -1 and
                // playCurrent matches no entry, so nothing starts.
                currentIndex = sections.indexOf(section);
                ll_video_loading.setVisibility(View.VISIBLE);
                if (currentSection != null) {
                    // The section being left is closed in its record before the new one becomes
                    // current.
                    currentSection.courseRecord.playFinish();
                }
                playCurrent();
                break;
            }
            case 3:
                startActivity(WebActivity.newIntent(mContext, section.section_url, section.title));
                break;
            case 4:
                new PopPhotoView(mContext, section.section_url).show(rl_category);
                break;
            case 5:
                startActivity(WebActivity.newIntent(mContext, section.section_url, section.title));
                break;
        }
    }

    private void triggerPlayClickRestore() {
        scheduleAdapter.restoreSelection(currentIndex);
    }

    //logic
    private void playCurrent() {
        // Only the entry at currentIndex is handled, so an index of -1 or one past the end, as
        // after the last video completes, stops the chain without error.
        for (int i = 0; i < sections.size(); i++) {
            if (currentIndex == i) {
                currentSection = sections.get(i);
                // A free_time of 0 blocks playback and offers the prompt that leads to the footer
                // action; a positive value allows playback until that many seconds, checked by the
                // seek bar listener, and a negative one passes both checks.
                if (currentSection.free_time == 0) {
                    if (freeDialog != null && freeDialog.isShowing()) {
                        return;
                    }
                    // The confirm action first checks login, then runs the footer button's action.
                    freeDialog = AppUiUtils.showCancelConfirmDialogFlag(mContext, getString(R.string.college_20), this::onLoginConfirm, false);
                } else {
                    // Off Wi-Fi the user must confirm first; the confirm action goes straight to
                    // dispatchPlay and cancelling leaves the section unloaded.
                    if(!CacheUtils.isWifiConnected()){
                        AppUiUtils.showCancelConfirmDialogFlag(mContext, "当前网络不是WIFI，是否播放？", this::onPlayConfirm, false);
                    }else{
                        dispatchPlay();
                    }
                }
            }
        }
    }

    private void onLoginConfirm(View v) {
        // When checkLogin() returns true, nothing more happens here.
        if (checkLogin()) return;
        btn_footer.performClick();
    }

    private void onPlayConfirm(View v) {
        dispatchPlay();
    }

    private void dispatchPlay() {
        // currentSection was already set by playCurrent to this same entry, so both name the
        // section being dispatched.
        switch (sections.get(currentIndex).type) {
            case 1: {
                tv_title.setText(currentSection.title);
                loadSection(currentIndex);
                // Type 1 keeps the section's cover image over the player, while type 2 hides it so
                // the video itself is visible.
                ivBg.setVisibility(View.VISIBLE);
                ll_progress_bar.setVisibility(View.VISIBLE);
                ImageLoader.load(mContext, currentSection.cover_url).into(ivBg);
                // The adapter's highlight is moved to the entry now playing.
                scheduleAdapter.restoreSelection(currentIndex);
                break;
            }
            case 2: {
                tv_title.setText(currentSection.title);
                loadSection(currentIndex);
                ivBg.setVisibility(View.GONE);
                ll_progress_bar.setVisibility(View.VISIBLE);
                scheduleAdapter.restoreSelection(currentIndex);
                break;
            }
            // Any other type cannot play here: the controls are hidden, the cover is shown and the
            // next entry is tried, so a run of such entries is skipped one by one.
            default:
                ll_progress_bar.setVisibility(View.GONE);
                tv_play.setVisibility(View.GONE);
                ivBg.setVisibility(View.VISIBLE);
                ImageLoader.load(mContext, currentSection.cover_url).into(ivBg);
                //自动到下一章
                currentIndex++;
                playCurrent();
                break;
        }
    }

    private void loadSection(int index) {
        String section_url = sections.get(index).section_url;
        // A section without a URL is not loaded and nothing is started for it.
        if (!TextUtils.isEmpty(section_url)) {
            setVideoSource(section_url);
            // The 300 ms delay lets the new path be set before the tap is replayed; the tap goes
            // through btn_play's own click handling rather than calling startPlayback directly.
            btn_play.postDelayed(this::triggerPlayClick, 300);
        }
    }


    private void triggerPlayClick() {
        btn_play.performClick();
    }


    private void initPlayer() {
        // Set first, so a later render cannot run this setup a second time.
        videoInited = true;
        AVOptions options = new AVOptions();
        // Connection and frame-read timeouts are both 10 seconds, given in milliseconds.
        options.setInteger("timeout", 10 * 1000);
        options.setInteger("get-av-frame-timeout", 10 * 1000);
        options.setInteger("live-streaming", 0);
        options.setInteger("mediacodec", 1);

        // With start-on-prepared at 0 the player waits after preparing, and playback starts only
        // through startPlayback.
        options.setInteger("start-on-prepared", 0);

        mVideoView.setAVOptions(options);
        mVideoView.setDisplayAspectRatio(aspectRatio);
        mVideoView.setOnCompletionListener(completionListener);
        mVideoView.setOnBufferingUpdateListener(bufferingListener);
        mVideoView.setOnSeekCompleteListener(seekCompleteListener);
        mVideoView.setOnPreparedListener(preparedListener);
        mVideoView.setVisibility(View.VISIBLE);

        // Left paused until a section is loaded and its play tap is replayed.
        mVideoView.pause();

        // Starts the one-second progress loop; it is only sent here, and initPlayer runs once.
        progressHandler.sendEmptyMessage(0);
    }

    private void bindListeners() {
        // The video area starts at the 16:9 height for the current width, the same ratio
        // onConfigurationChanged restores in portrait.
        root_video.getLayoutParams().height = ViewUtils.get16By9Height(mContext);

        mVideoView.setOnTouchListener(this::onVideoTouch);
        root_control.setOnTouchListener(this::onControlTouch);
        progress_bar.setOnTouchListener(this::onProgressTouch);
        ll_progress_bar.setOnTouchListener(this::onLlProgressTouch);
        // Both seek bars share one listener, so the free_time check, the time labels and seeking
        // behave the same in either orientation.
        progress_bar.setOnSeekBarChangeListener(seekBarListener);
        progress_bar_land.setOnSeekBarChangeListener(seekBarListener);

        // Views this layout shares with other detail screens but this screen does not use are
        // hidden once here.
        ll_price.setVisibility(View.GONE);
        tv_date.setVisibility(View.GONE);
        tv_hot.setVisibility(View.GONE);
        tv_sale.setVisibility(View.GONE);
        tv_address.setVisibility(View.GONE);
        view_line.setVisibility(View.GONE);
        ll_tags.setVisibility(View.GONE);
        rl_episode.setVisibility(View.GONE);
        tabLayout.setVisibility(View.GONE);
        tabLayout2.setVisibility(View.GONE);
        ll_teacher.setVisibility(View.GONE);

        ll_correlated_class.setVisibility(View.GONE);
        ll_whole_comment.setVisibility(View.GONE);
        tv_info_more.setVisibility(View.GONE);

        tv_info.setText(R.string.college_19);

        rcy_info.setLayoutManager(new LinearLayoutManager(mContext));
        // Nested scrolling is off so both lists scroll as part of the surrounding scroll view.
        rcy_info.setNestedScrollingEnabled(false);
        rcy_timetable.setLayoutManager(new LinearLayoutManager(mContext));
        rcy_timetable.setNestedScrollingEnabled(false);
    }

    private boolean onVideoTouch(View v, MotionEvent event) {
        System.out.println("mVideoView touch");
        // Returning false leaves the event to other handlers; a press that shows the controls is
        // consumed instead. Each touch also starts a new 3 s hide check.
        boolean showControls = event.getAction() == MotionEvent.ACTION_DOWN
                && (isPortrait ? root_control : root_control_land).getVisibility() == View.GONE;
        if (showControls) {
            toggleControls();
        }
        lastTouchTime = System.currentTimeMillis();
        scheduleHide();
        return showControls;
    }

    private boolean onControlTouch(View v, MotionEvent event) {
        System.out.println("root_control touch");
        // Touches on the controls only push back the hide timer; returning false lets the
        // controls' own buttons still get the event.
        lastTouchTime = System.currentTimeMillis();
        return false;
    }

    private boolean onProgressTouch(View view, MotionEvent motionEvent) {
        System.out.println("progress_bar touch");
        lastTouchTime = System.currentTimeMillis();
        return false;
    }

    private boolean onLlProgressTouch(View v, MotionEvent event) {
        System.out.println("ll_progress_bar touch");
        lastTouchTime = System.currentTimeMillis();
        return false;
    }

    private void onBufferingUpdate(PLMediaPlayer player, int percent) {
        if (ll_video_loading.getVisibility() == View.VISIBLE) {
            ll_video_loading.setVisibility(View.GONE);
        }
        // Buffered amount in milliseconds: with duration 120000 and percent 25 it is 30000.
        progress_bar.setSecondaryProgress((int) ((duration * percent * 1.0f) / 100f));
        progress_bar_land.setSecondaryProgress((int) ((duration * percent * 1.0f) / 100f));
    }

    private void onPlayerCompletion(PLMediaPlayer player) {
        // Completion resets all three play buttons to the paused look and fills both bars to the
        // end.
        btn_play.setSelected(false);
        tv_play.setSelected(false);
        btn_play_land.setSelected(false);
        progress_bar.setProgress(duration);
        progress_bar_land.setProgress(duration);
        if (currentSection != null) {
            // The finished section's record is closed before the index moves on.
            currentSection.courseRecord.playFinish();
        }
        // After 500 ms the next entry is tried, so completed videos play through the list in
        // order.
        new Handler().postDelayed(this::advanceSection, 500);
    }

    private void advanceSection() {
        // Past the last entry playCurrent matches nothing, so playback simply stops there.
        currentIndex++;
        playCurrent();
    }

    private void onSeekComplete(PLMediaPlayer player) {
        // Each finished seek resumes playback, including the seek done at the end of a seek bar
        // drag.
        startPlayback();
    }

    PLMediaPlayer.OnBufferingUpdateListener bufferingListener = (player, percent) -> onBufferingUpdate(player, percent);
    PLMediaPlayer.OnPreparedListener preparedListener = new PLMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(PLMediaPlayer mp) {
            // The player reports its length in milliseconds; it is cast to int and used as the
            // seek bar maximum.
            duration = (int) mp.getDuration();
            // Stored on the section so the reported record carries the video length.
            currentSection.m_l = duration;
            progress_bar.setMax(duration);
            progress_bar_land.setMax(duration);
        }

    };
    PLMediaPlayer.OnCompletionListener completionListener = (player) -> onPlayerCompletion(player);
    PLMediaPlayer.OnSeekCompleteListener seekCompleteListener = (player) -> onSeekComplete(player);
    /**
     * Limits the free-time prompt to one showing for the life of the activity; the pause itself
     * still happens every time the limit is crossed.
     */
    boolean freeTipShown = false;
    SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Runs for programmatic updates as well as drags. With free_time 60, a progress of
            // 61000 ms gives 61 > 60 and pauses, while 60999 ms gives 60 and keeps playing.
            if (currentSection != null && progress / 1000 > currentSection.free_time && currentSection.free_time > 0) {
                pausePlayback();
                if (freeTipShown) return;
                freeTipShown = true;
                // The prompt's confirm action runs the footer button, as the play-button prompt
                // does.
                AppUiUtils.showConfirmDialog(mContext, null, getString(R.string.class_20), this::onDialogConfirm);
            }

            tv_time.setText(formatTime(progress));
            // The second label shows the time left: with duration 300000 and progress 125000 it
            // reads 02:55.
            tv_time2.setText(formatTime(duration - progress));
            tv_time_land.setText(formatTime(progress));
            tv_time2_land.setText(formatTime(duration - progress));
        }

        private void onDialogConfirm(View v) {
            btn_footer.performClick();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // The record is paused only if the video was actually playing, so a drag while paused
            // adds no pause to it.
            if (currentSection != null && mVideoView.isPlaying()) {
                currentSection.courseRecord.pause();
            }
            mVideoView.pause();
            // Long.MAX_VALUE makes the elapsed time negative, so hideControlsIfIdle keeps
            // rescheduling and the controls stay visible throughout the drag.
            lastTouchTime = Long.MAX_VALUE;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Seeking to the dropped position leads to onSeekComplete, which restarts playback.
            mVideoView.seekTo(seekBar.getProgress());
            lastTouchTime = System.currentTimeMillis();
        }
    };

    public void setupStatusBar() {
        // From Lollipop on the status bar is made transparent and the content is laid out beneath
        // it; on KitKat only the translucent flag is available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    private void toggleControls() {
        if (isPortrait) {
            // In portrait the controls are only shown once a section has been selected; landscape
            // flips its overlay without that check.
            boolean show = root_control.getVisibility() == View.VISIBLE;
            if (show) {
                root_control.setVisibility(View.GONE);
            } else {
                if (currentSection != null) {
                    root_control.setVisibility(View.VISIBLE);
                }
            }
        } else {
            root_control_land.setVisibility(root_control_land.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    private void scheduleHide() {
        // Each call posts its own check, so several can be pending; any one that finds a touch in
        // the last 3 s just posts another.
        mVideoView.postDelayed(this::hideControlsIfIdle, 3000);
    }

    private void hideControlsIfIdle() {
        // Example: a touch at t = 0 and another at t = 2000 make the check at 3000 see only 1000
        // ms of idle time and post another; the one at 6000 sees 4000 ms and hides both overlays.
        if (System.currentTimeMillis() - lastTouchTime < 3000) {
            scheduleHide();
        } else {
            root_control.setVisibility(View.GONE);
            root_control_land.setVisibility(View.GONE);
        }
    }

    private void setVideoSource(String url) {
        // Pausing first records a pause for the playing video and resets the play buttons before
        // the source changes.
        pausePlayback();
        mVideoView.setVideoPath(url);
        // Both bars restart at zero for the new source; their maximum is set again when it is
        // prepared.
        progress_bar.setProgress(0);
        progress_bar_land.setProgress(0);
        progress_bar.setSecondaryProgress(0);
        progress_bar_land.setSecondaryProgress(0);
    }

    private void startPlayback() {
        // Any floating player is closed before this one starts.
        VideoPlayerManager.getInstance().closeFloatingPlayer();
        mVideoView.start();
        if (currentSection != null) {
            // Each start is written to the current section's record, which onDestroy later
            // reports.
            currentSection.courseRecord.start();
        }
        btn_play.setSelected(true);
        tv_play.setSelected(true);
        btn_play_land.setSelected(true);
        tv_play.setVisibility(View.GONE);
        btn_living.setVisibility(View.GONE);
        tv_play.setText("");
        // The tag is 1 while playing and null while paused, mirroring the selected state of the
        // play buttons.
        btn_play.setTag(1);
    }

    private void pausePlayback() {
        // As in the drag handler, a pause is recorded only when the player was actually playing,
        // so repeated pauses do not add entries.
        if (currentSection != null && mVideoView.isPlaying()) {
            currentSection.courseRecord.pause();
        }
        mVideoView.pause();
        btn_play.setSelected(false);
        tv_play.setSelected(false);
        btn_play_land.setSelected(false);
        btn_play.setTag(null);
    }

    String formatTime(int progress) {
        // Milliseconds to minutes and seconds: 125000 gives 125 s, shown as 02:05; minutes are not
        // wrapped, so 6000000 shows as 100:00.
        int seconds = progress / 1000;
        int minute = seconds / 60;
        int second = seconds % 60;
        return String.format("%02d:%02d", minute, second);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the portrait overlay, footer and info areas and lets the video fill the
        // screen.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            root_control.setVisibility(View.GONE);
            root_control_land.setVisibility(View.VISIBLE);
            rl_footer.setVisibility(View.GONE);
            ll_not_video.setVisibility(View.GONE);
            nsv_info.setVisibility(View.GONE);

            ViewGroup.LayoutParams params = root_video.getLayoutParams();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            root_video.setLayoutParams(params);

            isPortrait = false;
            mVideoView.setDisplayAspectRatio(aspectRatio);
        } else {
            isPortrait = true;
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);

            // In portrait the video height goes back to 9/16 of the screen width, so a width of
            // 1080 gives 607.
            int width = metrics.widthPixels; // 获取宽度

            root_video.getLayoutParams().height = (int) (0.5625F * width); //高度采用硬编码
            root_control.setVisibility(View.VISIBLE);
            root_control_land.setVisibility(View.GONE);
            mVideoView.setDisplayAspectRatio(aspectRatio);
            rl_footer.setVisibility(View.VISIBLE);
            ll_not_video.setVisibility(View.VISIBLE);
            nsv_info.setVisibility(View.VISIBLE);
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibtn_back:
                onBackPressed();
                break;
            case R.id.btn_small:
            case R.id.btn_full:
                // The button requests the orientation opposite to the current one;
                // onConfigurationChanged then rearranges the layout.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    landscapeRequested = true;
                }
                lastTouchTime = System.currentTimeMillis();
                break;
            case R.id.btn_play:
            case R.id.btn_play_land:
            case R.id.tv_play: {
                // The free_time 0 check is repeated here, so a tap cannot start a section that
                // playCurrent would block.
                if (currentSection.free_time == 0) {
                    if (freeDialog != null && freeDialog.isShowing()) {
                        return;
                    }
                    freeDialog = AppUiUtils.showCancelConfirmDialogFlag(mContext, getString(R.string.college_20), this::onFooterClick, false);
                    return;
                }
                // The same buttons pause when playing and start otherwise; the delayed tap from
                // loadSection lands in the start case because setVideoSource paused first.
                if (mVideoView.isPlaying()) {
                    pausePlayback();
                } else {
                    startPlayback();
                }
                lastTouchTime = System.currentTimeMillis();
            }
            break;
            case R.id.btn_footer:
                // Fast repeat taps and users who are not logged in stop here, before any order or
                // live action.
                if (doubleClick()) return;
                if (checkLogin()) return;
                switch (courseDetail.course.opt_btn_status) {
                    case 1:
                        // When whole_part is 1 the order is previewed first and onPreviewLoaded
                        // decides where to go; otherwise a schedule picker opens, but only if
                        // there are schedule items to choose from.
                        if(courseDetail.course.whole_part == 1){
                            new PriviewOrderParam().pay_order = courseDetail.pay_order;
                            new ResponseObservable<>(ApiClient.createApi(CommonAPIService.class).previewOrder(courseDetail.pay_order)).subscribe3(this::onPreviewLoaded);

                        }else {
                            if (!courseDetail.course.schedule_items.isEmpty()) {
                                new PopSchedulePick2(mContext,courseDetail).showFullScreen();
                            }
                        }
                        break;
                    case 2:
                        // Status 2 opens the live screen with the course image, id and title;
                        // status 3 opens login.
                        startActivity(LivingActivity.newIntent(this, courseDetail.course.course_img, courseDetail.course.course_id + "", 1001, courseDetail.course.course_title));
                        break;
                    case 3:
                        startActivity(new Intent(mContext, LoginActivity.class));
                        break;
                    default:
                        break;
                }
                break;
            case R.id.tv_chat:
                // The dialer opens with the service number whether the permission is granted or
                // refused; a permanent refusal does nothing.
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
                    public void onPermanentlyDenied(List<String> permissions) {

                    }
                }, Manifest.permission.CALL_PHONE);
                break;
            case R.id.tv_share:
                ShareUtils.share(mContext, getWindow().getDecorView(), courseDetail.share_info);
                break;
            case R.id.tv_collect:
                // The icon is redrawn from isLike() in the reply rather than being flipped
                // locally.
                new ResponseObservable<>(ApiClient.createApi(CommonAPIService.class).click(1001, courseDetail.course.course_id)).subscribe3(this::updateCollect);
                break;
        }
    }

    private void onFooterClick(View v) {
        btn_footer.performClick();
    }

    private void updateCollect(LickBean lickBean) throws Exception {
        tv_collect.setCompoundDrawablesWithIntrinsicBounds(0, lickBean.isLike() ? R.mipmap.btn_video_detail_collected : R.mipmap.btn_video_detail_collect, 0, 0);
    }

    private void onPreviewLoaded(PreviewOrderBean previewOrderBean) throws Exception {
        if (previewOrderBean.order.had_pay == 1) {
            Toast.makeText(mContext, previewOrderBean.order.had_pay_msg, Toast.LENGTH_SHORT).show();
            // CODE_PAY_FINISHED comes back to this activity's onEvent, which reloads the detail and
            // so the footer button state.
            EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_PAY_FINISHED, true));
        } else {
            // An unpaid order goes on to order confirmation with the same pay_order.
            startActivity(ConfirmOrderActivity.newIntentWithPayOrder(mContext, courseDetail.pay_order));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up changes made elsewhere, such as payment or login;
        // renderDetail keeps a playing or started section from being reset.
        refresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // In landscape, back first returns to portrait; only a back press in portrait leaves the
        // screen.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else
            super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The playing section's record gets its pause before the player stops, so the time played
        // is closed before reporting.
        if (currentSection != null && mVideoView.isPlaying()) {
            currentSection.courseRecord.pause();
        }
        mVideoView.stopPlayback();
        // Removing all messages ends the one-second progress loop.
        progressHandler.removeCallbacksAndMessages(null);
        // The report is built after the record has been paused, so the playing section is sent
        // complete.
        reportRecords();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void reportRecords() {
        List raws = new ArrayList<>();

        // Before any detail has loaded there is nothing to report and no request is made.
        if (courseDetail == null || courseDetail.course == null) {
            return;
        }

        for (Courses.Schedule s : courseDetail.course.schedules) {
            for (Courses.ScheduleSection section : s.schedule_sections) {
                // Only sections whose e_t is not "0" are sent; the title entry is checked like any
                // other section.
                if (!TextUtils.equals(section.courseRecord.e_t, "0")) {
                    // The record is filled with the course, schedule and section ids plus p_i and
                    // m_l from its section just before it is serialized.
                    section.courseRecord.clearTemp();
                    section.courseRecord.c_id = courseDetail.course.course_id;
                    section.courseRecord.s_id = section.schedule_id;
                    section.courseRecord.sn_id = section.section_id;
                    section.courseRecord.p_i = section.p_i;
                    section.courseRecord.m_l = section.m_l;
                    raws.add(section.courseRecord);
                }
            }
        }
        // All chosen records go to the server as one JSON string in a single request, even when
        // none were chosen.
        String data = JsonUtils.toJson2(raws);
        new ResponseObservable<>(ApiClient.createApi(CommonAPIService.class).addCourseRecord(data)).subscribe3(PartDetailActivity::onRecordSaved);
    }

    /**
     * The save result is not used; the activity is already being destroyed.
     */
    private static void onRecordSaved(Object o) throws Exception {
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        // CODE_PAY_FINISHED and CODE_LOGGED_IN both reload the detail.
        switch (event.what) {
            case MessageEvent.CODE_PAY_FINISHED:
                refresh();
                break;
            case MessageEvent.CODE_LOGGED_IN:
                refresh();
                break;
        }
    }
}

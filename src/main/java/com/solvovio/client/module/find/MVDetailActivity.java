/*
 * Shows one music video: it loads the video's detail by id, prepares a PLVideoTextureView on its
 * URL without starting it, and fills in the title, like state, a recommendation grid and a paged
 * comment list. The play buttons start playback after fetching the detail again and checking its
 * pay info. A ProgressHandler polls the player every second and moves both seek bars, and their
 * change callback updates the time labels. Portrait and landscape each have their own control bar.
 * Each touch records lastTouchTime and posts a hide task, which ControlHideHandler checks three
 * seconds later. A PlayRecordMV from the detail is started, paused, advanced and finished along
 * with the player, and it is uploaded in onDestroy.
 */
package com.solvovio.client.module.find;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.App;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.base.playback.MusicNotificationManager;
import com.solvovio.client.bean.CommentEntity;
import com.solvovio.client.bean.CommentsApiArgs;
import com.solvovio.client.bean.MVBean;
import com.solvovio.client.bean.MVDetail;
import com.solvovio.client.bean.PlayRecordMV;
import com.solvovio.client.bean.VideoBean;
import com.solvovio.client.divider.LinearDividerDecoration;
import com.solvovio.client.event.MessageEvent;
import com.solvovio.client.module.common.adapter.CommentAdapter2;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.api.CommonApi;
import com.solvovio.client.network.apiv2.CommonAPIService;
import com.solvovio.client.network.apiv2.FindAPIService;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.JsonUtils;
import com.solvovio.client.utils.PayChecker;
import com.solvovio.client.utils.ShareUtils;
import com.solvovio.client.utils.ViewUtils;
import com.solvovio.client.utils.transform.CircleTransform;
import com.solvovio.client.utils.transform.RoundedCornersTransform;
import com.solvovio.client.view.StickyScrollView;
import com.fewa.xhea.R;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.umeng.socialize.UMShareAPI;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Receives seek bar callbacks from both progressBar and progressBarLand, so a drag on either bar
 * seeks the same player and updates both sets of time labels.
 */
public class MVDetailActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {

    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.iv_left)
    ImageView iv_left;
    @BindView(R.id.btn_like)
    ImageView iv_like;
    @BindView(R.id.tv_like_num)
    TextView tv_like_num;
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.tv_msg)
    TextView tv_msg;
    @BindView(R.id.tv_msg_count)
    TextView tv_msg_count;
    @BindView(R.id.ll_comment)
    LinearLayout ll_comment;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_artist_name)
    TextView tv_artist_name;
    @BindView(R.id.tv_intro_content)
    TextView tv_intro_content;
    @BindView(R.id.ll_video_intro)
    LinearLayout ll_video_intro;
    @BindView(R.id.ll_location)
    LinearLayout ll_location;
    @BindView(R.id.rcy_comment)
    RecyclerView rcy_comment;
    @BindView(R.id.root_comment)
    LinearLayout root_comment;
    @BindView(R.id.et_info)
    EditText et_info;
    @BindView(R.id.btn_send)
    TextView btn_send;
    @BindView(R.id.scrollView)
    StickyScrollView scrollView;
    @BindView(R.id.root_video)
    FrameLayout rootVideo;
    @BindView(R.id.root_control)
    FrameLayout rootControl;
    @BindView(R.id.root_control_land)
    FrameLayout rootControlLand;
    @BindView(R.id.btn_play)
    ImageView btnPlay;
    @BindView(R.id.progressBar)
    AppCompatSeekBar progressBar;
    @BindView(R.id.btn_play_land)
    ImageView btnPlayLand;
    @BindView(R.id.progressBarLand)
    AppCompatSeekBar progressBarLand;
    /**
     * Video length in milliseconds, set by onPrepared; it stays 0 until then.
     */
    private int duration;
    /**
     * Last position in milliseconds read by ProgressHandler while the video plays.
     */
    private int currentPosition;
    @BindView(R.id.tv_time1)
    TextView tvTime1;
    @BindView(R.id.tv_time2)
    TextView tvTime2;
    @BindView(R.id.tvTime_land)
    TextView tvTimeLand;
    @BindView(R.id.tv_time2_land)
    TextView tvTime2Land;
    @BindView(R.id.rv_recommend_mv)
    RecyclerView rv_recommend_mv;

    RecommendMvAdapter recommendAdapter;
    CommentAdapter2 commentAdapter;
    @BindView(R.id.videoView)
    PLVideoTextureView mVideoView;

    /**
     * Id from the launching intent, used as the key for the detail, comment, like and comment-post
     * requests.
     */
    String videoId;
    int typeId;
    MVDetail.Mv mv;
    List<MVDetail.Mv> recommendList = new ArrayList<>();
    List<CommentEntity> commentList = new ArrayList<>();
    private int commentPage = 1;
    PopupWindow introPopup;
    PopupWindow actorPopup;
    /**
     * Set when the full-screen button forces landscape; the sensor handler then ignores upright
     * readings until one of its other ranges clears it.
     */
    boolean forceLandscape = false;
    /**
     * Passed to setDisplayAspectRatio on load and on every orientation change; nothing here
     * assigns it again.
     */
    private int aspectRatio = 1;
    boolean pausedByEvent = false;
    /**
     * Comment type sent with both the comment list request and the post request.
     */
    int commentType = 1014;
    /**
     * Number of comments requested per page, so each load-more step asks for two.
     */
    int commentPageSize = 2;
    /**
     * Sent as "0" with every post; the replied comment's id goes in the separate parent id
     * argument.
     */
    String replyToId = "0";
    /**
     * Play statistics object from the loaded detail; it is null until the detail arrives and is
     * set back to null after a successful upload.
     */
    PlayRecordMV playRecord;
    /**
     * Time of the first play press in milliseconds; it is set once, because later presses find it
     * non-zero.
     */
    long playStartTime;
    private String coverUrl;
    /**
     * Time of the latest interaction with the video or its controls; ControlHideHandler compares
     * it with the current time to decide whether to hide the bars.
     */
    private long lastTouchTime;

    /**
     * Also carries the cover URL under "img", so onCreate can draw the cover before the detail
     * loads; recommended items open through this.
     */
    public static Intent newIntentWithCover(Context context, String videoId, String img) {
        Intent intent = new Intent(context, MVDetailActivity.class);
        intent.putExtra("video_id", videoId);
        intent.putExtra("img", img);
        return intent;
    }

    /**
     * Carries only the video id; without "img", onCreate draws no cover.
     */
    public static Intent newIntent(Context context, String videoId) {
        Intent intent = new Intent(context, MVDetailActivity.class);
        intent.putExtra("video_id", videoId);
        return intent;
    }

    /**
     * Created in onCreate and first triggered when the detail arrives; after that it reschedules
     * itself every second.
     */
    ProgressHandler progressHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts locked to portrait; btn_full, the back paths and the sensor handler change this
        // request later.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_mv_detail);
        progressHandler = new ProgressHandler(this);

        // Seeking stays disabled until onPrepared knows the duration and sets the bar's max.
        progressBar.setEnabled(false);
        mContext = this;
        videoId = getIntent().getStringExtra("video_id");
        typeId = getIntent().getIntExtra("type_id", 0);
        coverUrl = getIntent().getStringExtra("img");
        if (!TextUtils.isEmpty(coverUrl)) {
            ImageLoader.load(mContext, coverUrl).fit().into(ivBg);
        }

        // A touch on the landscape bar counts as activity and posts another hide task; returning
        // false lets the bar's children still receive the event.
        rootControlLand.setOnTouchListener((v, event) -> {
            lastTouchTime = System.currentTimeMillis();
            scheduleHideControls();
            return false;
        });
        // When the current bar is gone, the first touch of a tap shows it and consumes the tap, so
        // the click handler below does not hide it again. Otherwise it returns false and the click
        // handler toggles the bar.
        mVideoView.setOnTouchListener((View v, MotionEvent event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN
                    && (isPortrait ? rootControl : rootControlLand).getVisibility() == View.GONE) {
                if (isPortrait) {
                    rootControl.setVisibility(rootControl.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                } else {
                    rootControlLand.setVisibility(rootControlLand.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
                lastTouchTime = System.currentTimeMillis();
                scheduleHideControls();
                return true;
            }
            lastTouchTime = System.currentTimeMillis();
            scheduleHideControls();
            return false;
        });
        mVideoView.setOnClickListener(v -> {
            if (isPortrait) {
                rootControl.setVisibility(rootControl.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            } else {
                rootControlLand.setVisibility(rootControlLand.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
            lastTouchTime = System.currentTimeMillis();
        });

        rootControl.setOnTouchListener((v, event) -> {
            lastTouchTime = System.currentTimeMillis();
            scheduleHideControls();
            return false;
        });
        // Posts the first hide task, so a visible bar hides three seconds after opening if nothing
        // is touched.
        lastTouchTime = System.currentTimeMillis();
        scheduleHideControls();
        progressBar.setOnSeekBarChangeListener(this);
        progressBarLand.setOnSeekBarChangeListener(this);

        // The detail response dismisses this dialog; if it never arrives, the 30 second timer in
        // showLoading does.
        showLoading();

        // Two-column grid; bindItem sizes each cover to half the screen width, less padding.
        rv_recommend_mv.setLayoutManager(new GridLayoutManager(mContext, 2));
        LinearDividerDecoration decoration = new LinearDividerDecoration(mContext, dip2px(9), dip2px(0), true, R.color.white);
        rv_recommend_mv.addItemDecoration(decoration);
        recommendAdapter = new RecommendMvAdapter(recommendList);
        recommendAdapter.bindToRecyclerView(rv_recommend_mv);
        recommendAdapter.setOnItemClickListener((adapter, view, position) ->
                startActivity(newIntentWithCover(mContext, recommendList.get(position).mv_id, recommendList.get(position).mv_picture)));

        updateLoginState();

        // Everything that needs the MV waits for this response: the text fields, like state,
        // player setup, recommendations and then the comments.
        new ResponseObservable<>(ApiClient.createApi(FindAPIService.class).detailMv("" + videoId)).subscribe3(detail -> {
            mv = detail.mv;
            playRecord = mv.getPlayRecord();
            dismissLoading();

            tv_intro_content.setText(mv.mv_desc);
            ll_video_intro.setVisibility(TextUtils.isEmpty(mv.mv_desc) ? View.GONE : View.VISIBLE);

            tv_title.setText(detail.mv.name);
            tv_artist_name.setText(detail.mv.owner_desc);
            iv_like.setSelected(mv.isLike());
            tv_like_num.setText(mv.like_num);

            // Ten second prepare and frame timeouts, not a live stream, KEY_MEDIACODEC set to 1,
            // and no automatic start once prepared.
            AVOptions options = new AVOptions();
            options.setInteger(AVOptions.KEY_PREPARE_TIMEOUT, 10 * 1000);
            options.setInteger(AVOptions.KEY_GET_AV_FRAME_TIMEOUT, 10 * 1000);
            options.setInteger(AVOptions.KEY_LIVE_STREAMING, 0);
            options.setInteger(AVOptions.KEY_MEDIACODEC, 1);
            options.setInteger(AVOptions.KEY_START_ON_PREPARED, 0);

            mVideoView.setAVOptions(options);
            mVideoView.setDisplayAspectRatio(aspectRatio);
            mVideoView.setOnCompletionListener(onCompletionListener);
            mVideoView.setOnBufferingUpdateListener(onBufferingUpdateListener);
            mVideoView.setOnSeekCompleteListener(onSeekCompleteListener);
            mVideoView.setOnPreparedListener(onPreparedListener);
            mVideoView.setVideoPath(detail.mv.mv_url);
            // The video is only prepared here; the cover stays visible until startPlayback hides
            // it.
            mVideoView.pause();
            // Starts the once-a-second progress loop; it updates the bars only while the video is
            // playing.
            progressHandler.sendEmptyMessage(0);

            // Recommendations are appended only when the module exists and checkNull returns false
            // for its list.
            if (detail.recommend_module != null && !checkNull(detail.recommend_module.mv_recommends)) {
                recommendList.addAll(detail.recommend_module.mv_recommends);
                recommendAdapter.notifyDataSetChanged();
            }
            // Comments are requested after mv is set, because initComments returns early while mv
            // is null.
            initComments();
        });

        // Registers for the MessageEvent posts handled by onEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // 保持屏幕常亮，并可在锁屏上显示
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        MusicNotificationManager.getInstance().setPlayerActivity(MVDetailActivity.class);
    }

    /**
     * An empty App.token shows string class_01 and hides the avatar. Otherwise it shows class_02
     * and, when App.user is present, loads that user's avatar cropped to a circle.
     */
    private void updateLoginState() {
        if (TextUtils.isEmpty(App.token)) {
            tv_msg.setText(getString(R.string.class_01));
            iv_avatar.setVisibility(View.GONE);
        } else {
            iv_avatar.setVisibility(View.VISIBLE);
            tv_msg.setText(getResources().getString(R.string.class_02));
            if (App.user != null) {
                ImageLoader.load(mContext, App.user.getAvatar()).transform(new CircleTransform()).into(iv_avatar);
            }
        }
    }

    /**
     * No threadMode is given, so EventBus calls this on the posting thread.
     */
    @Subscribe
    public void onEvent(MessageEvent event) {
        switch (event.what) {
            case MessageEvent.CODE_LOGGED_IN:
                updateLoginState();
                break;
            case MessageEvent.CODE_COMMENT_POSTED:
                // CODE_COMMENT_POSTED restarts comments from the first page.
                commentPage = 1;
                commentList.clear();
                requestComments();
                break;
            case MessageEvent.CODE_PAUSE_PLAYBACK:
                // The flag is set only when this really paused a playing video.
                // CODE_RESUME_PLAYBACK then resumes only that pause, not one made by the user.
                if (mVideoView != null && mVideoView.isPlaying()) {
                    mVideoView.pause();
                    pausedByEvent = true;
                }
                break;
            case MessageEvent.CODE_RESUME_PLAYBACK:
                if (pausedByEvent) {
                    pausedByEvent = false;
                    mVideoView.start();
                }
                break;
        }
    }

    /**
     * Builds the adapter only on the first call and then fetches commentPage; the load-more
     * listener calls back in here, so later calls skip the setup and only request the next page.
     */
    private void initComments() {
        if (mv == null) return;
        if (commentAdapter == null) {
            rcy_comment.setLayoutManager(new LinearLayoutManager(mContext));
            rcy_comment.setNestedScrollingEnabled(false);
            CommentsApiArgs commentsApiArgs = new CommentsApiArgs();
            commentsApiArgs.relation_id = mv.mv_id;
            commentsApiArgs.comment_type = 1014;
            commentsApiArgs.sub_comment_type = 1;
            // Reply taps arrive with the comment stored as the view's tag and open the input as a
            // reply to it.
            commentAdapter = new CommentAdapter2(commentList, commentsApiArgs, v -> {
                CommentEntity comment = (CommentEntity) v.getTag();
                showReplyInput(comment);
            });
            commentAdapter.bindToRecyclerView(rcy_comment);
            // Load-more raises the page number before requesting; requestComments lowers it again
            // if the request fails.
            commentAdapter.setOnLoadMoreListener(() -> {
                commentPage++;
                initComments();
            }, rcy_comment);
        }
        requestComments();
    }

    /**
     * Fetches page commentPage for videoId. On success, page 1 replaces the list and later pages
     * append to it; an empty page tells the adapter there is nothing more to load.
     */
    public void requestComments() {
        new ResponseObservable<>(ApiClient.createApi(CommonApi.class).getComments(commentPage, videoId, commentType, commentPageSize)).subscribe2(commentList1 -> {
            // Ends the load-more spinner first, whether or not this page turns out to be the last.
            commentAdapter.loadMoreComplete();
            if (commentList1.comments.size() == 0) {
                commentAdapter.loadMoreEnd();
            }
            if (commentPage == 1) {
                commentList.clear();
            }
            commentList.addAll(commentList1.comments);
            commentAdapter.notifyDataSetChanged();
            onCommentsUpdated();
        }, throwable -> {
            commentAdapter.loadMoreComplete();
            // Undoes the load-more increment so the next attempt asks for the same page; page 1 is
            // never lowered. Example: a failure while loading page 4 leaves commentPage at 3.
            if (commentPage > 1) commentPage--;
            ResponseObservable.showError(throwable);
        });
    }

    /**
     * Opens the input as a reply: the comment goes into the EditText's tag, which the send handler
     * reads to build the parent id.
     */
    private void showReplyInput(CommentEntity comment) {
        root_comment.setVisibility(View.VISIBLE);
        et_info.requestFocus();
        et_info.setTag(comment);
        et_info.setHint(getString(R.string.reply) + comment.username + "：");
        AppUiUtils.toggleKeyboard(this);
    }

    /**
     * Time of the last handled accelerometer reading; it limits handling to one reading per 500
     * ms.
     */
    long lastSensorTime = 0L;

    /**
     * Turns gravity into a screen angle of 0 to 359 degrees, or -1 when the device lies nearly
     * flat. The side and upside-down ranges release the orientation lock. The upright range
     * releases it too, unless forceLandscape is set. Gaps such as 40 to 50 degrees change nothing,
     * so readings near a boundary do not flip the request.
     */
    private void registerOrientationSensor() {
        SensorManager sm = (SensorManager) getSystemService(SENSOR_SERVICE);
        sm.registerListener(new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                if (System.currentTimeMillis() - lastSensorTime < 500) return;
                lastSensorTime = System.currentTimeMillis();
                float x = -event.values[0], y = -event.values[1], z = -event.values[2];
                // Squared length of the gravity component in the screen plane.
                float magnitude = x * x + y * y;
                // Stays -1 unless x²+y² is at least z²/4, that is, unless the in-plane part is at
                // least half the z part; a flat device matches none of the branches below.
                int orientation = -1;
                // 设备没有平放时，根据重力方向计算旋转角度
                if (magnitude * 4 >= z * z) {
                    // Degrees per radian. Upright, values[1] is about 9.8, so y is -9.8 and x is
                    // 0; atan2(9.8, 0) is 90 and the orientation is 0. With values[0] about 9.8, x
                    // is -9.8, atan2(0, -9.8) is 180, and -90 wraps to 270.
                    float oneEightyOverPi = 57.29577957855f;
                    float angle = (float) Math.atan2(-y, x) * oneEightyOverPi;
                    orientation = 90 - Math.round(angle);
                    while (orientation >= 360) {
                        orientation -= 360;
                    }
                    while (orientation < 0) {
                        orientation += 360;
                    }
                }
                // Three ranges, each 80 degrees wide and centred on 90, 180 and 270; each clears
                // forceLandscape and hands the orientation back to the system.
                if (orientation > 50 && orientation < 130) {
                    forceLandscape = false;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                } else if (orientation > 140 && orientation < 220) {
                    forceLandscape = false;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                } else if (orientation > 230 && orientation < 310) {
                    forceLandscape = false;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                } else if (orientation > 320 && orientation <= 360 || orientation >= 0 && orientation < 40) {
                    if (forceLandscape) return;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        }, sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
    }

    /**
     * Posts a new task on each call without removing earlier ones. A task that finds a newer
     * lastTouchTime does nothing, so a burst of touches does not hide the bars early.
     */
    private void scheduleHideControls() {
        controlHandler.postDelayed(hideControlsTask, 3000);
    }

    /**
     * Maps the keyboard's send action to the send button; it returns true for every action, so the
     * editor never handles one itself.
     */
    @OnEditorAction(R.id.et_info)
    public boolean onEditorAction(int actionId) {
        if (actionId == EditorInfo.IME_ACTION_SEND) btn_send.performClick();
        return true;
    }

    /**
     * The duration in milliseconds becomes the max of both bars; only the portrait bar is
     * re-enabled, because onCreate disabled only that one.
     */
    PLMediaPlayer.OnPreparedListener onPreparedListener = new PLMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(PLMediaPlayer mediaPlayer) {
            duration = ((int) mediaPlayer.getDuration());
            progressBar.setMax(duration);
            progressBarLand.setMax(duration);
            progressBar.setEnabled(true);
        }
    };

    /**
     * One handler for every bound view; an id that matches no case does nothing.
     */
    @OnClick({R.id.tv_msg, R.id.btn_share, R.id.btn_like, R.id.btn_send, R.id.btn_download, R.id.iv_left, R.id.btn_play, R.id.btn_full,
            R.id.root_control, R.id.root_control_land, R.id.videoView, R.id.btn_left_land, R.id.btn_play_land})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left_land:
                // In landscape the back arrow returns to portrait; in portrait it does nothing.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    return;
                }
                break;
            case R.id.iv_left:
                finish();
                break;
            case R.id.btn_send:
                // Blank or whitespace-only text shows a toast and sends nothing.
                if (TextUtils.isEmpty(et_info.getText().toString().trim())) {
                    Toast.makeText(mContext, getString(R.string.video_04), Toast.LENGTH_SHORT).show();
                    return;
                }
                String content = et_info.getText().toString().trim();
                CommentEntity replyToComment = ((CommentEntity) et_info.getTag());
                // A top-level comment uses parent id "0"; a reply uses the id of the comment that
                // showReplyInput stored in the tag.
                String parentId = replyToComment == null ? "0" : "" + replyToComment.id;
                new ResponseObservable<>(ApiClient.createApi(CommonApi.class)
                        .addComment(videoId, replyToId, commentType, commentPageSize, parentId, content, "0"))
                        .subscribe3(mCommentEntity -> {
                            Toast.makeText(mContext, getString(R.string.success_release), Toast.LENGTH_SHORT).show();
                            commentPage = 1;
                            initComments();
                            onCommentsUpdated();
                            et_info.setTag(null);
                        });
                // The input is cleared and hidden right after sending, without waiting for the
                // response; on success the comments restart from page 1.
                et_info.setText("");
                root_comment.setVisibility(View.GONE);
                AppUiUtils.hideKeyboard(this);
                break;

            case R.id.btn_full:
                root_comment.setVisibility(View.GONE);
                // Toggles: landscape goes back to portrait, and portrait forces landscape and sets
                // forceLandscape so the sensor handler keeps it.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    forceLandscape = true;
                    iv_left.setVisibility(View.GONE);
                }
                lastTouchTime = System.currentTimeMillis();
                break;
            case R.id.btn_play_land:
            case R.id.btn_play:
                // The detail is fetched again on each press so the pay info is current; when
                // PayChecker returns true, the press ends without playing.
                new ResponseObservable<>(ApiClient.createApi(FindAPIService.class).detailMv(videoId)).subscribe3(detail -> {
                    mv = detail.mv;
                    if (PayChecker.needPayForPlay(mContext, mv.pay_info)) return;
                    // Toggles on the player's actual state, not on the button's selected state.
                    if (mVideoView.isPlaying()) {
                        pausePlayback();
                    } else {
                        if (playStartTime == 0L) {
                            playStartTime = System.currentTimeMillis();
                        }
                        startPlayback();
                    }
                    lastTouchTime = System.currentTimeMillis();
                });
                break;
            case R.id.btn_download:
                // A URL already queued in the download manager shows a toast and stops; while mv
                // is still null this check is skipped.
                if (mv != null && App.getDm().hasTask(mv.mv_url)) {
                    Toast.makeText(mContext, getString(R.string.video_02), Toast.LENGTH_SHORT).show();
                    return;
                }
                // As with playing, downloading fetches the detail again and checks its pay info
                // before queuing.
                new ResponseObservable<>(ApiClient.createApi(FindAPIService.class).detailMv(videoId)).subscribe3(detail -> {
                    mv = detail.mv;
                    if (PayChecker.needPayForDownload(mContext, mv.pay_info)) return;
                    // This local MVBean shadows the field, so the loaded detail is reached as
                    // this.mv; mv_id must parse as an int.
                    MVBean mv = new MVBean();
                    mv.setName(this.mv.name);
                    mv.setMv_picture(this.mv.mv_picture);
                    mv.setMv_url(this.mv.mv_url);
                    mv.setId(Integer.parseInt(this.mv.mv_id));
                    try {
                        // The file name is the URL text after the last slash, so a path ending in
                        // /media/clip.mp4 gives clip.mp4; with no slash, lastIndexOf returns -1
                        // and the whole URL is used.
                        String fileName = mv.getMv_url().substring(mv.getMv_url().lastIndexOf("/") + 1);
                        // Queues the file in the app's external music directory, with the bean's
                        // JSON as extra data, then starts the task; an IOException is only
                        // printed, and no tip is shown.
                        int taskId = App.getDm().addTask(fileName, mv.getMv_url(), 1,
                                getExternalFilesDir(Environment.DIRECTORY_MUSIC).getPath(),
                                false, false, JsonUtils.toJson2(mv), 1);
                        App.getDm().startTask(taskId);
                        showTips(getString(R.string.video_03), R.drawable.mvtianjiadaoxiazailiebiaoicon);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    lastTouchTime = System.currentTimeMillis();
                });

                break;
            case R.id.btn_like:
                // When checkLogin returns true, the press ends here.
                if (checkLogin()) return;
                // The server's reply decides the new like state, and the local count moves by one
                // to match; videoId must be numeric for parseInt.
                new ResponseObservable<>(ApiClient.createApi(CommonAPIService.class).click(1014, Integer.parseInt(videoId))).subscribe3(lickBean -> {
                    iv_like.setSelected(lickBean.isLike());
                    mv.addLikeNum(lickBean.isLike() ? 1 : -1);
                    tv_like_num.setText(mv.like_num);
                });
                break;

            case R.id.btn_share:
                ShareUtils.share(this, getWindow().getDecorView(), mv.share_info);
                break;
            case R.id.root_control_land:
            case R.id.videoView:
            case R.id.root_control:
                // Toggles the bar for the current orientation and counts as activity, but posts no
                // hide task of its own.
                if (isPortrait) {
                    rootControl.setVisibility(rootControl.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                } else {
                    rootControlLand.setVisibility(rootControlLand.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
                lastTouchTime = System.currentTimeMillis();
                break;
            case R.id.tv_msg:
                // Opens the input for a new top-level comment; clearing the tag makes send use
                // parent id "0".
                if (checkLogin()) return;
                root_comment.setVisibility(View.VISIBLE);
                et_info.requestFocus();
                et_info.setTag(null);
                et_info.setHint(getString(R.string.hint_input_text));
                AppUiUtils.toggleKeyboard(mContext);
                break;
        }
    }

    /**
     * Shows url in a full-size popup that holds a WebView with JavaScript enabled. Below Android N
     * the popup drops down from the video view. From N on, its height is set to the scroll view's
     * height and it drops down from rootVideo.
     */
    private void showIntroPopup(String url) {
        introPopup = new PopupWindow(this);
        introPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        introPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        View view = getLayoutInflater().inflate(R.layout.pop_video_intro, null);
        view.findViewById(R.id.iv_dismiss).setOnClickListener(v -> introPopup.dismiss());
        WebView webView = (WebView) view.findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        introPopup.setContentView(view);
        introPopup.setOutsideTouchable(false);
        introPopup.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.transparent)));
        introPopup.setAnimationStyle(R.style.popup_anim_style);
        int[] location = new int[2];
        ll_location.getLocationInWindow(location);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            introPopup.showAsDropDown(mVideoView, 0, 0);
        } else {
            introPopup.setHeight(scrollView.getHeight());
            introPopup.showAsDropDown(rootVideo);
        }
    }

    /**
     * Follows the same popup rules as showIntroPopup, filled with the actor's avatar, name, role
     * and description.
     */
    private void showActorPopup(VideoBean.ActorsBean actor) {
        actorPopup = new PopupWindow(this);
        actorPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        actorPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        View view = getLayoutInflater().inflate(R.layout.pop_people_intro, null);
        ImageLoader.load(this, actor.avatar).transform(new CircleTransform())
                .into((ImageView) view.findViewById(R.id.iv_people_avatar));
        ((TextView) view.findViewById(R.id.tv_people_name)).setText(actor.name);
        ((TextView) view.findViewById(R.id.tv_people_role)).setText(actor.role);
        ((TextView) view.findViewById(R.id.tv_people_actor_desc)).setText(actor.actor_desc);
        view.findViewById(R.id.iv_dismiss).setOnClickListener(v -> actorPopup.dismiss());
        actorPopup.setContentView(view);
        actorPopup.setOutsideTouchable(false);
        actorPopup.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.transparent)));
        actorPopup.setAnimationStyle(R.style.popup_anim_style);
        int[] location = new int[2];
        ll_location.getLocationInWindow(location);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            actorPopup.showAsDropDown(mVideoView, 0, 0);
        } else {
            actorPopup.setHeight(scrollView.getHeight());
            actorPopup.showAsDropDown(rootVideo);
        }
    }

    /**
     * Forwards activity results to UMShareAPI as well as to the base class.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back closes the innermost layer first: the comment input, then the actor popup, then the
     * intro popup, then landscape back to portrait. The activity closes only when none of these
     * applies.
     */
    @Override
    public void onBackPressed() {
        if (root_comment.getVisibility() == View.VISIBLE) {
            root_comment.setVisibility(View.GONE);
            return;
        }
        if (actorPopup != null && actorPopup.isShowing()) {
            actorPopup.dismiss();
            return;
        }
        if (introPopup != null && introPopup.isShowing()) {
            introPopup.dismiss();
            return;
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        super.onBackPressed();
    }

    /**
     * Resizes rootVideo, swaps the control bars and system UI for the new orientation, and sets
     * isPortrait, which the touch and click handlers read to choose which bar to toggle.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ViewGroup.LayoutParams layoutParams = rootVideo.getLayoutParams();
            // Landscape: the video fills the height, the system bars are hidden, the landscape bar
            // is shown and the back arrow is hidden.
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            rootVideo.setLayoutParams(layoutParams);
            hideSystemUi();
            ImageLoader.load(mContext, coverUrl).into(ivBg);
            rootControl.setVisibility(View.GONE);
            rootControlLand.setVisibility(View.VISIBLE);
            isPortrait = false;
            mVideoView.setDisplayAspectRatio(aspectRatio);
            iv_left.setVisibility(View.GONE);

        } else {
            isPortrait = true;
            ViewGroup.LayoutParams layoutParams = rootVideo.getLayoutParams();
            // Portrait: the video area goes back to 211 dp high.
            layoutParams.height = dip2px(211);
            rootVideo.setLayoutParams(layoutParams);
            showSystemUi();
            rootControl.setVisibility(View.VISIBLE);
            rootControlLand.setVisibility(View.GONE);
            mVideoView.setDisplayAspectRatio(aspectRatio);
            iv_left.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requests fullscreen with hidden navigation; from KitKat on, IMMERSIVE_STICKY is added so a
     * swipe shows the system bars only for a short time.
     */
    private void hideSystemUi() {
        int uiOptions;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        mVideoView.setSystemUiVisibility(uiOptions);
    }

    private void showSystemUi() {
        mVideoView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    /**
     * Pauses the player and the record together; the unselected button is what onResume checks, so
     * a paused video stays paused after resume.
     */
    public void pausePlayback() {
        mVideoView.pause();
        playRecord.pause();
        btnPlay.setSelected(false);
        btnPlay.setTag(1);
        btnPlayLand.setSelected(false);
    }

    /**
     * Starts the player and the record together, passing the duration in seconds, and hides the
     * cover; a selected btnPlay marks playback as wanted.
     */
    public void startPlayback() {
        mVideoView.start();
        playRecord.start(duration / 1000);
        btnPlay.setSelected(true);
        btnPlay.setTag(null);
        btnPlayLand.setSelected(true);
        ivBg.setVisibility(View.INVISIBLE);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Restarts playback only when the button says it is wanted and the player is not already
        // playing.
        if (btnPlay.isSelected() && !mVideoView.isPlaying()) {
            startPlayback();
        }
    }

    /**
     * Stops the player and unregisters from EventBus before uploading the play record.
     */
    @Override
    protected void onDestroy() {
        mVideoView.stopPlayback();
        EventBus.getDefault().unregister(this);
        reportPlayRecord();
        super.onDestroy();
    }

    /**
     * Nothing is uploaded before the detail has loaded. Otherwise clearTemp is called on the
     * record, which is then sent as a one-element JSON list.
     */
    private void reportPlayRecord() {
        if (playRecord == null) return;
        List<PlayRecordMV> mvRecordList = new ArrayList<>();
        playRecord.clearTemp();
        mvRecordList.add(playRecord);
        new ResponseObservable<>(ApiClient.createApi(CommonAPIService.class).addMvRecord(JsonUtils.toJson2(mvRecordList)))
                .subscribe3(result -> {
                    playRecord = null;
                });
    }

    /**
     * Both are created with the activity; hideControlsTask only forwards a MESSAGE_HIDE_CONTROL
     * message to controlHandler, which does the timing check.
     */
    private ControlHideHandler controlHandler = new ControlHideHandler(this);
    private Runnable hideControlsTask = new Runnable() {
        @Override
        public void run() {
            Message msg = controlHandler.obtainMessage(ControlHideHandler.MESSAGE_HIDE_CONTROL);
            controlHandler.sendMessage(msg);
        }
    };

    /**
     * Fires for user drags and for ProgressHandler's setProgress, so the labels also follow
     * playback. With duration 200000 and progress 65000, the labels read 01:05 elapsed and 02:15
     * remaining.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        tvTime1.setText(formatTime(progress));
        tvTime2.setText(formatTime(duration - progress));
        tvTimeLand.setText(formatTime(progress));
        tvTime2Land.setText(formatTime(duration - progress));
    }

    /**
     * A drag pauses the player and the record. Setting lastTouchTime to Long.MAX_VALUE makes the
     * current time minus it negative, which is below 3000, so no hide task hides the bars
     * mid-drag.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mVideoView.pause();
        playRecord.pause();
        lastTouchTime = Long.MAX_VALUE;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeks to the dropped position in milliseconds, restarts the hide countdown and resumes
        // playback, even if it was paused before the drag; the record restarts from that position
        // in seconds.
        mVideoView.seekTo(seekBar.getProgress());
        lastTouchTime = System.currentTimeMillis();
        mVideoView.start();
        playRecord.start(seekBar.getProgress() / 1000);
        btnPlay.setSelected(true);
        btnPlayLand.setSelected(true);
    }

    /**
     * Converts milliseconds to minutes and seconds: 125500 gives 125 s, which prints as 02:05.
     * Minutes are not capped at 59, so 3725000 prints as 62:05.
     */
    public String formatTime(int time) {
        int seconds = time / 1000;
        int minutes = seconds / 60;
        seconds = seconds % 60;
        return String.format("%02d:%02d", minutes, seconds);
    }

    PLMediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener = (mediaplayer, i) -> onBufferingUpdate(mediaplayer, i);

    /**
     * Buffered share as secondary progress in milliseconds: a duration of 200000 at 45 percent
     * gives 90000.
     */
    private void onBufferingUpdate(PLMediaPlayer mediaPlayer, int percent) {
        progressBar.setSecondaryProgress((int) (duration * percent * 1.0f / 100.0f));
        progressBarLand.setSecondaryProgress((int) (duration * percent * 1.0f / 100.0f));
    }

    private PLMediaPlayer.OnCompletionListener onCompletionListener = mediaPlayer -> onPlayFinished(mediaPlayer);

    /**
     * On completion the cover returns, both play buttons show stopped, and the record is marked
     * finished.
     */
    private void onPlayFinished(PLMediaPlayer mediaPlayer) {
        btnPlay.setSelected(false);
        btnPlayLand.setSelected(false);
        ivBg.setVisibility(View.VISIBLE);
        playRecord.playFinish();
    }

    PLMediaPlayer.OnSeekCompleteListener onSeekCompleteListener = mediaPlayer -> onSeekCompleted(mediaPlayer);

    private static void onSeekCompleted(PLMediaPlayer mediaPlayer) {

    }

    private void onCommentsUpdated() {
    }

    /**
     * Dialog shown while the detail loads.
     */
    protected AlertDialog loadingDialog;

    /**
     * Shows the dialog and starts a 30 second timer on the main thread that closes it if it is
     * still showing; the timer's disposable goes into mCompositeDisposable.
     */
    protected void showLoading() {
        loadingDialog = new AlertDialog.Builder(mContext)
                .setView(R.layout.layout_loading)
                .show();
        // 30 秒后自动关闭加载框
        mCompositeDisposable.add(Observable.timer(30, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }));
    }

    /**
     * The null check allows calling this before showLoading has run.
     */
    protected void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    ImageView tipsIcon;
    TextView tipsText;

    /**
     * Shows txt and icon as a short toast pinned to the top of the screen, with the text view
     * widened to 375 dp.
     */
    @Override
    public void showTips(String txt, int icon) {
        @SuppressLint("InflateParams")
        View view = getLayoutInflater().inflate(R.layout.pop_tips, null, false);
        tipsIcon = (ImageView) view.findViewById(R.id.tips_icon);
        tipsText = (TextView) view.findViewById(R.id.tips_text);
        tipsIcon.setBackgroundResource(icon);
        tipsText.setText(txt);
        ViewGroup.LayoutParams layoutParams = tipsText.getLayoutParams();
        layoutParams.width = AppUiUtils.dpToPx(this, 375.0F);
        tipsText.setLayoutParams(layoutParams);
        Toast tips = new Toast(this);
        tips.setGravity(Gravity.TOP, 0, 0);
        tips.setDuration(Toast.LENGTH_SHORT);
        tips.setView(view);
        tips.show();
    }

    /**
     * Grid adapter for recommended MVs; convert delegates to bindItem.
     */
    class RecommendMvAdapter extends BaseQuickAdapter<MVDetail.Mv, BaseViewHolder> {

        @Override
        protected void convert(BaseViewHolder helper, MVDetail.Mv item) {
            bindItem(helper, item);
        }

        RecommendMvAdapter(List<MVDetail.Mv> list) {
            super(R.layout.item_find_music_mv, list);
        }

        /**
         * Each cover gets half the screen width less 35 dp, and a height from
         * ViewUtils.to16By9Height. If dip2px(35) gives 105 on a 1080-pixel-wide screen, the width
         * is (1080 - 105) / 2 = 487. The footer is hidden and the picture gets 6 dp rounded
         * corners.
         */
        protected void bindItem(BaseViewHolder helper, final MVDetail.Mv item) {
            helper.setText(R.id.tv_name, item.name);
            helper.setGone(R.id.ll_footer, false);
            int width = (AppUiUtils.getScreenWidth(MVDetailActivity.this.mContext) - dip2px(35)) / 2;
            int height = ViewUtils.to16By9Height(width);
            ImageView view = helper.getView(R.id.iv_img);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = height;
            ImageLoader.load(mContext, item.mv_picture)
                    .transform(new RoundedCornersTransform(dip2px(6)))
                    .fit().into((ImageView) helper.getView(R.id.iv_img));
        }
    }

    // 每秒刷新一次播放进度
    public static class ProgressHandler extends Handler {

        /**
         * Held weakly; once the activity has been collected, get returns null and the loop stops
         * rescheduling.
         */
        final WeakReference<MVDetailActivity> activityRef;

        ProgressHandler(MVDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        /**
         * Reschedules itself before anything else, so the loop keeps running while paused; the
         * position goes to both bars and the record only while playing.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MVDetailActivity activity = activityRef.get();
            if (activity != null) {
                sendEmptyMessageDelayed(0, 1000);
                if (activity.mVideoView != null && activity.mVideoView.isPlaying()) {
                    activity.currentPosition = ((int) activity.mVideoView.getCurrentPosition());
                    activity.progressBar.setProgress(activity.currentPosition);
                    activity.progressBarLand.setProgress(activity.currentPosition);
                    if (activity.playRecord != null) {
                        activity.playRecord.setCurrentPosition(activity.currentPosition / 1000);
                    }
                }
            }
        }
    }


    /**
     * True until onConfigurationChanged reports landscape.
     */
    boolean isPortrait = true;

    /**
     * Handles the hide messages that hideControlsTask sends.
     */
    private class ControlHideHandler extends Handler {
        static final int MESSAGE_HIDE_CONTROL = 2;

        WeakReference<MVDetailActivity> activityRef;

        public ControlHideHandler(MVDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MVDetailActivity activity = activityRef.get();
            switch (msg.what) {
                case MESSAGE_HIDE_CONTROL:
                    // 最近 3 秒内有操作时不隐藏控制栏
                    if (System.currentTimeMillis() - activity.lastTouchTime < 3000) break;
                    activity.rootControl.setVisibility(View.GONE);
                    activity.rootControlLand.setVisibility(View.GONE);
                    break;
            }
        }
    }
}

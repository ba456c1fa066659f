/*
 * Shows one video's episodes in a player screen with an intro, a cast row, an episode picker and
 * paged comments, all filled from a server fetch keyed by the "video_id" extra. onCreate starts
 * that fetch, and its success callback stores the result in video and episodes, loads the first
 * episode into the player, starts the once-a-second progressHandler loop, then builds the info,
 * comment and cast sections. The loop, the seek bars and the play, download and episode buttons
 * all work from the shared episodeIndex, currentPosition and duration. The loop also pauses
 * playback and offers purchase choices once an episode's free_time, in seconds, is reached. An
 * accelerometer listener and the full-screen button switch between portrait and landscape control
 * panels, and touch timestamps drive a three-second auto-hide of those panels. When the activity
 * is destroyed, the play records of the episodes are uploaded as JSON.
 */
package com.solvovio.client.module.classroom;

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
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.solvovio.client.App;
import com.solvovio.client.bean.CommentEntity;
import com.solvovio.client.bean.CommentsApiArgs;
import com.solvovio.client.bean.MVBean;
import com.solvovio.client.bean.PlayRecordVideo;
import com.solvovio.client.bean.VideoBean;
import com.solvovio.client.event.MessageEvent;
import com.solvovio.client.event.FlagEvent;
import com.solvovio.client.module.common.adapter.CommentAdapter2;
import com.solvovio.client.module.login.LoginActivity;
import com.solvovio.client.module.mine.VipActivityBak;
import com.solvovio.client.module.pay.PayActivityNew;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.api.ClassAPIService;
import com.solvovio.client.network.api.CommonApi;
import com.solvovio.client.network.apiv2.CommonAPIService;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.JsonUtils;
import com.solvovio.client.utils.ShareUtils;
import com.solvovio.client.utils.transform.CircleTransform;
import com.solvovio.client.view.StickyScrollView;
import com.solvovio.client.view.StickyScrollViewCallbacks;
import com.solvovio.client.view.StickyScrollViewGlobalLayoutListener;
import com.fewa.xhea.R;
import com.google.gson.Gson;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.umeng.socialize.UMShareAPI;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The activity is the seek-bar listener for both the portrait bar and the landscape bar, so both
 * bars share one set of callbacks and show the same progress and times.
 */
public class PlayVideoActivityNew extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener {
    private static final String TAG = "PlayVideoActivityNew";
    TextView btn_send;
    EditText etInfo;
    RecyclerView rcy_comment;
    LinearLayout rootComment;
    TextView tv_intro_content;
    StickyScrollView scrollView;
    LinearLayout ll_comment;
    TextView tv_intro;
    TextView tv_title;
    TextView tv_play_count;
    TextView tv_msg_count;
    TextView tv_msg;
    TextView tv_msg2;
    ImageView iv_avatar;
    ImageView iv_avatar2;
    LinearLayout ll_video_intro;
    LinearLayout ll_index;
    ImageView iv_left;
    LinearLayout ll_video_index;
    FrameLayout rootControlLand;
    ImageView btnPlayLand;
    TextView tvTimeLand;
    AppCompatSeekBar progressBarLand;
    TextView tvTime2Land;
    TextView tvTitleLand;
    TextView tvMsgCount;
    LinearLayout ll_comment2;
    FrameLayout rootVideo;
    ImageView tipsIcon;
    TextView tipsText;
    Context context;
    private String coverImg;
    PLVideoTextureView mVideoView;
    ImageView ivBg;
    ImageView btnPlay;
    TextView tvTime1, tvTime2;
    AppCompatSeekBar progressBar;
    ImageView mBtnDownload;
    /**
     * Taken from the fetched video and indexed by episodeIndex. The code that reads it checks its
     * size against episodeIndex before touching an episode's play record.
     */
    List<VideoBean.Episode> episodes;
    VideoBean video;
    FrameLayout rootControl;
    CommentAdapter2 commentAdapter;
    /**
     * The backing list handed to commentAdapter, so changes here show after notifyDataSetChanged.
     * fetchComments clears it when commentPage is 1 and appends for later pages.
     */
    List<CommentEntity> comments = new ArrayList<>();
    /**
     * A page number that starts at 1. Load-more raises it by one, and a failed fetch lowers it
     * again so the same page is asked for on the next try.
     */
    private int commentPage = 1;
    /**
     * The playback position in milliseconds, sampled by progressHandler once a second while the
     * video plays.
     */
    private int currentPosition;
    /**
     * The episode length in milliseconds, set in onPrepared. It stays 0 until the first prepare,
     * so the remaining-time labels and the buffered progress read 0 before then.
     */
    private int duration;
    String videoId;
    int videoType;
    /**
     * Set by the full-screen button when it forces landscape. While it is set, the sensor listener
     * ignores the upright range so the screen stays landscape. Tilting the device into any other
     * range clears it.
     */
    boolean landscapeLocked = false;
    /**
     * Passed to setDisplayAspectRatio at setup and on every orientation change.
     */
    private int aspectRatio = 1;
    /**
     * The time of the last interaction, used by scheduleHideControls. onStartTrackingTouch sets it
     * to Long.MAX_VALUE so the panels stay visible while a seek bar is being dragged.
     */
    private long lastTouchTime;
    /**
     * Sent unchanged as the comment type to both getComments and addComment.
     */
    int commentType = 2;
    /**
     * Sent as the root id of every posted comment. The reply target travels separately as the rid
     * built from etInfo's tag.
     */
    String replyRootId = "0";
    /**
     * The index into episodes of the episode in the player. It is also the index of the
     * highlighted button in ll_index.
     */
    int episodeIndex;
    /**
     * The time of the last sensor event that was processed. Events that arrive less than 500 ms
     * later are dropped.
     */
    long lastSensorTime = 0;
    /**
     * Holds the current purchase dialog so the play button and the free-time cutoff do not open a
     * second one while it is still showing.
     */
    AlertDialog modelDialog;
    private SensorEventListener sensorEventListener;
    /**
     * A 30-second fallback timer that closes the loading dialog. onDestroy disposes of it.
     */
    private Disposable loadingTimer;

    PopupWindow introPopup;
    CheckBox cb_collection;
    LinearLayout ll_actor_team, ll_main_team, ll_location;
    protected AlertDialog loadingDialog;
    PopupWindow peoplePopup;
    /**
     * The id from the intent. It is used for every getVideo request, while comment requests use
     * videoId from the response.
     */
    String requestVideoId;
    int typeId;

    /**
     * Tells the tap handlers which control panel to toggle. onConfigurationChanged keeps it in
     * step with the real orientation.
     */
    boolean isPortrait = true;
    /**
     * Set once, on the first press of play. A second play keeps the first value.
     */
    long playStartTime;

    /**
     * A self-rescheduling once-a-second tick that updates both seek bars, enforces the episode's
     * free_time and stores the position in the episode's play record. onDestroy stops it by
     * removing all of its messages.
     */
    Handler progressHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // The next tick is queued before any early return, so the loop keeps running while the
            // video is paused or not yet loaded.
            progressHandler.sendEmptyMessageDelayed(0, 1000);
            if (mVideoView == null || !mVideoView.isPlaying())
                return;
            currentPosition = (int) mVideoView.getCurrentPosition();
            progressBar.setProgress(currentPosition);
            progressBarLand.setProgress(currentPosition);
            // A free_time of zero or less skips the cutoff. A free_time of 0 is already stopped at
            // the play button, and a negative one plays without limit.
            if (video.episodes_info.video_episodes.get(episodeIndex).free_time <= 0)
                return;
            // The position is compared in whole seconds. With free_time 120, a position of 120500
            // ms gives 120500 / 1000 = 120, which is at least 120, so playback stops here.
            if (currentPosition / 1000 >= video.episodes_info.video_episodes.get(episodeIndex).free_time) {
                List<VideoBean.PlayModelBean> playModels = video.play_model_info.play_models;
                // pausePlayback tags btnPlay with 1. Clearing the tag right away keeps onResume
                // from restarting a video that was cut off for payment.
                pausePlayback();
                btnPlay.setTag(null);
                // One, two or three play models pick the matching dialog helper. Any other count
                // leaves the video paused with no dialog.
                switch (playModels.size()) {
                    case 1:
                        if (modelDialog == null || !modelDialog.isShowing())
                            modelDialog = AppUiUtils.showItemsDialogSimple(PlayVideoActivityNew.this, video.play_model_info.title, playModels.get(0).model_name,
                                    playModels.get(0).font_color, buildPayClick(playModels.get(0).goods_id, "" + playModels.get(0).model_id, playModels.get(0).next_page, playModels.get(0).order_type, playModels.get(0).pay_order));
                        break;
                    case 2:
                        if (modelDialog == null || !modelDialog.isShowing())
                            modelDialog = AppUiUtils.showItemsDialogTwo(PlayVideoActivityNew.this, video.play_model_info.title, playModels.get(0).model_name,
                                    playModels.get(0).font_color, buildPayClick(playModels.get(0).goods_id, "" + playModels.get(0).model_id, playModels.get(0).next_page, playModels.get(0).order_type, playModels.get(0).pay_order),
                                    playModels.get(1).model_name, playModels.get(1).font_color, buildPayClick(playModels.get(1).goods_id, "" + playModels.get(1).model_id, playModels.get(1).next_page, playModels.get(1).order_type, playModels.get(1).pay_order));
                        break;
                    case 3:
                        if (modelDialog == null || !modelDialog.isShowing())
                            modelDialog = AppUiUtils.showItemsDialog(PlayVideoActivityNew.this, video.play_model_info.title, playModels.get(0).model_name,
                                    playModels.get(0).font_color, buildPayClick(playModels.get(0).goods_id, "" + playModels.get(0).model_id, playModels.get(0).next_page, playModels.get(0).order_type, playModels.get(0).pay_order),
                                    playModels.get(1).model_name, playModels.get(1).font_color, buildPayClick(playModels.get(1).goods_id, "" + playModels.get(1).model_id, playModels.get(1).next_page, playModels.get(1).order_type, playModels.get(1).pay_order),
                                    playModels.get(2).model_name, playModels.get(2).font_color, buildPayClick(playModels.get(2).goods_id, "" + playModels.get(2).model_id, playModels.get(2).next_page, playModels.get(2).order_type, playModels.get(2).pay_order));
                        break;
                }
            } else {
                // Below the cutoff the position is saved, in seconds, to the current episode's
                // record. The bounds check stops an IndexOutOfBounds error when the list is short.
                if (episodes == null || episodes.isEmpty() || episodes.size() <= episodeIndex)
                    return;
                episodes.get(episodeIndex).getPlayRecord().setCurrentPosition(currentPosition / 1000);
            }
        }

    };

    /**
     * Builds the launch intent with the "video_id" and "img" extras. "type_id" is not set here, so
     * onCreate reads its default of 0.
     */
    public static Intent newIntent(Context context, String vid, String img) {
        Intent intent = new Intent(context, PlayVideoActivityNew.class);
        intent.putExtra("video_id", vid);
        intent.putExtra("img", img);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The screen starts in portrait. The sensor listener and the full-screen button change
        // this later.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_play_video_new);
        ButterKnife.bind(this);

        // The portrait bar stays disabled until onPrepared knows the duration and sets its
        // maximum.
        progressBar.setEnabled(false);

        context = this;
        requestVideoId = getIntent().getStringExtra("video_id");
        typeId = getIntent().getIntExtra("type_id", 0);
        coverImg = getIntent().getStringExtra("img");

        // A cover passed in the intent is shown at once. Otherwise the fetch callback loads the
        // video's own image.
        if (!TextUtils.isEmpty(coverImg))
            ImageLoader.load(context, coverImg).fit().centerCrop().into(ivBg);

        // Any touch on the landscape panel counts as activity and restarts the hide timer.
        // Returning false lets the panel's child buttons still receive the event.
        rootControlLand.setOnTouchListener((v, event) -> {
            lastTouchTime = System.currentTimeMillis();
            scheduleHideControls();
            return false;
        });

        // On a press, it toggles the current orientation's panel if either panel is hidden. It
        // then records the touch and consumes the event.
        mVideoView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN && (rootControl.getVisibility() == View.GONE || rootControlLand.getVisibility() == View.GONE)) {
                if (isPortrait)
                    rootControl.setVisibility(rootControl.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                else
                    rootControlLand.setVisibility(rootControlLand.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
            lastTouchTime = System.currentTimeMillis();
            scheduleHideControls();
            return true;
        });

        mVideoView.setOnClickListener(v -> {
            if (isPortrait)
                rootControl.setVisibility(rootControl.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            else
                rootControlLand.setVisibility(rootControlLand.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            lastTouchTime = System.currentTimeMillis();
        });

        rootControl.setOnTouchListener((v, event) -> {
            lastTouchTime = System.currentTimeMillis();
            scheduleHideControls();
            return false;
        });
        // Starts the first auto-hide countdown so the panels disappear 3 s after launch if nothing
        // is touched.
        lastTouchTime = System.currentTimeMillis();
        scheduleHideControls();
        progressBar.setOnSeekBarChangeListener(this);
        progressBarLand.setOnSeekBarChangeListener(this);
        // The loading dialog is closed by the success callback below, or by the 30-second timer in
        // showLoading if no success arrives.
        showLoading();
        // Only a success handler is supplied here. Every later step that reads video or episodes
        // depends on this callback having run.
        new ResponseObservable<>(ApiClient.createApi(ClassAPIService.class).getVideo(requestVideoId + ""))
                .subscribe3(videoBean -> {
                    video = videoBean;
                    videoId = video.video_id;
                    videoType = video.video_type;

                    dismissLoading();

                    tvMsgCount.setText(getString(R.string.unit_common) + videoBean.comment_num + getString(R.string.unit_comment));
                    tvTitleLand.setText(videoBean.title);

                    if (TextUtils.isEmpty(coverImg)) {
                        coverImg = videoBean.img;
                        ImageLoader.load(context, coverImg).fit().centerCrop().into(ivBg);
                    }

                    // A content_url shows the intro link and sets the content text. With no url
                    // and no content the intro block is hidden, and with no url but some content
                    // the block is left as it is.
                    if (!TextUtils.isEmpty(videoBean.content_url)) {
                        tv_intro.setVisibility(View.VISIBLE);
                        tv_intro_content.setText(videoBean.content);
                    } else if (TextUtils.isEmpty(videoBean.content))
                        ll_video_intro.setVisibility(View.GONE);

                    episodes = videoBean.episodes;
                    // Both timeouts are in milliseconds, so each is 10 seconds. start-on-prepared
                    // set to 0 keeps the player from playing on its own, so playback starts only
                    // through startPlayback.
                    AVOptions options = new AVOptions();
                    options.setInteger("timeout", 10 * 1000);
                    options.setInteger("get-av-frame-timeout", 10 * 1000);
                    options.setInteger("live-streaming", 0);
                    options.setInteger("mediacodec", 1);
                    options.setInteger("start-on-prepared", 0);
                    mVideoView.setAVOptions(options);
                    mVideoView.setDisplayAspectRatio(aspectRatio);
                    mVideoView.setOnCompletionListener(completionListener);
                    mVideoView.setOnBufferingUpdateListener(bufferingListener);
                    mVideoView.setOnSeekCompleteListener(seekCompleteListener);
                    mVideoView.setOnPreparedListener(preparedListener);
                    // The first episode is loaded. An empty list leaves the player without a
                    // source and shows a toast.
                    if (episodes.size() != 0)
                        mVideoView.setVideoPath(episodes.get(0).url);
                    else
                        Toast.makeText(context, "视频链接错误", Toast.LENGTH_SHORT).show();
                    mVideoView.pause();
                    // Starts the progressHandler loop. It keeps running from here until onDestroy.
                    progressHandler.sendEmptyMessage(0);
                    updateDownloadIcon();

                    // These run after episodes is set because setupInfo builds the episode buttons
                    // from it and loadComments returns early while video is null.
                    setupInfo();

                    loadComments();

                    showActors();

                });

        // Registers for the pay and message events handled below. onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // Keeps the screen on and lets the activity show over the lock screen while a video is
        // open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initSensor();

        // The same callbacks object goes to the scroll listener and to the layout listener, tying
        // ll_comment2, ll_comment and scrollView together for the sticky comment header.
        StickyScrollViewCallbacks callbacks = new StickyScrollViewCallbacks(ll_comment2, ll_comment, scrollView);
        scrollView.addCallbacks(callbacks);
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new StickyScrollViewGlobalLayoutListener(callbacks));
    }

    /**
     * Runs only when actor_team_info.is_show is 1. It clears ll_main_team and adds one inflated
     * card per actor, and tapping a card opens showActorPopup.
     */
    private void showActors() {
        if (video.actor_team_info.is_show == 1) {
            ll_actor_team.setVisibility(View.VISIBLE);
            ll_main_team.removeAllViews();
            LinearLayout.LayoutParams params;
            for (int i = 0; i < video.actor_team_info.actors.size(); i++) {
                VideoBean.ActorsBean actor = video.actor_team_info.actors.get(i);
                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The card is inflated with no parent, so the margins in params take effect only
                // when addView attaches it.
                View view = getLayoutInflater().inflate(R.layout.layout_video_actor, null);
                ImageLoader.load(this, actor.avatar).transform(new CircleTransform()).into((ImageView) view.findViewById(R.id.iv_actor_avatar));
                ((TextView) view.findViewById(R.id.tv_name)).setText(actor.name);
                ((TextView) view.findViewById(R.id.tv_role)).setText(actor.role);
                view.setOnClickListener(v -> {
                    showActorPopup(actor);
                });
                // The first card gets 15dp on the left, the last gets 13dp left and 15dp right,
                // and the others get 13dp left. With a single actor only the first rule applies,
                // so it gets no right margin.
                if (i == 0)
                    params.leftMargin = AppUiUtils.dpToPx(this, 15);
                else if (i == (video.actor_team_info.actors.size() - 1)) {
                    params.leftMargin = AppUiUtils.dpToPx(this, 13);
                    params.rightMargin = AppUiUtils.dpToPx(this, 15);
                } else
                    params.leftMargin = AppUiUtils.dpToPx(PlayVideoActivityNew.this, 13);

                ll_main_team.addView(view, params);
            }
        }
    }

    /**
     * After a payment it fetches the video again and replaces only the video field. The free_time
     * and play model checks read the new data from then on, but the screen is not rebuilt.
     */
    @Subscribe
    public void onPayEvent(FlagEvent event) {
        new ResponseObservable<>(ApiClient.createApi(ClassAPIService.class).getVideo(requestVideoId + ""))
                .subscribe3(videoBean -> {
                    video = videoBean;
                });
    }

    /**
     * Handles app-wide messages about login, new comments and outside requests to pause or resume
     * playback.
     */
    @Subscribe
    public void onEvent(MessageEvent event) {
        switch (event.what) {
            case MessageEvent.CODE_LOGGED_IN:
                // After login it fetches the video again and runs setupInfo so the comment inputs
                // switch to logged-in mode. It then opens the VIP screen when the current episode
                // reports isFree() and the user is not a member.
                new ResponseObservable<>(ApiClient.createApi(ClassAPIService.class).getVideo(requestVideoId + ""))
                        .subscribe3(videoBean -> {
                            video = videoBean;
                            setupInfo();
                            if (episodes.get(episodeIndex).isFree() && App.user.getIs_member() == 0) {
                                startActivity(new Intent(PlayVideoActivityNew.this, VipActivityBak.class));
                            }
                        });
                break;
            case MessageEvent.CODE_COMMENT_POSTED:
                // Resets paging to the first page and reloads, so the list is replaced instead of
                // appended.
                commentPage = 1;
                comments.clear();
                fetchComments();
                break;
            case MessageEvent.CODE_RESUME_PLAYBACK:
                // pausedByUser is set only by CODE_PAUSE_PLAYBACK, so this resumes only playback
                // that CODE_PAUSE_PLAYBACK paused. It does not restart a video the user paused.
                if (pausedByUser) {
                    pausedByUser = false;
                    mVideoView.start();
                }
                break;
            case MessageEvent.CODE_PAUSE_PLAYBACK:
                if (mVideoView != null && mVideoView.isPlaying()) {
                    mVideoView.pause();
                    // Set only when this event really paused a playing video, so a video that was
                    // already stopped is not started by CODE_RESUME_PLAYBACK.
                    pausedByUser = true;
                }
                break;
        }
    }

    /**
     * Builds the comment list setup once, on the first call, then fetches the current page. Later
     * calls, including the load-more callback, skip the setup and only fetch.
     */
    private void loadComments() {
        if (video == null)
            return;
        if (commentAdapter == null) {
            rcy_comment.setLayoutManager(new LinearLayoutManager(context));
            rcy_comment.setNestedScrollingEnabled(false);
            // These args identify the video the comments belong to, and the adapter receives them
            // with the list.
            CommentsApiArgs args = new CommentsApiArgs();
            args.relation_id = video.video_id;
            args.comment_type = video.video_type;
            args.sub_comment_type = 1;

            // Reply rows carry their CommentEntity as the view tag, and tapping one opens the
            // input aimed at that comment.
            commentAdapter = new CommentAdapter2(comments, args, v -> {
                CommentEntity entity = (CommentEntity) v.getTag();
                showReplyInput(entity);
            });
            commentAdapter.bindToRecyclerView(rcy_comment);
            // Load-more moves to the next page and calls loadComments, which skips the setup
            // because the adapter already exists.
            commentAdapter.setOnLoadMoreListener(() -> {
                commentPage++;
                loadComments();
            }, rcy_comment);
        }
        fetchComments();
    }

    /**
     * Requests commentPage and merges the result into comments. Page 1 replaces the list, a later
     * page appends to it, and an empty page ends load-more. Each success also refreshes the
     * comment counts through reloadVideoInfo.
     */
    public void fetchComments() {
        new ResponseObservable<>(ApiClient.createApi(CommonApi.class).getComments(commentPage, videoId, videoType, commentType))
                .subscribe2(commentList -> {
                    commentAdapter.loadMoreComplete();
                    if (commentList.comments.size() == 0)
                        commentAdapter.loadMoreEnd();
                    if (commentPage == 1)
                        comments.clear();
                    comments.addAll(commentList.comments);
                    commentAdapter.notifyDataSetChanged();

                    reloadVideoInfo();
                }, throwable -> {
                    // On failure the page number is rolled back so the next load-more asks for the
                    // same page again. If page 3 fails, commentPage goes back to 2 and the next
                    // scroll requests 3 again.
                    if (commentPage > 1) commentPage--;
                    commentAdapter.loadMoreComplete();
                    ResponseObservable.showError(throwable);
                });
    }

    /**
     * Tags etInfo with the target comment, so btn_send sends that comment's id as the reply id,
     * and shows the author's name in the hint.
     */
    private void showReplyInput(CommentEntity entity) {
        rootComment.setVisibility(View.VISIBLE);
        etInfo.requestFocus();
        etInfo.setTag(entity);
        etInfo.setHint(getString(R.string.reply) + entity.username + "：");
        AppUiUtils.toggleKeyboard(PlayVideoActivityNew.this);
    }

    /**
     * Fills the title, counts and episode picker from video, and sets the comment entry for the
     * login state. When logged out, both entry fields cannot be typed in and open the login
     * screen. When logged in, they show the user's avatar and open the comment box.
     */
    private void setupInfo() {
        if (video != null) {
            if (App.token == null || App.user == null) {
                iv_avatar.setVisibility(View.GONE);
                iv_avatar2.setVisibility(View.GONE);
                tv_msg.setHint(getString(R.string.class_01));
                tv_msg.setInputType(InputType.TYPE_NULL);
                tv_msg.setOnClickListener(v -> {
                    startActivity(new Intent(context, LoginActivity.class));
                });
                tv_msg2.setHint(getString(R.string.class_01));
                tv_msg2.setInputType(InputType.TYPE_NULL);
                tv_msg2.setOnClickListener(v -> {
                    startActivity(new Intent(context, LoginActivity.class));
                });
            } else {
                iv_avatar.setVisibility(View.VISIBLE);
                iv_avatar2.setVisibility(View.VISIBLE);
                ImageLoader.load(context, App.user.getAvatar()).transform(new CircleTransform()).into(iv_avatar);
                ImageLoader.load(context, App.user.getAvatar()).transform(new CircleTransform()).into(iv_avatar2);
                tv_msg.setInputType(InputType.TYPE_CLASS_TEXT);
                tv_msg.setHint(getString(R.string.class_02));
                tv_msg.setOnClickListener((v) -> {
                    rootComment.setVisibility(View.VISIBLE);
                    AppUiUtils.toggleKeyboard(PlayVideoActivityNew.this);
                    etInfo.requestFocus();
                    etInfo.setHint(getString(R.string.hint_input_text));
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).isActive();
                });

                tv_msg2.setInputType(InputType.TYPE_CLASS_TEXT);
                tv_msg2.setHint(getString(R.string.class_02));
                tv_msg2.setOnClickListener((v) -> {
                    rootComment.setVisibility(View.VISIBLE);
                    AppUiUtils.toggleKeyboard(PlayVideoActivityNew.this);
                    etInfo.requestFocus();
                    etInfo.setHint(getString(R.string.hint_input_text));
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).isActive();
                });
            }

            tv_title.setText(video.title);
            // Shows the category and play count joined by a dot, or the play count alone when
            // there is no category.
            if (TextUtils.isEmpty(video.category_name))
                tv_play_count.setText(video.playnum_desc);
            else
                tv_play_count.setText(video.category_name + "·" + video.playnum_desc);
            tv_msg_count.setText("/" + video.comment_num + " " + getString(R.string.unit_comment2));

            // The picker is built only when episodes_info.is_show is 1. Otherwise ll_index stays
            // empty, and playNext checks its child count before changing any highlight.
            if (video.episodes_info.is_show == 1) {
                ll_video_index.setVisibility(View.VISIBLE);
                ll_index.removeAllViews();
                LinearLayout.LayoutParams params;
                for (int i = 0; i < episodes.size(); i++) {
                    // Each episode button is a 50dp square, numbered from 1, with the same margin
                    // pattern as the actor cards.
                    params = new LinearLayout.LayoutParams(AppUiUtils.dpToPx(this, 50), AppUiUtils.dpToPx(this, 50));
                    if (i == 0)
                        params.leftMargin = AppUiUtils.dpToPx(this, 15);
                    else if (i == (episodes.size() - 1)) {
                        params.leftMargin = AppUiUtils.dpToPx(this, 13);
                        params.rightMargin = AppUiUtils.dpToPx(this, 15);
                    } else
                        params.leftMargin = AppUiUtils.dpToPx(this, 13);

                    String url = episodes.get(i).url;
                    TextView textView = new TextView(context);
                    textView.setBackgroundResource(R.drawable.shape_video_index);
                    textView.setTextColor(ContextCompat.getColor(this, R.color.b3));
                    textView.setText((i + 1) + "");
                    // The highlight colour marks the current episode. The click handler below
                    // reads that colour back to tell whether this button is already the one
                    // playing.
                    if (i == episodeIndex)
                        textView.setTextColor(ContextCompat.getColor(this, R.color.color_living_user));
                    textView.setGravity(Gravity.CENTER);
                    // A tap on the highlighted button does nothing. Otherwise it moves the
                    // highlight and loads the chosen url, then presses play, which may show the
                    // purchase dialog instead of playing.
                    textView.setOnClickListener(v -> {
                        String url2 = url;
                        if (textView.getCurrentTextColor() == ContextCompat.getColor(PlayVideoActivityNew.this, R.color.color_living_user))
                            return;
                        ((TextView) ll_index.getChildAt(episodeIndex)).setTextColor(ContextCompat.getColor(PlayVideoActivityNew.this, R.color.b3));
                        textView.setTextColor(ContextCompat.getColor(PlayVideoActivityNew.this, R.color.color_living_user));
                        // This runs while episodeIndex still points at the old episode, so
                        // pausePlayback inside it pauses the old episode's record. That is why
                        // episodeIndex is updated and the icon refreshed again afterwards.
                        playEpisode(url2);
                        // The new index comes from the button's position among ll_index's
                        // children, which matches its position in episodes.
                        episodeIndex = ll_index.indexOfChild(v);
                        updateDownloadIcon();
                        btnPlay.performClick();
                    });

                    ll_index.addView(textView, params);
                }
            } else
                ll_video_index.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the accelerometer at game rate and turns the gravity direction into a screen angle
     * from 0 to 359. Angle bands then release or keep the orientation lock.
     */
    private void initSensor() {
        SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor gSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        sensorEventListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                // check at most every 500 ms
                if ((System.currentTimeMillis() - lastSensorTime) < 500)
                    return;
                lastSensorTime = System.currentTimeMillis();
                int orientation = -1;
                float[] values = event.values;
                float x = -values[0];
                float y = -values[1];
                float z = -values[2];

                // The angle is computed only when the sideways part of gravity is at least half
                // the z part, which means the device is held up rather than flat. Otherwise
                // orientation stays -1 and no branch below matches.
                if ((x * x + y * y) * 4 >= z * z) {
                    // 57.29578 converts radians to degrees. Held upright, values give x = 0 and y
                    // = -9.8, so atan2(9.8, 0) is 90 degrees and the orientation is 90 - 90 = 0.
                    float O = (float) Math.atan2(-y, x) * 57.29578f;
                    orientation = 90 - Math.round(O);
                    // normalize to 0 - 359 range
                    while (orientation >= 360) {
                        orientation -= 360;
                    }
                    while (orientation < 0) {
                        orientation += 360;
                    }
                }

                // Every matching band requests UNSPECIFIED, which hands the orientation back to
                // the system. A device turned to its side, for example x = -9.8 and y = 0, gives
                // 90 - 180 = -90, normalised to 270, and clears the lock.
                if (orientation > 140 && orientation < 220) {
                    landscapeLocked = false;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                } else if (orientation > 230 && orientation < 310) {
                    landscapeLocked = false;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                } else if ((orientation > 320 && orientation <= 360) || (orientation >= 0 && orientation < 40)) {
                    if (landscapeLocked)
                        return;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                } else if (orientation > 50 && orientation < 130) {
                    landscapeLocked = false;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {

            }
        };

        // onDestroy unregisters this listener.
        sensorManager.registerListener(sensorEventListener, gSensor, SensorManager.SENSOR_DELAY_GAME);
    }

    /**
     * Picks the download icon for the current episode. It reads video and episodes without null
     * checks, so it must not run before the fetch callback has set them.
     */
    void updateDownloadIcon() {
        int resId = R.mipmap.icon_video_download_default;
        if (video.can_download != 1)
            resId = R.mipmap.icon_video_download_disabled;
        // A finished download overrides the disabled icon. This applies only when an episode
        // exists at episodeIndex.
        if (episodes.size() > episodeIndex && App.getDm().isDownloaded(episodes.get(episodeIndex).url))
            resId = R.mipmap.icon_video_download_abled;
        mBtnDownload.setImageResource(resId);
    }

    /**
     * Checks 3000 ms later whether the last touch is at least 3 s old, and if so hides both
     * panels. Otherwise it checks again after another 3 s.
     */
    private void scheduleHideControls() {
        mVideoView.postDelayed(() -> {
            // If a touch at 2000 ms is seen by a check at 3000 ms, the 1000 ms gap re-posts the
            // check. At 6000 ms the gap is 4000 ms and the panels hide. Long.MAX_VALUE makes the
            // gap negative, so the panels are never hidden during a drag.
            if (System.currentTimeMillis() - lastTouchTime < 3000) {
                scheduleHideControls();
                return;
            }
            rootControl.setVisibility(View.GONE);
            rootControlLand.setVisibility(View.GONE);
        }, 3000);
    }

    /**
     * Action id 4 is EditorInfo.IME_ACTION_SEND, so the keyboard's send key acts like btn_send.
     * The action is reported as handled for every id.
     */
    public boolean onEditorAction(int actionId) {
        if (actionId == 4)
            btn_send.performClick();
        return true;
    }

    /**
     * Handles clicks on the buttons and panels, chosen by view id.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            // It closes the comment box and flips the requested orientation. Going to landscape
            // also sets landscapeLocked so that holding the device upright does not rotate it
            // straight back.
            case R.id.btn_full:
                rootComment.setVisibility(View.GONE);
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    landscapeLocked = true;
                    iv_left.setVisibility(View.GONE);
                }
                lastTouchTime = System.currentTimeMillis();
                break;
            case R.id.btn_download:
                // Downloads are checked in order: not allowed shows a toast, already downloaded
                // shows a toast, and an episode that reports isFree() opens login when nobody is
                // logged in.
                if (video.can_download != 1) {
                    Toast.makeText(this, getString(R.string.video_01), Toast.LENGTH_SHORT).show();
                    break;
                }
                if (App.getDm().isDownloaded(video.episodes.get(episodeIndex).url)) {
                    Toast.makeText(context, getString(R.string.video_02), Toast.LENGTH_SHORT).show();
                    break;
                } else if (video.episodes.get(episodeIndex).isFree() && App.user == null) {
                    startActivity(new Intent(context, LoginActivity.class));
                    return;
                }
                final List<VideoBean.DownloadModelBean> downloadModels = video.download_model_info.download_models;
                // A download_free_time of 0 offers the download purchase models, titled with the
                // play models' title, and queues nothing. Any other value goes straight to the
                // download.
                if (video.download_free_time == 0) {
                    switch (downloadModels.size()) {
                        case 1:
                            AppUiUtils.showItemsDialogSimple(PlayVideoActivityNew.this, video.play_model_info.title, downloadModels.get(0).model_name,
                                    downloadModels.get(0).font_color, buildPayClick(downloadModels.get(0).goods_id, "" + downloadModels.get(0).model_id, downloadModels.get(0).next_page, downloadModels.get(0).order_type, downloadModels.get(0).pay_order));
                            break;
                        case 2:
                            AppUiUtils.showItemsDialogTwo(PlayVideoActivityNew.this, video.play_model_info.title, downloadModels.get(0).model_name,
                                    downloadModels.get(0).font_color, buildPayClick(downloadModels.get(0).goods_id, "" + downloadModels.get(0).model_id, downloadModels.get(0).next_page, downloadModels.get(0).order_type, downloadModels.get(0).pay_order),
                                    downloadModels.get(1).model_name, downloadModels.get(1).font_color, buildPayClick(downloadModels.get(1).goods_id, "" + downloadModels.get(1).model_id, downloadModels.get(1).next_page, downloadModels.get(1).order_type, downloadModels.get(1).pay_order));
                            break;
                        case 3:
                            AppUiUtils.showItemsDialog(PlayVideoActivityNew.this, video.play_model_info.title, downloadModels.get(0).model_name,
                                    downloadModels.get(0).font_color, buildPayClick(downloadModels.get(0).goods_id, "" + downloadModels.get(0).model_id, downloadModels.get(0).next_page, downloadModels.get(0).order_type, downloadModels.get(0).pay_order),
                                    downloadModels.get(1).model_name, downloadModels.get(1).font_color, buildPayClick(downloadModels.get(1).goods_id, "" + downloadModels.get(1).model_id, downloadModels.get(1).next_page, downloadModels.get(1).order_type, downloadModels.get(1).pay_order),
                                    downloadModels.get(2).model_name, downloadModels.get(2).font_color, buildPayClick(downloadModels.get(2).goods_id, "" + downloadModels.get(2).model_id, downloadModels.get(2).next_page, downloadModels.get(2).order_type, downloadModels.get(2).pay_order));
                            break;
                    }
                    return;
                }
                // The MVBean is stored as JSON with the task, and holds the episode title, cover,
                // url and numeric episode id.
                MVBean mv = new MVBean();
                mv.setName(video.episodes.get(episodeIndex).title);
                mv.setMv_picture(video.img);
                mv.setMv_url(video.episodes.get(episodeIndex).url);
                mv.setId(Integer.parseInt(video.episodes.get(episodeIndex).episode_id));
                mv.setClass(true);
                try {
                    // The file name is the part of the url after the last slash, for example
                    // "abc.mp4" from ".../abc.mp4". It is saved under the app's external music
                    // files directory.
                    String filename = mv.getMv_url().substring(mv.getMv_url().lastIndexOf("/") + 1);
                    String path = getExternalFilesDir(Environment.DIRECTORY_MUSIC).getPath();
                    int id = App.getDm()
                            .addTask(filename, mv.getMv_url(), 1, path, false, false,
                                    new Gson().toJson(mv), 1);
                    App.getDm().startTask(id);

                    showTips(getString(R.string.video_03), R.drawable.mvtianjiadaoxiazailiebiaoicon);
                    // The icon shows as downloaded as soon as the task is queued, without waiting
                    // for the file to finish.
                    mBtnDownload.setImageResource(R.mipmap.icon_video_download_abled);
                } catch (IOException e1) {
                    e1.printStackTrace();
                    Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                }
                lastTouchTime = System.currentTimeMillis();
                break;
            case R.id.cb_collection:
                // Only redirects to login when there is no token. The click ends here in both
                // cases.
                if (TextUtils.isEmpty(App.token))
                    startActivity(new Intent(this, LoginActivity.class));
                return;
            case R.id.iv_left:
                finish();
                break;
            case R.id.btn_play:
            case R.id.btn_play_land:
                // Play is ignored until the fetch has set video and its episodes.
                if (video == null || video.episodes == null)
                    break;
                List<VideoBean.PlayModelBean> playModels = video.play_model_info.play_models;
                // A free_time of 0 means the episode cannot be played at all without buying. The
                // matching dialog is shown, and the return skips the play or pause toggle.
                if (video.episodes_info.video_episodes.size() != 0 && video.episodes_info.video_episodes.get(episodeIndex).free_time == 0) {
                    switch (playModels.size()) {
                        case 1:
                            if (modelDialog == null || !modelDialog.isShowing())
                                modelDialog = AppUiUtils.showItemsDialogSimple(PlayVideoActivityNew.this, video.play_model_info.title, playModels.get(0).model_name,
                                        playModels.get(0).font_color, buildPayClick(playModels.get(0).goods_id, "" + playModels.get(0).model_id, playModels.get(0).next_page, playModels.get(0).order_type, playModels.get(0).pay_order));
                            break;
                        case 2:
                            if (modelDialog == null || !modelDialog.isShowing())
                                modelDialog = AppUiUtils.showItemsDialogTwo(PlayVideoActivityNew.this, video.play_model_info.title, playModels.get(0).model_name,
                                        playModels.get(0).font_color, buildPayClick(playModels.get(0).goods_id, "" + playModels.get(0).model_id, playModels.get(0).next_page, playModels.get(0).order_type, playModels.get(0).pay_order),
                                        playModels.get(1).model_name, playModels.get(1).font_color, buildPayClick(playModels.get(1).goods_id, "" + playModels.get(1).model_id, playModels.get(1).next_page, playModels.get(1).order_type, playModels.get(1).pay_order));
                            break;
                        case 3:
                            if (modelDialog == null || !modelDialog.isShowing())
                                modelDialog = AppUiUtils.showItemsDialog(PlayVideoActivityNew.this, video.play_model_info.title, playModels.get(0).model_name,
                                        playModels.get(0).font_color, buildPayClick(playModels.get(0).goods_id, "" + playModels.get(0).model_id, playModels.get(0).next_page, playModels.get(0).order_type, playModels.get(0).pay_order),
                                        playModels.get(1).model_name, playModels.get(1).font_color, buildPayClick(playModels.get(1).goods_id, "" + playModels.get(1).model_id, playModels.get(1).next_page, playModels.get(1).order_type, playModels.get(1).pay_order),
                                        playModels.get(2).model_name, playModels.get(2).font_color, buildPayClick(playModels.get(2).goods_id, "" + playModels.get(2).model_id, playModels.get(2).next_page, playModels.get(2).order_type, playModels.get(2).pay_order));
                            break;
                    }
                    return;
                }
                // Toggles playback. A pause from this button clears the tag so onResume will not
                // restart it.
                if (mVideoView.isPlaying()) {
                    pausePlayback();
                    btnPlay.setTag(null);
                } else {
                    if (playStartTime == 0)
                        playStartTime = System.currentTimeMillis();
                    startPlayback();
                }
                lastTouchTime = System.currentTimeMillis();
                break;
            case R.id.btn_left_land:
                // The back arrow in landscape only returns to portrait.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case R.id.root_control_land:
            case R.id.videoView:
            case R.id.root_control:
                // Taps on the player or on either panel toggle the panel that belongs to the
                // current orientation.
                if (isPortrait)
                    rootControl.setVisibility(rootControl.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                else
                    rootControlLand.setVisibility(rootControlLand.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                lastTouchTime = System.currentTimeMillis();
                break;
            case R.id.btn_send:
                // A blank or whitespace-only message is refused with a toast.
                if (TextUtils.isEmpty(etInfo.getText().toString().trim())) {
                    Toast.makeText(context, getString(R.string.video_04), Toast.LENGTH_SHORT).show();
                    return;
                }
                String msg = etInfo.getText().toString().trim();
                CommentEntity entity = (CommentEntity) etInfo.getTag();
                // The tagged comment, set by showReplyInput, makes this a reply to that comment's
                // id. With no tag, "0" is sent.
                String rid = entity == null ? "0" : entity.id + "";
                new ResponseObservable<>(ApiClient.createApi(CommonApi.class)
                        .addComment(videoId, replyRootId, videoType, commentType, rid, msg, "0"))
                        .subscribe3(commentEntity -> {
                            Toast.makeText(context, getString(R.string.success_release), Toast.LENGTH_SHORT).show();
                            commentPage = 1;
                            loadComments();

                            reloadVideoInfo();
                            etInfo.setTag(null);
                        });
                // The box is cleared and closed right away, before the server answers.
                etInfo.setText("");
                rootComment.setVisibility(View.GONE);
                AppUiUtils.hideKeyboard(this);
                break;
            case R.id.tv_intro:
                showIntroPopup(video.content_url);
                break;
            case R.id.btn_share:
                ShareUtils.share(this, getWindow().getDecorView(), video.share_info);
                break;
        }
    }

    /**
     * Fetches the video again but updates only the two comment count labels. The video field keeps
     * its earlier value.
     */
    private void reloadVideoInfo() {
        new ResponseObservable<>(ApiClient.createApi(ClassAPIService.class).getVideo(requestVideoId + ""))
                .subscribe3(videoBean -> {
                    tvMsgCount.setText(getString(R.string.unit_common) + videoBean.comment_num + getString(R.string.unit_comment));
                    tv_msg_count.setText("/" + videoBean.comment_num + " " + getString(R.string.unit_comment2));
                });
    }

    /**
     * Opens a full-size popup with a WebView that has JavaScript enabled and a plain
     * WebViewClient, so pages linked from the intro open inside the popup.
     */
    private void showIntroPopup(String content_url) {
        introPopup = new PopupWindow(this);
        introPopup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        introPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        View view = getLayoutInflater().inflate(R.layout.pop_video_intro, null);
        view.findViewById(R.id.iv_dismiss).setOnClickListener(v -> introPopup.dismiss());
        WebView webView = (WebView) view.findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(content_url);

        introPopup.setContentView(view);
        introPopup.setOutsideTouchable(false);
        introPopup.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.transparent)));
        introPopup.setAnimationStyle(R.style.popup_anim_style);

        int[] location = new int[2];
        ll_location.getLocationInWindow(location);
        // Below API 24 the popup drops from the player view. From API 24 it takes the scroll
        // view's height and drops from the video container.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
            introPopup.showAsDropDown(mVideoView, 0, 0);
        else {
            introPopup.setHeight(scrollView.getHeight());
            introPopup.showAsDropDown(rootVideo);
        }
    }

    /**
     * Shows the actor's avatar, name, role and description in a full-size popup, placed the same
     * way as the intro popup.
     */
    private void showActorPopup(VideoBean.ActorsBean actor) {
        peoplePopup = new PopupWindow(this);
        peoplePopup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        peoplePopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        View view = getLayoutInflater().inflate(R.layout.pop_people_intro, null);
        ImageLoader.load(this, actor.avatar).transform(new CircleTransform()).into((ImageView) view.findViewById(R.id.iv_people_avatar));
        ((TextView) view.findViewById(R.id.tv_people_name)).setText(actor.name);
        ((TextView) view.findViewById(R.id.tv_people_role)).setText(actor.role);
        ((TextView) view.findViewById(R.id.tv_people_actor_desc)).setText(actor.actor_desc);
        view.findViewById(R.id.iv_dismiss).setOnClickListener(v -> peoplePopup.dismiss());

        peoplePopup.setContentView(view);
        peoplePopup.setOutsideTouchable(false);
        peoplePopup.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.transparent)));
        peoplePopup.setAnimationStyle(R.style.popup_anim_style);

        int[] location = new int[2];
        ll_location.getLocationInWindow(location);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
            peoplePopup.showAsDropDown(mVideoView, 0, 0);
        else {
            peoplePopup.setHeight(scrollView.getHeight());
            peoplePopup.showAsDropDown(rootVideo);
        }
    }

    /**
     * Turns a model's next_page into the button action. "vip" opens VIP or login, and "pay" places
     * an order with the goods and model ids. Any other value gives a null listener.
     */
    private View.OnClickListener buildPayClick(String goods_id, String model_id, String next_page, int order_type, String payOrder) {
        switch (next_page) {
            case "vip":
                return v -> onVipClick(v);
            case "pay":
                return v -> submitOrder(order_type, goods_id, model_id, v);
            default:
                return null;
        }
    }

    /**
     * Sends the order type, goods id and model id as an order. The returned order number opens the
     * payment screen, with -1 as its second value.
     */
    private void submitOrder(int payType, String goodsId, String modelId, View v) {
        new ResponseObservable<>(ApiClient.createApi(CommonApi.class).addOrder(payType + "", goodsId, modelId))
                .subscribe3(commitOrdersBean -> {
                    startActivity(PayActivityNew.newIntent(PlayVideoActivityNew.this, commitOrdersBean.getOrder_num(), -1));
                });
    }

    /**
     * Goes to login when there is no token, otherwise to the VIP screen.
     */
    private void onVipClick(View v) {
        if (TextUtils.isEmpty(App.token))
            startActivity(new Intent(PlayVideoActivityNew.this, LoginActivity.class));
        else {
            startActivity(new Intent(PlayVideoActivityNew.this, VipActivityBak.class));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes activity results to the share library so a share started from btn_share can
        // finish its flow.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back closes things one layer at a time: the comment box, then the actor popup, then the
        // intro popup, then landscape back to portrait. Only when none of these apply does the
        // activity close.
        if (rootComment.getVisibility() == View.VISIBLE)
            rootComment.setVisibility(View.GONE);
        else if (peoplePopup != null && peoplePopup.isShowing())
            peoplePopup.dismiss();
        else if (introPopup != null && introPopup.isShowing())
            introPopup.dismiss();
        else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        else {
            long duration = (System.currentTimeMillis() - playStartTime) / 1000;
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Landscape stretches the video container to full height, goes immersive and shows the
        // landscape panel. Portrait restores the 211dp container and the portrait panel. Both set
        // isPortrait and reapply the aspect ratio.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ViewGroup.LayoutParams layoutParams = rootVideo.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            rootVideo.setLayoutParams(layoutParams);
            setFullScreenUi();

            // The cover is loaded into ivBg again after the resize.
            ImageLoader.load(context, coverImg).into(ivBg);
            rootControl.setVisibility(View.GONE);
            rootControlLand.setVisibility(View.VISIBLE);
            isPortrait = false;
            mVideoView.setDisplayAspectRatio(aspectRatio);
            iv_left.setVisibility(View.GONE);
        } else {
            isPortrait = true;
            ViewGroup.LayoutParams layoutParams = rootVideo.getLayoutParams();
            layoutParams.height = AppUiUtils.dpToPx(context, 211);
            rootVideo.setLayoutParams(layoutParams);
            exitFullScreenUi();
            rootControl.setVisibility(View.VISIBLE);
            rootControlLand.setVisibility(View.GONE);
            mVideoView.setDisplayAspectRatio(aspectRatio);
            iv_left.setVisibility(View.VISIBLE);
        }
    }

    /**
     * From API 19 the sticky immersive flag lets the system bars reappear briefly on a swipe and
     * then hide again. Older versions use the same flags without it.
     */
    private void setFullScreenUi() {
        int uiOptions;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION  //hide navigation bar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        mVideoView.setSystemUiVisibility(uiOptions);
    }

    private void exitFullScreenUi() {
        // SYSTEM_UI_FLAG_VISIBLE clears all of the flags set by setFullScreenUi.
        mVideoView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    // ===============player=======================

    public void pausePlayback() {
        // Pauses the player and the current episode's record, and shows the play icon on both
        // panels.
        mVideoView.pause();
        if (episodes != null && !episodes.isEmpty() && episodes.size() > episodeIndex)
            episodes.get(episodeIndex).getPlayRecord().pause();

        btnPlay.setSelected(false);
        // Tag 1 marks playback as needing a restart in onResume. startPlayback, a pause from the
        // play button and the free-time cutoff clear it.
        btnPlay.setTag(1);
        btnPlayLand.setSelected(false);
    }

    public void startPlayback() {
        try {
            // Starts the player and the current episode's record, with duration converted to
            // seconds, and shows the pause state on both panels. Any exception from this block is
            // shown as a toast.
            mVideoView.start();
            if (episodes != null && !episodes.isEmpty() && episodes.size() > episodeIndex)
                episodes.get(episodeIndex).getPlayRecord().start(duration / 1000);

            btnPlay.setSelected(true);
            btnPlay.setTag(null);
            btnPlayLand.setSelected(true);

            // The cover image is hidden only once playback starts. onPlaybackComplete shows it
            // again.
            ivBg.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            Toast.makeText(context, "播放异常", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Pauses the current episode, swaps the source and resets both bars' played and buffered
     * progress to 0. Because start-on-prepared is 0, the caller still has to press play.
     */
    public void playEpisode(String url) {
        pausePlayback();
        mVideoView.setVideoPath(url);
        progressBar.setProgress(0);
        progressBarLand.setProgress(0);
        progressBar.setSecondaryProgress(0);
        progressBarLand.setSecondaryProgress(0);
        updateDownloadIcon();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a video that is playing is paused here. pausePlayback then tags btnPlay, and that
        // tag makes onResume start the video again.
        if (mVideoView.isPlaying())
            pausePlayback();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A non-null tag means the last pause came from onPause or from another pausePlayback
        // caller that kept the tag, so playback resumes. A video the user paused has no tag and
        // stays paused.
        if (btnPlay.getTag() != null)
            startPlayback();
    }

    @Override
    protected void onDestroy() {
        // Teardown runs in this order: the progress loop, the sensor, the loading timer, the
        // player and the event bus. The play records are uploaded last.
        progressHandler.removeCallbacksAndMessages(null);
        ((SensorManager) getSystemService(Context.SENSOR_SERVICE)).unregisterListener(sensorEventListener);
        if (loadingTimer != null) loadingTimer.dispose();
        mVideoView.stopPlayback();
        EventBus.getDefault().unregister(this);
        saveRecords();

        super.onDestroy();
    }

    /**
     * Collects the play record of each episode that has one, clears its temporary data, stamps it
     * with the video id and posts the whole list as one JSON upload. The reply to the upload is
     * discarded.
     */
    private void saveRecords() {
        if (video == null || episodes == null || episodes.isEmpty())
            return;
        List<PlayRecordVideo> records = new ArrayList<>();
        for (VideoBean.Episode epi : episodes) {
            if (epi.playRecord == null)
                continue;
            PlayRecordVideo record = epi.playRecord;
            record.clearTemp();
            record.v_id = video.video_id;
            records.add(record);
        }

        String json = JsonUtils.toJson2(records);
        new ResponseObservable<>(ApiClient.createApi(CommonAPIService.class)
                .addVideoRecord(json))
                .subscribe3(PlayVideoActivityNew::ignoreResult);
    }

    /**
     * A no-op success handler for the record upload.
     */
    private static void ignoreResult(Object o) throws Exception {
    }

    /**
     * True only after CODE_PAUSE_PLAYBACK paused a playing video. CODE_RESUME_PLAYBACK clears it
     * when it restarts playback.
     */
    boolean pausedByUser = false;

    /**
     * Shared by both bars. It also fires for progressHandler's setProgress calls, and it shows
     * elapsed and remaining time. With duration 125000 and progress 65000, the labels read "01:05"
     * and "01:00".
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        tvTime1.setText(formatTime(progress));
        tvTime2.setText(formatTime(duration - progress));
        tvTimeLand.setText(formatTime(progress));
        tvTime2Land.setText(formatTime(duration - progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Pausing here leaves btnPlay's tag alone. While the player is paused, progressHandler
        // stops moving the bar, so the bar does not jump under the user's finger.
        mVideoView.pause();
        if (episodes != null && !episodes.isEmpty() && episodes.size() > episodeIndex)
            episodes.get(episodeIndex).getPlayRecord().pause();
        lastTouchTime = Long.MAX_VALUE;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The seek uses the bar's value in milliseconds. When the seek completes, onSeekComplete
        // calls startPlayback, so letting go of the bar resumes playback.
        mVideoView.seekTo(seekBar.getProgress());
        lastTouchTime = System.currentTimeMillis();
    }

    /**
     * Turns milliseconds into mm:ss, dropping fractions of a second. Minutes have no upper limit,
     * so 3725000 ms becomes 3725 s and reads "62:05".
     */
    public String formatTime(int time) {
        time /= 1000;
        int minute = time / 60;
        int second = time % 60;
        return String.format("%02d:%02d", minute, second);
    }

    PLMediaPlayer.OnPreparedListener preparedListener = new PLMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(PLMediaPlayer plMediaPlayer) {
            // The duration in milliseconds becomes the maximum of both bars, so bar positions map
            // straight to player positions.
            duration = (int) plMediaPlayer.getDuration();
            progressBar.setMax(duration);
            progressBarLand.setMax(duration);
            // Only the portrait bar was disabled in onCreate, so only it is enabled here.
            progressBar.setEnabled(true);
        }

    };

    PLMediaPlayer.OnBufferingUpdateListener bufferingListener = (plMediaPlayer, i) -> onBufferingUpdate(plMediaPlayer, i);

    private PLMediaPlayer.OnCompletionListener completionListener = plMediaPlayer -> onPlaybackComplete(plMediaPlayer);

    PLMediaPlayer.OnSeekCompleteListener seekCompleteListener = plMediaPlayer -> onSeekComplete(plMediaPlayer);

    /**
     * Moves to the next episode unless the current one is the last. The button highlight is moved
     * only when the picker has been built.
     */
    void playNext() {
        if (episodeIndex < episodes.size() - 1) {
            if (ll_index.getChildCount() > episodeIndex + 1) {
                ((TextView) ll_index.getChildAt(episodeIndex)).setTextColor(ContextCompat.getColor(this, R.color.b3));
                ((TextView) ll_index.getChildAt(episodeIndex + 1)).setTextColor(ContextCompat.getColor(this, R.color.color_living_user));
            }
            episodeIndex++;
            playEpisode(episodes.get(episodeIndex).url);
            // Presses play 300 ms later, going through the play button's own checks, so a next
            // episode with free_time 0 shows the purchase dialog instead of playing.
            btnPlay.postDelayed(() -> btnPlay.performClick(), 300);
        }
    }

    /**
     * Converts the buffered percentage into a position on the bars. With duration 200000 and 45
     * percent, the secondary progress is 90000.
     */
    private void onBufferingUpdate(PLMediaPlayer plMediaPlayer, int percent) {
        progressBar.setSecondaryProgress((int) (duration * percent * 1.0f / 100));
        progressBarLand.setSecondaryProgress((int) (duration * percent * 1.0f / 100));
    }

    /**
     * Resets both play icons, shows the cover, marks the episode's record as finished and moves on
     * to the next episode.
     */
    private void onPlaybackComplete(PLMediaPlayer plMediaPlayer) {
        btnPlay.setSelected(false);
        btnPlayLand.setSelected(false);
        ivBg.setVisibility(View.VISIBLE);
        if (episodes != null && !episodes.isEmpty() && episodes.size() > episodeIndex)
            episodes.get(episodeIndex).getPlayRecord().playFinish();
        playNext();
    }

    private void onSeekComplete(PLMediaPlayer plMediaPlayer) {
        // Each completed seek starts playback.
        startPlayback();
    }

    // 加载动画
    protected void showLoading() {
        // Shows a modal dialog with the loading layout. The 30-second timer closes it if no
        // success callback has already done so.
        loadingDialog = new AlertDialog.Builder(context)
                .setView(R.layout.layout_loading).show();

        loadingTimer = Observable.timer(30, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        });
    }

    protected void dismissLoading() {
        // Safe to call more than once, because a dialog that is missing or already closed is
        // skipped.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Shows a custom toast at the top of the screen with the given icon and message. The text area
     * is set to 375dp wide.
     */
    public void showTips(String msg, int tipsIconID) {
        View v = getLayoutInflater().inflate(R.layout.pop_tips, null, false);

        tipsIcon = v.findViewById(R.id.tips_icon);
        tipsText = v.findViewById(R.id.tips_text);
        tipsIcon.setBackgroundResource(tipsIconID);
        tipsText.setText(msg);

        ViewGroup.LayoutParams pa = tipsText.getLayoutParams();
        pa.width = AppUiUtils.dpToPx(this, 375);
        tipsText.setLayoutParams(pa);

        Toast toast = new Toast(this);

        toast.setGravity(Gravity.TOP, 0, 0);

        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(v);
        toast.show();
    }
}

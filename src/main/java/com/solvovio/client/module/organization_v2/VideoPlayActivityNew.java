/*
 * Plays one episode of a show full-screen in landscape with an ijkplayer instance, and holds
 * playback behind a trial limit or a payment and membership dialog. onCreate reads the show
 * detail, episode index and show id from the intent, creates the player and starts a once-a-second
 * handler tick. The player gets its data source only in surfaceCreated, and onPrepared then seeks
 * to any saved position, starts playback when the episode has a non-zero free_time, and sizes the
 * seek bar to the duration in milliseconds. The tick moves the seek bar and, once the position
 * passes free_time seconds, pauses and shows a dialog of one to three play models whose buttons
 * lead to a preview order or the VIP page. showDetail is fetched again on each resume, after a
 * paid order and on a pay event, and lastInteractionTime drives the five-second auto-hide of the
 * control layer.
 */
package com.solvovio.client.module.organization_v2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatSeekBar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.socks.library.KLog;
import com.solvovio.client.App;
import com.solvovio.client.bean.PreviewOrderBean;
import com.solvovio.client.bean.PriviewOrderParam;
import com.solvovio.client.bean.ShowDetailBean;
import com.solvovio.client.event.MessageEvent;
import com.solvovio.client.module.login.LoginActivity;
import com.solvovio.client.module.mine.VipActivityBak;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv2.CommonAPIService;
import com.solvovio.client.network.apiv2.TheatreAPIService;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.VideoPlayerManager;
import com.solvovio.client.view.MySurfaceView;
import com.fewa.xhea.R;
import com.umeng.socialize.UMShareAPI;

import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 剧院
 * 点播详情
 */

public class VideoPlayActivityNew extends AppCompatActivity implements SurfaceHolder.Callback, SeekBar.OnSeekBarChangeListener,
        IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnSeekCompleteListener {

    /**
     * Taken from the intent, then replaced by server copies on resume and after payment; every
     * lookup goes through episodes.get(episodeIndex), so the index must be valid for each copy.
     */
    ShowDetailBean showDetail;
    int episodeIndex;
    //总时长
    private long duration;
    /**
     * Selected means playing: set on prepare, start and seek complete, and cleared on pause,
     * completion and the trial stop.
     */
    ImageView btnPlay;
    /**
     * Show id used to fetch the detail again in onResume and reloadShowDetail; it is 0 when the
     * intent lacks it.
     */
    int showId;
    MySurfaceView surfaceView;
    SurfaceHolder surfaceHolder;
    /**
     * Null until initPlayer succeeds, so it stays null when the episode URL is empty or setup
     * throws.
     */
    IjkMediaPlayer player;
    View decorView;
    ImageView btnReplay;
    /**
     * Last dialog built; the tick and the play button check it so that a second dialog is not
     * stacked while one is showing.
     */
    AlertDialog modelDialog;
    TextView tipsText;
    ImageView tipsIcon;

    AppCompatSeekBar progressBar;
    /**
     * Equals the duration in milliseconds after onPrepared, so seek-bar progress is a position in
     * ms; it is zero before that.
     */
    private int maxProgress;
    /**
     * Last known position in ms; saved in the instance state and sought to again once the player
     * is prepared.
     */
    private long currentPosition;

    Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Reschedules first so the tick keeps running even when the early return below fires;
            // only onDestroy removes it.
            progressHandler.sendEmptyMessageDelayed(0, 1000);
            // Skipped while the user drags the seek bar, so the thumb is not pulled back to the
            // playing position.
            if (player != null && player.isPlaying() && !seeking) {
                currentPosition = player.getCurrentPosition();
                // Since maxProgress equals duration, this is the position itself: 30000 of a
                // 600000 ms video gives 0.05 * 600000 = 30000.
                progressBar.setProgress((int) (1.0f * currentPosition / duration * maxProgress));

                // A free_time of zero or less sets no cut-off here; zero is blocked instead by the
                // play button and the buffering callback.
                if (showDetail.getShow().episodes.get(episodeIndex).free_time <= 0) {
                    return;
                }
                // free_time is in seconds: a position of 120500 ms gives 120, which stops playback
                // when free_time is 120.
                if (currentPosition / 1000 >= showDetail.getShow().episodes.get(episodeIndex).free_time) {
                    //内容预告状态  播放试看处理
                    List<ShowDetailBean.PlayModelBean> playModels = showDetail.getShow().episodes.get(episodeIndex).play_model_info.play_models;
                    // One dialog variant per count of play models; any other count shows no dialog
                    // but still pauses below.
                    switch (playModels.size()) {
                        case 1:
                            // Builds only when no dialog is visible, because the tick fires every
                            // second once past the limit.
                            if (modelDialog == null || !modelDialog.isShowing()) {
                                modelDialog = AppUiUtils.showItemsDialogSimple(VideoPlayActivityNew.this,
                                        showDetail.getShow().episodes.get(episodeIndex).play_model_info.title,
                                        playModels.get(0).model_name, playModels.get(0).font_color, createPayClickListener(playModels.get(0).next_page, 0)
                                );
                            }
                            break;
                        case 2:
                            if (modelDialog == null || !modelDialog.isShowing()) {
                                modelDialog = AppUiUtils.showItemsDialogTwo(VideoPlayActivityNew.this,
                                        showDetail.getShow().episodes.get(episodeIndex).play_model_info.title,
                                        playModels.get(0).model_name, playModels.get(0).font_color, createPayClickListener(playModels.get(0).next_page, 0),
                                        playModels.get(1).model_name, playModels.get(1).font_color, createPayClickListener(playModels.get(1).next_page, 1)
                                );
                            }
                            break;
                        case 3:
                            if (modelDialog == null || !modelDialog.isShowing()) {
                                modelDialog = AppUiUtils.showItemsDialog(VideoPlayActivityNew.this,
                                        showDetail.getShow().episodes.get(episodeIndex).play_model_info.title,
                                        playModels.get(0).model_name, playModels.get(0).font_color, createPayClickListener(playModels.get(0).next_page, 0),
                                        playModels.get(1).model_name, playModels.get(1).font_color, createPayClickListener(playModels.get(1).next_page, 1),
                                        playModels.get(2).model_name, playModels.get(2).font_color, createPayClickListener(playModels.get(2).next_page, 2));
                            }
                            break;
                    }
                    // Runs on each tick past the limit, so a restart from the play button is
                    // paused again within a second.
                    player.pause();
                    btnPlay.setSelected(false);
                }
            }
        }
    };

    /**
     * Builds the launch intent; the keys must match the ones onCreate reads, and the detail bean
     * travels as a Serializable extra.
     */
    public static Intent createIntent(Context context, ShowDetailBean showDetailBean, int index, int show_id) {
        Intent intent = new Intent(context, VideoPlayActivityNew.class);
        intent.putExtra("showDetailBean", showDetailBean);
        intent.putExtra("index", index);
        intent.putExtra("show_id", show_id);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        // Binds the annotated views before anything below touches them.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy; onEvent receives MessageEvents in
        // between.
        EventBus.getDefault().register(this);
        decorView = getWindow().getDecorView();
        showDetail = (ShowDetailBean) getIntent().getSerializableExtra("showDetailBean");
        episodeIndex = getIntent().getIntExtra("index", 0);
        showId = getIntent().getIntExtra("show_id", 0);


        // An empty URL leaves player null: a toast is shown and nothing plays, while the tick and
        // surface callbacks keep running behind their null checks.
        if (TextUtils.isEmpty(showDetail.getShow().episodes.get(episodeIndex).episode_url)) {
            Toast.makeText(this, getString(R.string.video_08), Toast.LENGTH_SHORT).show();
        } else {
            try {
                initPlayer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        progressHandler.sendEmptyMessage(0);

        // The surface callback drives loading: surfaceCreated sets the data source and prepares,
        // so playback begins only after a surface exists.
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);

        // Touches only record activity for auto-hide; returning false lets the click handlers
        // still fire.
        screenShot.setOnTouchListener(this::onScreenTouch);
        rootControl.setOnTouchListener(this::onControlTouch);
        
        lastInteractionTime = System.currentTimeMillis();
        scheduleAutoHide();

        //设置各种显示样式
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        );

        mBtnDownload.setVisibility(View.GONE);
        btn_share.setVisibility(View.GONE);

        //强制横屏
        surfaceView.postDelayed(this::setLandscape, 500);
        // Controls start hidden; a tap on the screenshot or on the control layer toggles them.
        rootControl.setVisibility(View.GONE);

    }

    /**
     * Time of the last touch or click in ms; Long.MAX_VALUE during a seek-bar drag, which keeps
     * the controls visible.
     */
    private long lastInteractionTime;
    /**
     * True from the start of a seek-bar drag until the resulting seek completes.
     */
    private boolean seeking;

    @BindView(R.id.root_control)
    View rootControl;
    /**
     * Touches on the screen also post a new hide check; touches on the controls only refresh the
     * time and rely on a check already pending.
     */
    private boolean onScreenTouch(View v, MotionEvent event) {
        lastInteractionTime = System.currentTimeMillis();
        scheduleAutoHide();
        return false;
    }

    private boolean onControlTouch(View v, MotionEvent event) {
        lastInteractionTime = System.currentTimeMillis();
        return false;
    }

    private void setLandscape() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * Each call posts another check and pending ones are not removed, but each check hides only if
     * five seconds passed since the last interaction.
     */
    private void scheduleAutoHide() {
        rootControl.postDelayed(this::hideControlsIfIdle, 5000);
    }

    private void hideControlsIfIdle() {
        // A touch at 0 lets the check at 5000 hide; a touch at 3000 makes that check see 2000 ms
        // and post another for 10000.
        if (System.currentTimeMillis() - lastInteractionTime < 5000) {
            scheduleAutoHide();
        } else {
            rootControl.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share library so its callbacks can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void initPlayer() throws IOException {
        // Loads the native player libraries once per process before any player is created.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");

        player = new IjkMediaPlayer();

        player.setOnInfoListener(VideoPlayActivityNew::onMediaInfo);

        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnSeekCompleteListener(this);
        player.setOnBufferingUpdateListener(this);
        // The seek-bar listener is attached here, so it is absent when the URL is empty.
        progressBar.setOnSeekBarChangeListener(this);
    }

    /**
     * Only logs player info codes and returns false for every code.
     */
    private static boolean onMediaInfo(IMediaPlayer iMediaPlayer, int what, int arg2) {
        switch (what) {
            case IMediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                KLog.d("MEDIA_INFO_VIDEO_TRACK_LAGGING:");
                break;
            case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                KLog.d("MEDIA_INFO_VIDEO_RENDERING_START:");
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                break;
            case IMediaPlayer.MEDIA_INFO_NETWORK_BANDWIDTH:
                KLog.d("MEDIA_INFO_NETWORK_BANDWIDTH: " + arg2);
                break;
            case IMediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                KLog.d("MEDIA_INFO_BAD_INTERLEAVING:");
                break;
            case IMediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                KLog.d("MEDIA_INFO_NOT_SEEKABLE:");
                break;
            case IMediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                KLog.d("MEDIA_INFO_METADATA_UPDATE:");
                break;
            case IMediaPlayer.MEDIA_INFO_UNSUPPORTED_SUBTITLE:
                KLog.d("MEDIA_INFO_UNSUPPORTED_SUBTITLE:");
                break;
            case IMediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT:
                KLog.d("MEDIA_INFO_SUBTITLE_TIMED_OUT:");
                break;
            case IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED:
                KLog.d("MEDIA_INFO_VIDEO_ROTATION_CHANGED: " + arg2);
                break;
            case IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START:
                KLog.d("MEDIA_INFO_AUDIO_RENDERING_START:");
                break;
        }
        return false;
    }

    @BindView(R.id.btn_share)
    ImageView btn_share;
    ImageView mBtnDownload;
    @BindView(R.id.root_share)
    View rootShare;
    @BindView(R.id.screenShot)
    ImageView screenShot;
    @OnClick({
            R.id.btn_play,
            R.id.btn_left,
            R.id.btn_replay,
            R.id.root_control,
            R.id.btn_share,
            R.id.screenShot,
    })
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                onBackPressed();
                lastInteractionTime = System.currentTimeMillis();
                break;
            case R.id.btn_share:
                lastInteractionTime = System.currentTimeMillis();
                break;
            case R.id.btn_play:
                // Closes the floating player before either the login or the payment branch runs.
                VideoPlayerManager.getInstance().closeFloatingPlayer();
                // Without login, opens the login screen and finishes this one.
                if (!App.isLogin()) {
                    startActivity(new Intent(this, LoginActivity.class));
                    finish();
                    return;
                }
                // A free_time of 0 marks an episode that must be paid for: playback is paused and
                // the play-model dialog is shown instead of toggling.
                if (showDetail.getShow().episodes.get(episodeIndex).free_time == 0) {
                    if (player != null) {
                        if (player.isPlaying()) {
                            player.pause();
                            view.setSelected(false);
                        }
                    }
                    List<ShowDetailBean.PlayModelBean> playModels = showDetail.getShow().episodes.get(episodeIndex).play_model_info.play_models;
                    switch (playModels.size()) {
                        case 1:
                            if (modelDialog == null || !modelDialog.isShowing()) {
                                modelDialog = AppUiUtils.showItemsDialogSimple(VideoPlayActivityNew.this,
                                        showDetail.getShow().episodes.get(episodeIndex).play_model_info.title,
                                        playModels.get(0).model_name, playModels.get(0).font_color, createPayClickListener(playModels.get(0).next_page, 0)
                                );
                            }
                            break;
                        case 2:
                            if (modelDialog == null || !modelDialog.isShowing()) {
                                modelDialog = AppUiUtils.showItemsDialogTwo(VideoPlayActivityNew.this,
                                        showDetail.getShow().episodes.get(episodeIndex).play_model_info.title,
                                        playModels.get(0).model_name, playModels.get(0).font_color, createPayClickListener(playModels.get(0).next_page, 0),
                                        playModels.get(1).model_name, playModels.get(1).font_color, createPayClickListener(playModels.get(1).next_page, 1)
                                );
                            }
                            break;
                        case 3:
                            if (modelDialog == null || !modelDialog.isShowing()) {
                                modelDialog = AppUiUtils.showItemsDialog(VideoPlayActivityNew.this,
                                        showDetail.getShow().episodes.get(episodeIndex).play_model_info.title,
                                        playModels.get(0).model_name, playModels.get(0).font_color, createPayClickListener(playModels.get(0).next_page, 0),
                                        playModels.get(1).model_name, playModels.get(1).font_color, createPayClickListener(playModels.get(1).next_page, 1),
                                        playModels.get(2).model_name, playModels.get(2).font_color, createPayClickListener(playModels.get(2).next_page, 2));
                            }
                            break;
                    }
                    return;
                }

                // Selected means playing; pausing also freezes the current frame into screenShot.
                if (view.isSelected()) {
                    player.pause();
                    view.setSelected(false);
                    screenShot.setImageBitmap(surfaceView.takeScreen());
                } else {
                    // Starts only when a player exists; free_time is non-zero here because the
                    // zero case returned above.
                    if (player != null && showDetail.getShow().episodes.get(episodeIndex).free_time != 0) {
                        player.start();
                        view.setSelected(true);
                    }
                }

                lastInteractionTime = System.currentTimeMillis();
                break;
            case R.id.root_control:
            case R.id.screenShot:
                rootControl.setVisibility(rootControl.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.btn_replay:
                // btn_replay is made visible only by onCompletion, so a player exists when it is
                // clicked.
                player.start();
                btnPlay.setSelected(true);
                view.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Shows a custom toast at the top with the given text and icon background; the text width is
     * fixed at 667 dp converted to pixels.
     */
    public void showTips(String text, int icon) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.pop_tips,
                null, false);

        tipsIcon = (ImageView) layout.findViewById(R.id.tips_icon);
        tipsText = (TextView) layout.findViewById(R.id.tips_text);
        tipsIcon.setBackgroundResource(icon);
        tipsText.setText(text);

        ViewGroup.LayoutParams layoutParams = tipsText.getLayoutParams();
        layoutParams.width = AppUiUtils.dpToPx(this, 667.0f);
        tipsText.setLayoutParams(layoutParams);

        Toast toast = new Toast(this);
        toast.setGravity(Gravity.TOP, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // DecorView一般是当前界面的底层View，添加的View都在这个DecorView里
        if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Applied again each time the window regains focus, so full screen and hidden
            // navigation return after dialogs or other windows.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * Resets and releases the player, clears the field and gives up audio focus; does nothing when
     * the player is already null.
     */
    public void releasePlayer() {
        if (player != null) {
            player.reset();
            player.release();
            player = null;
            AudioManager am = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            am.abandonAudioFocus(null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
        }

        // Stops the tick, which otherwise reschedules itself every second and keeps the activity
        // referenced.
        progressHandler.removeMessages(0);
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Fetches the detail on every resume, for example after returning from login, order or VIP
        // screens, so free_time reflects a new purchase.
        new ResponseObservable<>(ApiClient
                .createApi(TheatreAPIService.class)
                .detailShow(showId))
                .subscribe3(this::onShowDetailLoaded);
    }

    private void onShowDetailLoaded(ShowDetailBean showDetailBean) throws Exception {
        showDetail = showDetailBean;
        // performClick runs the btn_play branch with the fresh data only for the login check or the
        // pay dialog when free_time is 0, so a resume neither toggles playback nor starts a player
        // that is not prepared yet.
        if (!App.isLogin() || showDetail.getShow().episodes.get(episodeIndex).free_time == 0) {
            btnPlay.performClick();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the position so a recreated screen can seek back to it.
        outState.putLong("mCurrentPosition", currentPosition);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // surfaceCreated and onPrepared seek to this value when it is non-zero.
        currentPosition = savedInstanceState.getLong("mCurrentPosition");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        KLog.d("surfaceCreated");
        // Resets the player whenever a surface appears, so returning to the screen reloads the
        // episode from its URL.
        surfaceHolder = holder;
        if (surfaceHolder != null && player != null) {
            player.reset();
            try {
                player.setDataSource(showDetail.getShow().episodes.get(episodeIndex).episode_url);
            } catch (IOException e) {
                e.printStackTrace();
                // On a bad data source the player stays reset and unprepared, and onPrepared never
                // runs.
                return;
            }
            player.setDisplay(holder);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setScreenOnWhilePlaying(true);
            // Preparation is asynchronous; onPrepared starts playback when it is ready.
            player.prepareAsync();

            // Requested right after prepareAsync; onPrepared seeks again once the player is ready.
            if (currentPosition != 0) {
                player.seekTo(currentPosition);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        KLog.d("surfaceChanged");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        KLog.d("surfaceDestroyed");
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        KLog.d("onBufferingUpdate: " + percent);
        // Buffering updates also enforce the payment gate: with free_time 0, any playback is
        // paused.
        if (showDetail.getShow().episodes.get(episodeIndex).free_time == 0) {
            player.pause();
            btnPlay.setSelected(false);
        }
        // Percent of maxProgress: 40 percent of 600000 gives 240000.
        progressBar.setSecondaryProgress((int) (maxProgress * percent * 1.0f / 100));
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        KLog.d("onCompletion");
        btnPlay.setSelected(false);
        btnReplay.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        KLog.d("onPrepared");
        // Seeks to the saved position; onSeekComplete then starts playback and marks the button.
        if (currentPosition != 0) {
            player.seekTo(currentPosition);
        }
        if (!player.isPlaying()) {
            // Starts only when free_time is non-zero, closing the floating player first so that
            // only one plays.
            if (showDetail.getShow().episodes.get(episodeIndex).free_time != 0) {
                VideoPlayerManager.getInstance().closeFloatingPlayer();
                player.start();
            }
        }
        btnPlay.setSelected(true);
        // Duration in ms, cast to int for the seek bar, so a 90-minute video gives a maximum of
        // 5400000.
        duration = player.getDuration();
        maxProgress = (int) duration;
        progressBar.setMax(maxProgress);
    }

    /**
     * Maps a play model's next_page to a button action: "preview" places a preview order for that
     * model index, "vip" opens membership or login, and any other value gives null.
     */
    private View.OnClickListener createPayClickListener(String pageName, int index) {
        switch (pageName) {
            case "preview":
                return view -> {
                    requestPreviewOrder(index, view);
                };
            case "vip":
                return VideoPlayActivityNew.this::openVipOrLogin;
            default:
                return null;
        }
    }

    /**
     * Requests a preview order with the chosen model's pay_order; the response goes to
     * handlePreviewOrder with the same pay_order.
     */
    private void requestPreviewOrder(int index, View view) {
        String payOrder = showDetail.getShow().episodes.get(episodeIndex).play_model_info.play_models.get(index).pay_order;
        String scheduleId = showDetail.getShow().episodes.get(episodeIndex).episode_id + "";
        PriviewOrderParam param = new PriviewOrderParam();
        param.pay_order = payOrder;
        param.schedule_id = scheduleId;
        new ResponseObservable<>(ApiClient
                .createApi(CommonAPIService.class)
                .previewOrder(payOrder)
        ).subscribe3(previewOrderBean -> handlePreviewOrder(payOrder, previewOrderBean));
    }

    private void handlePreviewOrder(String payOrder, PreviewOrderBean previewOrderBean) throws Exception {
        // had_pay 1 means the order is already paid: the message is shown and the detail fetched
        // again so free_time updates; otherwise order confirmation opens.
        if (previewOrderBean.order.had_pay == 1) {
            Toast.makeText(this, previewOrderBean.order.had_pay_msg, Toast.LENGTH_SHORT).show();
            reloadShowDetail();
        } else {
            startActivity(ConfirmOrderActivity.newIntentWithPayOrder(this, payOrder));
        }
    }

    private void openVipOrLogin(View view) {
        // An empty token means no login, so the login screen opens instead of the VIP page.
        if (TextUtils.isEmpty(App.token)) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            startActivity(new Intent(this, VipActivityBak.class));
        }
    }

    /**
     * Unlike onResume, only stores the new detail and does not trigger the play button.
     */
    private void reloadShowDetail() {
        new ResponseObservable<>(ApiClient
                .createApi(TheatreAPIService.class)
                .detailShow(showId))
                .subscribe3(showDetailBean -> setShowDetail(showDetailBean));
    }

    private void setShowDetail(ShowDetailBean showDetailBean) throws Exception {
        this.showDetail = showDetailBean;
    }

    @BindView(R.id.tv_time1)
    TextView tvTime1;
    @BindView(R.id.tv_time2)
    TextView tvTime2;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is in ms, so the left label shows elapsed time and the right one the remainder:
        // 65000 of 600000 shows 00:01:05 and 00:08:55.
        tvTime1.setText(formatTime(progress));
        tvTime2.setText(formatTime(maxProgress - progress));
    }

    /**
     * Formats ms as HH:MM:SS, dropping partial seconds: 3725999 ms gives 3725 s, that is 1 h, 2
     * min and 5 s, printed 01:02:05.
     */
    public String formatTime(int millis) {
        int sec = millis / 1000;
        int hour = sec / 3600;
        int min = (sec % 3600) / 60;
        sec = sec % 60;
        return String.format("%02d:%02d:%02d", hour, min, sec);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Pauses for the drag and blocks tick updates until onSeekComplete clears the flag.
        seeking = true;
        player.pause();
        btnPlay.setSelected(false);
        // MAX_VALUE makes the idle time negative, so no auto-hide check hides the controls during
        // the drag.
        lastInteractionTime = Long.MAX_VALUE;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Converts progress back to ms; with maxProgress equal to duration the ratio is 1:1, so
        // progress 120000 of 600000 seeks to 120000.
        long pos = (long) (duration * (seekBar.getProgress() * 1.0f / maxProgress));
        player.seekTo(pos);
        // Starts a fresh five-second idle window after the drag.
        lastInteractionTime = System.currentTimeMillis();
    }

    @Override
    public void onSeekComplete(IMediaPlayer mp) {
        // Runs after every seek, including the ones made in surfaceCreated and onPrepared, then
        // starts playback and ends the seeking state so the tick updates again.
        currentPosition = player.getCurrentPosition();
        progressBar.setProgress((int) (1.0f * currentPosition / duration * maxProgress));
        VideoPlayerManager.getInstance().closeFloatingPlayer();
        player.start();
        btnPlay.setSelected(true);
        seeking = false;
    }

    /**
     * Set only when CODE_PAUSE_PLAYBACK paused a playing player.
     */
    boolean pausedByEvent = false;

    @Subscribe
    public void onEvent(MessageEvent event) {
        switch (event.what) {
            case MessageEvent.CODE_RESUME_PLAYBACK:
                // Resumes only playback that CODE_PAUSE_PLAYBACK paused, so a pause made by the
                // user is not undone.
                if (pausedByEvent) {
                    pausedByEvent = false;
                    player.start();
                }
                break;
            case MessageEvent.CODE_PAUSE_PLAYBACK:
                if (player != null) {
                    if (player.isPlaying()) {
                        player.pause();
                        pausedByEvent = true;
                    }
                }
                break;
            case MessageEvent.CODE_PAY_FINISHED:
                // After a payment elsewhere, fetches the detail again so the new free_time
                // applies.
                reloadShowDetail();
                break;
            default:
                break;
        }

    }
}

/*
 * Full-screen study player that shows the shared IjkMediaPlayer held by VideoPlayerManager on its
 * own surface and mirrors that player's state in a title bar and a progress bar. onCreate decodes
 * the plan item from the intent JSON and binds the player and the surface callback. It then starts
 * a one-second progress poll, registers for EventBus messages and starts spinning the music icon.
 * Player events arriving in onEvent keep the title, duration, bar and play button in step. The
 * controls hide 2.5 s after the last touch through a Timer whose task posts back to the UI thread.
 * Leaving by back hands playback to the manager's floating window.
 */
package com.solvovio.client.module.studyPlan;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.StudyPlanBean;
import com.solvovio.client.event.MessageEvent;
import com.solvovio.client.utils.VideoPlayerManager;
import com.solvovio.client.view.MySurfaceView;
import com.fewa.xhea.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import me.jessyan.autosize.internal.CustomAdapt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class StudyPlayerActivity extends BaseActivity implements SurfaceHolder.Callback, SeekBar.OnSeekBarChangeListener, CustomAdapt {
    /**
     * View fields are assigned by StudyPlayerActivity_ViewBinding and cleared again by its unbind.
     */
    FrameLayout frame;
    FrameLayout iv_bg;
    LinearLayout ll_title;
    ImageView iv_back;
    ImageView iv_music_play;
    TextView tv_video_title;
    LinearLayout ll_progress_bar;
    TextView tv_time;
    TextView tv_time2;
    ImageView iv_play_status_full;
    AppCompatSeekBar progress_bar;
    ImageView btn_full;

    MySurfaceView msv_video;

    /**
     * Pending auto-hide job; hideTimer is static, so it is shared by every instance of this
     * activity, and scheduleHideControls replaces both fields each time it runs.
     */
    protected HideControlsTask hideTask;
    protected static Timer hideTimer;

    /**
     * The player comes from VideoPlayerManager and outlives this screen; here it is only started,
     * paused, sought and given a display.
     */
    IjkMediaPlayer player;
    StudyPlanBean.PlanItem planItem;
    SurfaceHolder surfaceHolder;
    Disposable progressDisposable;
    ObjectAnimator objectAnimator;
    /**
     * planItem must be a StudyPlanBean.PlanItem serialized as JSON; onCreate reads it back from
     * the "json" extra.
     */
    public static Intent createIntent(Activity activity, String planItem) {
        return new Intent(activity, StudyPlayerActivity.class).putExtra("json", planItem);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_player);

        // The extra must be present and valid JSON, because planItem is dereferenced right below
        // with no check.
        planItem = new Gson().fromJson(getIntent().getStringExtra("json"), new TypeToken<StudyPlanBean.PlanItem>() {
        }.getType());

        ll_title.setVisibility(View.VISIBLE);//新开会启自动显示

        // The background frame shows only for type 1 items; onEvent applies the same rule when the
        // item changes.
        iv_bg.setVisibility(planItem.type == 1 ? View.VISIBLE : View.GONE);

        tv_video_title.setText(planItem.lesson_title);

        btn_full.setVisibility(View.GONE);

        initPlayer();


        startProgressUpdates();
        EventBus.getDefault().register(this);

        // The bar's range is taken from the manager's durationInt at open; later changes arrive
        // through the prepared and item-changed events.
        progress_bar.setMax(VideoPlayerManager.getInstance().durationInt);
        tv_time2.setText(formatTime(VideoPlayerManager.getInstance().durationInt));

        // Selected means playing, so the button starts out matching whatever the shared player is
        // already doing.
        iv_play_status_full.setSelected(VideoPlayerManager.getInstance().isPlaying());

        //初始化音乐动画
        objectAnimator = ObjectAnimator.ofFloat(iv_music_play, "rotation", 0, 360);
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setDuration(3000).start();

        // The title bar starts visible and hides after 2.5 s unless the user touches something
        // first.
        scheduleHideControls();
    }

    /**
     * The display is not attached here, because the surface may not exist yet; surfaceCreated does
     * that.
     */
    private void initPlayer() {
        player = VideoPlayerManager.getInstance().player;

        progress_bar.setOnSeekBarChangeListener(this);


        surfaceHolder = msv_video.getHolder();
        surfaceHolder.addCallback(this);
    }

    /**
     * Polls once per second; the subscription is disposed in onDestroy and also on the back path
     * in onClick.
     */
    private void startProgressUpdates() {
        progressDisposable = Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateProgress);
    }

    /**
     * Sets the bar straight to the player's position with no scaling, and each change reaches
     * tv_time through onProgressChanged.
     */
    private void updateProgress(Long atLong) throws Exception {
        progress_bar.setProgress((int) player.getCurrentPosition());
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The holder is kept even before the null check so that CODE_PLAYER_ITEM_CHANGED can later
        // reattach the player to this surface.
        this.surfaceHolder = holder;
        if (holder == null) return;
        player.setDisplay(holder);
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setScreenOnWhilePlaying(true);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        tv_time.setText(formatTime(progress));
    }

    /**
     * Takes milliseconds and drops the sub-second part; for example, 3725000 gives 3725 s, which
     * is 1 h, 2 min and 5 s, shown as "01:02:05".
     */
    public String formatTime(int duration) {
        int seconds = (duration / 1000);
        int hour = seconds / 3600;
        int min = seconds % 3600 / 60;
        int sec = seconds % 60;
        return String.format("%02d:%02d:%02d", hour, min, sec);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        cancelHideControls();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Turns the bar position into a fraction of durationInt and then scales it by duration;
        // with progress 30000 and durationInt 120000 the rate is 0.25, so a duration of 120000
        // seeks to 30000.
        float rate = seekBar.getProgress() * 1f / VideoPlayerManager.getInstance().durationInt;
        player.seekTo((long) (VideoPlayerManager.getInstance().duration * rate));

        // The hide countdown was stopped in onStartTrackingTouch and restarts from 2.5 s on
        // release.
        scheduleHideControls();
    }

    /**
     * Reached through the ViewBinding listeners for iv_back, btn_play and msv_video.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                progressDisposable.dispose();
                // The shared player keeps going, and the manager is asked to show the current item
                // in its floating window.
                VideoPlayerManager.getInstance().showFloatingWindow(planItem, false);
                break;
            case R.id.btn_play:
                // The button's selected state is set to the state the player has just been put
                // into.
                if (player.isPlaying()) {
                    player.pause();
                    iv_play_status_full.setSelected(false);
                } else {
                    player.start();
                    iv_play_status_full.setSelected(true);
                }
                break;
            case R.id.msv_video:
                // Tapping the video brings back both bars and restarts the 2.5 s countdown.
                ll_progress_bar.setVisibility(View.VISIBLE);
                ll_title.setVisibility(View.VISIBLE);
                scheduleHideControls();
                break;
        }
    }

    public void scheduleHideControls() {
        // A cancelled java.util.Timer cannot schedule again, so a new Timer and a new task are
        // created after cancelling the old ones.
        cancelHideControls();
        hideTimer = new Timer();
        hideTask = new HideControlsTask();
        hideTimer.schedule(hideTask, 2500);
    }

    public void cancelHideControls() {
        // Both fields are null before the first schedule, hence the checks.
        if (hideTimer != null) hideTimer.cancel();
        if (hideTask != null) hideTask.cancel();
    }


    private void postHideControls() {
        // TimerTask runs on the Timer's own thread, so the view change is posted to the UI thread
        // through frame.
        frame.post(this::hideControls);
    }

    private void hideControls() {
        // INVISIBLE rather than GONE keeps the bars' space, so nothing shifts when they reappear.
        ll_progress_bar.setVisibility(View.INVISIBLE);
        ll_title.setVisibility(View.INVISIBLE);
    }

    public class HideControlsTask extends TimerTask {
        @Override
        public void run() {
            postHideControls();
        }
    }

    @Override
    public void onBackPressed() {
        // The back key goes through the same path as the back button, including the
        // floating-window handoff.
        iv_back.performClick();
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        switch (event.what) {
            case MessageEvent.CODE_PLAN_PLAYBACK_FINISHED:
                finish();
                break;
            case MessageEvent.CODE_PLAYER_ITEM_CHANGED:
                // The new item is read from the manager, not from the event, and the stored holder
                // is reattached so the new media draws here.
                planItem = VideoPlayerManager.getInstance().currentPlanItem;
                iv_bg.setVisibility(planItem.type == 1 ? View.VISIBLE : View.GONE);
                player.setDisplay(surfaceHolder);
                progress_bar.setMax(VideoPlayerManager.getInstance().durationInt);
                tv_time2.setText(formatTime(VideoPlayerManager.getInstance().durationInt));

                tv_video_title.setText(planItem.lesson_title);
                break;
            case MessageEvent.CODE_PLAYER_PREPARED:

                progress_bar.setMax(VideoPlayerManager.getInstance().durationInt);
                tv_time2.setText(formatTime(VideoPlayerManager.getInstance().durationInt));
                // Once prepared, the player is treated as playing.
                iv_play_status_full.setSelected(true);
                break;
            case MessageEvent.CODE_PLAYER_SEEK_COMPLETE:
                long currentPosition = player.getCurrentPosition();
                // Maps the position onto the bar's scale: for example, 45000 of a duration of
                // 90000 with durationInt 180000 gives 90000.
                int current = (int) (currentPosition * 1f / VideoPlayerManager.getInstance().duration * VideoPlayerManager.getInstance().durationInt);
                progress_bar.setProgress(current);
                iv_play_status_full.setSelected(true);
                break;
            case MessageEvent.CODE_PLAN_ITEM_COMPLETED:
                // A finished item rewinds the bar to the start.
                progress_bar.setProgress(0);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the poll, the hide timer and the animation before unregistering from EventBus.
        progressDisposable.dispose();
        cancelHideControls();
        objectAnimator.cancel();

        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean isBaseOnWidth() {

        return false;
    }

    @Override
    public float getSizeInDp() {
        return 375;
    }
}

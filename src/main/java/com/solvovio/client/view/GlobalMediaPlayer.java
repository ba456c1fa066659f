/*
 * Shows an IjkMediaPlayer passed in from outside in a draggable floating window with play, close
 * and title controls and a display-only progress bar. surfaceCreated routes the video to the
 * inflated surface. setMediaBean fills the labels and starts a once-per-second main-thread poll
 * that copies the position into the bar, whose maximum onPrepared sets to the duration. Dragging
 * past the touch slop moves the window through VideoPlayerManager's layout params and window
 * manager. Tapping the video opens StudyPlayerActivity and closes the window without stopping the
 * player. setCurrActivity and setMediaBean must run before a tap or a close, because those paths
 * use the activity and dispose the poll.
 */
package com.solvovio.client.view;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solvovio.client.bean.StudyPlanBean;
import com.solvovio.client.module.studyPlan.StudyPlayerActivity;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.CacheUtils;
import com.solvovio.client.utils.VideoPlayerManager;
import com.fewa.xhea.R;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class GlobalMediaPlayer extends LinearLayout implements SurfaceHolder.Callback, View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    public boolean isShowWindows = false;// 小屏幕显示
    /**
     * Set by showFullScreen; while it is true, closing the window neither stops the player nor
     * disposes the poll.
     */
    public boolean isFullScreen = false;//全屏显示
    MySurfaceView msv_video;
    ImageView iv_play_status;
    LinearLayout ll_title;
    ImageView iv_video_bg;
    AppCompatSeekBar progress_bar_default;
    TextView tv_title;
    TextView tv_desc;
    /**
     * Seek bar maximum: the duration in milliseconds cut to int, so progress values are
     * milliseconds too.
     */
    int PROGRESS_MAX;
    ImageView iv_close;
    LinearLayout ll_screen;
    public IjkMediaPlayer player;
    long mDuration;
    private Disposable disposable;
    StudyPlanBean.PlanItem currPlanItem;
    Activity mActivity;
    /**
     * Cleared by setLittleWindows; while it is false, taps on the video do not open the
     * full-screen activity.
     */
    public boolean isResumeActivity = true;
    Context context;

    public GlobalMediaPlayer(Context context, IjkMediaPlayer mediaPlayer) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_global_media_player, null);
        addView(view);
        setFocusable(true);
        setFocusableInTouchMode(true);


        msv_video = (MySurfaceView) view.findViewById(R.id.msv_video);
        iv_play_status = (ImageView) view.findViewById(R.id.iv_play_status);
        ll_title = (LinearLayout) view.findViewById(R.id.ll_title);
        iv_video_bg = (ImageView) view.findViewById(R.id.iv_video_bg);
        progress_bar_default = (AppCompatSeekBar) view.findViewById(R.id.progress_bar_default);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_desc = (TextView) view.findViewById(R.id.tv_desc);
        // Consumes every touch on the bar, so the user cannot drag it and it only shows progress.
        progress_bar_default.setOnTouchListener((view1, motionEvent) -> true);
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        ll_screen = (LinearLayout) view.findViewById(R.id.ll_screen);


        iv_play_status.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        msv_video.setOnClickListener(this);

        player = mediaPlayer;
        initPlayer();
    }

    private void openProgress() {
        // Writes the position in milliseconds each second, which matches the maximum that
        // onPrepared sets; showFullScreen and close dispose it.
        disposable = Observable.interval(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(l -> progress_bar_default.setProgress((int) player.getCurrentPosition()));
    }

    private void initPlayer() {
        surfaceHolder = msv_video.getHolder();
        surfaceHolder.addCallback(this);
    }

    public void onPrepared(IMediaPlayer mp) {
        mDuration = player.getDuration();
        PROGRESS_MAX = (int) mDuration;
        progress_bar_default.setMax(PROGRESS_MAX);
        // Selected state marks the button as playing; onClick clears it on pause and sets it on
        // start.
        iv_play_status.setSelected(true);
    }


    public void onCompletion(IMediaPlayer mediaPlayer) {
        progress_bar_default.setProgress(0);
    }

    public void onSeekComplete(IMediaPlayer iMediaPlayer) {
        long currentPosition = player.getCurrentPosition();
        // PROGRESS_MAX and mDuration hold the same value, so a position of 30000 out of 120000
        // gives 0.25 × 120000 = 30000.
        progress_bar_default.setProgress((int) (currentPosition * 1f / mDuration * PROGRESS_MAX));
        iv_play_status.setSelected(true);
    }

    /**
     * Takes milliseconds: 3725000 gives 3725 s, which is 1 hour, 2 minutes and 5 seconds, so
     * "01:02:05"; hours are not wrapped at 24.
     */
    public String formatToHMS(int secondsInput) {
        int hours, minutes, seconds;
        hours = secondsInput / 1000 / 3600;
        minutes = secondsInput / 1000 % 3600 / 60;
        seconds = secondsInput / 1000 % 60;

        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The inverse of the scaling in onSeekComplete; with equal maximum and duration, the
        // target is the progress itself.
        player.seekTo((long) (mDuration * (seekBar.getProgress() * 1f / PROGRESS_MAX)));
    }

    SurfaceHolder surfaceHolder;

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Kept for setDisplayHolder; the player then draws into this surface, plays on the music
        // stream and keeps the screen on while playing.
        this.surfaceHolder = surfaceHolder;
        if (surfaceHolder != null) {
            player.setDisplay(surfaceHolder);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setScreenOnWhilePlaying(true);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_video_bg:
            case R.id.msv_video:
                if (!isFullScreen) {
                    if (!isResumeActivity) return;
                    showFullScreen();
                }
                break;
            case R.id.iv_play_status:
                if (player.isPlaying()) {
                    player.pause();
                    iv_play_status.setSelected(false);
                } else {
                    player.start();
                    iv_play_status.setSelected(true);
                }
                break;
            case R.id.iv_close:
                WindowManager windowManager = (WindowManager) CacheUtils.getContext().getSystemService(Context.WINDOW_SERVICE);
                windowManager.removeViewImmediate(this);
                // On the way to full screen only the window is removed; the player keeps playing
                // and the flags stay as they are.
                if (isFullScreen) return;
                isShowWindows = false;
                player.stop();
                disposable.dispose();
                break;
        }
    }

    public void showFullScreen() {
        disposable.dispose();
        // Must be set before the close click below, otherwise that click would stop the player.
        isFullScreen = true;
        mActivity.startActivity(StudyPlayerActivity.createIntent(mActivity, new Gson().toJson(currPlanItem)));
        iv_close.performClick();
    }


    /**
     * The touch point inside the view at ACTION_DOWN, recorded in onInterceptTouchEvent; mDownY
     * also adds the status bar height.
     */
    int mDownX;//按下的时候的赋值
    int mDownY;
    int mDownRawY;
    int mDownRawX;

    /**
     * 移动事件
     */
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                break;

            case MotionEvent.ACTION_MOVE:
                int x = (int) event.getRawX();//移动的时候的触点坐标
                int y = (int) event.getRawY();
                //把偏移量赋给view的坐标
                VideoPlayerManager.getInstance().layoutParams.x = x - mDownX;
                VideoPlayerManager.getInstance().layoutParams.y = y - mDownY;
                //更新view的位置
                VideoPlayerManager.getInstance().windowManager.updateViewLayout(this, VideoPlayerManager.getInstance().layoutParams);

                break;

            case MotionEvent.ACTION_UP:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * ACTION_DOWN still reaches the children, so taps work; a move past the touch slop takes over
     * the gesture, and later moves then drag the window in onTouchEvent.
     */
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownRawX = (int) ev.getRawX();
                mDownRawY = (int) ev.getRawY();
                mDownX = (int) ev.getX();
                mDownY = (int) (ev.getY() + AppUiUtils.getStatusBarHeight(getContext()));
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getRawX() - mDownRawX);
                float dy = Math.abs(ev.getRawY() - mDownRawY);
                if (dx > ViewConfiguration.get(getContext()).getScaledTouchSlop() || dy > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    // 如果移动的距离大于最小的滑动距离

                    return true;
                }
        }
        return false;
    }


    public void setLittleWindows() {
        isResumeActivity = false;

    }


    public void setMediaBean(StudyPlanBean.PlanItem planItem) {
        currPlanItem = planItem;
        openProgress();
        iv_video_bg.setVisibility(currPlanItem.type == 1 ? VISIBLE : GONE);
        tv_title.setText(planItem.lesson_title);
        tv_desc.setText(planItem.sponsor_name);

    }

    public void setCurrActivity(Activity activity) {
        mActivity = activity;
        LinearLayout.LayoutParams layoutParams = (LayoutParams) tv_title.getLayoutParams();
        layoutParams.width = AppUiUtils.getScreenWidth(mActivity) - AppUiUtils.dpToPx(mActivity, 271.0F);
        tv_title.setLayoutParams(layoutParams);
    }

    public void closePlayer() {
        // Takes the same path as the close button, so the full-screen flag decides whether the
        // player stops.
        iv_close.performClick();
    }

    public void setDisplayHolder(){
       // Reattaches the last stored surface to the player; does nothing while no holder is stored.
       if(surfaceHolder != null){
           player.setDisplay(surfaceHolder);
       }
    }
}

/*
 * Plays the video at the "url" extra in a PLVideoTextureView, with an optional cover image from
 * the "img" extra, and stays paused until the play control is tapped. progressHandler reads the
 * position once a second and moves the seek bar; the seek bar listener keeps the elapsed and
 * remaining labels in step. Dragging the bar pauses playback, and the finished seek starts it
 * again through onSeekComplete. The controls hide themselves about three seconds after
 * lastInteractionTime. A tag on btn_play marks playing, so onPause and onResume can restore the
 * state.
 */
package com.solvovio.client.module.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatSeekBar;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.StatusBarUtils;
import com.solvovio.client.utils.ViewUtils;
import com.solvovio.client.utils.VideoPlayerManager;
import com.fewa.xhea.R;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoTextureView;

public class VideoPlayActivity extends BaseActivity {

    FrameLayout fl_root;
    PLVideoTextureView mVideoView;
    ImageView iv_bg;
    ImageButton ib_back;
    TextView tv_play;
    LinearLayout ll_progress_bar;
    AppCompatSeekBar progress_bar;
    ImageView btn_full;
    ImageView btn_play;
    TextView tv_time;
    TextView tv_time2;

    /**
     * The same value is applied again in onConfigurationChanged after each rotation resizes the
     * views.
     */
    private int aspectRatio = 1;

    private int currentPosition;
    /**
     * Duration in milliseconds, set in onPrepared. Until then it is 0, so the seek bar maximum and
     * the remaining-time label start at zero.
     */
    private int duration;

    /**
     * Time of the last user action, read by hideControls. Long.MAX_VALUE makes the elapsed
     * difference negative, which holds the controls on screen.
     */
    private long lastInteractionTime;

    public static Intent createIntent(Context context, String url) {
        return new Intent(context, VideoPlayActivity.class)
                .putExtra("url", url);
    }

    public static Intent createIntent(Context context, String url, String imgUrl) {
        return new Intent(context, VideoPlayActivity.class)
                .putExtra("url", url)
                .putExtra("img", imgUrl);
    }

    PLMediaPlayer.OnCompletionListener onCompletionListener = PLMediaPlayer -> onPlaybackCompleted(PLMediaPlayer);
    PLMediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener = (PLMediaPlayer, i) -> onBufferingUpdate(PLMediaPlayer, i);
    PLMediaPlayer.OnSeekCompleteListener onSeekCompleteListener = PLMediaPlayer -> onSeekComplete(PLMediaPlayer);

    /**
     * The seek bar maximum is the duration in milliseconds, so every progress value on the bar is
     * a position in milliseconds.
     */
    PLMediaPlayer.OnPreparedListener onPreparedListener = new PLMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(PLMediaPlayer PLMediaPlayer) {
            duration = (int) PLMediaPlayer.getDuration();
            progress_bar.setMax(duration);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts in portrait. Only btn_full and onBackPressed change the orientation after this.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_video_play);
        initViews();
        initPlayer(getIntent().getStringExtra("url"));
        // Arms the first auto-hide check. Later checks are scheduled from toggleControls and
        // hideControls.
        scheduleHideControls();
    }

    private void initViews() {
        progress_bar.setOnSeekBarChangeListener(seekBarListener);

        fl_root.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        setupStatusBar();

        String imgUrl=getIntent().getStringExtra("img");
        ImageLoader.load(mContext,imgUrl).into(iv_bg);
        // The cover is shown only when an "img" extra was given. startPlayback hides it when
        // playback begins.
        iv_bg.setVisibility(TextUtils.isEmpty(imgUrl)?View.GONE:View.VISIBLE);


        // The layout extends under the status bar, so the back button gets a top margin equal to
        // the status bar height.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ib_back.getLayoutParams();
            params.setMargins(0, StatusBarUtils.getStatusBarHeight(mContext),0,0);
        }

    }

    /**
     * Only shows controls: when the bar is hidden, toggleControls makes it visible. It returns
     * false so the touch is not consumed and passes on to other handlers.
     */
    public boolean onTouch(View view, MotionEvent motionEvent) {
        lastInteractionTime = System.currentTimeMillis();
        switch (view.getId())
        {
            case R.id.fl_root:
            case R.id.videoView:
                if (ll_progress_bar.getVisibility() == View.GONE) {
                    toggleControls();
                }
                break;
        }
        return false;
    }


    public void onClick(View v) {
        if (doubleClick()) return;
        switch (v.getId()) {
            case R.id.ib_back:
                onBackPressed();
                break;
            case R.id.btn_play:
            case R.id.tv_play:
                // The player's own state decides the action, so btn_play and tv_play act as one
                // toggle.
                if (mVideoView.isPlaying()) {
                    pausePlayback();
                } else {
                    startPlayback();
                }
                lastInteractionTime = System.currentTimeMillis();


                break;
            case R.id.btn_full:
                // Flips the orientation; onConfigurationChanged then resizes the video and cover
                // views.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                lastInteractionTime = System.currentTimeMillis();

                break;
        }
    }

    private void initPlayer(String url) {

        AVOptions options = new AVOptions();
        // Both timeouts are 10 * 1000 = 10000 ms.
        options.setInteger("timeout", 10 * 1000);
        options.setInteger("get-av-frame-timeout", 10 * 1000);
        options.setInteger("live-streaming", 0);
        options.setInteger("mediacodec", 1);
        options.setInteger("start-on-prepared", 0);

        mVideoView.setAVOptions(options);

        mVideoView.setDisplayAspectRatio(aspectRatio);

        mVideoView.setOnCompletionListener(onCompletionListener);
        mVideoView.setOnBufferingUpdateListener(onBufferingUpdateListener);
        mVideoView.setOnSeekCompleteListener(onSeekCompleteListener);
        mVideoView.setOnPreparedListener(onPreparedListener);

        mVideoView.setVideoPath(url);
        mVideoView.setVisibility(View.VISIBLE);

        // Pausing right after setting the path keeps the video still until startPlayback runs.
        mVideoView.pause();

        // Starts the one-second polling loop, which onDestroy stops.
        progressHandler.sendEmptyMessage(0);

    }

    public void setupStatusBar() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //半透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        }

    }

    private void onPlaybackCompleted(PLMediaPlayer PLMediaPlayer) {
        btn_play.setSelected(false);
        tv_play.setSelected(false);
        // Pinning progress to duration makes the labels read the full length elapsed and "00:00"
        // remaining.
        progress_bar.setProgress(duration);
    }

    private void onBufferingUpdate(PLMediaPlayer PLMediaPlayer, int i) {
        // Converts the buffered percentage into milliseconds. With a duration of 120000 and i =
        // 25, the secondary progress is 30000.
        progress_bar.setSecondaryProgress((int) (duration * i * 1f / 100));
    }

    private void onSeekComplete(PLMediaPlayer PLMediaPlayer) {
        // Every finished seek starts playback, so releasing the bar resumes the video even if it
        // was paused before the drag.
        startPlayback();
    }

    Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // Progress moves only while playing, so a paused or finished video leaves the bar
            // where it is.
            if (mVideoView != null && mVideoView.isPlaying()) {
                currentPosition = (int) mVideoView.getCurrentPosition();
                progress_bar.setProgress(currentPosition);
            }

            // Reposts itself every 1000 ms whether or not the video is playing, until onDestroy
            // removes the messages.
            progressHandler.sendEmptyMessageDelayed(0, 1000);
        }
    };

    SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Fires for both user drags and polling. With a duration of 125000 and progress 65000,
            // the labels read "01:05" and "01:00".
            tv_time.setText(formatTime(progress));
            tv_time2.setText(formatTime(duration-progress));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            mVideoView.pause();
            lastInteractionTime = Long.MAX_VALUE;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            mVideoView.seekTo(seekBar.getProgress());
            lastInteractionTime = System.currentTimeMillis();
        }
    };

    /**
     * Converts milliseconds to mm:ss without wrapping the minutes. For example, 3725000 ms becomes
     * 3725 s, which gives "62:05".
     */
    String formatTime(int duration) {
        duration = duration / 1000;
        return String.format("%02d:%02d", duration / 60, duration % 60);
    }

    private void startPlayback() {
        VideoPlayerManager.getInstance().closeFloatingPlayer();
        mVideoView.start();
        btn_play.setSelected(true);
        tv_play.setSelected(true);
        tv_play.setVisibility(View.GONE);
        iv_bg.setVisibility(View.GONE);
        // Tag 1 marks playing. onResume restarts playback only when it is set, and pausePlayback
        // clears it.
        btn_play.setTag(1);
    }

    private void pausePlayback() {
        mVideoView.pause();
        btn_play.setSelected(false);
        tv_play.setSelected(false);
        tv_play.setVisibility(View.VISIBLE);
        btn_play.setTag(null);
    }

    private void toggleControls() {
        // True when the controls are showing, in which case they are hidden. Either way the
        // auto-hide check is armed again.
        boolean gone = ll_progress_bar.getVisibility() == View.VISIBLE ;
        if (gone) {
            // hide status bar
            fl_root.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            ll_progress_bar.setVisibility(View.GONE);
            ib_back.setVisibility(View.GONE);
        } else {
            fl_root.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            ll_progress_bar.setVisibility(View.VISIBLE);
            ib_back.setVisibility(View.VISIBLE);
        }
        scheduleHideControls();
    }

    private void scheduleHideControls() {
        mVideoView.postDelayed(() -> hideControls(), 3000);
    }

    private void hideControls() {
        // A recent action postpones hiding by another 3000 ms, so controls disappear between three
        // and six seconds after the last action. An action at 2 s is checked at 3 s (1 s ago, so
        // wait again) and hidden at 6 s.
        if (System.currentTimeMillis() - lastInteractionTime < 3000) {
            scheduleHideControls();
        } else {
            ll_progress_bar.setVisibility(View.GONE);
            ib_back.setVisibility(View.GONE);
            // Once the bar hides, the large play prompt stays only while paused.
            tv_play.setVisibility(mVideoView.isPlaying() ? View.GONE : View.VISIBLE);
            // hide status bar
            fl_root.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape fills the screen; portrait uses the 16:9 height from ViewUtils for both the
        // video and the cover.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mVideoView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            iv_bg.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            mVideoView.getLayoutParams().height = ViewUtils.get16By9Height(mContext);
            iv_bg.getLayoutParams().height = ViewUtils.get16By9Height(mContext);
        }
        mVideoView.setDisplayAspectRatio(aspectRatio);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The tag is still set only if the video was playing when onPause ran.
        if (btn_play.getTag() != null) {
            startPlayback();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView.isPlaying()) {
            pausePlayback();
            // pausePlayback clears the tag, so it is set back to 1 here so that onResume can
            // resume. A video paused by the user keeps no tag and stays paused.
            btn_play.setTag(1);
        }
    }

    @Override
    protected void onDestroy() {
        // Stop playback
        mVideoView.stopPlayback();
        // Removes pending progress messages so the polling loop stops with the activity.
        progressHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // In landscape, back returns to portrait instead of leaving the screen.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }


}

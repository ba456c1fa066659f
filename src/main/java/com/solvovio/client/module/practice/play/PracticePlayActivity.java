/*
 * Plays a practice session's course videos one after another in a full-screen PLDroid video view.
 * onCreate reads the record id and an optional video id, then fetches the course list. setupPlayer
 * picks the starting course and loads it, and the prepared listener starts playback. On completion
 * the current course's progress is reported, then either the next course plays after a countdown
 * popup or, after the last course, the finish screen opens. courses, courseIndex and each course's
 * start_time are shared by these callbacks, and a 100 ms handler loop keeps the position views in
 * step with the player.
 */
package com.solvovio.client.module.practice.play;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.PracticeCourseVideosBean;
import com.solvovio.client.bean.PracticeListBean;
import com.solvovio.client.bean.Trainer;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.apiv2.PracticeAPIService;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.utils.PhoneStateHelper;
import com.solvovio.client.utils.VideoPlayerManager;
import com.solvovio.client.view.CustomCircleProgressBar;
import com.solvovio.client.view.pop.PopPracticeCountDown;
import com.solvovio.client.view.pop.PopPracticeFeedback;
import com.solvovio.client.view.pop.PopPracticeQuit;
import com.fewa.xhea.R;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PracticePlayActivity extends BaseActivity {

    /**
     * View fields are package-private so PracticePlayActivity_ViewBinding can assign them, and
     * they are nulled again in its unbind.
     */
    PLVideoTextureView mVideoView;

    ProgressBar pb_course;
    ProgressBar pb_play;
    CustomCircleProgressBar cpb_play;

    ImageButton btnPlay;

    ImageButton btnPlayLand;

    ImageButton ibtn_full_screen;
    ImageButton ibtn_left_land;
    ImageButton ibtn_right_land;

    RelativeLayout rl_play_land;
    RelativeLayout rl_bottom;
    LinearLayout ll_close;

    TextView tv_time_length;
    TextView tv_time_position;
    TextView tv_progress_text;

    /**
     * The same value is passed to setDisplayAspectRatio in setupPlayer and again on every
     * orientation change.
     */
    private int displayAspectRatio = 1;

    /**
     * Index into courses of the loaded course; the handler loop, the navigation buttons,
     * reportProgress and the completion listener all read it.
     */
    private int courseIndex = 0;

    /**
     * Both are in milliseconds from the player: position is sampled by the handler loop, and
     * duration is set on prepare and used as the progress bars' maximum.
     */
    private int position, duration;
    /**
     * Set to true by loadVideo; the prepared listener calls play only while it is true.
     */
    private boolean playOnPrepared;
    /**
     * True only when an incoming call paused running playback; onCallEnded clears it without
     * resuming, so the user must press play again.
     */
    private boolean pausedByCall;

    PopPracticeFeedback feedbackPop;
    PhoneStateHelper phoneStateHelper;

    String recordId, trainerId, videoId;
    List<Trainer.Course> courses;

    /**
     * When a video id is given, setupPlayer resumes at the course after the one whose
     * trainer_video_id matches.
     */
    public static Intent newIntentWithVideo(Context context, String recordId, String videoId) {
        return new Intent(context, PracticePlayActivity.class)
                .putExtra("trainer_record_id", recordId)
                .putExtra("trainer_video_id", videoId);
    }

    /**
     * Without a video id, setupPlayer starts at course 0.
     */
    public static Intent newIntent(Context context, String recordId) {
        return new Intent(context, PracticePlayActivity.class)
                .putExtra("trainer_record_id", recordId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The full-screen flag is set before setContentView, so the first layout pass already has
        // no status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_practice_play);

        // videoId is null when the activity is started through newIntent.
        recordId = getIntent().getStringExtra("trainer_record_id");
        videoId = getIntent().getStringExtra("trainer_video_id");

        initPhoneStateListener();
        loadTrainerVideos();
    }

    private void initPhoneStateListener() {
        phoneStateHelper = new PhoneStateHelper(this);
        phoneStateHelper.setCallListener(new PhoneStateHelper.CallListener() {
            @Override
            public void onCallStarted() {
                // Pauses only if something is playing, so pausedByCall records that the call
                // interrupted playback.
                if (mVideoView.isPlaying()) {
                    pause();
                    pausedByCall = true;
                }
            }

            @Override
            public void onCallEnded() {
                if (pausedByCall) {
                    pausedByCall = false;
                }
            }

            @Override
            public void onCallIdle() {

            }
        });
    }

    /**
     * The request is asynchronous: views stay empty until onVideosLoaded runs with the response.
     */
    private void loadTrainerVideos() {
        new ResponseObservable<>(ApiClient.createApi(PracticeAPIService.class).getTrainerVideos(recordId))
                .subscribe(this::onVideosLoaded);
    }

    private void onVideosLoaded(PracticeCourseVideosBean bean) throws Exception {
        // When checkNull returns true the method stops, courses stays null and no player is set
        // up.
        if (checkNull(bean.trainer_videos)) return;

        courses = bean.trainer_videos;

        setupPlayer();
    }

    /**
     * Sends the current course's start_time (epoch seconds, stamped by loadVideo) with the current
     * time as end_time; for example, a start of "1000" with completion 95 s later gives end_time
     * "1095".
     */
    private void reportProgress() {
        String startTime = courses.get(courseIndex).start_time;
        String endTime = System.currentTimeMillis() / 1000 + "";

        // start_time is null when clearStartTimes ran and the course has not been loaded since, so
        // nothing is reported.
        if (TextUtils.isEmpty(startTime)) return;
        if (TextUtils.isEmpty(endTime)) return;

        Map<String, String> map = new HashMap<>();
        // Only the last course's report carries is_over=yes.
        if (courseIndex == courses.size() - 1) {
            addParams(map, "is_over", "yes");
        }
        addParams(map, "trainer_id", courses.get(courseIndex).trainer_id);
        addParams(map, "trainer_record_id", recordId);
        addParams(map, "trainer_course_id", courses.get(courseIndex).trainer_course_id);
        addParams(map, "trainer_video_id", courses.get(courseIndex).trainer_video_id);
        addParams(map, "start_time", startTime);
        addParams(map, "end_time", endTime);

        new ResponseObservable<>(ApiClient.createApi(PracticeAPIService.class).addTrainerProgress(map))
                .subscribe(PracticePlayActivity::onProgressReported);

    }

    // The response of a progress report is ignored.
    private static void onProgressReported(Object o) throws Exception {

    }

    /**
     * pb_course has one step more than there are courses, and play sets it to courseIndex + 1:
     * with 5 courses the max is 6, and course index 2 shows 3.
     */
    private void setupPlayer() {

        pb_course.setMax(courses.size() + 1);

        // If no course matches videoId, courseIndex stays 0 and playback starts from the first
        // course.
        if (!TextUtils.isEmpty(videoId)) {
            for (int i = 0; i < courses.size(); i++) {
                Trainer.Course c = courses.get(i);
                if (videoId.equals(c.trainer_video_id)) {
                    courseIndex = i + 1;
                    break;
                }
            }
            // If the resume index lands past the last course, the player is never set up
            // and no video loads. With 5 courses, a match at index 3 plays index 4, but a match at
            // index 4 gives 5, which is at least 5, so it returns.
            if (courseIndex >= courses.size()) {
                return;
            }
        }

        String playPath = courses.get(courseIndex).video_url;
        trainerId = courses.get(courseIndex).trainer_id;

        tv_time_length.setText(courses.get(courseIndex).duration_text);
        tv_progress_text.setText(courses.get(courseIndex).getProgressAndTitle());
        AVOptions options = new AVOptions();
        // the unit of timeout is ms
        options.setInteger("timeout", 10 * 1000);
        options.setInteger("get-av-frame-timeout", 10 * 1000);
        // start-on-prepared 0 keeps the player from starting by itself; the prepared listener
        // calls play instead.
        options.setInteger("live-streaming", 0);
        options.setInteger("mediacodec", 1);
        options.setInteger("start-on-prepared", 0);
        mVideoView.setAVOptions(options);
        // Set some listeners
        mVideoView.setDisplayAspectRatio(displayAspectRatio);
        mVideoView.setOnCompletionListener(mOnCompletionListener);
        mVideoView.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
        mVideoView.setOnSeekCompleteListener(mOnSeekCompleteListener);
        mVideoView.setOnPreparedListener(mOnPreparedListener);

        // loadVideo stamps the first course's start_time, and the message sent below starts the
        // handler loop once for the activity's life.
        loadVideo(playPath);
        mVideoView.pause();
        progressHandler.sendEmptyMessage(0);
    }

    /**
     * The handler is created on the main thread, so handleMessage runs there and may touch views.
     */
    Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Rescheduling comes before the checks, so polling continues every 100 ms while paused
            // or not yet prepared, until onDestroy removes the messages.
            progressHandler.sendEmptyMessageDelayed(0, 100L);
            if (mVideoView == null || !mVideoView.isPlaying()) return;
            position = (int) mVideoView.getCurrentPosition();
            pb_play.setProgress(position);
            cpb_play.setProgress(position);
            // The course's duration_start (seconds) is converted to ms and added to the player
            // position; for example, a start of 90 and a position of 15000 gives 105000, shown as
            // "1:45".
            int start = courses.get(courseIndex).duration_start;
            tv_time_position.setText(formatTime(start * 1000 + position));
        }
    };

    public void onClick(View view) {
        // Each click passes both doubleClick here and the binding's debouncing listener.
        if (doubleClick()) return;

        switch (view.getId()) {
            case R.id.ibtn_right:
            case R.id.ibtn_right_land:
                // next and prev hold course indices, and a negative value means there is no such
                // course; the portrait and landscape buttons share each case.
                if (courses.get(courseIndex).next < 0) {
                    showToast("没有下一节");
                    return;
                }
                // With prepared false the video loads at once, without the countdown popup.
                playCourse(courses.get(courseIndex).next, false);
                break;
            case R.id.ibtn_left_land:
            case R.id.ibtn_left:
                if (courses.get(courseIndex).prev < 0) {
                    showToast("没有上一节");
                    return;
                }
                playCourse(courses.get(courseIndex).prev, false);
                break;
            case R.id.ibtn_play:
            case R.id.ibtn_play_land:

                if (mVideoView.isPlaying()) {
                    pause();
                } else {
                    play();
                }
                break;
            case R.id.ibtn_full_screen:
                // Only the requested orientation changes here; the layout switch happens in
                // onConfigurationChanged.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
            case R.id.ibtn_close:
                showQuitDialog();
                break;
        }
    }

    /**
     * feedbackPop is created once and reused, and its dismissal triggers submitFeedback; a new
     * quit popup is built on every call.
     */
    private void showQuitDialog() {
        if (mVideoView.isPlaying()) {
            pause();
        }
        if (feedbackPop == null) {
            feedbackPop = new PopPracticeFeedback(this);
            feedbackPop.setOnDismissListener(this::submitFeedback);
        }

        PopPracticeQuit popQuit = new PopPracticeQuit(this);
        popQuit.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        popQuit.setConfirmListener(PracticePlayActivity.this::onQuitConfirmed);
        popQuit.setCancelListener(PracticePlayActivity.this::onQuitCancelled);
    }

    /**
     * An empty feedback id returns early and leaves the activity open; only a recorded feedback
     * finishes it.
     */
    private void submitFeedback() {
        String feedbackId = feedbackPop.getTrainer_feedback_id();
        if (TextUtils.isEmpty(feedbackId)) return;

        Map<String, String> map = new HashMap<>();
        addParams(map, "trainer_feedback_id", feedbackId);
        addParams(map, "trainer_record_id", recordId);

        new ResponseObservable<>(ApiClient.createApi(PracticeAPIService.class).recordFeedback(map))
                .subscribe(PracticePlayActivity.this::onFeedbackRecorded);
    }

    private void onFeedbackRecorded(PracticeListBean result) throws Exception {
        finish();
    }

    private void onQuitConfirmed(View view) {
        feedbackPop.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
    }

    private void onQuitCancelled(View view) {
        // Cancelling the quit popup calls play whether or not playback was running before it was
        // shown.
        play();
    }

    /**
     * Clears every course's start_time first, so only the course loaded next gets a fresh stamp.
     * Valid indices are 0 to size - 1: with 5 courses, index 5 fails 5 < 6 and shows a toast.
     */
    private void playCourse(int index, boolean prepared) {

        clearStartTimes();

        if (courses == null || courses.size() < index + 1 || index < 0) {
            showToast("没有下一个");
            return;
        }

        courseIndex = index;

        String playPath = this.courses.get(courseIndex).video_url;

        // With prepared true, loading waits for the countdown popup's callback, so start_time is
        // stamped only when the countdown ends; the title and duration texts update right away.
        if (prepared) {
            Trainer.Course course = this.courses.get(courseIndex);
            PopPracticeCountDown countDown = new PopPracticeCountDown(mContext, course.tip, course.count_down, () -> playAfterCountDown(playPath));
            countDown.show(null);
        } else {
            loadVideo(playPath);
        }

        tv_progress_text.setText(this.courses.get(courseIndex).getProgressAndTitle());
        tv_time_length.setText(this.courses.get(courseIndex).duration_text);
    }

    private void playAfterCountDown(String url) {
        loadVideo(url);
    }

    private void clearStartTimes() {
        for (Trainer.Course c : courses) {
            c.start_time = null;
        }
    }

    /**
     * playOnPrepared is set before the path is handed over, so the prepared callback starts
     * playback.
     */
    private void loadVideo(String url) {
        playOnPrepared = true;
        loadVideoPath(url);
        // The start time is stamped only if empty, so reloading the same course without clearing
        // keeps its earlier start.
        if (TextUtils.isEmpty(courses.get(courseIndex).start_time)) {
            courses.get(courseIndex).start_time = System.currentTimeMillis() / 1000 + "";
        }
    }

    /**
     * The loading dialog shown here stays up until play dismisses it.
     */
    public void loadVideoPath(String url) {

        showLoadingDialog();
        pause();
        mVideoView.setVideoPath(url);
    }

    public void play() {
        // Dismissal goes through runOnUiThread so it runs on the main thread whichever thread
        // calls play.
        runOnUiThread(this::dismissLoading);
        pb_course.setProgress(courseIndex + 1);
        btnPlay.setImageResource(R.mipmap.btn_pause);
        btnPlayLand.setImageResource(R.mipmap.btn_pause2);
        VideoPlayerManager.getInstance().closeFloatingPlayer();
        mVideoView.start();
        btnPlay.setSelected(true);
        btnPlay.setTag(null);
        btnPlayLand.setSelected(true);
    }

    private void dismissLoading() {
        hideLoadingDialog();
    }

    public void pause() {
        btnPlay.setImageResource(R.mipmap.btn_start);
        btnPlayLand.setImageResource(R.mipmap.btn_start2);
        mVideoView.pause();
        btnPlay.setSelected(false);
        btnPlay.setTag(1);
        btnPlayLand.setSelected(false);
    }

    /**
     * Both bars are set to the full duration because the 100 ms loop stops updating once playback
     * stops.
     */
    private PLMediaPlayer.OnCompletionListener mOnCompletionListener = mp -> {
        System.out.println("------------------ mOnCompletionListener -----------------");
        btnPlay.setSelected(false);
        btnPlayLand.setSelected(false);
        pb_play.setProgress(duration);
        cpb_play.setProgress(duration);

        // Progress is reported before playCourse runs, because playCourse clears start_time and
        // reportProgress would then return early.
        reportProgress();

        // The last course opens the finish screen and closes this one; any other course plays the
        // next index with the countdown.
        if (courseIndex == courses.size() - 1) {
            startActivity(PiacticeFinishActivity.newIntent(mContext, trainerId, recordId));
            finish();
        } else {
            playCourse(courseIndex + 1, true);
        }
    };

    private PLMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener = (mp, percent) -> {
        System.out.println("------------------ mBufferingUpdateListener -----------------");
    };

    private PLMediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener = (mp) -> {
        System.out.println("------------------ mSeekCompleteListener -----------------");
        // Playback restarts after every completed seek.
        play();
    };

    private PLMediaPlayer.OnPreparedListener mOnPreparedListener = (mp) -> {
        System.out.println("------------------ mOnPreparedListener -----------------");

        // The duration in ms becomes both bars' maximum, matching the ms positions the handler
        // loop writes.
        duration = (int) mp.getDuration();
        pb_play.setMax(duration);
        cpb_play.setMaxProgress(duration);

        // 如果设置了，在Prepared的时候立刻开始播放
        if (playOnPrepared) {
            play();
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Landscape hides system bars and the bottom bar and shows the landscape controls;
        // portrait reverses each change.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            showFullscreenUi();
            mVideoView.setDisplayAspectRatio(displayAspectRatio);
            rl_bottom.setVisibility(View.GONE);
            rl_play_land.setVisibility(View.VISIBLE);
            ibtn_left_land.setVisibility(View.VISIBLE);
            ibtn_right_land.setVisibility(View.VISIBLE);
            ibtn_full_screen.setImageResource(R.mipmap.btn_play_zoom_out);
            ll_close.setOrientation(LinearLayout.HORIZONTAL);
        } else {
            showSystemUi();
            mVideoView.setDisplayAspectRatio(displayAspectRatio);
            rl_bottom.setVisibility(View.VISIBLE);
            rl_play_land.setVisibility(View.GONE);
            ibtn_left_land.setVisibility(View.GONE);
            ibtn_right_land.setVisibility(View.GONE);
            ibtn_full_screen.setImageResource(R.mipmap.btn_play_zoom_in);
            ll_close.setOrientation(LinearLayout.VERTICAL);
        }

        // Play icons are chosen again from isPlaying, since each orientation has its own play
        // button.
        btnPlay.setImageResource(mVideoView.isPlaying() ? R.mipmap.btn_pause : R.mipmap.btn_start);
        btnPlayLand.setImageResource(mVideoView.isPlaying() ? R.mipmap.btn_pause2 : R.mipmap.btn_start2);
    }

    @Override
    public void onBackPressed() {

        int orientation = this.getResources().getConfiguration().orientation;
        // In landscape, back only returns to portrait; a second back opens the quit popup.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }

        showQuitDialog();
    }


    private void showFullscreenUi() {
        int newUiOptions = 0;
        // The sticky immersive flag is added only from KitKat on, where it exists.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            newUiOptions = newUiOptions | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        newUiOptions = newUiOptions | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

        newUiOptions = newUiOptions | View.SYSTEM_UI_FLAG_FULLSCREEN;
        newUiOptions = newUiOptions | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        newUiOptions = newUiOptions | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        newUiOptions = newUiOptions | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        mVideoView.setSystemUiVisibility(newUiOptions);
    }

    private void showSystemUi() {
        mVideoView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    public String formatTime(int ms) {
        // Whole seconds are split into unpadded minutes and two-digit seconds: 125000 ms gives
        // "2:05", and 3725000 gives "62:05", since there is no hour field.
        int seconds = ms / 1000;
        return String.format("%d:%02d", seconds / 60, seconds % 60);
    }

    public String formatSeconds(int seconds) {
        return (seconds / 1000) + "";
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen pauses playback and the play icons; coming back does not resume it.
        if (mVideoView.isPlaying()) {
            pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The handler's messages are removed first to end the loop, then playback stops and the
        // call listener is released.
        progressHandler.removeCallbacksAndMessages(null);
        mVideoView.stopPlayback();
        phoneStateHelper.release();
        super.onDestroy();
    }
}

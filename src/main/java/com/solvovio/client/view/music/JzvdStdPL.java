/*
 * Extends the JzvdStd video player with previous and next buttons and a central layout_start image
 * that pauses, resumes or starts playback depending on the current state. Previous and next taps
 * are passed to a registered listener. init routes all three buttons to one onClick, which lets
 * JzvdStd handle the tap first and then acts on the view id. setUp records in isEmpty whether the
 * URL was empty. setAllControlsVisiblity and dissmissControlView read that flag, so the bottom bar
 * stays hidden for an empty source even when the base class shows controls again.
 */
package com.solvovio.client.view.music;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import cn.jzvd.JZDataSource;
import cn.jzvd.JzvdStd;
import cn.jzvd.JZUtils;

import com.socks.library.KLog;
import com.fewa.xhea.R;

/**
 * 带上一首、下一首按钮和中间播放暂停按钮的播放器
 */
public class JzvdStdPL extends JzvdStd {
    private ImageButton btnPrevious;
    private ImageButton btnNext;
    /**
     * This is the nested OnClickListener interface below, not View.OnClickListener.
     * setOnClickListener(OnClickListener) therefore overloads the View method rather than
     * replacing it. It may stay null, and then the previous and next buttons do nothing.
     */
    private OnClickListener onClickListener;
    private ImageView layout_start;
    /**
     * Set to true by setUp for an empty URL; nothing in this class sets it back to false.
     */
    private boolean isEmpty = false;

    public JzvdStdPL(Context context) {
        super(context);
    }

    public JzvdStdPL(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public int getLayoutId() {
        return R.layout.include_layout_muisc_pl;

    }

    @Override
    public void init(Context context) {
        super.init(context);
        // These lookups use the layout that super.init builds from getLayoutId, so they must come
        // after that call.
        btnPrevious = findViewById(R.id.btn_previous);
        btnNext = findViewById(R.id.btn_next);
        layout_start = findViewById(R.id.layout_start);

        // All three buttons share this view's onClick, which chooses the action by view id.
        btnPrevious.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        layout_start.setOnClickListener(this);

        backButton.setVisibility(GONE);

        bottomContainer.setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs for every tap before the switch, so the base class still handles its
        // own ids first.
        super.onClick(v);
        KLog.d("JZVD", new Object[]{"layout_start [" + this.hashCode() + "]  点击之前 state-->" + state});
        switch (v.getId()) {
            case R.id.layout_start:
                // With no source, an empty URL map or a null current URL, the no_url toast appears
                // and the state logic and the second log line are skipped.
                if (jzDataSource == null || jzDataSource.urlsMap.isEmpty() || jzDataSource.getCurrentUrl() == null) {
                    Toast.makeText(getContext(), getResources().getString(R.string.no_url), Toast.LENGTH_SHORT).show();
                    return;
                }
                // In state 0, a source that starts with neither "file" nor "/" goes to
                // showWifiDialog unless JZUtils.isWifiConnected(...) is true or the dialog was already shown. Local
                // paths always start directly.
                if (state == 0) {
                    if (!jzDataSource.getCurrentUrl().toString().startsWith("file") && !
                            jzDataSource.getCurrentUrl().toString().startsWith("/") &&
                            !JZUtils.isWifiConnected(getContext()) && !WIFI_TIP_DIALOG_SHOWED) {
                        showWifiDialog();
                        return;
                    }
                    startVideo();

                } else if (state == 4) {
                    // In state 4 the media is paused and the UI moves to pause through
                    // onStatePause. In state 5 it resumes and calls onStatePlaying, and in state 6
                    // startVideo runs again. Any other state leaves playback as it is.
                    mediaInterface.pause();
                    onStatePause();
                } else if (state == 5) {
                    mediaInterface.start();
                    onStatePlaying();
                } else if (state == 6) {
                    startVideo();
                }
                break;

            case R.id.btn_previous:
                // The listener is optional; without it the tap only reaches the base-class
                // handling.
                if (onClickListener != null) {
                    onClickListener.previous();
                }
                break;

            case R.id.btn_next:
                if (onClickListener != null) {
                    onClickListener.next();
                }
                break;
        }
        KLog.d("JZVD", new Object[]{"layout_start [" + this.hashCode() + "] 点击之后 state-->" + state});
    }

    @Override
    public void setUp(String url, String title, int screen, Class videoPlayer) {
        // A null or empty URL hides the bottom bar and sets isEmpty, but setUp still continues
        // with that URL.
        if (TextUtils.isEmpty(url)) {
            bottomContainer.setVisibility(GONE);
            isEmpty = true;
        }
        setUp(new JZDataSource(url, title), screen, videoPlayer);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        changeUiToPlayingShow();
        changeUiToPauseClear();
    }

    @Override
    public void updateStartImage() {
        KLog.d("JZVD", new Object[]{"updateStartImage-----> " + "   " + state});
        // layout_start follows startButton in each state. In state 4 both show pause icons, and in
        // state 7 both are hidden. In state 6 startButton shows replay while layout_start keeps
        // whatever image it had. Every other state shows play icons. replayTextView is hidden in
        // all branches.
        if (state == 4) {
            startButton.setVisibility(VISIBLE);
            layout_start.setVisibility(VISIBLE);
            startButton.setImageResource(R.drawable.jz_click_pause_selector);
            layout_start.setImageResource(R.drawable.icon_video_pause);
            replayTextView.setVisibility(GONE);
        } else if (state == 7) {
            startButton.setVisibility(INVISIBLE);
            layout_start.setVisibility(INVISIBLE);
            replayTextView.setVisibility(GONE);
        } else if (state == 6) {
            startButton.setVisibility(VISIBLE);
            layout_start.setVisibility(VISIBLE);
            startButton.setImageResource(R.drawable.jz_click_replay_selector);
            replayTextView.setVisibility(GONE);
        } else {
            layout_start.setVisibility(VISIBLE);
            startButton.setImageResource(R.drawable.jz_click_play_selector);
            layout_start.setImageResource(R.drawable.icon_video_play);
            replayTextView.setVisibility(GONE);
        }
    }


    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro,
                                        int thumbImg, int coverImg, int bottomPro) {
        // After the base class applies the arguments, the top bar is always hidden, the bottom bar
        // follows isEmpty and the thumbnail is always shown, whatever the caller passed.
        super.setAllControlsVisiblity(topCon, bottomCon, startBtn, loadingPro, thumbImg, coverImg, bottomPro);
        topContainer.setVisibility(GONE);
        bottomContainer.setVisibility(isEmpty ? GONE : VISIBLE);
        thumbImageView.setVisibility(VISIBLE);
    }

    @Override
    public long getDuration() {
        // Returns 0 when there is no media interface or when it throws IllegalStateException, so
        // callers never see that exception.
        long duration = 0;
        try {
            duration = mediaInterface == null ? 0 : mediaInterface.getDuration();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            duration = 0;
        }
        return duration;
    }


    @Override
    public void dissmissControlView() {
        // Controls are hidden automatically only outside states 0, 7 and 6. The changes are
        // posted, so they run later on the UI thread.
        if (state != 0
                && state != 7
                && state != 6) {
            post(() -> {
                // The bottom bar stays visible here unless isEmpty; only the top bar and start
                // button are hidden.
                bottomContainer.setVisibility(isEmpty ? GONE : VISIBLE);
                topContainer.setVisibility(INVISIBLE);
                startButton.setVisibility(INVISIBLE);

                if (clarityPopWindow != null) {
                    clarityPopWindow.dismiss();
                }
                // The thin bottom progress bar is shown in every screen mode except 2.
                if (screen != 2) {
                    bottomProgressBar.setVisibility(VISIBLE);
                }
            });
        }
    }

    public interface OnClickListener {
        /**
         * 下一首
         */
        void next();

        /**
         * 上一首
         */
        void previous();
    }
}

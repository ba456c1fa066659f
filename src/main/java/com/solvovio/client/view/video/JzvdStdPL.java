/*
 * Extends the JzvdStd player with a second start control, layout_start, found in the layout named
 * by getLayoutId and sent to the same click handler. A click on it runs super.onClick first. It
 * then shows a toast if there is no usable URL; otherwise it acts on the current state, where
 * state 0 may open the Wi-Fi dialog before starting. updateStartImage keeps layout_start's image
 * and visibility in step with startButton.
 */
package com.solvovio.client.view.video;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.jzvd.JZUtils;
import cn.jzvd.JzvdStd;

import com.fewa.xhea.R;

//播放器
public class JzvdStdPL extends JzvdStd {

    /**
     * Null until init runs; onClick and updateStartImage both use it.
     */
    private ImageView layout_start;

    public JzvdStdPL(Context context) {
        super(context);
    }

    public JzvdStdPL(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // findViewById searches the layout from getLayoutId, so that layout needs a view with this
        // id or the next line throws NullPointerException.
        layout_start = findViewById(R.id.layout_start);
        layout_start.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.layout_start) {
            Log.i("JZVD", "onClick start [" + this.hashCode() + "] ");
            // The guards run in order and stop at the first that fails, so getCurrentUrl is only
            // called when the data source exists and its URL map has entries.
            if (jzDataSource == null || jzDataSource.urlsMap.isEmpty() || jzDataSource.getCurrentUrl() == null) {
                Toast.makeText(getContext(), getResources().getString(R.string.no_url), Toast.LENGTH_SHORT).show();
                return;
            }
            if (state == 0) {
                // URLs starting with "file" or "/" skip the Wi-Fi check, so "/sdcard/a.mp4" starts
                // at once on mobile data. A network URL opens the dialog while
                // WIFI_TIP_DIALOG_SHOWED is still false.
                if (!jzDataSource.getCurrentUrl().toString().startsWith("file") &&
                        !jzDataSource.getCurrentUrl().toString().startsWith("/") &&
                        !JZUtils.isWifiConnected(getContext()) &&
                        !WIFI_TIP_DIALOG_SHOWED) {
                    showWifiDialog();
                    return;
                }
                startVideo();
            } else if (state == 4) {
                Log.d("JZVD", "pauseVideo [" + this.hashCode() + "] ");
                // The player is paused first, then the view's own state is updated; the next
                // branch does the reverse for state 5.
                mediaInterface.pause();
                onStatePause();
            } else if (state == 5) {
                mediaInterface.start();
                onStatePlaying();
            } else if (state == 6) {
                startVideo();
            }
        }
    }

    @Override
    public void updateStartImage() {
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
            // Here layout_start is hidden while startButton switches to the replay image and the
            // replay text is shown.
            layout_start.setVisibility(GONE);
            startButton.setImageResource(R.drawable.jz_click_replay_selector);
            replayTextView.setVisibility(VISIBLE);
        } else {
            startButton.setImageResource(R.drawable.jz_click_play_selector);
            layout_start.setImageResource(R.drawable.icon_video_play);
            replayTextView.setVisibility(GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.include_layout_video_pl;
    }
}

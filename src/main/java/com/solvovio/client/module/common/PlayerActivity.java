/*
 * Plays a single media URL in a JZ video player that starts in onCreate. It can be opened with
 * only a URL, or with a URL plus a serialized MVBean. With an MV, its name becomes the title,
 * artist and play count fill a description line, its picture becomes the thumbnail, and a play
 * count request is sent. Without one, both text lines are hidden. Playback is released when the
 * activity pauses.
 */
package com.solvovio.client.module.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.jzvd.Jzvd;

import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.MVBean;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.api.MVAPIService;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.view.video.JzvdStdPL;
import com.solvovio.client.view.video.PLJZMedia;
import com.fewa.xhea.R;
import com.socks.library.KLog;

/**
 * Plays one audio or video file and starts at once. createIntent takes a plain URL (voice and
 * video attachments of posts and comments); newIntent takes an MV, whose name, artist, play count
 * and cover are shown, and whose play count is raised on the server.
 */
public class PlayerActivity extends BaseActivity {

    JzvdStdPL jzvdstd_pl;
    TextView tv_name;
    TextView tv_desc;

    public static Intent createIntent(Context context, String url) {
        return new Intent(context, PlayerActivity.class)
                .putExtra("url", url);
    }

    public static Intent newIntent(Context context, MVBean mv) {
        return new Intent(context, PlayerActivity.class)
                .putExtra("url", mv.getMv_url())
                .putExtra("mv", mv);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_player);
        hideRight();

        String url = getIntent().getStringExtra("url");
        // Null when the screen was opened with createIntent.
        MVBean mv = (MVBean) getIntent().getSerializableExtra("mv");
        // Without a URL nothing can play, so the screen closes after a toast.
        if (TextUtils.isEmpty(url)) {
            showToast(getString(R.string.no_url));
            finish();
            return;
        }

        // The player gets an empty title when there is no MV name, while the bar falls back to
        // "播放".
        String title = mv != null && !TextUtils.isEmpty(mv.getName()) ? mv.getName() : "";
        setTitle(TextUtils.isEmpty(title) ? "播放" : title);
        // PLJZMedia is handed to the player as its media class.
        jzvdstd_pl.setUp(url, title, Jzvd.SCREEN_NORMAL, PLJZMedia.class);

        if (mv != null) {
            showMvInfo(mv);
            addPlayCount(mv);
        } else {
            tv_name.setVisibility(View.GONE);
            tv_desc.setVisibility(View.GONE);
        }
        // Called only here, so playback does not restart when the activity returns after onPause
        // released it.
        jzvdstd_pl.startVideo();
    }

    private void showMvInfo(MVBean mv) {
        tv_name.setText(mv.getName());
        // For artist "A" and play_num "120" the line reads "A  播放 120". With only the count it is
        // "播放 120", and with neither the view is hidden.
        StringBuilder desc = new StringBuilder();
        if (!TextUtils.isEmpty(mv.artist_name)) {
            desc.append(mv.artist_name);
        }
        if (!TextUtils.isEmpty(mv.play_num)) {
            if (desc.length() > 0) {
                desc.append("  ");
            }
            desc.append("播放 ").append(mv.play_num);
        }
        tv_desc.setText(desc);
        tv_desc.setVisibility(desc.length() == 0 ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(mv.getMv_picture())) {
            ImageLoader.load(mContext, mv.getMv_picture()).into(jzvdstd_pl.thumbImageView);
        }
    }

    private void addPlayCount(MVBean mv) {
        // An MV with id 0 is not counted, and no request is sent.
        if (mv.getId() == 0) {
            return;
        }
        // The reply is only logged and errors are printed; playback goes on either way.
        ApiClient.createApi(MVAPIService.class).addCount(mv.getId())
                .compose(ResponseObservable.withDisposable(mCompositeDisposable))
                .subscribe(result -> KLog.d("PlayerActivity", "addCount " + mv.getId() + ": " + result.getCode()),
                        Throwable::printStackTrace);
    }

    @Override
    public void onBackPressed() {
        // Leaving full screen takes the first back press.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases the player whenever the screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }
}

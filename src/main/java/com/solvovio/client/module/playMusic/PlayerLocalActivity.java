/*
 * Reads the MVBean given by newIntent and checks that a path is present. A path starting with "/"
 * must also name an existing file; otherwise a toast is shown and the screen closes. The path goes
 * to the JzvdStdPL player with the PLJZMedia engine, the cover is loaded into its thumbnail and
 * playback starts at once. Pausing the screen releases every player.
 */
package com.solvovio.client.module.playMusic;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jzvd.Jzvd;

import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.MVBean;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.view.video.JzvdStdPL;
import com.solvovio.client.view.video.PLJZMedia;
import com.fewa.xhea.R;

import java.io.File;

/**
 * Plays a downloaded MV from the device. The MVBean carries the file path (or a file: URI) in
 * mv_url and the cover in mv_picture.
 */
public class PlayerLocalActivity extends BaseActivity {

    /**
     * Assigned by PlayerLocalActivity_ViewBinding.
     */
    JzvdStdPL jzvdstd_pl;

    public static Intent newIntent(Context context, MVBean mv) {
        return new Intent(context, PlayerLocalActivity.class)
                .putExtra("mv", mv);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_local);
        hideRight();

        MVBean mv = (MVBean) getIntent().getSerializableExtra("mv");
        String path = mv == null ? null : mv.getMv_url();
        boolean isFilePath = path != null && path.startsWith("/");
        if (TextUtils.isEmpty(path) || (isFilePath && !new File(path).exists())) {
            showToast("文件不存在，请重新下载");
            finish();
            return;
        }
        // A missing name gives the player an empty title, while the bar falls back to "本地视频".
        String title = TextUtils.isEmpty(mv.getName()) ? "" : mv.getName();
        setTitle(TextUtils.isEmpty(title) ? "本地视频" : title);

        String source = isFilePath ? Uri.fromFile(new File(path)).toString() : path;
        jzvdstd_pl.setUp(source, title, Jzvd.SCREEN_NORMAL, PLJZMedia.class);
        if (!TextUtils.isEmpty(mv.getMv_picture())) {
            ImageLoader.load(mContext, mv.getMv_picture()).into(jzvdstd_pl.thumbImageView);
        }
        // Starts playback without waiting for a tap.
        jzvdstd_pl.startVideo();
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
        // Playback stops whenever the screen is paused, and nothing in this class starts it again
        // on return.
        Jzvd.releaseAllVideos();
    }
}

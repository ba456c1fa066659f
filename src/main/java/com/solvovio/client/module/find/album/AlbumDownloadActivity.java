/*
 * Shows an album's songs as a checklist and, when download is tapped, queues every checked song
 * with the app's download manager. newIntent builds the launching Intent with the album name,
 * cover image address and a song list. onCreate reads the name and cover, and initViews copies the
 * songs into the shared songs list, marks them all selected and binds that list to SongAdapter.
 * Row taps flip a song's selected flag and redraw, and onClick reads the same flags to decide what
 * to enqueue.
 */
package com.solvovio.client.module.find.album;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.App;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.database.MusicEntity;
import com.solvovio.client.divider.LinearDividerDecoration;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.transform.RoundedCornersTransform;
import com.fewa.xhea.R;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 专辑下载
 */

public class AlbumDownloadActivity extends BaseActivity {

    ImageView iv_cover;
    TextView tv_name;
    TextView tv_download;
    RecyclerView rv_song;

    /**
     * songs is the adapter's backing list: it is handed to SongAdapter before any songs are added,
     * so later additions and flag changes appear once notifyDataSetChanged runs.
     */
    SongAdapter songAdapter;
    List<MusicEntity> songs = new ArrayList<>();
    String albumName, coverUrl;

    /**
     * The cast requires the passed List to implement Serializable; otherwise it throws
     * ClassCastException here.
     */
    public static Intent newIntent(Context context, String name, String uri, List<MusicEntity> songs) {
        return new Intent(context, AlbumDownloadActivity.class)
                .putExtra("name", name)
                .putExtra("songs", (Serializable) songs)
                .putExtra("img", uri);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_download);
        albumName = getIntent().getStringExtra("name");
        coverUrl = getIntent().getStringExtra("img");
        // initViews uses rv_song, iv_cover and tv_name, so those fields must already be bound to
        // the layout set above.
        initViews();
    }

    private void initViews() {
        setTitle("下载");
        rv_song.setLayoutManager(new LinearLayoutManager(mContext));
        rv_song.addItemDecoration(new LinearDividerDecoration(mContext));
        rv_song.setNestedScrollingEnabled(false);
        songAdapter = new SongAdapter(songs);
        songAdapter.bindToRecyclerView(rv_song);
        songAdapter.setOnItemClickListener((adapter, view, position) -> toggleSong(adapter, view, position));
        // Without a songs extra the list stays empty and the page shows only the cover and name.
        if (getIntent().getSerializableExtra("songs") != null) {
            songs.addAll((List<MusicEntity>) getIntent().getSerializableExtra("songs"));
            // Every incoming song starts checked, so tapping download straight away queues the
            // whole album.
            for (MusicEntity song : songs) {
                song.selected = true;
            }
            songAdapter.notifyDataSetChanged();
        }
        // The cover's corners are rounded by 4 dp converted to pixels.
        ImageLoader.load(mContext, coverUrl).transform(new RoundedCornersTransform(dip2px(4.0F))).into(iv_cover);
        tv_name.setText(albumName);
    }

    /**
     * 选择或者取消歌曲
     */
    private void toggleSong(BaseQuickAdapter adapter, View view, int position) {
        // position indexes songs directly, which holds because the adapter's data is this same
        // list.
        songs.get(position).selected = !songs.get(position).selected;
        songAdapter.notifyDataSetChanged();
    }

    public void onClick(View view) {
        // Returns without doing anything when doubleClick() reports true.
        if (doubleClick()) return;
        switch (view.getId()) {
            case R.id.tv_download:
                boolean haveSongSelected = false;
                for (MusicEntity song : songs) {
                    if (song.selected) {
                        // The file name is the URL text after the last slash, so
                        // .../album/track01.mp3 gives track01.mp3; a URL with no slash gives
                        // lastIndexOf -1, start index 0, and the whole URL.
                        String fileName = song.getUrl().substring(song.getUrl().lastIndexOf("/") + 1);
                        // Each task saves into the app's external music directory and carries the
                        // song serialized to JSON by Gson.
                        App.getDm().addTask(fileName, song.getUrl(), 1, mContext.getExternalFilesDir(Environment.DIRECTORY_MUSIC).getPath(), false, false, new Gson().toJson(song), 0);
                        haveSongSelected = true;
                    }
                }
                try {
                    // startAll runs even when nothing was added; an IOException from it is only
                    // printed, and the user still sees the toast or tip below.
                    App.getDm().startAll();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // A toast asks the user to pick songs when none is selected; otherwise a tip with
                // an icon confirms the songs were added to the download list.
                if (!haveSongSelected) showToast("请选择要下载的歌曲");
                else showTips("已经添加到下载列表中", R.drawable.mvtianjiadaoxiazailiebiaoicon);
                break;
        }
    }

    /**
     * 歌曲列表
     */
    class SongAdapter extends BaseQuickAdapter<MusicEntity, BaseViewHolder> {

        SongAdapter(List<MusicEntity> data) {
            super(R.layout.item_find_album_song_download, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MusicEntity item) {
            bindSongItem(helper, item);
        }

        /**
         * Each row shows the name and owner description, and the checkbox mirrors selected;
         * because rows are recycled, setting checked on every bind keeps a reused row from showing
         * a stale state.
         */
        protected void bindSongItem(BaseViewHolder helper, MusicEntity item) {
            helper.setText(R.id.tv_name, item.name);
            helper.setText(R.id.tv_desc, item.owner_desc);
            CheckBox checkBox = helper.getView(R.id.checkbox);
            checkBox.setChecked(item.selected);
        }

    }

}

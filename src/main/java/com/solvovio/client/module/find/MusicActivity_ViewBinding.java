/*
 * Connects MusicActivity's layout to its fields and its click handler. The constructor looks up
 * six required views and assigns them to the activity's fields. It then attaches debouncing
 * listeners to four views, all forwarding to MusicActivity.onClick, where the view id picks the
 * action. unbind reverses this and can be called only once.
 */
package com.solvovio.client.module.find;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class MusicActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Cleared in unbind; a null value marks the bindings as already released.
     */
    private MusicActivity activity;

    /**
     * Kept only so unbind can detach their listeners.
     */
    private View llSearchView;
    private View tvSongMoreView;
    private View tvAlbumMoreView;
    private View tvMvMoreView;

    public MusicActivity_ViewBinding(MusicActivity activity) {
        // Binds against the window's decor view, so the lookups search the whole activity layout.
        this(activity, activity.getWindow().getDecorView());
    }

    public MusicActivity_ViewBinding(MusicActivity activity, View view) {
        super(activity, view);
        this.activity = activity;

        // findRequiredViewAsType throws when an id is absent or has the wrong type, naming the
        // field in the message.
        activity.srl_refresh = Utils.findRequiredViewAsType(view, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
        activity.vp_banner = Utils.findRequiredViewAsType(view, R.id.vp_banner, "field 'vp_banner'", ViewPager.class);
        activity.rv_song = Utils.findRequiredViewAsType(view, R.id.rv_song, "field 'rv_song'", RecyclerView.class);
        activity.rv_album = Utils.findRequiredViewAsType(view, R.id.rv_album, "field 'rv_album'", RecyclerView.class);
        activity.rv_mv = Utils.findRequiredViewAsType(view, R.id.rv_mv, "field 'rv_mv'", RecyclerView.class);
        activity.rv_rank = Utils.findRequiredViewAsType(view, R.id.rv_rank, "field 'rv_rank'", RecyclerView.class);

        llSearchView = Utils.findRequiredView(view, R.id.ll_search, "method 'onClick'");
        // Butter Knife's debouncing listener sits on top of the activity's own doubleClick check.
        llSearchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });

        tvSongMoreView = Utils.findRequiredView(view, R.id.tv_song_more, "method 'onClick'");
        tvSongMoreView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });

        tvAlbumMoreView = Utils.findRequiredView(view, R.id.tv_album_more, "method 'onClick'");
        tvAlbumMoreView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });

        tvMvMoreView = Utils.findRequiredView(view, R.id.tv_mv_more, "method 'onClick'");
        tvMvMoreView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        MusicActivity target = this.activity;
        // A second unbind throws, since the first one nulled the activity reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.activity = null;
        target.srl_refresh = null;
        target.vp_banner = null;
        target.rv_song = null;
        target.rv_album = null;
        target.rv_mv = null;
        target.rv_rank = null;

        // Listeners are removed before the view references are dropped, so these views no longer
        // call back into the activity.
        llSearchView.setOnClickListener(null);
        llSearchView = null;
        tvSongMoreView.setOnClickListener(null);
        tvSongMoreView = null;
        tvAlbumMoreView.setOnClickListener(null);
        tvAlbumMoreView = null;
        tvMvMoreView.setOnClickListener(null);
        tvMvMoreView = null;

        // Base bindings are released last, after this class's own fields.
        super.unbind();
    }
}

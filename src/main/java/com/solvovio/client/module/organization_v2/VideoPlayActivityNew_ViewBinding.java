/*
 * Connects the views of a video player screen to fields and click handling on
 * VideoPlayActivityNew, in the Butterknife binding style. The constructor looks up each view by id
 * under the given root, casts it into the target's fields, and gives the clickable ones a
 * DebouncingOnClickListener that forwards to target.onClick. It keeps its own reference to each
 * clickable view. unbind may be called once; it clears the target's fields and removes every
 * listener it set, using those kept references.
 */
package com.solvovio.client.module.organization_v2;

import android.support.v7.widget.AppCompatSeekBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.view.MySurfaceView;
import com.fewa.xhea.R;

public class VideoPlayActivityNew_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private VideoPlayActivityNew target;

    /**
     * Each clickable view is kept here so unbind can remove its listener, including the
     * full-screen and left buttons, which have no field on the target.
     */
    private View viewBtnPlay;
    private View viewScreenShot;
    private View viewBtnReplay;
    private View viewRootControl;
    private View viewBtnFull;
    private View viewBtnShare;
    private View viewBtnDownload;
    private View viewBtnLeft;

    public VideoPlayActivityNew_ViewBinding(VideoPlayActivityNew target) {
        // Uses the window's decor view as the root, so ids are searched across the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public VideoPlayActivityNew_ViewBinding(final VideoPlayActivityNew target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException with the quoted description if the
        // id is missing or the view has the wrong type, so a layout mismatch fails at bind time
        // rather than as a null field later.
        target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'surfaceView'", MySurfaceView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", AppCompatSeekBar.class);
        // One lookup serves both the field and the click listener; the description names both so
        // an error shows which binding failed.
        view = Utils.findRequiredView(source, R.id.btn_play, "field 'btnPlay' and method 'onClick'");
        target.btnPlay = Utils.castView(view, R.id.btn_play, "field 'btnPlay'", ImageView.class);
        viewBtnPlay = view;
        // DebouncingOnClickListener ignores further clicks until a reset posted to the main thread
        // runs, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tvTime1 = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime1'", TextView.class);
        target.tvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'tvTime2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.screenShot, "field 'screenShot' and method 'onClick'");
        target.screenShot = Utils.castView(view, R.id.screenShot, "field 'screenShot'", ImageView.class);
        viewScreenShot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_replay, "field 'btnReplay' and method 'onClick'");
        target.btnReplay = Utils.castView(view, R.id.btn_replay, "field 'btnReplay'", ImageView.class);
        viewBtnReplay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.root_control, "field 'rootControl' and method 'onClick'");
        // rootControl is stored as a plain View, so no cast is needed.
        target.rootControl = view;
        viewRootControl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // rootShare is bound as a field only and gets no listener, so unbind has nothing to clear
        // for it beyond the field.
        target.rootShare = Utils.findRequiredView(source, R.id.root_share, "field 'rootShare'");
        view = Utils.findRequiredView(source, R.id.btn_share, "field 'btn_share' and method 'onClick'");
        target.btn_share = Utils.castView(view, R.id.btn_share, "field 'btn_share'", ImageView.class);
        viewBtnShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_download, "field 'mBtnDownload' and method 'onClick'");
        target.mBtnDownload = Utils.castView(view, R.id.btn_download, "field 'mBtnDownload'", ImageView.class);
        viewBtnDownload = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // btn_full and btn_left are looked up only for their click handler; the activity holds no
        // field for them.
        view = Utils.findRequiredView(source, R.id.btn_full, "method 'onClick'");
        viewBtnFull = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_left, "method 'onClick'");
        viewBtnLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        VideoPlayActivityNew target = this.target;
        // A second call finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from holding views of this layout after unbinding.
        target.surfaceView = null;
        target.progressBar = null;
        target.btnPlay = null;
        target.tvTime1 = null;
        target.tvTime2 = null;
        target.screenShot = null;
        target.btnReplay = null;
        target.rootControl = null;
        target.rootShare = null;
        target.btn_share = null;
        target.mBtnDownload = null;

        // Each anonymous listener captures target, so removing the listeners stops the views from
        // keeping the activity reachable.
        viewBtnPlay.setOnClickListener(null);
        viewBtnPlay = null;
        viewScreenShot.setOnClickListener(null);
        viewScreenShot = null;
        viewBtnReplay.setOnClickListener(null);
        viewBtnReplay = null;
        viewRootControl.setOnClickListener(null);
        viewRootControl = null;
        viewBtnShare.setOnClickListener(null);
        viewBtnShare = null;
        viewBtnDownload.setOnClickListener(null);
        viewBtnDownload = null;
        viewBtnFull.setOnClickListener(null);
        viewBtnFull = null;
        viewBtnLeft.setOnClickListener(null);
        viewBtnLeft = null;
    }
}

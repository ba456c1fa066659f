/*
 * Connects SongDetailActivity's fields to views found under a root view and routes clicks on
 * eleven views to the activity's onClick or onClicks. The constructor looks up each view by id and
 * casts it to the field's type. For each clickable view it installs a DebouncingOnClickListener
 * and keeps the view in a private field. unbind reverses this: it nulls the activity's fields,
 * removes every listener it installed, then lets the base binding clear its own part. The binding
 * can be cleared once; a second unbind throws.
 */
package com.solvovio.client.module.find;

import android.support.v7.widget.AppCompatSeekBar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.solvovio.client.view.lrc.LrcView;
import com.fewa.xhea.R;

public class SongDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and cleared by unbind; a null value is how unbind detects that it
   * already ran.
   */
  private SongDetailActivity target;

  /**
   * Each of these View fields keeps one clickable view only so unbind can detach its listener.
   * ibtn_back, btn_playlist and btn_share have no field in the activity, so these fields are the
   * only references kept to them.
   */
  private View viewBtnNext;

  private View viewBtnPlay;

  private View viewBtnPrevious;

  private View viewBtAppend;

  private View viewBtnDownload;

  private View viewIbtnBack;

  private View viewBtnLike;

  private View viewBtnModule;

  private View viewBtnPlaylist;

  private View viewBtnShare;

  private View viewIvCover;

  public SongDetailActivity_ViewBinding(SongDetailActivity target) {
    // Uses the window's decor view as the search root, so every id below is looked up across the
    // whole window content; the activity's content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SongDetailActivity_ViewBinding(final SongDetailActivity target, View source) {
    // The base binding works on the same target and source before this class touches any field.
    super(target, source);

    this.target = target;

    // Reused for each clickable view: it holds the raw lookup result until it is cast into the
    // field and stored for unbind.
    View view;
    // findRequiredViewAsType throws when the id is absent or the view has a different class; the
    // quoted text names the field in that error.
    target.ll_body = Utils.findRequiredViewAsType(source, R.id.ll_body, "field 'll_body'", LinearLayout.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    target.tv_empty_desc = Utils.findRequiredViewAsType(source, R.id.tv_empty_desc, "field 'tv_empty_desc'", TextView.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.rl_toolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rl_toolbar'", RelativeLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_artist_name = Utils.findRequiredViewAsType(source, R.id.tv_artist_name, "field 'tv_artist_name'", TextView.class);
    // The description names both the field and the click method, so an error for a missing
    // iv_cover reports both uses.
    view = Utils.findRequiredView(source, R.id.iv_cover, "field 'iv_cover' and method 'onClick'");
    target.iv_cover = Utils.castView(view, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    viewIvCover = view;
    // The debouncing listener suppresses a rapid repeated click before forwarding; the activity's
    // single onClick receives the clicked view and is shared by several buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_play, "field 'btn_play' and method 'onClick'");
    target.btn_play = Utils.castView(view, R.id.btn_play, "field 'btn_play'", ImageButton.class);
    viewBtnPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClick'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", ImageButton.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_previous, "field 'btn_previous' and method 'onClick'");
    target.btn_previous = Utils.castView(view, R.id.btn_previous, "field 'btn_previous'", ImageButton.class);
    viewBtnPrevious = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // progress_bar is bound as an AppCompatSeekBar, so the layout view with this id must be that
    // class or a subclass.
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", AppCompatSeekBar.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_time2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'tv_time2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_append, "field 'bt_append' and method 'onClick'");
    target.bt_append = Utils.castView(view, R.id.bt_append, "field 'bt_append'", Button.class);
    viewBtAppend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // btn_like, btn_module, btn_download and btn_share route to onClicks rather than onClick.
    view = Utils.findRequiredView(source, R.id.btn_like, "field 'btn_like' and method 'onClicks'");
    target.btn_like = Utils.castView(view, R.id.btn_like, "field 'btn_like'", ImageButton.class);
    viewBtnLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_module, "field 'btn_module' and method 'onClicks'");
    target.btn_module = Utils.castView(view, R.id.btn_module, "field 'btn_module'", ImageButton.class);
    viewBtnModule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_download, "field 'btn_download' and method 'onClicks'");
    target.btn_download = Utils.castView(view, R.id.btn_download, "field 'btn_download'", ImageButton.class);
    viewBtnDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    target.pb_loading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pb_loading'", ProgressBar.class);
    target.lrc_view1 = Utils.findRequiredViewAsType(source, R.id.lrc_view1, "field 'lrc_view1'", LrcView.class);
    // Only the listener is bound here; the activity gets no field for ibtn_back.
    view = Utils.findRequiredView(source, R.id.ibtn_back, "method 'onClick'");
    viewIbtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_playlist, "method 'onClick'");
    viewBtnPlaylist = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onClicks'");
    viewBtnShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local because the field is nulled before the activity's fields are cleared.
    SongDetailActivity target = this.target;
    if (target == null) {
      // A second call lands here because the first one set target to null.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling these fields drops the activity's references to the bound views.
    target.ll_body = null;
    target.ll_empty = null;
    target.tv_empty_desc = null;
    target.iv_bg = null;
    target.rl_toolbar = null;
    target.tv_title = null;
    target.tv_artist_name = null;
    target.iv_cover = null;
    target.btn_play = null;
    target.btn_next = null;
    target.btn_previous = null;
    target.progress_bar = null;
    target.tv_time = null;
    target.tv_time2 = null;
    target.bt_append = null;
    target.btn_like = null;
    target.btn_module = null;
    target.btn_download = null;
    target.pb_loading = null;
    target.lrc_view1 = null;

    // Each anonymous listener captures target, so removing it stops the views from keeping the
    // activity reachable through their listeners.
    viewIvCover.setOnClickListener(null);
    viewIvCover = null;
    viewBtnPlay.setOnClickListener(null);
    viewBtnPlay = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewBtnPrevious.setOnClickListener(null);
    viewBtnPrevious = null;
    viewBtAppend.setOnClickListener(null);
    viewBtAppend = null;
    viewBtnLike.setOnClickListener(null);
    viewBtnLike = null;
    viewBtnModule.setOnClickListener(null);
    viewBtnModule = null;
    viewBtnDownload.setOnClickListener(null);
    viewBtnDownload = null;
    viewIbtnBack.setOnClickListener(null);
    viewIbtnBack = null;
    viewBtnPlaylist.setOnClickListener(null);
    viewBtnPlaylist = null;
    viewBtnShare.setOnClickListener(null);
    viewBtnShare = null;

    // The base binding clears its part last, after this class has released everything it bound.
    super.unbind();
  }
}

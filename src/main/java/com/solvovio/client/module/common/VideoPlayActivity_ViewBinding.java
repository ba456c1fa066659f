/*
 * Connects VideoPlayActivity to its layout. The constructor fills eleven view fields, sends
 * touches on the root and video views to the activity's onTouch, and sends clicks on back, the
 * play prompt, the full-screen button and the play button to its onClick. Each lookup runs under
 * the given root or the window's decor view and fails if an id is missing. unbind may run once; it
 * clears the fields and removes every listener it added.
 */
package com.solvovio.client.module.common;

import android.support.v7.widget.AppCompatSeekBar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;
import com.pili.pldroid.player.widget.PLVideoTextureView;

public class VideoPlayActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VideoPlayActivity target;

  /**
   * These six view fields exist only so that unbind can remove the listeners set on them.
   */
  private View flRootView;

  private View videoViewView;

  private View ibBackView;

  private View tvPlayView;

  private View btnFullView;

  private View btnPlayView;

  public VideoPlayActivity_ViewBinding(VideoPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoPlayActivity_ViewBinding(final VideoPlayActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // fl_root is both a bound field and a touch source, so one lookup feeds the cast and the
    // listener.
    view = Utils.findRequiredView(source, R.id.fl_root, "field 'fl_root' and method 'onTouch'");
    target.fl_root = Utils.castView(view, R.id.fl_root, "field 'fl_root'", FrameLayout.class);
    flRootView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // Passes on the activity's result, which is false, so the touch is not consumed.
        return target.onTouch(p0, p1);
      }
    });
    // The layout id videoView is stored in the field mVideoView. onTouch matches on this id, not
    // on the field name.
    view = Utils.findRequiredView(source, R.id.videoView, "field 'mVideoView' and method 'onTouch'");
    target.mVideoView = Utils.castView(view, R.id.videoView, "field 'mVideoView'", PLVideoTextureView.class);
    videoViewView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
    // The cover image and the progress views are bound as fields only and get no listener here.
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'ib_back' and method 'onClick'");
    target.ib_back = Utils.castView(view, R.id.ib_back, "field 'ib_back'", ImageButton.class);
    ibBackView = view;
    // A ButterKnife debouncing listener. All four click sources end in the same onClick, which
    // switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_play, "field 'tv_play' and method 'onClick'");
    target.tv_play = Utils.castView(view, R.id.tv_play, "field 'tv_play'", TextView.class);
    tvPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_progress_bar = Utils.findRequiredViewAsType(source, R.id.ll_progress_bar, "field 'll_progress_bar'", LinearLayout.class);
    // The seek bar's change listener is not set here; the activity attaches its own in initViews.
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", AppCompatSeekBar.class);
    view = Utils.findRequiredView(source, R.id.btn_full, "field 'btn_full' and method 'onClick'");
    target.btn_full = Utils.castView(view, R.id.btn_full, "field 'btn_full'", ImageView.class);
    btnFullView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_play, "field 'btn_play' and method 'onClick'");
    target.btn_play = Utils.castView(view, R.id.btn_play, "field 'btn_play'", ImageView.class);
    btnPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_time2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'tv_time2'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoPlayActivity target = this.target;
    // A second call to unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_root = null;
    target.mVideoView = null;
    target.iv_bg = null;
    target.ib_back = null;
    target.tv_play = null;
    target.ll_progress_bar = null;
    target.progress_bar = null;
    target.btn_full = null;
    target.btn_play = null;
    target.tv_time = null;
    target.tv_time2 = null;

    // Removing the touch and click listeners stops these views from holding on to the activity
    // through the anonymous classes, which capture target.
    flRootView.setOnTouchListener(null);
    flRootView = null;
    videoViewView.setOnTouchListener(null);
    videoViewView = null;
    ibBackView.setOnClickListener(null);
    ibBackView = null;
    tvPlayView.setOnClickListener(null);
    tvPlayView = null;
    btnFullView.setOnClickListener(null);
    btnFullView = null;
    btnPlayView.setOnClickListener(null);
    btnPlayView = null;

    super.unbind();
  }
}

/*
 * Connects StudyPlayerActivity's view fields to the views found under a root view and routes
 * clicks on iv_back, btn_play and msv_video to the activity's onClick through debouncing
 * listeners. Only those three views are kept here, so that unbind can detach their listeners.
 * unbind clears all fields and listeners, and it can succeed only once.
 */
package com.solvovio.client.module.studyPlan;

import android.support.v7.widget.AppCompatSeekBar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.solvovio.client.view.MySurfaceView;
import com.fewa.xhea.R;

public class StudyPlayerActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set by the constructor and nulled by unbind, which uses the null value to detect a repeat
   * call.
   */
  private StudyPlayerActivity target;

  private View viewIvBack;

  private View viewBtnPlay;

  private View viewMsvVideo;

  public StudyPlayerActivity_ViewBinding(StudyPlayerActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public StudyPlayerActivity_ViewBinding(final StudyPlayerActivity target, View source) {
    super(target, source);

    this.target = target;

    // The quoted text names the field so that a failed required lookup can say which binding
    // broke.
    target.frame = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frame'", FrameLayout.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", FrameLayout.class);
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    View view;
    // Clickable views are looked up and cast in two steps so that the same View can also receive a
    // listener and be kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.iv_music_play = Utils.findRequiredViewAsType(source, R.id.iv_music_play, "field 'iv_music_play'", ImageView.class);
    target.tv_video_title = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tv_video_title'", TextView.class);
    target.ll_progress_bar = Utils.findRequiredViewAsType(source, R.id.ll_progress_bar, "field 'll_progress_bar'", LinearLayout.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_time2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'tv_time2'", TextView.class);
    // The btn_play id fills the iv_play_status_full field, and the activity's onClick matches on
    // R.id.btn_play.
    view = Utils.findRequiredView(source, R.id.btn_play, "field 'iv_play_status_full' and method 'onClick'");
    target.iv_play_status_full = Utils.castView(view, R.id.btn_play, "field 'iv_play_status_full'", ImageView.class);
    viewBtnPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", AppCompatSeekBar.class);
    target.btn_full = Utils.findRequiredViewAsType(source, R.id.btn_full, "field 'btn_full'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.msv_video, "field 'msv_video' and method 'onClick'");
    target.msv_video = Utils.castView(view, R.id.msv_video, "field 'msv_video'", MySurfaceView.class);
    viewMsvVideo = view;
    // Taps on the video surface also reach onClick, where they bring the controls back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    StudyPlayerActivity target = this.target;
    // target is nulled right after this check, so a second call always throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frame = null;
    target.iv_bg = null;
    target.ll_title = null;
    target.iv_back = null;
    target.iv_music_play = null;
    target.tv_video_title = null;
    target.ll_progress_bar = null;
    target.tv_time = null;
    target.tv_time2 = null;
    target.iv_play_status_full = null;
    target.progress_bar = null;
    target.btn_full = null;
    target.msv_video = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer hold the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtnPlay.setOnClickListener(null);
    viewBtnPlay = null;
    viewMsvVideo.setOnClickListener(null);
    viewMsvVideo = null;

    // The base class is unbound last, after this class's own fields.
    super.unbind();
  }
}

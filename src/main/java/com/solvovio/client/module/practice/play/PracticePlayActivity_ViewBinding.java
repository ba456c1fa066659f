/*
 * Binds PracticePlayActivity's view fields and click handlers with Butter Knife's helpers. Each
 * required view is looked up by id under the source view, cast to the field's type, and assigned
 * to the activity. Each clickable view gets a DebouncingOnClickListener that forwards to
 * target.onClick, and is also kept in a private field so unbind can detach it. unbind clears
 * everything once; calling it again throws IllegalStateException.
 */
package com.solvovio.client.module.practice.play;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.solvovio.client.view.CustomCircleProgressBar;
import com.fewa.xhea.R;
import com.pili.pldroid.player.widget.PLVideoTextureView;

public class PracticePlayActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Null after unbind, which is how a second unbind call is detected.
   */
  private PracticePlayActivity target;

  /**
   * This field and the other View fields below exist only so unbind can remove the click
   * listeners.
   */
  private View viewPlay;

  private View viewPlayLand;

  private View viewFullScreen;

  private View viewLeftLand;

  private View viewRightLand;

  private View viewRight;

  private View viewLeft;

  private View viewClose;

  public PracticePlayActivity_ViewBinding(PracticePlayActivity target) {
    // With no source given, lookups search the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PracticePlayActivity_ViewBinding(final PracticePlayActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A missing id or a view of another type fails here with an exception naming the field, rather
    // than later with a null.
    target.pb_course = Utils.findRequiredViewAsType(source, R.id.pb_course, "field 'pb_course'", ProgressBar.class);
    target.pb_play = Utils.findRequiredViewAsType(source, R.id.pb_play, "field 'pb_play'", ProgressBar.class);
    target.cpb_play = Utils.findRequiredViewAsType(source, R.id.cpb_play, "field 'cpb_play'", CustomCircleProgressBar.class);
    // The description names both the field and the onClick method, so a lookup error shows what
    // needed this view.
    view = Utils.findRequiredView(source, R.id.ibtn_play, "field 'btnPlay' and method 'onClick'");
    target.btnPlay = Utils.castView(view, R.id.ibtn_play, "field 'btnPlay'", ImageButton.class);
    viewPlay = view;
    // The debouncing listener drops a click that follows another too closely, before onClick runs
    // its own doubleClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_play_land, "field 'btnPlayLand' and method 'onClick'");
    target.btnPlayLand = Utils.castView(view, R.id.ibtn_play_land, "field 'btnPlayLand'", ImageButton.class);
    viewPlayLand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_full_screen, "field 'ibtn_full_screen' and method 'onClick'");
    target.ibtn_full_screen = Utils.castView(view, R.id.ibtn_full_screen, "field 'ibtn_full_screen'", ImageButton.class);
    viewFullScreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_left_land, "field 'ibtn_left_land' and method 'onClick'");
    target.ibtn_left_land = Utils.castView(view, R.id.ibtn_left_land, "field 'ibtn_left_land'", ImageButton.class);
    viewLeftLand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_right_land, "field 'ibtn_right_land' and method 'onClick'");
    target.ibtn_right_land = Utils.castView(view, R.id.ibtn_right_land, "field 'ibtn_right_land'", ImageButton.class);
    viewRightLand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rl_play_land = Utils.findRequiredViewAsType(source, R.id.rl_play_land, "field 'rl_play_land'", RelativeLayout.class);
    target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
    target.ll_close = Utils.findRequiredViewAsType(source, R.id.ll_close, "field 'll_close'", LinearLayout.class);
    target.tv_time_length = Utils.findRequiredViewAsType(source, R.id.tv_time_length, "field 'tv_time_length'", TextView.class);
    target.tv_time_position = Utils.findRequiredViewAsType(source, R.id.tv_time_position, "field 'tv_time_position'", TextView.class);
    target.tv_progress_text = Utils.findRequiredViewAsType(source, R.id.tv_progress_text, "field 'tv_progress_text'", TextView.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mVideoView'", PLVideoTextureView.class);
    // ibtn_right, ibtn_left and ibtn_close have no activity fields; they are looked up only to
    // attach the click listener.
    view = Utils.findRequiredView(source, R.id.ibtn_right, "method 'onClick'");
    viewRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_left, "method 'onClick'");
    viewLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_close, "method 'onClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PracticePlayActivity target = this.target;
    // Clearing target first makes any later call fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, activity code that reads these view fields sees null.
    target.pb_course = null;
    target.pb_play = null;
    target.cpb_play = null;
    target.btnPlay = null;
    target.btnPlayLand = null;
    target.ibtn_full_screen = null;
    target.ibtn_left_land = null;
    target.ibtn_right_land = null;
    target.rl_play_land = null;
    target.rl_bottom = null;
    target.ll_close = null;
    target.tv_time_length = null;
    target.tv_time_position = null;
    target.tv_progress_text = null;
    target.mVideoView = null;

    // Detaching the listeners drops the views' references back to the activity through target.
    viewPlay.setOnClickListener(null);
    viewPlay = null;
    viewPlayLand.setOnClickListener(null);
    viewPlayLand = null;
    viewFullScreen.setOnClickListener(null);
    viewFullScreen = null;
    viewLeftLand.setOnClickListener(null);
    viewLeftLand = null;
    viewRightLand.setOnClickListener(null);
    viewRightLand = null;
    viewRight.setOnClickListener(null);
    viewRight = null;
    viewLeft.setOnClickListener(null);
    viewLeft = null;
    viewClose.setOnClickListener(null);
    viewClose = null;

    // The base class's bindings are released last, after this class's own.
    super.unbind();
  }
}

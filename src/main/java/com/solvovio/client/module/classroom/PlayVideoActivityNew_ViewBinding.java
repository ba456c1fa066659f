/*
 * Connects the views of the video play screen to PlayVideoActivityNew's fields and routes their
 * clicks and the comment box's editor action back to the activity. The constructor looks up each
 * view by id in the given root, stores it on the target, and for interactive views keeps a private
 * reference and installs a listener. Every click listener calls the same target.onClick(View), so
 * the activity must tell the buttons apart by the view passed in. unbind() must be called at most
 * once; it nulls the target's fields and removes every listener installed here.
 */
package com.solvovio.client.module.classroom;

import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.view.StickyScrollView;
import com.fewa.xhea.R;
import com.pili.pldroid.player.widget.PLVideoTextureView;

public class PlayVideoActivityNew_ViewBinding implements Unbinder {
  /**
   * The activity being bound; set to null by unbind() and used there to detect a second call.
   */
  private PlayVideoActivityNew target;

  /**
   * This and the later view fields keep only the views that got a listener, so unbind() can remove
   * those listeners even for views the activity has no field for.
   */
  private View viewVideo;

  private View viewBtnPlay;

  private View viewBtnPlayLand;

  private View viewIvLeft;

  private View viewEtInfo;

  private View viewBtnSend;

  private View viewBtnDownload;

  private View viewTvIntro;

  private View viewCbCollection;

  private View viewBtnFull;

  private View viewBtnShare;

  private View viewBtnLeftLand;

  /**
   * Uses the window's decor view as the root, so every id below must exist somewhere in the
   * activity's content view.
   */
  public PlayVideoActivityNew_ViewBinding(PlayVideoActivityNew target) {
    this(target, target.getWindow().getDecorView());
  }

  public PlayVideoActivityNew_ViewBinding(final PlayVideoActivityNew target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source, and the description string
    // names the field and method in that error message; binding stops at the first missing view.
    view = Utils.findRequiredView(source, R.id.videoView, "field 'mVideoView' and method 'onClick'");
    target.mVideoView = Utils.castView(view, R.id.videoView, "field 'mVideoView'", PLVideoTextureView.class);
    viewVideo = view;
    // ButterKnife's debouncing listener ignores a click that comes before the re-enable it posted
    // after the previous click has run, so a rapid double tap results in one call to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_play, "field 'btnPlay' and method 'onClick'");
    target.btnPlay = Utils.castView(view, R.id.btn_play, "field 'btnPlay'", ImageView.class);
    viewBtnPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one step and is used for views that
    // only need a field and no listener.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", AppCompatSeekBar.class);
    // The id tv_time goes to field tvTime1, while tv_time2 goes to tvTime2; the field names do not
    // follow the ids here.
    target.tvTime1 = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime1'", TextView.class);
    target.tvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'tvTime2'", TextView.class);
    target.rootControl = Utils.findRequiredViewAsType(source, R.id.root_control, "field 'rootControl'", FrameLayout.class);
    target.rootVideo = Utils.findRequiredViewAsType(source, R.id.root_video, "field 'rootVideo'", FrameLayout.class);
    target.tvMsgCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvMsgCount'", TextView.class);
    target.tvTitleLand = Utils.findRequiredViewAsType(source, R.id.tv_title_land, "field 'tvTitleLand'", TextView.class);
    target.tvTimeLand = Utils.findRequiredViewAsType(source, R.id.tv_time_land, "field 'tvTimeLand'", TextView.class);
    target.tvTime2Land = Utils.findRequiredViewAsType(source, R.id.tv_time2_land, "field 'tvTime2Land'", TextView.class);
    target.progressBarLand = Utils.findRequiredViewAsType(source, R.id.progress_bar_land, "field 'progressBarLand'", AppCompatSeekBar.class);
    view = Utils.findRequiredView(source, R.id.btn_play_land, "field 'btnPlayLand' and method 'onClick'");
    target.btnPlayLand = Utils.castView(view, R.id.btn_play_land, "field 'btnPlayLand'", ImageView.class);
    viewBtnPlayLand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'iv_left' and method 'onClick'");
    target.iv_left = Utils.castView(view, R.id.iv_left, "field 'iv_left'", ImageView.class);
    viewIvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rootControlLand = Utils.findRequiredViewAsType(source, R.id.root_control_land, "field 'rootControlLand'", FrameLayout.class);
    // The comment input box gets an editor action listener, not a click listener, so it is stored
    // as a View and cast back to TextView in unbind().
    view = Utils.findRequiredView(source, R.id.et_info, "field 'etInfo' and method 'onEditorAction'");
    target.etInfo = Utils.castView(view, R.id.et_info, "field 'etInfo'", EditText.class);
    viewEtInfo = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // Only the action id is passed on; the activity's return value tells the framework whether
        // the action was consumed, so returning false leaves the default handling, such as the
        // keyboard's own action, in place.
        return target.onEditorAction(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btn_send' and method 'onClick'");
    target.btn_send = Utils.castView(view, R.id.btn_send, "field 'btn_send'", TextView.class);
    viewBtnSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rootComment = Utils.findRequiredViewAsType(source, R.id.root_comment, "field 'rootComment'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_download, "field 'mBtnDownload' and method 'onClick'");
    target.mBtnDownload = Utils.castView(view, R.id.btn_download, "field 'mBtnDownload'", ImageView.class);
    viewBtnDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_play_count = Utils.findRequiredViewAsType(source, R.id.tv_play_count, "field 'tv_play_count'", TextView.class);
    target.ll_index = Utils.findRequiredViewAsType(source, R.id.ll_index, "field 'll_index'", LinearLayout.class);
    target.ll_main_team = Utils.findRequiredViewAsType(source, R.id.ll_main_team, "field 'll_main_team'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_intro, "field 'tv_intro' and method 'onClick'");
    target.tv_intro = Utils.castView(view, R.id.tv_intro, "field 'tv_intro'", TextView.class);
    viewTvIntro = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_intro_content = Utils.findRequiredViewAsType(source, R.id.tv_intro_content, "field 'tv_intro_content'", TextView.class);
    target.tv_msg_count = Utils.findRequiredViewAsType(source, R.id.tv_msg_count, "field 'tv_msg_count'", TextView.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.iv_avatar2 = Utils.findRequiredViewAsType(source, R.id.iv_avatar2, "field 'iv_avatar2'", ImageView.class);
    target.tv_msg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv_msg'", TextView.class);
    target.tv_msg2 = Utils.findRequiredViewAsType(source, R.id.tv_msg2, "field 'tv_msg2'", TextView.class);
    target.ll_comment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'll_comment'", LinearLayout.class);
    target.ll_location = Utils.findRequiredViewAsType(source, R.id.ll_location, "field 'll_location'", LinearLayout.class);
    target.ll_comment2 = Utils.findRequiredViewAsType(source, R.id.ll_comment2, "field 'll_comment2'", LinearLayout.class);
    // Cast to the app's own StickyScrollView, so the layout must declare that exact class or
    // castView throws.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", StickyScrollView.class);
    target.ll_actor_team = Utils.findRequiredViewAsType(source, R.id.ll_actor_team, "field 'll_actor_team'", LinearLayout.class);
    target.ll_video_index = Utils.findRequiredViewAsType(source, R.id.ll_video_index, "field 'll_video_index'", LinearLayout.class);
    target.ll_video_intro = Utils.findRequiredViewAsType(source, R.id.ll_video_intro, "field 'll_video_intro'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cb_collection, "field 'cb_collection' and method 'onClick'");
    target.cb_collection = Utils.castView(view, R.id.cb_collection, "field 'cb_collection'", CheckBox.class);
    viewCbCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rcy_comment = Utils.findRequiredViewAsType(source, R.id.rcy_comment, "field 'rcy_comment'", RecyclerView.class);
    // This button and the two after it have no field on the activity; they are looked up only to
    // attach the shared onClick handler.
    view = Utils.findRequiredView(source, R.id.btn_full, "method 'onClick'");
    viewBtnFull = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onClick'");
    viewBtnShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_left_land, "method 'onClick'");
    viewBtnLeftLand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * A second call throws IllegalStateException because target is already null, which catches a
   * double unbind.
   */
  @Override
  public void unbind() {
    PlayVideoActivityNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so even if a later step throws, a repeated unbind() is still
    // reported instead of running halfway again.
    this.target = null;

    // Nulling the activity's view fields releases its references to the view tree; code that
    // touches these fields after unbind sees null.
    target.mVideoView = null;
    target.btnPlay = null;
    target.ivBg = null;
    target.progressBar = null;
    target.tvTime1 = null;
    target.tvTime2 = null;
    target.rootControl = null;
    target.rootVideo = null;
    target.tvMsgCount = null;
    target.tvTitleLand = null;
    target.tvTimeLand = null;
    target.tvTime2Land = null;
    target.progressBarLand = null;
    target.btnPlayLand = null;
    target.iv_left = null;
    target.rootControlLand = null;
    target.etInfo = null;
    target.btn_send = null;
    target.rootComment = null;
    target.mBtnDownload = null;
    target.tv_title = null;
    target.tv_play_count = null;
    target.ll_index = null;
    target.ll_main_team = null;
    target.tv_intro = null;
    target.tv_intro_content = null;
    target.tv_msg_count = null;
    target.iv_avatar = null;
    target.iv_avatar2 = null;
    target.tv_msg = null;
    target.tv_msg2 = null;
    target.ll_comment = null;
    target.ll_location = null;
    target.ll_comment2 = null;
    target.scrollView = null;
    target.ll_actor_team = null;
    target.ll_video_index = null;
    target.ll_video_intro = null;
    target.cb_collection = null;
    target.rcy_comment = null;

    // The listeners were anonymous classes that captured the activity, so removing them from the
    // views drops that hold on the activity as well as on the stored views.
    viewVideo.setOnClickListener(null);
    viewVideo = null;
    viewBtnPlay.setOnClickListener(null);
    viewBtnPlay = null;
    viewBtnPlayLand.setOnClickListener(null);
    viewBtnPlayLand = null;
    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
    ((TextView) viewEtInfo).setOnEditorActionListener(null);
    viewEtInfo = null;
    viewBtnSend.setOnClickListener(null);
    viewBtnSend = null;
    viewBtnDownload.setOnClickListener(null);
    viewBtnDownload = null;
    viewTvIntro.setOnClickListener(null);
    viewTvIntro = null;
    viewCbCollection.setOnClickListener(null);
    viewCbCollection = null;
    viewBtnFull.setOnClickListener(null);
    viewBtnFull = null;
    viewBtnShare.setOnClickListener(null);
    viewBtnShare = null;
    viewBtnLeftLand.setOnClickListener(null);
    viewBtnLeftLand = null;
  }
}

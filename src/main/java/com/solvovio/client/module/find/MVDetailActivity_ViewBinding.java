/*
 * Connects the video detail screen's layout to its activity: each view is looked up by id, cast to
 * its expected widget type and stored in a field of the target, and tappable views get listeners
 * that call the activity's single onClick handler. The text field instead forwards keyboard
 * actions to onEditorAction. Binding happens in the constructor, and unbind later reverses it.
 * Every view that got a listener is also kept here so unbind can detach that listener.
 */
package com.solvovio.client.module.find;

import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.solvovio.client.view.StickyScrollView;
import com.fewa.xhea.R;
import com.pili.pldroid.player.widget.PLVideoTextureView;

/**
 * Lookups use the Butterknife helpers, which throw as soon as a required id is missing or the
 * view's type differs from the one requested, so the screen fails while binding rather than later
 * with a null field.
 */
public class MVDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Cleared by unbind; a null value here is what marks the bindings as already released.
   */
  private MVDetailActivity target;

  /**
   * Kept only so unbind can remove the listener; the target's own field for this view is cleared
   * separately.
   */
  private View viewVideo;

  private View viewBtnPlay;

  private View viewBtnPlayLand;

  private View viewIvLeft;

  private View viewEtInfo;

  private View viewBtnSend;

  private View viewTvMsg;

  private View viewBtnLike;

  private View viewBtnFull;

  private View viewBtnDownload;

  private View viewBtnShare;

  private View viewBtnLeftLand;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set
   * before this runs, or the first required lookup throws.
   */
  public MVDetailActivity_ViewBinding(MVDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Base bindings are made first via super, then this class's views in layout-independent order;
   * the description strings only feed the exception message when a lookup or cast fails.
   */
  public MVDetailActivity_ViewBinding(final MVDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Split into find then cast because the untyped view is needed for the listener and the stored
    // reference, while the cast copy goes into the activity field.
    view = Utils.findRequiredView(source, R.id.videoView, "field 'mVideoView' and method 'onClick'");
    target.mVideoView = Utils.castView(view, R.id.videoView, "field 'mVideoView'", PLVideoTextureView.class);
    viewVideo = view;
    // All clickable views share target.onClick, so the activity must tell them apart by the id of
    // the view it receives; the debouncing base class drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_play, "field 'btnPlay' and method 'onClick'");
    target.btnPlay = Utils.castView(view, R.id.btn_play, "field 'btnPlay'", ImageView.class);
    viewBtnPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views with no handler use the combined find-and-cast helper, and no extra reference is kept
    // because unbind has no listener to remove for them.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", AppCompatSeekBar.class);
    target.tvTime1 = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime1'", TextView.class);
    target.tvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'tvTime2'", TextView.class);
    target.rootControl = Utils.findRequiredViewAsType(source, R.id.root_control, "field 'rootControl'", FrameLayout.class);
    target.rootVideo = Utils.findRequiredViewAsType(source, R.id.root_video, "field 'rootVideo'", FrameLayout.class);
    target.tvTimeLand = Utils.findRequiredViewAsType(source, R.id.tv_time_land, "field 'tvTimeLand'", TextView.class);
    target.tvTime2Land = Utils.findRequiredViewAsType(source, R.id.tv_time2_land, "field 'tvTime2Land'", TextView.class);
    target.progressBarLand = Utils.findRequiredViewAsType(source, R.id.progress_bar_land, "field 'progressBarLand'", AppCompatSeekBar.class);
    view = Utils.findRequiredView(source, R.id.btn_play_land, "field 'btnPlayLand' and method 'onClick'");
    target.btnPlayLand = Utils.castView(view, R.id.btn_play_land, "field 'btnPlayLand'", ImageView.class);
    viewBtnPlayLand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'iv_left' and method 'onClick'");
    target.iv_left = Utils.castView(view, R.id.iv_left, "field 'iv_left'", ImageView.class);
    viewIvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rootControlLand = Utils.findRequiredViewAsType(source, R.id.root_control_land, "field 'rootControlLand'", FrameLayout.class);
    // Only the action id reaches the activity; the view and key event are dropped, and the boolean
    // it returns tells the text view whether the action was consumed.
    view = Utils.findRequiredView(source, R.id.et_info, "field 'et_info' and method 'onEditorAction'");
    target.et_info = Utils.castView(view, R.id.et_info, "field 'et_info'", EditText.class);
    viewEtInfo = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return target.onEditorAction(actionId);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btn_send' and method 'onClick'");
    target.btn_send = Utils.castView(view, R.id.btn_send, "field 'btn_send'", TextView.class);
    viewBtnSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.root_comment = Utils.findRequiredViewAsType(source, R.id.root_comment, "field 'root_comment'", LinearLayout.class);
    target.iv_like = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'iv_like'", ImageView.class);
    target.tv_like_num = Utils.findRequiredViewAsType(source, R.id.tv_like_num, "field 'tv_like_num'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_artist_name = Utils.findRequiredViewAsType(source, R.id.tv_artist_name, "field 'tv_artist_name'", TextView.class);
    target.tv_intro_content = Utils.findRequiredViewAsType(source, R.id.tv_intro_content, "field 'tv_intro_content'", TextView.class);
    target.tv_msg_count = Utils.findRequiredViewAsType(source, R.id.tv_msg_count, "field 'tv_msg_count'", TextView.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_msg, "field 'tv_msg' and method 'onClick'");
    target.tv_msg = Utils.castView(view, R.id.tv_msg, "field 'tv_msg'", TextView.class);
    viewTvMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_comment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'll_comment'", LinearLayout.class);
    target.ll_location = Utils.findRequiredViewAsType(source, R.id.ll_location, "field 'll_location'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", StickyScrollView.class);
    target.ll_video_intro = Utils.findRequiredViewAsType(source, R.id.ll_video_intro, "field 'll_video_intro'", LinearLayout.class);
    target.rcy_comment = Utils.findRequiredViewAsType(source, R.id.rcy_comment, "field 'rcy_comment'", RecyclerView.class);
    target.rv_recommend_mv = Utils.findRequiredViewAsType(source, R.id.rv_recommend_mv, "field 'rv_recommend_mv'", RecyclerView.class);
    // These buttons have no field on the activity, so the description names only the method and
    // the view is held solely in this class.
    view = Utils.findRequiredView(source, R.id.btn_like, "method 'onClick'");
    viewBtnLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_full, "method 'onClick'");
    viewBtnFull = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_download, "method 'onClick'");
    viewBtnDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onClick'");
    viewBtnShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Last binding; every view found with a listener above has a matching removal in unbind, and
    // the two lists must stay in step when a view is added.
    view = Utils.findRequiredView(source, R.id.btn_left_land, "method 'onClick'");
    viewBtnLeftLand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Calling this a second time throws, because the first call sets target to null before anything
   * else is released.
   */
  @Override
  public void unbind() {
    MVDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the activity outlive its layout without keeping the view
    // tree reachable.
    target.mVideoView = null;
    target.btnPlay = null;
    target.ivBg = null;
    target.progressBar = null;
    target.tvTime1 = null;
    target.tvTime2 = null;
    target.rootControl = null;
    target.rootVideo = null;
    target.tvTimeLand = null;
    target.tvTime2Land = null;
    target.progressBarLand = null;
    target.btnPlayLand = null;
    target.iv_left = null;
    target.rootControlLand = null;
    target.et_info = null;
    target.btn_send = null;
    target.root_comment = null;
    target.iv_like = null;
    target.tv_like_num = null;
    target.tv_title = null;
    target.tv_artist_name = null;
    target.tv_intro_content = null;
    target.tv_msg_count = null;
    target.iv_avatar = null;
    target.tv_msg = null;
    target.ll_comment = null;
    target.ll_location = null;
    target.scrollView = null;
    target.ll_video_intro = null;
    target.rcy_comment = null;
    target.rv_recommend_mv = null;

    // Each anonymous listener captures target, so leaving it attached would keep the activity
    // reachable from the view; each listener is removed before the stored view reference is
    // nulled.
    viewVideo.setOnClickListener(null);
    viewVideo = null;
    viewBtnPlay.setOnClickListener(null);
    viewBtnPlay = null;
    viewBtnPlayLand.setOnClickListener(null);
    viewBtnPlayLand = null;
    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
    ((TextView) viewEtInfo).setOnEditorActionListener(null);
    // The editor listener has to be removed through the TextView cast because that setter is not
    // on View.
    viewEtInfo = null;
    viewBtnSend.setOnClickListener(null);
    viewBtnSend = null;
    viewTvMsg.setOnClickListener(null);
    viewTvMsg = null;
    viewBtnLike.setOnClickListener(null);
    viewBtnLike = null;
    viewBtnFull.setOnClickListener(null);
    viewBtnFull = null;
    viewBtnDownload.setOnClickListener(null);
    viewBtnDownload = null;
    viewBtnShare.setOnClickListener(null);
    viewBtnShare = null;
    viewBtnLeftLand.setOnClickListener(null);
    viewBtnLeftLand = null;

    // The base class's own bindings are released last, in the reverse order from the constructor,
    // where super ran first.
    super.unbind();
  }
}

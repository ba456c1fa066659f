/*
 * Binds the views of PlayClassActivityNew's layout to the activity's fields and sends clicks from
 * nineteen views to its single onClick(View) method, in the Butter Knife binding style. The
 * constructor looks up each id under the source view and casts the result to the field's declared
 * type. For each clickable view it also keeps the view in a private field of this class and
 * attaches a debouncing listener. unbind undoes the work in groups: it nulls the activity's
 * fields, detaches each stored listener, then lets the base binding release its own views. unbind
 * throws if it is called a second time.
 */
package com.solvovio.client.module.classroom;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;
import com.pili.pldroid.player.widget.PLVideoTextureView;

/**
 * Extends the base activity binding, so super(target, source) assigns the base class's views
 * before any view here, and super.unbind() releases them after this class is done.
 */
public class PlayClassActivityNew_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The bound activity. unbind sets it to null and treats an already-null value as a repeat call,
   * which throws IllegalStateException.
   */
  private PlayClassActivityNew target;

  /**
   * Each view field below holds one clickable view so that unbind can remove its listener later;
   * these references stay private to the binding and are never given to the activity.
   */
  private View viewIbtnClassBack;

  private View viewVideoView;

  private View viewRootVideo;

  private View viewRootControl;

  private View viewProgressBar;

  private View viewBtnFull;

  private View viewBtnPlay;

  private View viewBtnPlayLand;

  private View viewTvPlay;

  private View viewTvInfoMore;

  private View viewRlTeacher;

  private View viewTvCommentMore;

  private View viewRlFooter;

  private View viewBtnFooter;

  private View viewTvCollect;

  /**
   * The last four views are bound only for clicks and have no activity field, so these references
   * are the only handles unbind has to detach their listeners.
   */
  private View viewBtnSmall;

  private View viewLlFooterOpen;

  private View viewTvChat;

  private View viewTvShare;

  /**
   * Uses the activity window's decor view as the search root, so ids are found anywhere in the
   * window. The content view must already be set, otherwise every required lookup fails and
   * throws.
   */
  public PlayClassActivityNew_ViewBinding(PlayClassActivityNew target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against an explicit root view. Every lookup here is required, so a missing id or a view
   * of the wrong type throws IllegalStateException naming the field, and binding stops part-way
   * with earlier fields already assigned.
   */
  public PlayClassActivityNew_ViewBinding(final PlayClassActivityNew target, View source) {
    super(target, source);

    this.target = target;

    // Reused scratch variable. Each clickable view is fetched untyped once, cast into the activity
    // field, stored for unbind, and then given its listener.
    View view;
    target.toolbar1 = Utils.findRequiredViewAsType(source, R.id.toolbar1, "field 'toolbar1'", Toolbar.class);
    target.tv_toolbar_title = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tv_toolbar_title'", TextView.class);
    target.app_bar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
    target.ibtn_back = Utils.findRequiredViewAsType(source, R.id.ibtn_back, "field 'ibtn_back'", ImageButton.class);
    // findRequiredView followed by castView is the two-step form for a view that is both a field
    // and a click source. The description string names both, so a failure message points at the
    // field and at onClick.
    view = Utils.findRequiredView(source, R.id.ibtn_class_back, "field 'ibtn_class_back' and method 'onClick'");
    target.ibtn_class_back = Utils.castView(view, R.id.ibtn_class_back, "field 'ibtn_class_back'", ImageButton.class);
    viewIbtnClassBack = view;
    // DebouncingOnClickListener ignores a click that arrives before the re-enable it posts to the
    // main thread after the previous click has run, so a fast double tap reaches onClick once. The
    // flag is shared by all such listeners, so taps on two different views in the same frame also
    // collapse to one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this class forwards to the same target.onClick, so that method has to
        // tell the nineteen views apart from the View it receives.
        target.onClick(v);
      }
    });
    // The video surface is both a click source and a field. Its layout id is videoView, while the
    // activity field is mVideoView, as the description string records.
    view = Utils.findRequiredView(source, R.id.videoView, "field 'mVideoView' and method 'onClick'");
    target.mVideoView = Utils.castView(view, R.id.videoView, "field 'mVideoView'", PLVideoTextureView.class);
    viewVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // root_video, the frame around the video, gets its own listener in addition to the one on the
    // video view.
    view = Utils.findRequiredView(source, R.id.root_video, "field 'root_video' and method 'onClick'");
    target.root_video = Utils.castView(view, R.id.root_video, "field 'root_video'", FrameLayout.class);
    viewRootVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here down to root_control_land the views are plain field lookups. They get no listener
    // and no entry in this class's view fields, so unbind only nulls them on the activity.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_original_price = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tv_original_price'", TextView.class);
    target.tv_goods_unit = Utils.findRequiredViewAsType(source, R.id.tv_goods_unit, "field 'tv_goods_unit'", TextView.class);
    target.ll_star = Utils.findRequiredViewAsType(source, R.id.ll_star, "field 'll_star'", LinearLayout.class);
    target.tv_sale = Utils.findRequiredViewAsType(source, R.id.tv_sale, "field 'tv_sale'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.ll_tags = Utils.findRequiredViewAsType(source, R.id.ll_tags, "field 'll_tags'", LinearLayout.class);
    target.ll_discount_tags = Utils.findRequiredViewAsType(source, R.id.ll_discount_tags, "field 'll_discount_tags'", LinearLayout.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.ll_not_video = Utils.findRequiredViewAsType(source, R.id.ll_not_video, "field 'll_not_video'", LinearLayout.class);
    // root_control_land is a plain field, unlike root_control just below, which also gets a click
    // listener.
    target.root_control_land = Utils.findRequiredViewAsType(source, R.id.root_control_land, "field 'root_control_land'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.root_control, "field 'root_control' and method 'onClick'");
    target.root_control = Utils.castView(view, R.id.root_control, "field 'root_control'", FrameLayout.class);
    viewRootControl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_progress_bar = Utils.findRequiredViewAsType(source, R.id.ll_progress_bar, "field 'll_progress_bar'", LinearLayout.class);
    // progress_bar is an AppCompatSeekBar that receives only a click listener here; this binding
    // attaches no seek-change listener to it.
    view = Utils.findRequiredView(source, R.id.progress_bar, "field 'progress_bar' and method 'onClick'");
    target.progress_bar = Utils.castView(view, R.id.progress_bar, "field 'progress_bar'", AppCompatSeekBar.class);
    viewProgressBar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_full, "field 'btn_full' and method 'onClick'");
    target.btn_full = Utils.castView(view, R.id.btn_full, "field 'btn_full'", ImageView.class);
    viewBtnFull = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // progress_bar_land, unlike progress_bar, gets no listener from this binding.
    target.progress_bar_land = Utils.findRequiredViewAsType(source, R.id.progress_bar_land, "field 'progress_bar_land'", AppCompatSeekBar.class);
    // btn_play and btn_play_land both route to the same onClick, so any play or pause handling
    // must treat the two ids alike where that is wanted.
    view = Utils.findRequiredView(source, R.id.btn_play, "field 'btn_play' and method 'onClick'");
    target.btn_play = Utils.castView(view, R.id.btn_play, "field 'btn_play'", ImageView.class);
    viewBtnPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_play_land, "field 'btn_play_land' and method 'onClick'");
    target.btn_play_land = Utils.castView(view, R.id.btn_play_land, "field 'btn_play_land'", ImageView.class);
    viewBtnPlayLand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The four time labels come in pairs: tv_time and tv_time2, plus their _land counterparts. All
    // four are plain fields.
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_time2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'tv_time2'", TextView.class);
    target.tv_time_land = Utils.findRequiredViewAsType(source, R.id.tv_time_land, "field 'tv_time_land'", TextView.class);
    target.tv_time2_land = Utils.findRequiredViewAsType(source, R.id.tv_time2_land, "field 'tv_time2_land'", TextView.class);
    // tv_play is a TextView bound as a click source, and it is separate from the two play image
    // views above.
    view = Utils.findRequiredView(source, R.id.tv_play, "field 'tv_play' and method 'onClick'");
    target.tv_play = Utils.castView(view, R.id.tv_play, "field 'tv_play'", TextView.class);
    viewTvPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The scroll container, the episode row and the five RecyclerViews are plain fields. This
    // binding sets no adapters or layout managers on the lists.
    target.nsv_info = Utils.findRequiredViewAsType(source, R.id.nsv_info, "field 'nsv_info'", NestedScrollView.class);
    target.rl_episode = Utils.findRequiredViewAsType(source, R.id.rl_episode, "field 'rl_episode'", RelativeLayout.class);
    target.rcy_episode = Utils.findRequiredViewAsType(source, R.id.rcy_episode, "field 'rcy_episode'", RecyclerView.class);
    target.rcy_timetable = Utils.findRequiredViewAsType(source, R.id.rcy_timetable, "field 'rcy_timetable'", RecyclerView.class);
    target.rcy_comment = Utils.findRequiredViewAsType(source, R.id.rcy_comment, "field 'rcy_comment'", RecyclerView.class);
    target.rcy_tips = Utils.findRequiredViewAsType(source, R.id.rcy_tips, "field 'rcy_tips'", RecyclerView.class);
    target.rcy_info = Utils.findRequiredViewAsType(source, R.id.rcy_info, "field 'rcy_info'", RecyclerView.class);
    target.ll_teacher = Utils.findRequiredViewAsType(source, R.id.ll_teacher, "field 'll_teacher'", LinearLayout.class);
    target.ll_info = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'll_info'", LinearLayout.class);
    target.ll_comment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'll_comment'", LinearLayout.class);
    target.tv_index_teacher = Utils.findRequiredViewAsType(source, R.id.tv_index_teacher, "field 'tv_index_teacher'", TextView.class);
    // tabLayout is only looked up; the binding attaches no tab listener to it.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    // tv_info_more, rl_teacher and tv_comment_more each get a click listener between plain
    // lookups, so the listener set is not a contiguous block of the layout.
    view = Utils.findRequiredView(source, R.id.tv_info_more, "field 'tv_info_more' and method 'onClick'");
    target.tv_info_more = Utils.castView(view, R.id.tv_info_more, "field 'tv_info_more'", TextView.class);
    viewTvInfoMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_teacher, "field 'rl_teacher' and method 'onClick'");
    target.rl_teacher = Utils.castView(view, R.id.rl_teacher, "field 'rl_teacher'", RelativeLayout.class);
    viewRlTeacher = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.tv_teacher_name = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tv_teacher_name'", TextView.class);
    target.ll_teacher_star = Utils.findRequiredViewAsType(source, R.id.ll_teacher_star, "field 'll_teacher_star'", LinearLayout.class);
    target.tv_teacher_info = Utils.findRequiredViewAsType(source, R.id.tv_teacher_info, "field 'tv_teacher_info'", TextView.class);
    target.ll_timetable = Utils.findRequiredViewAsType(source, R.id.ll_timetable, "field 'll_timetable'", LinearLayout.class);
    target.tv_comment_count = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tv_comment_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_comment_more, "field 'tv_comment_more' and method 'onClick'");
    target.tv_comment_more = Utils.castView(view, R.id.tv_comment_more, "field 'tv_comment_more'", TextView.class);
    viewTvCommentMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_timetable_count = Utils.findRequiredViewAsType(source, R.id.tv_timetable_count, "field 'tv_timetable_count'", TextView.class);
    // rl_footer and btn_footer are bound separately and each gets its own listener.
    view = Utils.findRequiredView(source, R.id.rl_footer, "field 'rl_footer' and method 'onClick'");
    target.rl_footer = Utils.castView(view, R.id.rl_footer, "field 'rl_footer'", RelativeLayout.class);
    viewRlFooter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_footer, "field 'btn_footer' and method 'onClick'");
    target.btn_footer = Utils.castView(view, R.id.btn_footer, "field 'btn_footer'", Button.class);
    viewBtnFooter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tv_collect is the last view that is both a field and a click source.
    view = Utils.findRequiredView(source, R.id.tv_collect, "field 'tv_collect' and method 'onClick'");
    target.tv_collect = Utils.castView(view, R.id.tv_collect, "field 'tv_collect'", TextView.class);
    viewTvCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The footer views that follow, including the buttons btn_footer_teacher and btn_living, are
    // plain fields with no listener from this binding.
    target.ll_footer_teacher = Utils.findRequiredViewAsType(source, R.id.ll_footer_teacher, "field 'll_footer_teacher'", LinearLayout.class);
    target.ll_footer_btn = Utils.findRequiredViewAsType(source, R.id.ll_footer_btn, "field 'll_footer_btn'", LinearLayout.class);
    target.rl_footer_btn = Utils.findRequiredViewAsType(source, R.id.rl_footer_btn, "field 'rl_footer_btn'", RelativeLayout.class);
    target.iv_footer_open = Utils.findRequiredViewAsType(source, R.id.iv_footer_open, "field 'iv_footer_open'", ImageView.class);
    target.tv_class_status = Utils.findRequiredViewAsType(source, R.id.tv_class_status, "field 'tv_class_status'", TextView.class);
    target.btn_footer_teacher = Utils.findRequiredViewAsType(source, R.id.btn_footer_teacher, "field 'btn_footer_teacher'", Button.class);
    target.btn_living = Utils.findRequiredViewAsType(source, R.id.btn_living, "field 'btn_living'", Button.class);
    // btn_small has no activity field, so its description mentions only the method and there is no
    // castView step. A missing id still throws.
    view = Utils.findRequiredView(source, R.id.btn_small, "method 'onClick'");
    viewBtnSmall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // ll_footer_open is clickable, while iv_footer_open above is a plain field, so taps are
    // handled through the layout rather than the image.
    view = Utils.findRequiredView(source, R.id.ll_footer_open, "method 'onClick'");
    viewLlFooterOpen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tv_chat and tv_share are the last click-only views, with their listeners attached in the
    // same way.
    view = Utils.findRequiredView(source, R.id.tv_chat, "method 'onClick'");
    viewTvChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onClick'");
    viewTvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Releases everything the constructor set up, so that neither the activity nor its views keep
   * references through this binding.
   */
  @Override
  public void unbind() {
    // Copies the target into a local before clearing the field, so the rest of the method can
    // still use it while any later call sees null.
    PlayClassActivityNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each activity field the constructor assigned, in the same order. The four click-only
    // views have no field to clear.
    target.toolbar1 = null;
    target.tv_toolbar_title = null;
    target.app_bar = null;
    target.ibtn_back = null;
    target.ibtn_class_back = null;
    target.mVideoView = null;
    target.root_video = null;
    target.tv_title = null;
    target.tv_price = null;
    target.tv_original_price = null;
    target.tv_goods_unit = null;
    target.ll_star = null;
    target.tv_sale = null;
    target.tv_address = null;
    target.ll_tags = null;
    target.ll_discount_tags = null;
    target.ivBg = null;
    target.ll_not_video = null;
    target.root_control_land = null;
    target.root_control = null;
    target.ll_progress_bar = null;
    target.progress_bar = null;
    target.btn_full = null;
    target.progress_bar_land = null;
    target.btn_play = null;
    target.btn_play_land = null;
    target.tv_time = null;
    target.tv_time2 = null;
    target.tv_time_land = null;
    target.tv_time2_land = null;
    target.tv_play = null;
    target.nsv_info = null;
    target.rl_episode = null;
    target.rcy_episode = null;
    target.rcy_timetable = null;
    target.rcy_comment = null;
    target.rcy_tips = null;
    target.rcy_info = null;
    target.ll_teacher = null;
    target.ll_info = null;
    target.ll_comment = null;
    target.tv_index_teacher = null;
    target.tabLayout = null;
    target.tv_info_more = null;
    target.rl_teacher = null;
    target.iv_avatar = null;
    target.tv_teacher_name = null;
    target.ll_teacher_star = null;
    target.tv_teacher_info = null;
    target.ll_timetable = null;
    target.tv_comment_count = null;
    target.tv_comment_more = null;
    target.tv_timetable_count = null;
    target.rl_footer = null;
    target.btn_footer = null;
    target.tv_collect = null;
    target.ll_footer_teacher = null;
    target.ll_footer_btn = null;
    target.rl_footer_btn = null;
    target.iv_footer_open = null;
    target.tv_class_status = null;
    target.btn_footer_teacher = null;
    target.btn_living = null;

    // Setting a listener to null detaches the anonymous DebouncingOnClickListener, which captures
    // target, so the view no longer reaches the activity through it. The view reference is dropped
    // afterwards.
    viewIbtnClassBack.setOnClickListener(null);
    viewIbtnClassBack = null;
    viewVideoView.setOnClickListener(null);
    viewVideoView = null;
    viewRootVideo.setOnClickListener(null);
    viewRootVideo = null;
    viewRootControl.setOnClickListener(null);
    viewRootControl = null;
    viewProgressBar.setOnClickListener(null);
    viewProgressBar = null;
    viewBtnFull.setOnClickListener(null);
    viewBtnFull = null;
    viewBtnPlay.setOnClickListener(null);
    viewBtnPlay = null;
    viewBtnPlayLand.setOnClickListener(null);
    viewBtnPlayLand = null;
    viewTvPlay.setOnClickListener(null);
    viewTvPlay = null;
    viewTvInfoMore.setOnClickListener(null);
    viewTvInfoMore = null;
    viewRlTeacher.setOnClickListener(null);
    viewRlTeacher = null;
    viewTvCommentMore.setOnClickListener(null);
    viewTvCommentMore = null;
    viewRlFooter.setOnClickListener(null);
    viewRlFooter = null;
    viewBtnFooter.setOnClickListener(null);
    viewBtnFooter = null;
    viewTvCollect.setOnClickListener(null);
    viewTvCollect = null;
    viewBtnSmall.setOnClickListener(null);
    viewBtnSmall = null;
    viewLlFooterOpen.setOnClickListener(null);
    viewLlFooterOpen = null;
    viewTvChat.setOnClickListener(null);
    viewTvChat = null;
    viewTvShare.setOnClickListener(null);
    viewTvShare = null;

    // The base binding is released last, the reverse of the constructor, where super ran first.
    super.unbind();
  }
}

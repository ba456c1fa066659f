/*
 * Binds the views of a category detail screen to fields of CategoryDetailActivity and routes their
 * clicks to the activity's single onClick(View) method, using ButterKnife's helper classes. The
 * two-argument constructor looks up each view by id in a source view, casts it to the field's type
 * and stores it on the activity. For clickable views it also installs a debouncing listener and
 * keeps its own reference to the view. unbind() then undoes the work in reverse: it nulls the
 * activity's fields, detaches every listener it installed and finally hands off to the base
 * binding. Binding and unbinding must happen once each, in that order.
 */
package com.solvovio.client.module.college_v2;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.solvovio.client.view.StickyScrollView;
import com.fewa.xhea.R;
import com.pili.pldroid.player.widget.PLVideoTextureView;

/**
 * One binding object serves one activity instance; the base class receives the same target and
 * source, so base-class fields are bound alongside these.
 */
public class CategoryDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind(), which uses a null here as its "already cleared"
   * marker.
   */
  private CategoryDetailActivity target;

  /**
   * Each of these 18 View fields holds a view that received a click listener in the constructor,
   * so unbind() can remove that listener even when the activity keeps no field for the view.
   */
  private View btnPlayView;

  private View btnPlayLandView;

  private View btnFooterView;

  private View tvPlayView;

  private View llTeacherView;

  private View llVipView;

  private View tvInfoMoreView;

  private View tvMsgView;

  private View tvCommentMoreView;

  private View tvSendCommentView;

  private View tvCollectView;

  private View tvChatView;

  private View rlFooterView;

  /**
   * tvShareView through ivLoadBackView hold views bound only for their click; the activity has no
   * fields for them, so these references are the only handle unbind() has to detach their
   * listeners.
   */
  private View tvShareView;

  private View btnSmallView;

  private View btnFullView;

  private View ibtnBackView;

  private View ivLoadBackView;

  /**
   * Uses the window's decor view as the search root, so every id below must be somewhere in the
   * activity's content hierarchy; call it after setContentView, otherwise the required lookups
   * find nothing and throw.
   */
  public CategoryDetailActivity_ViewBinding(CategoryDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is a required one: if an id is absent from source, the ButterKnife helper
   * throws IllegalStateException and construction stops, leaving later fields on the activity
   * unassigned.
   */
  public CategoryDetailActivity_ViewBinding(final CategoryDetailActivity target, View source) {
    // Runs the base binding first, so its views are assigned before any field of this class.
    super(target, source);

    // Kept for unbind(), which must reach the same activity to clear the fields set below.
    this.target = target;

    // findRequiredViewAsType does both the lookup and the cast; the quoted string only feeds the
    // error message, e.g. a missing R.id.root_video reports "field 'root_video'".
    target.root_video = Utils.findRequiredViewAsType(source, R.id.root_video, "field 'root_video'", FrameLayout.class);
    // The field is typed as the player library's PLVideoTextureView, so the layout must declare
    // that widget class under this id or the cast fails with an IllegalStateException.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mVideoView'", PLVideoTextureView.class);
    target.root_control_land = Utils.findRequiredViewAsType(source, R.id.root_control_land, "field 'root_control_land'", FrameLayout.class);
    target.root_control = Utils.findRequiredViewAsType(source, R.id.root_control, "field 'root_control'", FrameLayout.class);
    target.ll_progress_bar = Utils.findRequiredViewAsType(source, R.id.ll_progress_bar, "field 'll_progress_bar'", LinearLayout.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", AppCompatSeekBar.class);
    target.progress_bar_land = Utils.findRequiredViewAsType(source, R.id.progress_bar_land, "field 'progress_bar_land'", AppCompatSeekBar.class);
    // Reused for every clickable view: it holds the raw View between the lookup, the typed cast,
    // the saved reference and the listener installation.
    View view;
    // Looked up untyped first because the same view serves two purposes, the typed field and the
    // click target; the description names both so a missing id reports "field 'btn_play' and
    // method 'onClick'".
    view = Utils.findRequiredView(source, R.id.btn_play, "field 'btn_play' and method 'onClick'");
    // castView checks the found view against ImageView and throws IllegalStateException on a
    // mismatch, naming the field in the message.
    target.btn_play = Utils.castView(view, R.id.btn_play, "field 'btn_play'", ImageView.class);
    // Saved before the listener is set so unbind() can later call setOnClickListener(null) on
    // exactly this view.
    btnPlayView = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances and re-enables it
    // on the next main-thread post, so tapping btn_play and then tv_share within the same frame
    // delivers only the first tap to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All 18 listeners call the same method, so onClick must tell the source apart by the view
        // passed in, typically by v.getId().
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_play_land, "field 'btn_play_land' and method 'onClick'");
    target.btn_play_land = Utils.castView(view, R.id.btn_play_land, "field 'btn_play_land'", ImageView.class);
    btnPlayLandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_footer, "field 'btn_footer' and method 'onClick'");
    target.btn_footer = Utils.castView(view, R.id.btn_footer, "field 'btn_footer'", Button.class);
    btnFooterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Separate time views exist for the portrait controls and the "_land" controls; both sets are
    // required, so both control layouts must be inflated together under root_control and
    // root_control_land.
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_time2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'tv_time2'", TextView.class);
    target.tv_time_land = Utils.findRequiredViewAsType(source, R.id.tv_time_land, "field 'tv_time_land'", TextView.class);
    target.tv_time2_land = Utils.findRequiredViewAsType(source, R.id.tv_time2_land, "field 'tv_time2_land'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_play, "field 'tv_play' and method 'onClick'");
    target.tv_play = Utils.castView(view, R.id.tv_play, "field 'tv_play'", TextView.class);
    tvPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Episode, timetable, correlated-class, comment and info lists are bound as plain
    // RecyclerViews; adapters and layout managers are not set here and must be attached by the
    // activity before they show anything.
    target.rl_episode = Utils.findRequiredViewAsType(source, R.id.rl_episode, "field 'rl_episode'", RelativeLayout.class);
    target.rcy_episode = Utils.findRequiredViewAsType(source, R.id.rcy_episode, "field 'rcy_episode'", RecyclerView.class);
    target.rcy_timetable = Utils.findRequiredViewAsType(source, R.id.rcy_timetable, "field 'rcy_timetable'", RecyclerView.class);
    target.rcy_correlated_class = Utils.findRequiredViewAsType(source, R.id.rcy_correlated_class, "field 'rcy_correlated_class'", RecyclerView.class);
    target.rcy_comment = Utils.findRequiredViewAsType(source, R.id.rcy_comment, "field 'rcy_comment'", RecyclerView.class);
    target.rcy_info = Utils.findRequiredViewAsType(source, R.id.rcy_info, "field 'rcy_info'", RecyclerView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.btn_living = Utils.findRequiredViewAsType(source, R.id.btn_living, "field 'btn_living'", Button.class);
    // Two TabLayouts are bound under distinct ids; the binding treats them independently, so any
    // syncing between them is left to the activity.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.tabLayout2 = Utils.findRequiredViewAsType(source, R.id.tabLayout2, "field 'tabLayout2'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_teacher, "field 'll_teacher' and method 'onClick'");
    target.ll_teacher = Utils.castView(view, R.id.ll_teacher, "field 'll_teacher'", LinearLayout.class);
    llTeacherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_info = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'll_info'", LinearLayout.class);
    target.ll_comment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'll_comment'", LinearLayout.class);
    target.ll_timetable = Utils.findRequiredViewAsType(source, R.id.ll_timetable, "field 'll_timetable'", LinearLayout.class);
    // The field's type is the app's StickyScrollView, so the layout element with id nsv_info must
    // be that class or a subclass.
    target.nsv_info = Utils.findRequiredViewAsType(source, R.id.nsv_info, "field 'nsv_info'", StickyScrollView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_timetable_count = Utils.findRequiredViewAsType(source, R.id.tv_timetable_count, "field 'tv_timetable_count'", TextView.class);
    target.tv_schedule = Utils.findRequiredViewAsType(source, R.id.tv_schedule, "field 'tv_schedule'", TextView.class);
    target.tv_hot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'tv_hot'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_goods_unit = Utils.findRequiredViewAsType(source, R.id.tv_goods_unit, "field 'tv_goods_unit'", TextView.class);
    target.tv_old_price = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tv_old_price'", TextView.class);
    target.iv_vip_tag = Utils.findRequiredViewAsType(source, R.id.iv_vip_tag, "field 'iv_vip_tag'", ImageView.class);
    target.tv_price2 = Utils.findRequiredViewAsType(source, R.id.tv_price2, "field 'tv_price2'", TextView.class);
    // ll_vip is both a field and a click target, so this container view receives the debounced
    // listener rather than any child inside it.
    view = Utils.findRequiredView(source, R.id.ll_vip, "field 'll_vip' and method 'onClick'");
    target.ll_vip = Utils.castView(view, R.id.ll_vip, "field 'll_vip'", LinearLayout.class);
    llVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_vip_title1 = Utils.findRequiredViewAsType(source, R.id.tv_vip_title1, "field 'tv_vip_title1'", TextView.class);
    target.tv_vip_title2 = Utils.findRequiredViewAsType(source, R.id.tv_vip_title2, "field 'tv_vip_title2'", TextView.class);
    target.tv_vip_price = Utils.findRequiredViewAsType(source, R.id.tv_vip_price, "field 'tv_vip_price'", TextView.class);
    target.tv_sale = Utils.findRequiredViewAsType(source, R.id.tv_sale, "field 'tv_sale'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.ll_tags = Utils.findRequiredViewAsType(source, R.id.ll_tags, "field 'll_tags'", LinearLayout.class);
    target.rl_teacher = Utils.findRequiredViewAsType(source, R.id.rl_teacher, "field 'rl_teacher'", RelativeLayout.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.tv_teacher_name = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tv_teacher_name'", TextView.class);
    target.tv_teacher_info = Utils.findRequiredViewAsType(source, R.id.tv_teacher_info, "field 'tv_teacher_info'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_info_more, "field 'tv_info_more' and method 'onClick'");
    target.tv_info_more = Utils.castView(view, R.id.tv_info_more, "field 'tv_info_more'", TextView.class);
    tvInfoMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_msg, "field 'tv_msg' and method 'onClick'");
    target.tv_msg = Utils.castView(view, R.id.tv_msg, "field 'tv_msg'", TextView.class);
    tvMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment_more, "field 'tv_comment_more' and method 'onClick'");
    target.tv_comment_more = Utils.castView(view, R.id.tv_comment_more, "field 'tv_comment_more'", TextView.class);
    tvCommentMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_comment_count = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tv_comment_count'", TextView.class);
    target.iv_avatar1 = Utils.findRequiredViewAsType(source, R.id.iv_avatar1, "field 'iv_avatar1'", ImageView.class);
    // et_comment is bound only as a field; sending is triggered by the separate tv_send_comment
    // click below, and reading the text is left to onClick.
    target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_comment, "field 'tv_send_comment' and method 'onClick'");
    target.tv_send_comment = Utils.castView(view, R.id.tv_send_comment, "field 'tv_send_comment'", TextView.class);
    tvSendCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rl_footer_comment = Utils.findRequiredViewAsType(source, R.id.rl_footer_comment, "field 'rl_footer_comment'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_collect, "field 'tv_collect' and method 'onClick'");
    target.tv_collect = Utils.castView(view, R.id.tv_collect, "field 'tv_collect'", TextView.class);
    tvCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_chat, "field 'tv_chat' and method 'onClick'");
    target.tv_chat = Utils.castView(view, R.id.tv_chat, "field 'tv_chat'", TextView.class);
    tvChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_index_teacher = Utils.findRequiredViewAsType(source, R.id.tv_index_teacher, "field 'tv_index_teacher'", TextView.class);
    target.ll_correlated_class = Utils.findRequiredViewAsType(source, R.id.ll_correlated_class, "field 'll_correlated_class'", LinearLayout.class);
    target.ll_classmate = Utils.findRequiredViewAsType(source, R.id.ll_classmate, "field 'll_classmate'", LinearLayout.class);
    target.rcy_classmate = Utils.findRequiredViewAsType(source, R.id.rcy_classmate, "field 'rcy_classmate'", RecyclerView.class);
    // rl_footer is clickable as a whole, while btn_footer, bound earlier, also has its own
    // listener; a tap on the button reaches onClick with btn_footer's view, not rl_footer's.
    view = Utils.findRequiredView(source, R.id.rl_footer, "field 'rl_footer' and method 'onClick'");
    target.rl_footer = Utils.castView(view, R.id.rl_footer, "field 'rl_footer'", RelativeLayout.class);
    rlFooterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_not_video = Utils.findRequiredViewAsType(source, R.id.ll_not_video, "field 'll_not_video'", LinearLayout.class);
    target.ll_header = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'll_header'", LinearLayout.class);
    target.fl_detail = Utils.findRequiredViewAsType(source, R.id.fl_detail, "field 'fl_detail'", FrameLayout.class);
    target.ll_video_loading = Utils.findRequiredViewAsType(source, R.id.ll_video_loading, "field 'll_video_loading'", LinearLayout.class);
    // The cast target here is FrameLayout, so the activity's ll_loading field must be declared as
    // FrameLayout or a supertype of it.
    target.ll_loading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'll_loading'", FrameLayout.class);
    target.anim_loading = Utils.findRequiredViewAsType(source, R.id.anim_loading, "field 'anim_loading'", ImageView.class);
    target.ll_activity = Utils.findRequiredViewAsType(source, R.id.ll_activity, "field 'll_activity'", LinearLayout.class);
    target.rv_activity = Utils.findRequiredViewAsType(source, R.id.rv_activity, "field 'rv_activity'", RecyclerView.class);
    // No field is assigned for tv_share; the description mentions only the method, so a missing id
    // reports "method 'onClick'".
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onClick'");
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // btn_small and btn_full are bound only for clicks; toggling between the small and full player
    // is done in onClick, based on which of the two views arrives.
    view = Utils.findRequiredView(source, R.id.btn_small, "method 'onClick'");
    btnSmallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_full, "method 'onClick'");
    btnFullView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Two back views exist: ibtn_back in the regular header and iv_load_back in the loading
    // overlay. Both route to onClick, so back remains reachable while content is loading.
    view = Utils.findRequiredView(source, R.id.ibtn_back, "method 'onClick'");
    ibtnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Last listener installed; its reference is detached last in unbind(), and the install order
    // has no effect on the result.
    view = Utils.findRequiredView(source, R.id.iv_load_back, "method 'onClick'");
    ivLoadBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * A second call throws instead of repeating the work, because the listener fields below would
   * already be null and setOnClickListener(null) on them would fail.
   */
  @Override
  public void unbind() {
    // Copied into a local so the field can be cleared first while the clearing below still reaches
    // the activity.
    CategoryDetailActivity target = this.target;
    // The message marks the binding as spent; it can also appear after a successful construction
    // followed by one unbind() when the activity calls unbind() twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so a second unbind() hits the guard above even if later steps
    // throw.
    this.target = null;

    // Nulling the activity's fields lets the views be collected with their hierarchy once the
    // activity is destroyed; any activity code that reads these fields after unbind() sees null.
    target.root_video = null;
    target.mVideoView = null;
    target.root_control_land = null;
    target.root_control = null;
    target.ll_progress_bar = null;
    target.progress_bar = null;
    target.progress_bar_land = null;
    target.btn_play = null;
    target.btn_play_land = null;
    target.btn_footer = null;
    target.tv_time = null;
    target.tv_time2 = null;
    target.tv_time_land = null;
    target.tv_time2_land = null;
    target.tv_play = null;
    target.rl_episode = null;
    target.rcy_episode = null;
    target.rcy_timetable = null;
    target.rcy_correlated_class = null;
    target.rcy_comment = null;
    target.rcy_info = null;
    target.ivBg = null;
    target.btn_living = null;
    target.tabLayout = null;
    target.tabLayout2 = null;
    target.ll_teacher = null;
    target.ll_info = null;
    target.ll_comment = null;
    target.ll_timetable = null;
    target.nsv_info = null;
    target.tv_title = null;
    target.tv_price = null;
    target.tv_timetable_count = null;
    target.tv_schedule = null;
    target.tv_hot = null;
    target.tv_date = null;
    target.tv_goods_unit = null;
    target.tv_old_price = null;
    target.iv_vip_tag = null;
    target.tv_price2 = null;
    target.ll_vip = null;
    target.tv_vip_title1 = null;
    target.tv_vip_title2 = null;
    target.tv_vip_price = null;
    target.tv_sale = null;
    target.tv_address = null;
    target.ll_tags = null;
    target.rl_teacher = null;
    target.iv_avatar = null;
    target.tv_teacher_name = null;
    target.tv_teacher_info = null;
    target.tv_info_more = null;
    target.tv_msg = null;
    target.tv_comment_more = null;
    target.tv_comment_count = null;
    target.iv_avatar1 = null;
    target.et_comment = null;
    target.tv_send_comment = null;
    target.rl_footer_comment = null;
    target.tv_collect = null;
    target.tv_chat = null;
    target.tv_index_teacher = null;
    target.ll_correlated_class = null;
    target.ll_classmate = null;
    target.rcy_classmate = null;
    target.rl_footer = null;
    target.ll_not_video = null;
    target.ll_header = null;
    target.fl_detail = null;
    target.ll_video_loading = null;
    target.ll_loading = null;
    target.anim_loading = null;
    target.ll_activity = null;
    target.rv_activity = null;

    // Listeners are removed through the saved references rather than the activity's fields, which
    // are already null and, for five views, never existed.
    btnPlayView.setOnClickListener(null);
    btnPlayView = null;
    btnPlayLandView.setOnClickListener(null);
    btnPlayLandView = null;
    btnFooterView.setOnClickListener(null);
    btnFooterView = null;
    tvPlayView.setOnClickListener(null);
    tvPlayView = null;
    llTeacherView.setOnClickListener(null);
    llTeacherView = null;
    llVipView.setOnClickListener(null);
    llVipView = null;
    tvInfoMoreView.setOnClickListener(null);
    tvInfoMoreView = null;
    tvMsgView.setOnClickListener(null);
    tvMsgView = null;
    tvCommentMoreView.setOnClickListener(null);
    tvCommentMoreView = null;
    tvSendCommentView.setOnClickListener(null);
    tvSendCommentView = null;
    tvCollectView.setOnClickListener(null);
    tvCollectView = null;
    tvChatView.setOnClickListener(null);
    tvChatView = null;
    rlFooterView.setOnClickListener(null);
    rlFooterView = null;
    // These five views never had a field on the activity, so this is the only place their
    // listeners, which capture the activity, are released.
    tvShareView.setOnClickListener(null);
    tvShareView = null;
    btnSmallView.setOnClickListener(null);
    btnSmallView = null;
    btnFullView.setOnClickListener(null);
    btnFullView = null;
    ibtnBackView.setOnClickListener(null);
    ibtnBackView = null;
    ivLoadBackView.setOnClickListener(null);
    ivLoadBackView = null;

    // Called last so the base binding tears down its own views only after every binding set up
    // here is gone.
    super.unbind();
  }
}

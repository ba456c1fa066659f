/*
 * Connects the views of a show-detail activity's layout to the activity's fields and sends their
 * clicks to its single onClick handler. The constructor looks up each view by id in the given
 * root. It stores typed references on the target, and for clickable views it attaches a debounced
 * listener that forwards to target.onClick. It keeps its own reference to every clickable view so
 * that unbind can later detach those listeners. unbind may be called only once: it nulls the
 * target's fields, detaches every listener, then lets the base binding clean up its own fields.
 */
package com.solvovio.client.module.organization_v2;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.solvovio.client.view.TagContainerLayout;
import com.fewa.xhea.R;

public class ShowDetailActivityNew_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call and
   * reject it.
   */
  private ShowDetailActivityNew target;

  /**
   * The binding keeps its own reference to each clickable view because unbind nulls the target's
   * fields before it removes the listeners.
   */
  private View showTheaterView;

  private View showDateView;

  private View chatView;

  private View actionView;

  private View action2View;

  private View introView;

  private View collectView;

  private View shareView;

  private View sendCommentView;

  private View msgView;

  private View commentMoreView;

  /**
   * This view and the two below have no field on the target, so these references are the only way
   * unbind can reach their listeners.
   */
  private View backView;

  private View buyTipView;

  private View footerView;

  /**
   * Uses the window's decor view as the search root, so every lookup covers the whole window. It
   * must run after the activity's content view is set, or the required lookups throw.
   */
  public ShowDetailActivityNew_ViewBinding(ShowDetailActivityNew target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws at once if its id is missing from the source or has the wrong view
   * type. A layout change therefore fails at bind time rather than as a later null dereference.
   */
  public ShowDetailActivityNew_ViewBinding(final ShowDetailActivityNew target, View source) {
    // The base binding is set up first, so the base class's fields are bound before this class's
    // fields.
    super(target, source);

    this.target = target;

    // Reused for every clickable view, because each one is found untyped, cast for the target
    // field, and also stored for unbind.
    View view;
    // findRequiredViewAsType throws IllegalStateException, using the quoted description in its
    // message, when no view with this id exists under source.
    target.tcl_tag = Utils.findRequiredViewAsType(source, R.id.tcl_tag, "field 'tcl_tag'", TagContainerLayout.class);
    target.rv_video_more = Utils.findRequiredViewAsType(source, R.id.rv_video_more, "field 'rv_video_more'", RecyclerView.class);
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.iv_img2 = Utils.findRequiredViewAsType(source, R.id.iv_img2, "field 'iv_img2'", ImageView.class);
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_status_info = Utils.findRequiredViewAsType(source, R.id.tv_status_info, "field 'tv_status_info'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_hot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'tv_hot'", TextView.class);
    // Clickable views use a separate find and cast rather than one typed lookup, so the untyped
    // reference can be kept in the matching binding field and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_show_theater, "field 'tv_show_theater' and method 'onClick'");
    target.tv_show_theater = Utils.castView(view, R.id.tv_show_theater, "field 'tv_show_theater'", TextView.class);
    showTheaterView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before the previous
    // click's re-enable has run on the main thread. A quick double tap, even across two different
    // debounced views, therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener calls the same target.onClick with the clicked view, so the activity must
        // tell the sources apart by the view's id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_show_date, "field 'tv_show_date' and method 'onClick'");
    target.tv_show_date = Utils.castView(view, R.id.tv_show_date, "field 'tv_show_date'", TextView.class);
    showDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Plain display views get only a typed field and no listener, so they need no binding-side
    // reference.
    target.tv_net_live = Utils.findRequiredViewAsType(source, R.id.tv_net_live, "field 'tv_net_live'", TextView.class);
    target.tv_teacher_name = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tv_teacher_name'", TextView.class);
    target.tv_teacher_info = Utils.findRequiredViewAsType(source, R.id.tv_teacher_info, "field 'tv_teacher_info'", TextView.class);
    target.tv_index_teacher = Utils.findRequiredViewAsType(source, R.id.tv_index_teacher, "field 'tv_index_teacher'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_chat, "field 'tv_chat' and method 'onClick'");
    target.tv_chat = Utils.castView(view, R.id.tv_chat, "field 'tv_chat'", TextView.class);
    chatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.ll_live = Utils.findRequiredViewAsType(source, R.id.ll_live, "field 'll_live'", LinearLayout.class);
    target.ll_ticket = Utils.findRequiredViewAsType(source, R.id.ll_ticket, "field 'll_ticket'", LinearLayout.class);
    target.ll_teacher = Utils.findRequiredViewAsType(source, R.id.ll_teacher, "field 'll_teacher'", LinearLayout.class);
    target.ll_teacher_star = Utils.findRequiredViewAsType(source, R.id.ll_teacher_star, "field 'll_teacher_star'", LinearLayout.class);
    target.ll_intro = Utils.findRequiredViewAsType(source, R.id.ll_intro, "field 'll_intro'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_action, "field 'btn_action' and method 'onClick'");
    target.btn_action = Utils.castView(view, R.id.btn_action, "field 'btn_action'", Button.class);
    actionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_action2, "field 'btn_action2' and method 'onClick'");
    target.btn_action2 = Utils.castView(view, R.id.btn_action2, "field 'btn_action2'", Button.class);
    action2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_intro, "field 'tv_intro' and method 'onClick'");
    target.tv_intro = Utils.castView(view, R.id.tv_intro, "field 'tv_intro'", TextView.class);
    introView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collect, "field 'tv_collect' and method 'onClick'");
    target.tv_collect = Utils.castView(view, R.id.tv_collect, "field 'tv_collect'", TextView.class);
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tv_share' and method 'onClick'");
    target.tv_share = Utils.castView(view, R.id.tv_share, "field 'tv_share'", TextView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_msg_count = Utils.findRequiredViewAsType(source, R.id.tv_msg_count, "field 'tv_msg_count'", TextView.class);
    target.iv_avatar1 = Utils.findRequiredViewAsType(source, R.id.iv_avatar1, "field 'iv_avatar1'", ImageView.class);
    target.rv_intro_content = Utils.findRequiredViewAsType(source, R.id.rv_intro_content, "field 'rv_intro_content'", RecyclerView.class);
    target.rl_teacher = Utils.findRequiredViewAsType(source, R.id.rl_teacher, "field 'rl_teacher'", RelativeLayout.class);
    target.rl_footer_comment = Utils.findRequiredViewAsType(source, R.id.rl_footer_comment, "field 'rl_footer_comment'", RelativeLayout.class);
    target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_comment, "field 'tv_send_comment' and method 'onClick'");
    target.tv_send_comment = Utils.castView(view, R.id.tv_send_comment, "field 'tv_send_comment'", TextView.class);
    sendCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound as a bare View with no cast, so any view type with this id satisfies it.
    target.view_split = Utils.findRequiredView(source, R.id.view_split, "field 'view_split'");
    // Same find, cast, store and listen sequence as above; the description names both the field
    // and the method so a failed lookup says which one needed it.
    view = Utils.findRequiredView(source, R.id.tv_msg, "field 'tv_msg' and method 'onClick'");
    target.tv_msg = Utils.castView(view, R.id.tv_msg, "field 'tv_msg'", TextView.class);
    msgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment_more, "field 'tv_comment_more' and method 'onClick'");
    target.tv_comment_more = Utils.castView(view, R.id.tv_comment_more, "field 'tv_comment_more'", TextView.class);
    commentMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rcy_comment = Utils.findRequiredViewAsType(source, R.id.rcy_comment, "field 'rcy_comment'", RecyclerView.class);
    // Bound only for its click. The description mentions just the method, and nothing is assigned
    // on the target.
    view = Utils.findRequiredView(source, R.id.ibtn_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_buy_tip, "method 'onClick'");
    buyTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Like the back and buy-tip views, the footer only forwards clicks; its child comment views
    // are bound separately above.
    view = Utils.findRequiredView(source, R.id.rl_footer, "method 'onClick'");
    footerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Must be called once, after construction. It releases every view reference this binding placed
   * on the target or holds itself.
   */
  @Override
  public void unbind() {
    ShowDetailActivityNew target = this.target;
    // A second call finds target already null and throws instead of detaching listeners from views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the work below, so if anything later in this method throws, a repeated call
    // still fails here rather than running twice.
    this.target = null;

    // Nulling the target's fields lets the views be collected even if the activity object outlives
    // its layout.
    target.tcl_tag = null;
    target.rv_video_more = null;
    target.iv_img = null;
    target.iv_img2 = null;
    target.tv_tag = null;
    target.tv_title = null;
    target.tv_status_info = null;
    target.tv_price = null;
    target.tv_hot = null;
    target.tv_show_theater = null;
    target.tv_show_date = null;
    target.tv_net_live = null;
    target.tv_teacher_name = null;
    target.tv_teacher_info = null;
    target.tv_index_teacher = null;
    target.tv_chat = null;
    target.iv_avatar = null;
    target.ll_live = null;
    target.ll_ticket = null;
    target.ll_teacher = null;
    target.ll_teacher_star = null;
    target.ll_intro = null;
    target.btn_action = null;
    target.btn_action2 = null;
    target.tv_intro = null;
    target.tv_collect = null;
    target.tv_share = null;
    target.tv_msg_count = null;
    target.iv_avatar1 = null;
    target.rv_intro_content = null;
    target.rl_teacher = null;
    target.rl_footer_comment = null;
    target.et_comment = null;
    target.tv_send_comment = null;
    target.view_split = null;
    target.tv_msg = null;
    target.tv_comment_more = null;
    target.rcy_comment = null;

    // Each listener captures the final target parameter. Removing the listeners breaks the link
    // from the view tree back to the activity; nulling the fields alone would leave it in place.
    showTheaterView.setOnClickListener(null);
    showTheaterView = null;
    showDateView.setOnClickListener(null);
    showDateView = null;
    chatView.setOnClickListener(null);
    chatView = null;
    actionView.setOnClickListener(null);
    actionView = null;
    action2View.setOnClickListener(null);
    action2View = null;
    introView.setOnClickListener(null);
    introView = null;
    collectView.setOnClickListener(null);
    collectView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    sendCommentView.setOnClickListener(null);
    sendCommentView = null;
    msgView.setOnClickListener(null);
    msgView = null;
    commentMoreView.setOnClickListener(null);
    commentMoreView = null;
    backView.setOnClickListener(null);
    backView = null;
    buyTipView.setOnClickListener(null);
    buyTipView = null;
    footerView.setOnClickListener(null);
    footerView = null;

    // The base binding is cleared last, mirroring the constructor, where it was bound first.
    super.unbind();
  }
}

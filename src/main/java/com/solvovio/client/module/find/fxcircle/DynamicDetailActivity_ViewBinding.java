/*
 * Looks up the detail screen's views in the inflated layout, stores them in the
 * DynamicDetailActivity's fields, and routes clicks on nine of them to its single onClick(View)
 * method. The constructor runs once per screen. Each required lookup throws if its id is missing
 * from the layout, and each clicked view is also kept in a private field here. unbind() reverses
 * that work in one pass: it nulls the activity's fields, detaches every listener and then unbinds
 * the base binding, and it can run only once.
 */
package com.solvovio.client.module.find.fxcircle;

import android.support.v7.widget.GridLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class DynamicDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and cleared in unbind(). A null here is how unbind() detects a second
   * call.
   */
  private DynamicDetailActivity target;

  /**
   * Each private View below holds a view that was given a click listener, so that unbind() can
   * detach that listener later.
   */
  private View videoView;

  private View attentionView;

  private View collectionView;

  private View detailCommentView;

  private View musicView;

  private View disposeView;

  private View unDisposeView;

  private View detailShareView;

  private View complaintView;

  public DynamicDetailActivity_ViewBinding(DynamicDetailActivity target) {
    // With only the activity given, the search root is its window's decor view, which holds the
    // content set by setContentView. The layout must therefore already be set, or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public DynamicDetailActivity_ViewBinding(final DynamicDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rv_comment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rv_comment'", RecyclerView.class);
    // One lookup serves two bindings: the view is cast into the tv_attention field and also gets
    // the click listener. The message string names both uses for the error thrown when the id is
    // missing.
    View view = Utils.findRequiredView(source, R.id.tv_attention, "field 'tv_attention' and method 'onClick'");
    target.tv_attention = Utils.castView(view, R.id.tv_attention, "field 'tv_attention'", TextView.class);
    attentionView = view;
    // Every listener forwards to the same onClick(View), which must tell the buttons apart by view
    // id. The debouncing base class ignores further clicks on any bound view until the main thread
    // has handled the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_created_at = Utils.findRequiredViewAsType(source, R.id.tv_created_at, "field 'tv_created_at'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_collection, "field 'tv_collection' and method 'onClick'");
    target.tv_collection = Utils.castView(view, R.id.tv_collection, "field 'tv_collection'", TextView.class);
    collectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_detail_comment, "field 'tv_detail_comment' and method 'onClick'");
    target.tv_detail_comment = Utils.castView(view, R.id.tv_detail_comment, "field 'tv_detail_comment'", TextView.class);
    detailCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_question_content = Utils.findRequiredViewAsType(source, R.id.tv_question_content, "field 'tv_question_content'", TextView.class);
    target.tv_question_price = Utils.findRequiredViewAsType(source, R.id.tv_question_price, "field 'tv_question_price'", TextView.class);
    target.tv_comment_title = Utils.findRequiredViewAsType(source, R.id.tv_comment_title, "field 'tv_comment_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_complaint, "field 'tv_complaint' and method 'onClick'");
    target.tv_complaint = Utils.castView(view, R.id.tv_complaint, "field 'tv_complaint'", TextView.class);
    complaintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.iv_red_complaint = Utils.findRequiredViewAsType(source, R.id.iv_red_complaint, "field 'iv_red_complaint'", ImageView.class);
    target.iv_play = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'iv_play'", ImageView.class);
    target.iv_img_single = Utils.findRequiredViewAsType(source, R.id.iv_img_single, "field 'iv_img_single'", ImageView.class);
    target.gl_imgs = Utils.findRequiredViewAsType(source, R.id.gl_imgs, "field 'gl_imgs'", GridLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_video, "field 'fl_video' and method 'onClick'");
    target.fl_video = Utils.castView(view, R.id.fl_video, "field 'fl_video'", FrameLayout.class);
    videoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_music, "field 'll_music' and method 'onClick'");
    target.ll_music = Utils.castView(view, R.id.ll_music, "field 'll_music'", LinearLayout.class);
    musicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_question = Utils.findRequiredViewAsType(source, R.id.ll_question, "field 'll_question'", LinearLayout.class);
    target.ll_operate = Utils.findRequiredViewAsType(source, R.id.ll_operate, "field 'll_operate'", LinearLayout.class);
    target.ll_dynamic_operate = Utils.findRequiredViewAsType(source, R.id.ll_dynamic_operate, "field 'll_dynamic_operate'", LinearLayout.class);
    target.ll_complain = Utils.findRequiredViewAsType(source, R.id.ll_complain, "field 'll_complain'", LinearLayout.class);
    // The share, dispose and un-dispose buttons are bound for clicks only. The activity keeps no
    // field for them, so these private fields are the only handles unbind() has to detach their
    // listeners.
    view = Utils.findRequiredView(source, R.id.tv_detail_share, "method 'onClick'");
    detailShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dispose, "method 'onClick'");
    disposeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_un_dispose, "method 'onClick'");
    unDisposeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target into a local before clearing the field. The rest of the method still has
    // the activity, while any later unbind() call hits the null check and throws.
    DynamicDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references means the activity no longer keeps this layout's views
    // reachable through its fields.
    target.rv_comment = null;
    target.tv_attention = null;
    target.tv_user_name = null;
    target.tv_created_at = null;
    target.tv_desc = null;
    target.tv_address = null;
    target.tv_collection = null;
    target.tv_detail_comment = null;
    target.tv_question_content = null;
    target.tv_question_price = null;
    target.tv_comment_title = null;
    target.tv_complaint = null;
    target.iv_avatar = null;
    target.iv_img = null;
    target.iv_red_complaint = null;
    target.iv_play = null;
    target.iv_img_single = null;
    target.gl_imgs = null;
    target.fl_video = null;
    target.ll_music = null;
    target.ll_question = null;
    target.ll_operate = null;
    target.ll_dynamic_operate = null;
    target.ll_complain = null;

    // Each listener is an anonymous class that holds the activity, so clearing it also breaks the
    // view-to-activity reference. A later click on these views then does nothing.
    attentionView.setOnClickListener(null);
    attentionView = null;
    collectionView.setOnClickListener(null);
    collectionView = null;
    detailCommentView.setOnClickListener(null);
    detailCommentView = null;
    complaintView.setOnClickListener(null);
    complaintView = null;
    videoView.setOnClickListener(null);
    videoView = null;
    musicView.setOnClickListener(null);
    musicView = null;
    detailShareView.setOnClickListener(null);
    detailShareView = null;
    disposeView.setOnClickListener(null);
    disposeView = null;
    unDisposeView.setOnClickListener(null);
    unDisposeView = null;

    // The base binding is unbound last, after this class has released its own views and listeners.
    super.unbind();
  }
}

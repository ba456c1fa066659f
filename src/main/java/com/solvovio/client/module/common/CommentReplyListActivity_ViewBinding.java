/*
 * Binds the reply list screen's header, list, footer and editor views to the activity and forwards
 * taps and editor actions to it. Each required view is found by id, under the decor view or a
 * given root, and cast to its field type; a missing id fails at bind time. The reply and send
 * buttons share the activity's onClick through debounced listeners, while the comment editor
 * forwards only the action id to onEditorAction. unbind clears the fields, detaches all three
 * listeners and then runs the base cleanup, and it may be called only once.
 */
package com.solvovio.client.module.common;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class CommentReplyListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CommentReplyListActivity target;

  private View btnReplyView;
  private View sendCommentView;
  /**
   * Kept so unbind can remove the editor-action listener; the other two saved views serve the same
   * purpose for click listeners.
   */
  private View etCommentView;

  public CommentReplyListActivity_ViewBinding(CommentReplyListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommentReplyListActivity_ViewBinding(final CommentReplyListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_reply, "field 'btn_reply' and method 'onClick'");
    target.btn_reply = Utils.castView(view, R.id.btn_reply, "field 'btn_reply'", ImageButton.class);
    btnReplyView = view;
    // Repeat taps that arrive before the debounce resets are dropped; accepted taps reach onClick,
    // which branches on btn_reply's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_send_comment, "field 'tv_send_comment' and method 'onClick'");
    target.tv_send_comment = Utils.castView(view, R.id.tv_send_comment, "field 'tv_send_comment'", TextView.class);
    sendCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rl_footer_comment = Utils.findRequiredViewAsType(source, R.id.rl_footer_comment, "field 'rl_footer_comment'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.et_comment, "field 'et_comment' and method 'onEditorAction'");
    target.et_comment = Utils.castView(view, R.id.et_comment, "field 'et_comment'", EditText.class);
    etCommentView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // The view and key event are dropped, and the activity's result is passed back as the
        // handled flag.
        return target.onEditorAction(p1);
      }
    });
  }

  @Override
  public void unbind() {
    CommentReplyListActivity target = this.target;
    // A null target means unbind has already run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_avatar = null;
    target.tv_name = null;
    target.tv_time = null;
    target.btn_reply = null;
    target.tv_content = null;
    target.tv_send_comment = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.rl_footer_comment = null;
    target.et_comment = null;

    // Listeners are detached through the saved views, because the activity's fields are already
    // null at this point.
    btnReplyView.setOnClickListener(null);
    btnReplyView = null;
    sendCommentView.setOnClickListener(null);
    sendCommentView = null;
    ((TextView) etCommentView).setOnEditorActionListener(null);
    etCommentView = null;

    super.unbind();
  }
}

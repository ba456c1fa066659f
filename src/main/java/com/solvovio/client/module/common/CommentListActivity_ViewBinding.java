/*
 * ButterKnife-style binder for CommentListActivity. It fills the swipe layout, list, footer,
 * comment input and send-button fields from a root view. It sends the input's editor actions to
 * onEditorAction and send-button clicks to onClick. The input and send views are kept here so
 * unbind can detach their listeners. A second unbind throws because the target is already null.
 */
package com.solvovio.client.module.common;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class CommentListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CommentListActivity target;

  private View commentInputView;

  private View sendCommentView;

  public CommentListActivity_ViewBinding(CommentListActivity target) {
    // With no root given, the window's decor view is used, so the ids are searched across the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public CommentListActivity_ViewBinding(final CommentListActivity target, View source) {
    super(target, source);
    this.target = target;
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rl_footer_comment = Utils.findRequiredViewAsType(source, R.id.rl_footer_comment, "field 'rl_footer_comment'", RelativeLayout.class);
    // The one et_comment lookup serves two purposes: castView stores it as the activity's EditText
    // field, and the same view gets the editor-action listener.
    View view = Utils.findRequiredView(source, R.id.et_comment, "field 'et_comment' and method 'onEditorAction'");
    target.et_comment = Utils.castView(view, R.id.et_comment, "field 'et_comment'", EditText.class);
    this.commentInputView = view;
    ((TextView)view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
          // Only actionId is forwarded. The activity's return value tells the TextView whether the
          // action was consumed.
          return target.onEditorAction(actionId);
        }
      });
    // The local view variable is reused for the send button after the input's listener has been
    // set.
    view = Utils.findRequiredView(source, R.id.tv_send_comment, "field 'tv_send_comment' and method 'onClick'");
    target.tv_send_comment = Utils.castView(view, R.id.tv_send_comment, "field 'tv_send_comment'", TextView.class);
    this.sendCommentView = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so the send path does not
    // run twice for one quick double tap.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
  }

  @Override
  public void unbind() {
    CommentListActivity target = this.target;
    // The fields are cleared and both listeners detached before the base binder's unbind runs.
    if (target != null) {
      this.target = null;
      target.swipeRefreshLayout = null;
      target.recyclerView = null;
      target.rl_footer_comment = null;
      target.et_comment = null;
      target.tv_send_comment = null;
      ((TextView)this.commentInputView).setOnEditorActionListener(null);
      this.commentInputView = null;
      this.sendCommentView.setOnClickListener(null);
      this.sendCommentView = null;
      super.unbind();
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}

/*
 * Connects PopFxcMyCourseInfo to its layout: it fills tv_title, tv_state, ll_content and tv_commit
 * by id, and routes clicks on rl_root and ibtn_close through debounced listeners to the target's
 * onClick, which dismisses for either. tv_commit is bound only as a field, since its click
 * listener comes from setCommit. unbind clears everything once and throws IllegalStateException if
 * called again.
 */
package com.solvovio.client.view.pop;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fewa.xhea.R;

public class PopFxcMyCourseInfo_ViewBinding implements Unbinder {
  private PopFxcMyCourseInfo target;

  private View viewRoot;

  private View viewClose;

  public PopFxcMyCourseInfo_ViewBinding(final PopFxcMyCourseInfo target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.tv_commit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tv_commit'", TextView.class);
    // rl_root is clickable as a whole, so a tap anywhere on it that no child handles closes the
    // popup.
    view = Utils.findRequiredView(source, R.id.rl_root, "method 'onClick'");
    viewRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onClick(p);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_close, "method 'onClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onClick(p);
      }
    });
  }

  @Override
  public void unbind() {
    PopFxcMyCourseInfo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_state = null;
    target.ll_content = null;
    target.tv_commit = null;

    viewRoot.setOnClickListener(null);
    viewRoot = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}

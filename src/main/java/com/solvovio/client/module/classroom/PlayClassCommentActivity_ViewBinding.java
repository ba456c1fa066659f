/*
 * Assigns PlayClassCommentActivity's swipeRefreshLayout and recyclerView from the source view
 * after the base binding has run, and nulls them again in unbind. Both lookups are required, so a
 * layout missing either id throws IllegalStateException. unbind throws the same exception on a
 * repeat call and releases the base binding last.
 */
package com.solvovio.client.module.classroom;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class PlayClassCommentActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PlayClassCommentActivity target;

  public PlayClassCommentActivity_ViewBinding(PlayClassCommentActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PlayClassCommentActivity_ViewBinding(PlayClassCommentActivity target, View source) {
    super(target, source);

    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PlayClassCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;

    super.unbind();
  }
}

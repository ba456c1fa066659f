/*
 * Assigns PrivateLetterListFragment's swipeRefreshLayout and recyclerView from the given root
 * view, and nulls them on unbind. initData dereferences both, so this binding has to have run
 * before it.
 */
package com.solvovio.client.module.mine.message;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fewa.xhea.R;

public class PrivateLetterListFragment_ViewBinding implements Unbinder {
  private PrivateLetterListFragment target;

  public PrivateLetterListFragment_ViewBinding(PrivateLetterListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has a different class,
    // rather than leaving the field null.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PrivateLetterListFragment target = this.target;
    // target is cleared on the first unbind, so calling unbind again throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}

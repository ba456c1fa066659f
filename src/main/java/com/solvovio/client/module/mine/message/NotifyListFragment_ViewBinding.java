/*
 * Assigns NotifyListFragment's rv_notify from the given root view, and clears it again on unbind.
 */
package com.solvovio.client.module.mine.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fewa.xhea.R;

public class NotifyListFragment_ViewBinding implements Unbinder {
  private NotifyListFragment target;

  public NotifyListFragment_ViewBinding(NotifyListFragment target, View source) {
    this.target = target;

    target.rv_notify = Utils.findRequiredViewAsType(source, R.id.rv_notify, "field 'rv_notify'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NotifyListFragment target = this.target;
    // Clearing target first makes a repeated unbind throw instead of silently running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_notify = null;
  }
}

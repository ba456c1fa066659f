/*
 * Assigns PopRecycleView's list, title, title bar and close button from the inflated layout, and
 * clears them on unbind. No click listeners are set here, because PopRecycleView sets the close
 * button's listener itself after binding.
 */
package com.solvovio.client.view.pop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fewa.xhea.R;

public class PopRecycleView_ViewBinding implements Unbinder {
  private PopRecycleView target;

  public PopRecycleView_ViewBinding(PopRecycleView target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view is of another type, so the popup
    // never runs with these fields unset.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    target.ibtn_close = Utils.findRequiredViewAsType(source, R.id.ibtn_close, "field 'ibtn_close'", ImageButton.class);
  }

  @Override
  public void unbind() {
    PopRecycleView target = this.target;
    // Clearing target before nulling the fields makes a repeated unbind fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tv_title = null;
    target.rl_title = null;
    target.ibtn_close = null;
  }
}

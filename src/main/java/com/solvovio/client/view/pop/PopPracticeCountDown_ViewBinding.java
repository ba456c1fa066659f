/*
 * Binds the three views PopPracticeCountDown uses, cpb_play, tv_tip and tv_count, from its
 * inflated layout, with no click handlers. unbind sets them to null once and throws if it is
 * called again.
 */
package com.solvovio.client.view.pop;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvovio.client.view.CustomCircleProgressBar;
import com.fewa.xhea.R;

public class PopPracticeCountDown_ViewBinding implements Unbinder {
  private PopPracticeCountDown target;

  public PopPracticeCountDown_ViewBinding(PopPracticeCountDown target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has another type, so the layout must
    // supply all three.
    target.cpb_play = Utils.findRequiredViewAsType(source, R.id.cpb_play, "field 'cpb_play'", CustomCircleProgressBar.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
  }

  @Override
  public void unbind() {
    PopPracticeCountDown target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a repeated unbind hits the check above.
    this.target = null;

    target.cpb_play = null;
    target.tv_tip = null;
    target.tv_count = null;
  }
}

package com.solvovio.client.view.pop;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fewa.xhea.R;

/**
 * Binds both category lists. No click handlers are wired, so unbind only clears the fields.
 */
public class PopClassType_ViewBinding implements Unbinder {
  private PopClassType target;

  public PopClassType_ViewBinding(PopClassType target, View source) {
    this.target = target;

    target.rv_level_1 = Utils.findRequiredViewAsType(source, R.id.rv_level_1, "field 'rv_level_1'", RecyclerView.class);
    target.rv_level_2 = Utils.findRequiredViewAsType(source, R.id.rv_level_2, "field 'rv_level_2'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PopClassType target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_level_1 = null;
    target.rv_level_2 = null;
  }
}

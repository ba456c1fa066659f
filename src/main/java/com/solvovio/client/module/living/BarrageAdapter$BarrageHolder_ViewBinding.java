/*
 * Wires the holder's one text view from the item view in the constructor and clears it in unbind;
 * the stored target is nulled before the field, so a second unbind throws IllegalStateException
 * instead of clearing twice.
 */
package com.solvovio.client.module.living;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fewa.xhea.R;

public class BarrageAdapter$BarrageHolder_ViewBinding implements Unbinder {
  private BarrageAdapter.BarrageHolder target;

  public BarrageAdapter$BarrageHolder_ViewBinding(BarrageAdapter.BarrageHolder target, View source) {
    this.target = target;

    target.tvBarrage = Utils.findRequiredViewAsType(source, R.id.tv_barrage, "field 'tvBarrage'", TextView.class);
  }

  @Override
  public void unbind() {
    BarrageAdapter.BarrageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBarrage = null;
  }
}

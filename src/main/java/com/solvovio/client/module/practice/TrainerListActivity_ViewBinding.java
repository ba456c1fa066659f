/*
 * Binds TrainerListActivity's trainer grid from a root view, which defaults to the window's decor
 * view. No click handlers are set, so unbind only nulls the field and target before the base
 * cleanup.
 */
package com.solvovio.client.module.practice;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class TrainerListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TrainerListActivity target;

  public TrainerListActivity_ViewBinding(TrainerListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TrainerListActivity_ViewBinding(TrainerListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rv_trainers = Utils.findRequiredViewAsType(source, R.id.rv_trainers, "field 'rv_trainers'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TrainerListActivity target = this.target;
    // A second unbind fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_trainers = null;

    super.unbind();
  }
}

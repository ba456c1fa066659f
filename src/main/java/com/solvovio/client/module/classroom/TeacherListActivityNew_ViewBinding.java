/*
 * Binds TeacherListActivityNew's root layout, list and refresh layout by id, on top of the views
 * bound for BaseActivity by the parent binding class.
 */
package com.solvovio.client.module.classroom;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class TeacherListActivityNew_ViewBinding extends BaseActivity_ViewBinding {
  private TeacherListActivityNew target;

  public TeacherListActivityNew_ViewBinding(TeacherListActivityNew target) {
    this(target, target.getWindow().getDecorView());
  }

  public TeacherListActivityNew_ViewBinding(TeacherListActivityNew target, View source) {
    // The parent binding runs first, so the base activity's views are bound before this class adds
    // its own.
    super(target, source);

    this.target = target;

    target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TeacherListActivityNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_root = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;

    // The parent is unbound last, after this class's fields are cleared, which is the reverse of
    // the order used when binding.
    super.unbind();
  }
}

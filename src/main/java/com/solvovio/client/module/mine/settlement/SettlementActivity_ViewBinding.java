/*
 * Connects SettlementActivity's layout to its fields and click handler. The constructor looks up
 * three TextViews and two clickable views by id, and unbind undoes every assignment. The
 * one-argument constructor searches from the activity window's decor view. Both click listeners
 * forward to the same onViewClicked, which tells them apart by view id.
 */
package com.solvovio.client.module.mine.settlement;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class SettlementActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SettlementActivity target;

  private View viewBtnImmediately;

  private View viewRlView;

  public SettlementActivity_ViewBinding(SettlementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettlementActivity_ViewBinding(final SettlementActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has the wrong type, and the
    // quoted description names the field in that error.
    target.tvReflect = Utils.findRequiredViewAsType(source, R.id.tvReflect, "field 'tvReflect'", TextView.class);
    target.tvWithReflect = Utils.findRequiredViewAsType(source, R.id.tvWithReflect, "field 'tvWithReflect'", TextView.class);
    target.tvSettlement = Utils.findRequiredViewAsType(source, R.id.tvSettlement, "field 'tvSettlement'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnImmediately, "method 'onViewClicked'");
    viewBtnImmediately = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlView, "method 'onViewClicked'");
    viewRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettlementActivity target = this.target;
    // Clearing target first makes a second unbind fail at once instead of nulling the fields of an
    // activity that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReflect = null;
    target.tvWithReflect = null;
    target.tvSettlement = null;

    // Removing the listeners drops the anonymous classes that capture target, so these views no
    // longer keep the activity reachable.
    viewBtnImmediately.setOnClickListener(null);
    viewBtnImmediately = null;
    viewRlView.setOnClickListener(null);
    viewRlView = null;

    super.unbind();
  }
}

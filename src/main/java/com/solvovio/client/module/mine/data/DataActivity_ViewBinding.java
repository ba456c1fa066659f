/*
 * Connects DataActivity's fields to the views in its layout and sends clicks on the start date,
 * end date, type and back icon to onViewClicked. The one-argument constructor binds against the
 * activity window's decor view. Each clickable view is also kept in a field here, so unbind can
 * detach its listener after the activity fields are cleared. unbind may run only once, and the
 * base class's bindings are released last.
 */
package com.solvovio.client.module.mine.data;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class DataActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DataActivity target;

  /**
   * These view fields exist only so unbind can detach the click listeners set in the constructor.
   */
  private View viewStartTime;

  private View viewEndTime;

  private View viewType;

  private View viewLeftIcon;

  public DataActivity_ViewBinding(DataActivity target) {
    // Uses the decor view as the root to search, so every id in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public DataActivity_ViewBinding(DataActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, so a layout without any of
    // these views fails when the binding is created.
    view = Utils.findRequiredView(source, R.id.tvStartTime, "field 'tvStartTime' and method 'onViewClicked'");
    target.tvStartTime = Utils.castView(view, R.id.tvStartTime, "field 'tvStartTime'", TextView.class);
    viewStartTime = view;
    // DebouncingOnClickListener drops a click that follows another debounced click too quickly, so
    // a double tap does not open two pickers or popups.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvEndTime, "field 'tvEndTime' and method 'onViewClicked'");
    target.tvEndTime = Utils.castView(view, R.id.tvEndTime, "field 'tvEndTime'", TextView.class);
    viewEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvType, "field 'tvType' and method 'onViewClicked'");
    target.tvType = Utils.castView(view, R.id.tvType, "field 'tvType'", TextView.class);
    viewType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvOrderTotal = Utils.findRequiredViewAsType(source, R.id.tvOrderTotal, "field 'tvOrderTotal'", TextView.class);
    target.tvSales = Utils.findRequiredViewAsType(source, R.id.tvSales, "field 'tvSales'", TextView.class);
    target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tvIncome, "field 'tvIncome'", TextView.class);
    // The list field is bound to the view with id rv.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    // The back icon gets only a click handler and no activity field; onViewClicked finishes the
    // activity for it.
    view = Utils.findRequiredView(source, R.id.left_icon, "method 'onViewClicked'");
    viewLeftIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DataActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvType = null;
    target.tvOrderTotal = null;
    target.tvSales = null;
    target.tvIncome = null;
    target.recyclerView = null;

    viewStartTime.setOnClickListener(null);
    viewStartTime = null;
    viewEndTime.setOnClickListener(null);
    viewEndTime = null;
    viewType.setOnClickListener(null);
    viewType = null;
    viewLeftIcon.setOnClickListener(null);
    viewLeftIcon = null;

    // The base bindings are released after this class has cleared its own fields and listeners.
    super.unbind();
  }
}

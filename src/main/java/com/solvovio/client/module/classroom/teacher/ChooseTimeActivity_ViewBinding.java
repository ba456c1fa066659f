/*
 * Connects ChooseTimeActivity to its layout: stores the empty-state text view and the RecyclerView
 * in the activity's fields, and routes clicks on the single, bulk, submit and clear-all buttons
 * through a debouncing listener to the activity's onClick. The button views are kept here so
 * unbind() can detach their listeners and clear every reference it set.
 */
package com.solvovio.client.module.classroom.teacher;

import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class ChooseTimeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ChooseTimeActivity target;

  private View viewBtnSingle;

  private View viewBtnMore;

  private View viewBtnRight;

  private View viewBtnDelAll;

  public ChooseTimeActivity_ViewBinding(ChooseTimeActivity target) {
    // Binds against the window's decor view, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseTimeActivity_ViewBinding(final ChooseTimeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType both locates and casts, throwing if the id is missing or the view has
    // another type.
    target.rootEmpty = Utils.findRequiredViewAsType(source, R.id.root_empty, "field 'rootEmpty'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The buttons get only click handlers; the suppression of rapid repeat clicks keeps a double
    // tap from, for instance, opening the picker twice.
    view = Utils.findRequiredView(source, R.id.btn_single, "method 'onClick'");
    viewBtnSingle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_more, "method 'onClick'");
    viewBtnMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "method 'onClick'");
    viewBtnRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delAll, "method 'onClick'");
    viewBtnDelAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    ChooseTimeActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the activity from holding views after unbinding.
    target.rootEmpty = null;
    target.recyclerView = null;

    viewBtnSingle.setOnClickListener(null);
    viewBtnSingle = null;
    viewBtnMore.setOnClickListener(null);
    viewBtnMore = null;
    viewBtnRight.setOnClickListener(null);
    viewBtnRight = null;
    viewBtnDelAll.setOnClickListener(null);
    viewBtnDelAll = null;

    super.unbind();
  }
}

/*
 * Sends clicks on tv_exit and tv_cancel to PopPracticeExit.onClick without binding any fields.
 * unbind removes both listeners and can run only once; a second call throws IllegalStateException.
 */
package com.solvovio.client.view.pop;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fewa.xhea.R;

public class PopPracticeExit_ViewBinding implements Unbinder {
  private PopPracticeExit target;

  private View tvExit;

  private View tvCancel;

  public PopPracticeExit_ViewBinding(final PopPracticeExit target, View source) {
    this.target = target;

    View view;
    // Both ids must exist in source, or findRequiredView makes this constructor fail.
    view = Utils.findRequiredView(source, R.id.tv_exit, "method 'onClick'");
    tvExit = view;
    // The debouncing listener passes each accepted click to target.onClick, which tells the two
    // views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    tvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PopPracticeExit target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners drops the inner classes that hold target, so the views no longer
    // reach the popup.
    tvExit.setOnClickListener(null);
    tvExit = null;
    tvCancel.setOnClickListener(null);
    tvCancel = null;
  }
}

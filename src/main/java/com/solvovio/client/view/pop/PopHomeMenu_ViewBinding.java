/*
 * Connects PopHomeMenu to its layout: ibtn_msg becomes the target's field and, together with
 * ibtn_scan, sends debounced clicks to the target's onClick, which tells them apart by id. unbind
 * clears the field and both listeners once; a second call throws IllegalStateException.
 */
package com.solvovio.client.view.pop;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fewa.xhea.R;

public class PopHomeMenu_ViewBinding implements Unbinder {
  private PopHomeMenu target;

  private View viewMsg;

  private View viewScan;

  public PopHomeMenu_ViewBinding(final PopHomeMenu target, View source) {
    this.target = target;

    View view;
    // ibtn_msg must be a TextView because the menu sets its compound drawable; castView throws
    // IllegalStateException otherwise.
    view = Utils.findRequiredView(source, R.id.ibtn_msg, "field 'ibtn_msg' and method 'onClick'");
    target.ibtn_msg = Utils.castView(view, R.id.ibtn_msg, "field 'ibtn_msg'", TextView.class);
    viewMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onClick(p);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_scan, "method 'onClick'");
    viewScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onClick(p);
      }
    });
  }

  @Override
  public void unbind() {
    PopHomeMenu target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibtn_msg = null;

    viewMsg.setOnClickListener(null);
    viewMsg = null;
    viewScan.setOnClickListener(null);
    viewScan = null;
  }
}

/*
 * Connects PopFxCardFinish to its layout: it fills tv_money, tv_ok and ll_money by id and sends
 * tv_ok clicks to the target's onClick, debounced so a quick double tap counts once. unbind clears
 * the three fields and the listener, and throws IllegalStateException if called again.
 */
package com.solvovio.client.view.pop;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fewa.xhea.R;

public class PopFxCardFinish_ViewBinding implements Unbinder {
  private PopFxCardFinish target;

  private View viewOk;

  public PopFxCardFinish_ViewBinding(final PopFxCardFinish target, View source) {
    this.target = target;

    View view;
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    // tv_ok is also kept in viewOk so unbind can still detach its listener after the target's
    // field is nulled.
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tv_ok' and method 'onClick'");
    target.tv_ok = Utils.castView(view, R.id.tv_ok, "field 'tv_ok'", TextView.class);
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onClick(p);
      }
    });
    target.ll_money = Utils.findRequiredViewAsType(source, R.id.ll_money, "field 'll_money'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PopFxCardFinish target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_money = null;
    target.tv_ok = null;
    target.ll_money = null;

    viewOk.setOnClickListener(null);
    viewOk = null;
  }
}

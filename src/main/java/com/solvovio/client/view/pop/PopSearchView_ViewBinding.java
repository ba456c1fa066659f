/*
 * Connects a PopSearchView's rv_history, tv_cancel and et_search fields to views in the inflated
 * layout. It sends tv_cancel clicks to the popup's onClick through a debouncing listener. A
 * missing id throws with the quoted field name. Unbind nulls the three fields, detaches the cancel
 * listener and throws if called again.
 */
package com.solvovio.client.view.pop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fewa.xhea.R;

public class PopSearchView_ViewBinding implements Unbinder {
  private PopSearchView target;

  /**
   * Kept so unbind can detach the click listener after the target is released.
   */
  private View tvCancelView;

  public PopSearchView_ViewBinding(final PopSearchView target, View source) {
    this.target = target;

    View view;
    target.rv_history = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rv_history'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onClick'");
    target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
  }

  @Override
  public void unbind() {
    PopSearchView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_history = null;
    target.tv_cancel = null;
    target.et_search = null;

    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}

/*
 * Binds the title and list views of PopTips from its inflated layout and routes clicks on the
 * close and submit buttons to its onClick. PopTips sets this up by calling ButterKnife.bind(this,
 * view) in its constructor. unbind clears the two fields and both listeners, and it may run only
 * once.
 */
package com.solvovio.client.view.pop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fewa.xhea.R;

public class PopTips_ViewBinding implements Unbinder {
  private PopTips target;

  private View closeView;

  private View submitView;

  public PopTips_ViewBinding(final PopTips target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rcy_tips = Utils.findRequiredViewAsType(source, R.id.rcy_tips, "field 'rcy_tips'", RecyclerView.class);
    // Close and submit only need clicks, so they get no target field; the references are kept so
    // unbind can detach them.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PopTips target = this.target;
    // Once target is null, a repeated unbind throws rather than touching views it no longer owns.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.rcy_tips = null;

    closeView.setOnClickListener(null);
    closeView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}

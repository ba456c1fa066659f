/*
 * Binds WXPayEntryActivity's views after the base binding. It fills tvPayResult and sends
 * bt_return clicks to target.onClick through a DebouncingOnClickListener. unbind undoes this and
 * can run only once.
 */
package com.solvovio.client.wxapi;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class WXPayEntryActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WXPayEntryActivity target;

  private View btReturnView;

  public WXPayEntryActivity_ViewBinding(WXPayEntryActivity target) {
    // With no source view given, the views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public WXPayEntryActivity_ViewBinding(final WXPayEntryActivity target, View source) {
    super(target, source);

    this.target = target;

    // The lookup throws if the id is missing or the view has another type, and the message names
    // the field.
    target.tvPayResult = Utils.findRequiredViewAsType(source, R.id.tvPayResult, "field 'tvPayResult'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bt_return, "method 'onClick'");
    btReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WXPayEntryActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPayResult = null;

    // Removing the listener drops the anonymous listener's reference to target.
    btReturnView.setOnClickListener(null);
    btReturnView = null;

    super.unbind();
  }
}

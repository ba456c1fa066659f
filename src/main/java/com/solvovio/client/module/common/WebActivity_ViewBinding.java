/*
 * Binds WebActivity's WebView field and routes taps on btn_left to its onClick. unbind nulls the
 * field and removes that listener.
 */
package com.solvovio.client.module.common;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class WebActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WebActivity target;

  /**
   * btn_left has no field in the activity; this reference exists only so unbind can detach its
   * listener.
   */
  private View leftView;

  public WebActivity_ViewBinding(WebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebActivity_ViewBinding(final WebActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    // Throws at bind time if the layout has no btn_left.
    view = Utils.findRequiredView(source, R.id.btn_left, "method 'onClick'");
    leftView = view;
    // Debounced, so rapid taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    leftView.setOnClickListener(null);
    leftView = null;

    super.unbind();
  }
}

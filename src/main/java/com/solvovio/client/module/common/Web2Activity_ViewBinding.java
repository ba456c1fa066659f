/*
 * Binds the webView field of Web2Activity and sends clicks on btn_left to target.onClick through
 * DebouncingOnClickListener, which filters rapid repeats. unbind clears the field and the
 * listener, and a second call throws IllegalStateException because target has already been
 * cleared.
 */
package com.solvovio.client.module.common;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class Web2Activity_ViewBinding extends BaseActivity_ViewBinding {
  private Web2Activity target;

  /**
   * Held only so that unbind can remove the click listener; the activity has no field for this
   * button.
   */
  private View leftView;

  public Web2Activity_ViewBinding(Web2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Web2Activity_ViewBinding(final Web2Activity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws if the layout has no webView id or that view is not a WebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.btn_left, "method 'onClick'");
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Web2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    leftView.setOnClickListener(null);
    leftView = null;

    super.unbind();
  }
}

/*
 * Binds SplashActivity's background image and skip button to its fields and sends clicks on both
 * to SplashActivity.onClick through debounced listeners. The raw views are also kept here, so
 * unbind can remove the listeners after clearing the activity's fields.
 */
package com.solvovio.client.module;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fewa.xhea.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View viewBg;

  private View viewPass;

  /**
   * Uses the decor view, so binding must follow setContentView, as SplashActivity.onCreate does.
   */
  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_bg, "field 'ivBg' and method 'onClick'");
    target.ivBg = Utils.castView(view,R.id.iv_bg, "field 'ivBg'", ImageView.class);
    viewBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pass, "field 'btnPass' and method 'onClick'");
    target.btnPass = Utils.castView(view,R.id.btn_pass, "field 'btnPass'", TextView.class);
    viewPass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // target doubles as the bound flag; null means the bindings were already cleared, so a second
    // unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
    target.btnPass = null;

    // Listeners are removed through the held views, since the activity's fields were nulled just
    // above.
    viewBg.setOnClickListener(null);
    viewBg = null;
    viewPass.setOnClickListener(null);
    viewPass = null;
  }
}

/*
 * Binds AmbassadorActivity's six view fields from the layout and sends clicks on the join button
 * to its OnClick method. Lookups search the given source view, or the window's decor view for the
 * one-argument constructor, and fail with the quoted field name when an id is missing. unbind
 * clears the target, then every field, then the listener, and refuses to run twice.
 */
package com.solvovio.client.module.mine.vip;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class AmbassadorActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AmbassadorActivity target;

  private View viewBtnImmediatelyJoin;

  public AmbassadorActivity_ViewBinding(AmbassadorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AmbassadorActivity_ViewBinding(final AmbassadorActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // webView is assigned here, so AmbassadorActivity can configure it in onCreate only after this
    // lookup has run.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tvOriginalPrice, "field 'tvOriginalPrice'", TextView.class);
    target.tvTips2 = Utils.findRequiredViewAsType(source, R.id.tvTips2, "field 'tvTips2'", TextView.class);
    target.tvTips3 = Utils.findRequiredViewAsType(source, R.id.tvTips3, "field 'tvTips3'", TextView.class);
    target.tvTips4 = Utils.findRequiredViewAsType(source, R.id.tvTips4, "field 'tvTips4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnImmediatelyJoin, "method 'OnClick'");
    viewBtnImmediatelyJoin = view;
    // This is the only view this class wires to OnClick, so the switch there sees only
    // btnImmediatelyJoin clicks from this binding.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AmbassadorActivity target = this.target;
    // A null target means unbind already ran, and throwing here keeps the fields of a released
    // activity from being touched again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.tvPrice = null;
    target.tvOriginalPrice = null;
    target.tvTips2 = null;
    target.tvTips3 = null;
    target.tvTips4 = null;

    // Detaching the listener drops the anonymous class that captures target before super.unbind
    // runs.
    viewBtnImmediatelyJoin.setOnClickListener(null);
    viewBtnImmediatelyJoin = null;

    super.unbind();
  }
}

/*
 * Binds CardPackageActivity's status text and web view from the inflated layout, and sends clicks
 * on the ll_vip and btn_left views to the activity's onClick through debouncing listeners. The
 * constructor runs the base binding first and then fills the activity fields. It keeps both
 * clicked views so unbind can detach their listeners.
 */
package com.solvovio.client.module.mine.account;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class CardPackageActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CardPackageActivity target;

  private View viewLlVip;

  private View viewBtnLeft;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set.
   */
  public CardPackageActivity_ViewBinding(CardPackageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CardPackageActivity_ViewBinding(final CardPackageActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tv_card_status = Utils.findRequiredViewAsType(source, R.id.tv_card_status, "field 'tv_card_status'", TextView.class);
    target.wv_card = Utils.findRequiredViewAsType(source, R.id.wv_card, "field 'wv_card'", WebView.class);
    View view;
    viewLlVip = Utils.findRequiredView(source, R.id.ll_vip, "method 'onClick'");
    viewLlVip.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_left, "method 'onClick'");
    viewBtnLeft = view;
	
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * A second call throws because target is already null. Fields and listeners are cleared before
   * the base binding is released.
   */
  @Override
  public void unbind() {
    CardPackageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_card_status = null;
	target.wv_card = null;
    
    viewLlVip.setOnClickListener(null);
    viewLlVip = null;
    viewBtnLeft.setOnClickListener(null);
    viewBtnLeft = null;

    super.unbind();
  }
}

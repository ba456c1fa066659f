/*
 * Butter Knife binding for PopLivingGiftLists. The constructor finds tv_money and recyclerView in
 * the source view and assigns them to the target's fields. It also sends tv_money clicks to the
 * target's OnClick(). unbind() reverses this once, clearing both fields and the listener; a second
 * call throws IllegalStateException.
 */
package com.solvovio.client.view.pop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fewa.xhea.R;

public class PopLivingGiftLists_ViewBinding implements Unbinder {
  private PopLivingGiftLists target;

  /**
   * Keeps the tv_money view so unbind() can detach its listener after target.tv_money has been
   * nulled.
   */
  private View viewTvMoney;

  public PopLivingGiftLists_ViewBinding(PopLivingGiftLists target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_money, "field 'tv_money' and method 'OnClick'");
    target.tv_money = Utils.castView(view, R.id.tv_money, "field 'tv_money'", TextView.class);
    viewTvMoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // OnClick takes no argument, so the clicked view p0 is dropped here.
        target.OnClick();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PopLivingGiftLists target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_money = null;
    target.recyclerView = null;

    viewTvMoney.setOnClickListener(null);
    viewTvMoney = null;
  }
}

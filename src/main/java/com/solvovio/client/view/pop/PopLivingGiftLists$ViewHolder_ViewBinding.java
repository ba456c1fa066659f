/*
 * Fills a gift-list row holder's icon, title and price views from the row layout when the holder
 * is built. unbind nulls them again, and a second unbind throws.
 */
package com.solvovio.client.view.pop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fewa.xhea.R;

public class PopLivingGiftLists$ViewHolder_ViewBinding implements Unbinder {
  private PopLivingGiftLists.ViewHolder target;

  public PopLivingGiftLists$ViewHolder_ViewBinding(PopLivingGiftLists.ViewHolder target,
      View source) {
    this.target = target;

    // Each view is required, so a row layout missing any of these ids fails as soon as the holder
    // is created.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    PopLivingGiftLists.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvTitle = null;
    target.tvPrice = null;
  }
}

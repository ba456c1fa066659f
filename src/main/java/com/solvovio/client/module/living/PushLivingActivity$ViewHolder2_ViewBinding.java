/*
 * Binds a ViewHolder2 row to its views. The constructor finds the author text and icon inside the
 * row view, checks their types and stores them on the holder. unbind hands them back by clearing
 * both fields.
 */
package com.solvovio.client.module.living;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fewa.xhea.R;

public class PushLivingActivity$ViewHolder2_ViewBinding implements Unbinder {
  private PushLivingActivity.ViewHolder2 holder;

  public PushLivingActivity$ViewHolder2_ViewBinding(PushLivingActivity.ViewHolder2 holder,
      View source) {
    this.holder = holder;

    holder.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    holder.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    PushLivingActivity.ViewHolder2 holder = this.holder;
    // A second call finds the holder already cleared and throws, so each binding can be released
    // only once.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.tvAuthor = null;
    holder.ivIcon = null;
  }
}

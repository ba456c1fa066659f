/*
 * Binds an ImageViewHolder to its item view. The constructor looks up the avatar and image views
 * by id and stores them in the holder's fields, and fails if either view is absent. unbind clears
 * those fields again.
 */
package com.solvovio.client.module.mine.message;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fewa.xhea.R;

public class ChatItemAdapter$ImageViewHolder_ViewBinding implements Unbinder {
  private ChatItemAdapter.ImageViewHolder target;

  public ChatItemAdapter$ImageViewHolder_ViewBinding(ChatItemAdapter.ImageViewHolder target,
      View source) {
    this.target = target;

    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChatItemAdapter.ImageViewHolder target = this.target;
    // A second unbind call throws here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head = null;
    target.iv_image = null;
  }
}

/*
 * Binds a TimeViewHolder by finding its single time TextView by id. unbind clears that field and
 * throws if the target was already released.
 */
package com.solvovio.client.module.mine.message;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fewa.xhea.R;

public class ChatItemAdapter$TimeViewHolder_ViewBinding implements Unbinder {
  private ChatItemAdapter.TimeViewHolder target;

  public ChatItemAdapter$TimeViewHolder_ViewBinding(ChatItemAdapter.TimeViewHolder target,
      View source) {
    this.target = target;

    // This lookup is required, so a layout without tv_time makes construction fail.
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatItemAdapter.TimeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_time = null;
  }
}

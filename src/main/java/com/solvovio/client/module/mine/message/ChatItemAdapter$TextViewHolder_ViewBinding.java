/*
 * Binds a TextViewHolder to its item view. The constructor finds the message TextView and the
 * avatar ImageView by id and assigns them to the holder, and fails if either is missing. unbind
 * nulls both fields and may run only once; a second call throws.
 */
package com.solvovio.client.module.mine.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fewa.xhea.R;

public class ChatItemAdapter$TextViewHolder_ViewBinding implements Unbinder {
  private ChatItemAdapter.TextViewHolder target;

  public ChatItemAdapter$TextViewHolder_ViewBinding(ChatItemAdapter.TextViewHolder target,
      View source) {
    this.target = target;

    target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChatItemAdapter.TextViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_message = null;
    target.iv_head = null;
  }
}

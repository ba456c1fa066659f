/*
 * Binds a VoiceViewHolder to its item view by looking up the avatar, the voice animation image,
 * the unread marker, the duration label and the clickable voice container by id. The unread marker
 * is taken as a plain View with no type check. The other four are checked against their declared
 * widget types. unbind releases all five fields and throws if the bindings were already cleared.
 */
package com.solvovio.client.module.mine.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fewa.xhea.R;

public class ChatItemAdapter$VoiceViewHolder_ViewBinding implements Unbinder {
  private ChatItemAdapter.VoiceViewHolder target;

  public ChatItemAdapter$VoiceViewHolder_ViewBinding(ChatItemAdapter.VoiceViewHolder target,
      View source) {
    this.target = target;

    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.iv_voice_bg = Utils.findRequiredViewAsType(source, R.id.iv_voice_bg, "field 'iv_voice_bg'", ImageView.class);
    // The adapter only changes this marker's visibility, so any View in the layout serves.
    target.view_red_point = Utils.findRequiredView(source, R.id.view_red_point, "field 'view_red_point'");
    target.tv_voice_time = Utils.findRequiredViewAsType(source, R.id.tv_voice_time, "field 'tv_voice_time'", TextView.class);
    target.rl_voice = Utils.findRequiredViewAsType(source, R.id.rl_voice, "field 'rl_voice'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ChatItemAdapter.VoiceViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head = null;
    target.iv_voice_bg = null;
    target.view_red_point = null;
    target.tv_voice_time = null;
    target.rl_voice = null;
  }
}

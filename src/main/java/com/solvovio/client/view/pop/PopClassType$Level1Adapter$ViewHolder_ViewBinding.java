/*
 * Fills tv_name and v_line of a PopClassType level-1 row holder from its item view. The $
 * separators match the nested class's runtime name, which is how ButterKnife.bind in the holder's
 * constructor finds this class. unbind clears both fields and throws on a second call.
 */
package com.solvovio.client.view.pop;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fewa.xhea.R;

public class PopClassType$Level1Adapter$ViewHolder_ViewBinding implements Unbinder {
  private PopClassType.Level1Adapter.ViewHolder target;

  public PopClassType$Level1Adapter$ViewHolder_ViewBinding(PopClassType.Level1Adapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.v_line = Utils.findRequiredView(source, R.id.v_line, "field 'v_line'");
  }

  @Override
  public void unbind() {
    PopClassType.Level1Adapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.v_line = null;
  }
}

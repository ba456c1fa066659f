/*
 * Fills tv_name and gv_types of a PopClassType level-2 row holder. The $-separated name matches
 * the nested class's runtime name, so ButterKnife.bind in that holder finds this class; unbind
 * nulls both fields and throws if repeated.
 */
package com.solvovio.client.view.pop;

import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fewa.xhea.R;

public class PopClassType$Level2Adapter$ViewHolder_ViewBinding implements Unbinder {
  private PopClassType.Level2Adapter.ViewHolder target;

  public PopClassType$Level2Adapter$ViewHolder_ViewBinding(PopClassType.Level2Adapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    // Fails if the row layout's gv_types is not a support-library GridLayout.
    target.gv_types = Utils.findRequiredViewAsType(source, R.id.gv_types, "field 'gv_types'", GridLayout.class);
  }

  @Override
  public void unbind() {
    PopClassType.Level2Adapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.gv_types = null;
  }
}

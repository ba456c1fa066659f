/*
 * Binds the ibtn_module and recyclerView fields of PopPlaylist and sends clicks on ibtn_module,
 * rl_root and btn_delete_all to its onClick. ibtn_module is both a field and a click source, so it
 * is looked up once and then cast. unbind clears the two fields and the three listeners, and it
 * throws if called again.
 */
package com.solvovio.client.view.pop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fewa.xhea.R;

public class PopPlaylist_ViewBinding implements Unbinder {
  private PopPlaylist target;

  private View ibtnModule;

  private View rlRoot;

  private View btnDeleteAll;

  public PopPlaylist_ViewBinding(final PopPlaylist target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ibtn_module, "field 'ibtn_module' and method 'onClick'");
    // castView fails if the view found under this id is not an ImageButton.
    target.ibtn_module = Utils.castView(view, R.id.ibtn_module, "field 'ibtn_module'", ImageButton.class);
    ibtnModule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // rl_root is only a click source; onClick dismisses the popup for it.
    view = Utils.findRequiredView(source, R.id.rl_root, "method 'onClick'");
    rlRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete_all, "method 'onClick'");
    btnDeleteAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PopPlaylist target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared before the listeners are removed; both steps run only after the guard
    // above has passed.
    target.ibtn_module = null;
    target.recyclerView = null;

    ibtnModule.setOnClickListener(null);
    ibtnModule = null;
    rlRoot.setOnClickListener(null);
    rlRoot = null;
    btnDeleteAll.setOnClickListener(null);
    btnDeleteAll = null;
  }
}

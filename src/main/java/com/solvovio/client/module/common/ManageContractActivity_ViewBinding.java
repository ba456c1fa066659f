/*
 * Connects a ManageContractActivity to its layout. It assigns the required RecyclerView field and
 * sends debounced clicks on the add button to the activity's onClick. unbind clears the field and
 * the listener and rejects a second call.
 */
package com.solvovio.client.module.common;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class ManageContractActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ManageContractActivity target;

  private View viewBtnAdd;

  public ManageContractActivity_ViewBinding(ManageContractActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ManageContractActivity_ViewBinding(final ManageContractActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'onClick'");
    viewBtnAdd = view;
    // The listener captures target, which is why unbind detaches it from the button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ManageContractActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    viewBtnAdd.setOnClickListener(null);
    viewBtnAdd = null;

    super.unbind();
  }
}

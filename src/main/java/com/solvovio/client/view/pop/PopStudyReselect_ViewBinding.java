/*
 * Binds the PopStudyReselect view fields from the inflated layout and sends clicks on the close
 * icon and the confirm button to its onClick. The constructor looks up each required view by id.
 * unbind later clears those fields and detaches the listeners, and it may run only once.
 */
package com.solvovio.client.view.pop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fewa.xhea.R;

public class PopStudyReselect_ViewBinding implements Unbinder {
  private PopStudyReselect target;

  private View leftIconView;

  private View btnRightView;

  public PopStudyReselect_ViewBinding(final PopStudyReselect target, View source) {
    this.target = target;

    View view;
    target.rv_reselect = Utils.findRequiredViewAsType(source, R.id.rv_reselect, "field 'rv_reselect'", RecyclerView.class);
    target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
    // left_icon is both a field and a click target, so the view is looked up once, cast for the
    // field and also kept in leftIconView so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.left_icon, "field 'left_icon' and method 'onClick'");
    target.left_icon = Utils.castView(view, R.id.left_icon, "field 'left_icon'", ImageView.class);
    leftIconView = view;
    // The debouncing listener filters rapid repeated clicks before forwarding the view to
    // target.onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.right_text = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'right_text'", TextView.class);
    // btn_right only gets a listener; no field of the target holds it, so this reference is the
    // only handle unbind has.
    view = Utils.findRequiredView(source, R.id.btn_right, "method 'onClick'");
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PopStudyReselect target = this.target;
    // A second unbind finds target already null and throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_reselect = null;
    target.title_text = null;
    target.left_icon = null;
    target.right_text = null;

    leftIconView.setOnClickListener(null);
    leftIconView = null;
    btnRightView.setOnClickListener(null);
    btnRightView = null;
  }
}

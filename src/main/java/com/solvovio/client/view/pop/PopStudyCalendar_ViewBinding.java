/*
 * Binds the PopStudyCalendar views from its inflated layout. The RecyclerView and header TextViews
 * become fields, the two arrow ImageViews are both fields and click sources, and the dismiss view
 * is a click source only. All three click sources call target.onClick through debouncing
 * listeners, and the popup switches on the view id. unbind nulls the seven fields, detaches the
 * three listeners and throws IllegalStateException on a second call.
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

public class PopStudyCalendar_ViewBinding implements Unbinder {
  private PopStudyCalendar target;

  /**
   * Click views are kept so unbind can detach their listeners.
   */
  private View ivDateLastView;

  private View ivDateNextView;

  private View viewDismissView;

  public PopStudyCalendar_ViewBinding(final PopStudyCalendar target, View source) {
    this.target = target;

    target.rv_date = Utils.findRequiredViewAsType(source, R.id.rv_date, "field 'rv_date'", RecyclerView.class);
    View view;
    // findRequiredView only checks that the id exists; castView then checks that the view is an
    // ImageView before it is stored in the field.
    view = Utils.findRequiredView(source, R.id.iv_date_last, "field 'iv_date_last' and method 'onClick'");
    target.iv_date_last = Utils.castView(view, R.id.iv_date_last, "field 'iv_date_last'", ImageView.class);
    ivDateLastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_date_next, "field 'iv_date_next' and method 'onClick'");
    target.iv_date_next = Utils.castView(view, R.id.iv_date_next, "field 'iv_date_next'", ImageView.class);
    ivDateNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_tips_text = Utils.findRequiredViewAsType(source, R.id.tv_tips_text, "field 'tv_tips_text'", TextView.class);
    target.tv_star_text = Utils.findRequiredViewAsType(source, R.id.tv_star_text, "field 'tv_star_text'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The dismiss area has no field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.view_dismiss, "method 'onClick'");
    viewDismissView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PopStudyCalendar target = this.target;
    // Guards against unbinding twice, since target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_date = null;
    target.iv_date_last = null;
    target.iv_date_next = null;
    target.tv_date = null;
    target.tv_tips_text = null;
    target.tv_star_text = null;
    target.tv_title = null;

    ivDateLastView.setOnClickListener(null);
    ivDateLastView = null;
    ivDateNextView.setOnClickListener(null);
    ivDateNextView = null;
    viewDismissView.setOnClickListener(null);
    viewDismissView = null;
  }
}

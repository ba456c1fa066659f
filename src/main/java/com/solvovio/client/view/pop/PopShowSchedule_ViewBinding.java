/*
 * Connects a PopShowSchedule to its inflated layout. The constructor finds each required view by
 * id in source and stores it in the matching target field. Clicks on the close area go to
 * target.onClick through a debouncing listener. unbind reverses this by nulling the fields and
 * removing the listener; it can run only once and throws IllegalStateException on a second call.
 */
package com.solvovio.client.view.pop;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.view.WrapContentHeightViewPager;
import com.fewa.xhea.R;

public class PopShowSchedule_ViewBinding implements Unbinder {
  private PopShowSchedule target;

  /**
   * Kept only so unbind can remove the close listener.
   */
  private View rlCloseView;

  public PopShowSchedule_ViewBinding(final PopShowSchedule target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the layout or the view has another
    // type; the description string names the field in that error.
    target.vp_date = Utils.findRequiredViewAsType(source, R.id.vp_date, "field 'vp_date'", WrapContentHeightViewPager.class);
    target.tv_theater_name = Utils.findRequiredViewAsType(source, R.id.tv_theater_name, "field 'tv_theater_name'", TextView.class);
    target.tv_date_month = Utils.findRequiredViewAsType(source, R.id.tv_date_month, "field 'tv_date_month'", TextView.class);
    target.tv_left = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tv_left'", TextView.class);
    target.tv_ok = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tv_ok'", TextView.class);
    target.ll_schedule = Utils.findRequiredViewAsType(source, R.id.ll_schedule, "field 'll_schedule'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_close, "method 'onClick'");
    rlCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PopShowSchedule target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here is what makes a second unbind fail at the check above.
    this.target = null;

    target.vp_date = null;
    target.tv_theater_name = null;
    target.tv_date_month = null;
    target.tv_left = null;
    target.tv_ok = null;
    target.ll_schedule = null;

    rlCloseView.setOnClickListener(null);
    rlCloseView = null;
  }
}

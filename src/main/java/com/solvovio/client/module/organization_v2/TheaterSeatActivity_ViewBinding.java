/*
 * Connects TheaterSeatActivity to its layout by assigning its seat table, text and layout fields.
 * It routes taps on the selected-count text and on the footer button to the activity's onClick.
 * unbind clears every field and listener it set and may be called only once.
 */
package com.solvovio.client.module.organization_v2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.solvovio.client.view.SeatTable;
import com.fewa.xhea.R;

public class TheaterSeatActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TheaterSeatActivity target;

  private View viewFooter;

  private View viewSelected;

  /**
   * With no explicit source view, the views are looked up from the activity window's decor view.
   */
  public TheaterSeatActivity_ViewBinding(TheaterSeatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TheaterSeatActivity_ViewBinding(TheaterSeatActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.seatView = Utils.findRequiredViewAsType(source, R.id.seatView, "field 'seatView'", SeatTable.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.ll_seat_sample = Utils.findRequiredViewAsType(source, R.id.ll_seat_sample, "field 'll_seat_sample'", LinearLayout.class);
    target.ll_price_selected = Utils.findRequiredViewAsType(source, R.id.ll_price_selected, "field 'll_price_selected'", LinearLayout.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    // tv_selected is both a bound field and a click target, so the one lookup feeds both the field
    // and the listener.
    view = Utils.findRequiredView(source, R.id.tv_selected, "field 'tv_selected' and method 'onClick'");
    target.tv_selected = Utils.castView(view, R.id.tv_selected, "field 'tv_selected'", TextView.class);
    this.viewSelected = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    // The footer button has no field in the activity. It is kept here only so unbind can remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.btn_footer, "method 'onClick'");
    this.viewFooter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TheaterSeatActivity target = this.target;
    // A second unbind throws, because target is cleared to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seatView = null;
    target.tv_title = null;
    target.tv_address = null;
    target.tv_time = null;
    target.ll_seat_sample = null;
    target.ll_price_selected = null;
    target.tv_price = null;
    target.tv_selected = null;
    target.tv_tip = null;

    // Both click listeners are removed before their views are dropped, so neither view keeps
    // calling into the activity.
    this.viewSelected.setOnClickListener(null);
    this.viewSelected = null;
    this.viewFooter.setOnClickListener(null);
    this.viewFooter = null;

    super.unbind();
    }
}

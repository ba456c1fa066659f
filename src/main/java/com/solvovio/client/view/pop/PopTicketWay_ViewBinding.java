/*
 * Binds the two option TextViews of PopTicketWay and wires clicks on both options, cancel, confirm
 * and the content view to its onClick. The option views serve as fields and as click targets. The
 * other three are click-only and kept in private fields for unbind. unbind clears the two fields
 * and all five listeners, and it may run only once.
 */
package com.solvovio.client.view.pop;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fewa.xhea.R;

public class PopTicketWay_ViewBinding implements Unbinder {
  private PopTicketWay target;

  private View ticket1View;

  private View ticket2View;

  private View cancelView;

  private View confirmView;

  private View contentView;

  public PopTicketWay_ViewBinding(final PopTicketWay target, View source) {
    this.target = target;

    View view;
    // The view is looked up once, then cast for the field and also kept in ticket1View; the
    // message names both the field and the method so a missing id points at either use.
    view = Utils.findRequiredView(source, R.id.tv_ticket_1, "field 'tv_ticket_1' and method 'onClick'");
    target.tv_ticket_1 = Utils.castView(view, R.id.tv_ticket_1, "field 'tv_ticket_1'", TextView.class);
    ticket1View = view;
    // Every listener here forwards to the same onClick, which tells the views apart by id, so
    // adding a clickable view needs both a listener here and a case there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ticket_2, "field 'tv_ticket_2' and method 'onClick'");
    target.tv_ticket_2 = Utils.castView(view, R.id.tv_ticket_2, "field 'tv_ticket_2'", TextView.class);
    ticket2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Cancel, confirm and the content area have no target field; these private references are the
    // only way unbind can reach them.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_content, "method 'onClick'");
    contentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PopTicketWay target = this.target;
    // Nulling target before the rest makes any later unbind throw instead of acting on an already
    // cleared popup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_ticket_1 = null;
    target.tv_ticket_2 = null;

    // Each listener is detached before its reference is dropped, so the views stop pointing back
    // to the popup.
    ticket1View.setOnClickListener(null);
    ticket1View = null;
    ticket2View.setOnClickListener(null);
    ticket2View = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    contentView.setOnClickListener(null);
    contentView = null;
  }
}

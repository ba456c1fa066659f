/*
 * Connects TradeInfoActivity to its layout. The constructor fills the three header text views, the
 * three containers and the top view, and gives the problem-feedback entry and the confirm-receipt
 * button listeners that both call the activity's single onClick, which tells them apart by view
 * id. References to the two clickable views are kept so unbind can remove their listeners. unbind
 * clears the target first, so calling it twice throws, then nulls every bound field and hands over
 * to the base binding.
 */
package com.solvovio.client.module.mine.message;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class TradeInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TradeInfoActivity target;

  private View problemFeedbackView;

  private View confirmReceiptView;

  /**
   * Uses the window's decor view as the search root, so the activity's content must already be
   * set; a missing required view makes the lookup throw.
   */
  public TradeInfoActivity_ViewBinding(TradeInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TradeInfoActivity_ViewBinding(final TradeInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tv_control_title = Utils.findRequiredViewAsType(source, R.id.tv_control_title, "field 'tv_control_title'", TextView.class);
    target.tv_control_value = Utils.findRequiredViewAsType(source, R.id.tv_control_value, "field 'tv_control_value'", TextView.class);
    target.tv_control_desc = Utils.findRequiredViewAsType(source, R.id.tv_control_desc, "field 'tv_control_desc'", TextView.class);
    target.ll_rule_details = Utils.findRequiredViewAsType(source, R.id.ll_rule_details, "field 'll_rule_details'", LinearLayout.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.ll_trade_info = Utils.findRequiredViewAsType(source, R.id.ll_trade_info, "field 'll_trade_info'", LinearLayout.class);
    // top is bound as a plain View because the activity only reads its height, to place the
    // receipt popup.
    target.top = Utils.findRequiredView(source, R.id.top, "field 'top'");
    view = Utils.findRequiredView(source, R.id.ll_problem_feedback, "method 'onClick'");
    problemFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm_receipt, "method 'onClick'");
    confirmReceiptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    TradeInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_control_title = null;
    target.tv_control_value = null;
    target.tv_control_desc = null;
    target.ll_rule_details = null;
    target.ll_bottom = null;
    target.ll_trade_info = null;
    target.top = null;

    problemFeedbackView.setOnClickListener(null);
    problemFeedbackView = null;
    confirmReceiptView.setOnClickListener(null);
    confirmReceiptView = null;

    super.unbind();
  }
}

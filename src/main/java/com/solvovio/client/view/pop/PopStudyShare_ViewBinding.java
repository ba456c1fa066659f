/*
 * Binds the nine display fields of PopStudyShare from the inflated layout and routes clicks on the
 * WeChat share, save and close views to its onClick. Each field is looked up as a required view of
 * a given type, so a missing id or wrong type fails during construction rather than later. The
 * three click-only views are kept in private fields solely so unbind can detach their listeners.
 * unbind nulls every field, then every listener, and may run only once.
 */
package com.solvovio.client.view.pop;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fewa.xhea.R;

public class PopStudyShare_ViewBinding implements Unbinder {
  private PopStudyShare target;

  private View shareWechatView;

  private View shareSaveView;

  private View closeView;

  public PopStudyShare_ViewBinding(final PopStudyShare target, View source) {
    this.target = target;

    View view;
    // Each lookup names its field in the message, so a layout lacking that id, or holding a
    // different view type, fails with a message naming the field.
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_text = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tv_text'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_complete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tv_complete'", TextView.class);
    target.tv_daily_num = Utils.findRequiredViewAsType(source, R.id.tv_daily_num, "field 'tv_daily_num'", TextView.class);
    target.tv_learn_days = Utils.findRequiredViewAsType(source, R.id.tv_learn_days, "field 'tv_learn_days'", TextView.class);
    target.iv_qr_code = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'iv_qr_code'", ImageView.class);
    target.ll_body = Utils.findRequiredViewAsType(source, R.id.ll_body, "field 'll_body'", LinearLayout.class);
    // Share, save and close only need clicks, so no target field holds them; the local reference
    // is stored so unbind can reach it.
    view = Utils.findRequiredView(source, R.id.tv_share_wechat, "method 'onClick'");
    shareWechatView = view;
    // Each debouncing listener forwards to the single onClick, which tells the buttons apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_save, "method 'onClick'");
    shareSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PopStudyShare target = this.target;
    // Clearing target first makes a second call throw instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_avatar = null;
    target.tv_user_name = null;
    target.tv_text = null;
    target.tv_date = null;
    target.tv_complete = null;
    target.tv_daily_num = null;
    target.tv_learn_days = null;
    target.iv_qr_code = null;
    target.ll_body = null;

    // Detaching the listeners drops the anonymous objects that hold the target, so the popup is no
    // longer referenced through these views.
    shareWechatView.setOnClickListener(null);
    shareWechatView = null;
    shareSaveView.setOnClickListener(null);
    shareSaveView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}

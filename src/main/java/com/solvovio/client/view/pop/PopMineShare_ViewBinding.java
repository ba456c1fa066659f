/*
 * Butter Knife binding for PopMineShare. The constructor looks up nine views in the inflated
 * layout and assigns them to the popup's fields. It then attaches debounced click listeners to
 * ibtn_close, tv_weixin and tv_save, and each one calls the target's onClick(View), which switches
 * on the view id. A missing view or a wrong type makes the Utils lookups throw during
 * construction.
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

public class PopMineShare_ViewBinding implements Unbinder {
  private PopMineShare target;

  /**
   * The three clickable views have no fields on the target; these references exist only so
   * unbind() can remove their listeners.
   */
  private View viewIbtnClose;

  private View viewTvWeixin;

  private View viewTvSave;

  public PopMineShare_ViewBinding(final PopMineShare target, View source) {
    this.target = target;

    View view;
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.iv_card = Utils.findRequiredViewAsType(source, R.id.iv_card, "field 'iv_card'", ImageView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_join = Utils.findRequiredViewAsType(source, R.id.tv_join, "field 'tv_join'", TextView.class);
    target.tv_scan = Utils.findRequiredViewAsType(source, R.id.tv_scan, "field 'tv_scan'", TextView.class);
    target.iv_qr_code = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'iv_qr_code'", ImageView.class);
    target.ll_body = Utils.findRequiredViewAsType(source, R.id.ll_body, "field 'll_body'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ibtn_close, "method 'onClick'");
    viewIbtnClose = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on a later
    // main-thread message, so a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_weixin, "method 'onClick'");
    viewTvWeixin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    viewTvSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PopMineShare target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_avatar = null;
    target.tv_username = null;
    target.iv_bg = null;
    target.iv_card = null;
    target.tv_content = null;
    target.tv_join = null;
    target.tv_scan = null;
    target.iv_qr_code = null;
    target.ll_body = null;

    viewIbtnClose.setOnClickListener(null);
    viewIbtnClose = null;
    viewTvWeixin.setOnClickListener(null);
    viewTvWeixin = null;
    viewTvSave.setOnClickListener(null);
    viewTvSave = null;
  }
}

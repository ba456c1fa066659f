/*
 * Connects the content view of a PopBigClassTypeApply to its fields and click handler;
 * ButterKnife.bind locates this class by the target's class name plus _ViewBinding. The
 * constructor fills six view fields and routes clicks on btn_submit and iv_close to
 * target.onClick. unbind reverses this and may run only once.
 */
package com.solvovio.client.view.pop;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fewa.xhea.R;

public class PopBigClassTypeApply_ViewBinding implements Unbinder {
  private PopBigClassTypeApply target;

  private View btnSubmitView;

  private View ivCloseView;

  public PopBigClassTypeApply_ViewBinding(final PopBigClassTypeApply target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the layout lacks the id, and the description text names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    btnSubmitView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread runs the
    // re-enable step it posts, so a fast repeat tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_people_left = Utils.findRequiredViewAsType(source, R.id.tv_people_left, "field 'tv_people_left'", TextView.class);
    target.ll_people_left = Utils.findRequiredViewAsType(source, R.id.ll_people_left, "field 'll_people_left'", LinearLayout.class);
    target.rg_type = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'rg_type'", RadioGroup.class);
    // iv_close gets no field; only the view is kept so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PopBigClassTypeApply target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_submit = null;
    target.iv_avatar = null;
    target.tv_price = null;
    target.tv_type = null;
    target.tv_people_left = null;
    target.ll_people_left = null;
    target.rg_type = null;

    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}

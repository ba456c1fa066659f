/*
 * Connects QRCode2Activity to its layout. tv_pass is looked up as a required view, stored in the
 * activity's field and wired to onClick(View). btn_right is wired to the no-argument onClick that
 * opens the image picker. Both use debouncing click listeners, and unbind reverses each step.
 */
package com.solvovio.client.module.common;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class QRCode2Activity_ViewBinding extends BaseActivity_ViewBinding {
  private QRCode2Activity target;

  private View tvPassView;

  private View btnRightView;

  public QRCode2Activity_ViewBinding(QRCode2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QRCode2Activity_ViewBinding(final QRCode2Activity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_pass, "field 'tv_pass' and method 'onClick'");
    target.tv_pass = Utils.castView(view, R.id.tv_pass, "field 'tv_pass'", TextView.class);
    tvPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "method 'onClick'");
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    QRCode2Activity target = this.target;
    // A second unbind throws because target is nulled on the first call; the field and both
    // listeners are cleared before the base binding unbinds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_pass = null;

    tvPassView.setOnClickListener(null);
    tvPassView = null;
    btnRightView.setOnClickListener(null);
    btnRightView = null;

    super.unbind();
  }
}

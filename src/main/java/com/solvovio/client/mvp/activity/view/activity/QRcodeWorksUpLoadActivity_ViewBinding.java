/*
 * Wires the views of QRcodeWorksUpLoadActivity: it finds the URL text view and three clickable
 * views under the given root, stores the text view and Next button in the activity's fields, and
 * routes all three clicks to onViewClicked. The clickable views are also kept here so unbind can
 * detach their listeners; unbind clears everything once and throws on a second call.
 */
package com.solvovio.client.mvp.activity.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class QRcodeWorksUpLoadActivity_ViewBinding extends BaseActivity_ViewBinding {
  private QRcodeWorksUpLoadActivity target;

  private View btnNextView;

  private View tvCopyView;

  private View btnQrcodeView;

  public QRcodeWorksUpLoadActivity_ViewBinding(QRcodeWorksUpLoadActivity target) {
    // Uses the window's decor view as the root, so lookups cover the activity's whole content.
    this(target, target.getWindow().getDecorView());
  }

  public QRcodeWorksUpLoadActivity_ViewBinding(final QRcodeWorksUpLoadActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The required lookup throws if the id is missing or the view has another type, and the quoted
    // text names the field in that error.
    target.tvUrl = Utils.findRequiredViewAsType(source, R.id.tv_url, "field 'tvUrl'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before forwarding to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The copy view is only looked up for its click, so it is held here but not assigned to the
    // activity.
    view = Utils.findRequiredView(source, R.id.tv_copy, "method 'onViewClicked'");
    tvCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_qrcode, "method 'onViewClicked'");
    btnQrcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    QRcodeWorksUpLoadActivity target = this.target;
    // A null target shows unbind has already run, so a second call fails instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUrl = null;
    target.btnNext = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;
    tvCopyView.setOnClickListener(null);
    tvCopyView = null;
    btnQrcodeView.setOnClickListener(null);
    btnQrcodeView = null;

    // The base binding is released only after this class has cleared its own fields and listeners.
    super.unbind();
  }
}

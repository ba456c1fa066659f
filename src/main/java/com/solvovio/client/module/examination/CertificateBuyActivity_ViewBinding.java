/*
 * Connects the certificate screen's fields to the views in its layout and routes taps on the
 * submit button to onViewClicked. The constructor looks up each required view by id and fails if a
 * view is missing or of the wrong type. unbind reverses every assignment and must run only once,
 * because a second call finds no target and throws.
 */
package com.solvovio.client.module.examination;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class CertificateBuyActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CertificateBuyActivity target;

  private View viewBtnSubmit;

  public CertificateBuyActivity_ViewBinding(CertificateBuyActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public CertificateBuyActivity_ViewBinding(final CertificateBuyActivity target, View source) {
    super(target, source);

    this.target = target;

    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.llPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    target.etAddressDetail = Utils.findRequiredViewAsType(source, R.id.et_address_detail, "field 'etAddressDetail'", EditText.class);
    target.tvCertificatePrice = Utils.findRequiredViewAsType(source, R.id.tv_certificate_price, "field 'tvCertificatePrice'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    viewBtnSubmit = view;
    // DebouncingOnClickListener ignores further taps until the current one has been dispatched, so
    // a quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CertificateBuyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call fail at the null check above.
    this.target = null;

    target.etName = null;
    target.etPhone = null;
    target.llPhone = null;
    target.etAddressDetail = null;
    target.tvCertificatePrice = null;

    // Removes the listener before dropping the reference, so the button no longer calls into the
    // released activity.
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;

    super.unbind();
  }
}

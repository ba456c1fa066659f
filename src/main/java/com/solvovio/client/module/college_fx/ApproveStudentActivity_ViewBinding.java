/*
 * Connects ApproveStudentActivity to its layout: each view field is looked up by id in the given
 * root view and cast to its declared type, and the birthday field and the confirm button get
 * debounced click listeners that forward to the activity's onClick. The one-argument constructor
 * uses the window's decor view as the root, so the layout must already be set. unbind reverses
 * this by nulling the fields and detaching the listeners, and a second call throws
 * IllegalStateException.
 */
package com.solvovio.client.module.college_fx;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class ApproveStudentActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ApproveStudentActivity target;

  /**
   * The clicked views are kept separately so unbind can detach their listeners after the target's
   * fields are cleared.
   */
  private View viewBtnOk;

  private View viewEtAge;

  public ApproveStudentActivity_ViewBinding(ApproveStudentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ApproveStudentActivity_ViewBinding(final ApproveStudentActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_contact_man = Utils.findRequiredViewAsType(source, R.id.et_contact_man, "field 'et_contact_man'", EditText.class);
    target.et_contact_mobile = Utils.findRequiredViewAsType(source, R.id.et_contact_mobile, "field 'et_contact_mobile'", EditText.class);
    // et_age is looked up once and serves as both the field and the click source; the description
    // names both uses for the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.et_age, "field 'et_age' and method 'onClick'");
    target.et_age = Utils.castView(view, R.id.et_age, "field 'et_age'", EditText.class);
    viewEtAge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_company_name = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'et_company_name'", EditText.class);
    target.tv_readme = Utils.findRequiredViewAsType(source, R.id.tv_readme, "field 'tv_readme'", TextView.class);
    target.ll_emergency_contact = Utils.findRequiredViewAsType(source, R.id.ll_emergency_contact, "field 'll_emergency_contact'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    viewBtnOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ApproveStudentActivity target = this.target;
    // Guards against unbinding twice, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_name = null;
    target.et_phone = null;
    target.et_contact_man = null;
    target.et_contact_mobile = null;
    target.et_age = null;
    target.et_company_name = null;
    target.tv_readme = null;
    target.ll_emergency_contact = null;

    // Detaching the listeners drops the references their anonymous classes keep to the activity.
    viewEtAge.setOnClickListener(null);
    viewEtAge = null;
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;

    super.unbind();
  }
}

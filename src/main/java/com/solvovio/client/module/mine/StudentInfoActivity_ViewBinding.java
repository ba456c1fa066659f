/*
 * Binds StudentInfoActivity's layout views to its fields and routes clicks on seven of them to its
 * onClick method. The base binding is built first, then each view is looked up in the source
 * hierarchy; views that need both a field and a listener are fetched once and cast. unbind()
 * reverses this once: it clears the activity's fields, detaches the listeners, and then lets the
 * base binding unbind.
 */
package com.solvovio.client.module.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

/**
 * Extends the base activity binding, so the views bound for BaseActivity are set up and torn down
 * alongside these.
 */
public class StudentInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null until unbind(); the null check there rejects a second call.
   */
  private StudentInfoActivity target;

  /**
   * These view fields are kept only so unbind() can remove the listeners from the views they were
   * attached to.
   */
  private View viewTvName;

  private View viewTvTime;

  private View viewTvPhone;

  private View viewTvGender;

  private View viewTvAddress;

  private View viewIvAvatar;

  private View viewBtnSend;

  /**
   * Binds against the window's decor view, so the whole activity layout is searched.
   */
  public StudentInfoActivity_ViewBinding(StudentInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StudentInfoActivity_ViewBinding(final StudentInfoActivity target, View source) {
    // The base binding runs before any lookup here, and its unbind runs last, so base and subclass
    // setup and teardown are nested.
    super(target, source);

    this.target = target;

    View view;
    // If a required id is missing, butterknife throws and the description names the field and
    // method that needed it.
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tv_name' and method 'onClick'");
    target.tv_name = Utils.castView(view, R.id.tv_name, "field 'tv_name'", TextView.class);
    viewTvName = view;
    // Each debounced listener passes the clicked view to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onClick'");
    target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    viewTvTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tv_phone' and method 'onClick'");
    target.tv_phone = Utils.castView(view, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    viewTvPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gender, "field 'tv_gender' and method 'onClick'");
    target.tv_gender = Utils.castView(view, R.id.tv_gender, "field 'tv_gender'", TextView.class);
    viewTvGender = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tv_address' and method 'onClick'");
    target.tv_address = Utils.castView(view, R.id.tv_address, "field 'tv_address'", TextView.class);
    viewTvAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views only need fields, with no click handling, so they are found and type-checked in
    // one call.
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.etNameE = Utils.findRequiredViewAsType(source, R.id.et_name_e, "field 'etNameE'", EditText.class);
    target.etRelationE = Utils.findRequiredViewAsType(source, R.id.et_relation_e, "field 'etRelationE'", EditText.class);
    target.etPhoneE = Utils.findRequiredViewAsType(source, R.id.et_phone_e, "field 'etPhoneE'", EditText.class);
    target.activityStudentInfo = Utils.findRequiredViewAsType(source, R.id.activity_student_info, "field 'activityStudentInfo'", LinearLayout.class);
    target.rootTips = Utils.findRequiredViewAsType(source, R.id.root_tips, "field 'rootTips'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onClick'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    viewIvAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rootAvatar = Utils.findRequiredViewAsType(source, R.id.root_avatar, "field 'rootAvatar'", LinearLayout.class);
    // btn_send has a listener but no activity field.
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'onClick'");
    viewBtnSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field cleared first, so the binding counts as
    // unbound before the activity's fields are nulled.
    StudentInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tvTime = null;
    target.tv_phone = null;
    target.tv_gender = null;
    target.tv_address = null;
    target.tvTips = null;
    target.etNameE = null;
    target.etRelationE = null;
    target.etPhoneE = null;
    target.activityStudentInfo = null;
    target.rootTips = null;
    target.ivAvatar = null;
    target.rootAvatar = null;

    // Listeners are removed before the references are dropped, so old views can no longer call
    // into the activity.
    viewTvName.setOnClickListener(null);
    viewTvName = null;
    viewTvTime.setOnClickListener(null);
    viewTvTime = null;
    viewTvPhone.setOnClickListener(null);
    viewTvPhone = null;
    viewTvGender.setOnClickListener(null);
    viewTvGender = null;
    viewTvAddress.setOnClickListener(null);
    viewTvAddress = null;
    viewIvAvatar.setOnClickListener(null);
    viewIvAvatar = null;
    viewBtnSend.setOnClickListener(null);
    viewBtnSend = null;

    // The base binding is unbound last, after this class has cleared its own fields and listeners.
    super.unbind();
  }
}

/*
 * Connects the sign-up layout to ExaminationSignUpActivity. The constructor looks up each required
 * view, stores it in the activity's fields where the activity has one, and attaches debounced
 * click listeners that all forward to the activity's OnClick, which tells the views apart by id.
 * Each clickable view is also kept in a private field here so that unbind can detach its listener.
 * unbind nulls the activity's view fields and may run only once; a second call throws
 * IllegalStateException.
 */
package com.solvovio.client.module.examination;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class ExaminationSignUpActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, which uses that null to detect a repeated call.
   */
  private ExaminationSignUpActivity target;

  /**
   * Clickable views kept only so unbind can remove their listeners. The ib_ views and btn_ok have
   * no matching field in the activity.
   */
  private View viewStudentHead;

  private View viewStudentSex;

  private View viewStudentNationality;

  private View viewStudentSubject;

  private View viewStudentLevel;

  private View viewIbSex;

  private View viewIbNationality;

  private View viewIbSubject;

  private View viewIbLevel;

  private View viewBtnOk;

  public ExaminationSignUpActivity_ViewBinding(ExaminationSignUpActivity target) {
    // With no explicit root, lookups search the activity window's decor view, so setContentView
    // must have run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  public ExaminationSignUpActivity_ViewBinding(final ExaminationSignUpActivity target, View source) {
    // The base binding runs first, before this class binds its own views.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws, naming the description string, if the id is not in the layout, so
    // every id used here must exist in the inflated layout.
    view = Utils.findRequiredView(source, R.id.iv_student_head, "field 'ivStudentHead' and method 'OnClick'");
    target.ivStudentHead = Utils.castView(view, R.id.iv_student_head, "field 'ivStudentHead'", ImageView.class);
    viewStudentHead = view;
    // DebouncingOnClickListener drops further clicks that arrive before the next frame, so a
    // double tap cannot open two pickers or submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Views that need no click handler use findRequiredViewAsType, which finds and casts the view
    // in one step.
    target.tvStudentName = Utils.findRequiredViewAsType(source, R.id.tv_student_name, "field 'tvStudentName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_student_sex, "field 'tvStudentSex' and method 'OnClick'");
    target.tvStudentSex = Utils.castView(view, R.id.tv_student_sex, "field 'tvStudentSex'", TextView.class);
    viewStudentSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_student_nationality, "field 'tvStudentNationality' and method 'OnClick'");
    target.tvStudentNationality = Utils.castView(view, R.id.tv_student_nationality, "field 'tvStudentNationality'", TextView.class);
    viewStudentNationality = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tvStudentId = Utils.findRequiredViewAsType(source, R.id.tv_student_Id, "field 'tvStudentId'", EditText.class);
    target.tvStudentPhone = Utils.findRequiredViewAsType(source, R.id.tv_student_phone, "field 'tvStudentPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_student_subject, "field 'tvStudentSubject' and method 'OnClick'");
    target.tvStudentSubject = Utils.castView(view, R.id.tv_student_subject, "field 'tvStudentSubject'", TextView.class);
    viewStudentSubject = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_student_level, "field 'tvStudentLevel' and method 'OnClick'");
    target.tvStudentLevel = Utils.castView(view, R.id.tv_student_level, "field 'tvStudentLevel'", TextView.class);
    viewStudentLevel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.rvStudentProject = Utils.findRequiredViewAsType(source, R.id.rv_student_project, "field 'rvStudentProject'", RecyclerView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.tv_readme = Utils.findRequiredViewAsType(source, R.id.tv_readme, "field 'tv_readme'", TextView.class);
    // Each icon button's id shares an OnClick case with the matching tv_student_ label, so tapping
    // either one opens the same picker.
    view = Utils.findRequiredView(source, R.id.ib_sex, "method 'OnClick'");
    viewIbSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_nationality, "method 'OnClick'");
    viewIbNationality = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_subject, "method 'OnClick'");
    viewIbSubject = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_level, "method 'OnClick'");
    viewIbLevel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // btn_ok is the only path to submitSignUp.
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'OnClick'");
    viewBtnOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ExaminationSignUpActivity target = this.target;
    // Guards against a second unbind, because the fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any activity code that touches these view fields gets a NullPointerException.
    target.ivStudentHead = null;
    target.tvStudentName = null;
    target.tvStudentSex = null;
    target.tvStudentNationality = null;
    target.tvStudentId = null;
    target.tvStudentPhone = null;
    target.tvStudentSubject = null;
    target.tvStudentLevel = null;
    target.rvStudentProject = null;
    target.checkbox = null;
    target.tv_readme = null;

    // Listeners are detached before the references are dropped, so the views no longer hold
    // callbacks into the activity.
    viewStudentHead.setOnClickListener(null);
    viewStudentHead = null;
    viewStudentSex.setOnClickListener(null);
    viewStudentSex = null;
    viewStudentNationality.setOnClickListener(null);
    viewStudentNationality = null;
    viewStudentSubject.setOnClickListener(null);
    viewStudentSubject = null;
    viewStudentLevel.setOnClickListener(null);
    viewStudentLevel = null;
    viewIbSex.setOnClickListener(null);
    viewIbSex = null;
    viewIbNationality.setOnClickListener(null);
    viewIbNationality = null;
    viewIbSubject.setOnClickListener(null);
    viewIbSubject = null;
    viewIbLevel.setOnClickListener(null);
    viewIbLevel = null;
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;

    // The base bindings are cleared last, after this class's own.
    super.unbind();
  }
}

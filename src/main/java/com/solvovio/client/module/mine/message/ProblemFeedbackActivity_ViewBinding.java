/*
 * Connects ProblemFeedbackActivity to its inflated layout. The constructor fills the input and
 * picture-container fields and routes send-button clicks to the activity's onClick, and unbind
 * undoes all of it. The one-argument constructor searches the window's decor view, so the content
 * view must already be set.
 */
package com.solvovio.client.module.mine.message;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class ProblemFeedbackActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ProblemFeedbackActivity target;

  private View btnSendView;

  public ProblemFeedbackActivity_ViewBinding(ProblemFeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProblemFeedbackActivity_ViewBinding(final ProblemFeedbackActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.et_input_problem = Utils.findRequiredViewAsType(source, R.id.et_input_problem, "field 'et_input_problem'", EditText.class);
    target.ll_pictures = Utils.findRequiredViewAsType(source, R.id.ll_pictures, "field 'll_pictures'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'onClick'");
    btnSendView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before onClick runs, and onClick's
    // doubleClick() check adds a second guard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ProblemFeedbackActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_input_problem = null;
    target.ll_pictures = null;

    btnSendView.setOnClickListener(null);
    btnSendView = null;

    super.unbind();
  }
}

/*
 * Binds MessageCodeActivity's layout. Four views go into the activity's fields, and tv_resend,
 * iv_back and iv_finish each get a debounced listener that calls target.onClick, which picks its
 * action by view id. unbind clears those fields and listeners once; a second call throws.
 */
package com.solvovio.client.module.login;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.solvovio.client.view.VerificationCodeView;
import com.fewa.xhea.R;

public class MessageCodeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MessageCodeActivity target;

  /**
   * Kept only so unbind can detach the listeners; iv_back and iv_finish have no field on the
   * activity.
   */
  private View tvResendView;
  private View ivBackView;
  private View ivFinishView;

  public MessageCodeActivity_ViewBinding(MessageCodeActivity target) {
    // Searches the decor view, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MessageCodeActivity_ViewBinding(final MessageCodeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tv_find_desc = Utils.findRequiredViewAsType(source, R.id.tv_find_desc, "field 'tv_find_desc'", TextView.class);
    // One lookup serves both the tv_resend field and its listener, so the clickable state the
    // activity toggles applies to the view that forwards clicks.
    view = Utils.findRequiredView(source, R.id.tv_resend, "field 'tv_resend' and method 'onClick'");
    target.tv_resend = Utils.castView(view, R.id.tv_resend, "field 'tv_resend'", TextView.class);
    tvResendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.vcv_code = Utils.findRequiredViewAsType(source, R.id.vcv_code, "field 'vcv_code'", VerificationCodeView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_finish, "method 'onClick'");
    ivFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MessageCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_find_desc = null;
    target.tv_resend = null;
    target.tv_title = null;
    target.vcv_code = null;

    // Listeners are removed because each one reaches the activity through target.
    tvResendView.setOnClickListener(null);
    tvResendView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivFinishView.setOnClickListener(null);
    ivFinishView = null;

    // The base binding is released last, after this class's fields.
    super.unbind();
  }
}

/*
 * Finds FingerOpenActivity's views by id and stores them in its package-visible fields. Clicks on
 * the button and on the protocol row go to the activity's onClick through debouncing listeners.
 * The one-argument constructor searches the window's decor view. unbind undoes this: it nulls the
 * fields and removes both listeners before the base class unbinds.
 */
package com.solvovio.client.module.settings;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class FingerOpenActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FingerOpenActivity target;

  /**
   * Kept so unbind can detach the click listener after the target's field has been cleared.
   */
  private View viewBtOpenFinger;

  private View viewLlProtocol;

  public FingerOpenActivity_ViewBinding(FingerOpenActivity target) {
    // Searches the whole window, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  public FingerOpenActivity_ViewBinding(FingerOpenActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type. A
    // layout change that drops or retypes one of these views therefore fails at bind time.
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.tv_desc_1 = Utils.findRequiredViewAsType(source, R.id.tv_desc_1, "field 'tv_desc_1'", TextView.class);
    target.tv_desc_2 = Utils.findRequiredViewAsType(source, R.id.tv_desc_2, "field 'tv_desc_2'", TextView.class);
    target.tv_desc_3 = Utils.findRequiredViewAsType(source, R.id.tv_desc_3, "field 'tv_desc_3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_open_finger, "field 'bt_open_finger' and method 'onClick'");
    target.bt_open_finger = Utils.castView(view, R.id.bt_open_finger, "field 'bt_open_finger'", Button.class);
    viewBtOpenFinger = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });;
    view = Utils.findRequiredView(source, R.id.ll_protocol, "field 'll_protocol' and method 'onClick'");
    target.ll_protocol = Utils.castView(view, R.id.ll_protocol, "field 'll_protocol'", LinearLayout.class);
    viewLlProtocol = view;
    // The activity's updateView may later replace this listener with its own when fingerprint
    // payment is off.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });;
  }

  @Override
  public void unbind() {
    FingerOpenActivity target = this.target;
    // A second call throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_desc = null;
    target.tv_desc_1 = null;
    target.tv_desc_2 = null;
    target.tv_desc_3 = null;
    target.bt_open_finger = null;
    target.ll_protocol = null;

    viewBtOpenFinger.setOnClickListener(null);
    viewBtOpenFinger = null;
    viewLlProtocol.setOnClickListener(null);
    viewLlProtocol = null;

    super.unbind();
  }
}

/*
 * Binds UploadBrokenInfoActivity's three views from its layout and routes clicks on the commit
 * button to the activity's OnClick method, undoing both on unbind. The button view is kept so its
 * listener can be removed later.
 */
package com.solvovio.client.module.mine.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class UploadBrokenInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private UploadBrokenInfoActivity target;

  /**
   * Kept only so the click listener can be detached during unbind.
   */
  private View commitListener;

  public UploadBrokenInfoActivity_ViewBinding(UploadBrokenInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UploadBrokenInfoActivity_ViewBinding(final UploadBrokenInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.et_info = Utils.findRequiredViewAsType(source, R.id.et_info, "field 'et_info'", EditText.class);
    target.rv_broken_info = Utils.findRequiredViewAsType(source, R.id.rv_broken_info, "field 'rv_broken_info'", RecyclerView.class);
    View view;
    // The button is looked up without a type check because only its click listener is needed; a
    // missing id still throws.
    view = Utils.findRequiredView(source, R.id.bt_commit, "method 'OnClick'");
    commitListener = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a fast double tap
    // reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    UploadBrokenInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_tip = null;
    target.et_info = null;
    target.rv_broken_info = null;

    // Removing the listener cuts the link from the button back to the activity before the field is
    // nulled.
    commitListener.setOnClickListener(null);
    commitListener = null;

    super.unbind();
  }
}

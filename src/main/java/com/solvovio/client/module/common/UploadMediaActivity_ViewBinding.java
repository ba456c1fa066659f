/*
 * Connects an UploadMediaActivity to its layout: the constructor fills the four progress and
 * preview view fields and sends clicks on the confirm and reload buttons to the activity's
 * onClick, and unbind reverses all of it. Each lookup runs under the given root view and fails at
 * once if an id is missing. The one-argument constructor uses the window's decor view as that
 * root.
 */
package com.solvovio.client.module.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class UploadMediaActivity_ViewBinding extends BaseActivity_ViewBinding {
  private UploadMediaActivity target;

  /**
   * Holds the confirm button only so that unbind can remove its click listener. btReloadView plays
   * the same role for the reload button.
   */
  private View btConfirmView;

  private View btReloadView;

  public UploadMediaActivity_ViewBinding(UploadMediaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UploadMediaActivity_ViewBinding(final UploadMediaActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tv_progress_text = Utils.findRequiredViewAsType(source, R.id.tv_progress_text, "field 'tv_progress_text'", TextView.class);
    target.pb_progress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pb_progress'", ProgressBar.class);
    target.iv_preview = Utils.findRequiredViewAsType(source, R.id.iv_preview, "field 'iv_preview'", ImageView.class);
    target.ll_progress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'll_progress'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_confirm, "method 'onClick'");
    btConfirmView = view;
    // ButterKnife's debouncing listener drops a second click that arrives right after the first
    // one. Both buttons end in the same onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_reload, "method 'onClick'");
    btReloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UploadMediaActivity target = this.target;
    // A second call to unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_progress_text = null;
    target.pb_progress = null;
    target.iv_preview = null;
    target.ll_progress = null;

    // Removing the listeners stops the buttons from holding on to the activity through the
    // anonymous classes, which capture target.
    btConfirmView.setOnClickListener(null);
    btConfirmView = null;
    btReloadView.setOnClickListener(null);
    btReloadView = null;

    super.unbind();
  }
}

/*
 * Butter Knife binding for PopPhotoView that assigns only pv_photo and tv_error_tip; the popup
 * wires its own tap listeners. unbind() nulls both fields and throws IllegalStateException if it
 * is called a second time.
 */
package com.solvovio.client.view.pop;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fewa.xhea.R;
import com.github.chrisbanes.photoview.PhotoView;

public class PopPhotoView_ViewBinding implements Unbinder {
  private PopPhotoView target;

  public PopPhotoView_ViewBinding(PopPhotoView target, View source) {
    this.target = target;

    // Throws if the layout has no pv_photo or if that view is not a PhotoView.
    target.pv_photo = Utils.findRequiredViewAsType(source, R.id.pv_photo, "field 'pv_photo'", PhotoView.class);
    target.tv_error_tip = Utils.findRequiredViewAsType(source, R.id.tv_error_tip, "field 'tv_error_tip'", TextView.class);
  }

  @Override
  public void unbind() {
    PopPhotoView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pv_photo = null;
    target.tv_error_tip = null;
  }
}

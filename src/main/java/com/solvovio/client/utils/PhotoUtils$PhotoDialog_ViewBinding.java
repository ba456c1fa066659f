/*
 * Binds PhotoUtils.PhotoDialog to its layout. The constructor looks up the camera, album and
 * cancel views, stores the first two in the dialog's TextView fields, and sends all three clicks
 * to the dialog's onClick through ButterKnife debouncing listeners, which drop rapid repeat
 * clicks. The views are kept so that unbind can later detach their listeners and clear the
 * dialog's fields.
 */
package com.solvovio.client.utils;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fewa.xhea.R;

public class PhotoUtils$PhotoDialog_ViewBinding implements Unbinder {
  private PhotoUtils.PhotoDialog target;

  private View viewCamera;

  private View viewPhoto;

  private View viewCancel;

  public PhotoUtils$PhotoDialog_ViewBinding(PhotoUtils.PhotoDialog target) {
    // Looks ids up under the dialog window's decor view, so the content view must already be set,
    // as initView does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public PhotoUtils$PhotoDialog_ViewBinding(final PhotoUtils.PhotoDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, naming the field and method
    // from this description string.
    view = Utils.findRequiredView(source, R.id.item_popupwindows_camera, "field 'item_popupwindows_camera' and method 'onClick'");
    target.item_popupwindows_camera = Utils.castView(view, R.id.item_popupwindows_camera, "field 'item_popupwindows_camera'", TextView.class);
    viewCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_popupwindows_Photo, "field 'item_popupwindows_Photo' and method 'onClick'");
    target.item_popupwindows_Photo = Utils.castView(view, R.id.item_popupwindows_Photo, "field 'item_popupwindows_Photo'", TextView.class);
    viewPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The cancel row needs no field, only the click route.
    view = Utils.findRequiredView(source, R.id.item_popupwindows_cancel, "method 'onClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PhotoUtils.PhotoDialog target = this.target;
    // Works only once: target is cleared here, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_popupwindows_camera = null;
    target.item_popupwindows_Photo = null;

    viewCamera.setOnClickListener(null);
    viewCamera = null;
    viewPhoto.setOnClickListener(null);
    viewPhoto = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}

/*
 * ButterKnife-style binder for AddressMapActivity. It looks up the MapView and the back button
 * under a root view, stores the map in the activity's mMapView field, and sends back-button clicks
 * to the activity's onClick. unbind clears those references and the listener, and may run only
 * once.
 */
package com.solvovio.client.module.common;

import android.view.View;

import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class AddressMapActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AddressMapActivity target;

  private View backView;

  public AddressMapActivity_ViewBinding(AddressMapActivity target) {
    // With no root given, the window's decor view is used, so the views are searched in the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public AddressMapActivity_ViewBinding(final AddressMapActivity target, View source) {
    super(target, source);
    this.target = target;
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mMapView'", MapView.class);
    View view = Utils.findRequiredView(source, R.id.ibtn_back, "method 'onClick'");
    this.backView = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks before doClick runs. The
    // view is passed through so onClick can switch on its id.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
  }

  @Override
  public void unbind() {
    AddressMapActivity target = this.target;
    // The target is set to null first, so a second call takes the throwing path below.
    if (target != null) {
      this.target = null;
      target.mMapView = null;
      this.backView.setOnClickListener(null);
      this.backView = null;
      super.unbind();
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}

/*
 * Binds CollectionActivity's tab and pager fields to views through Butterknife's Utils after the
 * base binding runs, and clears them on unbind before the base unbind.
 */
package com.solvovio.client.module.mine.collection;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class CollectionActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CollectionActivity target;

  public CollectionActivity_ViewBinding(CollectionActivity target) {
    // Uses the window's decor view as the root in which both ids are looked up.
    this(target, target.getWindow().getDecorView());
  }

  public CollectionActivity_ViewBinding(CollectionActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tab_collection = Utils.findRequiredViewAsType(source, R.id.tab_collection, "field 'tab_collection'", TabLayout.class);
    target.vp_collection = Utils.findRequiredViewAsType(source, R.id.vp_collection, "field 'vp_collection'", ViewPager.class);
  }

  @Override
  public void unbind() {
    CollectionActivity target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab_collection = null;
    target.vp_collection = null;

    super.unbind();
  }
}

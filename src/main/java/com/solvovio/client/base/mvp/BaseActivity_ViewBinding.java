/*
 * Binds BaseActivity's toolbar views by id. btn_left and btn_right are cast to LinearLayout and,
 * when present, get debouncing listeners that call onClickBase. The other views are optional
 * lookups that stay null when absent. unbind nulls every field, removes both listeners and throws
 * if called twice.
 */
package com.solvovio.client.base.mvp;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fewa.xhea.R;

public class BaseActivity_ViewBinding implements Unbinder {
  private com.solvovio.client.base.mvp.BaseActivity target;

  /**
   * Kept so that unbind can remove the click listener later.
   */
  private View btnLeftView;

  private View btnRightView;

  public BaseActivity_ViewBinding(com.solvovio.client.base.mvp.BaseActivity target) {
    // Searches from the window's decor view, so views anywhere in the activity's window are found.
    this(target, target.getWindow().getDecorView());
  }

  public BaseActivity_ViewBinding(final com.solvovio.client.base.mvp.BaseActivity target, View source) {
    this.target = target;

    View view;
    view = source.findViewById(R.id.btn_left);
    target.btnLeft = Utils.castView(view, R.id.btn_left, "field 'btnLeft'", LinearLayout.class);
    // The listener is attached only when the layout actually has this view.
    if (view != null) {
      btnLeftView = view;
      // onClickBase adds its own 600 ms guard on top of this listener's debouncing.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClickBase(clickedView);
        }
      });
    }
    target.leftText = Utils.findOptionalViewAsType(source, R.id.left_text, "field 'leftText'", TextView.class);
    target.leftIcon = Utils.findOptionalViewAsType(source, R.id.left_icon, "field 'leftIcon'", ImageView.class);
    target.titleText = Utils.findOptionalViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    view = source.findViewById(R.id.btn_right);
    target.btnRight = Utils.castView(view, R.id.btn_right, "field 'btnRight'", LinearLayout.class);
    if (view != null) {
      btnRightView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClickBase(clickedView);
        }
      });
    }
    target.rightText = Utils.findOptionalViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.rightIcon = Utils.findOptionalViewAsType(source, R.id.right_icon, "field 'rightIcon'", ImageView.class);
    target.right_icon2 = Utils.findOptionalViewAsType(source, R.id.right_icon2, "field 'right_icon2'", ImageView.class);
    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ll_search = Utils.findOptionalViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    target.tv_search = Utils.findOptionalViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    // The tab layout is looked up by the id tb_layout.
    target.tab_layout = Utils.findOptionalViewAsType(source, R.id.tb_layout, "field 'tab_layout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    com.solvovio.client.base.mvp.BaseActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLeft = null;
    target.leftText = null;
    target.leftIcon = null;
    target.titleText = null;
    target.btnRight = null;
    target.rightText = null;
    target.rightIcon = null;
    target.right_icon2 = null;
    target.toolbar = null;
    target.ll_search = null;
    target.tv_search = null;
    target.tab_layout = null;

    // Clearing the listeners drops the anonymous classes that still reference the activity.
    if (btnLeftView != null) {
      btnLeftView.setOnClickListener(null);
      btnLeftView = null;
    }
    if (btnRightView != null) {
      btnRightView.setOnClickListener(null);
      btnRightView = null;
    }
  }
}

/*
 * Binds SettingsActivity's views with ButterKnife's Utils: seven required views are assigned to
 * the activity's fields. btn_logout, btn_account, btn_share, btn_about, btn_update and btn_cache
 * all forward clicks to the single onClick method through DebouncingOnClickListener, which ignores
 * rapid repeat taps. btnMsg and btnWifi are bound as ToggleButton, and only btnLogout is both a
 * field and a click source. Each clickable view is held in its own field so unbind can remove its
 * listener. unbind nulls target first, so a second call throws IllegalStateException.
 */
package com.solvovio.client.module.settings;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;
import com.zcw.togglebutton.ToggleButton;

public class SettingsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SettingsActivity target;

  private View btnLogoutView;

  private View btnAccountView;

  private View btnUpdateView;

  private View btnCacheView;

  private View btnShareView;

  private View btnAboutView;

  /**
   * Uses the window's decor view as the search root, so the ids are looked up across everything
   * the activity has set as content.
   */
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.btnMsg = Utils.findRequiredViewAsType(source, R.id.btn_msg, "field 'btnMsg'", ToggleButton.class);
    target.btnWifi = Utils.findRequiredViewAsType(source, R.id.btn_wifi, "field 'btnWifi'", ToggleButton.class);
    target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'tvUpdate'", TextView.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    target.tv_account_desc = Utils.findRequiredViewAsType(source, R.id.tv_account_desc, "field 'tv_account_desc'", TextView.class);
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
    View view;
    // btn_logout is looked up once and used twice: it is cast to Button for the field and given
    // the click listener; castView throws if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onClick'");
    target.btnLogout = Utils.castView(view, R.id.btn_logout, "field 'btnLogout'", Button.class);
    btnLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views have no field on the activity; only their ids route the click through onClick's
    // switch, which has a case for each of them.
    view = Utils.findRequiredView(source, R.id.btn_account, "method 'onClick'");
    btnAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onClick'");
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_about, "method 'onClick'");
    btnAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_update, "method 'onClick'");
    btnUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cache, "method 'onClick'");
    btnCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the bound views before the listeners
    // are removed below.
    target.btnMsg = null;
    target.btnWifi = null;
    target.tvUpdate = null;
    target.tv_version = null;
    target.tv_account_desc = null;
    target.tvCache = null;
    target.btnLogout = null;

    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;
    btnAccountView.setOnClickListener(null);
    btnAccountView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
    btnAboutView.setOnClickListener(null);
    btnAboutView = null;
    btnUpdateView.setOnClickListener(null);
    btnUpdateView = null;
    btnCacheView.setOnClickListener(null);
    btnCacheView = null;

    // The base binding is released last, after this class has cleared its own references and
    // listeners.
    super.unbind();
  }
}

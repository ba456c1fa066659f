/*
 * Connects CircleManageActivity's layout to its fields and click handlers. The constructor looks
 * up the avatar and six text views, and binds the info and announcement entries as both fields and
 * click sources. It attaches listeners to the ban and complaint entries without storing them on
 * the activity. All four clicks go to the one onClick, which switches on view id. unbind clears
 * every field, detaches each listener and then lets the base class unbind.
 */
package com.solvovio.client.module.find.fxcircle;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class CircleManageActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CircleManageActivity target;

  private View tvInfoView;

  private View tvAnnounceView;

  private View tvBanView;

  private View tvComplainView;

  public CircleManageActivity_ViewBinding(CircleManageActivity target) {
    // With only the activity given, the search starts at its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CircleManageActivity_ViewBinding(final CircleManageActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup must find a view of the stated type in the layout; the description
    // string names the field in the error raised when it does not.
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
    target.tv_slogan = Utils.findRequiredViewAsType(source, R.id.tv_slogan, "field 'tv_slogan'", TextView.class);
    target.tv_people_num = Utils.findRequiredViewAsType(source, R.id.tv_people_num, "field 'tv_people_num'", TextView.class);
    target.tv_dynamic_num = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_num, "field 'tv_dynamic_num'", TextView.class);
    target.tv_role_type = Utils.findRequiredViewAsType(source, R.id.tv_role_type, "field 'tv_role_type'", TextView.class);
    View view;
    // The view is fetched once and used for both the field cast and the listener, and it is kept
    // in tvInfoView so unbind can reach it.
    view = Utils.findRequiredView(source, R.id.tv_info, "field 'tv_info' and method 'onClick'");
    target.tv_info = Utils.castView(view, R.id.tv_info, "field 'tv_info'", TextView.class);
    tvInfoView = view;
    // The debouncing listener filters rapid repeat taps, so a quick double tap opens the info
    // screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_announce, "field 'tv_announce' and method 'onClick'");
    target.tv_announce = Utils.castView(view, R.id.tv_announce, "field 'tv_announce'", TextView.class);
    tvAnnounceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The ban and complaint entries are listener-only: the activity has no field for them, and
    // only this class keeps their views.
    view = Utils.findRequiredView(source, R.id.tv_ban, "method 'onClick'");
    tvBanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_complain, "method 'onClick'");
    tvComplainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CircleManageActivity target = this.target;
    // A repeated unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_avatar = null;
    target.tv_title = null;
    target.tv_level = null;
    target.tv_slogan = null;
    target.tv_people_num = null;
    target.tv_dynamic_num = null;
    target.tv_role_type = null;
    target.tv_info = null;
    target.tv_announce = null;

    // Removing each listener drops the anonymous listener's reference to the activity, and the
    // stored views are then released.
    tvInfoView.setOnClickListener(null);
    tvInfoView = null;
    tvAnnounceView.setOnClickListener(null);
    tvAnnounceView = null;
    tvBanView.setOnClickListener(null);
    tvBanView = null;
    tvComplainView.setOnClickListener(null);
    tvComplainView = null;

    // The base binding is unbound last, after this class's own fields are cleared.
    super.unbind();
  }
}

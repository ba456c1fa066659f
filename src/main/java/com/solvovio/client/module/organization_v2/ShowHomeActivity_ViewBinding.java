/*
 * Connects ShowHomeActivity's view fields and click handling to the inflated layout. The
 * constructor looks up each id in source, casts it and assigns the matching field. It attaches
 * debounced listeners that forward clicks on the featured image, the search bar and the two "more"
 * links to OnClick. Those four views are kept so unbind can detach their listeners. unbind then
 * nulls every field, and calling it a second time throws.
 */
package com.solvovio.client.module.organization_v2;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class ShowHomeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ShowHomeActivity target;

  /**
   * These four views hold click listeners and are kept only so unbind can detach them.
   */
  private View viewIvImg;

  private View viewLlSearch;

  private View viewTvShowMore;

  private View viewTvRepertoireMore;

  public ShowHomeActivity_ViewBinding(ShowHomeActivity target) {
    // Binds against the window's decor view, so any view in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  public ShowHomeActivity_ViewBinding(final ShowHomeActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws when the id is missing or its view has another type, so the
    // layout must contain every id used here.
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
    target.vp_show_banner = Utils.findRequiredViewAsType(source, R.id.vp_show_banner, "field 'vp_show_banner'", ViewPager.class);
    target.vp_show_menu = Utils.findRequiredViewAsType(source, R.id.vp_show_menu, "field 'vp_show_menu'", ViewPager.class);
    target.ll_show_menu_index = Utils.findRequiredViewAsType(source, R.id.ll_show_menu_index, "field 'll_show_menu_index'", LinearLayout.class);
    target.rv_show_list = Utils.findRequiredViewAsType(source, R.id.rv_show_list, "field 'rv_show_list'", RecyclerView.class);
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_hot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'tv_hot'", TextView.class);
    target.ll_hot = Utils.findRequiredViewAsType(source, R.id.ll_hot, "field 'll_hot'", LinearLayout.class);
    // iv_img is both a field and a click target, so it is looked up once, then cast and given a
    // listener.
    View view = Utils.findRequiredView(source, R.id.iv_img, "field 'iv_img' and method 'OnClick'");
    target.iv_img = Utils.castView(view, R.id.iv_img, "field 'iv_img'", ImageView.class);
    viewIvImg = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.fl_latest_show = Utils.findRequiredViewAsType(source, R.id.fl_latest_show, "field 'fl_latest_show'", FrameLayout.class);
    target.ll_repertoire = Utils.findRequiredViewAsType(source, R.id.ll_repertoire, "field 'll_repertoire'", LinearLayout.class);
    target.gv_repertoire = Utils.findRequiredViewAsType(source, R.id.gv_repertoire, "field 'gv_repertoire'", GridLayout.class);
    // ll_search has no field and is bound only for its click.
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'OnClick'");
    viewLlSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_show_more, "method 'OnClick'");
    viewTvShowMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_repertoire_more, "method 'OnClick'");
    viewTvRepertoireMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShowHomeActivity target = this.target;
    // target is read and cleared before anything else, so a second call fails at once instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl_refresh = null;
    target.vp_show_banner = null;
    target.vp_show_menu = null;
    target.ll_show_menu_index = null;
    target.rv_show_list = null;
    target.tv_tag = null;
    target.tv_title = null;
    target.tv_hot = null;
    target.ll_hot = null;
    target.iv_img = null;
    target.fl_latest_show = null;
    target.ll_repertoire = null;
    target.gv_repertoire = null;

    // Detaching the listeners stops these views from keeping the activity reachable through the
    // captured target.
    viewIvImg.setOnClickListener(null);
    viewIvImg = null;
    viewLlSearch.setOnClickListener(null);
    viewLlSearch = null;
    viewTvShowMore.setOnClickListener(null);
    viewTvShowMore = null;
    viewTvRepertoireMore.setOnClickListener(null);
    viewTvRepertoireMore = null;

    // The base class bindings are released last.
    super.unbind();
  }
}

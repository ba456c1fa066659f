/*
 * Connects SearchActivityNew to its layout. tv_search is stored in the activity and, like
 * tv_cancel, sends clicks through a debouncing listener to OnClick(View), which tells them apart
 * by id. ll_empty, ll_result, tb_layout and vp_result are looked up as required views, cast and
 * stored in the activity's fields. A missing view makes the required lookup fail with the
 * description string naming the field or method.
 */
package com.solvovio.client.module.common;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class SearchActivityNew_ViewBinding extends BaseActivity_ViewBinding {
  private SearchActivityNew target;

  private View tvSearchView;

  private View tvCancelView;

  public SearchActivityNew_ViewBinding(SearchActivityNew target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivityNew_ViewBinding(final SearchActivityNew target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tv_search' and method 'OnClick'");
    target.tv_search = Utils.castView(view, R.id.tv_search, "field 'tv_search'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    target.ll_result = Utils.findRequiredViewAsType(source, R.id.ll_result, "field 'll_result'", LinearLayout.class);
    target.tb_layout = Utils.findRequiredViewAsType(source, R.id.tb_layout, "field 'tb_layout'", TabLayout.class);
    target.vp_result = Utils.findRequiredViewAsType(source, R.id.vp_result, "field 'vp_result'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'OnClick'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivityNew target = this.target;
    // Fields are nulled and both listeners removed, so the activity keeps no bound views after
    // unbind; calling it a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_search = null;
    target.ll_empty = null;
    target.ll_result = null;
    target.tb_layout = null;
    target.vp_result = null;

    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;

    super.unbind();
  }
}

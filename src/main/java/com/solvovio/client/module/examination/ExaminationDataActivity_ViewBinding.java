/*
 * Binds the tab strip, filter text and pager of ExaminationDataActivity from the source view, and
 * routes clicks on the filter to onViewClicked. unbind nulls all three fields and removes the
 * click listener, which is why the filter view is also kept in its own field.
 */
package com.solvovio.client.module.examination;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;

public class ExaminationDataActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ExaminationDataActivity target;

  private View filterView;

  public ExaminationDataActivity_ViewBinding(ExaminationDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExaminationDataActivity_ViewBinding(final ExaminationDataActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);

    // The filter view is found once, kept for unbind, then cast to TextView; a missing view throws
    // with the given description.
    target.tvFilter = Utils.castView(
        filterView = Utils.findRequiredView(source, R.id.tv_filter, 
        "field 'tvFilter' and method 'onViewClicked'"), R.id.tv_filter, "field 'tvFilter'", TextView.class);
    // ButterKnife's DebouncingOnClickListener ignores repeated clicks in quick succession, so one
    // burst of taps reaches onViewClicked once.
    filterView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ExaminationDataActivity target = this.target;
    // Nulling target before clearing makes a second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab = null;
    target.tvFilter = null;
    target.vp = null;

    filterView.setOnClickListener(null);
    filterView = null;

    super.unbind();
  }
}

/*
 * Looks up each view PracticeHomeActivity needs from a root view, stores it in the activity's
 * fields, and sends clicks on four of those views to the activity's single onClick method. The
 * one-argument constructor uses the window's decor view as that root, so the content view must
 * already be set. The binding keeps the target and the four clickable views so that unbind can
 * null the activity's fields, detach the listeners and then run the base binding's cleanup, which
 * runs first in the constructor and last in unbind.
 */
package com.solvovio.client.module.practice;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.client.base.BaseActivity_ViewBinding;
import com.fewa.xhea.R;
import com.github.mikephil.charting.charts.LineChart;

public class PracticeHomeActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private PracticeHomeActivity target;

  /**
   * The four View members below hold the clickable views only so unbind can remove their
   * listeners, and nothing else reads them.
   */
  private View practiceNumTextView;

  private View addPracticeTextView;

  private View findLayout;

  private View addPracticeButton;

  public PracticeHomeActivity_ViewBinding(PracticeHomeActivity target) {
    // Uses the decor view as the root, so every required lookup fails if the content view is not
    // yet in place.
    this(target, target.getWindow().getDecorView());
  }

  public PracticeHomeActivity_ViewBinding(final PracticeHomeActivity target, View source) {
    // The base binding runs first, binding whatever the parent activity class declares before this
    // class binds its own views.
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup fails with an error naming the quoted field when the layout has no view
    // with that id or the view has another type, so none of these views is optional.
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", LineChart.class);
    target.tv_chart_desc = Utils.findRequiredViewAsType(source, R.id.tv_chart_desc, "field 'tv_chart_desc'", TextView.class);
    target.tv_record_empty = Utils.findRequiredViewAsType(source, R.id.tv_record_empty, "field 'tv_record_empty'", TextView.class);
    target.tv_total_num = Utils.findRequiredViewAsType(source, R.id.tv_total_num, "field 'tv_total_num'", TextView.class);
    // Clickable views are found as plain View, cast for the field, and kept in a member so that
    // unbind can unhook the same instance.
    view = Utils.findRequiredView(source, R.id.tv_practice_num_text, "field 'tv_practice_num_text' and method 'onClick'");
    target.tv_practice_num_text = Utils.castView(view, R.id.tv_practice_num_text, "field 'tv_practice_num_text'", TextView.class);
    practiceNumTextView = view;
    // Debounced so a quick burst of taps does not run onClick several times. All four listeners
    // call the same target.onClick, which has to tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_mypractice = Utils.findRequiredViewAsType(source, R.id.ll_mypractice, "field 'll_mypractice'", LinearLayout.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_practice, "field 'tv_add_practice' and method 'onClick'");
    target.tv_add_practice = Utils.castView(view, R.id.tv_add_practice, "field 'tv_add_practice'", TextView.class);
    addPracticeTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_mypractice_empty = Utils.findRequiredViewAsType(source, R.id.ll_mypractice_empty, "field 'll_mypractice_empty'", LinearLayout.class);
    target.tv_week_top_mine = Utils.findRequiredViewAsType(source, R.id.tv_week_top_mine, "field 'tv_week_top_mine'", TextView.class);
    target.ll_ranking = Utils.findRequiredViewAsType(source, R.id.ll_ranking, "field 'll_ranking'", LinearLayout.class);
    target.ll_chart = Utils.findRequiredViewAsType(source, R.id.ll_chart, "field 'll_chart'", LinearLayout.class);
    target.tv_week_top_text = Utils.findRequiredViewAsType(source, R.id.tv_week_top_text, "field 'tv_week_top_text'", TextView.class);
    target.ll_knowledge_all = Utils.findRequiredViewAsType(source, R.id.ll_knowledge_all, "field 'll_knowledge_all'", LinearLayout.class);
    target.rv_week_top = Utils.findRequiredViewAsType(source, R.id.rv_week_top, "field 'rv_week_top'", RecyclerView.class);
    target.rv_my_practice = Utils.findRequiredViewAsType(source, R.id.rv_my_practice, "field 'rv_my_practice'", RecyclerView.class);
    target.rv_recommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rv_recommend'", RecyclerView.class);
    target.rv_knowledge = Utils.findRequiredViewAsType(source, R.id.rv_knowledge, "field 'rv_knowledge'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_find, "field 'll_find' and method 'onClick'");
    target.ll_find = Utils.castView(view, R.id.ll_find, "field 'll_find'", LinearLayout.class);
    findLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_find = Utils.findRequiredViewAsType(source, R.id.iv_find, "field 'iv_find'", ImageView.class);
    target.ll_knowledge = Utils.findRequiredViewAsType(source, R.id.ll_knowledge, "field 'll_knowledge'", LinearLayout.class);
    // This button has a click handler but no field in the activity, so only the member below keeps
    // a reference to it.
    view = Utils.findRequiredView(source, R.id.btn_add_practice, "method 'onClick'");
    addPracticeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PracticeHomeActivity target = this.target;
    // A second unbind fails here, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each bound field lets the activity drop its view references once unbound.
    target.tab_layout = null;
    target.lineChart = null;
    target.tv_chart_desc = null;
    target.tv_record_empty = null;
    target.tv_total_num = null;
    target.tv_practice_num_text = null;
    target.ll_mypractice = null;
    target.iv_bg = null;
    target.tv_add_practice = null;
    target.ll_mypractice_empty = null;
    target.tv_week_top_mine = null;
    target.ll_ranking = null;
    target.ll_chart = null;
    target.tv_week_top_text = null;
    target.ll_knowledge_all = null;
    target.rv_week_top = null;
    target.rv_my_practice = null;
    target.rv_recommend = null;
    target.rv_knowledge = null;
    target.ll_find = null;
    target.iv_find = null;
    target.ll_knowledge = null;

    // Listeners are removed too, because each one captures target and would otherwise keep calling
    // onClick on it.
    practiceNumTextView.setOnClickListener(null);
    practiceNumTextView = null;
    addPracticeTextView.setOnClickListener(null);
    addPracticeTextView = null;
    findLayout.setOnClickListener(null);
    findLayout = null;
    addPracticeButton.setOnClickListener(null);
    addPracticeButton = null;

    // Base cleanup goes last, the reverse of the constructor, where it ran first.
    super.unbind();
  }
}

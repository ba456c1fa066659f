/*
 * Binds StudyPlanFragment's view fields to the views in its inflated layout by id, and sends
 * clicks on eight views to the fragment's onClick. The constructor must run before the fragment
 * touches those fields, since it fills them. unbind clears the fields and detaches every click
 * listener. It may run only once, because a second call finds target null and throws. Each
 * clickable view is kept in its own field so that unbind can still reach it after the fragment's
 * fields are cleared.
 */
package com.solvovio.client.module.studyPlan;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fewa.xhea.R;

public class StudyPlanFragment_ViewBinding implements Unbinder {
	/**
	 * Set to null by unbind and then used as the already-unbound marker.
	 */
	private StudyPlanFragment target;

	/**
	 * The eight clickable views are held here for unbind. bt_make_plans, bt_study and
	 * iv_study_share have no field in the fragment, so these references are the only way to reach
	 * them.
	 */
	private View viewStudyCalendar;
	private View viewStudyCalendar2;
	private View viewStudyAdjust;
	private View viewStudyAdjust2;
	private View viewNetworkError;
	private View viewMakePlans;
	private View viewStudy;
	private View viewStudyShare;

	/**
	 * Every lookup uses a required-view helper: a missing id or wrong view type fails here with
	 * the quoted field or method description in the message, rather than leaving a null field.
	 */
	public StudyPlanFragment_ViewBinding(final StudyPlanFragment target, View source) {
		this.target = target;

		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.ll_toolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'll_toolbar'", LinearLayout.class);
		target.app_bar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
		View view;
		// Views that are both a field and a click target are looked up once, cast to the field
		// type, then stored for unbind before the listener is attached.
		view = Utils.findRequiredView(source, R.id.iv_study_calendar, "field 'iv_study_calendar' and method 'onClick'");
		target.iv_study_calendar = Utils.castView(view, R.id.iv_study_calendar, "field 'iv_study_calendar'", ImageView.class);
		viewStudyCalendar = view;
		// DebouncingOnClickListener drops rapid repeat clicks before forwarding them; onClick also
		// returns early when doubleClick() reports true.
		view.setOnClickListener(new DebouncingOnClickListener() {
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_study_calendar_2, "field 'iv_study_calendar_2' and method 'onClick'");
		target.iv_study_calendar_2 = Utils.castView(view, R.id.iv_study_calendar_2, "field 'iv_study_calendar_2'", ImageView.class);
		viewStudyCalendar2 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_study_adjust, "field 'tv_study_adjust' and method 'onClick'");
		target.tv_study_adjust = Utils.castView(view, R.id.tv_study_adjust, "field 'tv_study_adjust'", TextView.class);
		viewStudyAdjust = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_study_adjust_2, "field 'tv_study_adjust_2' and method 'onClick'");
		target.tv_study_adjust_2 = Utils.castView(view, R.id.tv_study_adjust_2, "field 'tv_study_adjust_2'", TextView.class);
		viewStudyAdjust2 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// These views only get fields; their clicks, if any, are not bound here.
		target.tv_study_desc = Utils.findRequiredViewAsType(source, R.id.tv_study_desc, "field 'tv_study_desc'", TextView.class);
		target.tv_study_progress_desc = Utils.findRequiredViewAsType(source, R.id.tv_study_progress_desc, "field 'tv_study_progress_desc'", TextView.class);
		target.tv_text_one = Utils.findRequiredViewAsType(source, R.id.tv_text_one, "field 'tv_text_one'", TextView.class);
		target.tv_text_one_name = Utils.findRequiredViewAsType(source, R.id.tv_text_one_name, "field 'tv_text_one_name'", TextView.class);
		target.tv_text_two = Utils.findRequiredViewAsType(source, R.id.tv_text_two, "field 'tv_text_two'", TextView.class);
		target.sb_study_progress = Utils.findRequiredViewAsType(source, R.id.sb_study_progress, "field 'sb_study_progress'", AppCompatSeekBar.class);
		target.rv_need_study = Utils.findRequiredViewAsType(source, R.id.rv_need_study, "field 'rv_need_study'", RecyclerView.class);
		view = Utils.findRequiredView(source, R.id.ll_network_error, "field 'll_network_error' and method 'onClick'");
		target.ll_network_error = Utils.castView(view, R.id.ll_network_error, "field 'll_network_error'", LinearLayout.class);
		viewNetworkError = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.ll_custom_plan = Utils.findRequiredViewAsType(source, R.id.ll_custom_plan, "field 'll_custom_plan'", LinearLayout.class);
		target.ll_study_make = Utils.findRequiredViewAsType(source, R.id.ll_study_make, "field 'll_study_make'", LinearLayout.class);
		target.ll_study_no_update = Utils.findRequiredViewAsType(source, R.id.ll_study_no_update, "field 'll_study_no_update'", LinearLayout.class);
		target.ll_study_percent = Utils.findRequiredViewAsType(source, R.id.ll_study_percent, "field 'll_study_percent'", LinearLayout.class);
		target.ll_study_now = Utils.findRequiredViewAsType(source, R.id.ll_study_now, "field 'll_study_now'", LinearLayout.class);
		target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
		target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
		target.fl_study_complete = Utils.findRequiredViewAsType(source, R.id.fl_study_complete, "field 'fl_study_complete'", FrameLayout.class);
		target.cl_bar = Utils.findRequiredViewAsType(source, R.id.cl_bar, "field 'cl_bar'", CoordinatorLayout.class);
		// Click-only bindings: no fragment field is set, only the saved view reference and the
		// listener.
		view = Utils.findRequiredView(source, R.id.bt_make_plans, "method 'onClick'");
		viewMakePlans = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.bt_study, "method 'onClick'");
		viewStudy = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_study_share, "method 'onClick'");
		viewStudyShare = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override
	public void unbind() {
		// Read into a local, check it, and clear the field first, so a second unbind throws
		// instead of clearing views twice.
		StudyPlanFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulls every view field so the fragment does not hold views after unbinding; the fragment
		// must not use these fields after unbind.
		target.toolbar = null;
		target.ll_toolbar = null;
		target.app_bar = null;
		target.iv_study_calendar = null;
		target.iv_study_calendar_2 = null;
		target.tv_study_adjust = null;
		target.tv_study_adjust_2 = null;
		target.tv_study_desc = null;
		target.tv_study_progress_desc = null;
		target.tv_text_one = null;
		target.tv_text_one_name = null;
		target.tv_text_two = null;
		target.sb_study_progress = null;
		target.rv_need_study = null;
		target.ll_network_error = null;
		target.ll_custom_plan = null;
		target.ll_study_make = null;
		target.ll_study_no_update = null;
		target.ll_study_percent = null;
		target.ll_study_now = null;
		target.tv_title = null;
		target.tv_desc = null;
		target.fl_study_complete = null;
		target.cl_bar = null;

		// Listeners are removed through the saved references, which also covers the three views
		// without a fragment field.
		viewStudyCalendar.setOnClickListener(null);
		viewStudyCalendar = null;
		viewStudyCalendar2.setOnClickListener(null);
		viewStudyCalendar2 = null;
		viewStudyAdjust.setOnClickListener(null);
		viewStudyAdjust = null;
		viewStudyAdjust2.setOnClickListener(null);
		viewStudyAdjust2 = null;
		viewNetworkError.setOnClickListener(null);
		viewNetworkError = null;
		viewMakePlans.setOnClickListener(null);
		viewMakePlans = null;
		viewStudy.setOnClickListener(null);
		viewStudy = null;
		viewStudyShare.setOnClickListener(null);
		viewStudyShare = null;
	}
}

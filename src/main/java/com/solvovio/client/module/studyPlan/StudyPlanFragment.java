/*
 * Shows the study plan screen: a status request picks which panel to show, and when a plan exists
 * a second request fills the progress bar and the expandable course list. Each onResume calls
 * loadStudyPlanStatus, which sends the cached status call to showStudyPlanStatus; status 1 then
 * leads to showStudyPlan. studyPlans is handed to PlanAdapter once and afterwards only changed in
 * place, each change followed by a notify call. Tapping a lesson row or bt_study sets
 * currentPlanItems and starts playback. EventBus completion events then mark lessons done, report
 * them to the server through showItemFinished, and play the next lesson in currentPlanItems.
 */
package com.solvovio.client.module.studyPlan;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.base.BaseFragment;
import com.solvovio.client.bean.ItemFinishBean;
import com.solvovio.client.bean.StudyPlanBean;
import com.solvovio.client.bean.StudyPlanStatusBean;
import com.solvovio.client.event.MessageEvent;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv3.StudyPlanAPIService;
import com.solvovio.client.network.cache.CacheProviders;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.SpUtils;
import com.solvovio.client.utils.CacheUtils;
import com.solvovio.client.utils.VideoPlayerManager;
import com.solvovio.client.view.pop.PopPlanUnBought;
import com.solvovio.client.view.pop.PopStudyCalendar;
import com.solvovio.client.view.pop.PopStudyShare;
import com.fewa.xhea.R;

import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictProvider;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StudyPlanFragment extends BaseFragment {
	Toolbar        toolbar;
	LinearLayout   ll_toolbar;
	AppBarLayout   app_bar;
	ImageView      iv_study_calendar;
	ImageView      iv_study_calendar_2;
	TextView       tv_study_adjust;
	TextView       tv_study_adjust_2;
	TextView       tv_study_desc;
	TextView       tv_study_progress_desc;
	TextView       tv_text_one;
	TextView       tv_text_one_name;
	TextView       tv_text_two;
	AppCompatSeekBar sb_study_progress;
	RecyclerView   rv_need_study;
	LinearLayout   ll_network_error;
	LinearLayout   ll_custom_plan;
	LinearLayout   ll_study_make;
	LinearLayout   ll_study_no_update;
	LinearLayout   ll_study_percent;
	LinearLayout   ll_study_now;
	TextView       tv_title;
	TextView       tv_desc;
	FrameLayout    fl_study_complete;
	CoordinatorLayout cl_bar;

	/**
	 * Starts as null, so the first offset callback always differs from every state and applies
	 * one.
	 */
	private AppBarState appBarState; // 当前AppBar的状态
	/**
	 * Copied from have_planned_course on every status load. In onClick, 0 opens the not-bought
	 * popup, 1 opens the custom plan screen, and any other value does nothing.
	 */
	int plannedCourseCount;
	View headerView;
	/**
	 * Set only by the bt_study click and by tapping a plan item. The CODE_PLAN_ITEM_COMPLETED
	 * handler walks this list to find the item to play next.
	 */
	List<StudyPlanBean.PlanItem> currentPlanItems;
	/**
	 * Backing list of the adapter; it must be mutated in place, never reassigned, or the adapter
	 * keeps showing the old list.
	 */
	List<StudyPlanBean.StudyPlan> studyPlans = new ArrayList<>();
	PlanAdapter adapter;
	/**
	 * Null until showStudyPlan has run; replaced when a finish reply reports status 2, and passed
	 * as is to the share popup.
	 */
	StudyPlanBean.ShareInfo shareData;

	@Override
	public View initView() {
		return View.inflate(mContext, R.layout.fragment_study_plan, null);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with unregister in onDestroy, so onEvent receives events for the fragment's whole
		// lifetime, not only while it is resumed.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading on every resume refreshes the screen after returning from the activities and
		// popups started in onClick.
		loadStudyPlanStatus();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void initData() {
		super.initData();
		app_bar.addOnOffsetChangedListener((appBarLayout, offset) -> onAppBarOffsetChanged(appBarLayout, offset));

		// The adapter gets the same list object that loadStudyPlanStatus and showStudyPlan clear
		// and refill.
		adapter = new PlanAdapter(studyPlans);
		adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
		rv_need_study.setLayoutManager(new LinearLayoutManager(mContext));
		rv_need_study.setAdapter(adapter);
		adapter.bindToRecyclerView(rv_need_study);
	}

	/**
	 * response on scrolling
	 *
	 * @param appBarLayout
	 * @param offset
	 */
	private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int offset) {
		// Offset is 0 when fully expanded and grows negative as the bar scrolls up. With a total
		// scroll range of 300, -300 counts as collapsed and -120 as intermediate. Each branch acts
		// only on a change of state, so the title is set once per transition, not on every scroll
		// frame.
		if (offset == 0) {
			if (appBarState != AppBarState.EXPANDED) {
				appBarState = AppBarState.EXPANDED;
				toolbar.setTitle(" 学习计划");
				ll_toolbar.setVisibility(View.VISIBLE);
			}
		} else if (Math.abs(offset) >= appBarLayout.getTotalScrollRange()) {
			if (appBarState != AppBarState.COLLAPSED) {
				appBarState = AppBarState.COLLAPSED;
				toolbar.setTitle("");
				ll_toolbar.setVisibility(View.VISIBLE);
			}
		} else if (appBarState != AppBarState.INTERNEDIATE) {
			AppBarState preAppBarState = appBarState;
			appBarState = AppBarState.COLLAPSED;
			appBarState = AppBarState.INTERNEDIATE;
			toolbar.setTitle(" 学习计划");
			ll_toolbar.setVisibility(View.VISIBLE);

		}
	}

	private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
		// Only the expand arrow is handled; flipping is_open and refreshing makes bindPlanView
		// show or hide that plan's lesson rows and swap the arrow icon.
		switch (view.getId()) {
			case R.id.iv_show_status:
				studyPlans.get(position).is_open = !studyPlans.get(position).is_open;
				this.adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 获取学习计划状态
	 */
	private void loadStudyPlanStatus() {
		// Clears old plans and the header before the request so stale rows are not shown while it
		// runs; the null check covers a call made before initData has created the adapter.
		studyPlans.clear();
		if (adapter != null) {
			adapter.removeAllHeaderView();
			adapter.notifyDataSetChanged();
		}
		// The live status call is wrapped by a cache provider keyed "study";
		// CacheUtils.shouldEvict() decides whether the cached copy is dropped first. The
		// subscription joins mCompositeDisposable, success goes to showStudyPlanStatus and any
		// error to showLoadError.
		ApiClient.createCachedApi(CacheProviders.class).cachedStudyPlanStatus(
				ApiClient.createApi(StudyPlanAPIService.class).studyPlanStatus(),
				new DynamicKey("study"), new EvictProvider(CacheUtils.shouldEvict()))
				.compose(ResponseObservable.withDisposable(mCompositeDisposable))
				.subscribe(this::showStudyPlanStatus, this::showLoadError);

	}

	/**
	 * 学习计划状态
	 *
	 * @param status
	 * @throws Exception
	 */
	private void showStudyPlanStatus(StudyPlanStatusBean status) throws Exception {
		plannedCourseCount = status.getData().have_planned_course;
		// Each handled status shows exactly one of the make-plan, no-update or custom-plan panels
		// and hides the error panel; any other status leaves every panel as it was.
		switch (status.getData().status) {
			case 0: // 去制作计划
				ll_study_make.setVisibility(View.VISIBLE);
				ll_study_no_update.setVisibility(View.GONE);
				ll_network_error.setVisibility(View.GONE);
				ll_custom_plan.setVisibility(View.GONE);
				tv_text_one.setText(status.getData().text_one);
				tv_text_one_name.setText(status.getData().text_one_name);
				tv_text_two.setText(status.getData().text_two);
				break;
			case 1:// 显示学习台
				ll_study_make.setVisibility(View.GONE);
				ll_study_no_update.setVisibility(View.GONE);
				ll_network_error.setVisibility(View.GONE);
				ll_custom_plan.setVisibility(View.VISIBLE);
				// A second, uncached request through the apiv2 service, whose result lands in
				// showStudyPlan; the panel is made visible before that data arrives.
				new ResponseObservable<>(ApiClient.createApi(com.solvovio.client.network.apiv2.StudyPlanAPIService.class).getStudyPlans())
						.subscribe3(this::showStudyPlan);
				break;
			case 2: // 暂无更新
				ll_study_make.setVisibility(View.GONE);
				ll_study_no_update.setVisibility(View.VISIBLE);
				ll_network_error.setVisibility(View.GONE);
				ll_custom_plan.setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}

	/***
	 * 显示学习计划
	 *
	 * @param bean
	 * @throws Exception
	 */
	private void showStudyPlan(StudyPlanBean bean) throws Exception {
		shareData = bean.share_data;
		// Plan status 1 shows the progress bar, 0 shows the start-now panel and may trigger the
		// guide, and any other value shows the completion card with the plan's title and text.
		if (bean.status == 1) {
			ll_study_percent.setVisibility(View.VISIBLE);
			ll_study_now.setVisibility(View.GONE);
			fl_study_complete.setVisibility(View.GONE);
		} else if (bean.status == 0) {
			ll_study_percent.setVisibility(View.GONE);
			fl_study_complete.setVisibility(View.GONE);
			ll_study_now.setVisibility(View.VISIBLE);
			// 新手引导
			if (!SpUtils.getBoolean("config", "study_guide", false) && getUserVisibleHint()) {
				CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) app_bar.getLayoutParams();
				CoordinatorLayout.Behavior behavior = params.getBehavior();
				if (behavior instanceof AppBarLayout.Behavior) {
					AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
					if (appBarLayoutBehavior.getTopAndBottomOffset() != 0) {
						appBarLayoutBehavior.setTopAndBottomOffset(0);
					}
				}
				EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_SHOW_STUDY_GUIDE, true));
			}
		} else {
			ll_study_now.setVisibility(View.GONE);
			ll_study_percent.setVisibility(View.GONE);
			fl_study_complete.setVisibility(View.VISIBLE);
			tv_title.setText(bean.title);
			tv_desc.setText(bean.text);
		}
		// percentage arrives as text, so "40" sets progress to 40; non-numeric text makes parseInt
		// throw before the list below is updated.
		sb_study_progress.setProgress(Integer.parseInt(bean.percentage));
		tv_study_progress_desc.setText(bean.text);
		tv_study_desc.setText(bean.text);

		studyPlans.clear();
		studyPlans.addAll(bean.study_plans);
		// Removing headers first keeps repeated loads from stacking headers; a new header is added
		// only when there is at least one plan.
		adapter.removeAllHeaderView();
		if (!studyPlans.isEmpty()) {
			headerView = View.inflate(mContext, R.layout.header_study_title, null);
			((TextView) headerView).setText("今日课程");
			adapter.addHeaderView(headerView);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * 加载远程数据出错
	 *
	 * @param e
	 */
	private void showLoadError(Throwable e) throws Exception {
		// After the error is shown, only the error panel stays visible; tapping it reloads through
		// onClick.
		ResponseObservable.showError(e);
		ll_study_make.setVisibility(View.GONE);
		ll_study_no_update.setVisibility(View.GONE);
		ll_network_error.setVisibility(View.VISIBLE);
		ll_custom_plan.setVisibility(View.GONE);
	}

	public void onClick(View view) {
		if (doubleClick()) {
			return;
		}
		switch (view.getId()) {
			case R.id.bt_make_plans:
				if (plannedCourseCount == 0) {
					new PopPlanUnBought(mActivity).showFullScreen();
				} else if (plannedCourseCount == 1) {
					startActivity(CustomStudyPlanActivity.createIntent(mContext));
				}
				break;
			case R.id.iv_study_calendar:
			case R.id.iv_study_calendar_2:
				new PopStudyCalendar(mActivity).showFullScreen();
				break;
			case R.id.tv_study_adjust:
			case R.id.tv_study_adjust_2:
				startActivity(StudyAdjustPlanActivity.createIntent(mActivity));
				break;
			case R.id.iv_study_share:
				new PopStudyShare(mActivity, shareData).showFullScreen();
				break;
			case R.id.bt_study:
				// Plays the first lesson of the first plan and sets currentPlanItems to that
				// plan's lessons, so completion events advance within that plan.
				if (!studyPlans.isEmpty() && studyPlans.get(0) != null) {
					currentPlanItems = studyPlans.get(0).plan_items;
					if (currentPlanItems.get(0) != null) {
						VideoPlayerManager.getInstance().showFloatingWindow(studyPlans.get(0).plan_items.get(0), true);
						VideoPlayerManager.getInstance().play(studyPlans.get(0).plan_items.get(0));
					}
				}
				break;
			case R.id.ll_network_error:
				loadStudyPlanStatus();
				break;
		}
	}

	/**
	 * Delivered on the main thread because the handler changes views and the adapter.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(MessageEvent event) {
		// CODE_PLAN_ITEM_COMPLETED carries the finished PlanItem as its payload. The server is told
		// first. Then every item with the same lesson_id, in any plan, is marked complete. Finally
		// the next item in the current list is played.
		if (event.what == MessageEvent.CODE_PLAN_ITEM_COMPLETED) {
			ll_study_now.setVisibility(View.GONE);
			StudyPlanBean.PlanItem finishItem = (StudyPlanBean.PlanItem) event.payload;
			// Reported by plan_item_id; the reply goes to showItemFinished, while the local
			// marking below runs at once without waiting for it.
			new ResponseObservable<>(ApiClient.createApi(com.solvovio.client.network.apiv2.StudyPlanAPIService.class).planItemFinished(finishItem.plan_item_id)).subscribe3(this::showItemFinished);
			for (StudyPlanBean.StudyPlan p : studyPlans) {
				for (StudyPlanBean.PlanItem pi : p.plan_items) {
					if (pi.lesson_id == finishItem.lesson_id) {
						pi.is_complete = 1;
					}
				}
			}
			// Matches by lesson_id and does not break. With three current items, finishing index 1
			// plays index 2. Finishing index 2 has no index 3, so it posts
			// CODE_PLAN_PLAYBACK_FINISHED, closes the floating player and shows the toast.
			for (int i = 0; i < currentPlanItems.size(); i++) {
				if (finishItem.lesson_id == currentPlanItems.get(i).lesson_id) {
					if (currentPlanItems.size() > i + 1) {
						VideoPlayerManager.getInstance().play(currentPlanItems.get(i + 1));
					} else {
						EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_PLAN_PLAYBACK_FINISHED, true));
						VideoPlayerManager.getInstance().closeFloatingPlayer();
						showToast("本课程已播放完毕");
					}
				}
			}
			// Refresh so finished lessons are redrawn with the completed text colour.
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 课程已完成
	 *
	 * @param bean
	 */
	private void showItemFinished(ItemFinishBean bean) throws Exception {
		// The progress bar is shown for every reply. Status 2 swaps it for the completion card and
		// replaces shareData with the reply's share data.
		ll_study_percent.setVisibility(View.VISIBLE);
		sb_study_progress.setProgress(Integer.parseInt(bean.percentage));
		if (bean.status == 2) {
			shareData = bean.share_data;
			ll_study_percent.setVisibility(View.GONE);
			fl_study_complete.setVisibility(View.VISIBLE);
			tv_title.setText(bean.title);
			tv_desc.setText(bean.text);
		}

	}

	/**
	 * Inner class, so row clicks can write the fragment's currentPlanItems. One row per plan, with
	 * its lesson rows built by hand in bindPlanView.
	 */
	class PlanAdapter extends BaseQuickAdapter<StudyPlanBean.StudyPlan, BaseViewHolder> {

		public PlanAdapter(List<StudyPlanBean.StudyPlan> plans) {
			super(R.layout.item_need_study, plans);
		}

		@Override
		protected void convert(BaseViewHolder helper, StudyPlanBean.StudyPlan item) {
			bindPlanView(helper, item);
		}

		protected void bindPlanView(BaseViewHolder helper, StudyPlanBean.StudyPlan item) {
			helper
					.setText(R.id.tv_title, item.course_title)
					.setText(R.id.tv_author, item.sponsor_name)
					.setVisible(R.id.ll_course_detail, item.is_open)
					.addOnClickListener(R.id.iv_show_status);

			((ImageView) helper.getView(R.id.iv_show_status)).setImageResource(item.is_open ? R.mipmap.icon_study_hidden : R.mipmap.icon_study_show);
			LinearLayout llContainer = helper.getView(R.id.ll_course_detail);
			// Recycled holders still carry the previous plan's lesson rows; without clearing, rows
			// pile up each time a holder is rebound.
			llContainer.removeAllViews();

			// Completed lessons (is_complete 1) use colour b9 and others b3; type 1 gets the music
			// icon and any other type the play icon.
			for (final StudyPlanBean.PlanItem planItem : item.plan_items) {
				View view = View.inflate(mContext, R.layout.item_study_course_detail, null);
				TextView tvTitle = view.findViewById(R.id.tv_course_detail_title);
				tvTitle.setText(planItem.lesson_title);
				tvTitle.setTextColor(ContextCompat.getColor(mContext, planItem.is_complete == 1 ? R.color.b9 : R.color.b3));
				TextView tvTime = view.findViewById(R.id.tv_course_detail_time);
				tvTime.setText(planItem.file_length_text);
				tvTime.setCompoundDrawablesWithIntrinsicBounds(planItem.type == 1 ? R.mipmap.icon_study_detail_music : R.mipmap.icon_study_detail_play, 0, 0, 0);
				// Compared by reference, so with three lessons only the third hides its divider
				// line.
				if (planItem == item.plan_items.get(item.plan_items.size() - 1)) {
					view.findViewById(R.id.view_line).setVisibility(View.GONE);
				}
				view.setOnClickListener(view1 -> onPlanItemClick(item, planItem, view1));
				llContainer.addView(view);
			}

			ImageLoader.load(mContext, item.course_img).into(((ImageView) helper.getView(R.id.iv_img)));


		}

		private void onPlanItemClick(StudyPlanBean.StudyPlan plan, StudyPlanBean.PlanItem item, View view) {
			// Switching currentPlanItems to the tapped plan's list makes later completion events
			// advance within that plan, starting after the tapped lesson.
			currentPlanItems = plan.plan_items;
			VideoPlayerManager.getInstance().showFloatingWindow(item, true);
			VideoPlayerManager.getInstance().play(item);
		}
	}

	/**
	 * Used only by onAppBarOffsetChanged to detect transitions; the value itself is not shown
	 * anywhere.
	 */
	private enum AppBarState {
		EXPANDED, // 完全展开
		COLLAPSED, // 收起
		INTERNEDIATE // 中间状态
	}
}

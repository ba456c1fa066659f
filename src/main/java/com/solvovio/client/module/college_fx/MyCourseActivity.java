/*
 * Shows the user's course timetable: a horizontal strip of week entries, the courses for the
 * selected entry, and a list of recommended courses. onCreate reads the first-time flag, registers
 * with EventBus, and sets up the toolbar. setupViews then starts both requests and attaches three
 * adapters over the activity's own lists. Each load refills those lists in place and notifies the
 * matching adapter. A pay-finished event reloads the calendar, and pressing back on a first-time
 * visit also opens HomeActivity.
 */
package com.solvovio.client.module.college_fx;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.Courses;
import com.solvovio.client.bean.FxMyCourseBean;
import com.solvovio.client.bean.FxMyCourseRecommendBean;
import com.solvovio.client.divider.LinearDividerDecoration;
import com.solvovio.client.event.MessageEvent;
import com.solvovio.client.module.college_v2.CategoryDetailActivity;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv2.CollegeAPIService;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.transform.RoundedCornersTransform;
import com.solvovio.client.view.pop.PopFxcMyCourseInfo;
import com.fewa.xhea.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyCourseActivity extends BaseActivity {
	RecyclerView rv_week;
	RecyclerView rv_schedule;
	RecyclerView rv_recommend;
	TextView tv_course_more;
	LinearLayout ll_empty;

	WeekAdapter weekAdapter;
	ScheduleAdapter scheduleAdapter;
	RecommendAdapter recommendAdapter;

	List<FxMyCourseBean.Week> weeks = new ArrayList<>();
	List<FxMyCourseBean.MyCourse> courses = new ArrayList<>();
	List<Courses> recommendedCourses = new ArrayList<>();

	boolean isFirstTime;

	/**
	 * The flag only affects onBackPressed. It defaults to false when the extra is missing.
	 */
	public static Intent createIntent(Context context, boolean isFirstTime) {
		return new Intent(context, MyCourseActivity.class)
				.putExtra("isFirstTime", isFirstTime);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fxc_my_course);
		isFirstTime = getIntent().getBooleanExtra("isFirstTime", false);
		EventBus.getDefault().register(this);
		setupToolbar();
		setupViews();
	}

	private void setupToolbar() {
		setTitle("我的课表");
		setRight("去选课", view -> onSelectCourseClick(view));
		rightText.setTextColor(getColorByRes(R.color.colorAccent));
	}

	private void onSelectCourseClick(View view) {
		startActivity(new Intent(mContext, SelectCourseOldActivity.class));
	}

	private void setupViews() {
		// An empty date is sent on the first load and on a pay-finished reload. A tap on a week
		// entry sends that entry's week number instead.
		loadCalendar("");
		loadRecommended();

		rv_week.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
		rv_week.addItemDecoration(new LinearDividerDecoration(mContext, dip2px(4), 0, true, R.color.white));
		// The adapters wrap the activity's own lists rather than copies. This is why the load
		// callbacks clear and refill those lists instead of assigning new ones.
		weekAdapter = new WeekAdapter(weeks);
		weekAdapter.bindToRecyclerView(rv_week);
		weekAdapter.setOnItemClickListener((adapter, view, position) -> onWeekClick(adapter, view, position));

		rv_schedule.setLayoutManager(new LinearLayoutManager(mContext));
		rv_schedule.addItemDecoration(new LinearDividerDecoration(mContext, dip2px(32), dip2px(23), false, R.color.transparent));
		scheduleAdapter = new ScheduleAdapter(courses);
		scheduleAdapter.bindToRecyclerView(rv_schedule);
		scheduleAdapter.setOnItemClickListener((adapter, view, position) -> onScheduleClick(adapter, view, position));

		rv_recommend.setLayoutManager(new LinearLayoutManager(mContext));
		rv_recommend.addItemDecoration(new LinearDividerDecoration(mContext, dip2px(1), 0, ""));
		recommendAdapter = new RecommendAdapter(recommendedCourses);
		recommendAdapter.bindToRecyclerView(rv_recommend);
		recommendAdapter.setOnItemClickListener((adapter, view, position) -> onRecommendClick(adapter, view, position));
	}

	private void onWeekClick(BaseQuickAdapter adapter, View view, int position) {
		// The week number becomes a string by concatenation, so week 3 is sent as "3". The whole
		// calendar, including the strip itself, is then reloaded.
		loadCalendar(weeks.get(position).week + "");
	}

	private void onScheduleClick(BaseQuickAdapter adapter, View view, int position) {
		showCourseInfo(courses.get(position));
	}

	private void onRecommendClick(BaseQuickAdapter adapter, View view, int position) {
		// course_id is turned into a string the same way before it is passed to the detail screen.
		startActivity(CategoryDetailActivity.newIntent(mContext, recommendedCourses.get(position).course_id + ""));
	}

	private void loadCalendar(String date) {
		// The dialog is hidden again in both the success callback and the error callback.
		showLoadingDialog();
		new ResponseObservable<>(ApiClient.createApi(CollegeAPIService.class).getMyCourseCalendar(date))
				.subscribe2(bean -> onCalendarLoaded(bean), throwable -> onCalendarError(throwable));
	}

	private void onCalendarLoaded(FxMyCourseBean bean) throws Exception {
		hideLoadingDialog();
		// When checkNull reports week_info as empty, the strip keeps its previous entries.
		if (!checkNull(bean.week_info)) {
			weeks.clear();
			weeks.addAll(bean.week_info);
			weekAdapter.notifyDataSetChanged();
			// 滚动到选中的日期
			for (FxMyCourseBean.Week week : bean.week_info) {
				if (week.isChoice()) {
					// week is treated as a 1-based position, so an entry with week 5 scrolls to
					// index 4. Only the first chosen entry is used.
					rv_week.scrollToPosition(week.week - 1);
					break;
				}
			}
		}
		// Unlike the week strip, today's courses are always cleared. A response with no courses
		// therefore empties the list and shows ll_empty in place of rv_schedule.
		courses.clear();
		if (!checkNull(bean.today_courses)) {
			courses.addAll(bean.today_courses);
		}
		scheduleAdapter.notifyDataSetChanged();
		ll_empty.setVisibility(checkNull(bean.today_courses) ? View.VISIBLE : View.GONE);
		rv_schedule.setVisibility(checkNull(bean.today_courses) ? View.GONE : View.VISIBLE);
	}

	private void onCalendarError(Throwable throwable) throws Exception {
		hideLoadingDialog();
		ResponseObservable.showError(throwable);
	}

	private void loadRecommended() {
		new ResponseObservable<>(ApiClient.createApi(CollegeAPIService.class).getRecommendedSubjectCourses())
				.subscribe2(bean -> onRecommendLoaded(bean), throwable -> onRecommendError(throwable));
	}

	private void onRecommendLoaded(FxMyCourseRecommendBean bean) throws Exception {
		// The more link is shown on any successful response, even one with no recommendations. In
		// that case the previous list stays as it was.
		tv_course_more.setVisibility(View.VISIBLE);
		if (!checkNull(bean.subject_courses)) {
			recommendedCourses.clear();
			recommendedCourses.addAll(bean.subject_courses);
			recommendAdapter.notifyDataSetChanged();
		}
	}

	private static void onRecommendError(Throwable throwable) throws Exception {
		ResponseObservable.showError(throwable);
	}

	public void onClick(View view) {
		if (doubleClick()) {
			return;
		}
		switch (view.getId()) {
			case R.id.tv_to_select:
				// 去选课
				startActivity(new Intent(mContext, SelectCourseOldActivity.class));
				break;

			case R.id.tv_course_more:
				// Posts CODE_CLOSE_COLLEGE_HOME with true, then closes this screen.
				EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_CLOSE_COLLEGE_HOME, true));
				finish();
				break;
		}
	}

	class WeekAdapter extends BaseQuickAdapter {
		WeekAdapter(List<FxMyCourseBean.Week> data) {
			super(R.layout.item_fxc_my_course_week, data);
		}

		@Override
		protected void convert(BaseViewHolder helper, Object item) {
			bindWeek(helper, (FxMyCourseBean.Week) item);
		}

		/**
		 * The chosen entry gets an accent-coloured card with white text, and every other entry
		 * gets a white card with normal text, so a reload repaints the highlight.
		 */
		protected void bindWeek(BaseViewHolder helper, FxMyCourseBean.Week week) {
			helper.setText(R.id.tv_date, week.date);
			helper.setText(R.id.tv_week, week.week_text);
			CardView cardView = (CardView) helper.getView(R.id.cardview);
			// 是否选中
			boolean choice = week.isChoice();
			cardView.setCardBackgroundColor(getColorByRes(choice ? R.color.colorAccent : R.color.white));
			helper.setTextColor(R.id.tv_date, getColorByRes(choice ? R.color.white : R.color.text_color_normal));
			helper.setTextColor(R.id.tv_week, getColorByRes(choice ? R.color.white : R.color.text_color_normal));
		}
	}

	class ScheduleAdapter extends BaseQuickAdapter {
		ScheduleAdapter(List<FxMyCourseBean.MyCourse> data) {
			super(R.layout.item_fxc_my_course_schedule, data);
		}

		@Override
		protected void convert(BaseViewHolder helper, Object item) {
			// The raw adapter hands over an Object, which is cast to MyCourse before binding.
			bindSchedule(helper, (FxMyCourseBean.MyCourse) item);
		}

		protected void bindSchedule(BaseViewHolder helper, FxMyCourseBean.MyCourse course) {
			helper.setText(R.id.tv_start_time, course.start_time_text);
			helper.setText(R.id.tv_end_time, course.end_time_text);
			helper.setText(R.id.tv_title, course.course_title);
		}
	}

	class RecommendAdapter extends BaseQuickAdapter {
		RecommendAdapter(List<Courses> data) {
			super(R.layout.item_fxc_my_course_recommend, data);
		}

		@Override
		protected void convert(BaseViewHolder helper, Object item) {
			bindRecommend(helper, (Courses) item);
		}

		protected void bindRecommend(BaseViewHolder helper, Courses course) {
			// Images get 3dp rounded corners, converted to pixels for the current device.
			ImageLoader.load(mContext, course.course_img)
					.transform(new RoundedCornersTransform(dip2px(3)))
					.into((ImageView) helper.getView(R.id.iv_img));
			helper.setText(R.id.tv_tag, course.course_status_text);
			helper.setText(R.id.tv_title, course.course_title);
			helper.setText(R.id.tv_section, course.schedule_num_text);
			helper.setText(R.id.tv_teacher, course.sub_course_title);
		}
	}

	private void showCourseInfo(FxMyCourseBean.MyCourse course) {
		PopFxcMyCourseInfo popCourseInfo = new PopFxcMyCourseInfo(mContext);
		popCourseInfo.setTitle(course.course_title);
		// Pairs are added in list order, and the third argument is false only for the first one.
		// For three items it is false, true, true.
		if (!checkNull(course.contents)) {
			for (int i = 0; i < course.contents.size(); i++) {
				FxMyCourseBean.Item item = course.contents.get(i);
				popCourseInfo.addContent(item.title, item.content, i > 0);
			}
		}

		popCourseInfo.showFullScreen();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe
	public void onEvent(MessageEvent messageEvent) {
		// CODE_PAY_FINISHED marks a successful sign-up; the calendar reloads with the empty date.
		if (messageEvent.what == MessageEvent.CODE_PAY_FINISHED) {
			// 刷新数据
			loadCalendar("");
		}
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed runs first. HomeActivity is then started only when the screen was
		// opened with isFirstTime set to true.
		super.onBackPressed();
		if (isFirstTime) {
			startActivity(new Intent(mContext, HomeActivity.class));
		}
	}
}

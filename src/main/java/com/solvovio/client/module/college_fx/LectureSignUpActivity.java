/*
 * Shows one lecture, fetched from the server by the id in the launching intent, and lets the user
 * pick which school's schedule to sign up for. onCreate registers with EventBus, then loadDetail
 * fetches the lecture. onDetailLoaded keeps the schedule list and preselects its first entry, and
 * showSchedule fills the detail panel and the action button from whichever schedule is selected.
 * Tapping the school field opens a bottom list built over the schedules, and the button passes the
 * chosen schedule id and the lecture's pay_order to the order confirmation screen. A pay-finished
 * event opens the finish screen with the selected schedule and closes this one.
 */
package com.solvovio.client.module.college_fx;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.FxLectureBean;
import com.solvovio.client.event.MessageEvent;
import com.solvovio.client.module.organization_v2.ConfirmOrderActivity;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv2.CollegeAPIService;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.StatusBarUtils;
import com.solvovio.client.view.pop.PopRecycleView;
import com.fewa.xhea.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LectureSignUpActivity extends BaseActivity {
	LinearLayout ll_detail;
	TextView tv_title, tv_school, tv_speaker, tv_time, tv_address;
	ImageView iv_bg;
	Button btn_ok;

	String lectureId;
	FxLectureBean.Lecture lecture;
	FxLectureBean.LectureSchedules selectedSchedule;
	List<FxLectureBean.LectureSchedules> schedules = new ArrayList<>();
	SchoolAdapter schoolAdapter;
	PopRecycleView schoolPopup;

	/**
	 * The id is stored under the key lecture_id, which is the key onCreate reads back.
	 */
	public static Intent createIntent(Context context, String id) {
		return new Intent(context, LectureSignUpActivity.class).putExtra("lecture_id", id);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fxc_lecture_signup);
		// Registered here and unregistered in onDestroy, so onEvent can receive the pay-finished
		// event for as long as this screen exists.
		EventBus.getDefault().register(this);

		lectureId = getIntent().getStringExtra("lecture_id");

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			StatusBarUtils.setStatusBar(mContext, true);
		}
		initViews();
		loadDetail();
	}

	private void loadDetail() {
		new ResponseObservable<>(ApiClient.createApi(CollegeAPIService.class).detailLecture(lectureId)).subscribe3(bean -> {
			onDetailLoaded(bean);
		});
	}

	private void onDetailLoaded(FxLectureBean bean) throws Exception {
		// If lecture is null, nothing is shown and the lecture field stays null.
		if (bean.lecture != null) {
			lecture = bean.lecture;
			tv_title.setText(lecture.title);
			ImageLoader.load(mContext, bean.lecture.img).into(iv_bg);
			// With a null or empty schedule list, selectedSchedule stays null and showSchedule is
			// never called. A later tap on the button then stops at submitOrder's null check.
			if (bean.lecture.lecture_schedules != null && !bean.lecture.lecture_schedules.isEmpty()) {
				schedules = bean.lecture.lecture_schedules;
				// The first schedule is preselected so the panel and the button are filled without
				// the user opening the picker.
				selectedSchedule = schedules.get(0);
				showSchedule(selectedSchedule);
			}

		}
	}

	public void onClick(View view) {
		// doubleClick is checked first, so a repeated tap is dropped before any branch runs.
		if (doubleClick()) {
			return;
		}
		switch (view.getId()) {
			case R.id.ibtn_back:
				onBackPressed();
				break;

			case R.id.tv_school:
				// This guard means the picker and its adapter over schedules are only built once
				// schedules holds at least one entry.
				if (schedules == null || schedules.isEmpty()) {
					return;
				}
				showSchoolPicker();
				break;

			case R.id.btn_ok:
				submitOrder();
				break;
		}
	}

	private void submitOrder() {
		// This shows a toast and returns when no schedule has been chosen.
		if (selectedSchedule == null) {
			showToast("至少选择一个学校");
			return;
		}
		HashMap<String, String> params = new HashMap<>();
		// The two values go into a string map handed to ConfirmOrderActivity. lecture is non-null
		// here, because selectedSchedule is only ever set after lecture has been assigned.
		addParams(params, "schedule_id", selectedSchedule.schedule_id);
		addParams(params, "pay_order", lecture.pay_order);

		startActivity(ConfirmOrderActivity.newIntentWithParams(mContext, params));
	}

	private void showSchoolPicker() {
		// The picker is built on the first open and reused afterwards, and its adapter keeps the
		// schedules list as it was at that moment.
		if (schoolPopup == null) {
			schoolAdapter = new SchoolAdapter(schedules);
			schoolAdapter.setOnItemClickListener((adapter, view, position) -> onSchoolSelected(adapter, view, position));
			schoolPopup = new PopRecycleView(mContext, "选择学校");
			schoolPopup.setAdapter(schoolAdapter);
		}
		schoolPopup.showBottom();
	}

	private void onSchoolSelected(BaseQuickAdapter adapter, View view, int position) {
		// position indexes schedules directly. This matches the rows because the adapter was built
		// over this same list.
		selectedSchedule = schedules.get(position);
		showSchedule(selectedSchedule);
		schoolPopup.dismiss();
	}

	private void showSchedule(FxLectureBean.LectureSchedules schedule) {
		// Every field, including the button's label, enabled state and background colour, comes
		// from the schedule, so switching school repaints the whole panel.
		ll_detail.setVisibility(View.VISIBLE);
		tv_speaker.setText(schedule.schedule_speaker);
		tv_time.setText(schedule.time_text);
		tv_address.setText(schedule.address);
		tv_school.setText(schedule.school_name);

		btn_ok.setText(schedule.opt_btn_text);
		btn_ok.setVisibility(View.VISIBLE);
		btn_ok.setEnabled(schedule.btnEnable());
		AppUiUtils.setButtonBackground(schedule.opt_btn_bg_color, btn_ok);
	}

	/**
	 * This is a raw BaseQuickAdapter, so convert receives an Object and casts each item to
	 * LectureSchedules.
	 */
	class SchoolAdapter extends BaseQuickAdapter {

		public SchoolAdapter(List<FxLectureBean.LectureSchedules> data) {
			super(R.layout.item_course_lecture_school, data);
		}

		@Override
		protected void convert(BaseViewHolder helper, Object item) {
			bindSchool(helper, (FxLectureBean.LectureSchedules) item);
		}

		protected void bindSchool(BaseViewHolder helper, FxLectureBean.LectureSchedules school) {
			helper.setText(R.id.tv_name, school.school_name);
		}
	}

	@Subscribe
	public void onEvent(MessageEvent messageEvent) {
		// CODE_PAY_FINISHED marks a successful sign-up; the finish screen gets the schedule
		// selected at that moment and this screen closes.
		if (messageEvent.what == MessageEvent.CODE_PAY_FINISHED) {
			//报名成功
			startActivity(LectureSignUpFinishActivity.createIntent(mContext, selectedSchedule));
			finish();
		}
	}

	private void initViews() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}

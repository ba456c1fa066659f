/*
 * Shows the speaker, time and address of the lecture schedule that was signed up for. The schedule
 * arrives as a serialized extra in the launching intent and is displayed in onCreate right after
 * the content view is set.
 */
package com.solvovio.client.module.college_fx;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.FxLectureBean;
import com.fewa.xhea.R;

public class LectureSignUpFinishActivity extends BaseActivity {
	TextView tv_speaker, tv_time, tv_address;

	FxLectureBean.LectureSchedules schedule;

	public static Intent createIntent(Context context, FxLectureBean.LectureSchedules schedule) {
		return new Intent(context, LectureSignUpFinishActivity.class).putExtra("lectureSchedules", schedule);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fxc_lecture_signup_finish);
		// The key must match the one createIntent uses. showSchedule reads fields of this object,
		// so it needs a non-null schedule.
		schedule = (FxLectureBean.LectureSchedules) getIntent().getSerializableExtra("lectureSchedules");
		setupViews();
		setupListeners();
	}

	private void setupViews() {
		setTitle("讲座报名");

		showSchedule(schedule);
	}

	private void showSchedule(FxLectureBean.LectureSchedules schedule) {
		tv_speaker.setText(schedule.schedule_speaker);
		tv_time.setText(schedule.time_text);
		tv_address.setText(schedule.address);
	}

	private void setupListeners() {
	}
}

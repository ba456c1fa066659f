/*
 * Runs a multiple-choice exam one question at a time. It loads the exercises for a user subject
 * and a dry run, then builds each question's title and options from text and image content blocks.
 * Tapping an option records its zero-based position as the answer for that exercise, and btn_next
 * moves on. After the last question the answers are handed in as JSON. On success the screen opens
 * ExamFinishActivity, posts CODE_EXAM_HANDED_IN and finishes. currentIndex, answers and
 * optionLayouts are shared between rendering, selection and navigation.
 */
package com.solvovio.client.module.college_fx;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.FxExamListBean;
import com.solvovio.client.bean.FxExamOverBean;
import com.solvovio.client.event.MessageEvent;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.apiv2.CollegeAPIService;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.utils.JsonUtils;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.view.MessageBox;
import com.fewa.xhea.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ExamActivity extends BaseActivity {
	TextView tv_title;
	TextView tv_index;
	TextView tv_total;
	LinearLayout ll_title;
	LinearLayout ll_questions;
	ProgressBar progress_bar;
	Button btn_next;
	List<FxExamListBean.Exam> exams = new ArrayList<>();
	/**
	 * Zero-based position in exams of the question being shown; it becomes exams.size() once the
	 * last question is passed.
	 */
	int currentIndex = 0;
	String dryRunId;
	String userSubjectId;
	int examType;
	FxExamListBean examList;
	String examRecordId;

	public static Intent newIntent(Context context, int type, String userSubjectId, String dryRunId) {
		return new Intent(context, ExamActivity.class)
		      .putExtra("type", type)
		      .putExtra("user_subject_id", userSubjectId)
		      .putExtra("dry_run_id", dryRunId);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fxc_exam);
		dryRunId = getIntent().getStringExtra("dry_run_id");
		userSubjectId = getIntent().getStringExtra("user_subject_id");
		// Defaults to -1 when no type extra was given; it is passed on unchanged to handOver and
		// ExamFinishActivity.
		examType = getIntent().getIntExtra("type", -1);
		initToolbar();
		loadExercises();
	}

	private void initToolbar() {
		hideRight();
	}

	private void loadExercises() {
		showLoadingDialog();
		new ResponseObservable<>(ApiClient.createApi(CollegeAPIService.class).getExercises(userSubjectId, dryRunId))
		      .subscribe(this::onExamLoaded);
	}

	private void onExamLoaded(FxExamListBean examList) throws Exception {
		hideLoadingDialog();
		this.examList = examList;
		exams.clear();
		exams.addAll(examList.exercises);
		examRecordId = examList.exam_record_id;
		setTitle(examList.dry_run_title);
		// With 5 exercises, this shows "/5" next to the index and sets the progress bar's maximum
		// to 5.
		tv_total.setText("/" + exams.size());
		progress_bar.setMax(exams.size());
		showCurrentQuestion();
	}

	public void onClick(View v) {
		if (doubleClick()) {
			return;
		}
		switch (v.getId()) {
			case R.id.btn_next:
				goNext();
				break;
		}
	}

	private void goNext() {
		System.out.println("list.size:" + answers.size() + "  index:" + currentIndex);
		// Assumes answers grow by one entry per question, answered in order. For example,
		// currentIndex 2 with only 2 answers means the third question has no answer yet.
		if (answers.size() <= currentIndex) {
			showToast("请选择答案");
		} else {
			currentIndex++;
			// For 5 exercises, answering the fifth raises currentIndex to 5, and 5 < 6 triggers
			// the submit.
			if (exams.size() < currentIndex + 1) {
				submitExam();
			} else {
				showCurrentQuestion();
			}
		}
	}

	private void submitExam() {
		// All recorded answers are serialized together and sent with the exam record id from the
		// loaded list.
		String answerStr = JsonUtils.toJson2(answers);
		new ResponseObservable<>(ApiClient.createApi(CollegeAPIService.class).handOver(examRecordId, examType, answerStr))
		      .subscribe(this::onSubmitSuccess);
	}

	private void onSubmitSuccess(FxExamOverBean bean) throws Exception {
		Intent intent = ExamFinishActivity
		      .createIntent(mContext, examList.dry_run_title, examType, bean.data, examRecordId, userSubjectId);
		startActivity(intent);
		EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_EXAM_HANDED_IN, true));
		finish();
	}

	private void showCurrentQuestion() {
		// Cleared first so that resetOptionStyles only restyles the options of the question now
		// shown.
		optionLayouts.clear();
		// The button label changes to "完成" when the last question is shown.
		if (exams.size() == currentIndex + 1) {
			btn_next.setText("完成");
		}
		if (exams.size() < currentIndex + 1) {
			return;
		}
		FxExamListBean.Exam exam = exams.get(currentIndex);
		if (exam.title_data != null) {
			ll_title.removeAllViews();
			for (FxExamListBean.Content content : exam.title_data) {
				View itemView = View.inflate(mContext, R.layout.item_text_img, null);
				// "text" blocks in the title use 18sp; any other type still adds the inflated
				// item, but makes neither child visible here.
				switch (content.type) {
					case "text":
						TextView textView = itemView.findViewById(R.id.text);
						textView.setTextSize(18);
						textView.setText(content.content);
						textView.setVisibility(View.VISIBLE);
						break;
					case "img":
						ImageView imageView = itemView.findViewById(R.id.img);
						imageView.setVisibility(View.VISIBLE);
						ImageLoader.load(mContext, content.content).into(imageView);
						break;
					default:
						break;
				}
				ll_title.addView(itemView);
			}
		}
		progress_bar.setProgress(currentIndex + 1);
		tv_index.setText((currentIndex + 1) + "");
		if (exam.contents != null) {
			ll_questions.removeAllViews();
			for (int i = 0; i < exam.contents.size(); i++) {
				// A per-iteration copy, because the lambda below cannot capture the changing loop
				// variable i.
				int pos = i;
				FxExamListBean.Option option = exam.contents.get(i);
				View optionView = View.inflate(mContext, R.layout.item_course_exam, null);
				TextView tv_index = optionView.findViewById(R.id.tv_index);
				LinearLayout ll_root = optionView.findViewById(R.id.ll_root);
				ll_root
				      .setOnClickListener(v -> onOptionSelected(ll_root, exam, pos, v));
				optionLayouts.add(ll_root);
				LinearLayout ll_content = optionView.findViewById(R.id.ll_content);
				tv_index.setText(option.option_no);
				if (option.option_content != null) {
					for (FxExamListBean.Content content : option.option_content) {
						View itemView = View.inflate(mContext, R.layout.item_text_img, null);
						switch (content.type) {
							case "text":
								TextView textView = itemView.findViewById(R.id.text);
								textView.setText(content.content);
								textView.setVisibility(View.VISIBLE);
								break;
							case "img":
								ImageView imageView = itemView.findViewById(R.id.img);
								imageView.setVisibility(View.VISIBLE);
								ImageLoader.load(mContext, content.content).into(imageView);
								break;
							default:
								break;
						}
						ll_content.addView(itemView);
					}
				}
				ll_questions.addView(optionView);
			}
		}
	}

	List<FxExamListBean.Answer> answers = new ArrayList<>();
	List<LinearLayout> optionLayouts = new ArrayList<>();

	private void onOptionSelected(LinearLayout ll_root, FxExamListBean.Exam exam, int pos, View v) {
		resetOptionStyles();
		ll_root.setBackgroundResource(R.drawable.bg_accent_border_corner3);
		// Answer is an inner class, so it needs an enclosing FxExamListBean instance. own_answer
		// stores the option's list position, not option_no.
		FxExamListBean.Answer answer = new FxExamListBean().new Answer();
		answer.exercise_id = exam.exercise_id;
		answer.answer = exam.answer;
		answer.own_answer = pos + "";
		recordAnswer(answer);
	}

	/**
	 * If this exercise already has an answer, only its own_answer is replaced, so changing a
	 * choice does not add a new entry to the list.
	 */
	private void recordAnswer(FxExamListBean.Answer answer) {
		boolean exist = false;
		for (FxExamListBean.Answer a : answers) {
			if (a.exercise_id.equals(answer.exercise_id)) {
				exist = true;
				a.own_answer = answer.own_answer;
			}
		}
		if (!exist) {
			answers.add(answer);
		}
	}

	private void resetOptionStyles() {
		for (LinearLayout m : optionLayouts) {
			m.setBackgroundResource(R.drawable.bg_grey_border_corner3);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// At the first question the screen closes without asking. Otherwise confirming hands in
		// the current answers and goes back, and cancelling keeps the exam open.
		if (currentIndex == 0) {
			super.onBackPressed();
		} else {
			MessageBox.showMessage(mContext, "是否交卷？", (dialog, which) -> {
				submitExam();
				super.onBackPressed();
			}, (dialog, which) -> {

			});
		}
	}
}

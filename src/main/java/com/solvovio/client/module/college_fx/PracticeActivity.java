/*
 * Loads a task's exercises and shows them one at a time. Each option tap records or updates an
 * entry in answers. btn_next refuses while the current question is unanswered, advances
 * currentIndex, or calls handOver on the last question. Pressing back after any answer asks for
 * confirmation first.
 */
package com.solvovio.client.module.college_fx;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.FxExamListBean;
import com.solvovio.client.event.MessageEvent;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.ResultData;
import com.solvovio.client.network.apiv2.CollegeAPIService;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.JsonUtils;
import com.fewa.xhea.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Today's practice of a course task: the task's exercises one at a time, one option each, handed
 * in after the last one. Handing in refreshes the task list (CODE_PRACTICE_HANDED_IN) and opens
 * PracticeFinishActivity.
 */
public class PracticeActivity extends BaseActivity {
    TextView tv_index;
    TextView tv_total;
    LinearLayout ll_title;
    LinearLayout ll_questions;
    ProgressBar progress_bar;
    Button btn_next;

    /**
     * Both come from the launching intent; title also heads the finish screen, and taskId is
     * passed to both requests and to the finish screen.
     */
    String title;
    String taskId;
    List<FxExamListBean.Exam> exams = new ArrayList<>();
    /**
     * Zero-based index into exams of the question on screen; it only ever moves forward.
     */
    int currentIndex = 0;
    /**
     * Holds one entry per exercise_id, added in the order questions are first answered, so its
     * size counts the answered questions.
     */
    List<FxExamListBean.Answer> answers = new ArrayList<>();
    /**
     * Holds only the option rows of the current question, so a tap can reset their backgrounds.
     */
    List<LinearLayout> optionLayouts = new ArrayList<>();

    /**
     * Extras are stored under the title and task_id keys that onCreate reads back.
     */
    public static Intent newIntent(Context context, String title, String taskId) {
        return new Intent(context, PracticeActivity.class)
                .putExtra("title", title)
                .putExtra("task_id", taskId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fxc_practice);
        title = getIntent().getStringExtra("title");
        taskId = getIntent().getStringExtra("task_id");
        setTitle(title);
        hideRight();
        loadExercises();
    }

    private void loadExercises() {
        showLoadingDialog();
        // subscribe2 takes the success and error handlers; handOver reuses onLoadError.
        new ResponseObservable<>(ApiClient.createApi(CollegeAPIService.class).getTaskExercises(taskId))
                .subscribe2(this::onExercisesLoaded, this::onLoadError);
    }

    private void onExercisesLoaded(FxExamListBean bean) throws Exception {
        hideLoadingDialog();
        exams.clear();
        // A null list counts as no exercises, which shows a toast and closes the screen.
        if (bean.task_exercises != null) {
            exams.addAll(bean.task_exercises);
        }
        if (exams.isEmpty()) {
            showToast("暂无练习题");
            finish();
            return;
        }
        // With 5 exercises the header reads 1 then /5, and the bar runs from 1 to 5.
        tv_total.setText("/" + exams.size());
        progress_bar.setMax(exams.size());
        showCurrentQuestion();
    }

    private void onLoadError(Throwable throwable) throws Exception {
        hideLoadingDialog();
        ResponseObservable.showError(throwable);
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
        // Question currentIndex counts as answered only if answers already has currentIndex + 1
        // entries; on the third question (index 2) that means 3. With 5 exercises, index 4 hands
        // in instead of advancing.
        if (answers.size() <= currentIndex) {
            showToast("请选择答案");
        } else if (currentIndex + 1 >= exams.size()) {
            handOver();
        } else {
            currentIndex++;
            showCurrentQuestion();
        }
    }

    private void handOver() {
        showLoadingDialog();
        // The answers go as one json string, and the request is added to mCompositeDisposable so
        // it is disposed together with the screen.
        ApiClient.createApi(CollegeAPIService.class).handOver(taskId, JsonUtils.toJson2(answers))
                .compose(ResponseObservable.withDisposable(mCompositeDisposable))
                .subscribe(this::onHandedOver, this::onLoadError);
    }

    private void onHandedOver(ResultData<Object> result) throws Exception {
        hideLoadingDialog();
        // A non-zero code shows the server message and keeps the screen open, so the user can
        // press submit again.
        if (result.getCode() != 0) {
            showToast(result.getMessage());
            return;
        }
        // The task list is told about the hand-in before this screen finishes.
        EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_PRACTICE_HANDED_IN, true));
        startActivity(PracticeFinishActivity.newIntent(mContext, title, taskId));
        finish();
    }

    private void showCurrentQuestion() {
        // Cleared first, so that taps on the new question recolour only its own rows.
        optionLayouts.clear();
        FxExamListBean.Exam exam = exams.get(currentIndex);
        // On the last question the button reads submit instead of next.
        btn_next.setText(currentIndex + 1 == exams.size() ? "提交" : "下一题");
        progress_bar.setProgress(currentIndex + 1);
        tv_index.setText((currentIndex + 1) + "");

        ll_title.removeAllViews();
        // title_data is used whenever it is non-null; title is the fallback.
        List<FxExamListBean.Content> titleContents = exam.title_data != null ? exam.title_data : exam.title;
        if (titleContents != null) {
            for (FxExamListBean.Content content : titleContents) {
                // Title parts use size 18, while option parts pass 0 to keep the layout's size.
                ll_title.addView(createContentView(content, 18));
            }
        }

        ll_questions.removeAllViews();
        if (exam.contents != null) {
            for (FxExamListBean.Option option : exam.contents) {
                View optionView = View.inflate(mContext, R.layout.item_course_exam, null);
                LinearLayout ll_root = optionView.findViewById(R.id.ll_root);
                TextView tv_option = optionView.findViewById(R.id.tv_index);
                LinearLayout ll_content = optionView.findViewById(R.id.ll_content);
                tv_option.setText(option.option_no);
                if (option.option_content != null) {
                    for (FxExamListBean.Content content : option.option_content) {
                        ll_content.addView(createContentView(content, 0));
                    }
                }
                // An option already recorded for this exercise starts highlighted.
                boolean chosen = isChosen(exam, option);
                ll_root.setBackgroundResource(chosen ? R.drawable.bg_accent_border_corner3 : R.drawable.bg_grey_border_corner3);
                ll_root.setOnClickListener(v -> onOptionSelected(ll_root, exam, option));
                optionLayouts.add(ll_root);
                ll_questions.addView(optionView);
            }
        }
    }

    /**
     * A "text" or "img" row of item_text_img. textSize 0 keeps the layout's size.
     */
    private View createContentView(FxExamListBean.Content content, int textSize) {
        View itemView = View.inflate(mContext, R.layout.item_text_img, null);
        // For types other than text and img, the inflated row is returned unchanged.
        if ("text".equals(content.type)) {
            TextView textView = itemView.findViewById(R.id.text);
            if (textSize > 0) {
                textView.setTextSize(textSize);
            }
            textView.setText(content.content);
            textView.setVisibility(View.VISIBLE);
        } else if ("img".equals(content.type)) {
            ImageView imageView = itemView.findViewById(R.id.img);
            imageView.setVisibility(View.VISIBLE);
            ImageLoader.load(mContext, content.content).into(imageView);
        }
        return itemView;
    }

    private boolean isChosen(FxExamListBean.Exam exam, FxExamListBean.Option option) {
        for (FxExamListBean.Answer a : answers) {
            if (a.exercise_id.equals(exam.exercise_id)) {
                // The first answer with this exercise_id decides the result, and a null option_no
                // never matches.
                return option.option_no != null && option.option_no.equals(a.own_answer);
            }
        }
        return false;
    }

    private void onOptionSelected(LinearLayout ll_root, FxExamListBean.Exam exam, FxExamListBean.Option option) {
        // Single choice: every row turns grey, then the tapped row is highlighted.
        for (LinearLayout layout : optionLayouts) {
            layout.setBackgroundResource(R.drawable.bg_grey_border_corner3);
        }
        ll_root.setBackgroundResource(R.drawable.bg_accent_border_corner3);
        for (FxExamListBean.Answer a : answers) {
            // A later tap on the same question replaces own_answer instead of adding a second
            // entry, which keeps the size count used in goNext correct.
            if (a.exercise_id.equals(exam.exercise_id)) {
                a.own_answer = option.option_no;
                return;
            }
        }
        // Answer is an inner class, so a FxExamListBean instance is created to construct it; the
        // exercise's answer is copied in next to the chosen one.
        FxExamListBean.Answer answer = new FxExamListBean().new Answer();
        answer.exercise_id = exam.exercise_id;
        answer.answer = exam.answer;
        answer.own_answer = option.option_no;
        answers.add(answer);
    }

    @Override
    public void onBackPressed() {
        // With no answer yet, back leaves at once; otherwise a dialog asks first, and its negative
        // button only closes the dialog.
        if (answers.isEmpty()) {
            super.onBackPressed();
            return;
        }
        new AlertDialog.Builder(mContext)
                .setMessage("练习尚未提交，确定退出吗？")
                .setPositiveButton("退出", (dialog, which) -> finish())
                .setNegativeButton("继续练习", null)
                .show();
    }
}

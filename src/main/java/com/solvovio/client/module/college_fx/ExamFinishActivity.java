/*
 * Shows the outcome of a submitted exam from a serialized result passed in the intent. Type 1
 * shows the score with total, right and wrong counts, plus a button to the score details. Any
 * other type shows a title and description, with pass or retake handling. When a retake is allowed
 * only after a set time, a once-per-second countdown keeps the retake button disabled and rewrites
 * its label until that time passes, then enables it. onDestroy disposes that countdown if the
 * activity closes first.
 */
package com.solvovio.client.module.college_fx;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.FxExamOverBean;
import com.solvovio.client.utils.TimeUtils;
import com.fewa.xhea.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class ExamFinishActivity extends BaseActivity {

    TextView tv_score;
    TextView tv_total;
    TextView tv_right;
    TextView tv_wrong;
    LinearLayout ll_score;
    TextView tv_result_title;
    LinearLayout ll_result_num;
    TextView tv_result_content;
    Button btn_go;
    Button btn_back;

    /**
     * Read from the "examOver" extra; every display branch reads it without a null check, so the
     * intent is expected to come from createIntent.
     */
    FxExamOverBean.ExamOver examOver;
    String title;
    /**
     * The branches below test for 1 and 2; the value is -1 when the extra is absent.
     */
    int type;
    String userSubjectId;
    String examRecordId;
    private Disposable countdownDisposable;

    public static Intent createIntent(Context context, String title, int type, FxExamOverBean.ExamOver examOver, String examRecordId, String userSubjectId) {
        return new Intent(context, ExamFinishActivity.class)
                .putExtra("title", title)
                .putExtra("type", type)
                .putExtra("examOver", examOver)
                .putExtra("user_subject_id", userSubjectId)
                .putExtra("exam_record_id", examRecordId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fxc_exam_finish);

        examOver = (FxExamOverBean.ExamOver) getIntent().getSerializableExtra("examOver");
        title = getIntent().getStringExtra("title");
        examRecordId = getIntent().getStringExtra("exam_record_id");
        userSubjectId = getIntent().getStringExtra("user_subject_id");
        type = getIntent().getIntExtra("type", -1);

        initView();
        showResult();
    }

    private void initView() {
        setTitle(title);
        // Only 1 and 2 reveal a section; any other value hides all four views.
        ll_score.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        ll_result_num.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        tv_result_title.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        tv_result_content.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
    }

    private void showResult() {
        // Every type except 1, including the -1 default, takes the pass/fail branch below.
        if (type == 1) {
            tv_score.setText(examOver.score);
            tv_total.setText(examOver.exercise_num + "");
            tv_right.setText(examOver.right_num + "");
            tv_wrong.setText(examOver.wrong_num + "");
            btn_go.setText("查看结果");

        } else {
            tv_result_title.setText(examOver.title);
            tv_result_content.setText(examOver.desc);
            if (examOver.isPassed()) {
                // A dry_run_id of "0" disables the go button and shows over_text. Otherwise the
                // button is enabled only when go_on == 1.
                if ("0".equals(examOver.dry_run_id)) {
                    btn_go.setEnabled(false);
                    btn_go.setText(examOver.over_text);
                } else {
                    btn_go.setText(examOver.go_on_text);
                    btn_go.setEnabled(examOver.go_on == 1);
                }
                btn_back.setEnabled(examOver.view_detail == 1);
            } else {
                // Both sides are epoch seconds. Example: with time 90 seconds ahead, take keeps 90
                // ticks, each redrawing the label, and completion then enables the retake.
                if ((System.currentTimeMillis() / 1000) < examOver.time) {
                    // tick once a second until the retake time is reached, then complete
                    countdownDisposable = Observable.interval(1, TimeUnit.SECONDS)
                            .take(examOver.time - System.currentTimeMillis() / 1000)
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext(createCountdownConsumer())
                            .doOnComplete(createCountdownAction()).subscribe();
                } else {
                    // A view holds a single click listener, so this one replaces whatever listener
                    // the button had when it runs; the same applies to btn_back below.
                    btn_go.setText("重考");
                    btn_go.setEnabled(true);
                    btn_go.setOnClickListener(view -> onRetakeClick(view));
                }
                btn_back.setText("查看详情");
                btn_back.setOnClickListener(view -> onDetailClick(view));
            }
        }
    }

    private void onRetakeClick(View view) {
        startActivity(ExamActivity.newIntent(mContext, type, userSubjectId, examOver.dry_run_id));
        finish();
    }

    private void onDetailClick(View view) {
        startActivity(ExamAnswerActivity.createIntentWithIndex(mContext, examRecordId, 0));
        finish();
    }

    private Consumer<Long> createCountdownConsumer() {
        return new Consumer<Long>() {
            @Override
            public void accept(Long o) throws Exception {
                updateCountdown(o);
            }

            public void updateCountdown(Long value) throws Exception {
                long currentTimeSeconds = System.currentTimeMillis() / 1000;
                // The remainder is recomputed from the clock on each tick instead of being derived
                // from the tick value, so a late tick still shows the true time left.
                int seconds = (int) (examOver.time - currentTimeSeconds);
                String countDown = TimeUtils.formatSeconds(seconds);
                btn_go.setText("重考" + countDown);
                btn_go.setEnabled(false);
            }
        };
    }

    private Action createCountdownAction() {
        return new Action() {
            @Override
            public void run() throws Exception {
                // Completion sets the plain retake label, enables the button and attaches the same
                // retake action as onRetakeClick.
                countdownDisposable.dispose();
                btn_go.setText("重考");
                btn_go.setEnabled(true);
                btn_go.setOnClickListener(view -> retakeExam(view));
            }

            private void retakeExam(View view) {
                startActivity(ExamActivity.newIntent(mContext, type, userSubjectId, examOver.dry_run_id));
                finish();
            }
        };
    }

    /**
     * Returns at once while doubleClick() reports a repeated tap. For type 2, the go button starts
     * the retake only when dry_run_id is not "0", but closes the screen in both cases. Other types
     * open the score details for this record.
     */
    public void onClick(View view) {
        if (doubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_go:
                if (type == 2) {
                    if (!"0".equals(examOver.dry_run_id)) {
                        startActivity(ExamActivity.newIntent(mContext, type, userSubjectId, examOver.dry_run_id));
                    }
                } else {
                    startActivity(ExamScoreActivity.createIntent(mContext, examRecordId));
                }
                finish();
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when no countdown was started.
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
    }
}

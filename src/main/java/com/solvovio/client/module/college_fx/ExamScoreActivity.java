/*
 * Shows the score summary of one exam record. loadScores fetches the answer records for the id in
 * the intent. onScoreLoaded then fills the score and ranking texts and a six-column grid of
 * numbered circles, accent for correct and orange for wrong. Tapping a circle opens
 * ExamAnswerActivity at that question, and the tv_go view opens the ranking for the dry run id
 * returned with the data.
 */
package com.solvovio.client.module.college_fx;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.FxExamListBean;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv2.CollegeAPIService;
import com.fewa.xhea.R;

import java.util.ArrayList;
import java.util.List;

public class ExamScoreActivity extends BaseActivity {

    TextView tv_score;
    RecyclerView recyclerView;
    TextView tv_ranking;

    ExamScoreAdapter adapter;
    List<FxExamListBean.Exam> exams = new ArrayList<>();

    String examRecordId;
    /**
     * Set only when the response arrives; until then it is null and the ranking link does nothing.
     */
    String dryRunId;

    public static Intent createIntent(Context context, String examRecordId) {
        return new Intent(context, ExamScoreActivity.class)
                .putExtra("exam_record_id", examRecordId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fxc_exam_score);

        examRecordId = getIntent().getStringExtra("exam_record_id");
        initView();
        loadScores();
    }

    private void initView() {
        setTitle("成绩详情");

        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 6));
        adapter = new ExamScoreAdapter(exams);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener((adapter, view, position) -> onAnswerItemClick(adapter, view, position));
    }


    private void onAnswerItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The grid position is passed straight through, so ExamAnswerActivity opens on the same
        // question; for example, circle 5 opens position 4.
        startActivity(ExamAnswerActivity.createIntentWithIndex(mContext, examRecordId, position));
    }

    private void loadScores() {
        showLoadingDialog();
        new ResponseObservable<>(ApiClient.createApi(CollegeAPIService.class).getAnswerRecords(examRecordId)).subscribe3(bean -> onScoreLoaded(bean));
    }

    private void onScoreLoaded(FxExamListBean bean) throws Exception {
        hideLoadingDialog();

        // The header fields are filled before the empty check, so the score and ranking show even
        // when no records come back.
        dryRunId = bean.dry_run_id;
        tv_score.setText(bean.score);
        tv_ranking.setText(bean.ranking_text);

        // With no records, the grid keeps whatever it already had.
        if (bean.answer_records == null || bean.answer_records.isEmpty()) {
            return;
        }

        exams.clear();
        exams.addAll(bean.answer_records);
        this.adapter.notifyDataSetChanged();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_go:
                // TextUtils.isEmpty covers both null and "", so the ranking opens only after a
                // non-empty id has been loaded.
                if (!TextUtils.isEmpty(dryRunId)) {
                    startActivity(ExamScoreRankingActivity.newIntent(mContext, dryRunId));
                }
                break;
        }
    }


    class ExamScoreAdapter extends BaseQuickAdapter<FxExamListBean.Exam, BaseViewHolder> {

        public ExamScoreAdapter(List<FxExamListBean.Exam> data) {
            super(R.layout.item_fxc_exam_score, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, FxExamListBean.Exam item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, FxExamListBean.Exam item) {
            // Both the colour and the circle background follow isCorrect; the label is the 1-based
            // position.
            int textColor = ContextCompat.getColor(mContext, item.isCorrect() ? R.color.colorAccent : R.color.orange);
            int backgroundRes = item.isCorrect() ? R.drawable.bg_circle_fxc_exam_score_correct : R.drawable.bg_circle_fxc_exam_score_wrong;
            helper.setText(R.id.tv_index, helper.getAdapterPosition() + 1 + "")
                    .setBackgroundRes(R.id.tv_index, backgroundRes)
                    .setTextColor(R.id.tv_index, textColor);
        }

    }
}

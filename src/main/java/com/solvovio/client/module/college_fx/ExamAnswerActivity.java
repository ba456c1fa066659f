/*
 * Shows a per-question review of one finished exam. It fetches the answer records for the exam
 * record id in the intent and lists them as numbered tiles in a horizontal strip. One question at
 * a time is rendered below the strip. onCreate reads the id and the start index, initView wires
 * the strip, and loadAnswerRecords fills exams and shows the record at currentIndex. Tapping a
 * tile moves the single checked flag to that tile and redraws the question panel through showExam,
 * which rebuilds the title and option rows from the record's content lists.
 */
package com.solvovio.client.module.college_fx;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.FxExamListBean;
import com.solvovio.client.divider.LinearDividerDecoration;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv2.CollegeAPIService;
import com.solvovio.client.utils.ImageLoader;
import com.fewa.xhea.R;

import java.util.ArrayList;
import java.util.List;

public class ExamAnswerActivity extends BaseActivity {

    TextView tv_title;
    LinearLayout ll_title;
    LinearLayout ll_questions;
    TextView tv_status;
    TextView tv_own_answer_text;
    TextView tv_answer_text;
    TextView tv_analysis;

    RecyclerView recyclerView;

    /**
     * The adapter is built on exams, the same list that loading and tile taps change before
     * calling notifyDataSetChanged.
     */
    ExamAnswerAdapter adapter;
    List<FxExamListBean.Exam> exams = new ArrayList<>();

    String examRecordId;
    /**
     * Position of the question on screen. It starts from the "index" extra, or 0 when the extra is
     * absent, and then follows tile taps.
     */
    int currentIndex = 0;

    /**
     * Opens the review at the first question, because onCreate falls back to index 0 when no
     * "index" extra is present.
     */
    public static Intent createIntent(Context context, String examRecordId) {
        return new Intent(context, ExamAnswerActivity.class)
                .putExtra("exam_record_id", examRecordId);
    }

    public static Intent createIntentWithIndex(Context context, String examRecordId, int index) {
        return new Intent(context, ExamAnswerActivity.class)
                .putExtra("exam_record_id", examRecordId)
                .putExtra("index", index);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fxc_exam_answer);

        examRecordId = getIntent().getStringExtra("exam_record_id");
        // Once records arrive this index is used directly as a list position, so callers pass a
        // position inside the record list, as ExamScoreActivity does with an adapter position.
        currentIndex = getIntent().getIntExtra("index", 0);
        initView();
        loadAnswerRecords();
    }

    private void initView() {
        setTitle("考试结果");
        hideRight();

        // Horizontal strip of question tiles; the decoration spaces them by 15dp converted to
        // pixels.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.addItemDecoration(new LinearDividerDecoration(mContext, dip2px(15), 0, true, R.color.transparent));
        adapter = new ExamAnswerAdapter(exams);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener((adapter, view, position) -> onAnswerItemClick(adapter, view, position));
    }


    private void onAnswerItemClick(BaseQuickAdapter adapter, View view, int position) {
        currentIndex = position;
        // Every flag is cleared before the tapped one is set, so exactly one tile is checked;
        // bindItem draws that tile filled and the rest outlined.
        for (FxExamListBean.Exam api : exams) {
            api.checked = false;
        }
        FxExamListBean.Exam item = exams.get(position);
        item.checked = true;
        // A full refresh is needed because both the previously checked tile and the new one change
        // appearance.
        this.adapter.notifyDataSetChanged();
        showExam(item);
    }

    private void loadAnswerRecords() {
        showLoadingDialog();
        new ResponseObservable<>(ApiClient.createApi(CollegeAPIService.class).getAnswerRecords(examRecordId)).subscribe3(bean -> onAnswerRecordsLoaded(bean));
    }

    private void onAnswerRecordsLoaded(FxExamListBean bean) throws Exception {
        hideLoadingDialog();

        // A null or empty result leaves the current list and panel as they are and only dismisses
        // the loading dialog.
        if (bean.answer_records == null || bean.answer_records.isEmpty()) {
            return;
        }

        exams.clear();
        exams.addAll(bean.answer_records);
        // Marks the starting question. For example, arriving from tile 3 in ExamScoreActivity
        // (position 2), the third record is checked and shown.
        FxExamListBean.Exam exam = exams.get(currentIndex);
        exam.checked = true;
        this.adapter.notifyDataSetChanged();
        showExam(exam);
    }

    /**
     * Renders one record into the panel: title rows, then one bordered row per option, then the
     * status, both answer texts and the analysis.
     */
    private void showExam(FxExamListBean.Exam exam) {
        if (exam.title != null) {
            // Old rows are removed first so that switching questions does not stack the previous
            // title above the new one.
            ll_title.removeAllViews();
            for (FxExamListBean.Content item : exam.title) {
                View view = View.inflate(mContext, R.layout.item_text_img, null);
                // Each content piece becomes either text (18sp in the title) or an image loaded
                // from the content value. Any other type still adds the row but makes neither
                // child visible.
                switch (item.type) {
                    case "text":
                        TextView tv = view.findViewById(R.id.text);
                        tv.setTextSize(18);
                        tv.setText(item.content);
                        tv.setVisibility(View.VISIBLE);
                        break;
                    case "img":
                        ImageView iv = view.findViewById(R.id.img);
                        iv.setVisibility(View.VISIBLE);
                        ImageLoader.load(mContext, item.content).into(iv);
                        break;
                }
                ll_title.addView(view);
            }
        }

        if (exam.contents != null) {
            ll_questions.removeAllViews();
            for (int i = 0; i < exam.contents.size(); i++) {
                FxExamListBean.Option item = exam.contents.get(i);
                View view = View.inflate(mContext, R.layout.item_course_exam, null);

                LinearLayout ll_root = view.findViewById(R.id.ll_root);
                TextView tv_index = view.findViewById(R.id.tv_index);
                ImageView iv_status = view.findViewById(R.id.iv_status);
                LinearLayout ll_content = view.findViewById(R.id.ll_content);

                tv_index.setText(item.option_no);
                // Borders compare each option letter with the correct answer and with the user's
                // answer. Example with answer "B" and own_answer "C": B gets the right icon and a
                // dashed accent border, C gets the wrong icon and an orange border, and the rest
                // are grey. Had the user picked B, it would get a solid accent border instead.
                if (item.option_no.equals(exam.answer)) {
                    iv_status.setImageResource(R.mipmap.ic_state_right);
                    if (item.option_no.equals(exam.own_answer)) {
                        ll_root.setBackgroundResource(R.drawable.bg_accent_border_corner3);
                    } else {
                        ll_root.setBackgroundResource(R.drawable.bg_accent_border_corner3_dash);
                    }
                } else if (item.option_no.equals(exam.own_answer)) {
                    iv_status.setImageResource(R.mipmap.ic_state_wrong);
                    ll_root.setBackgroundResource(R.drawable.bg_orange_border_corner3);
                } else {
                    ll_root.setBackgroundResource(R.drawable.bg_grey_border_corner3);
                }

                if (item.option_content != null) {
                    for (FxExamListBean.Content c : item.option_content) {
                        View child = View.inflate(mContext, R.layout.item_text_img, null);
                        switch (c.type) {
                            case "text":
                                TextView tv = child.findViewById(R.id.text);
                                tv.setText(c.content);
                                tv.setVisibility(View.VISIBLE);
                                break;
                            case "img":
                                ImageView iv = child.findViewById(R.id.img);
                                iv.setVisibility(View.VISIBLE);
                                ImageLoader.load(mContext, c.content).into(iv);
                                break;
                        }
                        ll_content.addView(child);
                    }
                }
                ll_questions.addView(view);
            }
        }

        // The status text is accent-coloured for a correct question and red otherwise; the words
        // come from status_text.
        if (exam.isCorrect()) {
            tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
        } else {
            tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_red));
        }
        tv_status.setText(exam.status_text);
        tv_own_answer_text.setText(exam.own_answer_text);
        tv_answer_text.setText(exam.answer_text);
        tv_analysis.setText(exam.analysis);
    }


    /**
     * Tile adapter for the strip; each tile shows its 1-based position.
     */
    class ExamAnswerAdapter extends BaseQuickAdapter<FxExamListBean.Exam, BaseViewHolder> {

        public ExamAnswerAdapter(List<FxExamListBean.Exam> data) {
            super(R.layout.item_course_exam_answer_index, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, FxExamListBean.Exam item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, FxExamListBean.Exam item) {
            // A checked tile has white text on a filled accent background, and the others have
            // accent text on an accent outline. The v_wrong marker shows on any incorrectly
            // answered question, whether or not it is selected.
            int textColor = ContextCompat.getColor(mContext, item.checked ? R.color.white : R.color.colorAccent);
            int backgroundRes = item.checked ? R.drawable.bg_accent_corner3 : R.drawable.bg_accent_border_corner3;
            helper.setText(R.id.tv_index, helper.getAdapterPosition() + 1 + "")
                    .setTextColor(R.id.tv_index, textColor)
                    .setBackgroundRes(R.id.tv_index, backgroundRes)
                    .setVisible(R.id.v_wrong, !item.isCorrect());
        }
    }
}

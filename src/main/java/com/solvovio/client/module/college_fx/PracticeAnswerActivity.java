/*
 * Shows the graded records of one practice task, fetched by task id. A horizontal strip of
 * numbered tabs, one per record, sits above the detail area. Tapping a tab marks that record
 * checked, redraws the strip and rebuilds the detail views for it. The activity and the adapter
 * share one records list, so changing it in place and calling notifyDataSetChanged keeps both in
 * step. The first record is selected once loading succeeds.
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

/**
 * The answers of a handed-in practice task: numbered tabs above the selected exercise, which shows
 * its title, its options marked right or wrong, the user's answer, the correct one and the
 * analysis.
 */
public class PracticeAnswerActivity extends BaseActivity {

    LinearLayout ll_title;
    LinearLayout ll_questions;
    TextView tv_status;
    TextView tv_own_answer_text;
    TextView tv_answer_text;
    TextView tv_analysis;
    RecyclerView recyclerView;

    AnswerIndexAdapter adapter;
    /**
     * Backing list of the tab adapter; the same instance is handed to it, so it is cleared and
     * refilled in place rather than replaced.
     */
    List<FxExamListBean.Exam> records = new ArrayList<>();
    String taskId;

    public static Intent newIntent(Context context, String title, String taskId) {
        return new Intent(context, PracticeAnswerActivity.class)
                .putExtra("title", title)
                .putExtra("task_id", taskId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fxc_practice_answer);
        // Task id from newIntent; it is the only input to the records request.
        taskId = getIntent().getStringExtra("task_id");
        setTitle(getIntent().getStringExtra("title"));
        hideRight();

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // Spaces the tabs 15dp apart with a transparent divider.
        recyclerView.addItemDecoration(new LinearDividerDecoration(mContext, dip2px(15), 0, true, R.color.transparent));
        adapter = new AnswerIndexAdapter(records);
        adapter.bindToRecyclerView(recyclerView);
        // The click position is also the index into records, since the adapter shows that same
        // list.
        adapter.setOnItemClickListener((adapter, view, position) -> select(position));

        loadRecords();
    }

    private void loadRecords() {
        showLoadingDialog();
        new ResponseObservable<>(ApiClient.createApi(CollegeAPIService.class).getTaskRecords(taskId))
                .subscribe2(this::onRecordsLoaded, this::onLoadError);
    }

    /**
     * Replaces the records with the response; a null task_records leaves the list empty.
     */
    private void onRecordsLoaded(FxExamListBean bean) throws Exception {
        hideLoadingDialog();
        records.clear();
        if (bean.task_records != null) {
            records.addAll(bean.task_records);
        }
        // With no records, select(0) would fail on the empty list. So only the strip is refreshed
        // to drop old tabs, and a toast reports that there are no answer records.
        if (records.isEmpty()) {
            adapter.notifyDataSetChanged();
            showToast("暂无答题记录");
            return;
        }
        select(0);
    }

    private void onLoadError(Throwable throwable) throws Exception {
        hideLoadingDialog();
        // Hides the dialog shown by loadRecords before the error is shown, so it does not stay up
        // after a failed request.
        ResponseObservable.showError(throwable);
    }

    /**
     * Keeps exactly one record checked: all flags are cleared, then the chosen one is set. For
     * position 2 the third tab turns filled with white digits, the others stay outlined, and the
     * third exercise is shown below.
     */
    private void select(int position) {
        for (FxExamListBean.Exam record : records) {
            record.checked = false;
        }
        FxExamListBean.Exam record = records.get(position);
        record.checked = true;
        adapter.notifyDataSetChanged();
        showRecord(record);
    }

    private void showRecord(FxExamListBean.Exam exam) {
        ll_title.removeAllViews();
        // Falls back to title_data when title is null; if both are null the title area stays
        // empty.
        List<FxExamListBean.Content> titleContents = exam.title != null ? exam.title : exam.title_data;
        if (titleContents != null) {
            for (FxExamListBean.Content content : titleContents) {
                // Title rows use 18sp text.
                ll_title.addView(createContentView(content, 18));
            }
        }

        ll_questions.removeAllViews();
        if (exam.contents != null) {
            for (FxExamListBean.Option option : exam.contents) {
                View view = View.inflate(mContext, R.layout.item_course_exam, null);
                LinearLayout ll_root = view.findViewById(R.id.ll_root);
                TextView tv_index = view.findViewById(R.id.tv_index);
                ImageView iv_status = view.findViewById(R.id.iv_status);
                LinearLayout ll_content = view.findViewById(R.id.ll_content);

                tv_index.setText(option.option_no);
                // Options are matched to answer and own_answer by option_no. With answer "B" and
                // own answer "C", B gets the right icon on a dashed accent border and C the wrong
                // icon on an orange border. The rest get a grey border and no icon set here. Had
                // the user picked B, its border would be solid.
                boolean right = option.option_no != null && option.option_no.equals(exam.answer);
                boolean own = option.option_no != null && option.option_no.equals(exam.own_answer);
                if (right) {
                    iv_status.setImageResource(R.mipmap.ic_state_right);
                    ll_root.setBackgroundResource(own ? R.drawable.bg_accent_border_corner3 : R.drawable.bg_accent_border_corner3_dash);
                } else if (own) {
                    iv_status.setImageResource(R.mipmap.ic_state_wrong);
                    ll_root.setBackgroundResource(R.drawable.bg_orange_border_corner3);
                } else {
                    ll_root.setBackgroundResource(R.drawable.bg_grey_border_corner3);
                }
                if (option.option_content != null) {
                    for (FxExamListBean.Content content : option.option_content) {
                        ll_content.addView(createContentView(content, 0));
                    }
                }
                ll_questions.addView(view);
            }
        }

        // The status colour follows isCorrect(): accent when right, red otherwise. The texts below
        // are shown as the record gives them.
        tv_status.setTextColor(ContextCompat.getColor(mContext, exam.isCorrect() ? R.color.colorAccent : R.color.text_color_red));
        tv_status.setText(exam.status_text);
        tv_own_answer_text.setText(exam.own_answer_text);
        tv_answer_text.setText(exam.answer_text);
        tv_analysis.setText(exam.analysis);
    }

    /**
     * A "text" or "img" row of item_text_img. textSize 0 keeps the layout's size.
     */
    private View createContentView(FxExamListBean.Content content, int textSize) {
        // A new row is inflated for each content item, since a view can have only one parent.
        View itemView = View.inflate(mContext, R.layout.item_text_img, null);
        // Types other than "text" and "img" return the row with neither child made visible here.
        if ("text".equals(content.type)) {
            TextView textView = itemView.findViewById(R.id.text);
            // Option rows pass 0 and keep the layout's text size.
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

    class AnswerIndexAdapter extends BaseQuickAdapter<FxExamListBean.Exam, BaseViewHolder> {

        AnswerIndexAdapter(List<FxExamListBean.Exam> data) {
            super(R.layout.item_course_exam_answer_index, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, FxExamListBean.Exam item) {
            // A checked tab is filled accent with white digits; the others are outlined in accent
            // with accent digits.
            int textColor = ContextCompat.getColor(mContext, item.checked ? R.color.white : R.color.colorAccent);
            int backgroundRes = item.checked ? R.drawable.bg_accent_corner3 : R.drawable.bg_accent_border_corner3;
            // Tabs are numbered from 1 by adapter position. The wrong mark shows on each record
            // that isCorrect() rejects.
            helper.setText(R.id.tv_index, helper.getAdapterPosition() + 1 + "")
                    .setTextColor(R.id.tv_index, textColor)
                    .setBackgroundRes(R.id.tv_index, backgroundRes)
                    .setVisible(R.id.v_wrong, !item.isCorrect());
        }
    }
}

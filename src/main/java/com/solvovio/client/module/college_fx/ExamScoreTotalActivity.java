/*
 * Lists one user's exam scores for a subject and level. onCreate reads the two ids from the
 * intent, and setupViews attaches the adapter to the shared records list and starts loadScore.
 * loadScore shows a loading dialog and passes the fetched bean to showScore, which sets the total
 * and its description and refills records. Tapping a row opens ExamScoreActivity for that row's
 * exam_record_id.
 */
package com.solvovio.client.module.college_fx;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.FxScoreTotalBean;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv2.CollegeAPIService;
import com.fewa.xhea.R;

import java.util.ArrayList;
import java.util.List;

public class ExamScoreTotalActivity extends BaseActivity {

    TextView tv_score_total;
    TextView tv_desc;
    RecyclerView recyclerView;

    String userSubjectId;
    String levelId;

    ScoreTotalAdapter adapter;
    List<FxScoreTotalBean.Records> records = new ArrayList<>();

    /**
     * The extra keys must match the ones read in onCreate.
     */
    public static Intent newIntent(Context context, String userSubjectId, String levelId) {
        return new Intent(context, ExamScoreTotalActivity.class)
                .putExtra("user_subject_id", userSubjectId)
                .putExtra("level_id", levelId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fxc_exam_score_total);
        userSubjectId = getIntent().getStringExtra("user_subject_id");
        levelId = getIntent().getStringExtra("level_id");
        setupViews();
    }

    private void setupViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        adapter = new ScoreTotalAdapter(records);
        adapter.bindToRecyclerView(recyclerView);
        // Items are looked up by adapter position in the same records list the adapter displays.
        adapter.setOnItemClickListener((adapter, view, position) -> this.onItemClick(adapter, view, position));

        loadScore();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        startActivity(ExamScoreActivity.createIntent(mContext, records.get(position).exam_record_id));
    }

    private void loadScore() {
        showLoadingDialog();
        new ResponseObservable<>(ApiClient.createApi(CollegeAPIService.class)
                .getUserTotalScore(userSubjectId, levelId))
                .subscribe3(this::showScore);
    }

    private void showScore(FxScoreTotalBean bean) throws Exception {
        hideLoadingDialog();
        tv_desc.setText(bean.own_data.score_desc);
        tv_score_total.setText(bean.own_data.own_score);
        // Records are cleared only when page equals 1; for any other value the new records are
        // appended after the ones already shown.
        if (page == 1) records.clear();
        records.addAll(bean.exam_records);
        adapter.notifyDataSetChanged();
    }

    class ScoreTotalAdapter extends BaseQuickAdapter {
        public ScoreTotalAdapter(List<FxScoreTotalBean.Records> data) {
            super(R.layout.item_course_score, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindItem(helper, (FxScoreTotalBean.Records) item);
        }

        protected void bindItem(BaseViewHolder helper, FxScoreTotalBean.Records item) {
            // Only status 1 counts as scored: the row shows the score in the normal color with an
            // arrow icon. Any other status shows "阅卷中" in the light color with no icon. All three
            // properties are set on every bind because rows are reused.
            helper.setText(R.id.tv_title, item.title)
                    .setText(R.id.tv_time, item.time_text)
                    .setText(R.id.tv_score, item.status == 1 ? item.score : "阅卷中")
                    .setTextColor(R.id.tv_score, ContextCompat.getColor(mContext, item.status == 1 ? R.color.text_color_normal : R.color.text_color_light));
            ((TextView) helper.getView(R.id.tv_score))
                    .setCompoundDrawablesWithIntrinsicBounds(0, 0, item.status == 1 ? R.mipmap.btn_into4 : 0, 0);
        }
    }
}

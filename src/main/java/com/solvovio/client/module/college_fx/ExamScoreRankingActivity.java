/*
 * Shows the exam ranking for one dry run, with two tabs that switch between in-school and
 * out-school lists. Each load shows a loading dialog, fetches records for dryRunId and the current
 * schoolType, and passes the result to showRanking. showRanking fills the user's own card, stores
 * userSubjectId, and refills the records list that the adapter reads. The button opens
 * TimeRankingActivity with that userSubjectId, so it depends on at least one completed load. The
 * view fields are filled by ExamScoreRankingActivity_ViewBinding.
 */
package com.solvovio.client.module.college_fx;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.FxCourseRankingBean;
import com.solvovio.client.divider.LinearDividerDecoration;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv2.CollegeAPIService;
import com.solvovio.client.utils.ViewUtils;
import com.fewa.xhea.R;

import java.util.ArrayList;
import java.util.List;

public class ExamScoreRankingActivity extends BaseActivity {

    TabLayout tabLayout;
    RecyclerView recyclerView;
    TextView tv_name;
    TextView tv_rankping;
    TextView tv_score;
    Button btn_go;

    CardView cv_mine;

    /**
     * Starts as "in-school" to match the first tab, because the tab listener is attached after the
     * tabs are added and does not run for that first tab.
     */
    String schoolType = "in-school";
    String dryRunId;
    /**
     * Stays null until showRanking has run at least once.
     */
    String userSubjectId;

    RankingAdapter adapter;
    /**
     * This is the adapter's backing list and is changed in place, so the adapter keeps reading the
     * same reference.
     */
    List<FxCourseRankingBean.ExamRecord> records = new ArrayList<>();

    /**
     * The extra key must match the one read in onCreate.
     */
    public static Intent newIntent(Context context, String dryRunId) {
        return new Intent(context, ExamScoreRankingActivity.class)
                .putExtra("dry_run_id", dryRunId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fxc_exam_score_ranking);
        dryRunId = getIntent().getStringExtra("dry_run_id");
        setTitle("校内排行");

        setupViews();
        loadRanking();
    }

    public void onClick(View v) {
        if (doubleClick()) return;
        switch (v.getId()) {
            case R.id.btn_go:
                // Passes whatever userSubjectId the last load stored, then closes this screen.
                startActivity(TimeRankingActivity.createIntent(mContext, userSubjectId));
                finish();
                break;
        }
    }

    private void setupViews() {
        tabLayout.addTab(tabLayout.newTab().setText("校内排行"));
        tabLayout.addTab(tabLayout.newTab().setText("校外排行"));
        ViewUtils.setTabIndicatorMargins(tabLayout, dip2px(35.0F), dip2px(35.0F));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only positions 0 and 1 exist; any other position would keep the old schoolType
                // but still reload.
                switch (tab.getPosition()) {
                    case 0:
                        schoolType = "in-school";
                        break;
                    case 1:
                        schoolType = "out-school";
                        break;
                }
                // Every tab change triggers a new request; reselecting the current tab does
                // nothing.
                loadRanking();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new LinearDividerDecoration(mContext));

        adapter = new RankingAdapter(records);
        adapter.bindToRecyclerView(recyclerView);
    }

    private void loadRanking() {
        showLoadingDialog();
        new ResponseObservable<>(ApiClient.createApi(CollegeAPIService.class)
                .getExamRecords(dryRunId, schoolType))
                .subscribe3(this::showRanking);
    }

    private void showRanking(FxCourseRankingBean bean) throws Exception {
        userSubjectId = bean.user_subject_id;
        hideLoadingDialog();
        tv_name.setText(bean.own_record.user_name);
        tv_rankping.setText(bean.own_record.sort_text);
        tv_score.setText(bean.own_record.score);
        cv_mine.setVisibility(bean.own_record.isShow() ? View.VISIBLE : View.GONE);
        // Clearing before adding replaces the list, so switching tabs does not append one school
        // type's records to the other's.
        records.clear();
        records.addAll(bean.exam_records);
        adapter.notifyDataSetChanged();
    }

    class RankingAdapter extends BaseQuickAdapter {

        public RankingAdapter(List<FxCourseRankingBean.ExamRecord> data) {
            super(R.layout.item_ranking_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindItem(helper, (FxCourseRankingBean.ExamRecord) item);
        }

        protected void bindItem(BaseViewHolder helper, FxCourseRankingBean.ExamRecord item) {
            // The rank comes from the row position, not from the data. Positions 0 to 2 show medal
            // images and hide the rank text. Later rows hide the medal and show position plus one,
            // so position 3 shows "4". Both visibilities are set in every branch because rows are
            // reused.
            switch (helper.getAdapterPosition()) {
                case 0:
                    helper.setGone(R.id.iv_medal, true)
                            .setGone(R.id.tv_ranking, false)
                            .setImageResource(R.id.iv_medal, R.mipmap.ic_ranking_medal_1);
                    break;
                case 1:
                    helper.setGone(R.id.iv_medal, true)
                            .setGone(R.id.tv_ranking, false)
                            .setImageResource(R.id.iv_medal, R.mipmap.ic_ranking_medal_2);
                    break;
                case 2:
                    helper.setGone(R.id.iv_medal, true)
                            .setGone(R.id.tv_ranking, false)
                            .setImageResource(R.id.iv_medal, R.mipmap.ic_ranking_medal_3);
                    break;
                default:
                    helper.setGone(R.id.iv_medal, false)
                            .setGone(R.id.tv_ranking, true)
                            .setText(R.id.tv_ranking, (helper.getAdapterPosition() + 1) + "");
                    break;
            }

            helper.setText(R.id.tv_name, item.user_name)
                    .setText(R.id.tv_time, item.time_text)
                    .setText(R.id.tv_score, item.score);
        }
    }
}

/*
 * Shows a progress ranking for one user subject. The id arrives as the user_subject_id extra built
 * by createIntent, and loadProgress fetches the ranking, fills in the user's own name and place,
 * and replaces the list that RankingAdapter draws. The same response sets dryRunId, which decides
 * whether btn_go appears. That id is also what the button passes to ExamScoreRankingActivity
 * before this screen closes.
 */
package com.solvovio.client.module.college_fx;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.FxProgressRankingList;
import com.solvovio.client.divider.LinearDividerDecoration;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv2.CollegeAPIService;
import com.fewa.xhea.R;

import java.util.ArrayList;
import java.util.List;

public class TimeRankingActivity extends BaseActivity {
    String userSubjectId;
    /**
     * Set from dry_run_id on each successful load; stays null until then.
     */
    String dryRunId;
    RecyclerView recyclerView;
    TextView tv_name;
    TextView tv_rankping;
    CardView cv_mine;
    Button btn_go;

    RankingAdapter rankingAdapter;
    List<FxProgressRankingList.SubjectProgresses> progresses = new ArrayList<>();

    /**
     * The extra key must match the one read in onCreate.
     */
    public static Intent createIntent(Context context, String userSubjectId) {
        return new Intent(context, TimeRankingActivity.class)
                .putExtra("user_subject_id", userSubjectId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fxc_time_ranking);
        userSubjectId = getIntent().getStringExtra("user_subject_id");
        setTitle("进度排行榜");
        setupViews();
        loadProgress();
    }

    public void onClick(View view) {
        if (doubleClick())
            return;
        switch (view.getId()) {
            case R.id.btn_go:
                // Uses the dryRunId stored by loadProgress; btn_go is made visible only once that
                // id is non-empty and not "0". finish then removes this screen from the back
                // stack.
                startActivity(ExamScoreRankingActivity.newIntent(mContext, dryRunId));
                finish();
                break;
        }
    }

    private void setupViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new LinearDividerDecoration(mContext));
        rankingAdapter = new RankingAdapter(progresses);
        rankingAdapter.bindToRecyclerView(recyclerView);
    }

    private void loadProgress() {
        showLoadingDialog();
        new ResponseObservable<FxProgressRankingList>(ApiClient.createApi(CollegeAPIService.class)
                .singleProgressRanking(userSubjectId))
                .subscribe3(list -> {
                    // Stored before the visibility check, so it keeps the value even when it is
                    // "0" or empty.
                    dryRunId = list.dry_run_id;
                    // This branch only ever shows the button and never hides it.
                    if (!TextUtils.isEmpty(list.dry_run_id) && !"0".equals(list.dry_run_id)) {
                        btn_go.setVisibility(View.VISIBLE);
                    }
                    hideLoadingDialog();
                    tv_name.setText(list.own_info.user_name);
                    String color = "<font color='#00c7b9'>";
                    String end = "</font>";
                    // Builds 第N名 with the rank number wrapped in a font tag, so only the number is
                    // colored; for ranking 5 the HTML is 第<font color='#00c7b9'>5</font>名.
                    tv_rankping.setText(Html.fromHtml("第" + color + list.own_info.ranking + end + "名"));
                    // This list was passed to RankingAdapter, so clearing and refilling it and
                    // then notifying redraws every row.
                    progresses.clear();
                    progresses.addAll(list.subject_progresses);
                    rankingAdapter.notifyDataSetChanged();
                });
    }

    class RankingAdapter extends BaseQuickAdapter<FxProgressRankingList.SubjectProgresses, BaseViewHolder> {

        public RankingAdapter(List<FxProgressRankingList.SubjectProgresses> data) {
            super(R.layout.item_ranking_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, FxProgressRankingList.SubjectProgresses item) {
            bindRanking(helper, item);
        }

        protected void bindRanking(BaseViewHolder holder, FxProgressRankingList.SubjectProgresses progresses) {
            // Positions 0 to 2 show medal images and hide the number. Later rows hide the medal
            // and show the position plus one, so position 3 shows 4. Both visibilities are set in
            // every branch because recycled rows keep the state of their previous position.
            switch (holder.getAdapterPosition()) {
                case 0:
                    holder.setVisible(R.id.iv_medal, true)
                            .setVisible(R.id.tv_ranking, false)
                            .setImageResource(R.id.iv_medal, R.mipmap.ic_ranking_medal_1);
                    break;
                case 1:
                    holder.setVisible(R.id.iv_medal, true)
                            .setVisible(R.id.tv_ranking, false)
                            .setImageResource(R.id.iv_medal, R.mipmap.ic_ranking_medal_2);
                    break;
                case 2:
                    holder.setVisible(R.id.iv_medal, true)
                            .setVisible(R.id.tv_ranking, false)
                            .setImageResource(R.id.iv_medal, R.mipmap.ic_ranking_medal_3);
                    break;
                default:
                    holder.setVisible(R.id.iv_medal, false)
                            .setVisible(R.id.tv_ranking, true)
                            .setText(R.id.tv_ranking, "" + (holder.getAdapterPosition() + 1));
            }
            holder.setText(R.id.tv_name, progresses.user_name);
            holder.setText(R.id.tv_time, progresses.time_text);
            // The score area is hidden on every row; only tv_time carries the value.
            holder.setVisible(R.id.ll_score, false);
        }
    }
}

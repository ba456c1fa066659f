/*
 * Lets a teacher review one submission and score it. The id from the intent drives
 * loadGradeDetail, which fills a horizontal list of work video URLs and a list of score rows, then
 * starts the first video. Tapping a 5, 10, 15 or 20 option sets that row's score and recomputes
 * the total shown. Confirm needs a non-empty comment and a non-zero score on every row before the
 * map is submitted. Success posts a ShareEvent so the grade list reloads, then closes the screen.
 */
package com.solvovio.client.module.examination;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jzvd.Jzvd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.GradeVideoScoreBean;
import com.solvovio.client.bean.StatusBean;
import com.solvovio.client.bean.VideoScoreBean;
import com.solvovio.client.event.ShareEvent;
import com.solvovio.client.module.examination.adapter.GradeScoreAdapter;
import com.solvovio.client.module.examination.adapter.WorkImageAdapter;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.ResultData;
import com.solvovio.client.network.apiv3.ExaminationAPIService;
import com.solvovio.client.utils.BitmapUtils;
import com.solvovio.client.view.video.JzvdStdPL;
import com.solvovio.client.view.video.PLJZMedia;
import com.fewa.xhea.R;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SubmitGradeDetailActivity extends BaseActivity {

    RecyclerView rvItem;
    JzvdStdPL jzvdstd_pl;
    RecyclerView rvGrade;
    EditText ed_evaluation;
    TextView tvTotalGrade;

    private WorkImageAdapter workAdapter;
    private GradeScoreAdapter gradeAdapter;

    /**
     * Read from the "ki_id" extra (0 when missing), and sent both to fetch the detail and as
     * kj_users_id on submit.
     */
    private int kiId;

    public static Intent newIntent(Context context, int kiiId) {
        Intent i = new Intent(context, SubmitGradeDetailActivity.class);
        i.putExtra("ki_id", kiiId);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_grade_detail);

        setTitle("考级成绩");

        kiId = getIntent().getIntExtra("ki_id", 0);

        workAdapter = new WorkImageAdapter();
        // Tapping a work item plays that video in the single player.
        workAdapter.setOnItemClickListener((adapter, view, position) -> onWorkItemClick(adapter, view, position));
        rvItem.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rvItem.setAdapter(workAdapter);

        gradeAdapter = new GradeScoreAdapter(true);
        // Child clicks on the score options are routed to onScoreItemClick, which updates the row
        // and the total.
        gradeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                onScoreItemClick(adapter, view, position);
            }
        });
        rvGrade.setLayoutManager(new LinearLayoutManager(mContext));
        rvGrade.setAdapter(gradeAdapter);

        loadGradeDetail(kiId);
    }

    private void onWorkItemClick(BaseQuickAdapter adapter, View view, int position) {
        // URLs are trimmed before use, the same as for the first video played after loading.
        String url = ((String) adapter.getData().get(position)).trim();
        playVideo(url, "");
    }

    private void onScoreItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<VideoScoreBean> data = adapter.getData();
        VideoScoreBean bean = data.get(position);
        // Each option id maps to a fixed score; any other child id leaves the score unchanged but
        // still triggers a redraw and a new total.
        switch (view.getId()) {
            case R.id.line_video_score_10:
                bean.setScore(10);
                break;
            case R.id.line_video_score_15:
                bean.setScore(15);
                break;
            case R.id.line_video_score_20:
                bean.setScore(20);
                break;
            case R.id.line_video_score_5:
                bean.setScore(5);
                break;
            default:
                break;
        }
        adapter.notifyDataSetChanged();

        // The total is rebuilt from every row on each tap. For example, rows scored 10, 15 and 0
        // display 25.
        int total = 0;
        for (VideoScoreBean videoScoreBean : data) {
            total += Integer.valueOf(videoScoreBean.getScore());
        }
        com.socks.library.KLog.e("wlx", total);
        tvTotalGrade.setText(total + "");
    }


    private void loadGradeDetail(int kj_users_id) {
        showLoadingDialog();
        // The detail is fetched with the id and a fixed second argument of 0.
        ApiClient.createApi(ExaminationAPIService.class).getGradeDetail(kj_users_id, 0)
                .compose(ResponseObservable.<ResultData<GradeVideoScoreBean>>withDisposable(mCompositeDisposable))
                .subscribe(new Consumer<ResultData<GradeVideoScoreBean>>() {
                    @Override
                    public void accept(ResultData<GradeVideoScoreBean> gradeDetailBeanResultData) throws Exception {
                        hideLoadingDialog();
                        GradeVideoScoreBean.DistContentBean dist_content = gradeDetailBeanResultData.getData().getDist_content();
                        workAdapter.setNewData(dist_content.getUser_work_url());
                        gradeAdapter.setNewData(dist_content.getList());

                        // Auto-play takes the first work URL, so the response is expected to
                        // contain at least one.
                        playVideo(dist_content.getUser_work_url().get(0).trim(), "");
                    }
                }, error -> handleLoadError(error));
    }

    private void handleLoadError(Throwable error) throws Exception {
        hideLoadingDialog();
        ResponseObservable.showError(error);
    }

    private void playVideo(final String url, String title) {
        // The player is set up at once with position 0, and the thumbnail is filled in later.
        jzvdstd_pl.setUp(url, title, 0, PLJZMedia.class);
        try {
            // The thumbnail is extracted on the io scheduler and applied on the main thread. A
            // null bitmap emits nothing, so the thumbnail stays as it was.
            Observable.create(new ObservableOnSubscribe<Bitmap>() {
                @Override
                public void subscribe(ObservableEmitter<Bitmap> e) throws Exception {
                    Bitmap bitmap = BitmapUtils.getVideoThumbnail(url);
                    if (bitmap != null) {
                        e.onNext(bitmap);
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bitmap -> showThumbnail(bitmap));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void showThumbnail(Bitmap bitmap) throws Exception {
        // The null check keeps a late thumbnail from touching a player field that is no longer
        // set.
        if (jzvdstd_pl != null)
            jzvdstd_pl.thumbImageView.setImageBitmap(bitmap);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Validation order: a non-empty trimmed comment first, then a score on every row, then
            // submission.
            case R.id.btn_confirm:
                String evaluate = ed_evaluation.getText().toString().trim();
                if (TextUtils.isEmpty(evaluate)) {
                    showToast("请填写评论");
                    return;
                }

                if (!hasAllScores()) {
                    showToast("请选择成绩");
                    return;
                }

                submitGrade(evaluate);

                break;
        }
    }

    @Override
    public void onBackPressed() {
        // When the player handles the back press, for example by leaving full screen, the activity
        // stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing all players on pause stops playback when the screen is left.
        Jzvd.releaseAllVideos();
    }

    private boolean hasAllScores() {
        List<VideoScoreBean> data = gradeAdapter.getData();
        for (VideoScoreBean videoScoreBean : data) {
            // A score of 0 means the row has not been scored yet; an empty list passes the check.
            if (videoScoreBean.getScore() == 0) {
                return false;
            }
        }

        return true;
    }

    /**
     * Scores are keyed by row position to grade_option_one through five, so at most five rows fit
     * the array. For example, scores 10, 15 and 20 send one=10, two=15, three=20 and
     * grade_option_total=45, and the four and five keys are left out.
     */
    private void submitGrade(String evaluate) {
        List<VideoScoreBean> data = gradeAdapter.getData();
        String[] grades = new String[]{"grade_option_one", "grade_option_two", "grade_option_three", "grade_option_four", "grade_option_five"};
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("kj_users_id", kiId);
        int total = 0;
        for (int i = 0; i < data.size(); i++) {
            int score = data.get(i).getScore();
            total += score;
            requestMap.put(grades[i], score);
        }
        requestMap.put("grade_option_total", total);
        requestMap.put("comments", evaluate);

        ApiClient.createApi(ExaminationAPIService.class).submitGradeDetail(requestMap)
                .compose(ResponseObservable.<StatusBean>withDisposable(mCompositeDisposable))
                .subscribe(new Consumer<StatusBean>() {
                    @Override
                    public void accept(StatusBean s) throws Exception {
                        // Only status 0 is treated as success; any other status leaves the screen
                        // open without a message.
                        if (s.getStatus() == 0) {
                            showToast("打分成功");
                            EventBus.getDefault().post(new ShareEvent());
                            finish();
                        }
                    }
                }, error -> handleSubmitError(error));
    }

    /**
     * Submission shows no loading dialog, so the error only needs to be displayed.
     */
    private static void handleSubmitError(Throwable error) throws Exception {
        ResponseObservable.showError(error);
    }
}

/*
 * Shows the result of one graded exam identified by kiId. It loads the detail from
 * ExaminationAPIService, fills a horizontal list of the student's work videos and a vertical list
 * of per-item scores, and shows the total and the comments. The first work video goes into the
 * JzvdStdPL player at once, and tapping another entry in the work list reloads the player with
 * that URL. The total decides the confirm button's label, and onViewClicked later reads that label
 * back to choose the next screen, so both places must use the same strings.
 * GradeDetailActivity_ViewBinding fills and clears the view fields.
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
import android.widget.TextView;

import cn.jzvd.Jzvd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.GradeVideoScoreBean;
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

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class GradeDetailActivity extends BaseActivity {
    RecyclerView rvItem;
    RecyclerView rvGrade;
    TextView ed_evaluation;
    TextView tvTotalGrade;
    TextView btn_confirm;
    JzvdStdPL jzvdstd_pl;

    private WorkImageAdapter workImageAdapter;
    private GradeScoreAdapter gradeScoreAdapter;

    /**
     * Exam record id read from the intent, or 0 when the extra is missing. onViewClicked reuses it
     * for the certificate screen.
     */
    private int kiId;

    public static Intent newIntent(Context context, int kiId) {
        Intent intent = new Intent(context, GradeDetailActivity.class);
        intent.putExtra("ki_id", kiId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grade_detail);

        setTitle("考级成绩");
        kiId = getIntent().getIntExtra("ki_id", 0);

        workImageAdapter = new WorkImageAdapter();
        // Adapter items are URL strings. A tap trims the chosen one and plays it in the single
        // shared player.
        workImageAdapter.setOnItemClickListener((adapter, view, position) -> onWorkImageClick(adapter, view, position));
        rvItem.setNestedScrollingEnabled(false);
        rvItem.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rvItem.setAdapter(workImageAdapter);
        gradeScoreAdapter = new GradeScoreAdapter(false);
        rvGrade.setLayoutManager(new LinearLayoutManager(mContext));
        rvGrade.setNestedScrollingEnabled(false);
        rvGrade.setAdapter(gradeScoreAdapter);

        loadGradeDetail(kiId);
    }

    private void onWorkImageClick(BaseQuickAdapter adapter, View view, int position) {
        playVideo(((String) adapter.getData().get(position)).trim(), "");
    }

    private void loadGradeDetail(int kiId){
        // Both onGradeDetailLoaded and handleLoadError close this dialog.
        showLoadingDialog();
        ApiClient.createApi(ExaminationAPIService.class).getGradeDetail(kiId, 1)
                .compose(ResponseObservable.withDisposable(mCompositeDisposable)).subscribe(data -> onGradeDetailLoaded(data), error -> handleLoadError(error));

    }

    /**
     * Assumes getData() and its dist content are non-null. An empty work list leaves the player
     * without a video.
     */
    private void onGradeDetailLoaded(ResultData<GradeVideoScoreBean> data) throws Exception {
        hideLoadingDialog();
        GradeVideoScoreBean.DistContentBean dist_content = data.getData().getDist_content();
        workImageAdapter.setNewData(dist_content.getUser_work_url());
        gradeScoreAdapter.setNewData(dist_content.getList());

        // Only the first work URL is auto-played, trimmed the same way as list clicks.
        if (!dist_content.getUser_work_url().isEmpty())
            playVideo(dist_content.getUser_work_url().get(0).trim(),"");

        tvTotalGrade.setText(String.format("%d", dist_content.getGrade_option_total()));
        ed_evaluation.setText(dist_content.getComments());

        // A total of 60 or more gives the certificate label. For example, 60 shows the certificate
        // label and 59 shows the continue-studying label.
        if (dist_content.getGrade_option_total() >=60)
            btn_confirm.setText("领取证书");
        else btn_confirm.setText("继续学习");
    }

    private void handleLoadError(Throwable error) throws Exception {
        hideLoadingDialog();
        ResponseObservable.showError(error);
    }

    /**
     * Sets the player source, then fetches a thumbnail from the same URL in a separate stream. The
     * stream emits only when a bitmap comes back, so a null thumbnail leaves the image view
     * unchanged. Both callers pass an empty title.
     */
    private void playVideo(String url, String title) {
        jzvdstd_pl.setUp(url, title, 0, PLJZMedia.class);
        try {
            Observable.create(new ObservableOnSubscribe<Bitmap>() {
                @Override
                public void subscribe(ObservableEmitter<Bitmap> e) throws Exception {
                    Bitmap bitmap = BitmapUtils.getVideoThumbnail(url);
                    if (bitmap != null) {
                        e.onNext(bitmap);
                    }
                }
            }).compose(ResponseObservable.withDisposable(mCompositeDisposable)).subscribe(bitmap -> setVideoThumbnail(bitmap));

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * The null check covers a late thumbnail that arrives after unbind has already cleared
     * jzvdstd_pl.
     */
    private void setVideoThumbnail(Bitmap bitmap) throws Exception {
        if (jzvdstd_pl != null) {
            jzvdstd_pl.thumbImageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onBackPressed() {
        // When Jzvd.backPress() reports that the player handled the press, the activity stays
        // open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every Jzvd player whenever the screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // Chooses by the button's current text. The continue-studying label opens
                // ExaminationDataActivity. Any other text, including the certificate label, opens
                // ReceiveActivity for kiId.
                if (TextUtils.equals(((TextView)view).getText(),"继续学习")){
                    startActivity(new Intent(mContext,ExaminationDataActivity.class));
                }else {
                    startActivity(ReceiveActivity.newIntent(mContext,kiId));
                }
                break;
        }
    }
}

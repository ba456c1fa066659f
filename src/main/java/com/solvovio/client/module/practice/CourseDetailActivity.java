/*
 * Shows one trainer's detail: its cover, its texts and its list of courses, with a share button
 * and a button that adds the trainer to the user's practice. createIntent stores the id under
 * "trainer_id", which onCreate reads back before loadDetail requests detailTrainer. showDetail
 * fills the views and keeps the trainer, with the response's share_info attached, in the trainer
 * field. Both click actions return early while that field is null. After a successful add, it
 * opens CourseDetailSelectActivity with that trainer and finishes this screen.
 */
package com.solvovio.client.module.practice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.PracticeCourseDetailBean;
import com.solvovio.client.bean.Trainer;
import com.solvovio.client.divider.LinearDividerDecoration;
import com.solvovio.client.module.common.ContentActivity;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv2.PracticeAPIService;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.ShareUtils;
import com.fewa.xhea.R;

import java.util.ArrayList;
import java.util.List;

public class CourseDetailActivity extends BaseActivity {

    ImageView iv_bg;
    TextView tv_title;
    TextView tv_desc;
    TextView tv_num;
    TextView tv_class_hour;
    TextView tv_duration;
    RecyclerView rv_course;

    CourseAdapter adapter;
    List<Trainer.Course> courses = new ArrayList<>();
    String trainerId;
    Trainer trainer;

    /**
     * The "trainer_id" key must match the one read in onCreate.
     */
    public static Intent createIntent(Context context, String trainerId) {
        return new Intent(context, CourseDetailActivity.class).putExtra("trainer_id", trainerId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_course_detail);
        trainerId = getIntent().getStringExtra("trainer_id");

        initView();

        loadDetail();
    }

    private void initView() {
        setLeft(R.mipmap.btn_back_grey, this::onBackClick);

        // Clearing and disabling focus keeps the course list from taking focus when the screen
        // opens.
        rv_course.clearFocus();
        rv_course.setFocusable(false);
        rv_course.setLayoutManager(new LinearLayoutManager(mContext));
        rv_course.addItemDecoration(new LinearDividerDecoration(mContext));
        adapter = new CourseAdapter(courses);
        adapter.bindToRecyclerView(rv_course);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void loadDetail() {
        new ResponseObservable<>(ApiClient.createApi(PracticeAPIService.class).detailTrainer(trainerId)).subscribe3(practiceCourseDetailBean -> {
            showDetail(practiceCourseDetailBean);
        });
    }

    private void showDetail(PracticeCourseDetailBean practiceCourseDetailBean) throws Exception {
        // A response without a trainer changes nothing: the share button is not installed and the
        // trainer field stays null, so both click actions do nothing.
        if (practiceCourseDetailBean.trainer == null) return;

        ImageLoader.loadImage(mContext, practiceCourseDetailBean.trainer.cover_url).into(iv_bg);
        // The share button is installed only after a load and shares that response's share_info.
        setRight(R.mipmap.btn_share3, v -> onShareClick(practiceCourseDetailBean, v));
        trainer = practiceCourseDetailBean.trainer;//临时保存下
        // share_info is copied onto the trainer, so the trainer handed to
        // CourseDetailSelectActivity carries it.
        trainer.share_info = practiceCourseDetailBean.share_info;//临时保存下
        tv_title.setText(practiceCourseDetailBean.trainer.title);
        tv_desc.setText(practiceCourseDetailBean.trainer.desc);
        tv_num.setText(practiceCourseDetailBean.trainer.people_num_text);

        tv_class_hour.setText(practiceCourseDetailBean.trainer.class_hour_num);
        tv_duration.setText(practiceCourseDetailBean.trainer.avg_duration_num);

        courses.clear();
        // When checkNull rejects trainer_courses, the cleared list stays empty.
        if (!checkNull(practiceCourseDetailBean.trainer.trainer_courses))
            courses.addAll(practiceCourseDetailBean.trainer.trainer_courses);
        adapter.notifyDataSetChanged();
    }

    private void onShareClick(PracticeCourseDetailBean practiceCourseDetailBean, View v) {
        ShareUtils.share(mContext, getWindow().getDecorView(), practiceCourseDetailBean.share_info);
    }

    public void onClick(View v) {
        // doubleClick short-circuits rapid repeat taps before any request is sent.
        if (doubleClick()) return;

        switch (v.getId()) {
            case R.id.btn_add_to_practice:
                if (trainer == null) return;
                new ResponseObservable<>(ApiClient.createApi(PracticeAPIService.class).addTrainerUser(trainer.trainer_id)).subscribe3(o -> {
                    onAddSuccess(o);
                });
                break;

            case R.id.ll_desc_more:
                if (trainer == null) return;
                startActivity(ContentActivity.createIntent(mContext, "", trainer.desc));
                break;

            default:
                break;
        }
    }

    /**
     * Finishing means the back button from the selection screen does not return here.
     */
    private void onAddSuccess(Object o) throws Exception {
        startActivity(CourseDetailSelectActivity.newIntent(mContext, trainer));
        finish();
    }

    class CourseAdapter extends BaseQuickAdapter<Trainer.Course, BaseViewHolder> {

        CourseAdapter(List<Trainer.Course> data) {
            super(R.layout.item_practice_course_detail, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Trainer.Course course) {
            convertCourse(helper, course);
        }

        protected void convertCourse(BaseViewHolder helper, Trainer.Course course) {
            // The course number text and title are joined with no separator.
            helper.setText(R.id.tv_title, course.no_text + course.title);
        }
    }
}

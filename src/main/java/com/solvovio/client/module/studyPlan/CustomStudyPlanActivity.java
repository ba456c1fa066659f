/*
 * Loads the user's plan courses from the server into one list, lets the user adjust a course in a
 * full-screen popup or remove it, and sends the whole list back as JSON when the confirm button is
 * pressed, then closes. The courses list is the adapter's own data, so every change is made to it
 * first and is then followed by notifyDataSetChanged. The header first shows the server's count
 * and text. After any adjust or remove, updateSummary recomputes both values locally.
 */
package com.solvovio.client.module.studyPlan;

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
import com.solvovio.client.bean.PlanCourse;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv2.StudyPlanAPIService;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.view.pop.PopPlanAdjust;
import com.fewa.xhea.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class CustomStudyPlanActivity extends BaseActivity {

    TextView tv_append_num;
    TextView tv_study_time;
    RecyclerView rv_study_plan;

    /**
     * Handed to the adapter as its data, so adding to or removing from this list changes the rows.
     */
    List<PlanCourse.Course> courses = new ArrayList<>();
    CustomPlanAdapter planAdapter;

    public static Intent createIntent(Context mContext) {

        return new Intent(mContext, CustomStudyPlanActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_study_plan);
        setTitle("定制学习计划");
        // rv_study_plan is used right after setContentView, so the view fields must already be
        // bound by this point.
        rv_study_plan.setLayoutManager(new LinearLayoutManager(mContext));
        planAdapter = new CustomPlanAdapter(courses);
        planAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (doubleClick()) return;
            switch (view.getId()) {
                case R.id.bt_adjust:
                    // The popup gets the list's own course object. When it finishes, the summary
                    // is recomputed from the list and all rows are rebound.
                    PopPlanAdjust planAdjust = new PopPlanAdjust(mContext, courses.get(position));
                    planAdjust.setOnFinishListener(() -> {
                        updateSummary();
                        planAdapter.notifyDataSetChanged();
                    });
                    planAdjust.showFullScreen();
                    break;
                case R.id.tv_remove_plan:
                    // At least one course must stay: with one left, removal is refused before any
                    // dialog opens.
                    if (courses.size() == 1) {
                        showToast("定制计划需要至少保留1门课程～");
                        return;
                    }
                    AppUiUtils.showCancelConfirmDialog(mContext, "确定要移除学习计划？", v -> {
                        // position is the one captured at the tap and is used only once the dialog
                        // is confirmed.
                        courses.remove(position);
                        updateSummary();
                        planAdapter.notifyDataSetChanged();
                    });
                    break;
            }
        });
        rv_study_plan.setAdapter(planAdapter);
        loadCourses();
    }

    private void updateSummary() {
        // Recomputes both header values from the current list, replacing the server's sub_text
        // that showCourses set. Minutes sum first_duration times daily_num for each course:
        // courses of 10 min × 2 and 15 min × 1 give 35.
        tv_append_num.setText(courses.size() + "");
        int minutes = 0;
        for (int i = 0; i < courses.size(); i++) {
            PlanCourse.Course course = courses.get(i);
            minutes += course.first_duration * course.daily_num;
        }
        tv_study_time.setText("预计每日学习" + minutes + "分钟");
    }

    private void loadCourses() {
        // The response is passed to showCourses. This is called only once, from onCreate.
        new ResponseObservable<PlanCourse>(ApiClient.createApi(StudyPlanAPIService.class).getMyCourses()).subscribe3(course -> showCourses(course));
    }

    private void showCourses(PlanCourse course) throws Exception {
        tv_append_num.setText(course.courses_count + "");
        tv_study_time.setText(course.sub_text);
        // Appends to the list rather than replacing it, then rebinds all rows.
        courses.addAll(course.courses);
        planAdapter.notifyDataSetChanged();
    }

    class CustomPlanAdapter extends BaseQuickAdapter<PlanCourse.Course, BaseViewHolder> {

        public CustomPlanAdapter(List<PlanCourse.Course> data) {
            super(R.layout.item_custom_plan, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PlanCourse.Course item) {
            fillItem(helper, item);
        }

        protected void fillItem(BaseViewHolder helper, PlanCourse.Course course) {
            // Both buttons are registered as child clicks so the listener set in onCreate receives
            // them. A course with is_actual equal to 1 shows a fixed text and blanks the count
            // fields. Any other course shows its daily_num, so 2 reads as 每日学习 2 节课.
            helper.addOnClickListener(R.id.bt_adjust).addOnClickListener(R.id.tv_remove_plan)
                    .setText(R.id.tv_desc_1, course.is_actual == 1 ? "以实际更新为准" : "每日学习")
                    .setText(R.id.tv_desc_2, course.is_actual == 1 ? "" : course.daily_num + "")
                    .setText(R.id.tv_desc_3, course.is_actual == 1 ? "" : "节课")
                    .setText(R.id.tv_title, course.course_title);
            ImageLoader.load(mContext, course.course_img).transform(new com.solvovio.client.utils.transform.CircleTransform()).into((ImageView) helper.getView(R.id.iv_avatar));
        }
    }

    public void onClick(View view) {
        if (doubleClick()) return;
        switch (view.getId()) {
            case R.id.bt_confirm:
                // Serialises the adapter's data, which is the courses list, with Gson and sends it
                // in one request. The screen finishes only on a success callback.
                new ResponseObservable<>(ApiClient.createApi(StudyPlanAPIService.class).addBatchStudyPlan(new Gson().toJson(planAdapter.getData()))).subscribe3(baseBean -> onSubmitSuccess(baseBean));
                break;
        }
    }

    private void onSubmitSuccess(Object o) throws Exception {
        finish();
    }
}

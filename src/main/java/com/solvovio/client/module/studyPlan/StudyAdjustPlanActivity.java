/*
 * Lets the user edit which courses are in the study plan and how many lessons per day each one
 * gets, then uploads the courses collected as edited in one request. The server's plan fills two
 * lists, joined and not joined. Each list is shown by its own adapter under a title header.
 * Joining or removing a course moves the same course object between the lists and rebuilds the
 * headers. Every change goes through markEdited, which keeps editedCourses to one entry per
 * course_id, while edit_sign on each course records the kind of change.
 */
package com.solvovio.client.module.studyPlan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.AdjustPlanBean;
import com.solvovio.client.bean.CourseLessonsBean;
import com.solvovio.client.event.MessageEvent;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv2.StudyPlanAPIService;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.VideoPlayerManager;
import com.solvovio.client.view.pop.PopStudyReselect;
import com.fewa.xhea.R;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class StudyAdjustPlanActivity extends BaseActivity {

    public static Intent createIntent(Activity mContext) {

        return new Intent(mContext, StudyAdjustPlanActivity.class);
    }

    RecyclerView rv_join_course;
    RecyclerView rv_no_join_course;
    JoinedCourseAdapter joinedAdapter;
    NotJoinedCourseAdapter notJoinedAdapter;
    /**
     * The same course objects move between this list and notJoinedCourses. Both lists are the
     * adapters' data, so every change needs a notifyDataSetChanged.
     */
    List<AdjustPlanBean.JoinedCourse> joinedCourses = new ArrayList<>();
    List<AdjustPlanBean.JoinedCourse> notJoinedCourses = new ArrayList<>();
    /**
     * Courses to upload on completion, with at most one entry per course_id. The entries are the
     * same objects as in the two lists, so later edits still reach them.
     */
    List<AdjustPlanBean.JoinedCourse> editedCourses = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_adjust_plan);
        setTitle("调整计划");
        // The title bar's right action saves the changes.
        setRight("完成", v -> onCompleteClick(v));
        initRecyclerViews();
    }

    private void onCompleteClick(View v) {
        // The toast appears as soon as the request is sent, before its result is known.
        showToast("调整完成");
        // Only editedCourses is sent, so completing with no changes uploads an empty JSON array.
        new ResponseObservable<>(ApiClient.createApi(StudyPlanAPIService.class).updateBatchPlanConfig(new Gson().toJson(editedCourses))).subscribe3(baseBean -> onSaveSuccess(baseBean));
    }

    /**
     * Runs only after a successful save. It closes the floating player and posts the adjusted
     * event with true as its value before finishing.
     */
    private void onSaveSuccess(Object o) throws Exception {
        VideoPlayerManager.getInstance().closeFloatingPlayer();
        EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_STUDY_PLAN_ADJUSTED, true));
        finish();
    }

    private void initRecyclerViews() {
        rv_join_course.setNestedScrollingEnabled(false);
        rv_no_join_course.setNestedScrollingEnabled(false);
        rv_join_course.setLayoutManager(new LinearLayoutManager(mContext));
        rv_no_join_course.setLayoutManager(new LinearLayoutManager(mContext));
        joinedAdapter = new JoinedCourseAdapter(joinedCourses);
        rv_join_course.setAdapter(joinedAdapter);
        joinedAdapter.bindToRecyclerView(rv_join_course);
        notJoinedAdapter = new NotJoinedCourseAdapter(notJoinedCourses);
        rv_no_join_course.setAdapter(notJoinedAdapter);
        notJoinedAdapter.bindToRecyclerView(rv_no_join_course);

        joinedAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            onJoinedChildClick(adapter, view, position);
        });
        notJoinedAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            onNotJoinedChildClick(adapter, view, position);
        });
        // Data is requested only after both adapters exist, since showAdjustPlan writes into them.
        loadAdjustPlan();
    }

    /**
     * Child ids other than these four are ignored. The add, subtract and restart ids are
     * registered only for adjustable rows.
     */
    private void onJoinedChildClick(BaseQuickAdapter adapter, View view, int position) {

        AdjustPlanBean.JoinedCourse course;
        switch (view.getId()) {
            case R.id.iv_study_subtract:
                course = joinedCourses.get(position);
                // The daily count stays between 1 and total_num, and daily_num is set to the same
                // new value so the uploaded course carries it. For example, joined_daily_num 3
                // becomes 2 on subtract; at 1 only a toast appears.
                if (course.joined_daily_num > 1) {
                    course.daily_num = --course.joined_daily_num;
                    // An edit_sign of 2 is left as it is; any other value becomes 1.
                    if (course.edit_sign != 2) {
                        course.edit_sign = 1;
                    }
                } else {
                    showToast("本课程最小节数为1节");
                }
                joinedAdapter.notifyDataSetChanged();
                // markEdited runs even when a limit was hit, so the course is queued for upload
                // unchanged.
                markEdited(course);
                break;
            case R.id.iv_study_add:
                course = joinedCourses.get(position);
                if (course.joined_daily_num < course.total_num) {
                    course.daily_num = ++course.joined_daily_num;
                    if (course.edit_sign != 2) {
                        course.edit_sign = 1;
                    }
                } else {
                    showToast("本课程最大节数为" + joinedCourses.get(position).total_num + "节");
                }
                joinedAdapter.notifyDataSetChanged();
                markEdited(course);
                break;
            case R.id.tv_restart_choose:
                // The popup is given the course_id. The chosen lesson comes back together with the
                // row position captured at this tap.
                new PopStudyReselect(mContext, joinedCourses.get(position).course_id, lesson -> onLessonReselected(position, lesson)).showFullScreen();
                break;
            case R.id.tv_study_remove:
                // Removal happens only after the dialog is confirmed.
                AppUiUtils.showCancelConfirmDialog(mContext, "确定要移除计划？", v -> removeJoinedCourse(position, v));
                break;
        }
    }

    /**
     * Stores the chosen lesson's id_sign and title on the course, marks it edited the same way as
     * a count change, and rebinds the joined rows.
     */
    private void onLessonReselected(int position, CourseLessonsBean.CourseLesson lesson) {
        AdjustPlanBean.JoinedCourse course = joinedCourses.get(position);
        course.id_sign = lesson.id_sign;
        course.start_title = lesson.lesson_title;
        if (course.edit_sign != 2) {
            course.edit_sign = 1;
        }
        joinedAdapter.notifyDataSetChanged();
        markEdited(course);
    }

    private void removeJoinedCourse(int position, View v) {
        AdjustPlanBean.JoinedCourse course = joinedCourses.get(position);
        // A course with edit_sign 2 is taken out of editedCourses, so it is not uploaded. Any
        // other course is marked 3 and queued.
        if (course.edit_sign != 2) {
            course.edit_sign = 3;
            markEdited(course);
        } else {
            editedCourses.remove(course);
        }
        // The removed course goes to the top of the not-joined list.
        notJoinedCourses.add(0, course);
        joinedCourses.remove(position);
        // The joined header is dropped only when no joined course remains; otherwise it stays as
        // it is.
        if (joinedCourses.isEmpty()) {
            joinedAdapter.removeAllHeaderView();
        }
        // The not-joined header is rebuilt so that its count matches: with 2 courses before the
        // removal, the text shows 共3门.
        notJoinedAdapter.removeAllHeaderView();
        showToast("移除成功");
        if (!notJoinedCourses.isEmpty()) {
            TextView header = (TextView) LayoutInflater.from(mContext).inflate(R.layout.header_study_title, null);
            header.setText("未加入课程（共" + notJoinedCourses.size() + "门）");
            notJoinedAdapter.addHeaderView(header);
        }
        joinedAdapter.notifyDataSetChanged();
        notJoinedAdapter.notifyDataSetChanged();
    }

    private void onNotJoinedChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.bt_join:
                // The course is marked 1 unless its edit_sign is 2, then appended to the end of
                // the joined list.
                if (notJoinedCourses.get(position).edit_sign != 2) {
                    notJoinedCourses.get(position).edit_sign = 1;
                }
                joinedCourses.add(notJoinedCourses.get(position));
                markEdited(notJoinedCourses.get(position));
                // The course is read by position before it is removed, since the removal shifts
                // later positions.
                notJoinedCourses.remove(position);
                // Both headers are rebuilt: the not-joined count changes, and the joined header
                // may now be needed for the first joined course.
                notJoinedAdapter.removeAllHeaderView();
                joinedAdapter.removeAllHeaderView();
                if (!notJoinedCourses.isEmpty()) {
                    TextView header = (TextView) LayoutInflater.from(mContext).inflate(R.layout.header_study_title, null);
                    header.setText("未加入课程（共" + notJoinedCourses.size() + "门）");
                    notJoinedAdapter.addHeaderView(header);
                }
                if (!joinedCourses.isEmpty()) {
                    TextView header = (TextView) LayoutInflater.from(mContext).inflate(R.layout.header_study_title, null);
                    header.setText("已经加入课程");
                    joinedAdapter.addHeaderView(header);
                }
                notJoinedAdapter.notifyDataSetChanged();
                joinedAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Keeps one entry per course_id: an earlier entry with the same id is removed and the given
     * course is appended, so the list ends with the latest change.
     */
    private void markEdited(AdjustPlanBean.JoinedCourse course) {
        if (!editedCourses.isEmpty()) {
            //检查列表中是否存在
            for (AdjustPlanBean.JoinedCourse editedCourse : editedCourses) {
                if (editedCourse.course_id == course.course_id) {
                    editedCourses.remove(editedCourse);
                    // Breaking right after the removal stops the loop before the iterator sees the
                    // changed list.
                    break;
                }
            }
            editedCourses.add(course);
        } else {
            editedCourses.add(course);
        }
    }

    private void loadAdjustPlan() {
        new ResponseObservable<AdjustPlanBean>(ApiClient.createApi(StudyPlanAPIService.class).adjustmentPlan()).subscribe3(bean -> showAdjustPlan(bean));
    }

    /**
     * daily_num is seeded from joined_daily_num for every course in both lists, so a course
     * uploaded without a count change still carries its current count.
     */
    private void showAdjustPlan(AdjustPlanBean bean) throws Exception {
        for (AdjustPlanBean.JoinedCourse course : bean.joined_courses) {
            course.daily_num = course.joined_daily_num;
        }
        for (AdjustPlanBean.JoinedCourse course : bean.not_joined_courses) {
            course.daily_num = course.joined_daily_num;
        }

        // Both lists are cleared before filling, so a repeat load replaces the rows rather than
        // appending to them.
        joinedCourses.clear();
        joinedCourses.addAll(bean.joined_courses);
        // Headers are removed first and added back only for a non-empty list, so an empty list
        // shows no title.
        joinedAdapter.removeAllHeaderView();
        if (!joinedCourses.isEmpty()) {
            TextView header = (TextView) LayoutInflater.from(mContext).inflate(R.layout.header_study_title, null);
            header.setText("已经加入课程");
            joinedAdapter.addHeaderView(header);
        }
        notJoinedCourses.clear();
        notJoinedCourses.addAll(bean.not_joined_courses);
        notJoinedAdapter.removeAllHeaderView();
        if (!notJoinedCourses.isEmpty()) {
            TextView header = (TextView) LayoutInflater.from(mContext).inflate(R.layout.header_study_title, null);
            header.setText("未加入课程（共" + notJoinedCourses.size() + "门）");
            notJoinedAdapter.addHeaderView(header);
        }
        joinedAdapter.notifyDataSetChanged();
        notJoinedAdapter.notifyDataSetChanged();
    }

    class NotJoinedCourseAdapter extends BaseQuickAdapter<AdjustPlanBean.JoinedCourse, BaseViewHolder> {

        public NotJoinedCourseAdapter(List<AdjustPlanBean.JoinedCourse> data) {
            super(R.layout.item_no_join_course, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AdjustPlanBean.JoinedCourse item) {
            fillNotJoinedItem(helper, item);
        }

        protected void fillNotJoinedItem(BaseViewHolder helper, AdjustPlanBean.JoinedCourse course) {
            helper.setText(R.id.tv_title, course.course_title).setText(R.id.tv_desc, course.not_joined_daily_num_text)
                    .addOnClickListener(R.id.bt_join);
            ImageLoader.load(mContext, course.course_img).transform(new com.solvovio.client.utils.transform.CircleTransform()).into((ImageView) helper.getView(R.id.iv_avatar));

        }
    }

    /**
     * Item type TYPE_ADJUSTABLE uses item_study_actual_1 with the plus, minus and restart
     * controls. TYPE_ACTUAL uses item_study_actual_2 and shows server texts only.
     */
    class JoinedCourseAdapter extends BaseMultiItemQuickAdapter<AdjustPlanBean.JoinedCourse, BaseViewHolder> {

        public JoinedCourseAdapter(List<AdjustPlanBean.JoinedCourse> data) {
            super(data);
            addItemType(AdjustPlanBean.JoinedCourse.TYPE_ADJUSTABLE, R.layout.item_study_actual_1);
            addItemType(AdjustPlanBean.JoinedCourse.TYPE_ACTUAL, R.layout.item_study_actual_2);
        }

        @Override
        protected void convert(BaseViewHolder helper, AdjustPlanBean.JoinedCourse item) {
            fillJoinedItem(helper, item);
        }

        protected void fillJoinedItem(BaseViewHolder helper, AdjustPlanBean.JoinedCourse course) {
            // These fields and the remove button apply to both row types. tv_study_status is
            // visible only when is_complete is 1.
            helper.setText(R.id.tv_title, course.course_title).setText(R.id.tv_learn_days, course.learning_days + "")
                    .setVisible(R.id.tv_study_status, course.is_complete == 1)
                    .addOnClickListener(R.id.tv_study_remove);
            ImageLoader.load(mContext, course.course_img).transform(new com.solvovio.client.utils.transform.CircleTransform()).into((ImageView) helper.getView(R.id.iv_avatar));
            // Only TYPE_ADJUSTABLE rows register the subtract, add and restart clicks, so
            // onJoinedChildClick receives those ids only from such rows.
            switch (helper.getItemViewType()) {
                case AdjustPlanBean.JoinedCourse.TYPE_ADJUSTABLE:
                    helper.setText(R.id.tv_study_num, course.joined_daily_num + "").setText(R.id.tv_start_title, "《" + course.start_title + "》")
                            .addOnClickListener(R.id.iv_study_subtract).addOnClickListener(R.id.iv_study_add)
                            .addOnClickListener(R.id.tv_restart_choose);
                    break;
                case AdjustPlanBean.JoinedCourse.TYPE_ACTUAL:
                    helper.setText(R.id.tv_actual_text, course.joined_is_actual_text)
                            .setText(R.id.tv_daily_num_text, course.joined_daily_num_text);
                    break;
            }
        }
    }
}

/*
 * Shows one subject's courses grouped by level, with the subject's total score and an exam entry
 * whose colour reflects whether the exam can be used. initData reads the subject id from the
 * arguments, wires the list and starts the first load. Each load result replaces the shared
 * courses list and stores scoreInfo. startExam reads that stored scoreInfo, and it can be reached
 * from the bus event or from the lock dialogs in the adapter. Registration on EventBus happens in
 * onCreate and is undone in onDestroy, so events reach the fragment for that whole span.
 */
package com.solvovio.client.module.college_fx;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.base.BaseFragment;
import com.solvovio.client.bean.Courses;
import com.solvovio.client.bean.FxCourseSubjectBean;
import com.solvovio.client.bean.FxExamOverBean;
import com.solvovio.client.event.MessageEvent;
import com.solvovio.client.module.college_v2.CategoryDetailActivity;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv2.CollegeAPIService;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.ViewUtils;
import com.solvovio.client.utils.transform.RoundedCornersTransform;
import com.solvovio.client.view.MessageBox;
import com.fewa.xhea.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Lists one subject's courses grouped by level, with the subject's score and exam entry. It
 * reloads on CODE_EXAM_HANDED_IN and starts the exam on CODE_START_EXAM for its own subject id.
 */
public class HomeSubjectFragment extends BaseFragment {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate rather than in initData, so a CODE_START_EXAM can arrive before
        // the first load and find scoreInfo still null, which startExam then ignores.
        EventBus.getDefault().register(this);
    }

    @Override
    public View initView() {
        return View.inflate(getContext(), R.layout.fragment_fxc_subject, null);
    }

    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;
    TextView tv_exam;
    TextView tv_score_total;
    LinearLayout ll_level;
    TextView tv_level_text;
    TextView tv_level;

    SubjectCourseAdapter adapter;
    List<FxCourseSubjectBean.CourseInfo> courses = new ArrayList<>();

    String subjectId;

    /** The exam entry's text colours from the layout, captured before any load changes them. */
    private ColorStateList examDefaultColors;

    @Override
    public void initData() {
        super.initData();
        // Kept as a String so it can be compared with the String payload of CODE_START_EXAM and
        // passed to the intents. An int 12 becomes "12", and a missing argument gives "0".
        subjectId = getArguments().getInt("user_subject_id") + "";
        swipeRefreshLayout.setOnRefreshListener(() -> reload());
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // This has to run before loadCourses, because onCoursesLoaded may overwrite the colour and
        // later needs the layout colour to restore it.
        examDefaultColors = tv_exam.getTextColors();

        adapter = new SubjectCourseAdapter(courses);
        // The adapter wraps the same list object that onCoursesLoaded clears and refills, so
        // notifyDataSetChanged is enough to show new data.
        adapter.bindToRecyclerView(recyclerView);
        loadCourses();
    }

    private void reload() {
        // The page counter is reset for symmetry with the other fragments, but onCoursesLoaded
        // ignores it and always replaces the whole list.
        page = 1;
        loadCourses();
    }

    public void onClick(View view) {
        // Taps that doubleClick reports as repeated are dropped before any switch case runs.
        if (doubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_score:
                break;
            case R.id.tv_account:
                startActivity(new Intent(mContext, AccountMineActivity.class));
                break;
        }
    }

    FxCourseSubjectBean.ScoreInfo scoreInfo;

    /**
     * The checks run in a fixed order, and the first failure shows the server's text for that
     * failure. With no data yet it does nothing. Then is_host 0 is checked, then an unusable
     * score, and only then the resit_exam value is checked.
     */
    private void startExam() {
        if (scoreInfo == null) {
            return;
        }
        if (scoreInfo.is_host == 0) {
            showToast(scoreInfo.is_host_text);
            return;
        }
        if (!scoreInfo.isUsable()) {
            showToast(scoreInfo.dry_run_text);
            return;
        }
        if (scoreInfo.resit_exam == 0) {// 0查看考试分数
            // Builds the finished-exam record from the score info and marks it with status 0, so
            // ExamFinishActivity opens in mode 2 and shows the existing result instead of starting
            // a test.
            FxExamOverBean.ExamOver bean = new FxExamOverBean().new ExamOver();
            bean.time = scoreInfo.time;
            bean.dry_run_id = scoreInfo.dry_run_id;
            bean.title = scoreInfo.title;
            bean.desc = scoreInfo.desc;
            bean.status = 0;
            startActivity(ExamFinishActivity.createIntent(
                    mContext, scoreInfo.dry_run_title, 2,
                    bean, scoreInfo.exam_record_id, subjectId));
            return;
        }
        if (scoreInfo.resit_exam == 1) {// 1去考试
            // Mode 2 is the subject-wide exam, keyed by the subject id and the dry run. The
            // per-course action in the adapter uses mode 1.
            startActivity(ExamActivity.newIntent(
                    mActivity, 2, subjectId,
                    scoreInfo.dry_run_id));
            return;
        }
        // Any resit_exam value other than 0 or 1 only shows the server's explanation.
        showToast(scoreInfo.resit_exam_text);
    }

    private void loadCourses() {
        // Every load requests the whole subject in one call, with no page parameter, which is why
        // the result handler never appends.
        new ResponseObservable<>(ApiClient.createApi(CollegeAPIService.class).getFxCollegeCourses(subjectId))
                .subscribe(bean -> onCoursesLoaded(bean), error -> onLoadError(error));
    }

    private void onCoursesLoaded(FxCourseSubjectBean bean) throws Exception {
        // The spinner is stopped first, so it also stops when a later step in this method throws.
        swipeRefreshLayout.setRefreshing(false);
        courses.clear();
        // Replaces the whole list on every load, so refresh and CODE_EXAM_HANDED_IN never duplicate
        // rows.
        courses.addAll(bean.courses);
        adapter.notifyDataSetChanged();
        // Stored so a later startExam, from CODE_START_EXAM or a dialog, uses the newest score
        // info.
        scoreInfo = bean.score_info;

        tv_score_total.setText(bean.score_info.total_score);

        // When usable, the exam entry gets the normal text colour. Otherwise the captured layout
        // colours are put back, so a subject that stops being usable after a reload does not keep
        // the normal colour.
        if (bean.score_info.isUsable()) {
            tv_exam.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_normal));
        } else if (examDefaultColors != null) {
            tv_exam.setTextColor(examDefaultColors);
        }
        // An empty result shows the empty view with the server's message. Otherwise a no-more
        // footer marks the end of the fully loaded list.
        if (bean.courses.isEmpty()) {
            adapter.setEmptyView(ViewUtils.createEmptyViewWithLayout(mContext, R.layout.empty_view_new, bean.empty_text));
        } else {
            adapter.setFooterView(ViewUtils.createFooterNoMoreView(mContext, null));
        }
    }


    private void onLoadError(Throwable throwable) throws Exception {
        // On failure the current rows and scoreInfo stay as they were, and only the spinner is
        // stopped and the error shown.
        swipeRefreshLayout.setRefreshing(false);
        ResponseObservable.showError(throwable);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        // A handed-in exam reloads the list so scores and statuses update. A start request runs
        // only in the fragment whose subject matches.
        switch (event.what) {
            case MessageEvent.CODE_EXAM_HANDED_IN:
                page = 1;
                loadCourses();
                break;
            case MessageEvent.CODE_START_EXAM:

                // This local shadows the field, which is why the comparison below uses
                // this.subjectId. A null or different payload simply fails equals, so no exam
                // starts.
                String subjectId = (String) event.payload;

                if (this.subjectId.equals(subjectId)) {
                    startExam();
                }
                break;
        }
    }

    /**
     * Each row is one level, and its course rows are inflated by hand into the level's ll_body.
     */
    class SubjectCourseAdapter extends BaseQuickAdapter<FxCourseSubjectBean.CourseInfo, BaseViewHolder> {
        public SubjectCourseAdapter(List<FxCourseSubjectBean.CourseInfo> data) {
            super(R.layout.item_course_subject_root, data);
        }


        @Override
        protected void convert(BaseViewHolder helper, FxCourseSubjectBean.CourseInfo item) {
            bindCourse(helper, item);
        }


        /**
         * 级别对应的课程
         */
        protected void bindCourse(BaseViewHolder helper, FxCourseSubjectBean.CourseInfo level) {
            // Fills the level header and then rebuilds one child view per course, because the
            // holder is reused and its body may still hold another level's courses.
            LinearLayout llBody = helper.getView(R.id.ll_body);
            helper.setText(R.id.tv_level_name, level.level_name)
                    .setText(R.id.tv_level_score, level.level_score_text);
            helper.getView(R.id.tv_level_score).setOnClickListener(v -> onLevelScoreClick(level,v));
            // Without clearing, a recycled holder would show the old level's courses as well as
            // the new ones.
            llBody.removeAllViews();
            for (Courses course : level.level_courses) {
                View view = View.inflate(mContext, R.layout.item_course_subject, null);

                ImageView iv_img = (ImageView) view.findViewById(R.id.iv_img);
                TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
                TextView tv_exam_title = (TextView) view.findViewById(R.id.tv_exam_title);
                TextView tv_teacher = (TextView) view.findViewById(R.id.tv_teacher);
                TextView tv_section = (TextView) view.findViewById(R.id.tv_section);
                TextView tv_exam = (TextView) view.findViewById(R.id.tv_exam);
                TextView tv_tag = (TextView) view.findViewById(R.id.tv_tag);
                ImageView iv_state = (ImageView) view.findViewById(R.id.iv_state);
                LinearLayout ll_part1 = (LinearLayout) view.findViewById(R.id.ll_part1);
                LinearLayout ll_part2 = (LinearLayout) view.findViewById(R.id.ll_part2);
                LinearLayout ll_action = (LinearLayout) view.findViewById(R.id.ll_action);

                ImageLoader.load(mContext,course.cover_url)
                        .transform(new RoundedCornersTransform(dip2px(4)))
                        .into(iv_img);
                int backId=0;
                // Status 1, 2 and 3 pick the accent, orange and grey tag backgrounds. Any other
                // value leaves backId at 0.
                switch (course.course_status) {
                    case 1:
                        backId=R.drawable.bg_accent_gradient_corner4;
                        break;
                    case 2:
                        backId=R.drawable.bg_orange_gradient_corner4;
                        break;
                    case 3:
                        backId=R.drawable.bg_grey_gradient_corner4;
                        break;
                }

                tv_title.setText(course.title);
                tv_exam_title.setText(course.title);
                tv_teacher.setText(course.teacher_text);
                tv_section.setText(course.chapter_text);
                tv_tag.setText(course.course_status_text);
                tv_tag.setBackgroundResource(backId);
                // isCourse chooses between the course part, which is tappable through ll_part1,
                // and the exam part. Only one of the two is ever visible.
                ll_part1.setVisibility(course.isCourse() ? View.VISIBLE : View.GONE);
                ll_part2.setVisibility(course.isCourse() ? View.GONE : View.VISIBLE);
                // goEaxm shows the exam button and hides the state icon. Otherwise it is the other
                // way round, and that matches the branch taken in onCourseActionClick.
                tv_exam.setVisibility(course.goEaxm() ? View.VISIBLE : View.GONE);
                iv_state.setVisibility(course.goEaxm() ? View.GONE : View.VISIBLE);
                ll_action.setOnClickListener(v -> onCourseActionClick(course, v));
                ll_part1.setOnClickListener(v -> onCourseClick(course,v));

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // Only rows after the first get a 10dp top margin. With three courses, the first
                // has none and the second and third each get 10dp, so rows are spaced without a
                // gap above the list.
                if (llBody.getChildCount() > 0) {
                    params.setMargins(0,dip2px(10),0,0);
                    view.setLayoutParams(params);
                }
                llBody.addView(view);
            }
        }

        private void onLevelScoreClick(FxCourseSubjectBean.CourseInfo level,View view) {
            // Opens the score breakdown for this level within the fragment's subject.
            startActivity(ExamScoreTotalActivity.newIntent(mContext, subjectId, level.level_id));
        }

        private void onCourseActionClick(Courses course,View view) {

            // With goEaxm, a locked course (status 3) shows a dialog whose confirm runs the
            // subject exam. Any other status opens the course test in mode 1. Without goEaxm, the
            // action opens the recorded score for the course.
            if (course.goEaxm()) {
                if (course.course_status == 3) {
                    MessageBox.showMessage(mContext, "通过测验以后可以进行学习",
                            (dialog, which) -> onExamDialogConfirm(dialog, which),
                            (dialog, which) -> onDialogCancel(dialog, which));
                    return;
                }
                startActivity(ExamActivity.newIntent(mActivity, 1, subjectId, course.dry_run_id));
            } else {
                startActivity(ExamScoreActivity.createIntent(mContext, course.exam_record_id));
            }

        }

        private void onExamDialogConfirm(DialogInterface dialog, int which) {
            // Confirming the lock dialog goes through startExam, so every score-info check still
            // applies.
            startExam();
        }


        private void onCourseClick(Courses course, View view) {
            // Taps count only for course rows. A locked course shows the same dialog, and any
            // other course opens its category detail with the id passed as a String.
            if (course.isCourse()) {
                if (course.course_status == 3) {
                    MessageBox.showMessage(mContext, "通过测验以后可以进行学习",
                            (dialog, which) -> onCourseDialogConfirm(dialog, which),
                            (dialog, which) -> onDialogNeutral(dialog, which));
                    return;
                }
                startActivity(CategoryDetailActivity.newIntent(mContext, course.course_id + "", subjectId));
            }
        }

        private void onCourseDialogConfirm(DialogInterface dialog, int which) {
            // Works like the exam dialog confirm and reuses startExam with the stored score info.
            startExam();
        }

        private void onDialogNeutral(DialogInterface dialog, int which) {

        }

        private void onDialogCancel(DialogInterface dialog, int which) {
        }
    }
}

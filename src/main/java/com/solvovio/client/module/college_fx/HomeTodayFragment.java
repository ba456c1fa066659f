/*
 * Lists today's scheduled courses, reloading on pull-to-refresh. Each load fetches the full
 * schedule and replaces the shared list that the adapter wraps. Each row then routes taps to ask,
 * learn, watch or detail screens by schedule id. Unlike the subject and task fragments, it does
 * not listen to EventBus, so it updates only on refresh or when the view is created again.
 */
package com.solvovio.client.module.college_fx;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.base.BaseFragment;
import com.solvovio.client.bean.Courses;
import com.solvovio.client.bean.FxCourseListBean;
import com.solvovio.client.divider.LinearDividerDecoration;
import com.solvovio.client.module.classroom.PlayVideoActivityNew;
import com.solvovio.client.module.college_v2.PartDetailActivity;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv2.CollegeAPIService;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.ViewUtils;
import com.solvovio.client.utils.transform.RoundedCornersTransform;
import com.fewa.xhea.R;

import java.util.ArrayList;
import java.util.List;

public class HomeTodayFragment extends BaseFragment {


    @Override
    public View initView() {
        return View.inflate(getContext(), R.layout.layout_common_list, null);
    }

    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;

    TodayCourseAdapter adapter;
    List<Courses> courses = new ArrayList<>();

    @Override
    public void initData() {
        super.initData();
        // The page counter reset in refresh does not affect loading, because the request has no
        // page parameter and the result always replaces the list.
        swipeRefreshLayout.setOnRefreshListener(() -> refresh());
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new LinearDividerDecoration(mContext, dip2px(8), dip2px(8), ""));


        adapter = new TodayCourseAdapter(courses);
        adapter.bindToRecyclerView(recyclerView);
        loadCourses();
    }

    private void refresh() {
        page = 1;
        loadCourses();
    }

    private void loadCourses() {
        new ResponseObservable<>(ApiClient.createApi(CollegeAPIService.class).todayCourses())
                .subscribe(bean -> onCoursesLoaded(bean), error -> onLoadError(error));
    }

    private void onCoursesLoaded(FxCourseListBean bean) throws Exception {
        swipeRefreshLayout.setRefreshing(false);

        // Clearing before adding keeps repeated refreshes from stacking duplicate rows.
        courses.clear();
        courses.addAll(bean.today_schedules);
        adapter.notifyDataSetChanged();

        // Only the empty case adds an extra view, and non-empty results get no footer.
        if (bean.today_schedules.isEmpty()) {
            adapter.setEmptyView(ViewUtils.createEmptyViewWithLayout(mContext, R.layout.empty_view_new, bean.empty_text));
        }
    }


    private void onLoadError(Throwable throwable) throws Exception {
        // On error the previous rows stay visible, and only the spinner stops.
        swipeRefreshLayout.setRefreshing(false);
        ResponseObservable.showError(throwable);
    }


    class TodayCourseAdapter extends BaseQuickAdapter<Courses, BaseViewHolder> {


        public TodayCourseAdapter(List<Courses> data) {
            super(R.layout.item_course_today, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Courses item) {
            bindCourse(helper, item);
        }

        protected void bindCourse(BaseViewHolder helper, Courses course) {
            ImageView iv_img = helper.getView(R.id.iv_img);
            ImageLoader.load(mContext, course.cover_url)
                    .transform(new RoundedCornersTransform(dip2px(4)))
                    .into(iv_img);
            // BaseViewHolder's setVisible switches between VISIBLE and INVISIBLE, so hidden parts
            // keep their space. Course rows show the divider and footer, and other rows show only
            // the watch button.
            helper.setText(R.id.tv_title, course.title)
                    .setText(R.id.tv_teacher, course.teacher_text)
                    .setText(R.id.tv_section, course.chapter_text)
                    .setVisible(R.id.tv_watch, !course.isCourse())
                    .setVisible(R.id.v_line, course.isCourse())
                    .setVisible(R.id.ll_footer, course.isCourse());

            // All four listeners are set on every bind so a reused holder never opens the previous
            // schedule. Both tv_learn and the row body lead to the same part detail screen.
            helper.getView(R.id.tv_ask).setOnClickListener(v -> onAskClick(course,v));
            helper.getView(R.id.tv_learn).setOnClickListener(v -> onLearnClick(course,v));
            helper.getView(R.id.tv_watch).setOnClickListener(v -> onWatchClick(course,v));
            helper.getView(R.id.ll_body).setOnClickListener(v -> onBodyClick(course,v));
        }

        private void onAskClick(Courses course,View view) {
            startActivity(AskActivity.newIntent(mContext,course.schedule_id));
        }

        private void onLearnClick(Courses course,View view) {
            startActivity(PartDetailActivity.newIntent(mContext,course.schedule_id));
        }

        private void onWatchClick(Courses course,View view) {
            // The video screen also gets the cover URL along with the schedule id.
            startActivity(PlayVideoActivityNew.newIntent(mContext,course.schedule_id,course.cover_url));
        }

        private void onBodyClick(Courses course,View view) {
            startActivity(PartDetailActivity.newIntent(mContext,course.schedule_id));
        }
    }
}

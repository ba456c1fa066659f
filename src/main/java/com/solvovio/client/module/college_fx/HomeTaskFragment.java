/*
 * Shows today's task list with an optional tip line above it. Each load fetches all of today's
 * tasks, and a pull-to-refresh or a CODE_PRACTICE_HANDED_IN event sets page to 1 and loads again.
 * The adapter binds each task and sends row taps to practice or to results, depending on
 * task_status. Registration on EventBus happens in onCreate and is undone in onDestroy.
 */
package com.solvovio.client.module.college_fx;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.base.BaseFragment;
import com.solvovio.client.bean.FxCourseTaskBean;
import com.solvovio.client.divider.LinearDividerDecoration;
import com.solvovio.client.event.MessageEvent;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv2.CollegeAPIService;
import com.solvovio.client.utils.ViewUtils;
import com.fewa.xhea.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Shows today's tasks with an optional tip line. It reloads on CODE_PRACTICE_HANDED_IN and on
 * pull-to-refresh.
 */
public class HomeTaskFragment extends BaseFragment {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered from creation so a practice handed in elsewhere refreshes this list even
        // before the first load finishes.
        EventBus.getDefault().register(this);
    }

    @Override
    public View initView() {
        return View.inflate(getContext(), R.layout.fragment_fxc_task, null);
    }

    SwipeRefreshLayout swipeRefreshLayout;
    TextView tv_tips;
    RecyclerView recyclerView;

    TaskAdapter adapter;
    List<FxCourseTaskBean.Task> tasks = new ArrayList<>();

    @Override
    public void initData() {
        super.initData();

        swipeRefreshLayout.setOnRefreshListener(() -> refresh());
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The divider insets use the same content padding on both sides.
        recyclerView.addItemDecoration(new LinearDividerDecoration(mContext,
                getResources().getDimensionPixelSize(R.dimen.content_padding),
                getResources().getDimensionPixelSize(R.dimen.content_padding)));

        adapter = new TaskAdapter(tasks);
        adapter.bindToRecyclerView(recyclerView);

        loadTasks();
    }

    private void refresh() {
        // Setting page to 1 before loading is what makes onTasksLoaded clear the list instead of
        // appending to it.
        page = 1;
        loadTasks();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        switch (event.what) {
            case MessageEvent.CODE_PRACTICE_HANDED_IN:
                page = 1;
                loadTasks();
                break;
        }
    }

    private void loadTasks() {
        new ResponseObservable<>(ApiClient.createApi(CollegeAPIService.class).todayTask())
                .subscribe(bean -> onTasksLoaded(bean), error -> onLoadError(error));
    }

    private void onTasksLoaded(FxCourseTaskBean bean) throws Exception {
        swipeRefreshLayout.setRefreshing(false);
        // Page 1 replaces the list, and any other page appends. Every path shown here sets page to
        // 1, so in practice each load replaces the list.
        if (page == 1) {
            tasks.clear();
        }
        tasks.addAll(bean.tasks);
        adapter.notifyDataSetChanged();
        tv_tips.setText(bean.tip_msg);
        // The tip line shows only when the message is non-empty.
        tv_tips.setVisibility(TextUtils.isEmpty(bean.tip_msg)?View.GONE:View.VISIBLE);
        // With no tasks, the tip is hidden even if a message came back, and the empty view carries
        // the server's empty text instead.
        if (bean.tasks.isEmpty()) {
            tv_tips.setVisibility(View.GONE);
            adapter.setEmptyView(ViewUtils.createEmptyViewWithLayout(mContext, R.layout.empty_view_new, bean.empty_text));
        }
    }

    private void onLoadError(Throwable throwable) throws Exception {
        // On error the old tasks stay in place, and the spinner is stopped.
        swipeRefreshLayout.setRefreshing(false);
        ResponseObservable.showError(throwable);
    }

    class TaskAdapter extends BaseQuickAdapter<FxCourseTaskBean.Task, BaseViewHolder> {
        public TaskAdapter(List<FxCourseTaskBean.Task> data) {
            super(R.layout.item_course_task, data);
        }


        @Override
        protected void convert(BaseViewHolder helper, FxCourseTaskBean.Task item) {
            bindTask(helper,item);
        }


        protected void bindTask(BaseViewHolder helper, FxCourseTaskBean.Task task) {
            // tv_state and tv_exam both get go_text, and the status switch decides which of them
            // is shown.
            helper.setText(R.id.tv_title, task.title)
                    .setText(R.id.tv_type, task.desc)
                    .setText(R.id.tv_state, task.go_text)
                    .setText(R.id.tv_exam, task.go_text);
            // Status 0 sends the row tap to today's practice, and 1 sends it to the test result.
            // Other values clear the row's listener.
            switch (task.task_status) {
                case 0:
                    // In BaseViewHolder, setGone with false means GONE and true means VISIBLE.
                    // Status 0 therefore hides the icon and state text and shows tv_exam, and
                    // status 1 does the reverse.
                    helper.setGone(R.id.iv_state, false)
                            .setGone(R.id.tv_state, false)
                            .setGone(R.id.tv_exam, true);
                    // The listener is set on every bind because holders are reused across tasks,
                    // and a stale lambda would open the wrong task.
                    helper.getView(R.id.rl_state).setOnClickListener(v -> onPracticeClick(task,v));
                    break;
                case 1:
                    helper.setGone(R.id.iv_state, true)
                            .setGone(R.id.tv_state, true)
                            .setGone(R.id.tv_exam, false);
                    helper.getView(R.id.rl_state).setOnClickListener(v -> onResultClick(task,v));
                    break;
                default:
                    helper.getView(R.id.rl_state).setOnClickListener(null);
                    break;
            }
        }

        //每日练习
        private void onPracticeClick(FxCourseTaskBean.Task task,View view) {
            // Opens the practice with the task's title as the screen title and the task id.
            startActivity(PracticeActivity.newIntent(mActivity,task.title,task.task_id));
        }

        //测试结果
        private void onResultClick(FxCourseTaskBean.Task task,View view) {
            // Opens the answers for the same task id under a fixed result title.
            startActivity(PracticeAnswerActivity.newIntent(mActivity,"测试结果",task.task_id));
        }

    }
}

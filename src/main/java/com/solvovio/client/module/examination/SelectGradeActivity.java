/*
 * Lists grade entries in either student or teacher mode, chosen by an intent extra. The same mode
 * drives the initial load, pull-to-refresh, and reloads triggered by a ShareEvent. Each load goes
 * through a cached provider with its own key per mode. A status of 1 or an empty list shows an
 * empty view, otherwise the list is replaced. A tap opens the student detail screen or the teacher
 * scoring screen, depending on the mode and the entry's user status.
 */
package com.solvovio.client.module.examination;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.SelectGradeBean;
import com.solvovio.client.divider.OffsetDividerDecoration;
import com.solvovio.client.event.ShareEvent;
import com.solvovio.client.module.examination.adapter.SelectGradeAdapter;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv3.ExaminationAPIService;
import com.solvovio.client.network.cache.CacheProviders;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.CacheUtils;
import com.fewa.xhea.R;

import io.reactivex.functions.Consumer;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictProvider;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SelectGradeActivity extends BaseActivity {

    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;

    private int teacherMode;

    private SelectGradeAdapter adapter;

    /**
     * Key "isTeache" carries the mode. onCreate treats 1 as teacher mode, and 0 (also the default)
     * as student mode.
     */
    public static Intent newIntent(Context context, int isTeache) {
        Intent i = new Intent(context, SelectGradeActivity.class);
        i.putExtra("isTeache", isTeache);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_grade);

        setTitle("成绩查询");

        EventBus.getDefault().register(this);

        teacherMode = getIntent().getIntExtra("isTeache", 0);
        // The adapter receives only a boolean, so any mode other than 1 counts as student mode for
        // it.
        adapter = new SelectGradeAdapter(teacherMode == 1);
        adapter.setOnItemClickListener((adapter, view, position) -> onGradeItemClick(adapter, view, position));

        // Rows are separated by 0.5 dp lines in list_line, with 15 dp margins.
        recyclerView.addItemDecoration(new OffsetDividerDecoration.Builder(mContext)
                .colorResId(R.color.list_line)
                .size(AppUiUtils.dpToPx(mContext, 0.5f))
                .setMargin(AppUiUtils.dpToPx(mContext, 15f))
                .build());

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        // A pull-to-refresh reloads the same mode, and the load's result handlers stop the
        // spinner.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                loadGrades(teacherMode);
            }
        });
        loadGrades(teacherMode);
    }

    /**
     * Student mode opens GradeDetailActivity for entries whose user_status is not 2. Teacher mode
     * opens SubmitGradeDetailActivity only for entries whose status is 2. For example, a teacher
     * tapping an entry with status 1 gets no action, and mode values other than 0 or 1 never open
     * anything.
     */
    private void onGradeItemClick(BaseQuickAdapter adapter, View view, int position) {
        SelectGradeBean.DistContentBean age = (SelectGradeBean.DistContentBean) adapter.getData().get(position);
        if (teacherMode == 0 && !(age.getUser_status() == 2)) { //学生模式
            startActivity(GradeDetailActivity.newIntent(mContext, age.getKj_id()));
        } else if (teacherMode == 1 && age.getUser_status() == 2) { //老师模式
            startActivity(SubmitGradeDetailActivity.newIntent(mContext, age.getKj_id()));
        }
    }

    /**
     * SubmitGradeDetailActivity posts ShareEvent after a successful submission, so the list
     * reloads here.
     */
    @Subscribe
    public void refreshEvent(ShareEvent shareEvent) {
        loadGrades(teacherMode);
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops EventBus from calling refreshEvent on a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Each mode has its own cache key, "grade" or "teacher_grade", so the two lists never share a
     * cached copy. Eviction follows CacheUtils.shouldEvict().
     */
    private void loadGrades(int isTeache) {
        showLoadingDialog();
        // Any non-zero mode takes the teacher branch, so a value such as 2 loads teacher grades
        // even though item clicks ignore it.
        if (isTeache == 0) {
            // The network observable is wrapped by the cached provider, and the EvictProvider flag
            // decides whether the stored copy is dropped first.
            ApiClient.createCachedApi(CacheProviders.class).cachedSelectGrade(ApiClient.createApi(ExaminationAPIService.class).getGrade(), new DynamicKey("grade"), new EvictProvider(CacheUtils.shouldEvict()))
                    .compose(ResponseObservable.<SelectGradeBean>withDisposable(mCompositeDisposable))
                    .subscribe(new Consumer<SelectGradeBean>() {
                        @Override
                        public void accept(SelectGradeBean selectGradeBean) throws Exception {
                            hideLoadingDialog();
                            // Both indicators are stopped because the load may come from onCreate
                            // (dialog) or a pull (spinner).
                            swipeRefreshLayout.setRefreshing(false);

                            // Clearing the data and attaching the empty view to the RecyclerView's
                            // parent shows a placeholder, not stale rows.
                            if (selectGradeBean.getData().getStatus() == 1 || selectGradeBean.getData().getDist_content().isEmpty()) {
                                adapter.setNewData(null);
                                adapter.setEmptyView(R.layout.empty_view, (ViewGroup) recyclerView.getParent());
                            } else {
                                adapter.setNewData(selectGradeBean.getData().getDist_content());
                            }
                        }
                    }, error -> handleLoadError(error));
        } else {
            ApiClient.createCachedApi(CacheProviders.class).cachedSelectGrade(ApiClient.createApi(ExaminationAPIService.class).getTeacherGrade(), new DynamicKey("teacher_grade"), new EvictProvider(CacheUtils.shouldEvict()))
                    .compose(ResponseObservable.<SelectGradeBean>withDisposable(mCompositeDisposable))
                    .subscribe(new Consumer<SelectGradeBean>() {
                        @Override
                        public void accept(SelectGradeBean selectGradeBean) throws Exception {
                            hideLoadingDialog();
                            swipeRefreshLayout.setRefreshing(false);
                            if (selectGradeBean.getData().getStatus() == 1 || selectGradeBean.getData().getDist_content().isEmpty()) {
                                adapter.setNewData(null);
                                adapter.setEmptyView(R.layout.empty_view, (ViewGroup) recyclerView.getParent());
                            } else {
                                adapter.setNewData(selectGradeBean.getData().getDist_content());
                            }
                        }
                    }, error -> handleError(error));
        }
    }

    /**
     * The student branch uses this handler and the teacher branch uses handleError; both stop the
     * spinner and the dialog before showing the error.
     */
    private void handleLoadError(Throwable error) throws Exception {
        swipeRefreshLayout.setRefreshing(false);
        hideLoadingDialog();
        ResponseObservable.showError(error);
    }

    private void handleError(Throwable error) throws Exception {
        swipeRefreshLayout.setRefreshing(false);
        hideLoadingDialog();
        ResponseObservable.showError(error);
    }
}

/*
 * Presents a paged two-column works grid with load-more and pull-to-refresh. The public load
 * methods record the query (activity id, category, optional subcategory) and whether it is
 * filtered, so loadNextPage and reloadWorks can repeat it with a new page number. Each response
 * replaces the list on page 1 and appends otherwise, then tells the adapter whether more pages
 * remain. A failure stops the refresh spinner and, for later pages, rolls page back so load-more
 * can retry. attachActivity must precede setupRecyclerView, which also needs the view attached for
 * its refresh layout.
 */
package com.solvovio.client.mvp.activity.presenter;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solvovio.client.bean.WorksBean;
import com.solvovio.client.bean.WorksListBean;
import com.solvovio.client.divider.LinearDividerDecoration;
import com.solvovio.client.divider.OffsetDividerDecoration;
import com.solvovio.client.mvp.activity.contract.WorksListContract;
import com.solvovio.client.mvp.activity.model.WorksListModelImpl;
import com.solvovio.client.mvp.activity.view.adapter.ActivityWorksAdapter;
import com.solvovio.client.mvp.activity.view.activity.WorksDetailActivity;
import com.solvovio.client.network.DisposableTransformer;
import com.solvovio.client.network.ResultData;
import com.solvovio.client.network.ResultObserver;
import com.solvovio.client.utils.AppUiUtils;
import com.fewa.xhea.R;

public class WorksListPresenterImpl extends WorksListContract.WorksListPresenter {
    private Activity activity;

    ActivityWorksAdapter adapter;
    private WorksListModelImpl model = new WorksListModelImpl();
    /**
     * Page number of the latest request; shared by load-more, refresh and the error rollback, and
     * starts at 1.
     */
    int page = 1;

    /**
     * Chooses which query loadNextPage and reloadWorks repeat; it is set by whichever public load
     * method ran last.
     */
    private boolean filtered = false;

    private long activityId;
    private String category;
    /**
     * Only read while filtered is true; loadWorks leaves the earlier value in place.
     */
    private String subCategory;

    @Override
    public void setupRecyclerView(RecyclerView recyclerView) {
        adapter = new ActivityWorksAdapter(activity);
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
        recyclerView.addItemDecoration(new LinearDividerDecoration(activity, AppUiUtils.dpToPx(activity, 9.0f), AppUiUtils.dpToPx(activity, 0), true, R.color.white));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new OffsetDividerDecoration.Builder(activity)
                .colorResId(R.color.white)
                .size(AppUiUtils.dpToPx(activity, 10.0f))
                .build());
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener((baseAdapter, itemView, position) -> onWorkItemClick(baseAdapter, itemView, position));
        adapter.setOnLoadMoreListener(() -> WorksListPresenterImpl.this.loadNextPage(), recyclerView);
        // Refresh repeats the last query from page 1.
        viewRef.get().getRefreshLayout().setOnRefreshListener(() -> WorksListPresenterImpl.this.reloadWorks());
    }

    private void onWorkItemClick(BaseQuickAdapter baseAdapter, View itemView, int position) {
        // The position indexes the adapter's current data list, which page loads replace or
        // extend.
        WorksBean bean = (WorksBean) baseAdapter.getData().get(position);
        activity.startActivity(WorksDetailActivity.createIntent(activity, bean.getId(), activityId));
    }

    private void loadNextPage() {
        // Advanced before the request, and onPageError moves it back if that page fails. For
        // example, if the request for page 3 fails while page is 3, page returns to 2, so the next
        // load-more asks for 3 again.
        page++;
        if (filtered) {
            loadFilteredWorks(activityId, category, subCategory, page);
        } else {
            loadWorks(activityId, category, page);
        }
    }

    private void reloadWorks() {
        page = 1;
        if (filtered) {
            loadFilteredWorks(activityId, category, subCategory, page);
        } else {
            loadWorks(activityId, category, page);
        }
    }

    @Override
    public void loadWorks(long activityId, String category, int page) {
        this.activityId = activityId;
        this.category = category;

        this.filtered = false;

        // The page parameter shadows the field here, so the callbacks see the page this request
        // asked for, not a later value.
        model.requestWorks(activityId, category, page)
                .compose(DisposableTransformer.withDisposable(disposables))
                .doOnError(e -> onPageError(page))
                .subscribe(new ResultObserver<ResultData<WorksListBean>>(viewRef.get()) {
                    @Override
                    public void onSuccess(ResultData<WorksListBean> worksListBeanResultData) {

                        // Stops the spinner on every success, whether or not the load came from a
                        // refresh.
                        viewRef.get().getRefreshLayout().setRefreshing(false);
                        // On page 1 with nothing shown yet, clears the data and installs the empty
                        // layout, which the adapter shows if the new page has no items.
                        if (page == 1 && adapter.getData().isEmpty()) {
                            adapter.setNewData(null);
                            adapter.setEmptyView(R.layout.empty_view);
                        }
                        if (page == 1) {
                            adapter.getData().clear();
                            adapter.setNewData(worksListBeanResultData.getData().getData());
                            adapter.loadMoreComplete();
                        } else {
                            adapter.addData(worksListBeanResultData.getData().getData());
                        }
                        // More is offered only while page is below total_page and this batch had
                        // items. With total_page 3, page 3 ends loading, and so does an empty page
                        // 1.
                        if (page < worksListBeanResultData.getData().getPage_info().getTotal_page() && !worksListBeanResultData.getData().getData().isEmpty()) {
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd();
                        }
                    }
                });
    }

    @Override
    public void loadFilteredWorks(long activityId, String category, String subCategory, int page) {
        this.activityId = activityId;
        this.category = category;
        this.subCategory = subCategory;

        this.filtered = true;

        // Handled exactly as in loadWorks; only the request differs, since it also carries
        // subCategory.
        model.requestFilteredWorks(activityId, category, subCategory, page)
                .compose(DisposableTransformer.withDisposable(disposables))
                .doOnError(e -> onPageError(page))
                .subscribe(new ResultObserver<ResultData<WorksListBean>>(viewRef.get()) {
                    @Override
                    public void onSuccess(ResultData<WorksListBean> worksListBeanResultData) {
                        viewRef.get().getRefreshLayout().setRefreshing(false);
                        if (page == 1 && adapter.getData().isEmpty()) {
                            adapter.setNewData(null);
                            adapter.setEmptyView(R.layout.empty_view);
                        }
                        if (page == 1) {
                            adapter.getData().clear();
                            adapter.setNewData(worksListBeanResultData.getData().getData());
                            adapter.loadMoreComplete();
                        } else {
                            adapter.addData(worksListBeanResultData.getData().getData());
                        }
                        if (page < worksListBeanResultData.getData().getPage_info().getTotal_page() && !worksListBeanResultData.getData().getData().isEmpty()) {
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd();
                        }
                    }
                });
    }

    private void onPageError(int targetPage) {
        viewRef.get().getRefreshLayout().setRefreshing(false);
        if (targetPage > 1) {
            // Rolls back only if no later request has changed page since, so a stale failure
            // cannot undo a newer page; a page 1 failure only stops the spinner.
            if (page == targetPage) {
                page = targetPage - 1;
            }
            adapter.loadMoreFail();
        }
    }

    @Override
    public void attachActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewAttached() {

    }
}

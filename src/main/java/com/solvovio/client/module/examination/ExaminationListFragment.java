/*
 * Shows a paged list of tracks for one course, loading each page from
 * ExaminationAPIService.getExaminationData with the course id, the current status filter and a
 * page number. initData reads the course id and name from the arguments, registers a ParamCallback
 * on the ExaminationCache listener and requests page 1. A new status passed to that callback
 * resets the list to page 1 and reloads it. loadData also restarts at page 1, and the adapter's
 * load-more asks for the next page. Page 1 results replace the list, later pages are appended, and
 * an empty page ends load-more.
 */
package com.solvovio.client.module.examination;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solvovio.client.base.BaseListFragment;
import com.solvovio.client.bean.ExaminationDataBean;
import com.solvovio.client.bean.TracksListBean;
import com.solvovio.client.divider.OffsetDividerDecoration;
import com.solvovio.client.module.college_v2.PartDetailActivity;
import com.solvovio.client.module.examination.adapter.ExaminationAdapter;
import com.solvovio.client.module.examination.cache.ExaminationCache;
import com.solvovio.client.module.examination.callback.ParamCallback;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.ResultData;
import com.solvovio.client.network.apiv3.ExaminationAPIService;
import com.solvovio.client.utils.AppUiUtils;
import com.fewa.xhea.R;

import java.util.ArrayList;
import java.util.List;

/**
 *  科目列表
 */
public class ExaminationListFragment extends BaseListFragment {
    /**
     * adapter is built over tracks in getAdapter, so every change to tracks must be followed by a
     * notify call on adapter.
     */
    private ExaminationAdapter adapter;
    private List<TracksListBean> tracks;
    private int courseId;   //科目ID
    private String courseName;   //科目名称
    /**
     * Status filter sent with every request; refreshCallback replaces it with the Integer it
     * receives.
     */
    private int status = 0;
    /**
     * Number of the most recently requested page: starts at 1, goes up on each load-more, goes
     * back to 1 on reload, and steps back when a later page fails.
     */
    private int page3 = 1;
    private ParamCallback refreshCallback;
    /**
     * Must be set through setListener before initData and must still be set in onDestroy, because
     * both call it without a null check.
     */
    public ExaminationCache listener;
    private ExaminationDataActivity activity;  /*上级Activity*/

    public void setListener(ExaminationCache listener) {
        this.listener = listener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
         /*绑定上级activity*/
        if (context instanceof ExaminationDataActivity) {
            // The host receives this fragment's tag as soon as the fragment attaches; a host of
            // any other type throws a RuntimeException.
            activity = ((ExaminationDataActivity) context);
            activity.onFilterSelected(getTag());  /*把fragment的tag传给上级activity*/
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new OffsetDividerDecoration
                .Builder(mContext)
                .colorResId(R.color.list_line)
                .size(AppUiUtils.dpToPx(getContext(), 0.5f))
                .setMargin(AppUiUtils.dpToPx(getContext(), 15f))
                .build();
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        tracks = new ArrayList<>();
        adapter = new ExaminationAdapter(tracks);
        // Each load-more request asks for page3 + 1, so after pages 1 and 2 the next request asks
        // for page 3.
        adapter.setOnLoadMoreListener(() -> refreshData(), recyclerView);
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        return adapter;
    }

    private void refreshData() {
        page3++;
        requestData(courseId, status, page3);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        TracksListBean tracksListBean = (TracksListBean) adapter.getData().get(position);
        // Course 1 opens the part detail with the track id as a string; every other course opens
        // the data list with the track title and the course name.
        if (courseId == 1) {  //如果是科目一
            startActivity(PartDetailActivity.newIntent(mContext, tracksListBean.getId() + ""));
        } else {  //其他科目
            startActivity(DataListActivity.newIntent(mContext, tracksListBean.getTitle(), courseName));  /*跳转到列表*/
        }
    }

    @Override
    protected void loadData() {
        page3 = 1;
        requestData(courseId, status, page3);
    }

    @Override
    public void initData() {
        courseId = getArguments().getInt("course_id");  /*科目ID*/
        courseName = getArguments().getString("courseName");  /*科目名称*/
        // The name joins the fixed prefix and the course id, so course 2 registers as
        // FunctionWithParamOnly2.
        refreshCallback = new ParamCallback("FunctionWithParamOnly" + String.valueOf(courseId)) {
            @Override
            public void call(Object object) {
                // The callback argument must be an Integer, or this cast throws
                // ClassCastException.
                status = (Integer) object;
                //设置一个callback 用来刷新列表
                page3 = 1;
                // Rows loaded under the old status are dropped at once, so they are not shown
                // while the new page 1 loads.
                tracks.clear();
                adapter.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(true);
                requestData(courseId, status, page3);
            }
        };
        listener.addCallback(refreshCallback);
        requestData(courseId, status, page3);
    }

    @Override
    public void onDestroy() {
        listener.removeCallback(refreshCallback);
        super.onDestroy();
    }

    /**
     * The requested page goes to both handlers, because page3 may have moved on by the time this
     * response arrives.
     */
    private void requestData(int courseId, int status, int page) {
        ApiClient.createApi(ExaminationAPIService.class)
                .getExaminationData(courseId, status, page)
                .compose(ResponseObservable.withDisposable(mCompositeDisposable))
                .subscribe(v -> onDataLoaded(page, v), e -> onRequestError(page, e));
    }

    private void onDataLoaded(int page, ResultData v) throws Exception {
        swipeRefreshLayout.setRefreshing(false);
        // A first-page response replaces the whole list before the new rows are added.
        if (page == 1) {
            tracks.clear();
            adapter.notifyDataSetChanged();
        }
        // An empty page calls loadMoreEnd, which stops further load-more. Otherwise the rows are
        // appended and loading is marked complete.
        if (((ExaminationDataBean) v.getData()).getTracksList().isEmpty()) {
            adapter.loadMoreEnd();
        } else {
            tracks.addAll(((ExaminationDataBean) v.getData()).getTracksList());
            adapter.notifyDataSetChanged();
            adapter.loadMoreComplete();
        }

    }

    private void onRequestError(int page, Throwable e) throws Exception {
        swipeRefreshLayout.setRefreshing(false);
        if (page > 1) {
            // Steps back only if no newer request has moved page3. If page 3 fails, page3 returns
            // to 2, so the next load-more asks for page 3 again. A failure on page 1 keeps the
            // current rows.
            if (page3 == page) {
                page3 = page - 1;
            }
            adapter.loadMoreFail();
        }
        ResponseObservable.showError(e);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        //解绑上级Activity
        this.activity = null;
    }
}

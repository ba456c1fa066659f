/*
 * Contract for a paged two-column list of works within one activity. The model requests a page
 * either by category alone or by category plus subcategory. The presenter keeps the last query so
 * that paging and pull-to-refresh can repeat it, and the view only supplies the refresh layout
 * whose spinner the presenter stops.
 */
package com.solvovio.client.mvp.activity.contract;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.solvovio.client.base.mvp.BasePresenter;
import com.solvovio.client.base.mvp.BaseView;
import com.solvovio.client.base.mvp.PageMarker;
import com.solvovio.client.bean.WorksListBean;
import com.solvovio.client.network.ResultData;

import io.reactivex.Observable;

public interface WorksListContract {
    abstract class WorksListPresenter extends BasePresenter<WorksListView> {
        public abstract void setupRecyclerView(RecyclerView recyclerView);

        /**
         * Pages start at 1; page 1 replaces the shown list and later pages append to it.
         */
        public abstract void loadWorks(long activityId, String category, int page);

        public abstract void loadFilteredWorks(long activityId, String category, String subCategory, int page);

        public abstract void attachActivity(Activity activity);
    }

    interface WorksListModel extends PageMarker {
        Observable<ResultData<WorksListBean>> requestWorks(long activityId, String category, int page);

        Observable<ResultData<WorksListBean>> requestFilteredWorks(long activityId, String category, String subCategory, int page);
    }

    interface WorksListView extends BaseView {
        SwipeRefreshLayout getRefreshLayout();
    }
}

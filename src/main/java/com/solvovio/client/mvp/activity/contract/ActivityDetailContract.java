/*
 * Contract that ties together the detail screen's presenter, model and view. The model fetches a
 * detail record and a works status as RxJava Observables wrapped in ResultData. The presenter
 * turns the detail into section adapters and hands each one to the view, which adds image, title,
 * works and footer sections and is then told to refresh once. The view also exposes the action
 * button that the presenter labels and wires.
 */
package com.solvovio.client.mvp.activity.contract;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.solvovio.client.base.adapter.SingleLayoutDelegateAdapter;
import com.solvovio.client.base.mvp.BasePresenter;
import com.solvovio.client.base.mvp.BaseView;
import com.solvovio.client.base.mvp.PageMarker;
import com.solvovio.client.bean.ActivityBean;
import com.solvovio.client.bean.WorksStatusBean;
import com.solvovio.client.network.ResultData;

import io.reactivex.Observable;

public interface ActivityDetailContract {
    abstract class ActivityDetailPresenter extends BasePresenter<ActivityDetailView> {
        public abstract DelegateAdapter setupRecyclerView(RecyclerView recyclerView);

        public abstract void loadActivity(long id, boolean showLoading);

        public abstract void attachActivity(Activity activity);
    }

    interface ActivityDetailModel extends PageMarker {
        /**
         * 请求活动详情
         */
        Observable<ResultData<ActivityBean>> loadActivityDetail(long id);

        Observable<ResultData<WorksStatusBean>> loadWorksStatus(long id);
    }

    interface ActivityDetailView extends BaseView {
        void addImageAdapter(SingleLayoutDelegateAdapter singleLayoutDelegateAdapter);

        void addWorksAdapter(SingleLayoutDelegateAdapter singleLayoutDelegateAdapter);

        void addTitleAdapter(SingleLayoutDelegateAdapter singleLayoutDelegateAdapter);

        void addFooterAdapter(SingleLayoutDelegateAdapter singleLayoutDelegateAdapter);

        /**
         * Called once, after every section adapter has been handed over.
         */
        void notifyAdapters();

        Button getActionButton();
    }
}

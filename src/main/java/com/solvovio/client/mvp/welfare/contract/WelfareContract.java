/*
 * MVP contract for the welfare screen. The model supplies the top data and one page of banner data
 * as Observables, the view exposes its pull-to-refresh layout, and the presenter binds a list,
 * loads everything, and loads single pages.
 */
package com.solvovio.client.mvp.welfare.contract;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.solvovio.client.base.mvp.BasePresenter;
import com.solvovio.client.base.mvp.BaseView;
import com.solvovio.client.base.mvp.PageMarker;
import com.solvovio.client.bean.WelfareMergeBean;

import io.reactivex.Observable;

public interface WelfareContract {

    interface WelfareModel extends PageMarker {
        Observable<WelfareMergeBean> getTopWelfare();

        /**
         * page is the banner page number, which the presenter in this package counts from 1.
         */
        Observable<WelfareMergeBean> getBannerWelfare(int page);
    }

    interface WelfareView extends BaseView {
        SwipeRefreshLayout getRefreshLayout();
    }

    abstract class WelfarePresenter extends BasePresenter<WelfareView> {
        public abstract void bindRecyclerView(RecyclerView rv);

        public abstract void loadData(boolean showLoading);

        public abstract void attachActivity(Activity activity);

        public abstract void loadPage(int page);
    }
}

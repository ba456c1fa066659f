/*
 * Maps the two works-list queries onto the two productlist overloads of ActivityAPIService, one
 * without and one with a subcategory, and passes the page number through unchanged; each call gets
 * its API instance from ApiClient.
 */
package com.solvovio.client.mvp.activity.model;

import com.solvovio.client.bean.WorksListBean;
import com.solvovio.client.mvp.activity.contract.WorksListContract;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResultData;
import com.solvovio.client.network.apiv3.ActivityAPIService;

import io.reactivex.Observable;

public class WorksListModelImpl implements WorksListContract.WorksListModel {
    @Override
    public Observable<ResultData<WorksListBean>> requestWorks(long activityId, String category, int page) {
        return ApiClient.createApi(ActivityAPIService.class)
                .productlist(activityId, category, page);
    }

    @Override
    public Observable<ResultData<WorksListBean>> requestFilteredWorks(long activityId, String category, String subCategory, int page) {
        return ApiClient.createApi(ActivityAPIService.class)
                .productlist(activityId, category, subCategory, page);
    }
}

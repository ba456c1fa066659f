/*
 * Builds the remote calls for a detail record and its works status from ActivityAPIService through
 * ApiClient, and returns Observables that the caller subscribes to.
 */
package com.solvovio.client.mvp.activity.model;

import com.solvovio.client.bean.ActivityBean;
import com.solvovio.client.bean.WorksStatusBean;
import com.solvovio.client.mvp.activity.contract.ActivityDetailContract;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResultData;
import com.solvovio.client.network.RetryWithDelay;
import com.solvovio.client.network.apiv3.ActivityAPIService;

import io.reactivex.Observable;

public class ActivityDetailModelImpl implements ActivityDetailContract.ActivityDetailModel {

    @Override
    public Observable<ResultData<ActivityBean>> loadActivityDetail(long id) {
        return ApiClient.createApi(ActivityAPIService.class)
                .getActivityDetail(id)
                .retryWhen(new RetryWithDelay(3, 2));
    }

    @Override
    public Observable<ResultData<WorksStatusBean>> loadWorksStatus(long id) {
        return ApiClient.createApi(ActivityAPIService.class)
                .editinfo(id);
    }
}

/*
 * Declares one Retrofit GET that fetches the study plan status as an RxJava Observable.
 */
package com.solvovio.client.network.apiv3;

import com.solvovio.client.bean.StudyPlanStatusBean;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface StudyPlanAPIService {

    @GET("v2/userStudyPlan/studyPlanStatus")
    Observable<StudyPlanStatusBean> studyPlanStatus();
}

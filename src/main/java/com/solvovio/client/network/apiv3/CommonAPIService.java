/*
 * Declares a single Retrofit GET that fetches the home module icons as an RxJava Observable.
 */
package com.solvovio.client.network.apiv3;

import com.solvovio.client.bean.HomeModulesBean;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface CommonAPIService {

    @GET("v2/moduleIcon/getModuleIcons")
    Observable<HomeModulesBean> getModuleIcons();

}

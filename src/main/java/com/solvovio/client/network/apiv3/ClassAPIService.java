/*
 * Declares two Retrofit GET endpoints for organisations: a paged list, and a hot list decoded into
 * the nested OrganizationBean.OrgsBean type.
 */
package com.solvovio.client.network.apiv3;

import com.solvovio.client.bean.OrganizationBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ClassAPIService {

    @GET("org/getOrgs")
    Observable<OrganizationBean> getOrgs(@Query("page") int page);

    @GET("classroom/getOrgs")
    Observable<OrganizationBean.OrgsBean> getHotOrgs();
}

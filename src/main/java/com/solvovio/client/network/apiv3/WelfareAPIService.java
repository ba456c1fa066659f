/*
 * Declares two Retrofit GET endpoints under the EtcModule path, a paged banner list and the top
 * icons, both decoded into WelfareMergeBean.
 */
package com.solvovio.client.network.apiv3;

import com.solvovio.client.bean.WelfareMergeBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface WelfareAPIService {

    @GET("v2/EtcModule/selectEtcBanner")
    Observable<WelfareMergeBean> getWelfareBanner(@Query("page_no") int page_no);

    @GET("v2/EtcModule/selectEtcIcon")
    Observable<WelfareMergeBean> getWelfareTop();

}

/*
 * Declares Retrofit GET endpoints for home shows, banners and a filterable show list, each
 * returned as an RxJava Observable.
 */
package com.solvovio.client.network.apiv3;

import com.solvovio.client.bean.BannerBeanV2;
import com.solvovio.client.bean.ShowsBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface TheatreAPIService {

    @GET("v2/show/getHomeShows")
    Observable<ShowsBean> getHomeShows();

    @GET("v2/banner/getBanners")
    Observable<BannerBeanV2> getBanners(@Query("show_in") int show_in);

    /**
     * Same path as the one-argument getBanners, with have_weixin added as an extra query
     * parameter.
     */
    @GET("v2/banner/getBanners")
    Observable<BannerBeanV2> getBanners(@Query("show_in") int show_in, @Query("have_weixin") int have_weixin);

    /**
     * Each map entry becomes a query parameter, and Retrofit rejects a null key or value.
     */
    @GET("v2/show/getShows")
    Observable<ShowsBean> getShows(@QueryMap Map<String, String> option);
}

/*
 * Declares Retrofit GET endpoints for circle counts, hot circles and a paged, filterable dynamics
 * list, each returned as an RxJava Observable.
 */
package com.solvovio.client.network.apiv3;

import com.solvovio.client.bean.CoterieBean;
import com.solvovio.client.bean.CoterieCount;
import com.solvovio.client.bean.DynamicBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface FxCircleAPIService {

    @GET("v2/coterie/getCoterieCounts")
    Observable<CoterieCount> getCoterieCounts();

    @GET("v2/coterie/getHotCoteries")
    Observable<CoterieBean> getHotCoteries();
    /**
     * coterie_id and page are always sent because they are primitive, while a null list_category
     * or title is dropped from the query.
     */
    @GET("v2/dynamic/getDynamics")
    Observable<DynamicBean> getDynamics(@Query("list_category") String list_category,
                               @Query("coterie_id") int coterie_id,
                               @Query("title") String title,
                               @Query("page") int page);
}

/*
 * Declares Retrofit GET endpoints for home courses, live courses, artists, course categories and
 * course lists, each returned as an RxJava Observable.
 */
package com.solvovio.client.network.apiv3;

import com.solvovio.client.bean.ArtistBean2;
import com.solvovio.client.bean.CategoriesBean;
import com.solvovio.client.bean.CourseBean;
import com.solvovio.client.bean.HomeLiveBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface CollegeAPIService {

    @GET("v2/course/getHomeCourses")
    Observable<CourseBean> getHomeCourses();

    @GET("v2/course/getHomeLiveCourses")
    Observable<HomeLiveBean> getHomeLiveCourses();

    @GET("v2/artist/getArtists")
    Observable<ArtistBean2> getArtists(@Query("list_category") String list_category);
    /**
     * Map overload of getArtists that turns each entry into a query parameter, so callers can send
     * filters beyond list_category; Retrofit rejects a null key or value in the map.
     */
    @GET("v2/artist/getArtists")
    Observable<ArtistBean2> getArtists(@QueryMap Map<String, String> option);

    @GET("v2/course/getCategories")
    Observable<CategoriesBean> getCategories(@Query("list_category") String list_category);

    @GET("v2/course/getCourses")
    Observable<CourseBean> getCourses(@Query("list_category") String list_category, @Query("category_id") int category_id, @Query("page") int page);
    /**
     * Map form of getCourses for arbitrary filters; the typed overload above always sends
     * category_id and page, since ints cannot be omitted.
     */
    @GET("v2/course/getCourses")
    Observable<CourseBean> getCourses(@QueryMap Map<String, String> option);
}

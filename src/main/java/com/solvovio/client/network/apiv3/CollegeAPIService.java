package com.solvovio.client.network.apiv3;

import com.solvovio.client.bean.ArtistBean2;
import com.solvovio.client.bean.CategoriesBean;
import com.solvovio.client.bean.CourseBean;
import com.solvovio.client.bean.HomeLiveBean;

import io.reactivex.z;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface CollegeAPIService {

    @GET("v2/course/getHomeCourses")
    z<CourseBean> getHomeCourses();

    @GET("v2/course/getHomeLiveCourses")
    z<HomeLiveBean> getHomeLiveCourses();

    @GET("v2/artist/getArtists")
    z<ArtistBean2> getArtists(@Query("list_category") String list_category);
    /**
     * Map form of getArtists: every entry becomes a query parameter, and Retrofit throws on a null
     * key or value.
     */
    @GET("v2/artist/getArtists")
    z<ArtistBean2> getArtists(@QueryMap Map<String, String> option);

    @GET("v2/course/getCategories")
    z<CategoriesBean> getCategories(@Query("list_category") String list_category);

    @GET("v2/course/getCourses")
    z<CourseBean> getCourses(@Query("list_category") String list_category, @Query("category_id") int category_id, @Query("page") int page);
    /**
     * Map form of getCourses, for sets of keys other than the fixed three above.
     */
    @GET("v2/course/getCourses")
    z<CourseBean> getCourses(@QueryMap Map<String, String> option);
}

/*
 * Declares the Retrofit endpoints for activity sign-up and submitted works: listing and detailing
 * activities, signing up, paging and searching works, stepping to a neighbouring work, and
 * submitting or updating a work's details. Each method returns an RxJava Observable built by
 * Retrofit from its annotations. No path starts with a slash, so each one resolves relative to the
 * client's base URL. Every response except the activity list is wrapped in ResultData. The three
 * productlist overloads share one path and differ only in which query parameters they send.
 */
package com.solvovio.client.network.apiv3;

import com.solvovio.client.bean.ActivityBean;
import com.solvovio.client.bean.ActivityListBean;
import com.solvovio.client.bean.StatusBean;
import com.solvovio.client.bean.WorksBean;
import com.solvovio.client.bean.WorksListBean;
import com.solvovio.client.bean.WorksStatusBean;
import com.solvovio.client.network.ResultData;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Primitive int and long parameters are always sent because they cannot be null, while Retrofit
 * leaves a null String query or field value out of the request. getSubmitActivity is a
 * form-encoded POST, so its fields travel in the body. Every other call here is a GET with all of
 * its arguments in the URL query string, including the free-text product_name and product_detail
 * of submitWorksInfo and submitWorksInfoUpdata. nextProduct and previousProduct use the same
 * cutProduct path and differ only in naming the current id as down_product_id or up_product_id.
 * submitWorksInfoUpdata picks the work by product_id instead of activity_id and user_id.
 */
public interface ActivityAPIService {

    /**
     * 活动列表数据
     */
    @GET("v2/activityregister/activitylist")
    Observable<ActivityListBean> getActivityList(@Query("page") int page);

    /**
     * 活动详情数据
     */
    @GET("v2/activityregister/activitydetail")
    Observable<ResultData<ActivityBean>> getActivityDetail(@Query("activity_id") long activity_id);

    /**
     * 提交报名
     */
    @FormUrlEncoded
    @POST("v2/activityregister/activitysignup")
    Observable<ResultData<StatusBean>> getSubmitActivity(@Field("user_name") String user_name,
                                                @Field("user_sex") String user_sex,
                                                @Field("user_age") String user_age,
                                                @Field("activity_id") long activity_id,
                                                @Field("is_from") int is_from,
                                                @Field("mobile") String mobile,
                                                @Field("mobile_code") String mobile_code);

    /**
     * 作品列表数据
     */
    @GET("v2/activityregister/productlist")
    Observable<ResultData<WorksListBean>> productlist(@Query("activity_id") long activity_id,
                                           @Query("sort") String sort,@Query("page") int page);
    /**
     * 按作品名称查找的作品列表数据
     */
    @GET("v2/activityregister/productlist")
    Observable<ResultData<WorksListBean>> productlist(@Query("activity_id") long activity_id,
                                             @Query("sort") String sort,
                                             @Query("product_name") String product_name, @Query("page") int page);

    /**、
     * 查找作品id
     */
    @GET("v2/activityregister/productlist")
    Observable<ResultData<WorksBean>> productlist(@Query("product_id") int product_id);


    /**、
     * 下一个作品
     */
    @GET("v2/activityregister/cutProduct")
    Observable<ResultData<WorksBean>> nextProduct(@Query("down_product_id") int product_id,
                                         @Query("activity_id") long activity_id,
                                         @Query("sort") String sort);

    /**、
     * 上一个作品
     */
    @GET("v2/activityregister/cutProduct")
    Observable<ResultData<WorksBean>> previousProduct(@Query("up_product_id") int product_id,
                                             @Query("activity_id") long activity_id,
                                             @Query("sort") String sort);

    /**、
     * 上传文件回调
     */
    @GET("v2/activityregister/uploadfile")
    Observable<ResultData<StatusBean>> uploadfile(@Query("activity_id") long activity_id,
                                         @Query("user_id") String user_id,
                                         @Query("sign") String sign);

    /**、
     * 提交作品
     */
    @GET("v2/activityregister/affirmeditinfo")
    Observable<ResultData<StatusBean>> submitWorksInfo(@Query("activity_id") long activity_id,
                                              @Query("user_id") String user_id,
                                              @Query("picture_address") String picture_address,
                                              @Query("musicscore_address") String musicscore_address,
                                              @Query("product_name") String product_name,
                                              @Query("product_detail") String product_detail,
                                              @Query("is_original") int is_original,
                                              @Query("product_type") int product_type);
    /**、
     * 更改作品
     */
    @GET("v2/activityregister/appaffirmupdate")
    Observable<ResultData<StatusBean>> submitWorksInfoUpdata(
                                              @Query("picture_address") String picture_address,
                                              @Query("musicscore_address") String musicscore_address,
                                              @Query("product_name") String product_name,
                                              @Query("product_detail") String product_detail,
                                              @Query("product_id") long product_id,
                                              @Query("is_original") int is_original,
                                              @Query("product_type") int product_type);

    /**、
     * 判断是否已经报名
     */
    @GET("v2/activityregister/editinfo")
    Observable<ResultData<WorksStatusBean>> editinfo(@Query("activity_id") long activity_id);

}

/*
 * Declares the Retrofit endpoints, mostly under v2/trainer and one under v2/lore, for home
 * categories, trainer lists and details, training records and their videos, progress, trainer
 * friends, feedback questionnaires and statistics. GET methods pass arguments as query parameters
 * and form POST methods pass them as fields. Each method returns an Observable of ResultData
 * around the bean its response is parsed into. Four methods take a whole map (@QueryMap or
 * @FieldMap) instead of named arguments, so the keys they send are decided by the caller, not by
 * this interface.
 */
package com.solvovio.client.network.apiv2;

import com.solvovio.client.bean.PracticeCategoriesBean;
import com.solvovio.client.bean.PracticeCourseAddBean;
import com.solvovio.client.bean.PracticeCourseDetailBean;
import com.solvovio.client.bean.PracticeCourseListBean;
import com.solvovio.client.bean.PracticeCourseVideosBean;
import com.solvovio.client.bean.PracticeFeedbacksBean;
import com.solvovio.client.bean.PracticeFriendsBean;
import com.solvovio.client.bean.PracticeHomeMine;
import com.solvovio.client.bean.PracticeKnowledgeBean;
import com.solvovio.client.bean.PracticeListBean;
import com.solvovio.client.bean.PracticeStatisticsBean;
import com.solvovio.client.bean.PracticeTrainerListBean;
import com.solvovio.client.network.ResultData;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * For the map-based methods, Retrofit throws IllegalArgumentException when a map key or value is
 * null, so entries must be filtered first. addTrainerRecord sends course_ids, and
 * getUsersByMobileList sends mobile_list, as one String each, so several ids or numbers must be
 * joined into that string by the caller before the call. Single String arguments that are null are
 * left out of the request. recordFeedback is a form POST, yet its reply is parsed as
 * PracticeListBean, the same type getTrainers returns.
 */
public interface PracticeAPIService {

    /**
     * 获取首页分类
     */
    @GET("v2/trainer/getHomeCategories")
    Observable<ResultData<PracticeCategoriesBean>> getHomeCategories();

    /**
     * 用户录入基础信息
     */
    @FormUrlEncoded
    @POST("v2/trainer/addUserBrief")
    Observable<ResultData<Object>> addUserBrief(@FieldMap Map<String, String> params);

    /**
     * 教授-首页-推荐列表
     */
    @GET("v2/trainer/getTrainers")
    Observable<ResultData<PracticeListBean>> getTrainers(@QueryMap Map<String, String> params);

    /**
     * 教授-首页-我的列表
     */
    @GET("v2/trainer/getMyTrainers")
    Observable<ResultData<PracticeListBean>> getMyTrainers(@Query("category_id") String category_id);

    /**
     * 获取培训详情
     */
    @GET("v2/trainer/detailTrainer")
    Observable<ResultData<PracticeCourseDetailBean>> detailTrainer(@Query("trainer_id") String trainer_id);

    /**
     * 添加培训记录
     */
    @FormUrlEncoded
    @POST("v2/trainer/addTrainerRecord")
    Observable<ResultData<PracticeCourseAddBean>> addTrainerRecord(
            @Field("trainer_id") String trainer_id,
            @Field("course_ids") String course_ids);

    /**
     * 展示整个教授列表
     */
    @GET("v2/trainer/getTrainersTree")
    Observable<ResultData<PracticeCourseListBean>> getTrainersTree(@Query("category_id") String category_id);

    /**
     * 获取cateGory
     */
    @GET("v2/trainer/getCategories")
    Observable<ResultData<PracticeCategoriesBean>> getCategories(@Query("position") String position);

    /**
     * 教授-专业
     */
    @GET("v2/lore/getLoresForTrainerHome")
    Observable<ResultData<PracticeKnowledgeBean>> getLoresForTrainerHome(@Query("category_id") String category_id);


    /**
     * 教授详情添加为私教
     */
    @FormUrlEncoded
    @POST("v2/trainer/addTrainerUser")
    Observable<ResultData<Object>> addTrainerUser(@Field("trainer_id") String trainer_id);


    /**
     * 教授详情反馈列表
     */
    @GET("v2/trainer/getTrainerFeedbacks")
    Observable<ResultData<PracticeFeedbacksBean>> getTrainerFeedbacks();

    /**
     * 获取培训记录视频
     */
    @GET("v2/trainer/getTrainerVideos")
    Observable<ResultData<PracticeCourseVideosBean>> getTrainerVideos(@Query("trainer_record_id") String trainer_record_id);


    /**
     * 获取推荐列表
     */
    @GET("v2/trainer/getRecommendTrainers")
    Observable<ResultData<PracticeTrainerListBean>> getRecommendTrainers(@Query("trainer_id") String trainer_id,
                                                                @Query("trainer_record_id") String trainer_record_id);


    /**
     * 添加计划进度
     */
    @FormUrlEncoded
    @POST("v2/trainer/addTrainerProgress")
    Observable<ResultData<Object>> addTrainerProgress(@FieldMap Map<String, String> params);

   /**
     * 获取我的界面
     */
    @GET("v2/trainer/getMyTrainerData")
   Observable<ResultData<PracticeHomeMine>> getMyTrainerData();

    /**
     * 获取电话簿
     */
    @FormUrlEncoded
    @POST("v2/trainer/getUsersByMobileList")
    Observable<ResultData<PracticeFriendsBean>> getUsersByMobileList(
            @Field("mobile_list") String mobile_list);

    /**
     * 添加朋友
     */
    @FormUrlEncoded
    @POST("v2/trainer/addTrainerFriend")
    Observable<ResultData<Object>> addTrainerFriend(
            @Field("friend_user_id") String friend_user_id);

    /**
     * 删除朋友
     */
    @FormUrlEncoded
    @POST("v2/trainer/delTrainerFriend")
    Observable<ResultData<Object>> delTrainerFriend(
            @Field("friend_user_id") String friend_user_id);

    /**
     * 退出计划
     */
    @FormUrlEncoded
    @POST("v2/trainer/exitingTrainer")
    Observable<ResultData<Object>> exitingTrainer(
            @Field("trainer_id") String trainer_id);

    /**
     * 问卷
     */
    @FormUrlEncoded
    @POST("v2/trainer/recordFeedback")
    Observable<ResultData<PracticeListBean>> recordFeedback(
            @FieldMap Map<String, String> params);
    /**
     * 数据概览
     */
    @GET("v2/trainer/dataStatistics")
    Observable<ResultData<PracticeStatisticsBean>> dataStatistics(
            @Query("type") String type,
            @Query("time_limit") String time_limit);
}

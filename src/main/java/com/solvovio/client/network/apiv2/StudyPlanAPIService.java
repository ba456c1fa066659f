/*
 * Declares the Retrofit endpoints under v2/userStudyPlan for the user's courses and lessons, study
 * plans, plan adjustment, a finish calendar and marking plan items done. Each returns an
 * Observable of ResultData around its bean.
 */
package com.solvovio.client.network.apiv2;

import com.solvovio.client.bean.AdjustPlanBean;
import com.solvovio.client.bean.CourseLessonsBean;
import com.solvovio.client.bean.FinishCalendarBean;
import com.solvovio.client.bean.ItemFinishBean;
import com.solvovio.client.bean.PlanCourse;
import com.solvovio.client.bean.StudyPlanBean;
import com.solvovio.client.network.ResultData;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * addBatchStudyPlan and updateBatchPlanConfig carry a whole batch in one data form field, so the
 * caller must serialize it into that String first. course_id and plan_item_id are ints, so they
 * are always sent.
 */
public interface StudyPlanAPIService {
    /**
     * 获取我的课程
     */
    @GET("v2/userStudyPlan/getMyCourses")
    Observable<ResultData<PlanCourse>> getMyCourses();

    /**
     * 获取课时
     */
    @GET("v2/userStudyPlan/getCourseLessons")
    Observable<ResultData<CourseLessonsBean>> getCourseLessons(@Query("course_id") int course_id);

    /**
     * 添加批量计划
     */
    @FormUrlEncoded
    @POST("v2/userStudyPlan/addBatchStudyPlan")
    Observable<ResultData<Object>> addBatchStudyPlan(@Field("data") String data);

    /**
     * 批量更新计划配置
     */
    @FormUrlEncoded
    @POST("v2/userStudyPlan/updateBatchPlanConfig")
    Observable<ResultData<Object>> updateBatchPlanConfig(
            @Field("data") String data);

    /**
     * 日历完成日期
     */
    @GET("v2/userStudyPlan/getFinishCalendar")
    Observable<ResultData<FinishCalendarBean>> getFinishCalendar(@Query("ts") String ts);


    /**
     * 计划项完成
     */
    @FormUrlEncoded
    @POST("v2/userStudyPlan/planItemFinished")
    Observable<ResultData<ItemFinishBean>> planItemFinished(@Field("plan_item_id") int plan_item_id);

    /**
     * 获取计划
     */
    @GET("v2/userStudyPlan/getStudyPlans")
    Observable<ResultData<StudyPlanBean>> getStudyPlans();


    /**
     * 调整计划
     */
    @GET("v2/userStudyPlan/adjustmentPlan")
    Observable<ResultData<AdjustPlanBean>> adjustmentPlan();

}

/*
 * Declares the Retrofit endpoints for teacher-side course work, each returning an RxJava
 * Observable that emits the server's ResultData wrapper. Images go up as a single multipart part;
 * creating a class, submitting a recorded class and adding lessons use form-encoded POST bodies,
 * while deleting, listing enrolments and fetching a class for editing pass query parameters on
 * GET. submitRecording and addRecordingVideo post to the same teacher/class/submitVerify path; the
 * second sends only class_id and lessons, so which fields reach the server depends on which method
 * is called.
 */
package com.solvovio.client.network.api;

import com.solvovio.client.bean.AddRecordingVideoBean;
import com.solvovio.client.bean.AddressBean2;
import com.solvovio.client.bean.Bean;
import com.solvovio.client.bean.PostClassBean;
import com.solvovio.client.bean.PostClassResultBean;
import com.solvovio.client.bean.SignUpListBean;
import com.solvovio.client.network.ResultData;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Retrofit builds the implementation from the annotations, so each verb, path and field name is
 * the whole contract with the server. Java parameter names don't always match the keys they fill:
 * in submitRecording the first argument becomes is_submit, the second class_id and the fourth
 * can_try. upload returns a raw ResultData, so its payload is not mapped to a bean type.
 */
public interface TeacherAPIService {
    /**
     * 文件上传
     *
     * @return
     */
    @Multipart
    @POST("img/upload")
    Observable<ResultData> upload(@Part MultipartBody.Part parts);

    /**
     * 创建课程
     *
     * @param param
     * @return
     */
    @FormUrlEncoded
    @POST("teacher/create/class")
    Observable<ResultData<PostClassResultBean>> createClass(@Field("param") String param);


    /**
     * 合作机构地址
     *
     * @return
     */
    @GET("classAddress/list")
    Observable<ResultData<List<AddressBean2>>> getAddress();

    /**
     * 删除课程
     *
     * @return
     */
    @GET("teacher/delete/class")
    Observable<ResultData<Bean>> delClass(@Query("class_type") int classType, @Query("class_id") int classId, @Query("reason") String reason);

    /**
     * 获取报名列表
     *
     * @return
     */
    @GET("teacher/class/getEnrolls")
    Observable<ResultData<SignUpListBean>> getSignUpList(@Query("class_id") String id, @Query("page") int page);

    /**
     * 录播课程 提交审核
     *
     * @return
     */
    @FormUrlEncoded
    @POST("teacher/class/submitVerify")
    Observable<ResultData<AddRecordingVideoBean>> submitRecording(@Field("is_submit") String id, @Field("class_id") String type, @Field("try_video_url") String url,
                                                         @Field("can_try") String type2, @Field("lessons") String json);

    /**
     * 添加课程
     *
     * @return
     */
    @FormUrlEncoded
    @POST("teacher/class/submitVerify")
    Observable<ResultData<AddRecordingVideoBean>> addRecordingVideo(@Field("class_id") String type, @Field("lessons") String json);

    /**
     * 删除录播课程中的课时
     *
     * @param class_id
     * @param real_lesson_id
     * @return
     */
    @GET("teacher/class/delLessonsForRecordingClass")
    Observable<ResultData<int[]>> delRecordingVideo(@Query("class_id") String class_id, @Query("real_lesson_id") String real_lesson_id);

    /**
     * 获取编辑课程
     */
    @GET("teacher/edit/class")
    Observable<ResultData<PostClassBean>> getEditClass(@Query("class_type") int class_type, @Query("class_id") int class_id);

}

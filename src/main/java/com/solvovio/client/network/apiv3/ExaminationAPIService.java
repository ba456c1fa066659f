/*
 * Declares the Retrofit endpoints for graded music exams: the banner, sign-up and order
 * confirmation, exam videos and their scoring, certificates and certificate mailing, grade
 * options, and track and exam data lists. Each method yields an RxJava Observable. Some return
 * their bean directly and others wrap it in ResultData, so callers unwrap differently per
 * endpoint. The certificate, video upload, video detail and mailing calls all take kj_users_id as
 * their key. The form-encoded POSTs send their fields in the request body, while the GETs put
 * every argument in the URL query string.
 */
package com.solvovio.client.network.apiv3;

import com.solvovio.client.bean.BannerBeanV3;
import com.solvovio.client.bean.CommitOrdersBean;
import com.solvovio.client.bean.CommitOrdersBeanNew;
import com.solvovio.client.bean.ExaminationDataBean;
import com.solvovio.client.bean.ExaminationSignUpBean;
import com.solvovio.client.bean.GradeVideoScoreBean;
import com.solvovio.client.bean.IsOrNoBean;
import com.solvovio.client.bean.ReceiveBean;
import com.solvovio.client.bean.SelectGradeBean;
import com.solvovio.client.bean.StatusBean;
import com.solvovio.client.bean.TracksDataListBean;
import com.solvovio.client.bean.VideoSignUpBean;
import com.solvovio.client.bean.VideoSignUpLoadBean;
import com.solvovio.client.network.ResultData;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * getSignUp and submitGradeDetail take a FieldMap, so each map entry becomes a form field sent as
 * its toString value, and Retrofit rejects a null key or value. The other methods send a fixed set
 * of parameters. Every int parameter is primitive, so it is always sent; for example,
 * getExaminationData(0, 0, 1) still sends course_id=0 and tracks_level=0. A null String, such as
 * file_name in getExaminationChildData, is left out of the query.
 */
public interface ExaminationAPIService {

    /**
     * 顶部banner
     */
    @GET("v2/gradelevel/getbanners")
    Observable<BannerBeanV3> getExamintion();

    /**
     * 用户报名考级
     */
    @GET("v2/gradelevel/userapplyapp")
    Observable<ExaminationSignUpBean> getStudentSignUp(@Query("course_id") int course_id,
                                    @Query("level") int level);

    /**
     * 准备报名
     */
    @FormUrlEncoded
    @POST("v2/gradelevel/confirmapply")
    Observable<CommitOrdersBeanNew> getSignUp(@FieldMap Map<String, Object> option);

    /**
     * 请求考级视频数据
     */
    @GET("v2/gradelevel/videoemploys")
    Observable<VideoSignUpBean> getVideoSignUpData();
    /**
     * 获取证书
     */
    @FormUrlEncoded
    @POST("v2/gradelevel/showCert")
    Observable<ReceiveBean> getCertficate(@Field("kj_users_id") int kj_users_id);

    /**
     * 录像视频提交
     */
    @FormUrlEncoded
    @POST("v2/gradelevel/getDistVideo")
    Observable<VideoSignUpLoadBean> onLoadVideo(@Field("kj_users_id") int kj_users_id,
                                       @Field("dist_video") String video_path);

    /**
     * 请求邮寄证书信息
     */
    @FormUrlEncoded
    @POST("v2/gradelevel/certMail")
    Observable<ResultData<CommitOrdersBean>> getReceive(@Field("kj_users_id") int kj_users_id,
                              @Field("cert_name") String cert_name,
                              @Field("mobile") String mobile,
                              @Field("cert_address") String address);

    /**
     * 请求考级视频评分详情
     */
    @FormUrlEncoded
    @POST("v2/gradelevel/appShowVideo")
    Observable<GradeVideoScoreBean> getGradeDetail(@Field("kj_users_id") int kj_users_id,
                                          @Field("status") int status);

    /**
     * 提交考级视频评分
     */
    @FormUrlEncoded
    @POST("v2/gradelevel/addScore")
    Observable<StatusBean> submitGradeDetail(@FieldMap Map<String, Object> option);

    /**、
     * 曲谱音频列表
     */
    @GET("v2/gradelevel/searchadultpianoList")
    Observable<ResultData<TracksDataListBean>> getExaminationChildData(@Query("file_name") String file_name);

    /**、
     * 考级停学
     */
    @GET("v2/gradelevel/adultpianoinfopage")
    Observable<ResultData<IsOrNoBean>> getMusicScore(@Query("id_no") String id_no);


    /**
     * 选择年级
     */
    @GET("v2/gradelevel/gradeOptions")
    Observable<SelectGradeBean> getGrade();

    /**
     * 老师年级选项
     */
    @GET("v2/gradelevel/TgradeOptions")
    Observable<SelectGradeBean> getTeacherGrade();

    /**、
     * 考级数据列表
     */
    @GET("v2/gradelevel/getgradelevel")
    Observable<ResultData<ExaminationDataBean>> getExaminationData(@Query("course_id") int course_id,
                                                          @Query("tracks_level") int tracks_level,
                                                          @Query("page") int page);
}

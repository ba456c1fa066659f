/*
 * Declares the Retrofit endpoints for the college features: identity authentication and binding of
 * mobile users, course lists and calendars, exercises, exam and answer records, questions, schools
 * and classes, artists, search, and course categories. Several names are overloaded.
 * getFxCollegeCourses calls v2/college/getCourses either with one user_subject_id, parsed as
 * FxCourseSubjectBean, or with a query map, parsed as CourseBean. The two handOver methods go to
 * different paths: answerRecord/handOver puts exam_record_id, type and content in the URL query,
 * and scheduleTask/handOverTask posts form fields. identityAuth and the map overloads send
 * whatever keys the caller puts in the map. Each call returns an Observable of ResultData that
 * runs the request on subscription.
 */
package com.solvovio.client.network.apiv2;

import com.solvovio.client.bean.ArtistBean2;
import com.solvovio.client.bean.ArtistHome;
import com.solvovio.client.bean.CategoriesBean;
import com.solvovio.client.bean.CourseBean;
import com.solvovio.client.bean.CourseDetailBean;
import com.solvovio.client.bean.FxAuthBean;
import com.solvovio.client.bean.FxAuthInfoBean;
import com.solvovio.client.bean.FxBindingUserBean;
import com.solvovio.client.bean.FxCourseListBean;
import com.solvovio.client.bean.FxCourseRankingBean;
import com.solvovio.client.bean.FxCourseScheduleBean;
import com.solvovio.client.bean.FxCourseSubjectBean;
import com.solvovio.client.bean.FxCourseTaskBean;
import com.solvovio.client.bean.FxCourseTypeBean;
import com.solvovio.client.bean.FxExamListBean;
import com.solvovio.client.bean.FxExamOverBean;
import com.solvovio.client.bean.FxLectureBean;
import com.solvovio.client.bean.FxMyCourseBean;
import com.solvovio.client.bean.FxMyCourseRecommendBean;
import com.solvovio.client.bean.FxMyQuestionsBean;
import com.solvovio.client.bean.FxProgressRanking;
import com.solvovio.client.bean.FxProgressRankingList;
import com.solvovio.client.bean.FxSchoolsBean;
import com.solvovio.client.bean.FxScoreTotalBean;
import com.solvovio.client.bean.FxSubjectBean;
import com.solvovio.client.bean.ResourceTypeBean;
import com.solvovio.client.bean.SearchShowsBean;
import com.solvovio.client.bean.ShowOrderBean;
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
 * 分享音乐 学院接口
 */
public interface CollegeAPIService {
    /**
     * 获取用户认证状态
     */
    @GET("v2/college/getUserAuthStatus")
    Observable<ResultData<FxAuthInfoBean>> getUserAuthStatus();

    /**
     * 查询手机号是否被注册
     */
    @FormUrlEncoded
    @POST("v2/college/checkMobile")
    Observable<ResultData<Object>> checkMobile(@Field("mobile") String mobile);

    /**
     * （学院）身份认证
     */
    @FormUrlEncoded
    @POST("v2/collegeStudent/identityAuth")
    Observable<ResultData<FxAuthBean>> identityAuth(@FieldMap Map<String,String> paramMap);

    /**
     * 绑定用户
     */
    @FormUrlEncoded
    @POST("v2/college/bindingUser")
    Observable<ResultData<Object>>  bindingUser(@Field("mobile") String mobile,
                                    @Field("mobile_code") String mobile_code);
    /**
     * 解绑定用户
     */
    @FormUrlEncoded
    @POST("v2/college/unbindUser")
    Observable<ResultData<Object>>  unbindUser(@Field("student_id") String student_id,
                                      @Field("user_id") String user_id);
    /**
     * 获取绑定用户的列表
     */
    @GET("v2/college/getBindingUsers")
    Observable<ResultData<FxBindingUserBean>>  getBindingUsers();
    /**
     * 今日课程
     */
    @GET("v2/college/todayCourses")
    Observable<ResultData<FxCourseListBean>>  todayCourses();
    /**
     * 今日作业
     */
    @GET("v2/college/todayTask")
    Observable<ResultData<FxCourseTaskBean>> todayTask();
    /**
     * 用户修学进度排行榜
     */
    @GET("v2/userSubject/progressRanking")
    Observable<ResultData<FxProgressRanking>> progressRanking();

    /**
     * 排行榜-单科修学进度
     */
    @GET("v2/userSubject/singleProgressRanking")
    Observable<ResultData<FxProgressRankingList>> singleProgressRanking(
         @Query("user_subject_id") String user_subject_id
    );

    /**
     * 修学课程日历数据
     */
    @GET("v2/course/getCourseCalendar")
    Observable<ResultData<FxCourseScheduleBean>> getCourseCalendar();

    /**
     * 获取我的课程日历数据
     */
    @GET("v2/course/getMyCourseCalendar")
    Observable<ResultData<FxMyCourseBean>> getMyCourseCalendar(@Query("week") String week);
    /**
     * 通过学生获取全部课程
     */
    @GET("v2/college/getCourses")
    Observable<ResultData<FxCourseSubjectBean>> getFxCollegeCourses(@Query("user_subject_id") String user_subject_id);
    /**
     * 全部课程选项
     */
    @GET("v2/courseSubject/getCourseSubjects")
    Observable<ResultData<FxCourseTypeBean>> getCourseSubjects();

    /**
     * 我的提问
     */
    @GET("v2/question/myQuestions")
    Observable<ResultData<FxMyQuestionsBean>> myQuestions(@Query("page")int page);

    /**
     * 获取用户课程
     */
    @GET("v2/college/getUserSubjects")
    Observable<ResultData<FxSubjectBean>> getUserSubjects();

    /**
     * 查看某科目考试记录
     */
    @GET("v2/examRecord/getExamRecords")
    Observable<ResultData<FxCourseRankingBean>> getExamRecords(@Query("dry_run_id") String dry_run_id,
                                                      @Query("type") String type);
    /**
     * 查看某一科目作业
     */
    @GET("v2/exercise/getExercises")
    Observable<ResultData<FxExamListBean>> getExercises(
            @Query("user_subject_id") String user_subject_id,
            @Query("dry_run_id") String dry_run_id
    );

    /**
     * 查看有回答的作答记录
     */
    @GET("v2/answerRecord/getAnswerRecords")
    Observable<ResultData<FxExamListBean>> getAnswerRecords(
            @Query("exam_record_id") String exam_record_id);
    /**
     * 答卷提交（考试用）
     */
    @POST("v2/answerRecord/handOver")
    Observable<ResultData<FxExamOverBean>> handOver(@Query("exam_record_id") String exam_record_id,
                                           @Query("type") int type,
                                           @Query("content") String content
    );

    /**
     * 获取课程记录
     */
    @GET("v2/course/detailSchedule")
    Observable<ResultData<CourseDetailBean>> detailSchedule(@Query("schedule_id") String schedule_id);
    /**
     * 获取用户总分
     */
    @GET("v2/examRecord/getUserTotalScore")
    Observable<ResultData<FxScoreTotalBean>> getUserTotalScore(
            @Query("user_subject_id") String user_subject_id,
            @Query("level_id") String level_id);

    /**
     * 获取讲义详情
     */
    @GET("v2/lecture/detailLecture")
    Observable<ResultData<FxLectureBean>> detailLecture(@Query("lecture_id") String lecture_id);
    /**
     * 通过学校获取班级
     */
    @GET("v2/school/getSchoolClasses")
    Observable<ResultData<FxSchoolsBean>> getSchoolClasses(@Query("school_id") String school_id);
    /**
     * 按名称查询学校信息
     */
    @GET("v2/school/getSchools")
    Observable<ResultData<FxSchoolsBean>> getSchools(@Query("name") String name);

    /**
     * 修学 APP专用接口（课件跳转）
     */
    @GET("v2/college/getResourceType")
    Observable<ResultData<ResourceTypeBean>> getResourceType(@Query("url") String url);

    /**
     * 获取已购课程的推荐课程
     */
    @GET("v2/course/getRecommendedSubjectCourses")
    Observable<ResultData<FxMyCourseRecommendBean>> getRecommendedSubjectCourses();
    /**
     * 通关任务作业作答
     */
    @FormUrlEncoded
    @POST("v2/scheduleTask/handOverTask")
    Observable<ResultData<Object>> handOver(@Field("schedule_task_id") String schedule_task_id,
                                               @Field("answer") String answer);
    /**
     * 获取课程作业记录
     */
    @GET("v2/scheduleTask/getTaskRecords")
    Observable<ResultData<FxExamListBean>> getTaskRecords(@Query("schedule_task_id") String schedule_task_id);
    /**
     * 获取课程作业题目
     */
    @GET("v2/scheduleTask/getTaskExercises")
    Observable<ResultData<FxExamListBean>> getTaskExercises(@Query("schedule_task_id") String schedule_task_id);

    /**
     * 提交提问
     */
    @FormUrlEncoded
    @POST("v2/question/putQuestion")
    Observable<ResultData<Object>> putQuestion(@Field("schedule_id") String schedule_id,
                                      @Field("content") String content,
                                      @Field("imgs") String imgs);

    /***
     * 资讯阅读状态
     */
    @FormUrlEncoded
    @POST("v2/information/readStatus")
    Observable<ResultData<Object>> readStatus(@Field("information_id") String information_id);

    /***
     * 艺人主页
     */
    @GET("v2/artist/homepage")
    Observable<ResultData<ArtistHome>> artistHomepage(@Query("id_no") String id_no);

    /**
     * 资源列表
     */
    @GET("v2/college/search")
    Observable<ResultData<SearchShowsBean>> search(@Query("search_text") String search_text,
                                          @Query("list_category") String list_category);

    /**
     * 艺人列表
     */
    @GET("v2/artist/getArtists")
    Observable<ResultData<ArtistBean2>> getArtists(@Query("list_category") String list_category);
    /**
     * Sends every entry of paramMap as a query parameter on the same path as the single-argument
     * getArtists above, so list_category and any further filters can travel together. Retrofit
     * throws IllegalArgumentException for a null map, null key or null value. The String overload
     * instead just omits list_category when it is null. Both overloads parse the reply into
     * ResultData<ArtistBean2>.
     */
    @GET("v2/artist/getArtists")
    Observable<ResultData<ArtistBean2>> getArtists(@QueryMap Map<String,String> paramMap);
    /**
     * 云教育课程栏目
     */
    @GET("v2/college/getCourses")
    Observable<ResultData<CourseBean>> getFxCollegeCourses(@QueryMap Map<String, String> paramMap);

    /**
     * 课程栏目列表
     */
    @GET("v2/course/getCategories")
    Observable<ResultData<CategoriesBean>> getCategories(@Query("list_category") String list_category);

    /**
     * 云教育课程（课程列表）
     */
    @GET("v2/course/getSchoolCourses")
    Observable<ResultData<CourseBean>> getSchoolCourses(@Query("search_name") String search_name);

    /**
     * 云教育课程详情
     */
    @GET("v2/course/detailCourse")
    Observable<ResultData<CourseDetailBean>> detailCourse(@Query("course_id") String course_id,
                                                 @Query("is_collage") int is_collage,
                                                 @Query("user_subject_id") String user_subject_id);

    /**
     * 我的课程
     */
    @GET("v2/order/getCourseOrders")
    Observable<ResultData<ShowOrderBean>> getCourseOrders(@Query("page_no") int page_no);
}

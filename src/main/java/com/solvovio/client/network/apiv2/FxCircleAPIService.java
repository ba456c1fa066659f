/*
 * Declares the Retrofit endpoints for coteries, their members and admins, dynamics under
 * v2/dynamic, likes, search history, referendums and complaints. Retrofit turns each method into
 * an HTTP call whose relative path is resolved against the base URL of the Retrofit instance that
 * creates this interface. GET methods send their arguments as query parameters, and
 * @FormUrlEncoded POST methods send them as form fields. Every method returns an RxJava Observable
 * of ResultData wrapping the bean the response is parsed into, with Object where no specific bean
 * is given. The interface itself keeps no state between calls.
 */
package com.solvovio.client.network.apiv2;

import com.solvovio.client.bean.CategoriesBean2;
import com.solvovio.client.bean.CircleReplyList;
import com.solvovio.client.bean.CircleSearchHot;
import com.solvovio.client.bean.CircleSearchRecord;
import com.solvovio.client.bean.CircleSearchResultBean;
import com.solvovio.client.bean.ClickLikeBean;
import com.solvovio.client.bean.CommentBean;
import com.solvovio.client.bean.ComplainBean;
import com.solvovio.client.bean.CoterieAllUserBean;
import com.solvovio.client.bean.CoterieBean;
import com.solvovio.client.bean.CoterieCaresBean;
import com.solvovio.client.bean.CoterieDetail;
import com.solvovio.client.bean.DynamicBean;
import com.solvovio.client.bean.FeedBackBean;
import com.solvovio.client.bean.NoticeBean;
import com.solvovio.client.bean.PersonInfoBean;
import com.solvovio.client.bean.ReferendumTagBean;
import com.solvovio.client.bean.TipInfoBean;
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
 * Several names are overloaded (getDynamics, updateCoterie, clickLike, addReferendumRecord). Java
 * picks the overload by argument count and types, and each overload builds its own request, so
 * overloads sharing a name can send different parameter sets, or use different encodings, for the
 * same path.
 */
public interface FxCircleAPIService {
    /**
     * page is a primitive int, so it is always sent, even when 0.
     */
    @GET("v2/coterie/getMyCoteries")
    Observable<ResultData<CoterieBean>> getMyCoteries(@Query("page") int page);

    @GET("v2/coterie/getCoteries")
    Observable<ResultData<CoterieBean>> getCoteries(@Query("user_id") String user_id, @Query("category_id") String category_id,
                                           @Query("title") String title);

    /**
     * Every argument is a String, so a null one is left out of the form body rather than sent
     * empty. The reply is parsed as CommentBean, not CoterieBean.
     */
    @FormUrlEncoded
    @POST("v2/coterie/addCoterie")
    Observable<ResultData<CommentBean>> addCoterie(@Field("category_id") String category_id, @Field("avatar") String avatar, @Field("title") String title,
                                          @Field("slogan") String slogan);

    /**
     * Takes no arguments; the reply is parsed into CategoriesBean2, a different type from the
     * CategoriesBean used by the show endpoints.
     */
    @GET("v2/coterie/getCoterieCategories")
    Observable<ResultData<CategoriesBean2>> getCoterieCategories();

    /**
     * Shares the CoterieBean result type with getMyCoteries and getCoteries, but carries no paging
     * or filter parameters.
     */
    @GET("v2/coterie/getHotCoteries")
    Observable<ResultData<CoterieBean>> getHotCoteries();

    @POST("v2/coterie/delAllSearchHistory")
    Observable<ResultData<Object>> delAllSearchHistory();

    /**
     * Sends a single coterie_search_id field, unlike delAllSearchHistory, which sends none.
     */
    @FormUrlEncoded
    @POST("v2/coterie/delOneSearchHistory")
    Observable<ResultData<Object>> delOneSearchHistory(@Field("coterie_search_id") String coterie_search_id);

    @GET("v2/coterie/getHotSearchs")
    Observable<ResultData<CircleSearchHot>> getHotSearchs();

    /**
     * Like getHotSearchs it takes no parameters; the reply is parsed as CircleSearchRecord.
     */
    @GET("v2/coterie/searchHistory")
    Observable<ResultData<CircleSearchRecord>> searchHistory();

    /**
     * Both title and type go in the query string; a null type is omitted, leaving only the title.
     */
    @GET("v2/coterie/search")
    Observable<ResultData<CircleSearchResultBean>> search(@Query("title") String title, @Query("type") String type);

    @GET("v2/coterie/getCoterieDetail")
    Observable<ResultData<CoterieDetail>> getCoterieDetail(@Query("coterie_id") String coterie_id);

    /**
     * role_type[] is an Integer array, so Retrofit emits one query pair per non-null element. For
     * example {1, 2} becomes role_type[]=1&role_type[]=2. page is always sent.
     */
    @GET("v2/coterie/getCoterieUsers")
    Observable<ResultData<CoterieCaresBean>> getCoterieUsers(@Query("coterie_id") String coterie_id, @Query("role_type[]") Integer[] role_type, @Query("page") int page);

    /**
     * The plural path takes one user_id and one coterie_id. It is distinct from updateCoterieUser,
     * which also sends role_type and status.
     */
    @FormUrlEncoded
    @POST("v2/coterie/updateCoterieUsers")
    Observable<ResultData<CommentBean>> updateCoterieUsers(
            @Field("user_id") String user_id,
            @Field("coterie_id") String coterie_id);

    /**
     * The body holds coterie_id alone, so repeated calls send identical requests.
     */
    @FormUrlEncoded
    @POST("v2/coterie/followCoterie")
    Observable<ResultData<CommentBean>> followCoterie(
            @Field("coterie_id") String coterie_id);

    @FormUrlEncoded
    @POST("v2/dynamic/addDynamic")
    Observable<ResultData<Object>> addDynamic(
            @FieldMap Map<String, String> params);

    /**
     * coterie_id is an int and always sent, even as 0, while a null list_category or title is
     * omitted. The one-argument overload further down hits the same path with only user_id.
     */
    @GET("v2/dynamic/getDynamics")
    Observable<ResultData<DynamicBean>> getDynamics(@Query("list_category") String list_category, @Query("coterie_id") int coterie_id,
                                           @Query("title") String title, @Query("page") int page);

    /**
     * The same path is used by a two-argument overload that sends coterie_id and notice as query
     * parameters on a bodiless POST. A call with five Strings selects this form-field version
     * instead.
     */
    @FormUrlEncoded
    @POST("v2/coterie/updateCoterie")
    Observable<ResultData<CommentBean>> updateCoterie(
            @Field("coterie_id") String coterie_id,
            @Field("avatar") String avatar,
            @Field("title") String title,
            @Field("slogan") String slogan,
            @Field("category_id") String category_id);

    /**
     * role_type and status are primitive ints, so both are always in the body; one cannot be sent
     * without the other.
     */
    @FormUrlEncoded
    @POST("v2/coterie/updateCoterieUser")
    Observable<ResultData<CommentBean>> updateCoterieUser(
            @Field("coterie_id") String coterie_id,
            @Field("user_id") String user_id,
            @Field("role_type") int role_type,
            @Field("status") int status);

    /**
     * is_ban is an int that is always sent, so the caller chooses its value; the method does not
     * flip it by itself.
     */
    @FormUrlEncoded
    @POST("v2/coterie/isBanCoterie")
    Observable<ResultData<CommentBean>> isBanCoterie(@Field("coterie_id") String coterie_id,
                                            @Field("is_ban") int is_ban);

    /**
     * Both fields are Strings. The reply is not mapped to a bean, so callers get
     * ResultData<Object>.
     */
    @FormUrlEncoded
    @POST("v2/coterie/makeReadTime")
    Observable<ResultData<Object>> makeReadTime(@Field("comment_id") String comment_id,
                                       @Field("type") String type);

    @GET("v2/coterie/getCommentsOnMe")
    Observable<ResultData<CircleReplyList>> getCommentsOnMe();

    /**
     * Sends only dynamic_id; the overload below adds comment_id on the same path. Passing null as
     * comment_id there produces the same body as this method.
     */
    @FormUrlEncoded
    @POST("v2/dynamic/clickLike")
    Observable<ResultData<ClickLikeBean>> clickLike(@Field("dynamic_id") String dynamic_id);

    @FormUrlEncoded
    @POST("v2/dynamic/clickLike")
    Observable<ResultData<ClickLikeBean>> clickLike(@Field("dynamic_id") String dynamic_id,
                                           @Field("comment_id") String comment_id);

    /**
     * Uses the same path as the four-argument getDynamics but sends user_id alone, so no page
     * parameter is included.
     */
    @GET("v2/dynamic/getDynamics")
    Observable<ResultData<DynamicBean>> getDynamics(@Query("user_id") String user_id);

    @GET("v2/dynamic/detailDynamic")
    Observable<ResultData<DynamicBean>> detailDynamic(@Query("dynamic_id") String dynamic_id);

    /**
     * 获取个人信息
     */
    @GET("v2/coterie/personalInfo")
    Observable<ResultData<PersonInfoBean>> personalInfo(@Query("user_id") int user_id);

    /**
     * 移除某一个管理员
     */
    @FormUrlEncoded
    @POST("v2/coterie/delCoterieAdmin")
    Observable<ResultData<CommentBean>> delCoterieAdmin(@Field("coterie_id") String coterie_id, @Field("coterie_user_id") String coterie_user_id);

    /**
     * 获取全部管理员
     */
    @GET("v2/coterie/getCoterieAllUsers")
    Observable<ResultData<CoterieAllUserBean>> getCoterieAllUsers(@Query("coterie_id") String coterie_id);

    /**
     * 指定管理员
     */
    @FormUrlEncoded
    @POST("v2/coterie/addCoterieAdmin")
    Observable<ResultData<CommentBean>> addCoterieAdmin(@Field("coterie_id") String coterie_id, @Field("be_user_id") String be_user_id);

    /**
     * No user id is sent, unlike delCoterieAdmin, which names a coterie_user_id.
     */
    @FormUrlEncoded
    @POST("v2/coterie/giveUpAdminIdentity")
    Observable<ResultData<Object>> giveUpAdminIdentity(@Field("coterie_id") String coterie_id);

    /**
     * 添加用户警告
     */
    @FormUrlEncoded
    @POST("v2/coterie/addCoterieWarning")
    Observable<ResultData<CommentBean>> addCoterieWarning(
            @Field("be_user_id") String be_user_id,
            @Field("content") String content);

    /**
     * 圈子内禁言
     */
    @FormUrlEncoded
    @POST("v2/coterie/banCoterieUser")
    Observable<ResultData<CommentBean>> banCoterieUser(
            @Field("ban_user_id") String ban_user_id,
            @Field("coterie_id") String coterie_id,
            @Field("ban_time") String ban_time);

    /**
     * 取消圈子内禁言
     */
    @FormUrlEncoded
    @POST("v2/coterie/cancelBanCoterieUser")
    Observable<ResultData<CommentBean>> cancelBanCoterieUser(
            @Field("be_user_id") String be_user_id,
            @Field("coterie_id") String coterie_id);

    /**
     * 更新通知
     */
    @POST("v2/coterie/updateCoterie")
    Observable<ResultData<Object>> updateCoterie(@Query("coterie_id") String coterie_id,
                                        @Query("notice") String notice);

    /**
     * 获取圈子关注管理员
     */
    @GET("v2/coterie/getCoterieCares")
    Observable<ResultData<CoterieCaresBean>> getCoterieCares(@Query("page") int page);

    /**
     * 批量取关圈子
     */
    @FormUrlEncoded
    @POST("v2/coterie/delCoterieUsers")
    Observable<ResultData<CommentBean>> delCoterieUsers(
            @Field("coterie_ids[]") Integer[] coterie_ids);

    /**
     * 取关关注管理员
     */
    @FormUrlEncoded
    @POST("v2/dynamic/delCoterieCare")
    Observable<ResultData<CommentBean>> delCoterieCare(@Field("care_user_id") int care_user_id);

    /**
     * 添加关注管理员
     */
    @FormUrlEncoded
    @POST("v2/dynamic/addCoterieCare")
    Observable<ResultData<CommentBean>> addCoterieCare(@Field("care_user_id") int care_user_id);

    /**
     * 添加公投记录
     */
    @FormUrlEncoded
    @POST("v2/coterie/addReferendumRecord")
    Observable<ResultData<Object>> addReferendumRecord(
            @Field("coterie_id") String coterie_id,
            @Field("content") String content,
            @Field("type") int type);

    /**
     * 公投标签
     */
    @GET("v2/coterie/getReferendumTags")
    Observable<ResultData<ReferendumTagBean>> getReferendumTags(@Query("type") int type);

    /**
     * 添加公投记录
     */
    @FormUrlEncoded
    @POST("v2/coterie/addReferendumRecord")
    Observable<ResultData<Object>> addReferendumRecord(
            @Field("coterie_id") String coterie_id,
            @Field("user_id") String user_id,
            @Field("tag_ids[]") Integer[] tag_ids,
            @Field("content") String content,
            @Field("imgs[]") String[] imgs,
            @Field("type") int type);

    /**
     * 支持反对
     */
    @FormUrlEncoded
    @POST("v2/coterie/addVote")
    Observable<ResultData<Object>> addVote(
            @Field("record_id") String record_id,
            @Field("type") int type);

    /**
     * 投诉的意见
     */
    @GET("v2/dynamic/getFeedbacks")
    Observable<ResultData<FeedBackBean>> getFeedbacks(@Query("type") int type,
                                             @Query("complaint_id") String complaint_id);


    /**
     * 获取动态投诉
     */
    @GET("v2/dynamic/getComplaints")
    Observable<ResultData<ComplainBean>> getComplaints(@Query("coterie_id") String coterie_id, @Query("page") int page);


    /**
     * 动态投诉
     */
    @FormUrlEncoded
    @POST("v2/dynamic/addComplaint")
    Observable<ResultData<CommentBean>> addComplaint(
            @Field("dynamic_id") String dynamic_id,
            @Field("comment_id") String comment_id,
            @Field("be_user_id") String be_user_id,
            @Field("feedback_ids[]") String[] feedback_ids);

    /**
     * 获取圈子公告
     */
    @GET("v2/coterie/getNoticeByCoterieId")
    Observable<ResultData<NoticeBean>> getNoticeByCoterieId(@Query("coterie_id") String coterie_id);

    /**
     * 动态投诉详情
     */
    @GET("v2/dynamic/detailComplaint")
    Observable<ResultData<DynamicBean>> detailComplaint(@Query("complaint_id") String complaint_id);


    /**
     * 处理动态投诉
     */
    @FormUrlEncoded
    @POST("v2/dynamic/handleComplaint")
    Observable<ResultData<Object>> handleComplaint(@Field("complaint_id") String complaint_id,
                                          @Field("status") int status,
                                          @Field("feedback_ids[]") String[] feedback_ids,
                                          @Field("handle_explain") String handle_explain);

    /**
     * 获取发起公投提示
     */
    @GET("v2/coterie/getAddReferendumTip")
    Observable<ResultData<TipInfoBean>> getAddReferendumTip();

}

/*
 * Declares the Retrofit endpoints the app uses across screens. Ordering goes through previewOrder
 * (three overloads), addV2Order with a free-form field map, and getMyCouponsForOrder. The payment
 * calls (getPayWays, balancePay, addWeixinAppOrder, addAbcOrder, addYwtOrder, detailOrderStatus)
 * all identify the order by its order_num, and most of them also take a system_id. The play and
 * course record endpoints each post one opaque data string. startUp is the only path here without
 * the v2 prefix. Every method returns an Observable of ResultData that performs the request once
 * subscribed.
 */
package com.solvovio.client.network.apiv2;

import com.solvovio.client.bean.AbcOrderBean;
import com.solvovio.client.bean.AdsBean;
import com.solvovio.client.bean.AppMyMenu;
import com.solvovio.client.bean.AreaTreeBean;
import com.solvovio.client.bean.BalancePayBean;
import com.solvovio.client.bean.CommentEntity;
import com.solvovio.client.bean.CommentList;
import com.solvovio.client.bean.CommitOrdersBeanNew;
import com.solvovio.client.bean.ContacterBean;
import com.solvovio.client.bean.DiscountCouponBean;
import com.solvovio.client.bean.LickBean;
import com.solvovio.client.bean.LikeBean;
import com.solvovio.client.bean.PayWaysBean;
import com.solvovio.client.bean.PayWeChatBean;
import com.solvovio.client.bean.PracticeCommentInfoBean;
import com.solvovio.client.bean.PreviewOrderBean;
import com.solvovio.client.bean.RedirectBean;
import com.solvovio.client.bean.SearchList;
import com.solvovio.client.bean.SearchMVList;
import com.solvovio.client.bean.SearchMusicList;
import com.solvovio.client.bean.SearchShowsBean;
import com.solvovio.client.bean.SearchTabBean;
import com.solvovio.client.bean.SongLikeBean;
import com.solvovio.client.bean.StartBean;
import com.solvovio.client.bean.YWTOrderBean;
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
 * Common endpoints for address contacts, orders, payment, search, comments, likes and play
 * records. Several methods share one path and differ only in the declared bean or the parameters.
 * For example, searchList, searchMVList and searchMusicList all call v2/search/searchList.
 * getLikes and getSongLikes share v2/like/getLikes, and previewOrder has three overloads. Retrofit
 * parses the same response into whichever type the chosen method declares, so pick the method
 * whose bean fits the big_type or list being requested. addDataEvent declares ResultData<Object>, so
 * its payload is untyped.
 */
public interface CommonAPIService {

    /**
     * A parameterless GET whose reply is deserialized into ResultData<AppMyMenu> by the converter
     * configured on the Retrofit instance.
     */
    @GET("v2/app/getAppMyMenu")
    Observable<ResultData<AppMyMenu>> getAppMyMenu();

    /**
     * The list reply is parsed into the same ContacterBean type that addContacter, editContacter
     * and detailContacter use.
     */
    @GET("v2/contacter/getContacters")
    Observable<ResultData<ContacterBean>> getContacters();

    /**
     * Posts the contact as form fields. The province, city and area codes are separate strings,
     * and is_default is an int sent as its decimal text. A null String argument is dropped from
     * the body, and unlike editContacter no contacter_id is sent.
     */
    @FormUrlEncoded
    @POST("v2/contacter/addContacter")
    Observable<ResultData<ContacterBean>> addContacter(
            @Field("contacter") String contacter,
            @Field("mobile") String mobile,
            @Field("province_code") String province_code,
            @Field("city_code") String city_code,
            @Field("area_code") String area_code,
            @Field("address") String address,
            @Field("is_default") int is_default);


    /**
     * Carries the same fields as addContacter plus contacter_id. Because contacter_id and
     * is_default are primitive ints, they are always sent; an id of 0 goes out as "0" rather than
     * being omitted.
     */
    @FormUrlEncoded
    @POST("v2/contacter/editContacter")
    Observable<ResultData<ContacterBean>> editContacter(
            @Field("contacter_id") int contacter_id,
            @Field("contacter") String contacter,
            @Field("mobile") String mobile,
            @Field("province_code") String province_code,
            @Field("city_code") String city_code,
            @Field("area_code") String area_code,
            @Field("address") String address,
            @Field("is_default") int is_default);

    /**
     * The reply is typed ResultData<Object>, so its payload is not bound to a bean.
     */
    @FormUrlEncoded
    @POST("v2/contacter/deleteContacter")
    Observable<ResultData<Object>> deleteContacter(@Field("contacter_id") int contacter_id);

    /**
     * Sends the id in the query string; for example, contacter_id 12 becomes
     * v2/contacter/detailContacter?contacter_id=12.
     */
    @GET("v2/contacter/detailContacter")
    Observable<ResultData<ContacterBean>> detailContacter(@Query("contacter_id") int contacter_id);

    /**
     * 预览订单
     */
    @FormUrlEncoded
    @POST("v2/order/previewOrder")
    Observable<ResultData<PreviewOrderBean>> previewOrder(@Field("pay_order") String pay_order);

    /**
     * 订单提交[新]
     */
    @FormUrlEncoded
    @POST("v2/order/addOrder")
    Observable<ResultData<CommitOrdersBeanNew>> addV2Order(@FieldMap Map<String,String> paramMap);

    /**
     * 获取余额支付参数
     */
    @FormUrlEncoded
    @POST("v2/order/balancePay")
    Observable<ResultData<BalancePayBean>> balancePay(@Field("order_num") String order_num,
                                             @Field("system_id") int system_id,
                                             @Field("payment_password") String payment_password,
                                             @Field("sign") String sign);
    /**
     * 根据订单号取折扣
     */
    @POST("v2/order/getMyCouponsForOrder")
    Observable<ResultData<DiscountCouponBean>> getMyCouponsForOrder(@Query("coupon_params") String coupon_params);
    /**
     * 首页搜索栏标签
     */
    @GET("v2/index/search")
    Observable<ResultData<SearchShowsBean>> search(@Query("search_text") String search_text,
                                          @Query("list_category") String list_category);
    /**
     * 搜索标签
     */
    @GET("v2/search/searchTabs")
    Observable<ResultData<SearchTabBean>> searchTabs(@Query("search_text") String search_text,
                                            @Query("list_category") String list_category);
    /**
     * 搜索列表
     */
    @GET("v2/search/searchList")
    Observable<ResultData<SearchList>> searchList(@Query("big_type") int big_type,
                                         @Query("search_text") String search_text,
                                         @Query("category_id") int category_id,
                                         @Query("page") int page,
                                         @Query("list_category") String list_category);
    /**
     * 搜索列表_MV
     */
    @GET("v2/search/searchList")
    Observable<ResultData<SearchMVList>> searchMVList(@Query("big_type") int big_type,
                                             @Query("search_text") String search_text,
                                             @Query("category_id") int category_id,
                                             @Query("page") int page,
                                             @Query("list_category") String list_category);
    /**
     * 搜索列表_音乐
     */
    @GET("v2/search/searchList")
    Observable<ResultData<SearchMusicList>> searchMusicList(@Query("big_type") int big_type,
                                                   @Query("search_text") String search_text,
                                                   @Query("category_id") int category_id,
                                                   @Query("page") int page,
                                                   @Query("list_category") String list_category);

    /**
     * Retrofit appends query parameters in parameter order. For example, page 1, relation_id "8",
     * comment_type 2 and sub_comment_type 0 give
     * ?page=1&relation_id=8&comment_type=2&sub_comment_type=0. A null relation_id is omitted, but
     * the three ints are always present. The two-argument overload on the same path selects by
     * comment_id instead.
     */
    @GET("v2/comment/getComments")
    Observable<ResultData<CommentList>> getComments(@Query("page") int page,
                                           @Query("relation_id") String relation_id,
                                           @Query("comment_type") int comment_type,
                                           @Query("sub_comment_type") int sub_comment_type);

    /**
     * Takes the same four parameters as getComments and also parses into CommentList, but calls
     * the separate v2/comment/getHomeComments path.
     */
    @GET("v2/comment/getHomeComments")
    Observable<ResultData<CommentList>> getHomeComments(@Query("page")int page,
                                               @Query("relation_id")String relation_id,
                                               @Query("comment_type")int comment_type,
                                               @Query("sub_comment_type")int sub_comment_type);

    /**
     * This overload sends only page and comment_id, so comment_type and sub_comment_type are
     * absent from the URL rather than sent as 0. Java picks it over the four-argument version by
     * argument count.
     */
    @GET("v2/comment/getComments")
    Observable<ResultData<CommentList>> getComments(@Query("page")int page,
                                           @Query("comment_id")String comment_id);

    /**
     * 获取评论信息[新]
     */
    @GET("v2/trainer/getCommentInfo")
    Observable<ResultData<PracticeCommentInfoBean>> getCommentInfo();

    /**
     * 评论添加
     */
    @FormUrlEncoded
    @POST("v2/comment/addComment")
    Observable<ResultData<Object>> addComment(@FieldMap Map<String, String> paramMap);

    /**
     * 提交文件评论
     */
    @FormUrlEncoded
    @POST("v2/comment/addComment")
    Observable<ResultData<CommentEntity>> addFileComment(@Field("relation_id") String relation_id,
                                               @Field("sub_relation_id") String sub_relation_id,
                                                @Field("comment_type") int comment_type,
                                                @Field("sub_comment_type") int sub_comment_type,
                                                @Field("be_commented_id") String be_commented_id,
                                                @Field("content") String content,
                                                @Field("tag_ids") String tag_ids,
                                                @Field("star") int star,
                                                @Field("files[]") String[] files);

    /**
     * 课程记录提交
     */
    @FormUrlEncoded
    @POST("v2/data/addCourseRecord")
    Observable<ResultData<Object>>  addCourseRecord(@Field("data") String data);
    /**
     * 数据事件提交
     */
    @FormUrlEncoded
    @POST("v2/data/addDataEvent")
    Observable<ResultData<Object>> addDataEvent(
            @Field("relation_id") int relation_id,
            @Field("define_id") int define_id
    );
    /**
     * MV记录提交
     */
    @FormUrlEncoded
    @POST("v2/mvRecord/addMvRecord")
    Observable<ResultData<Object>> addMvRecord(@Field("data") String data);
    /**
     * 音乐记录提交
     */
    @FormUrlEncoded
    @POST("v2/songRecord/addSongRecord")
    Observable<ResultData<Object>> addSongRecord(@Field("data") String data);
    /**
     * 视频记录提交
     */
    @FormUrlEncoded
    @POST("v2/videoRecord/addVideoRecord")
    Observable<ResultData<Object>> addVideoRecord(@Field("data") String data);
    /**
     * 点赞/取消操作
     */
    @FormUrlEncoded
    @POST("v2/like/click")
    Observable<ResultData<LickBean>> click(@Field("big_type") int big_type,
                                  @Field("relation_id") int relation_id);
    /**
     * 点赞列表接口
     */
    @GET("v2/like/getLikes")
    Observable<ResultData<LikeBean>> getLikes(@Query("big_type") int big_type,
                                     @Query("page") int page);
    /**
     * 点赞列表接口
     */
    @GET("v2/like/getLikes")
    Observable<ResultData<SongLikeBean>> getSongLikes(@Query("big_type") int big_type,
                                             @Query("page") int page);

    /**
     * 获取支付方式
     */
    @GET("v2/order/getPayWays")
    Observable<ResultData<PayWaysBean>> getPayWays(@Query("system_id") int system_id,
                                          @Query("order_num") String order_num);
    /**
     * 订单支付状态验证
     */
    @GET("v2/order/detailOrderStatus")
    Observable<ResultData<AbcOrderBean>> detailOrderStatus(@Query("type") String type,
                                                  @Query("order_num") String order_num);
    /**
     * 订单提交
     */
    @FormUrlEncoded
    @POST("v2/order/addWeixinAppOrder")
    Observable<ResultData<PayWeChatBean>>  addWeixinAppOrder(@Field("order_num") String order_num,
                                                 @Field("system_id") int system_id);
    /**
     * 订单提交
     */
    @FormUrlEncoded
    @POST("v2/order/addAbcOrder")
    Observable<ResultData<AbcOrderBean>> addAbcOrder(@Field("have_abc_app") int have_abc_app,
                                            @Field("order_num") String order_num,
                                            @Field("system_id") int system_id);
    /**
     * 订单提交
     */
    @FormUrlEncoded
    @POST("v2/order/addYwtOrder")
    Observable<ResultData<YWTOrderBean>>  addYwtOrder(@Field("have_ywt_app") int have_ywt_app,
                                            @Field("order_num") String order_num,
                                            @Field("system_id") int system_id);

    /**
     * 获取跳转配置
     */
    @FormUrlEncoded
    @POST("v2/app/getAppRedirectConfig")
    Observable<ResultData<RedirectBean>> redirect(@Field("url") String url);

    /**
     * 启动项统计
     */
    @FormUrlEncoded
    @POST("app/startUp")
    Observable<ResultData<StartBean>> startUp(@Field("device_uuid") String device_uuid);

    /**
     * 轮播图
     */
    @GET("v2/banner/getAds")
    Observable<ResultData<AdsBean>> getAds(@Query("list_category") String list_category);

    /**
     * 提交订单
     */
    @FormUrlEncoded
    @POST("v2/order/previewOrder")
    Observable<ResultData<PreviewOrderBean>> previewOrder(@FieldMap Map<String,String> paramMap);

    /**
     * 提交订单
     */
    @FormUrlEncoded
    @POST("v2/order/previewOrder")
    Observable<ResultData<PreviewOrderBean>> previewOrder(@Field("pay_order") String pay_order,
                                                 @Field("schedule_item_ids") String schedule_item_ids);

    /**
     * 获取地区树
     */
    @GET("v2/common/getAreaTree")
    Observable<ResultData<AreaTreeBean>> getAreaTree();

}

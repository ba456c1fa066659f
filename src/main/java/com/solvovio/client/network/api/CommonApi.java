/*
 * Declares the shared endpoints as Retrofit calls: verification codes, phone binding, payment
 * password, uploads, orders, comments, page config, QR scanning and video lists. Each method's
 * annotations fix the request. @GET methods put their arguments in the query, @FormUrlEncoded
 * @POST methods send them as form fields, and @Multipart methods send the file as a part while
 * type stays in the query. Every reply is decoded into a ResultData and comes through an RxJava
 * Observable, which makes the call only when it is subscribed. addOrder, addComment and
 * getHtmlConfig are overloaded on a single path, and the overload chosen decides which fields go
 * out.
 */
package com.solvovio.client.network.api;

import com.solvovio.client.bean.CodeStatus;
import com.solvovio.client.bean.CommentEntity;
import com.solvovio.client.bean.CommentList;
import com.solvovio.client.bean.CommitOrdersBean;
import com.solvovio.client.bean.HtmlConfigBean;
import com.solvovio.client.bean.LoginBean;
import com.solvovio.client.bean.QiniuTokenBean;
import com.solvovio.client.bean.QrCodeInfoBean;
import com.solvovio.client.bean.SecuritySettingBean;
import com.solvovio.client.bean.UploadBean;
import com.solvovio.client.bean.VideosNewBean;
import com.solvovio.client.network.ResultData;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * 公共接口
 */
public interface CommonApi {
    /**
     * 发送手机验证码
     *
     * @param mobile
     * @param code_type 验证码所属的业务
     * @return
     */
    @FormUrlEncoded
    @POST("v2/mobile/sendMobileCode")
    Observable<ResultData<CodeStatus>> sendMobileCode(@Field("mobile") String mobile, @Field("code_type") int code_type);

    /**
     * 发送短信验证码
     *
     * @param mobile
     * @param code_type
     * @return
     */
    @FormUrlEncoded
    @POST("v2/mobile/sendMsg")
    Observable<ResultData<CodeStatus>> sendMsg(@Field("mobile") String mobile, @Field("code_type") int code_type);

    /**
     * 绑定手机号
     *
     * @param mobile_code
     * @param mobile
     * @param code_type
     * @return
     */
    @FormUrlEncoded
    @POST("v2/mobile/bindMobile")
    Observable<ResultData<LoginBean>> bindMobile(@Field("mobile_code") String mobile_code, @Field("mobile") String mobile, @Field("code_type") int code_type);

    /**
     * 设置支付密码
     *
     * @param payment_password
     * @param mobile_code
     * @param code_type
     * @return
     */
    @FormUrlEncoded
    @POST("v2/security/setPaymentPassword")
    Observable<ResultData<CodeStatus>> setPaymentPassword(@Field("payment_password") String payment_password, @Field("mobile_code") String mobile_code, @Field("code_type") int code_type);

    /**
     * 账户安全设置
     *
     * @return
     */
    @GET("v2/security/securitySetting")
    Observable<ResultData<SecuritySettingBean>> securitySetting();

    /**
     * 账户安全说明
     *
     * @return
     */
    @GET("v2/security/getSecurityText")
    Observable<ResultData<SecuritySettingBean>> getSecurityText();

    /**
     * 七牛上传凭证
     *
     * @return
     */
    @GET("v2/qiniu/getUploadToken")
    Observable<ResultData<QiniuTokenBean>> getUploadToken();

    /**
     * 图片上传
     *
     * @param file
     * @param type
     * @return
     */
    @Multipart
    @POST("img/upload")
    Observable<ResultData<UploadBean>> uploadImg(@Part MultipartBody.Part file, @Query("type") int type);

    /**
     * 视频上传
     *
     * @param file
     * @param type
     * @return
     */
    @Multipart
    @POST("video/upload")
    Observable<ResultData<UploadBean>> uploadVideo(@Part MultipartBody.Part file, @Query("type") int type);

    /**
     * 下单
     *
     * @param pay_order 订单内容(json)
     * @return
     */
    @FormUrlEncoded
    @POST("v2/order/addOrder")
    Observable<ResultData<CommitOrdersBean>> addOrder(@Field("pay_order") String pay_order);

    /**
     * 下单(兑换课程)
     *
     * @param pay_order
     * @param schedule_item_ids
     * @return
     */
    @FormUrlEncoded
    @POST("v2/order/addOrder")
    Observable<ResultData<CommitOrdersBean>> addOrder(@Field("pay_order") String pay_order, @Field("schedule_item_ids") String schedule_item_ids);

    /**
     * 下单
     *
     * @param order_type
     * @param goods_id
     * @param model_id
     * @return
     */
    @FormUrlEncoded
    @POST("v2/order/addOrder")
    Observable<ResultData<CommitOrdersBean>> addOrder(@Field("order_type") String order_type, @Field("goods_id") String goods_id, @Field("model_id") String model_id);

    /**
     * 评论列表
     *
     * @param page
     * @param relation_id
     * @param comment_type
     * @param sub_comment_type
     * @return
     */
    @GET("v2/comment/getComments")
    Observable<ResultData<CommentList>> getComments(@Query("page") int page, @Query("relation_id") String relation_id, @Query("comment_type") int comment_type, @Query("sub_comment_type") int sub_comment_type);

    /**
     * 评论用户
     *
     * @param be_commented_id
     * @param content
     * @param is_anonymous
     * @return
     */
    @FormUrlEncoded
    @POST("v2/comment/addComment")
    Observable<ResultData<CommentEntity>> addComment(@Field("be_commented_id") String be_commented_id, @Field("content") String content, @Field("is_anonymous") String is_anonymous);

    /**
     * 发表评论
     *
     * @param relation_id
     * @param sub_relation_id
     * @param comment_type
     * @param sub_comment_type
     * @param be_commented_id 回复的评论, 0 为直接评论
     * @param content
     * @param is_anonymous
     * @return
     */
    @FormUrlEncoded
    @POST("v2/comment/addComment")
    Observable<ResultData<CommentEntity>> addComment(@Field("relation_id") String relation_id, @Field("sub_relation_id") String sub_relation_id,
                                                     @Field("comment_type") int comment_type, @Field("sub_comment_type") int sub_comment_type,
                                                     @Field("be_commented_id") String be_commented_id, @Field("content") String content,
                                                     @Field("is_anonymous") String is_anonymous);

    /**
     * 发表评价(带标签和星级)
     *
     * @return
     */
    @FormUrlEncoded
    @POST("v2/comment/addComment")
    Observable<ResultData<CommentEntity>> addComment(@Field("relation_id") String relation_id, @Field("sub_relation_id") String sub_relation_id,
                                                     @Field("comment_type") int comment_type, @Field("sub_comment_type") int sub_comment_type,
                                                     @Field("be_commented_id") String be_commented_id, @Field("content") String content,
                                                     @Field("tag_ids[]") Integer[] tag_ids, @Field("star") int star,
                                                     @Field("is_anonymous") String is_anonymous);

    /**
     * 回复评论
     *
     * @param comment_id
     * @param content
     * @return
     */
    @FormUrlEncoded
    @POST("v2/comment/addReply")
    Observable<ResultData<CommentEntity>> addReply(@Field("comment_id") String comment_id, @Field("content") String content);

    /**
     * 网页配置(标题、分享)
     *
     * @param html_id
     * @param html_type
     * @return
     */
    @GET("v2/app/getHtmlConfig")
    Observable<ResultData<HtmlConfigBean>> getHtmlConfig(@Query("html_id") String html_id, @Query("html_type") String html_type);

    /**
     * Same path as the two-argument overload, with an is_share query value added. Retrofit builds
     * each request from that method's own annotations, so both overloads can live side by side.
     * Being an int, is_share is always sent, while a null String argument such as html_type is
     * left out of the query by Retrofit.
     */
    @GET("v2/app/getHtmlConfig")
    Observable<ResultData<HtmlConfigBean>> getHtmlConfig(@Query("html_id") String html_id, @Query("html_type") String html_type, @Query("is_share") int is_share);

    /**
     * 扫码
     *
     * @param scan_where
     * @param qrcode
     * @return
     */
    @GET("v2/qrcode/scanQrCode")
    Observable<ResultData<QrCodeInfoBean>> scanQrCode(@Query("scan_where") String scan_where, @Query("qrcode") String qrcode);

    /**
     * 视频列表
     *
     * @return
     */
    @GET("video/getVideos")
    Observable<ResultData<VideosNewBean>> getVideo(@Query("page") int page, @Query("category_id") int category_id, @Query("module_id") int module_id,
                                                  @Query("module_serial") String module_serial, @Query("list_category") String list_category,
                                                  @Query("artist_id") int artist_id);
}

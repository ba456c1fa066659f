/*
 * Declares the Retrofit endpoints for user accounts: registration and login by password, SMS code
 * or third-party account, SMS checks, token refresh, profile and VIP data, favourites, messages,
 * feedback and reports, orders and refunds, follows and organisation pages. Most methods return an
 * RxJava Observable of ResultData with a typed payload. refreshToken and sendBug return a Call for
 * the caller to execute, and getTeacher returns a bare StatusBean. Array fields and queries whose
 * keys end in "[]" are sent once per element under that key. registerBind is the only method that
 * sets an Authorization header itself.
 */
package com.solvovio.client.network.api;

import com.solvovio.client.bean.AccountTypeBean;
import com.solvovio.client.bean.ArtistBean2;
import com.solvovio.client.bean.BaseBean;
import com.solvovio.client.bean.Bean;
import com.solvovio.client.bean.CardDetailBean;
import com.solvovio.client.bean.ClassRootBean;
import com.solvovio.client.bean.CouponsBean;
import com.solvovio.client.bean.LoginBean;
import com.solvovio.client.bean.MineShareInfo;
import com.solvovio.client.bean.NotifyInfoBean;
import com.solvovio.client.bean.OrderBeanNew;
import com.solvovio.client.bean.OrderClassBean;
import com.solvovio.client.bean.OrderDetailBean;
import com.solvovio.client.bean.OrderListBean;
import com.solvovio.client.bean.OrderRefundBean;
import com.solvovio.client.bean.OrderRefundListBean;
import com.solvovio.client.bean.OrdersBean;
import com.solvovio.client.bean.OrgHomeBean;
import com.solvovio.client.bean.OrgNewsListBean;
import com.solvovio.client.bean.RechargeWayBean;
import com.solvovio.client.bean.RefundBean;
import com.solvovio.client.bean.RefundOrdersBean;
import com.solvovio.client.bean.SongRootBean;
import com.solvovio.client.bean.StatusBean;
import com.solvovio.client.bean.TradesBean;
import com.solvovio.client.bean.UserBean;
import com.solvovio.client.bean.UserLogoutBean;
import com.solvovio.client.bean.VipBean;
import com.solvovio.client.bean.VipListBean;
import com.solvovio.client.bean.VipUserBean;
import com.solvovio.client.bean.VipUserInfoBean;
import com.solvovio.client.network.ResultData;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 用户相关接口
 */
public interface UserAPIService {
    /**
     * 获取消息设置
     *
     * @return
     */
    @GET("settings")
    Observable<ResultData<Bean>> getSettings();

    /**
     * 注册
     *用户名，手机，验证码，密码
     */
    @FormUrlEncoded
    @POST("register")
    Observable<ResultData> register(@Field("username") String username, @Field("mobile") String mobile, @Field("mobile_code") String mobile_code, @Field("password") String password);


    /**
     * 注册绑定
     *用户名，手机，验证码，密码
     */
    @FormUrlEncoded
    @POST("registerBind")
    Observable<ResultData> registerBind(@Header("Authorization") String token, @Field("username") String username, @Field("mobile") String mobile, @Field("mobile_code") String mobile_code, @Field("password") String password);


    /**
     * 忘记密码重置
     */
    @FormUrlEncoded
    @POST("forgotPassword")
    Observable<ResultData> forgotPassword(@Field("mobile") String mobile, @Field("mobile_code") String mobile_code, @Field("password") String password);

    /**
     * 登录
     *手机，密码
     */
    @FormUrlEncoded
    @POST("login")
    Observable<ResultData<LoginBean>> login(@Field("mobile") String mobile, @Field("password") String password,@Field("reg_id") String reg_id);


    /**
     * 验证码登录
     *手机，验证码
     */
    @FormUrlEncoded
    @POST("v2/user/loginByMobileCode")
    Observable<ResultData<LoginBean>> loginByMobileCode(@Field("mobile") String mobile, @Field("mobile_code") String mobile_code, @Field("third_unique") String third_unique, @Field("login_type") int login_type, @Field("username") String username, @Field("avatar") String avatar, @Field("access_token") String access_token,@Field("reg_id") String reg_id);

    /**
     * 登录（第三方）
     *
     */
    @FormUrlEncoded
    @POST("openLogin")
    Observable<ResultData<LoginBean>> openLogin(@Field("third_unique") String third_unique, @Field("login_type") int login_type, @Field("username") String username, @Field("avatar") String avatar, @Field("access_token") String access_token,@Field("reg_id") String reg_id);


    /**
     * Posts the mobile number and SMS code form-encoded to checkSms, so both travel in the request
     * body rather than the URL. The Java parameter named userName fills the mobile field, so
     * callers must pass the phone number there. Unlike checkMobileCode and checkMobileCodeV2, no
     * code type is sent, and the result is a raw ResultData whose payload is not mapped to a bean
     * type.
     */
    @FormUrlEncoded
    @POST("checkSms")
    Observable<ResultData> checkSms(@Field("mobile") String userName,@Field("mobile_code") String mobileCode);

    /**
     * 第三方账号绑定
     *
     * @param third_unique
     * @param login_type
     * @param username
     * @param avatar
     * @param access_token
     * @return
     */
    @FormUrlEncoded
    @POST("UserBind/thirdBind")
    Observable<ResultData<UserBean>> thirdBind(@Field("third_unique") String third_unique, @Field("login_type") int login_type, @Field("username") String username, @Field("avatar") String avatar, @Field("access_token") String access_token);


    /**
     * 尝试验证码登录
     * @param mobile
     * @param mobile_code
     * @param have_weixin
     * @return
     */
    @FormUrlEncoded
    @POST("v2/user/tryLoginByMobileCode")
    Observable<ResultData<LoginBean>> tryLoginByMobileCode(@Field("mobile") String mobile, @Field("mobile_code") String mobile_code,@Field("have_weixin") int have_weixin);


    /**
     * 解绑
     *
     * @param unbind_type
     * @return
     */
    @FormUrlEncoded
    @POST("UserBind/unThirdBind")
    Observable<ResultData<int[]>> unThirdBind(@Field("unbind_type") String unbind_type);

    /**
     * 刷新Token
     *
     * @return
     */
    @GET("User/refreshToken")
    Call<ResultData> refreshToken();

    /**
     * 注销
     *
     * @return
     */
    @POST("User/logout")
    Observable<ResultData<UserLogoutBean>> logout();

    /**
     * 獲取余額
     * @return
     */
    @GET("user/balance")
    Observable<ResultData<String>> getBalance();

    /**
     * 發送bug
     *
     * @return
     */
    @GET("catcherror")
    Call<String> sendBug(@Query("url") String url, @Query("error") String error);

    /**
     * 检查学生信息
     *
     * @return
     */
    @GET("check/studentInfo")
    Observable<ResultData<Bean>> checkStudentInfo();

    /**
     * 获取我的歌曲收藏列表
     *
     * @return
     */
    @GET("songCollectionList")
    Observable<ResultData<SongRootBean>> collectionList(@Query("page") int page);

    /**
     * 获取我的课程收藏列表
     *
     * @return
     */
    @GET("classCollectionList")
    Observable<ResultData<ClassRootBean>> collectionClassList(@Query("page") int page);

    /**
     * 发送验证码
     *
     * @param mobile
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("sendSms")
    Observable<ResultData<Object>> sendSms(@Field("mobile") String mobile, @Field("type") int type);


    /**
     * 检测验证码
     *
     * @param mobile
     * @param code
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("app/checkMobileCode")
    Observable<ResultData<Bean>> checkMobileCode(@Field("mobile") String mobile, @Field("mobile_code") String code, @Field("code_type") String type);

    /**
     * 检测验证码
     *
     * @param mobile
     * @param code
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("v2/mobile/checkMobileCode")
    Observable<ResultData<Object>> checkMobileCodeV2(@Field("mobile") String mobile, @Field("code_type") int type, @Field("mobile_code") String code);

    /**
     * 修改密码
     *
     * @param mobile
     * @param code
     * @param type
     * @param password
     * @return
     */
    @FormUrlEncoded
    @POST("user/resetPassword")
    Observable<ResultData<LoginBean>> resetPassword(@Field("mobile") String mobile, @Field("mobile_code") String code, @Field("code_type") String type, @Field("password") String password);

    /**
     * 更改绑定手机
     *
     * @param mobile
     * @param mobileCode
     * @param oldMobile
     * @param oldMobleCode
     * @return
     */
    @FormUrlEncoded
    @POST("user/bindOrResetMobile")
    Observable<ResultData<Object>> bindOrResetMobile(@Field("mobile") String mobile, @Field("mobile_code") String mobileCode, @Field("old_mobile") String oldMobile, @Field("old_mobile_code") String oldMobleCode);

    /**
     * 发送反馈
     *
     * @param accessory 图片地址数组
     * @param feedback
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("user/report/addFeedback")
    Observable<ResultData<List<NotifyInfoBean>>> addFeedback(@Field("feedback_imgs[]") String[] accessory, @Field("feedback_content") String feedback, @Field("feedback_type") String type);

    /**
     * 取消订单
     *
     * @param order_id
     * @param order_num
     * @return
     */
    @GET("student/cancleOrders")
    Observable<ResultData<Bean>> cancelOrders(@Query("order_id") String order_id, @Query("order_num") String order_num);

    /**
     * 获取原因列表
     *
     * @return
     */
    @GET("user/report/getReasonList")
    Observable<ResultData<List<Bean>>> getReasonList();

    /**
     * 信息举报
     *
     * @param reportedUserId
     * @param reportCategory
     * @param reportIds[]
     * @param relationId
     * @param reportContent
     * @return
     */
    @FormUrlEncoded
    @POST("user/report/addReport")
    Observable<ResultData<List<Bean>>> addReport(@Field("reported_user_id") String reportedUserId, @Field("report_category") String reportCategory, @Field("report_ids[]") Object[] reportIds, @Field("relation_id") String relationId, @Field("report_content") String reportContent);

    /**
     * 订单退款预览
     *
     * @return
     */
    @GET("user/order/previewRefund")
    Observable<ResultData<OrderRefundBean>> refundPreview(@Query("order_num") String order_num, @Query("lesson_ids[]") String[] lesson_ids);

    /**
     * 订单退款申请
     *
     * @return
     */
    @FormUrlEncoded
    @POST("user/order/applyRefund")
    Observable<ResultData<String[]>> refund(@Field("order_num") String order_num, @Field("reason") String reason, @Field("lesson_ids[]") String[] lesson_ids);

    /**
     * 二次确认账单
     *
     * @return
     */
    @FormUrlEncoded
    @POST("user/order/confirmTeacherBill")
    Observable<ResultData<List<NotifyInfoBean>>> confirmTeacherBill(@Field("bill_id") String bill_id);

    /**
     * 获取消息分类
     *
     * @return
     */
    @GET("user/message/getMessageCategorys")
    Observable<ResultData<List<NotifyInfoBean.NotifyMenu>>> getMessageCategorys();

    /**
     * 消息记录
     *
     * @param pageIndex
     * @param message_category
     * @return
     */
    @GET("user/message/getMessages")
    Observable<ResultData<NotifyInfoBean>> getMessages(@Query("page") String pageIndex, @Query("message_category") String message_category);

    /**
     * 获取消息详情
     */
    @GET("user/message/getMessageDetail")
    Observable<ResultData<NotifyInfoBean>> getMessageDetail(@Query("message_id") String message_id);

    /**
     * 获取我的优惠券
     */
    @GET("user/coupon/getMyCoupons")
    Observable<ResultData<CouponsBean>> getMyCoupons();

    /**
     * 课程订单列表
     *
     * @param part
     * @return
     */
    @GET("student/myclasslist")
    Observable<ResultData<List<OrderListBean>>> getOrderList(@Query("part") String part, @Query("page") int page);

    /**
     * 课程订单详情
     */
    @GET("student/orderInfo")
    Observable<ResultData<OrderDetailBean>> getOrderInfo(@Query("type_id") int type_id, @Query("id") int id, @Query("part") String part);

    /**
     * 退款课程列表/退款试听券
     */
    @GET("user/order/getLessonsForRefund")
    Observable<ResultData<OrderRefundListBean>> getLessonsForRefund(@Query("order_num") String order_num);

    /**
     * 退款记录
     */
    @GET("user/order/getRefundRecord")
    Observable<ResultData<OrderRefundBean>> getRefundFlow(@Query("order_num") String refund_num);

    /**
     *  选择退款课程获取差价
     */
    @GET("refund/show")
    Observable<ResultData<RefundBean>> getRefund(@Query("class_type") int class_type, @Query("order_id") String order_id);
    /**
     *  退款订单预览
     */
    @GET("student/refund")
    Observable<ResultData<RefundOrdersBean>> refundOrdersPreview(@Query("type_id") String type_id, @Query("id") String order_id, @Query("othertype_id") String othertype_id);
    /**
     * 订单退款申请
     *
     */
    @FormUrlEncoded
    @POST("student/refund")
    Observable<ResultData<String>> refundOrders(@Field("order_id") String order_id, @Field("order_num") String order_num, @Field("reason") String reason);

    /**
     * 退款订单详情
     *
     */
    @GET("student/refundOrderDetail")
    Observable<ResultData<OrderDetailBean.DataBean>> getRefundOrderInfo(@Query("type_id") int type_id, @Query("id") int id);
    /**
     * 修改学员信息
     *
     * @param name
     * @param mobile
     * @param avatar
     * @param birthday
     * @return
     */
    @FormUrlEncoded
    @POST("Student/modify")
    Observable<ResultData<Bean>> updateStudentInfo(@Field("avatar") String avatar, @Field("real_name") String name, @Field("sex") int sex, @Field("birthday") String birthday, @Field("contact_way") String mobile, @Field("address") String address, @Field("emergency_contact") String otherName, @Field("relation") String ralation, @Field("emergency_way") String otherMobile);

    /**
     * 关于我们
     *
     * @return
     */
    @GET("aboutOur")
    Observable<ResultData<Bean>> aboutOur();

    /**
     * 提交 对老师的评价
     *
     * @param lesson_id
     * @param content
     * @param star
     * @return
     */
    @FormUrlEncoded
    @POST("user/class/addComment")
    Observable<ResultData<Bean>> addClassComment(@Field("lesson_id") String lesson_id, @Field("content") String content, @Field("star") String star);

    /**
     * 获取未评价、已评价课程列表
     *
     * @param order_num
     * @return
     */
    @GET("user/comment/getLessonsByOrder")
    Observable<ResultData<OrderClassBean>> getLessonsByOrder(@Query("order_num") String order_num);

    /**
     * 通过userid 获取对方消息
     * @param user_id
     * @return
     */
    @GET("user/info/getForChat")
    Observable<ResultData<Bean>> getForChat(@Query("user_id")String user_id);

    /**
     * 是否为老师
     * @return
     */
    @GET("v2/gradelevel/IsTeacher")
    Observable<StatusBean> getTeacher();

    /**
     * 获取账户状态
     * @return
     */
    @GET("user/account/set")
    Observable<ResultData<AccountTypeBean>> getAccountType();

    /**
     * 获取自己的基本信息
     * @return
     */
    @GET("v2/user/getUserInfo")
    Observable<ResultData<VipUserInfoBean>> getUserInfoNew();

    /**
     * 获取自己的会员信息
     * @return
     */
    @GET("v2/user/getUserVipPage")
    Observable<ResultData<VipBean>> getUserVipPage();

    /**
     * 获取订单
     */
    @GET("v2/order/getMyOrders")
    Observable<ResultData<OrdersBean>> getMyOrders(@Query("list_status")String list_status);

    /**
     * 提交退款商品损坏说明
     */
    @FormUrlEncoded
    @POST("v2/order/uploadBrokenForOrder")
    Observable<ResultData<Object>> uploadBrokenForOrder(@Field("order_num")String order_num, @Field("come_from")String come_from, @Field("imgs[]")String[] imgs, @Field("desc")String desc);

    /**
     * 获取商品详情
     */
    @GET("v2/order/detailMyOrder")
    Observable<ResultData<OrderBeanNew>> detailMyOrder(@Query("order_num")String order_num);

    /**
     * 卡券详情
     */
    @GET("v2/voucher/detailVoucherRight")
    Observable<ResultData<CardDetailBean>> detailVoucherRight(@Query("seller_token")String order_num);

    /**
     * 获取VIP列表
     */
    @GET("vip/list")
    Observable<ResultData<VipListBean>> getVip();

    /**
     * 获取交易记录
     */
    @GET("user/order/getTrades")
    Observable<ResultData<TradesBean>> getTrades(@Query("page_cursor")String judgment,@Query("list_status")String list_status);

    /**
     * 获取可支付VIP列表/钱包
     */
    @GET("user/trade/getMyWallet")
    Observable<ResultData<RechargeWayBean>> getRechargeMay();

    /**
     * Sends only id_no in a form-encoded body. delFollow posts the same single field to
     * v2/follow/delFollow, so following and unfollowing one target use the same identifier, and
     * both wrap a BaseBean. The followed list is read with getArtistFollows, one int page at a
     * time, whereas getMessages passes its page number as a String.
     */
    @FormUrlEncoded
    @POST("v2/follow/addFollow")
    Observable<ResultData<BaseBean>> addFollow(@Field("id_no") String id_no);

    //get /v2/follow/getArtistFollows 获取关注


    @GET("v2/follow/getArtistFollows")
    Observable<ResultData<ArtistBean2>> getArtistFollows(@Query("page") int page);
    //get /v2/org/homepage 机构首页 big_type \ relation_id


    @GET("v2/org/homepage")
    Observable<ResultData<OrgHomeBean>> homepage(@QueryMap Map<String,String> map);

    @GET("v2/org/homepage")
    Observable<ResultData<OrgHomeBean>> homepage(@Query("big_type")int big_type,@Query("relation_id")String relation_id);

    //get /v2/news/refreshNews 文章刷新 ,id ,refresh_token

    @GET("v2/news/refreshNews")
    Observable<ResultData<OrgNewsListBean>> refreshNews(@Query("id_no")String id_no,@Query("refresh_token")String refresh_token);

    /**
     * Takes no arguments, so nothing in the request names a user; the MineShareInfo payload
     * depends only on what the server links to the request. As with every Observable here, nothing
     * is sent until the caller subscribes, and each new subscription issues a fresh request.
     */
    @GET("v2/user/getPictureData")
    Observable<ResultData<MineShareInfo>> getPictureData();

    // 取消关注
    @FormUrlEncoded
    @POST("v2/follow/delFollow")
    Observable<ResultData<BaseBean>> delFollow(@Field("id_no") String id_no);


    //get /user/vipCard/getPurchasableVipCards   获取VIP 可购买列表
    @GET("user/vipCard/getPurchasableVipCards")
    Observable<ResultData<VipUserBean>> getPurchasableVipCards();

    /**
     * 确认商品图片
     * @param order_num
     * @return
     */
    @FormUrlEncoded
    @POST("v2/order/confirmGoodsPicForOrder")
    Observable<ResultData<Object>> confirmGoodsPicForOrder(@Field("order_num") String order_num);


    /**
     * Posts the order number alone, form-encoded, to v2/order/cancelOrder. It differs from
     * cancelOrders, which sends both order_id and order_num as query parameters on a GET to
     * student/cancleOrders and returns a Bean. Which method fits depends on whether the caller
     * holds the order id as well as the number. The payload is typed as Object, so it is not
     * mapped to a bean type.
     */
    @FormUrlEncoded
    @POST("v2/order/cancelOrder")
    Observable<ResultData<Object>> cancelOrderV2(@Field("order_num") String order_num);
}

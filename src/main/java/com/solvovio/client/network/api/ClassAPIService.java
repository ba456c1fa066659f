package com.solvovio.client.network.api;

import com.solvovio.client.bean.BalanceBean;
import com.solvovio.client.bean.Bean;
import com.solvovio.client.bean.ClassOrderPreviewBean;
import com.solvovio.client.bean.CommentList;
import com.solvovio.client.bean.CommitOrdersBean;
import com.solvovio.client.bean.DictBean;
import com.solvovio.client.bean.FilterBean;
import com.solvovio.client.bean.OrderItemsBean;
import com.solvovio.client.bean.PayWeChatBean;
import com.solvovio.client.bean.VideoBean;
import com.solvovio.client.network.ResultData;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 课程相关接口
 */
public interface ClassAPIService {
    /**
     * 课程详情
     *
     * @param class_id
     * @param is_teacher 1 为老师查看
     * @return
     */
    @GET("classroom/getVideoDetail")
    Observable<ResultData<VideoBean>> getVideoDetail(@Query("class_id") String class_id, @Query("is_teacher") int is_teacher);

    /**
     * 视频课详情
     *
     * @param video_id
     * @return
     */
    @GET("classroom/getVideo")
    Observable<ResultData<VideoBean>> getVideo(@Query("video_id") String video_id);

    /**
     * 课程评论列表
     *
     * @param page
     * @param class_id
     * @return
     */
    @GET("classroom/getCommentsByClass")
    Observable<ResultData<CommentList>> getCommentsByClass(@Query("page") int page, @Query("class_id") String class_id);

    /**
     * 收藏课程
     *
     * @param class_id
     * @param class_type
     * @return
     */
    @FormUrlEncoded
    @POST("classroom/collectionAddClass")
    Observable<ResultData<Bean>> collectionAddClass(@Field("class_id") String class_id, @Field("class_type") String class_type);

    /**
     * 取消收藏课程
     *
     * @param class_id
     * @param class_type
     * @return
     */
    @FormUrlEncoded
    @POST("classroom/collectionDeleteClass")
    Observable<ResultData<Integer>> collectionDeleteClass(@Field("class_id") String class_id, @Field("class_type") String class_type);

    /**
     * 可拆分购买的排课列表
     *
     * @param class_id
     * @param class_type
     * @param model_id
     * @return
     */
    @GET("classroom/getOrderGoodsItems")
    Observable<ResultData<OrderItemsBean>> getOrderGoodsItems(@Query("class_id") String class_id, @Query("class_type") String class_type, @Query("model_id") String model_id);

    /**
     * 订单预览
     *
     * @param class_id
     * @param class_type
     * @param model_id
     * @param order_items_id 为 null 时购买整个课程
     * @param user_coupon_id 所选优惠券，"0" 为不使用
     * @return
     */
    @FormUrlEncoded
    @POST("classroom/previewOrder")
    Observable<ResultData<ClassOrderPreviewBean>> previewOrder(@Field("class_id") String class_id, @Field("class_type") String class_type,
                                                               @Field("model_id") String model_id, @Field("order_items_id") String order_items_id,
                                                               @Field("user_coupon_id") String user_coupon_id);

    /**
     * 课程下单
     *
     * @return
     */
    @FormUrlEncoded
    @POST("classroom/addOrder")
    Observable<ResultData<CommitOrdersBean>> addOrder(@Field("goods_id") String goods_id, @Field("order_type") String order_type,
                                                      @Field("model_id") String model_id, @Field("schedule_id") String schedule_id,
                                                      @Field("schedule_item_ids") String schedule_item_ids, @Field("user_coupon_id") String user_coupon_id,
                                                      @Field("contacter_id") int contacter_id, @Field("ticket_way") int ticket_way);

    /**
     * 课程订单微信支付
     *
     * @param order_num
     * @return
     */
    @FormUrlEncoded
    @POST("classroom/getWeChatOrders")
    Observable<ResultData<PayWeChatBean>> getWeChatOrders(@Field("order_num") String order_num);

    /**
     * 课程订单余额支付
     *
     * @param order_num
     * @param payment_password
     * @param sign 指纹支付签名
     * @return
     */
    @FormUrlEncoded
    @POST("classroom/balancePayment")
    Observable<ResultData<BalanceBean>> balancePayment(@Field("order_num") String order_num, @Field("payment_password") String payment_password, @Field("sign") String sign);

    /**
     * 课程分类与级别
     *
     * @return
     */
    @GET("classroom/getAllFilter")
    Observable<ResultData<FilterBean>> getAllFilter();

    /**
     * 课程类型
     *
     * @param parent_id
     * @return
     */
    @GET("classroom/getClassTypes")
    Observable<ResultData<List<DictBean>>> getClassTypes(@Query("parent_id") String parent_id);
}

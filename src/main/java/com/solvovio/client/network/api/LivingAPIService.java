package com.solvovio.client.network.api;

import com.solvovio.client.bean.Bean;
import com.solvovio.client.bean.CallEventRecordBean;
import com.solvovio.client.bean.CommitOrdersBean;
import com.solvovio.client.network.ResultData;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 直播相关接口
 */
public interface LivingAPIService {
    /**
     * 获取推流地址
     *
     * @param class_id
     * @param class_type
     * @return
     */
    @GET("living/getPushPath")
    Observable<ResultData<Bean>> getPushPath(@Query("class_id") String class_id, @Query("class_type") int class_type);

    /**
     * 获取播放地址
     *
     * @param living_id
     * @param living_type
     * @return
     */
    @GET("living/getPlayPath")
    Observable<ResultData<Bean>> getPlayPath(@Query("living_id") String living_id, @Query("living_type") int living_type);

    /**
     * 直播状态
     *
     * @param living_id
     * @param living_type
     * @return
     */
    @GET("living/getLivingStatus")
    Observable<ResultData<Bean>> getLivingStatus(@Query("living_id") String living_id, @Query("living_type") int living_type);

    /**
     * 送礼物
     *
     * @param gift_id
     * @param living_id
     * @param living_type
     * @return
     */
    @FormUrlEncoded
    @POST("living/sendGift")
    Observable<ResultData<String>> sendGift(@Field("gift_id") String gift_id, @Field("living_id") String living_id, @Field("living_type") int living_type);

    /**
     * 观看记录
     *
     * @param record_id 首次为 0
     * @param record_length
     * @param record_data
     * @return
     */
    @FormUrlEncoded
    @POST("living/recordWatch")
    Observable<ResultData<Bean>> recordWatch(@Field("record_id") int record_id, @Field("record_length") int record_length, @Field("record_data") String record_data);

    /**
     * 事件统计
     *
     * @param event_id
     * @param event
     * @param living_id
     * @return
     */
    @FormUrlEncoded
    @POST("living/record")
    Observable<ResultData<CallEventRecordBean>> record(@Field("event_id") String event_id, @Field("event") String event, @Field("living_id") String living_id);

    /**
     * 结束直播
     *
     * @param living_id
     * @param living_type
     * @return
     */
    @FormUrlEncoded
    @POST("living/closeLiving")
    Observable<ResultData<String>> closeLiving(@Field("living_id") String living_id, @Field("living_type") int living_type);

    /**
     * 离开直播
     *
     * @param living_id
     * @param living_type
     * @return
     */
    @FormUrlEncoded
    @POST("living/leaveLiving")
    Observable<ResultData<String>> leaveLiving(@Field("living_id") String living_id, @Field("living_type") int living_type);

    /**
     * 观看人数
     *
     * @param living_id
     * @param living_type
     * @return
     */
    @GET("living/getPlayNum")
    Observable<ResultData<String>> getPlayNum(@Query("living_id") String living_id, @Query("living_type") int living_type);

    /**
     * 礼物数
     *
     * @param living_id
     * @param living_type
     * @return
     */
    @GET("living/getGiftNum")
    Observable<ResultData<String>> getGiftNum(@Query("living_id") String living_id, @Query("living_type") int living_type);

    /**
     * 充值下单
     *
     * @param recharge_type
     * @param recharge_id
     * @param money
     * @return
     */
    @FormUrlEncoded
    @POST("living/chongZhi")
    Observable<ResultData<CommitOrdersBean>> chongZhi(@Field("recharge_type") int recharge_type, @Field("recharge_id") String recharge_id, @Field("money") String money);
}

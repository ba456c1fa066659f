/*
 * Declares the Retrofit endpoints for vouchers and a promotion reward: checking whether a voucher
 * is shown, fetching its detail, activating it, and receiving a spread reward. Detail and
 * activation take the same three values (voucher_id, sign, seller_id). Detail sends them as URL
 * query parameters on a GET, while activation sends them as form fields in a POST body. Each call
 * returns an RxJava Observable of ResultData, and the HTTP request runs when that Observable is
 * subscribed to.
 */
package com.solvovio.client.network.apiv2;

import com.solvovio.client.bean.CouponBean;
import com.solvovio.client.bean.VoucherActivateBean;
import com.solvovio.client.bean.VoucherDetailBean;
import com.solvovio.client.bean.VoucherShowBean;
import com.solvovio.client.network.ResultData;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit generates the implementation from these annotations, and each relative path is resolved
 * against the base URL of the Retrofit instance that creates it. A null String argument is left
 * out of the query or form body rather than sent as text.
 */
public interface ActivityAPIService {
    /**
     * 代金券是否展示
     */
    @GET("v2/voucher/isShowVoucher")
    Observable<ResultData<VoucherShowBean>> isShowVoucher();

    /**
     * 代金券详情
     */
    @GET("v2/voucher/detailVoucher")
    Observable<ResultData<VoucherDetailBean>> detailVoucher(@Query("voucher_id")String voucher_id,
                                                   @Query("sign")String sign,
                                                   @Query("seller_id")String seller_id);

    /**
     * 激活代金券
     */
    @FormUrlEncoded
    @POST("v2/voucher/activateVoucher")
    Observable<ResultData<VoucherActivateBean>> activateVoucher(@Field("voucher_id")String voucher_id,
                                                       @Field("sign")String sign,
                                                       @Field("seller_id")String seller_id);

    /**
     * 推广奖励
     */
    @GET("v2/spread/receiveReword")
    Observable<ResultData<CouponBean>> receiveReword(@Query("id_identify")String id_identify);
}

/*
 * Declares the Retrofit endpoints for the user and distribution features: the guide page and
 * student info, distribution details and purchase, records, cards and their use, client search and
 * management, settlement and withdrawal, friend invitations, and redeem codes. Each method returns
 * an RxJava Observable. guidePage and getUserInfo return their beans directly, and all the others
 * wrap them in ResultData. Only buyAmvbassaDor and the money overload of with are form-encoded
 * POSTs; the rest are GETs that carry their arguments in the URL query string.
 */
package com.solvovio.client.network.apiv3;

import com.solvovio.client.bean.AmbassadorBean;
import com.solvovio.client.bean.CardsBean;
import com.solvovio.client.bean.ClientBean;
import com.solvovio.client.bean.CommitOrdersBeanNew;
import com.solvovio.client.bean.DataCenterBean;
import com.solvovio.client.bean.ExChangeCourseListBean;
import com.solvovio.client.bean.ExchangeStatusBean;
import com.solvovio.client.bean.GuideBean;
import com.solvovio.client.bean.InviteFriendRegisterBean;
import com.solvovio.client.bean.SettlementBean;
import com.solvovio.client.bean.StatusBean;
import com.solvovio.client.bean.UserBean;
import com.solvovio.client.bean.WithDrawBean;
import com.solvovio.client.bean.WithStatusBean;
import com.solvovio.client.network.ResultData;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UserAPIService {

    /**
     * guidePage and studentInfo have no v2 prefix, so they resolve to a different path under the
     * base URL than every other endpoint here.
     */
    @GET("guidePage")
    Observable<GuideBean> guidePage();

    @GET("studentInfo")
    Observable<UserBean> getUserInfo();

    /**
     * 成为小确家
     */
    @GET("v2/distribution/shareInfo")
    Observable<ResultData<AmbassadorBean>> amvbassaDor();

    /**
     * 成为小确家
     */
    @FormUrlEncoded
    @POST("v2/distribution/buyDistributionType")
    Observable<ResultData<CommitOrdersBeanNew>> buyAmvbassaDor(@Field("price_text") double price_text);

    /**
     * 分发内容中心
     */
    @GET("v2/distribution/recordscenter")
    Observable<ResultData<DataCenterBean>> getDataCenter(@Query("order_type") int order_type,
                                                @Query("start_time") String start_time,
                                                @Query("end_time") String end_time);

    /**、
     * 我的卡卷
     */
    @GET("v2/distribution/mycard")
    Observable<ResultData<CardsBean>> getMyCards(@Query("page") int page);

    /**、
     * 使用
     */
    @GET("v2/distribution/usegetcard")
    Observable<ResultData<StatusBean>> use(@Query("id") int id);

    @GET("v2/distribution/callback")
    Observable<ResultData<StatusBean>> shareCallBack(@Query("id") int id, @Query("card_code") String card_code);

    /**
     * Searches clients by username with page_no paging, and a null username is left out of the
     * query.
     */
    @GET("v2/distribution/searchuser")
    Observable<ResultData<ClientBean>> clienSearchtUser(@Query("username") String username,
                                               @Query("page_no") int page_no);

    @GET("v2/distribution/usermanage")
    Observable<ResultData<ClientBean>> clientUser(@Query("vip_common") String vip_common,
                                         @Query("page_no") int page_no);

    @GET("v2/distribution/settlementsenter")
    Observable<ResultData<SettlementBean>> settleMent();

    /**
     * The no-argument with is a GET on distribution/sendmoney, while the with(double) overload
     * POSTs to tixian/sendmoney. That double, like price_text in buyAmvbassaDor, is sent as its
     * Java string, so 50 goes as 50.0 and 10000000 as 1.0E7.
     */
    @GET("v2/distribution/sendmoney")
    Observable<ResultData<StatusBean>> with();

    @GET("v2/distribution/settlementdetail")
    Observable<ResultData<WithDrawBean>> withList(@Query("page_no") int page_no);

    //提现 金额
    @FormUrlEncoded
    @POST("v2/tixian/sendmoney")
    Observable<ResultData<WithStatusBean>> with(@Field("money") double money);

    //邀请朋友
    @GET("v2/distribution/invitefriends")
    Observable<ResultData<InviteFriendRegisterBean>> inviteFriends();

    /**
     * Looks up a redeem code's status. exchange sends the same exchange_code together with an
     * order_num, and both calls decode into ExchangeStatusBean.
     */
    @GET("v2/redeemcode/selredeemcodeisget")
    Observable<ResultData<ExchangeStatusBean>> exchange_Pop(@Query("exchange_code") String exchange_code);

    @GET("v2/redeemcode/immechange")
    Observable<ResultData<ExchangeStatusBean>> exchange(@Query("exchange_code") String exchange_code,
                                               @Query("order_num") String order_num);

    @GET("v2/redeemcode/changelist")
    Observable<ResultData<ExChangeCourseListBean>> exchangeList(@Query("page") int page);
}

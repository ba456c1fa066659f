/*
 * Declares the Retrofit endpoints for banners, show listings and videos, theatres, show categories
 * and details, search, seat layouts for a schedule, order lists and tickets, and QR-code ticket
 * sharing. Paging here uses the page_no query key rather than page. getShows and getShowVideos are
 * overloaded: each longer overload adds one more query parameter to the same path, and one
 * getShows overload takes an arbitrary @QueryMap.
 */
package com.solvovio.client.network.apiv2;

import com.solvovio.client.bean.BannerBeanV2;
import com.solvovio.client.bean.CategoriesBean;
import com.solvovio.client.bean.SearchShowsBean;
import com.solvovio.client.bean.ShowDetailBean;
import com.solvovio.client.bean.ShowOrderBean;
import com.solvovio.client.bean.ShowVideoBean;
import com.solvovio.client.bean.ShowsBean;
import com.solvovio.client.bean.TheatreDetailBean;
import com.solvovio.client.bean.TheatresBean;
import com.solvovio.client.bean.TicketSeatBean;
import com.solvovio.client.bean.TicketsBean;
import com.solvovio.client.network.ResultData;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Primitive int parameters such as show_in, page_no and show_type are always sent, even as 0,
 * while null String arguments are omitted. A call to a longer overload with null for its extra
 * Strings therefore sends the same query as the shorter one.
 */
public interface TheatreAPIService {
    /**
     * 获取轮播图
     */
    @GET("v2/banner/getBanners")
    Observable<ResultData<BannerBeanV2>> getBanners(@Query("show_in") int show_in, @Query("have_weixin") int have_weixin);


    /**
     * 获取剧目列表
     */
    @GET("v2/show/getShows")
    Observable<ResultData<ShowsBean>> getShows(@QueryMap Map<String, String> options);


    /**
     * 获取剧目列表
     */
    @GET("v2/show/getShows")
    Observable<ResultData<ShowsBean>> getShows(@Query("list_category") String list_category, @Query("page_no") int page);

    /**
     * Adds show_type to the two-argument form; as an int it cannot be left out.
     */
    @GET("v2/show/getShows")
    Observable<ResultData<ShowsBean>> getShows(@Query("list_category") String list_category, @Query("page_no") int page, @Query("show_type") int show_type);

    /**
     * Adds theatre_id; passing null for it yields exactly the request of the three-argument
     * overload.
     */
    @GET("v2/show/getShows")
    Observable<ResultData<ShowsBean>> getShows(@Query("list_category") String list_category, @Query("page_no") int page, @Query("show_type") int show_type, @Query("theatre_id") String theatre_id);

    /**
     * Adds category_id. For example, getShows(c, 1, 2, null, "5") sends list_category, page_no=1,
     * show_type=2 and category_id=5, but no theatre_id.
     */
    @GET("v2/show/getShows")
    Observable<ResultData<ShowsBean>> getShows(@Query("list_category") String list_category, @Query("page_no") int page, @Query("show_type") int show_type, @Query("theatre_id") String theatre_id
            , @Query("category_id") String category_id);

    /**
     * 获取剧院列表
     */
    @GET("v2/theatre/getTheatres")
    Observable<ResultData<TheatresBean>> getTheatresV2(@Query("page_no") int page_no);

    /**
     * 现场视频
     */
    @GET("v2/show/getShowVideos")
    Observable<ResultData<ShowVideoBean>> getShowVideos(@Query("list_category") String list_category, @Query("page_no") int page_no, @Query("show_type") int show_type);

    /**
     * Like the matching getShows overload, adds theatre_id to the three-argument form; null leaves
     * it out.
     */
    @GET("v2/show/getShowVideos")
    Observable<ResultData<ShowVideoBean>> getShowVideos(@Query("list_category") String list_category, @Query("page_no") int page_no, @Query("show_type") int show_type, @Query("theatre_id") String theatre_id);

    @GET("v2/show/getShowVideos")
    Observable<ResultData<ShowVideoBean>> getShowVideos(@Query("list_category") String list_category, @Query("page_no") int page_no, @Query("show_type") int show_type,
                                               @Query("theatre_id") String theatre_id, @Query("category_id") String category_id);

    /**
     * 获取订单列表
     */
    @GET("v2/order/getShowOrders")
    Observable<ResultData<ShowOrderBean>> getShowOrders(@Query("page_no") int page_no);

    /**
     * 获取剧目分类
     */
    @GET("v2/show/getCategories")
    Observable<ResultData<CategoriesBean>> getCategories(@Query("list_category") String list_category);

    /**
     * 获取剧目详情
     */
    @GET("v2/show/detailShow")
    Observable<ResultData<ShowDetailBean>> detailShow(@Query("show_id") int show_id);

    /**
     * 获取剧院详情
     */
    @GET("v2/theatre/detailTheatre")
    Observable<ResultData<TheatreDetailBean>> detailTheatre(@Query("theatre_id") String theatre_id);

    /**
     * 搜索剧目
     */
    @GET("v2/show/searchShows")
    Observable<ResultData<SearchShowsBean>> searchShows(@Query("search_text") String search_text, @Query("list_category") String list_category);

    /**
     * 获取票 座位信息
     */
    @GET("v2/showTicket/getShowTicketLayoutForSchedule")
    Observable<ResultData<TicketSeatBean>> getShowTicket(@Query("schedule_id") String schedule_id);

    /**
     * 获取订单票详情
     */
    @GET("v2/order/detailShowTickets")
    Observable<ResultData<TicketsBean>> detailShowTickets(@Query("order_num") String order_num);

    /**
     * 分享二维码
     */
    @FormUrlEncoded
    @POST("v2/order/shareShowTicketByQrcode")
    Observable<ResultData<TicketsBean>> shareShowTicketByQrcode(@Field("qr_code_content") String qr_code_content);

    /**
     * 验证二维码
     */
    @FormUrlEncoded
    @POST("v2/order/checkShareShowTicketByQrcode")
    Observable<ResultData<TicketsBean>> checkShareShowTicketByQrcode(@Field("qr_code_content") String qr_code_content);

    /**
     * 撤销二维码
     */
    @FormUrlEncoded
    @POST("v2/order/revokeShowTicketByQrcode")
    Observable<ResultData<TicketsBean>> revokeShowTicketByQrcode(@Field("qr_code_content") String qr_code_content);
}

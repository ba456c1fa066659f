package com.solvovio.client.network.api;

import com.solvovio.client.bean.MVBean;
import com.solvovio.client.bean.MVNewBean;
import com.solvovio.client.network.ResultData;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * MV相关接口
 */
public interface MVAPIService {
    /**
     * 获取MV详情信息
     *
     * @param mvId
     * @return
     */
    @GET("mvPlay/{id}")
    Observable<ResultData<MVBean>> getMvInfo(@Path("id") int mvId);

    /**
     * 添加MV点击量
     *
     * @param mvId
     * @return
     */
    @GET("mvCounts/{id}")
    Observable<ResultData<Object>> addCount(@Path("id") int mvId);

    /**
     * 获取MV列表
     * @param type
     * @param moduleSerial
     * @param artistId
     * @param page
     * @return
     */
    @GET("mv/getMvs")
    Observable<ResultData<MVNewBean>> getMvs(@Query("list_category") String type, @Query("module_serial") String moduleSerial, @Query("artist_id") int artistId, @Query("page") int page);
}

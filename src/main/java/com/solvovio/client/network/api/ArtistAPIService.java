package com.solvovio.client.network.api;

import com.solvovio.client.bean.ArtistBean;
import com.solvovio.client.network.ResultData;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 艺术家相关接口
 */
public interface ArtistAPIService {
    /**
     * 艺术家作品图片
     *
     * @param artist_id
     * @param page_no
     * @return
     */
    @GET("v2/artist/getWorksImgs")
    Observable<ResultData<ArtistBean.WorksModulesBean>> getWorksImgs(@Query("artist_id") String artist_id, @Query("page_no") int page_no);

    /**
     * 艺术家相册
     *
     * @param artist_id
     * @param page_no
     * @return
     */
    @GET("v2/artist/getPhotoImgs")
    Observable<ResultData<ArtistBean.ArtistPhotosModulesBean>> getPhotoImgs(@Query("artist_id") int artist_id, @Query("page_no") int page_no);
}

/*
 * Declares read-only GET endpoints for music content: category lists of albums, MVs and songs, a
 * combined albums-and-songs list, a paged MV list, and album and MV details. Every list endpoint
 * parses into AlbumsSongsBean, while detailAlbum and detailMv use their own beans.
 */
package com.solvovio.client.network.apiv2;

import com.solvovio.client.bean.AlbumDetail;
import com.solvovio.client.bean.AlbumsSongsBean;
import com.solvovio.client.bean.MVDetail;
import com.solvovio.client.network.ResultData;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * getMvs is overloaded on one path. The three-argument form adds page and id_no; page is an int
 * and is always sent, while a null id_no or list_category is left out of the query.
 */
public interface FindAPIService {
    /**
     * 专辑-MV-音乐的分类获取
     */
    @GET("v2/song/getAlbumsAndSongs")
    Observable<ResultData<AlbumsSongsBean>> getAlbumsAndSongs(@Query("list_category") String list_category);

    /**
     * 专辑分类列表
     */
    @GET("v2/album/getAlbums")
    Observable<ResultData<AlbumsSongsBean>> getAlbums(@Query("list_category") String list_category);
    /**
     * 专辑详情
     */
    @GET("v2/album/detail")
    Observable<ResultData<AlbumDetail>> detailAlbum(@Query("album_id") String album_id);

    /**
     * MV分类列表
     */
    @GET("v2/mv/getMvs")
    Observable<ResultData<AlbumsSongsBean>> getMvs(@Query("list_category") String list_category);
    /**
     * MV分类列表
     */
    @GET("v2/mv/getMvs")
    Observable<ResultData<AlbumsSongsBean>> getMvs(@Query("page") int page,
                                          @Query("list_category") String list_category,
                                          @Query("id_no") String id_no);

    /**
     * MV详情
     */
    @GET("v2/mv/detailMv")
    Observable<ResultData<MVDetail>> detailMv(@Query("mv_id") String mv_id);

    /**
     * 音乐分类列表
     */
    @GET("v2/song/getSongs")
    Observable<ResultData<AlbumsSongsBean>> getSongs(@Query("list_category") String list_category);

}

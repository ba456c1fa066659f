/*
 * Declares three paged Retrofit GET endpoints for songs, albums and MVs. All three send the same
 * page, list_category and id_no parameters, and all decode into AlbumsSongsBean.
 */
package com.solvovio.client.network.apiv3;

import com.solvovio.client.bean.AlbumsSongsBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface FindAPIService {

    @GET("v2/song/getSongs")
    Observable<AlbumsSongsBean> getSongs(@Query("page") int page, @Query("list_category") String list_category, @Query("id_no") String id_no);

    @GET("v2/album/getAlbums")
    Observable<AlbumsSongsBean> getAlbums(@Query("page") int page, @Query("list_category") String list_category, @Query("id_no") String id_no);

    @GET("v2/mv/getMvs")
    Observable<AlbumsSongsBean> getMvs(@Query("page") int page, @Query("list_category") String list_category, @Query("id_no") String id_no);
}

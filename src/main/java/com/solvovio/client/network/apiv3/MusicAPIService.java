/*
 * Declares two Retrofit GET endpoints that fetch the home page's songs and albums, each as an
 * RxJava Observable.
 */
package com.solvovio.client.network.apiv3;

import com.solvovio.client.bean.AlbumIndex;
import com.solvovio.client.bean.SongsNewBean;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface MusicAPIService {

    @GET("v2/song/getHomeSongs")
    Observable<SongsNewBean> getHomeSongs();

    @GET("v2/album/getHomeAlbums")
    Observable<AlbumIndex> getHomeAlbums();
}

package com.solvovio.client.network.api;

import com.solvovio.client.bean.AlbumIndex;
import com.solvovio.client.bean.BannerBean;
import com.solvovio.client.bean.Bean;
import com.solvovio.client.bean.CategoryBean;
import com.solvovio.client.bean.SongDetailBean;
import com.solvovio.client.bean.SongsNewBean;
import com.solvovio.client.database.MusicEntity;
import com.solvovio.client.network.ResultData;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 音乐相关接口
 */
public interface MusicAPIService {
    /**
     * 检测是否收藏此音乐
     *
     * @param songId
     * @return
     */
    @GET("check/isCollection")
    Observable<ResultData<Bean>> isCollection(@Query("song_id") int songId);

    /**
     * 获取音乐资源地址
     *
     * @param musicId
     * @return
     */
    @GET("songPlay/{id}")
    Observable<ResultData<MusicEntity>> getMusic(@Path("id") int musicId);

    /**
     * 獲取歌曲詳情
     * @param songId
     * @return
     */
    @GET("v2/song/detailSong")
    Observable<ResultData<SongDetailBean>> detailSong(@Query("song_id") int songId);

    /**
     * 获取banner图列表
     *
     * @return
     */
    @GET("bannerList")
    Observable<ResultData<List<BannerBean>>> getBannerList();

    /**
     * 获取分类列表
     *
     * @return
     */
    @GET("getCategory")
    Observable<ResultData<List<CategoryBean>>> getCategory();

    /**
     * 获取音乐列表
     *
     * @param tag
     * @param artistId
     * @param cateId
     * @param page
     * @return
     */
    @GET("song/getSongs")
    Observable<ResultData<SongsNewBean>> getSongs(@Query("list_category") String tag, @Query("artist_id") int artistId, @Query("category_id") int cateId, @Query("page") int page);

    /**
     * 音乐下载，点击量统计
     *
     * @param musicId
     * @return
     */
    @GET("songCounts/{id}")
    Observable<ResultData<Object>> addCount(@Path("id") int musicId);

    /**
     * 获取 专辑信息
     * @param type
     * @param page
     * @param artist_id
     * @return
     */
    @GET("album/getAlbums")
    Observable<ResultData<AlbumIndex>> getAlbums(@Query("list_category") String type, @Query("page") int page, @Query("artist_id") int artist_id);


    /**
     * 下载歌曲
     * @param fileUrl
     * @return
     */
    @GET
    Call<ResponseBody> downloadFileWithDynamicUrlSync(
            @Url String fileUrl
    );
}

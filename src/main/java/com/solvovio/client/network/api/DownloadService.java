package com.solvovio.client.network.api;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 文件下载
 */
public interface DownloadService {
    /**
     * 下载文件
     *
     * @param fileUrl 完整地址
     * @return
     */
    @Streaming
    @GET
    Observable<ResponseBody> downFile(@Url String fileUrl);
}

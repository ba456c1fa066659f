/*
 * Hands a Retrofit observable of ResultData to ResponseObservable, adding no result handling of
 * its own.
 */
package com.solvovio.client.network;

import io.reactivex.Observable;

/**
 * 网络请求: 与 ResponseObservable 相同的结果处理, 回调在主线程执行
 */
public class NetworkRequest<T> extends ResponseObservable<T> {

    public NetworkRequest(Observable<ResultData<T>> observable) {
        super(observable);
    }
}

/*
 * Handler for retryWhen that resubscribes after a fixed delay, up to maxRetries times. After that
 * it refreshes the token for code 100002 errors and passes every other error on. The raw
 * Function.apply casts its argument to an Observable of Throwables and forwards to the typed
 * apply. retryCount is per instance and is never reset, so one instance spends its retries once
 * across every subscription that shares it.
 */
package com.solvovio.client.network;

import com.solvovio.client.App;
import com.solvovio.client.network.api.UserAPIService;
import com.google.gson.internal.LinkedTreeMap;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class RetryWithDelay implements Function {

    @Override
    public Object apply(Object t) throws Exception {
        return apply((Observable) t);
    }

    private final int maxRetries;
    private final int retryDelay;
    private int retryCount;

    public RetryWithDelay(int maxRetries, int retryDelay) {
        this.maxRetries = maxRetries;
        this.retryDelay = retryDelay;
    }


    public ObservableSource<?> apply(Observable<Throwable> attempts) throws Exception {
        return attempts
                .flatMap(new Function<Throwable, ObservableSource<?>>() {

                    public ObservableSource<?> retryOrFail(Throwable throwable) throws Exception {
                        // Each error first uses up the delay budget, whatever its type. With
                        // maxRetries 3 and retryDelay 2, errors one to three each wait 2 seconds
                        // and retry, and the fourth goes on to the 100002 check.
                        if (++retryCount <= maxRetries) {
                            //When this Observable calls onNext, the original Observable will be retried
                            // (i.e. re-subscribed).
                            com.socks.library.KLog.d("Observable get error, it will try after " + retryDelay
                                    + " second, retry count " + retryCount);
                            return Observable.timer(retryDelay, TimeUnit.SECONDS);
                        }
                        // Once retries are spent, only a message whose first ";" field is 100002
                        // leads to a refresh; any other ends the stream.
                        if (throwable.getMessage() == null || !throwable.getMessage().split(";")[0].equals("100002")) {
                            return Observable.error(throwable);
                        }
                        //刷新token,重新请求
                        try {
                            return refreshTokenAndRetry();
                        } catch (IOException e) {
                            return Observable.error(throwable);
                        }
                    }

                    @Override
                    public ObservableSource<?> apply(Throwable throwable) throws Exception {

                        return retryOrFail(throwable);
                    }
                });
    }

    /**
     * Same refresh as ResponseObservable.refreshToken2, locking the same ResponseObservable.class
     * monitor, so refreshes from both classes never overlap.
     */
    private Observable<?> refreshTokenAndRetry() throws IOException {
        synchronized (ResponseObservable.class) {

            ResultData resultData = ApiClient.createApi(UserAPIService.class)
                    .refreshToken()
                    .execute()
                    .body();

            if (resultData == null) {
                throw new IOException("refresh token response has no body");
            }
            if (resultData.getCode() == 0) {
                App.token = (String) ((LinkedTreeMap) resultData.getData()).get("refreshToken");
                return Observable.just(true);
            } else{
                return Observable.error(new Throwable(""+resultData.getCode()));
            }
        }
    }
}

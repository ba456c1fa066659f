/*
 * Unwraps an Observable of ResultData envelopes into an Observable of their payload. Codes 0 and
 * 99998 pass the data on, and every other code becomes an error whose message starts with the code
 * and a semicolon. retryWhen refreshes the token only for code 100002, with a blocking call, and
 * resubscribes to the source on success; other errors pass through. The subscribe variants run on
 * the io scheduler, deliver on the main thread and default to showError, which maps codes to
 * toasts or a logout event.
 */
package com.solvovio.client.network;

import android.widget.Toast;

import com.solvovio.client.App;
import com.solvovio.client.bean.BaseBean;
import com.solvovio.client.event.LogoutEvent;
import com.solvovio.client.network.api.UserAPIService;
import com.solvovio.client.utils.CacheUtils;
import com.google.gson.internal.LinkedTreeMap;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.EOFException;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.HttpException;

public class ResponseObservable<T> {

    private Observable<T> observable;

    /**
     * For example, {code:99999, message:"x"} becomes the error "99999;x", which showError shows as
     * a toast "x". For code 99998 the payload is cast to BaseBean and receives the server message
     * before being emitted.
     */
    public ResponseObservable(Observable<ResultData<T>> observable) {
        this.observable = observable
                .flatMap(data -> {
                    if (data.getCode() == 0) {
                        return Observable.just(data.getData());
                    } else if (data.getCode() == 99998) {
                        ((BaseBean) data.getData()).message = data.getMessage();
                        return Observable.just(data.getData());
                    }else if (data.getCode() == 99999) {
                        return Observable.error(new Throwable(data.getCode() + ";" + data.getMessage()));
                    } else {
                        // Only the code is kept: "100002;" splits to just "100002", which the
                        // retry step checks.
                        return Observable.error(new Throwable(data.getCode() + ";"));
                    }
                }).retryWhen(this::retryWithRefresh);
    }

    /**
     * retryWhen resubscribes to the source each time the returned Observable emits, and an error
     * from it ends the stream with that error.
     */
    private ObservableSource retryWithRefresh(Observable<Throwable> errors) throws Exception {
        return errors.flatMap(this::refreshTokenOnError);
    }

    private Observable refreshTokenOnError(Throwable throwable) throws Exception {
        // A null message, or any leading field other than 100002, passes the original error on.
        // For example, "99999;x" splits to "99999" and is not retried.
        if (throwable.getMessage() == null || !throwable.getMessage().split(";")[0].equals("100002")) {
            return Observable.error(throwable);
        }
        //刷新token,重新请求
        try {
            return refreshToken2();
        } catch (IOException e) {
            // An IOException from the refresh surfaces the original error, not the IO failure.
            return Observable.error(throwable);
        }
    }

    /**
     * Makes the refresh call synchronously with execute() on the current thread. A class-wide
     * lock, also taken by RetryWithDelay, makes concurrent refreshes run one at a time. Code 0
     * stores the data map's refreshToken entry in App.token and emits true, which triggers the
     * resubscribe. Any other code ends with an error carrying just that code; for example,
     * "100003" makes showError log out.
     */
    private Observable<?> refreshToken2() throws IOException {
        synchronized (ResponseObservable.class) {

            ResultData resultData = ApiClient.createApi(UserAPIService.class)
                    .refreshToken()
                    .execute()
                    .body();

            if (resultData == null) {
                throw new IOException("empty refresh response");
            }

            if (resultData.getCode() == 0) {
                App.token = (String) ((LinkedTreeMap) resultData.getData()).get("refreshToken");
                return Observable.just(true);
            } else{
                return Observable.error(new Throwable(""+resultData.getCode()));
            }
        }
    }


    /**
     * Default handler used by subscribe(onNext) and subscribe3; it forwards to showError.
     */
    public static Consumer<Throwable> defaultErrorConsumer = throwable -> handleError(throwable);

    public void subscribe3(Consumer<? super T> onNext) {
        subscribe2(onNext, defaultErrorConsumer);
    }

    /**
     * Each call subscribes anew, so the request runs again. The returned Disposable is not kept,
     * so these subscriptions are not registered anywhere for cancellation.
     */
    public void subscribe2(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    public void subscribe(Consumer<? super T> onNext) {
        subscribe3(onNext);
    }

    public void subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        subscribe2(onNext, onError);
    }

    /**
     * The filtered Observable has no schedulers applied; the caller subscribes to it and picks the
     * threads.
     */
    public final Observable<T> filter(Predicate<? super T> predicate) {
        return observable.filter(predicate);
    }

    public Observable<T> getObservable() {
        return observable;
    }

    private static void handleError(Throwable throwable) throws Exception {
        showError(throwable);
    }

    /**
     * Prints the stack trace, then dispatches on type. EOFException is tested first because it is
     * also an IOException. Other IOExceptions show a network toast, and HttpException shows a
     * toast with its message. Anything else is parsed as "code;message".
     */
    public static void showError(Throwable e) {
        e.printStackTrace();
        if (e instanceof EOFException) {
            // end of stream is not reported
        } else if (e instanceof IOException) {
            Toast toast = Toast.makeText(CacheUtils.getContext(), "请检查网络", Toast.LENGTH_SHORT);
            toast.show();
        } else if (e instanceof HttpException) {
            Toast toast = Toast.makeText(CacheUtils.getContext(), "服务器错误: " + e.getMessage(), Toast.LENGTH_LONG);
            toast.show();
        } else {
            try {
                String[] errorArrays=String.valueOf(e.getMessage()).split(";");
                if(errorArrays.length==0){
                    return;
                }
                // A non-numeric code, or one with no case, ends in a swallowed
                // NumberFormatException, so nothing is shown. For example, "timeout", "null" (from
                // a null message) and "100002" all show nothing.
                switch (Integer.valueOf(errorArrays[0])) {
                    // Codes 10001, 100001, 100003, 100006 and 100007 each clear App.token and post
                    // a LogoutEvent.
                    case 10001:
                        App.token = null;
                        EventBus.getDefault().post(new LogoutEvent());
                        break;
                    case 99999:
                        if(errorArrays.length>=2){
                            Toast toast = Toast.makeText(CacheUtils.getContext(), errorArrays[1], Toast.LENGTH_SHORT);
                            toast.show();
                        }
                        break;
                    case 100001:
                    case 100003:
                    case 100006:
                    case 100007:
                        App.token = null;
                        EventBus.getDefault().post(new LogoutEvent());
                        break;
                    case 300004://参数不正确
                        Toast toast300004 = Toast.makeText(CacheUtils.getContext(),"字段校验失败", Toast.LENGTH_SHORT);
                        toast300004.show();
                        break;
                    case 800001://订单已存在
                        Toast toast800001 = Toast.makeText(CacheUtils.getContext(),"订单已存在", Toast.LENGTH_SHORT);
                        toast800001.show();
                        break;
                    default:
                        throw new NumberFormatException();
                }
            } catch (NumberFormatException ignored) {
            }
        }
    }

    /**
     * Behaves like DisposableTransformer.withDisposable: it registers the Disposable, subscribes
     * on io and delivers on the main thread.
     */
    public static <T> ObservableTransformer<T, T> withDisposable(CompositeDisposable compositeDisposable) {
        return upstream -> applySchedulers(compositeDisposable, upstream);
    }

    private static ObservableSource applySchedulers(CompositeDisposable compositeDisposable, Observable<?> upstream) {
        return upstream.subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> addDisposable(compositeDisposable, disposable))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static void addDisposable(CompositeDisposable compositeDisposable, Disposable disposable) throws Exception {
        compositeDisposable.add(disposable);
    }
}

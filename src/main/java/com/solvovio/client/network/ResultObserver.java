/*
 * Base Observer for ResultData responses. onNext sends code 0 to the subclass's onSuccess and
 * turns every other code into a Throwable passed to onError. The default onError, showError, shows
 * a toast or posts a logout depending on the code. Subclasses supply onSuccess and may override
 * onError; onSubscribe and onComplete do nothing, so the Disposable is not kept.
 */
package com.solvovio.client.network;

import android.widget.Toast;

import com.solvovio.client.App;
import com.solvovio.client.base.mvp.BaseView;
import com.solvovio.client.event.LogoutEvent;
import com.solvovio.client.utils.CacheUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.EOFException;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.HttpException;

public abstract class ResultObserver<E extends ResultData> implements Observer<E> {

    private BaseView view;

    public ResultObserver(BaseView view) {
        this.view = view;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(E value) {
        final E result = value;
        handleResult(result);
    }

    public void handleResult(final E result) {
        // 99998 and 99999 keep the server message after a semicolon so showError can toast it.
        // Other codes carry only the number; for example, code 10001 becomes "10001" and logs out.
        switch (result.getCode()) {
            case 0:
                onSuccess(result);
                break;
            case 99998:
            case 99999:
                onError(new Throwable(result.getCode() + ";" + result.getMessage()));
                break;
            default:
                onError(new Throwable(String.valueOf(result.getCode())));
        }
    }

    public abstract void onSuccess(E result);

    @Override
    public void onError(Throwable e) {
        // A subclass that overrides this replaces the default toasts and logout handling.
        showError(e);
    }

    /**
     * Uses the same dispatch as ResponseObservable.showError, except that it prints no stack trace
     * and also toasts the message for 99998, as a long toast.
     */
    public static void showError(Throwable e) {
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
                // Unparsable or unlisted codes throw NumberFormatException, which is swallowed, so
                // the error is dropped without feedback; a message-less Throwable arrives as
                // "null" and ends here.
                switch (Integer.valueOf(errorArrays[0])) {
                    case 10001:
                        App.token = null;
                        EventBus.getDefault().post(new LogoutEvent());
                        break;
                    case 99998:
                    case 99999:
                        if(errorArrays.length>=2){
                            Toast toast = Toast.makeText(CacheUtils.getContext(), errorArrays[1], Toast.LENGTH_LONG);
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

    @Override
    public void onComplete() {
    }
}

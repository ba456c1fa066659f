/*
 * Transformer that adds each subscription's Disposable to the given CompositeDisposable at
 * subscribe time. Upstream work runs on the io scheduler and results arrive on the Android main
 * thread. Disposing or clearing that composite later cancels every stream subscribed through it
 * that is still running.
 */
package com.solvovio.client.network;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class DisposableTransformer {
    public static <T> ObservableTransformer<T, T> withDisposable(CompositeDisposable compositeDisposable) {
        return upstream -> applySchedulers(compositeDisposable, upstream);
    }

    private static ObservableSource applySchedulers(CompositeDisposable compositeDisposable, Observable<?> upstream) {
        return upstream.subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> addDisposable(compositeDisposable,disposable))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static void addDisposable(CompositeDisposable compositeDisposable, Disposable disposable) throws Exception {
        compositeDisposable.add(disposable);
    }
}

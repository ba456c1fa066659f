/*
 * Holds the view through a WeakReference, plus a CompositeDisposable for subscriptions. attachView
 * creates both and then calls onViewAttached; detachView drops the view and clears the
 * subscriptions.
 */
package com.solvovio.client.base.mvp;

import java.lang.ref.WeakReference;

public abstract class BasePresenter<T extends BaseView> {
    //防止持有Activity造成内存泄露
    protected WeakReference<T> viewRef;
    protected io.reactivex.disposables.CompositeDisposable disposables;

    public void attachView(T view) {
        viewRef = new WeakReference<>(view);
        disposables = new io.reactivex.disposables.CompositeDisposable();
        onViewAttached();
    }

    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
        disposables.clear();
        viewRef = null;
    }

    public abstract void onViewAttached();

}

/*
 * Provides a base for fragments that build their own root view, binding it with ButterKnife, and
 * gathers shared helpers for click throttling, request parameters, dimensions, colors, toasts and
 * a loading dialog. onCreate captures the host activity and context and creates the disposable
 * container. onCreateView asks the subclass for its view through initView, and onActivityCreated
 * then calls initData. Rx subscriptions added to mCompositeDisposable and the view bindings are
 * both released in onDestroy, and the loading dialog's auto-dismiss timer lives in that container,
 * so the dialog helpers work only between onCreate and onDestroy.
 */
package com.solvovio.client.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solvovio.client.App;
import com.solvovio.client.event.NeedLoginEvent;
import com.solvovio.client.utils.CacheUtils;
import com.solvovio.client.utils.DensityUtil;
import com.fewa.xhea.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public abstract class BaseFragment extends Fragment {

    private static final int MIN_CLICK_DELAY_TIME = 800;

    /**
     * Time of the last accepted click, not of the last click; it starts at 0, so against the
     * current epoch time the first click is always accepted.
     */
    private long lastClickTime;
    protected final String TAG = getClass().getSimpleName();
    protected AlertDialog loadingDialog;
    private Disposable loadingTimer;
    public Context mContext;
    protected int page = 1;
    protected CompositeDisposable mCompositeDisposable;
    public Activity mActivity;
    private Unbinder mUnbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured once here; dip2px, getDimen, getColorByRes and the dialogs all read mContext,
        // so they need onCreate to have run.
        mActivity = getActivity();
        mContext = getContext();
        if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflater and container are ignored: the subclass builds the whole view, and binding
        // it here fills the annotated fields before initData runs.
        View view = initView();
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Returns true when this click comes within 800 ms of the last accepted one; the stored time
     * moves only on accepted clicks, so with clicks at t, t+500 and t+900 the second is rejected
     * and the third accepted (900 > 800), while a gap of exactly 800 ms is still rejected.
     */
    protected boolean doubleClick() {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastClickTime) > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            return false;
        } else return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    public void initData() {
    }

    public abstract View initView();

    /**
     * Stores the pair only when the map is non-null and both key and value are non-empty, so
     * optional fields are left out of the map rather than stored as empty strings.
     */
    protected void addParams(Map<String, String> params, String key, String value) {
        if (params == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        params.put(key, value);
    }

    protected int dip2px(int dip) {
        return DensityUtil.dip2px(mContext, dip);
    }

    //得到尺寸
    protected int getDimen(int resId) {
        return mContext.getResources().getDimensionPixelSize(resId);
    }

    /**
     * Uses CacheUtils' context rather than mContext, and does nothing when that context is null or
     * the message is null or empty.
     */
    public void showToast(String msg) {
        if (CacheUtils.getContext() == null)
            return;
        if (TextUtils.isEmpty(msg))
            return;
        Toast.makeText(CacheUtils.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    protected boolean checkNull(List list) {
        if (list == null || list.isEmpty() || list.size() == 0) return true;
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Bindings are released in onDestroy rather than onDestroyView, so bound fields stay set
        // until the fragment itself is destroyed.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        if (mCompositeDisposable != null) {
            // dispose cancels every added subscription, including a pending loading timer, and
            // anything added to a disposed container is disposed at once.
            mCompositeDisposable.dispose();
            mCompositeDisposable.clear();
        }
    }

    /**
     * Reuses one dialog. Each call replaces the previous call's 30-second timer with one that
     * dismisses that dialog if it is still showing when it fires.
     */
    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new AlertDialog.Builder(mContext).setView(R.layout.layout_loading).show();
        } else loadingDialog.show();
        // Captured so the timer closes the dialog in use at this call, even if
        // showLoadingDialogLong later replaces loadingDialog.
        final AlertDialog dialog = loadingDialog;
        // CompositeDisposable.remove also disposes the old timer, so only the latest call's
        // 30-second countdown can fire.
        if (loadingTimer != null) mCompositeDisposable.remove(loadingTimer);
        mCompositeDisposable.add(loadingTimer = Observable.timer(30, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }));
    }

    /**
     * Dismisses any current dialog, then replaces loadingDialog with a new one that back press and
     * outside taps cannot close and that has no timer; later showLoadingDialog calls reuse it.
     */
    public void showLoadingDialogLong() {
        hideLoadingDialog();
        loadingDialog = new AlertDialog.Builder(mContext).setView(R.layout.layout_loading)
                .setCancelable(false).show();
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    /**
     * Returns true after posting a NeedLoginEvent on the default EventBus when App.token is null
     * or empty; returns false when a token is set.
     */
    public boolean checkLogin() {
        if (TextUtils.isEmpty(App.token)) {
            EventBus.getDefault().post(new NeedLoginEvent());
            return true;
        }
        return false;
    }

    public int getColorByRes(int resId) {
        return ContextCompat.getColor(mContext, resId);
    }


}

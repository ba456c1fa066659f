/*
 * Base for fragments that inflate the layout named by getLayoutId and keep it in rootView, so
 * later onCreateView calls return the first inflated view instead of inflating again. The first
 * onCreateView inflates, binds with ButterKnife and calls initView, onActivityCreated calls
 * initData, and onDestroy unbinds and disposes mCompositeDisposable.
 */
package com.solvovio.client.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseLayoutFragment extends Fragment {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set on attach, before onCreateView uses it to inflate.
        mContext = context;
    }

    public abstract void initView();

    private static final int MIN_CLICK_DELAY_TIME = 800;

    private long lastClickTime;
    protected final String TAG = getClass().getSimpleName();
    protected Context mContext;
    private Unbinder unbinder;

    protected int page = 1;
    protected CompositeDisposable mCompositeDisposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
    }

    /**
     * Returns true for a click within 800 ms of the last accepted one; only accepted clicks move
     * lastClickTime.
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
        // Runs on every onActivityCreated, including when onCreateView returned the cached
        // rootView, whereas initView ran only on the first inflate.
        initData();
    }

    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            // A layout id of 0 stops creation with a RuntimeException here instead of a failure
            // inside inflate.
            if (getLayoutId() == 0) {
                throw new RuntimeException("layoutResID==-1 have u create your layout?");
            }
            // attachToRoot is false because the fragment machinery adds the returned view to the
            // container itself.
            rootView = LayoutInflater.from(mContext).inflate(getLayoutId(), container, false);
            unbinder = ButterKnife.bind(this, rootView);
            initView();
        }
        return rootView;
    }

    protected abstract int getLayoutId();

    protected abstract void initData();

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
            mCompositeDisposable.clear();
        }
    }
}

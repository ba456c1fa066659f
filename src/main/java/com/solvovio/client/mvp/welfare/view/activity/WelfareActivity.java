/*
 * Screen showing a pull-to-refresh list: it supplies its layout, gives the presenter the activity
 * and its RecyclerView, then asks for a first load. Its SwipeRefreshLayout is exposed through the
 * WelfareView contract.
 */
package com.solvovio.client.mvp.welfare.view.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.solvovio.client.base.mvp.BaseActivity;
import com.solvovio.client.mvp.welfare.contract.WelfareContract;
import com.solvovio.client.mvp.welfare.presenter.WelfarePresenterImpl;
import com.fewa.xhea.R;

public class WelfareActivity extends BaseActivity implements WelfareContract.WelfareView{

    /**
     * WelfareActivity_ViewBinding fills these from the layout, so they stay non-private for that
     * class to assign and later clear.
     */
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welfare;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
     // The presenter is cast to WelfarePresenterImpl, the type createPresenter returns. It
     // receives the activity and the list before loadData(true) is called.
     setTitle("美乐福利");
     ((WelfarePresenterImpl) presenter).attachActivity(this);
     ((WelfarePresenterImpl) presenter).bindRecyclerView(recyclerView);
     ((WelfarePresenterImpl) presenter).loadData(true);
    }


    @Override
    protected WelfarePresenterImpl createPresenter() {
        return new WelfarePresenterImpl();
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return swipeRefreshLayout;
    }
}

/*
 * Shows one activity's detail as a stack of section adapters in a single RecyclerView, built by
 * ActivityDetailPresenterImpl. The presenter sets up the DelegateAdapter and loads the activity.
 * It then calls the add...Adapter callbacks, which append to sections in call order, and
 * notifyAdapters pushes that list in and redraws. A ShareEvent on the event bus clears both and
 * reloads, which is how a sign-up posted from ActivtiySignUpActivity refreshes this page.
 */
package com.solvovio.client.mvp.activity.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.solvovio.client.base.adapter.SingleLayoutDelegateAdapter;
import com.solvovio.client.base.mvp.BaseActivity;
import com.solvovio.client.base.mvp.BasePresenter;
import com.solvovio.client.event.ShareEvent;
import com.solvovio.client.mvp.activity.contract.ActivityDetailContract;
import com.solvovio.client.mvp.activity.presenter.ActivityDetailPresenterImpl;
import com.fewa.xhea.R;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ActivtiyDetailActivity extends BaseActivity implements ActivityDetailContract.ActivityDetailView {

    public static final int REQUEST_CODE = 123;
    RecyclerView rvDetail;
    Button btnWorksSubmit;

    private long activityId;
    private List<DelegateAdapter.Adapter> sections;
    private DelegateAdapter delegateAdapter;

    @Override
    protected BasePresenter createPresenter() {
        return createActivityPresenter();
    }

    public static Intent newIntent(Context context, long activityId) {
        return new Intent(context, ActivtiyDetailActivity.class).putExtra("activity_id", activityId);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle(getString(R.string.activity_detail));
        // Falls back to 0 when the extra is missing; newIntent always sets it.
        activityId = getIntent().getLongExtra("activity_id", 0L);
        ((ActivityDetailPresenterImpl) presenter).attachActivity(this);

        sections = new LinkedList<>();
        // Must come before loadActivity, since notifyAdapters and refreshEvent both use
        // delegateAdapter.
        delegateAdapter = ((ActivityDetailPresenterImpl) presenter).setupRecyclerView(rvDetail);

        ((ActivityDetailPresenterImpl) presenter).loadActivity(activityId, true);

        // Paired with the unregister in onDestroy; without it the bus would keep delivering
        // ShareEvents to a destroyed activity.
        EventBus.getDefault().register(this);
    }

    protected ActivityDetailPresenterImpl createActivityPresenter() {
        return new ActivityDetailPresenterImpl();
    }

    @Subscribe
    public void refreshEvent(ShareEvent event) {
        // Both lists are emptied before reloading because the add callbacks only append; otherwise
        // every section would appear twice after a refresh.
        sections.clear();
        delegateAdapter.clear();
        ((ActivityDetailPresenterImpl) presenter).loadActivity(activityId, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void addImageAdapter(SingleLayoutDelegateAdapter adapter) {
        // Sections are shown in the order the presenter adds them, since notifyAdapters passes
        // this list unchanged.
        sections.add(adapter);
    }

    @Override
    public Button getActionButton() {
        return btnWorksSubmit;
    }

    @Override
    public void addTitleAdapter(SingleLayoutDelegateAdapter adapter) {
        sections.add(adapter);
    }

    @Override
    public void addFooterAdapter(SingleLayoutDelegateAdapter adapter) {
        sections.add(adapter);
    }

    @Override
    public void addWorksAdapter(SingleLayoutDelegateAdapter adapter) {
        sections.add(adapter);
    }

    @Override public void notifyAdapters() {
        // The whole list is set again each time, so it must already hold every section in order.
        delegateAdapter.setAdapters(sections);
        delegateAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail;
    }
}

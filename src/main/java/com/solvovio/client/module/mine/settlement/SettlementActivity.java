/*
 * Shows the user's settlement totals from the user API and leads into the withdrawal flow.
 * onCreate starts the load under a loading dialog, which the success and error callbacks both
 * close. It then registers on the default EventBus so that a RefreshSettlementEvent reloads the
 * totals, and onDestroy unregisters. The withdraw button asks the server for a status and opens
 * the withdrawal screen, the ambassador screen or a toast. The other bound view opens the
 * withdrawal list.
 */
package com.solvovio.client.module.mine.settlement;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.SettlementBean;
import com.solvovio.client.bean.StatusBean;
import com.solvovio.client.event.RefreshSettlementEvent;
import com.solvovio.client.module.mine.vip.AmbassadorActivity;
import com.solvovio.client.module.mine.withdraw.WithActivity;
import com.solvovio.client.module.mine.withdraw.WithdrawListActivity;
import com.solvovio.client.network.ResultData;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.apiv3.UserAPIService;
import com.solvovio.client.network.ResponseObservable;
import com.fewa.xhea.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The three TextView fields are assigned by SettlementActivity_ViewBinding, which also sends both
 * bound clicks to onViewClicked.
 */
public class SettlementActivity extends BaseActivity {
    TextView tvReflect;
    TextView tvWithReflect;
    TextView tvSettlement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlement);
        setTitle(getString(R.string.settlement));
        loadSettlement();
        EventBus.getDefault().register(this);
    }

    /**
     * Each call opens a new loading dialog, and showSettlement or handleLoadError closes it, so a
     * reload triggered by an event repeats the whole cycle.
     */
    private void loadSettlement() {
        showLoadingDialog();
        new ResponseObservable<>(ApiClient.createApi(UserAPIService.class).settleMent())
                .subscribe2(this::showSettlement, this::handleLoadError);
    }

    private void showSettlement(final SettlementBean bean) throws Exception {
        hideLoadingDialog();
        // Empty or null amounts show as "0". For example, an empty can_get_price displays 0 rather
        // than a blank field, and that shown text is what the withdraw button passes on later.
        tvReflect.setText(TextUtils.isEmpty(bean.getAccumulative_get_price()) ? "0" : bean.getAccumulative_get_price());
        tvWithReflect.setText(TextUtils.isEmpty(bean.getCan_get_price()) ? "0" : bean.getCan_get_price());
        tvSettlement.setText(TextUtils.isEmpty(bean.getNosettlement()) ? "0" : bean.getNosettlement());
    }

    private void handleLoadError(Throwable throwable) throws Exception {
        hideLoadingDialog();
        ResponseObservable.showError(throwable);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnImmediately:
                // Unlike loadSettlement, this request shows no loading dialog and hands the raw
                // ResultData to handleWithdrawStatus, which checks the response code itself.
                ApiClient.createApi(UserAPIService.class).with().compose(ResponseObservable.withDisposable(this.mCompositeDisposable))
                        .subscribe(result -> handleWithdrawStatus(result), error -> handleError(error));
                break;
            case R.id.rlView:
                startActivity(new Intent(mContext, WithdrawListActivity.class));
                break;
        }
    }

    /**
     * 处理提现状态：1 进入提现页，2 进入大使页，其余提示消息
     */
    private void handleWithdrawStatus(ResultData<StatusBean> result) throws Exception {
        // getData() is read only when the code is 0, because && stops at a non-zero code. Any
        // non-zero code, or a status other than 1 or 2, ends in a toast of the server message.
        if (result.getCode() == 0 && result.getData().getStatus() == 1) {
            // The amount passed is the trimmed text currently shown in tvWithReflect: whatever the
            // last successful load displayed, or "0" when the available amount came back empty.
            startActivity(WithActivity.createIntent(mContext, tvWithReflect.getText().toString().trim()));
        } else if (result.getCode() == 0 && result.getData().getStatus() == 2) {
            startActivity(new Intent(mContext, AmbassadorActivity.class));
        } else {
            showToast(result.getMessage());
        }
    }

    private static void handleError(Throwable throwable) throws Exception {
        ResponseObservable.showError(throwable);
    }

    /**
     * Reloads the totals whenever a RefreshSettlementEvent is posted while this activity is
     * registered, which is between onCreate and onDestroy.
     */
    @Subscribe
    public void onEvent(RefreshSettlementEvent msgEvent) {
        loadSettlement();
    }


    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, matching the register call at the end of onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}

/*
 * Wallet screen: shows the balance and a three-column grid of recharge amounts, and links to
 * records, coupons, the card package and the agreement. onResume reloads the recharge options into
 * a list that the grid adapter shares. Tapping an amount keeps at most one option checked. Submit
 * creates a recharge order for the checked option and opens the payment screen with its order
 * number.
 */
package com.solvovio.client.module.mine.account;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.CommitOrdersBean;
import com.solvovio.client.bean.RechargeWayBean;
import com.solvovio.client.module.common.Web2Activity;
import com.solvovio.client.module.pay.PayActivityNew;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.api.LivingAPIService;
import com.solvovio.client.network.api.UserAPIService;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.StatusBarUtils;
import com.fewa.xhea.R;

import java.util.ArrayList;
import java.util.List;

public class AccountNewActivity extends BaseActivity {

    LinearLayout rl_header;
    TextView tv_balance;
    RecyclerView recyclerView;

    /**
     * The adapter holds this same list, so showRechargeWays updates it in place with clear and
     * addAll instead of replacing it.
     */
    List<RechargeWayBean.Recharge> recharges = new ArrayList<>();
    RechargeAdapter adapter;
    /**
     * Stays null until the first load returns, so the coupon and VIP taps do nothing before then.
     */
    RechargeWayBean rechargeWay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_new);
        setTitle(getString(R.string.wallet));
        initRecycler();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //全屏沉浸式状态栏
            StatusBarUtils.setTranslucent(mContext, true);
            // The status bar is made translucent, so the header is pushed down by the status bar
            // height to keep its content visible.
            rl_header.setPadding(0, StatusBarUtils.getStatusBarHeight(mContext), 0, 0);
        }
    }

    public void onClick(View view) {
        if (doubleClick()) return;
        switch (view.getId()) {
            case R.id.tv_record:
                startActivity(new Intent(mContext, TradeRecordActivity.class));
                break;
            case R.id.ll_coupones:
                if (rechargeWay != null && !TextUtils.isEmpty(rechargeWay.coupon_url)) {
                    startActivity(Web2Activity.createIntent(mContext, rechargeWay.coupon_url, getString(R.string.order_64)));
                }
                break;
            case R.id.ll_vip:
                if (rechargeWay != null) {
                    startActivity(CardPackageActivity.createIntent(mContext, rechargeWay.card_bg_url, rechargeWay.vip_status_text));
                }
                break;
            case R.id.tv_agreement:
                AppUiUtils.openWebPage(mContext, "2", getString(R.string.wallet_01));
                break;
            case R.id.btn_submit:
                // Gives the single checked option or null; with none checked, the toast is shown
                // and no order is made.
                RechargeWayBean.Recharge rechargeMoneyBean = findCheckedRecharge();
                if (rechargeMoneyBean == null) {
                    showToast(getString(R.string.wallet_02));
                    return;
                }
                // The option id is sent as a string; the payment screen opens only when the order
                // call succeeds.
                new ResponseObservable<>(ApiClient.createApi(LivingAPIService.class).chongZhi(1, rechargeMoneyBean.id + "", ""))
                        .subscribe3(this::startPay);
                break;
        }
    }

    private void startPay(CommitOrdersBean data) throws Exception {
        startActivity(PayActivityNew.newIntent(mContext, data.getOrder_num(),-1));
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadRechargeWays();
    }

    private void initRecycler() {
        // Three amounts per row.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        adapter = new RechargeAdapter(R.layout.activity_account_new_item, recharges);
        adapter.bindToRecyclerView(recyclerView);
    }

    private void loadRechargeWays() {
        new ResponseObservable<>(ApiClient.createApi(UserAPIService.class).getRechargeMay())
                .subscribe3(this::showRechargeWays);
    }

    private void showRechargeWays(RechargeWayBean data) throws Exception {
        rechargeWay = data;
        // Concatenating with "" turns the numeric balance into text for setText.
        tv_balance.setText(data.user_money + "");
        recharges.clear();
        recharges.addAll(data.sys_recharges);
        // Checked flags come from the fresh server objects, so a selection made before this reload
        // is lost.
        adapter.notifyDataSetChanged();
    }

    private void clearChecked() {
        for (RechargeWayBean.Recharge r : recharges) {
            r.isChecked = false;
        }
    }

    /**
     * Returns the first checked option; onBoxClicked guarantees there is at most one.
     */
    private RechargeWayBean.Recharge findCheckedRecharge() {
        for (RechargeWayBean.Recharge r : recharges) {
            if (r.isChecked) return r;
        }
        return null;
    }

    class RechargeAdapter extends BaseQuickAdapter<RechargeWayBean.Recharge, BaseViewHolder> {

        public RechargeAdapter(int layoutResId, List<RechargeWayBean.Recharge> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, RechargeWayBean.Recharge item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, RechargeWayBean.Recharge item) {
            // Each option is shown as its amount after a yuan sign.
            helper.setText(R.id.cb_money, "￥" + item.money);
            CheckBox checkBox = (CheckBox) helper.getView(R.id.cb_money);
            checkBox.setChecked(item.isChecked);
            // The listener is replaced on every bind, so it always refers to the item now shown in
            // that cell.
            checkBox.setOnClickListener(view -> onBoxClicked(item, checkBox, view));
        }

        /**
         * By the time this runs, the CheckBox has already toggled itself, so isChecked() is the
         * new state. Example: A is checked and B is tapped, so all flags are cleared and then B
         * becomes true. If B is tapped again, the box reads false, so every flag ends false and
         * submit shows the toast.
         */
        private void onBoxClicked(RechargeWayBean.Recharge item, CheckBox checkBox, View view) {
            clearChecked();
            item.isChecked = checkBox.isChecked();
            // Rebinds every cell so the previously checked box is shown unchecked.
            notifyDataSetChanged();
        }
    }

}

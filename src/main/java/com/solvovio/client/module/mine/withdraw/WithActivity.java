/*
 * Withdrawal screen. It checks a typed amount against the balance passed in by createIntent,
 * checks the account security settings, then submits the withdrawal. onCreate parses the money
 * extra once into balance, which both the range check and the withdraw-all click read. A valid
 * amount goes through checkSecurityAndWithdraw, onSecurityChecked and submitWithdraw in that
 * order. A success result posts WithdrawSuccessEvent and closes the screen.
 */
package com.solvovio.client.module.mine.withdraw;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.SecuritySettingBean;
import com.solvovio.client.bean.WithStatusBean;
import com.solvovio.client.event.WithdrawSuccessEvent;
import com.solvovio.client.module.settings.AccountSafeActivity;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.ResultData;
import com.solvovio.client.network.api.CommonApi;
import com.solvovio.client.network.apiv3.UserAPIService;
import com.solvovio.client.utils.KeyboardUtils;
import com.fewa.xhea.R;

import org.greenrobot.eventbus.EventBus;

public class WithActivity extends BaseActivity {


    TextView tvBalance;
    TextView tvTips;
    EditText editMoney;

    /**
     * Parsed from the money extra. It is 0 when the extra is null or empty, which makes every
     * positive amount fail the balance check.
     */
    private double balance;

    /**
     * The balance travels as a string under the money key and is parsed in onCreate.
     */
    public static Intent createIntent(Context context, String money) {
        Intent intent = new Intent(context, WithActivity.class);
        intent.putExtra("money", money);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with);
        setTitle(getString(R.string.withdraw));

        String money = getIntent().getStringExtra("money");
        balance = TextUtils.isEmpty(money) ? 0 : Double.valueOf(money);
        // Displays the raw extra, not the parsed balance, so the text keeps whatever formatting
        // the caller sent.
        tvBalance.setText(String.format(getString(R.string.balance), money));

        KeyboardUtils.showSoftInput(editMoney);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnWithdraw:
                String amount = editMoney.getText().toString().trim();
                double money;
                try {
                    // Empty or unparsable input becomes 0, which the minimum check below then
                    // rejects.
                    money = TextUtils.isEmpty(amount) ? 0 : Double.valueOf(amount);
                } catch (NumberFormatException e) {
                    money = 0;
                }
                // The balance is checked before the minimum. With a balance of 30 and input of 40,
                // the user sees the balance tip, not the minimum tip.
                if (money > balance) {
                    tvTips.setText(getResources().getString(R.string.tips_withdraw));
                    showToast(getResources().getString(R.string.tips_withdraw));
                    return;
                }
                // Amounts below 50 are refused: 49.5 fails and 50 passes. The tip text and the
                // toast show the same message.
                if (money < 50) {
                    tvTips.setText(getResources().getString(R.string.tips_withdraw2));
                    showToast(getResources().getString(R.string.tips_withdraw2));
                    return;
                }
                checkSecurityAndWithdraw(money);
                break;
            case R.id.tvAllWith:
                // Fills the field with the double's string form, so a balance of 120 becomes
                // 120.0. A withdraw tap afterwards still goes through both checks.
                editMoney.setText(balance + "");
                break;
        }
    }

    private void checkSecurityAndWithdraw(double money) {
        new ResponseObservable<>(ApiClient.createApi(CommonApi.class)
                .securitySetting()).subscribe3(
                (SecuritySettingBean settings) -> onSecurityChecked(money, settings));
    }

    // Withdraw only when the second security module is enabled; otherwise open the account safety page
    private void onSecurityChecked(double money, SecuritySettingBean settings) throws Exception {
        // Reads index 1 of the module list, so the response must hold at least two entries. Both
        // status 1 and id 2 are required; any other combination opens the account safety page
        // without withdrawing.
        if (settings.module.get(1).status == 1 && settings.module.get(1).id == 2) {
            submitWithdraw(money);
        } else {
            startActivity(AccountSafeActivity.getStartIntent(mContext));
        }
    }

    private void submitWithdraw(double money) {
        // withDisposable adds the subscription to mCompositeDisposable, tying it to the activity's
        // disposable set.
        ApiClient.createApi(UserAPIService.class)
                .with(money)
                .compose(ResponseObservable.withDisposable(mCompositeDisposable))
                .subscribe(this::onWithdrawResult, WithActivity::onWithdrawError);
    }

    private void onWithdrawResult(ResultData withMoneyResult) throws Exception {
        // Data is cast to WithStatusBean. With code 0, status 1 notifies subscribers and closes
        // the screen, and status 0 shows the first server message. Any other code or status leaves
        // the screen unchanged.
        if (withMoneyResult.getCode() == 0 && ((WithStatusBean) withMoneyResult.getData()).getStatus() == 1) {
            EventBus.getDefault().post(new WithdrawSuccessEvent());
            finish();
        } else if (withMoneyResult.getCode() == 0 && ((WithStatusBean) withMoneyResult.getData()).getStatus() == 0) {
            showToast(((WithStatusBean) withMoneyResult.getData()).getMsg().get(0));
        }
    }

    private static void onWithdrawError(Throwable throwable) throws Exception {
        ResponseObservable.showError(throwable);
    }
}

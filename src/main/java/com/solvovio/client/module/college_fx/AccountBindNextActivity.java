/*
 * Second step of binding: shows the number passed in, lets the user type the SMS code, and submits
 * number and code to the server, switching from the code panel to a finished panel on success. A
 * 60-second countdown keeps resend disabled after each send, and a successful resend restarts it.
 * A successful bind posts a MessageEvent so another screen can refresh. The current countdown
 * subscription is held in countdownDisposable and disposed in onDestroy.
 */
package com.solvovio.client.module.college_fx;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.event.MessageEvent;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.api.UserAPIService;
import com.solvovio.client.network.apiv2.CollegeAPIService;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.StatusBarUtils;
import com.solvovio.client.view.VerificationCodeView;
import com.fewa.xhea.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.Flowable;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class AccountBindNextActivity extends BaseActivity {
    VerificationCodeView vcv_code;
    LinearLayout ll_check;
    LinearLayout ll_finish;
    TextView tv_mobile;
    TextView tv_mobile_finish;
    TextView tv_resend;

    /**
     * The "mobile" key must match the one read in onCreate; a missing extra leaves mobile null.
     */
    public static Intent newIntent(Context mContext, String mobile) {
        return new Intent(mContext, AccountBindNextActivity.class).putExtra("mobile", mobile);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this);
        setContentView(R.layout.activity_fxc_account_bind_next);
        // Read before initView, which displays it, and kept for bindUser and resendSms.
        mobile = getIntent().getStringExtra("mobile");
        initView();
        initData();
    }

    String mobile;

    private void initView() {
        // Entering the full code calls bindUser directly; there is no separate confirm step.
        vcv_code.setOnCodeFinishListener(this::onCodeFinished);
        tv_mobile.setText(mobile);
        tv_mobile_finish.setText(mobile);
        // The first countdown starts on entry because the previous screen has just sent a code.
        startCountdown();
    }

    private void initData() {

    }

    private void onCodeFinished(String code) {
        bindUser(code);
    }

    private Disposable countdownDisposable;
    /**
     * The tick consumer reads this field on every tick, and startCountdown resets it to 60 each
     * time.
     */
    private int countdownSeconds = 60;

    private void startCountdown() {
        countdownSeconds = 60;
        // Resend stays disabled and in the light colour for the whole countdown.
        tv_resend.setEnabled(false);
        tv_resend.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_light));
        tv_resend.setText("重新发送（" + countdownSeconds + "）");
        // ticks once per second on the main thread, re-enabling resend when the range completes
        countdownDisposable = Flowable.intervalRange(0L, countdownSeconds + 1L, 0L, 1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(createCountdownConsumer())
                .doOnComplete(createCountdownFinishAction())
                .subscribe();
    }

    private Consumer<Long> createCountdownConsumer() {
        return new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                updateCountdown(aLong);
            }

            public void updateCountdown(Long aLong) throws Exception {
                // The 61 ticks are numbered 0 to 60, so the label counts 60 down to 0: tick 15
                // shows 45, and the final tick shows 0 just before completion re-enables resend.
                tv_resend.setText("重新发送（" + (countdownSeconds - aLong) + "）");
            }
        };
    }

    private Action createCountdownFinishAction() {
        return new Action() {
            @Override
            public void run() throws Exception {
                // Runs once, after tick 60, restoring the enabled state and accent colour and
                // dropping the number from the label.
                tv_resend.setEnabled(true);
                tv_resend.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                tv_resend.setText("重新发送");
            }
        };
    }

    private void bindUser(String code) {
        new ResponseObservable<>(ApiClient.createApi(CollegeAPIService.class).bindingUser(mobile, code))
                .subscribe(this::onBindSuccess, this::onBindError);
    }

    private void onBindSuccess(Object result) throws Exception {
        AppUiUtils.toggleKeyboard(mContext);
        // The code panel is hidden and the finish panel shown, which displays the number again
        // through tv_mobile_finish.
        ll_check.setVisibility(View.GONE);
        ll_finish.setVisibility(View.VISIBLE);
        // CODE_ACCOUNT_BOUND is the event AccountMineActivity listens for to reload its list.
        EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_ACCOUNT_BOUND, true));
    }

    private void onBindError(Throwable throwable) throws Exception {
        // Clearing the code lets the user type again, and the next complete code calls bindUser
        // once more.
        vcv_code.clearText();
        ResponseObservable.showError(throwable);
    }

    /**
     * Sends the SMS again for the same number; the countdown restarts only on success.
     */
    private void resendSms() {
        new ResponseObservable<>(ApiClient.createApi(UserAPIService.class).sendSms(mobile, 10007))
                .subscribe(this::onResendSuccess);
    }

    private void onResendSuccess(Object result) throws Exception {
        // Replaces countdownDisposable with a fresh 60-second run and resets the label.
        startCountdown();
    }

    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_resend:
                resendSms();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing stops further ticks and the completion action, which would otherwise still
        // write to tv_resend after the activity is gone.
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
        super.onDestroy();
    }
}

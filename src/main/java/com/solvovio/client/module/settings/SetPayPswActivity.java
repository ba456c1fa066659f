/*
 * Runs the pay-password settings screen: one row starts identity verification for setting a
 * numeric password, and the fingerprint-pay row is shown only when the device can authenticate
 * biometrically. pswStatus starts from the intent's "status" extra and becomes 1 when a
 * CODE_PAY_PSW_SET event arrives over EventBus. That value decides whether the fingerprint row
 * goes straight to FingerOpenActivity or first asks for a numeric password. The fingerprint on/off
 * label is re-read from SpUtils on every onResume, so a change made on another screen shows after
 * returning.
 */
package com.solvovio.client.module.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.event.MessageEvent;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.SpUtils;
import com.solvovio.client.utils.biometric.BiometricPromptManager;
import com.fewa.xhea.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 支付密码
 */
public class SetPayPswActivity extends BaseActivity {

    TextView tv_set_psw;
    LinearLayout ll_finger_pay;
    TextView tv_finger_status;

    BiometricPromptManager fingerprintHelper;
    String mobileNumber;
    /**
     * 0 means no numeric pay password yet; it is set from the intent and becomes 1 on
     * CODE_PAY_PSW_SET.
     */
    int pswStatus = 0;
    /**
     * Copy of the stored "finger"/"open_status" value, refreshed in onResume; 1 shows as enabled,
     * and any other value, including the default 0, shows as not enabled.
     */
    int fingerOpenStatus;

    /**
     * Builds the launch intent; mobile is passed on to InputCodeActivity, and status 0 means no
     * numeric pay password exists, while any non-zero value lets the fingerprint row open
     * directly.
     */
    public static Intent newIntent(BaseActivity activity, String mobile, int status) {
        return new Intent(activity, SetPayPswActivity.class)
                .putExtra("mobile", mobile)
                .putExtra("status", status);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_psw);
        setTitle("设置");
        setNoRight();
        mobileNumber = getIntent().getStringExtra("mobile");
        pswStatus = getIntent().getIntExtra("status", 0);
        fingerprintHelper = BiometricPromptManager.create(this);
        // The fingerprint row is only ever made visible here and never hidden, so when
        // authentication is unavailable it keeps the visibility set in the layout.
        if (fingerprintHelper.canAuthenticate()) {
            ll_finger_pay.setVisibility(View.VISIBLE);
        }
        // Registered here and unregistered in onDestroy, so CODE_PAY_PSW_SET is received while this
        // screen exists, even in the background.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        fingerOpenStatus = SpUtils.getInt("finger", "open_status", 0);
        tv_finger_status.setText(fingerOpenStatus == 1 ? "已开启" : "未开启");
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_set_psw:
                startActivity(InputCodeActivity.createIntent(mContext, mobileNumber, InputCodeActivity.TYPE_VERIFY_IDENTITY));
                break;
            case R.id.ll_finger_pay:
                // Without a numeric password the user is asked to confirm, and confirming runs
                // startInputCode, the same verification flow the password row starts.
                if (pswStatus == 0) {
                    AppUiUtils.showCancelConfirmDialog(mContext, "开启指纹支付之前请先设置数字密码", this::startInputCode);
                } else {
                    startActivity(FingerOpenActivity.createIntent(mContext));
                }

                break;
        }

    }

    private void startInputCode(View view) {
        startActivity(InputCodeActivity.createIntent(mContext, mobileNumber, InputCodeActivity.TYPE_VERIFY_IDENTITY));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        switch (event.what) {
            // the pay password has been set
            case MessageEvent.CODE_PAY_PSW_SET:
                pswStatus = 1;
                break;
        }
    }
}

/*
 * Lets the user turn fingerprint payment on or off, storing the choice as an int under key
 * open_status in the "finger" preference file. onCreate reads that flag, and updateView sets the
 * texts for the off state (0) or the on state (any other value). A tap on the main button either
 * runs a biometric prompt and stores 1 on success, or shows a confirm dialog and stores 0 through
 * closeFinger. Both paths finish the activity, so the new state appears only when the screen is
 * opened again.
 */
package com.solvovio.client.module.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.module.common.WebActivity;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.SpUtils;
import com.solvovio.client.utils.biometric.BiometricPromptManager;
import com.fewa.xhea.R;

public class FingerOpenActivity extends BaseActivity {

    /**
     * Read once in onCreate and not refreshed after later writes; only 0 counts as off, and any
     * other stored value is treated as on.
     */
    int openStatus;
    //0表示没有开启
    //1表示已经开启
    TextView tv_desc;
    TextView tv_desc_1;
    TextView tv_desc_2;
    TextView tv_desc_3;
    Button bt_open_finger;
    LinearLayout ll_protocol;
    private BiometricPromptManager fingerprintAuth;

    public static Intent createIntent(BaseActivity activity) {
        return new Intent(activity, FingerOpenActivity.class);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finger_open);
        setTitle("指纹支付");
        setNoRight();
        openStatus = SpUtils.getInt("finger", "open_status", 0);
        updateView();
        // Created after updateView has run, so only onClick uses it.
        fingerprintAuth = BiometricPromptManager.create(FingerOpenActivity.this);
    }

    /**
     * Needs the view fields already bound, since it dereferences them. In the on state the
     * protocol row keeps the listener it already had, and the two extra description lines are
     * hidden.
     */
    private void updateView() {
        tv_desc.setText(openStatus == 0 ? "开启指纹支付" : "已开启指纹支付");
        if (openStatus == 0) {
            bt_open_finger.setText("立即开启");
            // Replaces the listener set by the view binding, so in the off state a tap on the row
            // opens the agreement page instead of calling onClick.
            ll_protocol.setOnClickListener(this::openProtocol);
        } else {
            bt_open_finger.setText("关闭指纹支付");
            tv_desc_1.setText("可通过验证系统指纹快速完成付款");
            tv_desc_2.setVisibility(View.GONE);
            tv_desc_3.setVisibility(View.GONE);
        }
    }

    private void openProtocol(View view) {
        startActivity(WebActivity.newIntent(mContext,"http://api.app-host.example/h5/docs/protocol/protocol.html"+"?protocolIds="+"22","指纹支付协议"));

    }

    public void onClick(View v) {
        if (doubleClick()) {
            return;
        }
        if (v.getId() == R.id.bt_open_finger) {
            if(openStatus== 0){

                // If the device cannot authenticate, the tap does nothing. onError and onFailure
                // leave the stored state unchanged and keep the screen open.
                if (fingerprintAuth.canAuthenticate()) {
                    fingerprintAuth.authenticate(new BiometricPromptManager.AuthListener() {
                        @Override
                        public void onSuccess() {
                            showToast("验证成功");
                            SpUtils.putInt("finger", "open_status", 1);
                            finish();
                        }
                        @Override
                        public void onError(int errCode, String errString) {
                        }
                        @Override
                        public void onFailure() {
                        }
                    });
                }
            }else {
                // closeFinger runs only after the user confirms in the dialog.
                AppUiUtils.showCancelConfirmDialog(mContext, "你真的要关闭指纹支付吗？", this::closeFinger);
            }
        }
    }

    private void closeFinger(View view) {
        SpUtils.putInt("finger", "open_status", 0);
        this.finish();
        showToast("关闭指纹识别成功");
    }
}

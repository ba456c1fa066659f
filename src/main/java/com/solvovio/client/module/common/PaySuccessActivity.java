/*
 * Displays a payment-complete page that the user can leave only through its return button, because
 * the title-bar back button is hidden and the system back key does nothing.
 */
package com.solvovio.client.module.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solvovio.client.base.BaseActivity;
import com.fewa.xhea.R;

public class PaySuccessActivity extends BaseActivity {

    public static Intent createIntent(BaseActivity activity) {
        return new Intent(activity, PaySuccessActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        setTitle("完成");
        setNoRight();
        // btnLeft is the inherited title-bar button; hiding it leaves bt_return as the way out.
        btnLeft.setVisibility(View.GONE);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_return:
                finish();
                break;

        }
    }


    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }
}

/*
 * Shows a payment result message: onCreate puts the "result" extra into tvPayResult under the
 * pay_result title, and the return button, wired to onViewClicked by
 * PayResultActivity_ViewBinding, closes the screen.
 */
package com.solvovio.client.module.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.solvovio.client.base.BaseActivity;
import com.fewa.xhea.R;

public class PayResultActivity extends BaseActivity {

    TextView tvPayResult;

    // Builds the intent that shows the given result text.
    public static Intent newIntent(Context mContext,String result){
        Intent intent = new Intent(mContext, PayResultActivity.class);
        intent.putExtra("result",result);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        setTitle(getString(R.string.pay_result));
        setToolbarWhite();
        // A missing extra gives null, which the TextView shows as empty text.
        String result = getIntent().getStringExtra("result");
        tvPayResult.setText(result);
    }

    public void onViewClicked() {
        finish();
    }
}

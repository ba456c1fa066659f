/*
 * Shows the signed-in user's mobile number in masked form and offers two options: change the
 * password or change the number. The number change is started for a result. On any return the
 * masked number is read again from App.user, so a change made on that screen appears without
 * reopening this one.
 */
package com.solvovio.client.module.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solvovio.client.App;
import com.solvovio.client.base.BaseActivity;
import com.fewa.xhea.R;

/**
 * 更换手机号
 */
public class PhoneNumActivity extends BaseActivity {

    TextView tvPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_num);
        showMaskedPhone();

        setNoRight();
        setTitle(getString(R.string.login_24));
    }

    /**
     * Needs App.user to be set. It keeps the first 3 digits and digits 8 to 11, so 13812345678
     * shows as 138****5678. A null number or one shorter than 11 characters leaves the text as the
     * layout set it.
     */
    private void showMaskedPhone() {
        String phone = App.user.getMobile();//原手机号
        if (phone != null && phone.length() >= 11) {
            tvPhone.setText(String.format(getString(R.string.login_25), phone.substring(0, 3) + "****" + phone.substring(7, 11)));
        }
    }

    /**
     * 点击事件
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_change_pass://跳转到修改密码页面
                startActivity(new Intent(this, ChangePWActivity.class));
                break;
            case R.id.ll_change_num://跳转到修改手机号页面
                // Request code 1; onActivityResult ignores the codes and the data and refreshes on
                // any result.
                startActivityForResult(new Intent(this, ChangePhoneActivity.class), 1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        showMaskedPhone();
    }
}

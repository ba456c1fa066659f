/*
 * Collects a phone number, asks the server to check it, then requests an SMS code for it and hands
 * the number to AccountBindNextActivity. A text watcher drives the next and clear buttons. A click
 * on next runs submitPhone, whose success chains into sendSmsCode and then onSmsSent, with
 * onRequestError as the shared failure path for both requests. The loading dialog is shown once at
 * the start of the chain and hidden either at its end or on the first error.
 */
package com.solvovio.client.module.college_fx;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.api.UserAPIService;
import com.solvovio.client.network.apiv2.CollegeAPIService;
import com.solvovio.client.network.ResponseObservable;
import com.fewa.xhea.R;

public class AccountBindActivity extends BaseActivity {

    EditText et_phone_login;
    Button btn_next;
    ImageButton btn_phone_delete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fxc_account_bind);
        // The watcher dereferences et_phone_login, btn_next and btn_phone_delete, so the view
        // binding must have filled those fields before onCreate reaches this call.
        initPhoneWatcher();
        initData();
    }

    /*
    * 初始化手机号输入
    * */
    private void initPhoneWatcher() {
        et_phone_login.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Length is counted after trim, so only outer spaces are ignored: " 12345678901 "
                // gives 11 and enables next, while ten digits keep it disabled.
                btn_next.setEnabled(s.toString().trim().length() == 11);
                // The clear button hides again once the trimmed text is empty, including input
                // made only of spaces.
                btn_phone_delete.setVisibility(s.toString().trim().length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void initData() {
    }

    /**
     * Captured once in submitPhone, so the SMS request and the next screen use the number that was
     * checked even if the field is edited meanwhile.
     */
    String phone;

    private void submitPhone() {
        showLoadingDialog();
        phone = et_phone_login.getText().toString().trim();
        new ResponseObservable<>(ApiClient.createApi(CollegeAPIService.class).checkMobile(phone))
                .subscribe(this::onCheckMobileSuccess, this::onRequestError);
    }

    private void onCheckMobileSuccess(Object result) throws Exception {
        // Runs only after checkMobile succeeds, and leaves the loading dialog open for the second
        // request.
        sendSmsCode();
    }

    private void onRequestError(Throwable throwable) throws Exception {
        hideLoadingDialog();
        ResponseObservable.showError(throwable);
    }

    private void sendSmsCode() {
        new ResponseObservable<>(ApiClient.createApi(UserAPIService.class).sendSms(phone, 10007))
                .subscribe(this::onSmsSent, this::onRequestError);
    }

    private void onSmsSent(Object result) throws Exception {
        hideLoadingDialog();
        showToast("验证码已发送");
        // The next screen receives the number through its intent extra, and finish removes this
        // screen from the back stack.
        startActivity(AccountBindNextActivity.newIntent(mContext, phone));
        finish();
    }

    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.btn_next:
                submitPhone();
                break;
            case R.id.btn_phone_delete:
                et_phone_login.setText("");
                break;
        }
    }
}

/*
 * Changes the user's mobile number on one screen in two phases. In the first phase, a code is sent
 * to the current number and checked. On success, the old number and that code are saved,
 * isStepMode is switched on and the same fields are reset for a new number. In the second phase, a
 * code is sent to the entered number, and submit sends the new number, its code, the old number
 * and the first code together. Starting with the step extra skips straight to the second phase.
 */
package com.solvovio.client.module.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvovio.client.App;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.Bean;
import com.solvovio.client.bean.CodeStatus;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.api.CommonApi;
import com.solvovio.client.network.api.UserAPIService;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.PhoneUtils;
import com.fewa.xhea.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class ChangePhoneActivity extends BaseActivity {

    EditText etPhone;
    EditText etNum;
    TextView btnSendNum;
    Button btnSubmit;

    Disposable countdownDisposable;
    /**
     * Comes from the update extra and only changes the title.
     */
    boolean isUpdate;
    /**
     * True while the new number is entered. It decides where codes are sent and which request
     * submit makes.
     */
    boolean isStepMode;
    /**
     * Filled by onCodeVerified and sent with the rebind request.
     */
    String oldPhone = "";
    String verifyCode = "";

    /**
     * Opens the screen in the first phase, since no step extra is set and isStepMode then reads
     * false.
     */
    public static Intent createIntent(Context context, boolean update) {
        return new Intent(context, ChangePhoneActivity.class).putExtra("update", update);
    }


    public static Intent createStepIntent(Context context, boolean update, boolean isStepMode) {
        return new Intent(context, ChangePhoneActivity.class).putExtra("update", update).putExtra("step", isStepMode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        ButterKnife.bind(this);
        setNoRight();
        setTitle(getString(R.string.login_24));
        // Missing extras read as false.
        isUpdate = getIntent().getBooleanExtra("update", false);
        isStepMode = getIntent().getBooleanExtra("step", false);
        if (isUpdate) {
            setTitle("修改手机号");
        }

        if (isStepMode) {
            showPhoneInput();
        }

        // Forces a leading 1. When the field holds exactly one character that is not "1", the text
        // is cleared, so typing 5 empties the field while typing 1 keeps it.
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() == 1) {
                    if (!s.toString().equals("1")) {
                        etPhone.setText("");
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The Boolean tag records whether the whole text is a valid phone number. Both the
                // send-code check and validateInput read it.
                if (PhoneUtils.isValidPhone(s.toString())) {
                    etPhone.setTag(true);
                } else {
                    etPhone.setTag(false);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
        });
    }


    /**
     * Reuses the first-phase fields: etPhone is shown empty with a new-number hint, the code field
     * is cleared and the submit label changes.
     */
    private void showPhoneInput() {
        etPhone.setVisibility(View.VISIBLE);
        etPhone.setText("");
        etPhone.setHint("请输入新手机号");
        etNum.setText("");
        btnSubmit.setText("完成");
        etPhone.requestFocus();
    }


    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send_num:
                if (isStepMode) {
                    // Sending is blocked only when a tag exists and is false. A field with no tag
                    // yet passes here, while validateInput also rejects a missing tag.
                    if (etPhone.getTag() != null && !((boolean) etPhone.getTag())) {
                        AppUiUtils.showTipDialog(this, R.drawable.shoujiweizhuce, "请正确填写手机号");
                        break;
                    }
                }
                // The button is made unclickable before the request so it cannot fire twice. The
                // error callback restores it and then applies the shared default error handling.
                btnSendNum.setClickable(false);
                // The 4 is passed as is, and the code check below passes the same value as a
                // string.
                new ResponseObservable<>(ApiClient.createApi(CommonApi.class).sendMobileCode(isStepMode ? etPhone.getText().toString() : App.user.getMobile(),4)).subscribe2(codeStatus -> {
                    startCountdown(codeStatus);
                }, e -> {
                    btnSendNum.setClickable(true);
                    ResponseObservable.defaultErrorConsumer.accept(e);
                });
                break;
            case R.id.btn_submit:
                if (!validateInput()) {
                    break;
                }
                if (isStepMode) {
                    // The rebind request carries both codes: the new number's code from etNum and
                    // the first-phase code saved in verifyCode.
                    new ResponseObservable<>(ApiClient.createApi(UserAPIService.class).bindOrResetMobile(etPhone.getText().toString(), etNum.getText().toString(), oldPhone, verifyCode)).subscribe3(loginUser -> {
                        onPhoneChanged(loginUser);
                    });
                } else {
                    // First phase: checks the code against the current number. Success moves to
                    // the second phase instead of closing the screen.
                    new ResponseObservable<>(ApiClient.createApi(UserAPIService.class).checkMobileCode(App.user.getMobile(),etNum.getText().toString(),"4")).subscribe3(updateBean -> {
                        onCodeVerified(updateBean);
                    });
                }
                break;
            default:
                break;
        }
    }


    /**
     * interval emits 0, 1, 2 and so on every second. Each tick is observed on the main thread
     * because it updates the button.
     */
    private void startCountdown(CodeStatus codeStatus) throws Exception {
        countdownDisposable = Observable.interval(1, TimeUnit.SECONDS) // 1 秒后开始倒计时
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(createCountdownObserver())
                .doOnComplete(createCompleteAction())
                .subscribe();
    }


    private void onPhoneChanged(Object codeVerified) throws Exception {
        showTips("手机号更换成功", R.drawable.duigou);
        // Only the in-memory user gets the new number here.
        App.user.setMobile(etPhone.getText().toString());
        // RESULT_OK tells a caller that started this screen for a result that the number changed.
        setResult(Activity.RESULT_OK);
        finish();
    }


    private void onCodeVerified(Bean codeVerified) throws Exception {
        // Both values are saved before showPhoneInput clears etNum.
        oldPhone = App.user.getMobile();
        verifyCode = etNum.getText().toString();
        isStepMode = true;
        showPhoneInput();
        // A running countdown is stopped and the button reset, so a code can be sent to the new
        // number at once.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
            //发送后重置回原来
            btnSendNum.setText("发送验证码");
            btnSendNum.setEnabled(true);
            btnSendNum.setClickable(true);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops ticks once the activity is destroyed.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
    }

    private Consumer<Long> createCountdownObserver() {
        return new Consumer<Long>() {
            @Override
            public void accept(Long value) throws Exception {
                onTick(value);
            }

            public void onTick(Long millisUntilFinished) throws Exception {
                // The value is the tick count. Tick 0 shows 60s and disables the button. Tick 60
                // re-enables it, sets the resend label and disposes the interval.
                btnSendNum.setText(String.format("%ds", 60 - millisUntilFinished));
                if (millisUntilFinished == 0) {
                    btnSendNum.setEnabled(false);
                    btnSendNum.setClickable(false);
                } else if (millisUntilFinished == 60) {
                    btnSendNum.setEnabled(true);
                    btnSendNum.setClickable(true);
                    btnSendNum.setText("重新发送");
                    countdownDisposable.dispose();
                }
            }
        };
    }

    private Action createCompleteAction() {
        return new Action() {
            @Override
            public void run() throws Exception {
                com.socks.library.KLog.d("onCompleted");
            }
        };
    }


    /**
     * Shows one tip for the first failing rule and returns false. In the second phase the phone
     * tag must be true. In both phases the code must be exactly six characters, so a five-digit
     * code fails.
     */
    private boolean validateInput() {
        boolean isTrue = true;
        if (isStepMode && (etPhone.getTag() == null || !((boolean) etPhone.getTag()))) {
            isTrue = false;
            AppUiUtils.showTipDialog(this, R.drawable.shoujiweizhuce, "请正确填写手机号");
            return false;
        }
        if (etNum.getText().length() != 6) {
            isTrue = false;
            AppUiUtils.showTipDialog(this, R.drawable.shuruicon, "请输入验证码");
        }
        return isTrue;
    }


}

/*
 * Collects name, gender, age, phone and SMS code for signing up to one activity, checks them
 * locally, and submits them with the activity id from the intent. One click handler serves the
 * submit button, the send-code label and the gender frame; the frame opens a picker that writes
 * the chosen text back into tvGender. Once a code is sent, tvCode turns into a disabled countdown
 * for COUNTDOWN_SECONDS and is restored when it completes. A successful sign-up posts a
 * ShareEvent, which ActivtiyDetailActivity uses to reload, and then closes this screen.
 */
package com.solvovio.client.mvp.activity.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.GenderPickerView;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.event.ShareEvent;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.ResultData;
import com.solvovio.client.network.api.CommonApi;
import com.solvovio.client.network.apiv3.ActivityAPIService;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.PhoneUtils;
import com.fewa.xhea.R;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class ActivtiySignUpActivity extends BaseActivity {

    public static final int DEFAULT_AGE = 70;
    /**
     * The countdown starts from this value; the ticker takes one more item so that both 60 and 0
     * are shown.
     */
    private static final long COUNTDOWN_SECONDS = 60L;
    EditText editName;
    TextView tvGender;
    EditText editAge;
    EditText editPhone;
    EditText editCode;
    TextView tvCode;

    private long activityId;
    /**
     * Set in onSubscribe so onDestroy can stop the ticker.
     */
    private Disposable countdownDisposable;

    public static Intent newIntent(Context context, long activityId) {
        return new Intent(context, ActivtiySignUpActivity.class).putExtra("activity_id", activityId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sign_up);
        setTitle(getString(R.string.activity_sign_up));
        setToolbarWhite();

        activityId = getIntent().getLongExtra("activity_id", 0L);
    }


    /**
     * Wired to three views by ActivtiySignUpActivity_ViewBinding; the switch picks the action by
     * view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_sign_up:
                String name = editName.getText().toString().trim();
                String gender = tvGender.getText().toString().trim();
                String age = editAge.getText().toString().trim();
                String phone = editPhone.getText().toString().trim();
                String code = editCode.getText().toString().trim();

                // The checks run in this order and the first failure shows its toast and returns.
                // With an empty name and a bad phone, for example, only please_name is shown and
                // nothing is sent.
                if (TextUtils.isEmpty(name)) {
                    showToast(getString(R.string.please_name));
                    return;
                }

                if (TextUtils.isEmpty(gender)) {
                    showToast(getString(R.string.please_gender));
                    return;
                }

                if (TextUtils.isEmpty(age)) {
                    showToast(getString(R.string.please_age));
                    return;
                }

                // The phone must pass PhoneUtils.isValidPhone; being non-empty is not enough.
                if (!PhoneUtils.isValidPhone(phone)) {
                    showToast(getString(R.string.input_phone));
                    return;
                }

                if (TextUtils.isEmpty(code)) {
                    showToast(getString(R.string.hint_identifying_code));
                    return;
                }

                // A gender text equal to the R.string.gender string is rejected like an empty one,
                // so tvGender still showing that string cannot be submitted.
                if (TextUtils.equals(gender, getString(R.string.gender)) == true) {
                    showToast(getResources().getString(R.string.please_gender));
                    return;
                }

                submitSignUp(name, gender, age, activityId, phone, code);
                break;
            case R.id.tv_code:
                AppUiUtils.hideKeyboard(this);

                // The code is requested for whatever phone text is present at the time of the
                // click.
                sendCode(editPhone.getText().toString().trim());

                break;

            case R.id.frame_sex:
                AppUiUtils.hideKeyboard(this);
                // The picker opens on index 1 when tvGender shows the female string, otherwise on
                // index 0.
                showGenderPicker(TextUtils.equals(tvGender.getText().toString(), getString(R.string.female)) ? 1 : 0);
                break;
        }
    }

    private void sendCode(String phone) {
        ApiClient.createApi(CommonApi.class)
                .sendMobileCode(phone, 2)
                .compose(ResponseObservable.<ResultData>withDisposable(mCompositeDisposable))
                .subscribe(resultData -> onCodeSent(resultData),
                        throwable -> onCodeError(throwable));
    }

    private void onCodeSent(ResultData resultData) throws Exception {
        // The countdown starts only after the request succeeds; on error tvCode stays enabled for
        // another try.
        startCountdown();
    }

    private static void onCodeError(Throwable throwable) throws Exception {
        ResponseObservable.showError(throwable);
    }

    private void startCountdown() {
        // 60秒倒计时
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(COUNTDOWN_SECONDS + 1)
                .compose(ResponseObservable.<Long>withDisposable(mCompositeDisposable))
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so the ticker can be disposed independently in onDestroy.
                        countdownDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        updateCountdown(aLong);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Runs after the last tick and restores tvCode's clickability, text and
                        // background.
                        tvCode.setClickable(true);
                        tvCode.setEnabled(true);
                        tvCode.setText(getString(R.string.send_identifying_code));
                        tvCode.setBackgroundResource(R.drawable.bg_tv_code);
                    }

                    public void updateCountdown(Long aLong) {
                        // Disabling tvCode on every tick keeps it from dispatching clicks, so no
                        // second code request can start during the countdown.
                        tvCode.setClickable(false);
                        tvCode.setEnabled(false);
                        // Tick 0 shows 60, tick 45 shows 15, and the last tick, 60, shows 0.
                        tvCode.setText((COUNTDOWN_SECONDS - aLong) + " " + getString(R.string.skip));
                        tvCode.setBackgroundResource(R.drawable.shape_bt_3);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 取消倒计时
        if (countdownDisposable != null) {
            // Disposing stops further ticks, so onNext and onComplete no longer touch tvCode after
            // destruction.
            countdownDisposable.dispose();
        }
    }

    private void submitSignUp(String name, String gender, String age, long activityId, String phone, String code) {
        // The dialog is hidden again on both the success and the error path.
        showLoadingDialog();
        ApiClient.createApi(ActivityAPIService.class)
                .getSubmitActivity(name, gender, age, activityId, 1, phone, code)
                .compose(ResponseObservable.<ResultData>withDisposable(mCompositeDisposable))
                .subscribe(resultData -> onSignUpSuccess(resultData),
                        throwable -> onSignUpError(throwable));
    }

    private void onSignUpSuccess(ResultData resultData) throws Exception {
        // Posted before finish so the detail screen that opened this one reloads its sections.
        EventBus.getDefault().post(new ShareEvent());
        finish();
        hideLoadingDialog();
    }

    private void onSignUpError(Throwable throwable) throws Exception {
        hideLoadingDialog();
        ResponseObservable.showError(throwable);
    }

    private void showGenderPicker(int selectedItem) {
        GenderPickerView pickerView = new GenderPickerView(mContext);
        pickerView.setOnGenderSelectListener(gender -> onGenderSelected(gender));
        pickerView.setSelected(selectedItem);
        pickerView.show();
    }

    private void onGenderSelected(String gender) {
        tvGender.setText(gender);
    }
}

/*
 * Drives one screen of a multi-step SMS code and payment password flow; the int type extra picks
 * the step. onCreate reads the extras, and setupByType sets the texts, registers onCodeComplete on
 * the code view and calls sendCode. sendCode requests an SMS except on the two password steps. A
 * finished entry either checks the code, binds the mobile number, or moves to the next step.
 * Identity verification opens SET_PASSWORD with the checked code as mobile_code, SET_PASSWORD
 * opens CONFIRM_PASSWORD with the first entry, and CONFIRM_PASSWORD sends the hashed password.
 * Results are posted over EventBus, and a countdown on the resend text limits new requests.
 */
package com.solvovio.client.module.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.solvovio.client.App;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.CodeStatus;
import com.solvovio.client.bean.LoginBean;
import com.solvovio.client.constants.UserPrefs;
import com.solvovio.client.event.LoginEvent;
import com.solvovio.client.event.MessageEvent;
import com.solvovio.client.jpush.JPushAliasHelper;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.api.CommonApi;
import com.solvovio.client.network.api.UserAPIService;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.Md5Utils;
import com.solvovio.client.view.VerificationCodeView;
import com.solvovio.client.view.pop.PopBindSuccess;
import com.fewa.xhea.R;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.TimeUnit;

/**
 * 输入短信验证码或支付密码
 */
public class InputCodeActivity extends BaseActivity {

    public static final int TYPE_BIND_MOBILE = 1;       //绑定手机号
    public static final int TYPE_VERIFY_IDENTITY = 2;   //验证身份
    public static final int TYPE_SET_PASSWORD = 3;      //设置密码
    public static final int TYPE_CONFIRM_PASSWORD = 4;  //再次输入
    public static final int TYPE_BIND_MOBILE_POPUP = 5; //绑定手机号（成功后弹窗）

    /**
     * Handled like TYPE_VERIFY_IDENTITY in every switch in this class.
     */
    public static final int TYPE_VERIFY_IDENTITY_PAY = 6;

    int type;

    TextView tv_find_desc;
    TextView tv_resend;
    TextView tv_title;
    TextView tv_error_tip;
    VerificationCodeView vcv_code;

    /**
     * Held so that onDestroy and the final tick can stop the one-second interval.
     */
    Disposable timerDisposable;
    String mobile;

    /**
     * Seconds left before a resend is allowed; startCountdown sets it and each tick lowers it.
     */
    int countdown;
    /**
     * The SMS code carried from step to step; it is sent to the server together with the new
     * password.
     */
    String mobileCode;
    /**
     * Set in sendCode from type: 6 for binding, 11 for identity checks, and 6 or 11 for
     * CONFIRM_PASSWORD depending on is_pay.
     */
    int smsType = 0; //短信验证码所属的业务
    /**
     * Counts taps on resend; only the first tap within 500 ms sends a code.
     */
    int resendCount = 0;

    public static Intent createIntent(Activity activity, String mobile, int type) {
        return new Intent(activity, InputCodeActivity.class).putExtra("mobile", mobile).putExtra("type", type);
    }

    /**
     * Used to chain the steps. firstCode holds the first password entry, and is_pay marks the path
     * that closes itself after success.
     */
    public static Intent createPayIntent(Activity activity, String mobile, String firstCode, String mobileCode, int type, boolean is_pay) {
        return new Intent(activity, InputCodeActivity.class).putExtra("mobile", mobile)
                .putExtra("type", type).putExtra("firstCode", firstCode).putExtra("mobile_code", mobileCode).putExtra("is_pay", is_pay);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_code);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        mobile = getIntent().getStringExtra("mobile");
        // If the extra is missing, type falls back to TYPE_BIND_MOBILE.
        type = getIntent().getIntExtra("type", TYPE_BIND_MOBILE);
        mobileCode = getIntent().getStringExtra("mobile_code");
        setupByType();
    }

    private void setupByType() {
        switch (type) {
            case TYPE_BIND_MOBILE_POPUP:
            case TYPE_BIND_MOBILE:
                tv_title.setText("绑定手机号");
                // Splits the number as 3, 4 and the rest, so 13812345678 shows as 138 1234 5678.
                // This needs a non-null mobile of at least 7 characters.
                tv_find_desc.setText(String.format(getString(R.string.login_19), mobile.substring(0, 3) + " " + mobile.substring(3, 7) + " " + mobile.substring(7)));
                break;
            case TYPE_VERIFY_IDENTITY:
            case TYPE_VERIFY_IDENTITY_PAY:
                tv_title.setText("验证身份");
                // Uses the same split, and it runs before sendCode clears mobile for these types.
                tv_find_desc.setText(String.format("短信验证码已发送至手机 %s", mobile.substring(0, 3) + " " + mobile.substring(3, 7) + " " + mobile.substring(7)));
                break;
            case TYPE_SET_PASSWORD:
                tv_title.setText("设置新密码");
                tv_find_desc.setText("请输入新支付密码，6位数字");
                tv_resend.setVisibility(View.GONE);
                break;
            case TYPE_CONFIRM_PASSWORD:
                tv_title.setText("设置新密码");
                tv_find_desc.setText("请再次输入新支付密码，6位数字");
                tv_resend.setVisibility(View.GONE);
                break;
        }
        vcv_code.setOnCodeFinishListener(this::onCodeComplete);
        // Called for every type; on the two password steps sendCode returns without making a
        // request.
        sendCode();
    }

    /**
     * 验证码输入完成
     */
    private void onCodeComplete(String s) {
        switch (type) {
            case TYPE_VERIFY_IDENTITY_PAY:
            case TYPE_VERIFY_IDENTITY:
                //验证
                checkVerifyCode(s);
                break;
            case TYPE_BIND_MOBILE:
            case TYPE_BIND_MOBILE_POPUP:
                bindMobile2(s);
                break;
            case TYPE_SET_PASSWORD:
                // Passes an empty mobile and the first entry as firstCode. is_pay is passed on so
                // the confirm step knows which success path to take.
                startActivity(createPayIntent(mContext, "", s, mobileCode, TYPE_CONFIRM_PASSWORD, getIntent().getBooleanExtra("is_pay", false)));
                finish();
                break;
            case TYPE_CONFIRM_PASSWORD:

                // TextUtils.equals treats two nulls as equal and otherwise compares the contents.
                if (TextUtils.equals(getIntent().getStringExtra("firstCode"), s)) {
                    setPayPassword(s, mobileCode);
                } else {
                    showToast("两次支付密码不一致！");
                }
                break;
        }
        // Toggles the keyboard after every completed entry, including a mismatch, without waiting
        // for the requests above to return.
        AppUiUtils.toggleKeyboard(mContext);
    }


    private void bindMobile2(String s) {
        // Sends the entered code, the mobile number and the smsType that sendCode set to 6 for the
        // binding types. The lambda runs only on success.
        new ResponseObservable<>(ApiClient.createApi(CommonApi.class).bindMobile(s, mobile, smsType)).subscribe3(loginBean -> onBindMobileSuccess(s, loginBean));
    }

    private void onBindMobileSuccess(String s, LoginBean loginBean) throws Exception {
        saveLoginInfo(loginBean);
        // Plain binding opens the success screen and closes this one. The popup variant stays open
        // and shows a full-screen popup with the code.
        if (type == TYPE_BIND_MOBILE) {
            startActivity(CodeSuccessActivity.createIntent(mContext, CodeSuccessActivity.TYPE_BIND));
            finish();
        } else if (type == TYPE_BIND_MOBILE_POPUP) {
            new PopBindSuccess(mContext, s).showFullScreen();
        }
    }

    /**
     * Stores the session in the App statics and in UserPrefs, and starts the chat login with the
     * user id as both name and password. It then binds the push alias and posts a LoginEvent and a
     * logged-in MessageEvent.
     */
    private void saveLoginInfo(LoginBean loginBean) {
        App.token = loginBean.getToken();
        App.user = loginBean.getUser();
        String userid = loginBean.getUser().getUser_id();
        try {
            // The login is asynchronous. On success it loads groups and conversations; errors are
            // ignored, and the method continues either way.
            EMClient.getInstance().login(userid, userid, new EMCallBack() {
                @Override
                public void onSuccess() {
                    //同步群组
                    EMClient.getInstance().groupManager().loadAllGroups();
                    //同步会话
                    EMClient.getInstance().chatManager().loadAllConversations();
                }

                @Override
                public void onError(int code, String s) {
                }

                @Override
                public void onProgress(int i, String s) {
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        UserPrefs.setToken(loginBean.getToken());
        UserPrefs.setUserId(loginBean.getUser().getUser_id());
        UserPrefs.setUser(loginBean.getUser());
        JPushAliasHelper.bindAlias(loginBean.getUser().getUser_id());

        hideLoadingDialog();
        EventBus.getDefault().post(new LoginEvent());
        EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_LOGGED_IN, true));

    }

    private void setPayPassword(String s, String mobileCode) {
        // Appends a fixed suffix to the entry and hashes it with MD5 in utf8. The server receives
        // the digest along with the SMS code and the business type.
        new ResponseObservable<>(ApiClient.createApi(CommonApi.class).setPaymentPassword(Md5Utils.md5(s + "YOUR_PASSWORD_SALT", "utf8"), mobileCode, smsType)).subscribe3(this::onSetPasswordSuccess);
    }

    private void onSetPasswordSuccess(CodeStatus codeStatus) throws Exception {
        // On the payment path a toast shows and the screen closes 2 s later; otherwise the success
        // screen opens at once. Both paths post CODE_PAY_PSW_SET.
        if (getIntent().getBooleanExtra("is_pay", false)) {
            showToast("设置密码成功");
            new Handler().postDelayed(this::closeSelf, 2000);
            EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_PAY_PSW_SET, true));
        } else {
            EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_PAY_PSW_SET, true));
            startActivity(CodeSuccessActivity.createIntent(mContext, CodeSuccessActivity.TYPE_PASSWORD));
            finish();
        }
    }

    private void closeSelf() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the interval so ticks no longer touch views after the screen is destroyed.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
    }

    /**
     * 点击事件
     */
    public void onClick(View view) {
        if (doubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_finish:
                onBackPressed();
                // Unlike iv_back, iv_finish also tells the rest of the login flow to close.
                EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_CLOSE_LOGIN_FLOW, true));
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_resend:
                // Taps after the first are counted and dropped until resetResendCount runs 500 ms
                // later. sendCode also makes tv_resend unclickable while the countdown runs.
                resendCount++;
                if (resendCount != 1) {
                    return;
                }
                sendCode();
                new Handler().postDelayed(this::resetResendCount, 500);
                break;
        }
    }

    private void resetResendCount() {
        resendCount = 0;
    }

    /**
     * 检测验证码是否正确
     */
    private void checkVerifyCode(String code) {
        // Checks the code against the number and the business type set in sendCode. For these
        // types sendCode has already set mobile to an empty string.
        new ResponseObservable<>(ApiClient.createApi(UserAPIService.class).checkMobileCodeV2(mobile, smsType, code)).subscribe3(o -> onVerifySuccess(code,o));
    }

    /**
     * Both identity types open the SET_PASSWORD step with the checked code as mobile_code and
     * is_pay false.
     */
    private void onVerifySuccess(String code, Object o) throws Exception {
        switch (type) {
            case TYPE_VERIFY_IDENTITY:
                //跳转到设置新密码
                startActivity(createPayIntent(mContext, "", "", code, TYPE_SET_PASSWORD, false));
                finish();
                break;
            case TYPE_VERIFY_IDENTITY_PAY:
                //跳转到设置新密码
                startActivity(createPayIntent(mContext, "", "", code, TYPE_SET_PASSWORD, false));
                finish();
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void sendCode() {
        // Stays unclickable until the countdown reaches zero.
        tv_resend.setClickable(false);
        if (type == TYPE_BIND_MOBILE || type == TYPE_BIND_MOBILE_POPUP) {
            smsType = 6;
        }
        if (type == TYPE_VERIFY_IDENTITY || type == TYPE_VERIFY_IDENTITY_PAY) {
            smsType = 11;
            // Identity checks send an empty number.
            mobile="";
        }
        if (type == TYPE_CONFIRM_PASSWORD) {
            if (getIntent().getBooleanExtra("is_pay", false)) {
                smsType = 6;
            } else {
                smsType = 11;

            }
        }

        // The password steps need only smsType, for setPayPassword, and send no SMS.
        if (type == TYPE_SET_PASSWORD || type == TYPE_CONFIRM_PASSWORD) {
            return;
        }
        new ResponseObservable<>(ApiClient.createApi(CommonApi.class).sendMsg(mobile, smsType)).subscribe3(this::handleSendResult);
    }

    private void handleSendResult(CodeStatus codeStatus) throws Exception {
        // send_time is compared in seconds. A code sent 40 s ago calls startCountdown(40), which
        // leaves 20 s. A send_time of 0, or one more than 60 s old, starts over with
        // startCountdown(1), which leaves 59 s.
        long now = System.currentTimeMillis() / 1000;
        if (codeStatus.send_time != 0 && now - codeStatus.send_time <= 60) {
            //已经发送过验证码,倒计时
            startCountdown((int) (now - codeStatus.send_time));
        } else {
            showToast(getString(R.string.login_06));

            //未发送过，从头开始倒计时
            startCountdown(1);
        }
    }

    /**
     * The argument is the number of seconds already elapsed, and countdown is 60 minus it. The
     * text shows at once, then updates on every tick on the main thread.
     */
    public void startCountdown(int current_countdown_current) {
        countdown = 60 - current_countdown_current;
        tv_resend.setText(String.format(getString(R.string.login_20), "" + countdown));
        timerDisposable = Observable
                .interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCountdownTick);
    }

    /**
     * Each tick lowers countdown by one and refreshes the text. At zero it restores the resend
     * label, makes it clickable again and stops the interval.
     */
    private void onCountdownTick(Long aLong) throws Exception {
        countdown--;
        Html.fromHtml(String.format(getString(R.string.login_20), countdown + "").replaceAll(countdown + "", "<font color=#5CDBD1>" + countdown + "</font>"));
        tv_resend.setText(String.format(getString(R.string.login_20), countdown + ""));
        if (countdown <= 0) {
            tv_resend.setClickable(true);
            tv_resend.setText(getString(R.string.resend));
            timerDisposable.dispose();
        }
    }
}

/*
 * Starts from the phone number and verification code placed in the Intent by newIntent, and lets
 * the user submit a new password once the trimmed input has at least MIN_PASSWORD_LENGTH
 * characters. The reset request answers with a login, which is stored in the App statics and
 * UserPrefs, used to sign in to the chat client and bind the push alias, and then announced on
 * EventBus before the screen finishes. The screen is registered on EventBus between onCreate and
 * onDestroy so that a CODE_CLOSE_LOGIN_FLOW message from any screen closes it. Its view fields are
 * filled by ForgetPassActivity2_ViewBinding.
 */
package com.solvovio.client.module.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.solvovio.client.App;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.LoginBean;
import com.solvovio.client.constants.UserPrefs;
import com.solvovio.client.event.LoginEvent;
import com.solvovio.client.event.MessageEvent;
import com.solvovio.client.jpush.JPushAliasHelper;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.api.UserAPIService;
import com.solvovio.client.utils.StatusBarUtils;
import com.fewa.xhea.R;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ForgetPassActivity2 extends BaseActivity {//忘记密码第三步，设置新密码

    /** 重置密码的验证码类型 */
    private static final String CODE_TYPE_RESET_PASSWORD = "3";
    /**
     * Checked in two places, the text watcher and resetPassword, and both measure the trimmed
     * text: "12345 " trims to 5 characters and fails.
     */
    private static final int MIN_PASSWORD_LENGTH = 6;

    /**
     * The extra keys must match the ones read in onCreate; if the screen is started without them,
     * phone and code are null and are sent that way.
     */
    public static Intent newIntent(Context context, String phone, String code) {
        return new Intent(context, ForgetPassActivity2.class)
                .putExtra("phone", phone)
                .putExtra("code", code);
    }

    /**
     * Package-private so that ForgetPassActivity2_ViewBinding can assign them.
     */
    EditText et_pass;
    CheckBox cb_hide_pass;
    Button bt_done;

    String phone;
    String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarTransparent(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pass2);
        // Needed for onEvent to receive messages; it is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        phone = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("code");

        // The field starts empty, so the button stays disabled until the watcher below enables it.
        bt_done.setEnabled(false);
        et_pass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, so deleting characters below the minimum disables the button
                // again.
                bt_done.setEnabled(s.toString().trim().length() >= MIN_PASSWORD_LENGTH);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onClick(View v) {
        // A click that doubleClick() flags is dropped before any case runs.
        if (doubleClick()) return;
        switch (v.getId()) {
            case R.id.bt_done:
                resetPassword();
                break;
            case R.id.rl_hide_pass:
                // The click lands on the rl_hide_pass row, so the check box is toggled here;
                // checked means the password is shown as plain text.
                cb_hide_pass.setChecked(!cb_hide_pass.isChecked());
                et_pass.setTransformationMethod(cb_hide_pass.isChecked()
                        ? HideReturnsTransformationMethod.getInstance()
                        : PasswordTransformationMethod.getInstance());
                // Keeps the cursor at the end of the text after the transformation method is
                // swapped.
                et_pass.setSelection(et_pass.getText().length());
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_finish:
                onBackPressed();
                // This screen is subscribed too, so onEvent finishes it again; any other
                // subscriber in the flow closes as well.
                EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_CLOSE_LOGIN_FLOW, true));
                break;
        }
    }

    private void resetPassword() {
        String password = et_pass.getText().toString().trim();
        // Checked again on top of the button state, because this method only needs a click to
        // reach it.
        if (password.length() < MIN_PASSWORD_LENGTH) {
            showToast(getString(R.string.login_msg_correct_pwd));
            return;
        }
        // Each of the two callbacks below hides this dialog again.
        showLoadingDialog();
        new ResponseObservable<>(ApiClient.createApi(UserAPIService.class)
                .resetPassword(phone, code, CODE_TYPE_RESET_PASSWORD, password))
                .subscribe2(this::onPasswordReset, this::onResetFailed);
    }

    /**
     * Hides the dialog first so that the error is not shown under it.
     */
    private void onResetFailed(Throwable e) throws Exception {
        hideLoadingDialog();
        ResponseObservable.showError(e);
    }

    /**
     * The server answers a reset with a new login, so the user is signed in with it.
     */
    private void onPasswordReset(LoginBean b) throws Exception {
        hideLoadingDialog();
        showToast("密码设置成功");
        // The token and user go into the App statics as well as into UserPrefs below.
        App.token = b.getToken();
        App.user = b.getUser();

        // The user id serves as both the user name and the password of the chat login.
        final String userId = b.getUser().getUser_id();
        // The catch covers only what login throws at once; a failure reported later reaches the
        // empty onError. Either way the rest of the sign-in goes on.
        try {
            EMClient.getInstance().login(userId, userId, new EMCallBack() {
                @Override
                public void onSuccess() {
                    // Runs only after a successful chat login, in the chat client's callback.
                    EMClient.getInstance().groupManager().loadAllGroups();
                    EMClient.getInstance().chatManager().loadAllConversations();
                }

                @Override
                public void onProgress(int progress, String status) {

                }

                @Override
                public void onError(int code, String message) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Persists the login that the server returned with the reset.
        UserPrefs.setToken(b.getToken());
        UserPrefs.setUserId(userId);
        UserPrefs.setUser(b.getUser());
        JPushAliasHelper.bindAlias(userId);

        // Both events are posted before finish, so subscribers learn of the login while this
        // screen closes.
        EventBus.getDefault().post(new LoginEvent());
        EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_LOGGED_IN, true));
        finish();
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        // Other event codes are ignored.
        if (event.what == MessageEvent.CODE_CLOSE_LOGIN_FLOW) {
            finish();
        }
    }
}

/*
 * Lets the signed-in user set a new login password in two steps on one screen. First a
 * verification code is sent to the user's stored mobile number and checked. Then the code panel is
 * hidden and a password panel is shown. Clicks arrive through onClick, which sends each network
 * request and passes the response to a follow-up method. A one-second interval drives the resend
 * countdown, and onDestroy stops it. After the reset succeeds, the returned login data replaces
 * the in-memory and stored session, and the screen closes.
 */
package com.solvovio.client.module.settings;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvovio.client.App;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.Bean;
import com.solvovio.client.bean.CodeStatus;
import com.solvovio.client.bean.LoginBean;
import com.solvovio.client.constants.UserPrefs;
import com.solvovio.client.jpush.JPushAliasHelper;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.api.CommonApi;
import com.solvovio.client.network.api.UserAPIService;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.PhoneUtils;
import com.fewa.xhea.R;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class ChangePWActivity extends BaseActivity {

    LinearLayout ll_input_code;
    LinearLayout ll_input_pass;
    TextView btn_send_num;
    Button bt_next;
    Button bt_done;
    EditText et_num;
    EditText et_pass;
    CheckBox cb_hide_pass;
    RelativeLayout rl_hide_pass;

    /**
     * Holds the running countdown subscription. startCountdown sets it, and it is disposed either
     * by the tick at 60 or in onDestroy.
     */
    Disposable countdownDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pw);
        // bindListeners uses et_num and et_pass, which stay null until this call fills them, so
        // binding must come first.
        ButterKnife.bind(this);
        setNoRight();
        setTitle("设置登录密码");

        bindListeners();

    }

    private void bindListeners() {
        et_num.addTextChangedListener(createTextWatcher(et_num));
        et_pass.addTextChangedListener(createTextWatcher(et_pass));
        // Separate from the text watchers: this listener clears the password when the right-side
        // icon is tapped.
        et_pass.setOnTouchListener((v, event) -> onPasswordTouch(v, event));

    }

    private boolean onPasswordTouch(View v, MotionEvent event) {

        // getCompoundDrawables returns left, top, right, bottom, so index 2 is the right-hand
        // icon.
        Drawable drawable = et_pass.getCompoundDrawables()[2];
        //如果右边没有图片，不再处理
        if (drawable == null)
            return false;
        //如果不是抬起事件，不再处理
        if (event.getAction() != MotionEvent.ACTION_UP)
            return false;
        // A tap hits the icon when its x lies in the icon-wide strip just inside the right
        // padding. For example, width 600, padding 20 and icon width 40 give a threshold of 540.
        if (event.getX() > et_pass.getWidth()
                - et_pass.getPaddingRight() - drawable.getIntrinsicWidth()) {
            et_pass.setText("");
        }
        // Always returns false, so the EditText still receives the event and handles focus and the
        // cursor as usual.
        return false;
    }


    /**
     * One watcher class serves both fields. The captured editText decides which button's enabled
     * state follows the text length.
     */
    public TextWatcher createTextWatcher(EditText editText) {
        return new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (editText == et_num) {
                    // The next button is enabled only at exactly six characters. Five or seven
                    // characters leave it disabled.
                    if (s.toString().length() == 6) {
                        bt_next.setEnabled(true);
                    } else {
                        bt_next.setEnabled(false);
                    }
                } else if (editText == et_pass) {

                    // The done button needs at least six characters, with no upper limit here.
                    if (s.toString().length() >= 6) {
                        bt_done.setEnabled(true);
                    } else {
                        bt_done.setEnabled(false);
                    }

                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // After every change, the Boolean result of PhoneUtils.isValidPhone is stored as
                // the field's tag.
                editText.setTag(PhoneUtils.isValidPhone(s.toString()));

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
        };
    }


    public void onClick(View view) {
        // Returns early when the inherited doubleClick check reports true. This check runs in
        // addition to the debouncing listener that forwards these clicks.
        if (this.doubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_send_num:
               // The code always goes to App.user's mobile number. The numeric 3 is passed as is,
               // and the same value as a string goes to the check and reset calls below.
               new ResponseObservable<>(ApiClient.createApi(CommonApi.class).sendMobileCode(App.user.getMobile(),3)).subscribe3(codeStatus -> {
                    startCountdown(codeStatus);
                });
                break;
            case R.id.bt_next:
                // The code panel gives way to the password panel only when the check succeeds.
                new ResponseObservable<>(ApiClient.createApi(UserAPIService.class).checkMobileCode(App.user.getMobile(), et_num.getText().toString(),"3")).subscribe3(codeVerified -> {
                    showPasswordInput(codeVerified);
                });
                break;
            case R.id.bt_done:
                // A password that is blank after trimming sends nothing. Otherwise the trimmed
                // password is sent together with the code already entered.
                if (TextUtils.isEmpty(et_pass.getText().toString().trim()))
                    return;
                new ResponseObservable<>(ApiClient.createApi(UserAPIService.class).resetPassword(App.user.getMobile(), et_num.getText().toString(),"3", et_pass.getText().toString().trim())).subscribe3(loginBean -> {
                    onResetSuccess(loginBean);
                });
                break;
            case R.id.rl_hide_pass:
                // The row click flips the checkbox, and its new state picks the display: checked
                // shows plain text, unchecked masks it.
                cb_hide_pass.setChecked(!cb_hide_pass.isChecked());
                if (cb_hide_pass.isChecked()) {
                    et_pass.setTransformationMethod(android.text.method.HideReturnsTransformationMethod.getInstance());
                    // Swapping the transformation method moves the cursor, so this puts it back at
                    // the end of the text.
                    et_pass.setSelection(et_pass.getText().toString().length());
                } else {
                    et_pass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    et_pass.setSelection(et_pass.getText().toString().length());
                }
                break;
            default:
                break;
        }
    }


    /**
     * codeStatus is not inspected, so any success starts the countdown. interval emits 0, 1, 2 and
     * so on, one second apart, off the main thread, so ticks are moved to the main thread before
     * they touch the button.
     */
    private void startCountdown(CodeStatus codeStatus) throws Exception {
        countdownDisposable = Observable.interval(1, TimeUnit.SECONDS) // 1 秒后开始倒计时
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(createCountdownObserver())
                .doOnComplete(createCompleteAction())
                .subscribe();
    }

    private void showPasswordInput(Bean codeVerified) throws Exception {
        ll_input_code.setVisibility(View.GONE);
        ll_input_pass.setVisibility(View.VISIBLE);
        // Focus moves to the password field so typing can start at once.
        et_pass.requestFocus();
    }


    private void onResetSuccess(LoginBean loginBean) throws Exception {
        //由于登录成功了，所以后台会返回新的登录信息。所以使用这些信息重新登录即可
        onLoginSuccess(loginBean);

    }

    /**
     * Replaces the session. The returned token and user go into App's statics, then a chat client
     * login starts with the user id as both name and password. That login is asynchronous, so the
     * stored prefs, push alias, keyboard toggle and finish() all go ahead without waiting for it.
     */
    private void onLoginSuccess(LoginBean users) {
        App.token = users.getToken();
        App.user = users.getUser();
        final String id = users.getUser().getUser_id();
        try {
            EMClient.getInstance().login(id, id, new EMCallBack() {//回调
                @Override
                public void onSuccess() {
                    // Group and conversation data are loaded only after the chat login succeeds.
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

        UserPrefs.setToken(users.getToken());
        UserPrefs.setUserId(users.getUser().getUser_id());
        UserPrefs.setUser(users.getUser());
        // Ties push delivery to the new user id.
        JPushAliasHelper.bindAlias(users.getUser().getUser_id());
        hideLoadingDialog();
        AppUiUtils.toggleKeyboard(mContext);
        finish();
    }


    /**
     * Builds the per-tick handler for startCountdown. The value it gets is the interval count, not
     * milliseconds.
     */
    private Consumer<Long> createCountdownObserver() {
        return new Consumer<Long>() {
            @Override
            public void accept(Long value) throws Exception {
                onTick(value);
            }

            public void onTick(Long millisUntilFinished) throws Exception {
                // Tick 0 shows 60s and disables the button, tick 59 shows 1s, and so on. At tick
                // 60 the button is re-enabled and given the resend label, and the subscription is
                // disposed to end the countdown.
                btn_send_num.setText(String.format("%ds", 60 - millisUntilFinished));
                if (millisUntilFinished == 0) {
                    btn_send_num.setEnabled(false);
                    btn_send_num.setClickable(false);
                } else if (millisUntilFinished == 60) {
                    btn_send_num.setEnabled(true);
                    btn_send_num.setClickable(true);
                    btn_send_num.setText("重新发送");
                    countdownDisposable.dispose();
                }

            }

        };
    }

    /**
     * Logs through KLog when the interval completes.
     */
    private Action createCompleteAction() {
        return new Action() {
            @Override
            public void run() throws Exception {
                com.socks.library.KLog.d("onCompleted");
            }
        };
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the interval so no tick updates the button after the activity is destroyed.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
    }


}

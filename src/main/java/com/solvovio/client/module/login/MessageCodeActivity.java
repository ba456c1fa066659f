/*
 * Handles the mobile code step for one phone number, either for a password reset or a login, as
 * chosen by the "type" extra. onCreate asks the server for a code, and the reply starts a 60
 * second countdown that keeps the resend link disabled. When the VerificationCodeView reports a
 * complete code, verifyCode sends it to the check for that type. A reset opens
 * ForgetPassActivity2, while a login either opens BindWechatActivity or stores the session and
 * posts login events. The activity listens on EventBus between onCreate and onDestroy, so a
 * close-flow message ends it.
 */
package com.solvovio.client.module.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.solvovio.client.App;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.Bean;
import com.solvovio.client.bean.CodeStatus;
import com.solvovio.client.bean.LoginBean;
import com.solvovio.client.constants.UserPrefs;
import com.solvovio.client.event.LoginEvent;
import com.solvovio.client.event.MessageEvent;
import com.solvovio.client.jpush.JPushAliasHelper;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.api.CommonApi;
import com.solvovio.client.network.api.UserAPIService;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.StatusBarUtils;
import com.solvovio.client.utils.CacheUtils;
import com.solvovio.client.view.VerificationCodeView;
import com.fewa.xhea.R;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.EOFException;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MessageCodeActivity extends BaseActivity {

  /**
   * Both extras are read back in onCreate; phone needs at least 7 characters because onCreate
   * splits it at positions 3 and 7.
   */
  public static Intent createIntent(BaseActivity activity, String phone, int loginType) {
    return new Intent(activity, MessageCodeActivity.class)
                   .putExtra("phone", phone)
                   .putExtra("type", loginType);
  }

  /** 登录类型-1:重置密码,2:登录*/
  public static final int TYPE_RESET_PASSWORD = 1;
  public static final int TYPE_LOGIN = 2;
  String phone;
  int loginType;

  TextView tv_find_desc;
  TextView tv_resend;
  TextView tv_title;
  VerificationCodeView vcv_code;

  /**
   * Counts resend taps in the current 500 ms window; only the tap that raises it to 1 sends a
   * request.
   */
  int resendClickCount = 0;

  @Override protected void onCreate(Bundle savedInstanceState) {
    StatusBarUtils.setStatusBarTransparent(this);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_message_code);
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

    phone = getIntent().getStringExtra("phone");
    // A missing type falls back to password reset; a value matching neither constant leaves the
    // title unset and makes verifyCode do nothing.
    loginType = getIntent().getIntExtra("type", TYPE_RESET_PASSWORD);

    if (loginType == TYPE_RESET_PASSWORD) {
      tv_title.setText(R.string.login_18);
    } else if (loginType == TYPE_LOGIN) {
      tv_title.setText(R.string.login_30);
    }

    // Groups the number as 3, 4 and the rest for display, so "12345678901" becomes "123 4567
    // 8901".
    tv_find_desc.setText(String.format(getString(R.string.login_19),
                        (new StringBuilder().append(phone.substring(0, 3)).append(" ")
                                            .append(phone.substring(3, 7)).append(" ")
                                            .append(phone.substring(7))).toString()));

    vcv_code.setOnCodeFinishListener(s -> onCodeFinished(s));

    sendVerificationCode();

    EventBus.getDefault().register(this);
  }

  private void onCodeFinished(String s) {
    verifyCode(s);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);

    if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
      countdownDisposable.dispose();
    }
  }

  public void onClick(View view) {
    // doubleClick is inherited; when it returns true the tap is dropped before any case runs.
    if (doubleClick()) return;
    switch (view.getId()) {
      case R.id.iv_back:
        onBackPressed();
        break;
      case R.id.tv_resend:
        // Three taps within 500 ms raise the count to 1, 2 and 3, and only the first sends; the
        // delayed reset then lets the next tap through.
        resendClickCount ++;
        if (resendClickCount == 1) {
          sendVerificationCode();
          new Handler().postDelayed(()->resetResendCount(), 500);
        }
        break;
      case R.id.iv_finish:
        onBackPressed();

        EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_CLOSE_LOGIN_FLOW, true));
        break;
    }
  }

  private void resetResendCount() {
    resendClickCount = 0;
  }

  private void verifyCode(final String code) {
    if (loginType == TYPE_RESET_PASSWORD) {
      verifyResetPasswordCode(code);
    } else if (loginType == TYPE_LOGIN) {
      loginByCode(code);
    }
  }

  private void verifyResetPasswordCode(final String code) {
    new ResponseObservable<>(
            ApiClient.createApi(UserAPIService.class).checkMobileCode(phone, code, "3"))
            .subscribe3(b -> onResetPasswordCodeVerified(code, b));
  }

  private void onResetPasswordCodeVerified(String code, Bean b) throws Exception {
    // Hands the phone and the already verified code to ForgetPassActivity2 and finishes, so back
    // does not return to this step.
    startActivity(ForgetPassActivity2.newIntent(mContext, phone, code));
    finish();
  }

  private void loginByCode(final String code) {
    showLoadingDialog();

    new ResponseObservable<>(
            ApiClient.createApi(UserAPIService.class)
                     .tryLoginByMobileCode(phone, code, AppUiUtils.isPackageInstalled(this, "com.tencent.mm") ? 1 : 0))
            .subscribe2(b -> onLoginCodeVerified(code, b), e -> handleError(e));
  }

  private void onLoginCodeVerified(String code, LoginBean b) throws Exception {
    handleLoginSuccess(b, code);
  }

  private void handleError(Throwable e) {
    hideLoadingDialog();

    // EOFException is tested first because it is a subclass of IOException and would otherwise be
    // reported as a network problem.
    if (e instanceof EOFException) {
      Toast.makeText(CacheUtils.getContext(), getString(R.string.msg_null_data), Toast.LENGTH_SHORT).show();
    } else if (e instanceof IOException) {
      Toast.makeText(CacheUtils.getContext(), getString(R.string.msg_check_net), Toast.LENGTH_SHORT).show();
    } else {
      try {
        // Reads the number before the first ';' of the message, so "400050;text" selects the wrong
        // account message; a null message becomes "null" and, like any non-numeric prefix, lands
        // in the NumberFormatException branch.
        int code = Integer.valueOf(String.valueOf(e.getMessage()).split(";")[0]);
        switch (code) {
          case 100001:
          case 100002:
          case 100003:
          case 100006:
          case 100007:
            Toast.makeText(CacheUtils.getContext(), "token error", Toast.LENGTH_SHORT).show();
            break;
          case 400050:
            Toast.makeText(CacheUtils.getContext(), getString(R.string.login_msg_wrong_account_or_pwd), Toast.LENGTH_SHORT).show();
            break;
          default:
            Toast.makeText(CacheUtils.getContext(), getString(R.string.msg_unknown_error) + e.getMessage(), Toast.LENGTH_LONG).show();
            break;
        }
      } catch (NumberFormatException e1) {
        Toast.makeText(CacheUtils.getContext(), getString(R.string.msg_unknown_error) + e.getMessage(), Toast.LENGTH_LONG).show();
      }
    }
  }

  private void handleLoginSuccess(LoginBean b, String code) {
    // Accounts whose had_bind_weixin is 0 stop here and go on to BindWechatActivity with the phone
    // and code; no token, user or preference is stored for them.
    if (b.had_bind_weixin == 0) {
      hideLoadingDialog();
      startActivity(BindWechatActivity.newIntent(mContext, phone, code));
      finish();
      return;
    }
    App.token = b.getToken();
    App.user = b.getUser();

    final String userId = b.getUser().getUser_id();

    try {
      // The chat login uses the user id as both name and password and reports back only through
      // the callback; the rest of this method does not wait for it.
      EMClient.getInstance().login(
              userId,
              userId,
              new EMCallBack() {
                //回调
                @Override
                public void onSuccess() {
                  EMClient.getInstance().groupManager().loadAllGroups();
                  EMClient.getInstance().chatManager().loadAllConversations();
                }

                @Override
                public void onProgress(int progress, String status) {

                }

                @Override
                public void onError(int code, String message) {

                }
              }
      );
    } catch (Exception e) {
      e.printStackTrace();
    }

    UserPrefs.setToken(b.getToken());
    UserPrefs.setUserId(b.getUser().getUser_id());
    UserPrefs.setUser(b.getUser());

    JPushAliasHelper.bindAlias(b.getUser().getUser_id());

    hideLoadingDialog();

    EventBus.getDefault().post(new LoginEvent());
    EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_LOGGED_IN, true));
    finish();
  }

  private void sendVerificationCode() {
    tv_resend.setClickable(false);
    // The server purpose value is 3 for a password reset and 2 for any other type.
    int loginType = this.loginType == TYPE_RESET_PASSWORD ? 3 : 2;
    new ResponseObservable<>(
            ApiClient.createApi(CommonApi.class).sendMobileCode(phone, loginType))
            .subscribe2(s -> handleCodeStatus(s), e -> {
              tv_resend.setClickable(true);
              ResponseObservable.defaultErrorConsumer.accept(e);
            });
  }

  private void handleCodeStatus(CodeStatus s) throws Exception {
    long now = System.currentTimeMillis() / 1000;
    // send_time is compared with epoch seconds; 0 or an age above 60 seconds counts as a fresh
    // send, which shows a toast and starts the full countdown at 59.
    if (s.send_time == 0 || (now - s.send_time) > 60) {
      showToast(getString(R.string.login_06));
      startCountdown(1);
    } else {
      // Resumes an earlier send: sent 20 seconds ago gives startCountdown(20) and 40 seconds left;
      // an age of exactly 60 starts at 0, and the first tick re-enables resend.
      startCountdown((int)(now - s.send_time));
    }
  }

  Disposable countdownDisposable;
  int countdownSeconds;

  public void startCountdown(int time) {
    // The first text is shown without highlighting; interval emits its first tick only after one
    // second.
    countdownSeconds = 60 - time;
    tv_resend.setText(String.format(getString(R.string.login_20), countdownSeconds + ""));

    countdownDisposable = Observable.interval(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())//回调在主线程
            .subscribe(t -> onCountdownTick(t));
  }

  private void onCountdownTick(Long t) throws Exception {
    countdownSeconds --;
    String targetTxt = countdownSeconds + "";
    // Formats the same text as startCountdown, wraps each occurrence of the number in a colored
    // font tag, and renders the result with Html.fromHtml.
    tv_resend.setText(Html.fromHtml(String.format(getString(R.string.login_20), targetTxt).replaceAll(targetTxt, "<font color=#5CDBD1>" + targetTxt + "</font>")));

    // At zero or below the subscription is disposed, so no more ticks arrive and the label stays
    // on the resend text.
    if (countdownSeconds <= 0) {
      tv_resend.setClickable(true);
      tv_resend.setText(getString(R.string.resend));
      countdownDisposable.dispose();
    }
  }

  @Subscribe
  public void onEvent(MessageEvent event) {
    if (event.what == MessageEvent.CODE_CLOSE_LOGIN_FLOW) {
      onBackPressed();
    }
  }
}

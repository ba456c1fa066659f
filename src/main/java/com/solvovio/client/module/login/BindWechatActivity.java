/*
 * Final step of a phone login, offering to link a WeChat account. It receives the phone number and
 * code, then either skips linking or runs WeChat authorization through UMShareAPI to fetch the
 * profile. Both paths send the same loginByMobileCode request, with empty profile fields when
 * skipping, and a successful response is stored as the logged-in session. Login state is broadcast
 * over EventBus, and the screen closes either at once or after the user confirms a server alert.
 */
package com.solvovio.client.module.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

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
import com.solvovio.client.utils.CacheUtils;
import com.fewa.xhea.R;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.EOFException;
import java.io.IOException;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BindWechatActivity extends BaseActivity {

    /**
     * The code is stored under the extra key content, which onCreate reads back into the content
     * field.
     */
    public static Intent newIntent(BaseActivity context, String phone, String code) {
        return new Intent(context, BindWechatActivity.class).putExtra("phone", phone).putExtra("content", code);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_wechat);
        setNoRight();
        setTitle(R.string.login_33);
        phone = getIntent().getStringExtra("phone");
        content = getIntent().getStringExtra("content");
        shareApi = UMShareAPI.get(this);

    }

    String phone;
    UMShareAPI shareApi;
    String content;

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
            case R.id.tv_skip:
                // Skipping still sends the login request with empty name, picture and id under
                // account type 2. It then posts the logged-in event and finishes without waiting
                // for the response.
                bindThirdParty("", "", "", 2);
                EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_LOGGED_IN, true));
                finish();
                break;

            case R.id.btn_bind:
                showLoadingDialog();
                // Linking runs through two callbacks: oauthListener gets the token, then
                // platformInfoListener gets the profile and sends the request. The loading dialog
                // stays up until handleLogin or an error hides it.
                shareApi.doOauthVerify(BindWechatActivity.this, SHARE_MEDIA.WEIXIN, oauthListener);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_LOGGED_IN, true));
        // Back behaves like skip, except the event is posted before the request is sent.
        bindThirdParty("", "", "", 2);
        super.onBackPressed();
    }

    /**
     * Set by oauthListener and sent with every request. On the skip paths it stays null unless an
     * authorization completed earlier.
     */
    String accessToken;
    private UMAuthListener oauthListener = new UMAuthListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int i, Map<String, String> map) {
            shareApi.getPlatformInfo(BindWechatActivity.this, platform, platformInfoListener);
            // The access token is taken from the authorization result for the request sent later
            // by platformInfoListener.
            accessToken = map.get("access_token");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            Toast.makeText(getApplicationContext(), getString(R.string.login_msg_authorize_failed), Toast.LENGTH_SHORT).show();
            hideLoadingDialog();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            hideLoadingDialog();
        }
    };
    UMAuthListener platformInfoListener = new UMAuthListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int i, Map<String, String> map) {

            String name = map.get("screen_name");
            String profileImageUrl = map.get("profile_image_url");
            String openid = map.get("openid");
            // Sina accounts use their uid as the id, while other platforms use the openid. For
            // WeChat, the only platform requested here, the id is the openid and the account type
            // below becomes 2.
            String unionid = platform == SHARE_MEDIA.SINA ? map.get("uid") : openid;
            // account type: 1 default, 2 WeChat, 3 QQ, 4 Weibo
            int accountType = 1;
            if (platform == SHARE_MEDIA.WEIXIN) {
                accountType = 2;
            }
            if (platform == SHARE_MEDIA.QQ) {
                accountType = 3;
            }
            if (platform == SHARE_MEDIA.SINA) {
                accountType = 4;
            }
            bindThirdParty(name, profileImageUrl, unionid, accountType);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            Toast.makeText(getApplicationContext(), getString(R.string.login_msg_authorize_failed), Toast.LENGTH_SHORT).show();
            hideLoadingDialog();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            hideLoadingDialog();
        }
    };

    private void bindThirdParty(String name, String headPic, String unionid, int accountType) {
        String registID = JPushInterface.getRegistrationID(mContext);
        // The JPush registration id is sent along with the phone, code, profile fields and token.
        // The response goes to onBindSuccess and any failure goes to handleError.
        new ResponseObservable<>(ApiClient.createApi(UserAPIService.class).loginByMobileCode(phone, content, unionid, accountType, name, headPic, accessToken, registID))
                .subscribe2(this::onBindSuccess, this::handleError);
    }

    private void onBindSuccess(LoginBean bean) throws Exception {
        handleLogin(bean);
    }

    /**
     * 处理登录时各种数据的保存及页面跳转
     */
    private void handleLogin(LoginBean bean) {
        // Session fields are set in memory first, then the chat login runs asynchronously with the
        // user id as both arguments. Its onSuccess loads groups and conversations, and its onError
        // does nothing, so the rest of this method runs regardless.
        App.token = bean.getToken();
        App.user = bean.getUser();
        String username = bean.getUser().getUser_id();
        String password = username;
        try {
            EMClient.getInstance().login(username, password, new EMCallBack() {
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
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Token, id and user are persisted, and the push alias is bound to the user id, before the
        // login events are posted.
        UserPrefs.setToken(bean.getToken());
        UserPrefs.setUserId(bean.getUser().getUser_id());
        UserPrefs.setUser(bean.getUser());
        JPushAliasHelper.bindAlias(bean.getUser().getUser_id());
        hideLoadingDialog();
        EventBus.getDefault().post(new LoginEvent());
        EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_LOGGED_IN, true));
        // A server alert with is_alert equal to 1 appears as a non-cancelable dialog whose confirm
        // button finishes the screen. Without such an alert, or when the activity is already
        // finishing, the screen finishes at once.
        if (bean.alert_info != null && bean.alert_info.is_alert == 1 && !isFinishing()) {
            new AlertDialog.Builder(mContext)
                    .setMessage(bean.alert_info.msg)
                    .setCancelable(false)
                    .setNegativeButton(R.string.confirm, this::onAlertConfirm)
                    .show();
        } else {
            finish();
        }
    }

    private void onAlertConfirm(DialogInterface dialog, int which) {
        finish();
    }

    /**
     * 发生错误的统一处理
     *
     * @param error 错误信息
     */
    private void handleError(Throwable error) {
        hideLoadingDialog();
        // EOFException is itself an IOException, so it must be tested first to get its own
        // message.
        if (error instanceof EOFException) {
            Toast.makeText(CacheUtils.getContext(), getString(R.string.msg_null_data), Toast.LENGTH_SHORT).show();
        } else if (error instanceof IOException) {
            Toast.makeText(CacheUtils.getContext(), getString(R.string.msg_check_net), Toast.LENGTH_SHORT).show();
        } else {
            try {
                // Server errors carry a numeric code before the first semicolon; for example, a
                // message of 400050;reason selects the wrong-account toast. A null message becomes
                // the text null, which fails to parse and falls into the NumberFormatException
                // branch.
                switch (Integer.valueOf(String.valueOf(error.getMessage()).split(";")[0])) {
                    case 100001:
                    case 100002:
                    case 100003:
                    case 100006:
                    case 100007:
                        // Codes 100001 to 100003, 100006 and 100007 all show the same fixed text.
                        Toast.makeText(CacheUtils.getContext(), "token error", Toast.LENGTH_SHORT).show();
                        break;
                    case 400050:
                        Toast.makeText(CacheUtils.getContext(), getString(R.string.login_msg_wrong_account_or_pwd), Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        Toast.makeText(CacheUtils.getContext(), getString(R.string.msg_unknown_error) + error.getMessage(), Toast.LENGTH_LONG).show();
                        break;
                }
            } catch (NumberFormatException e) {
                Toast.makeText(CacheUtils.getContext(), getString(R.string.msg_unknown_error) + error.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

    }
}

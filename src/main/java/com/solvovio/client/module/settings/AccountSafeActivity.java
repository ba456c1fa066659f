/*
 * Builds the account-and-security screen from a server response and lets the user bind missing
 * items. Each onResume resizes the header image and requests the security settings;
 * showSecuritySetting then picks the header picture, sets the tip and rebuilds one row per module
 * with its click action. The WeChat row starts an OAuth flow: oauthListener keeps the access token
 * and asks for the profile, userInfoListener turns the profile into a bind request, and
 * thirdPartyBind posts it, reloading the settings on success. The loading dialog shown at the
 * start of that flow is hidden on every error, cancel or bind result.
 */
package com.solvovio.client.module.settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.SecuritySettingBean;
import com.solvovio.client.bean.UserBean;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.api.CommonApi;
import com.solvovio.client.network.api.UserAPIService;
import com.solvovio.client.utils.AppUiUtils;
import com.fewa.xhea.R;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 账号与安全
 */
public class AccountSafeActivity extends BaseActivity {

    ImageView iv_bg;
    LinearLayout ll_content;
    TextView tv_safe_tip;
    UMShareAPI shareApi;
    /**
     * Token from the authorization step, passed on to thirdPartyBind once the profile arrives.
     */
    String accessToken;

    public static Intent getStartIntent(BaseActivity activity){
        return new Intent(activity,AccountSafeActivity.class);
    }

    private UMAuthListener oauthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            shareApi.getPlatformInfo(AccountSafeActivity.this, platform, userInfoListener);
            accessToken = data.get("access_token");
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), getString(R.string.login_msg_authorize_failed), Toast.LENGTH_SHORT).show();
            hideLoadingDialog();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            hideLoadingDialog();
        }
    };

    UMAuthListener userInfoListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> data) {
            String nickname = data.get("screen_name");
            String avatar = data.get("profile_image_url");
            String userId = data.get("openid");
            // Weibo profiles identify the user by uid rather than openid.
            if (share_media == SHARE_MEDIA.SINA) {
                userId = data.get("uid");
            }
            // 1 default, 2 WeChat, 3 QQ, 4 Weibo
            int accountType = share_media == SHARE_MEDIA.WEIXIN ? 2 : 1;
            // Each later check overrides only on a match, e.g. QQ gives 3, and a platform other
            // than the three gives 1.
            accountType = share_media == SHARE_MEDIA.QQ ? 3 : accountType;
            accountType = share_media == SHARE_MEDIA.SINA ? 4 : accountType;
            thirdPartyBind(userId, accountType, nickname, avatar, accessToken);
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_safe);
        setTitle("账号与安全");
        setNoRight();
        shareApi = UMShareAPI.get(this);
    }

    private void adjustBackgroundHeight() {
        ViewGroup.LayoutParams layoutParams = iv_bg.getLayoutParams();
        // Stretches the header to full screen width and keeps a 2.18:1 ratio, e.g. a 1080 px wide
        // screen gives a height of 495 px after truncation.
        layoutParams.width = AppUiUtils.getScreenWidth(mContext);
        layoutParams.height = (int) (layoutParams.width / 2.18);
        iv_bg.setLayoutParams(layoutParams);
        // Because this runs from onResume, the rows are refreshed after returning from the
        // bind-mobile or pay-password screens.
        loadSecuritySetting();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adjustBackgroundHeight();
    }

    private void loadSecuritySetting() {
        new ResponseObservable<>(ApiClient.createApi(CommonApi.class).securitySetting())
                .subscribe3(this::showSecuritySetting);
    }

    private void showSecuritySetting(SecuritySettingBean bean) throws Exception {
        // A higher safety_factor picks a lower-numbered background: 1 gives bg_account_safe_4, 3
        // gives bg_account_safe_2; any other value keeps the current background.
        switch (bean.safety_factor) {
            case 1:
                iv_bg.setBackgroundResource(R.mipmap.bg_account_safe_4);
                break;
            case 2:
                iv_bg.setBackgroundResource(R.mipmap.bg_account_safe_3);
                break;
            case 3:
                iv_bg.setBackgroundResource(R.mipmap.bg_account_safe_2);
                break;
        }
        tv_safe_tip.setText(bean.desc);

        // Rows are rebuilt from scratch on each load, so repeated reloads do not stack duplicates.
        ll_content.removeAllViews();
        for (SecuritySettingBean.ModuleBean moduleBean : bean.module) {
            View layout = LayoutInflater.from(mContext).inflate(R.layout.layout_safe_module, null);
            ((TextView) layout.findViewById(R.id.tv_title)).setText(moduleBean.title);
            ((TextView) layout.findViewById(R.id.tv_desc)).setText(moduleBean.desc);
            ((TextView) layout.findViewById(R.id.tv_status)).setText(moduleBean.status_text);
            if (moduleBean.status == 0) {// 未绑定时设置点击
                ((TextView) layout.findViewById(R.id.tv_status)).setTextColor(ContextCompat.getColor(mContext, R.color.orange_2));
                // Only module ids 1, 2 and 3 get a click action; unbound rows with other ids stay
                // inert.
                switch (moduleBean.id) {
                    case 1:
                        layout.setOnClickListener(this::gotoBindMobile);// 跳转到绑定手机号码
                        break;
                    case 2:
                        layout.setOnClickListener(this::onWeixinBindClick);
                        break;
                    case 3:
                        setupModuleClick(bean, layout, moduleBean.status);
                        break;
                }
            } else {
                ((TextView) layout.findViewById(R.id.tv_status)).setTextColor(ContextCompat.getColor(mContext, R.color.b9));
                // Among bound rows only id 3 stays clickable; it passes its non-zero status to
                // SetPayPswActivity, while the unbound branch passes 0.
                if (moduleBean.id == 3) {
                    setupModuleClick(bean, layout, moduleBean.status);
                }
            }
            ll_content.addView(layout);
        }
    }

    private void gotoBindMobile(View view) {
        startActivity(BindMobileActivity.getStartIntent(mContext));
    }

    private void onWeixinBindClick(View view) {
        showLoadingDialog();
        shareApi.doOauthVerify(this, SHARE_MEDIA.WEIXIN, oauthListener);
    }

    /**
     * The lambda captures the whole response bean, so the click later checks the phone-binding
     * state from the same load.
     */
    private void setupModuleClick(SecuritySettingBean bean, View layout, int status) {
        layout.setOnClickListener(view -> onPayPasswordClick(bean, status, view));
    }

    private void onPayPasswordClick(SecuritySettingBean bean, int status, View view) {
        // A pay password needs a bound phone: 1 opens SetPayPswActivity with mobile_text and
        // status, 0 asks to bind first, and any other value does nothing.
        if (bean.is_bind_mobile == 1) {
            startActivity(SetPayPswActivity.newIntent(mContext, bean.mobile_text, status));
        } else if (bean.is_bind_mobile == 0) {
            AppUiUtils.showCancelConfirmDialog(mContext, "设置支付密码请先绑定手机号", this::gotoBindMobileFromDialog);
        }
    }

    private void gotoBindMobileFromDialog(View view) {
        startActivity(BindMobileActivity.getStartIntent(mContext));
    }

    /**
     * The first parameter receives the openid or uid chosen in userInfoListener.
     */
    private void thirdPartyBind(String unionid, int type, String nickname, String avatar, String accessToken) {
        new ResponseObservable<>(ApiClient.createApi(UserAPIService.class).thirdBind(unionid, type, nickname, avatar, accessToken))
                .subscribe2(this::onBindSuccess, this::onBindError);
    }

    private void onBindSuccess(UserBean userBean) throws Exception {
        hideLoadingDialog();
        showToast("绑定成功");
        // Reloading fetches the updated module statuses.
        loadSecuritySetting();
    }

    private void onBindError(Throwable throwable) throws Exception {
        hideLoadingDialog();
        // Messages look like "code;text": only the part before the first semicolon is compared, so
        // "300015;..." gets its own toast, while a null message or any other code goes to the
        // generic error display.
        if (throwable.getMessage() != null && throwable.getMessage().split(";")[0].equals("300015")) {
            Toast.makeText(mContext, "已被其它账号绑定", Toast.LENGTH_SHORT).show();
        } else {
            ResponseObservable.showError(throwable);
        }
    }
}

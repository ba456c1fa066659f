/*
 * Runs the app settings screen: push toggle, version display, cache size and clearing, account
 * security text, sharing, upgrade checks, and login or logout. The cache size is read
 * asynchronously by a reflective PackageManager call whose observer stores the formatted size in
 * cacheSize and posts to cacheHandler, which writes it into tvCache; clearing the cache repeats
 * the same read. onResume relabels the logout button from App.token and reloads the security text
 * each time. Logout calls the server first, and on success logout3 either opens LoginActivity when
 * no token exists or clears the session and posts an UpdateEvent.
 */
package com.solvovio.client.module.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.solvovio.client.App;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.SecuritySettingBean;
import com.solvovio.client.bean.UserLogoutBean;
import com.solvovio.client.constants.UserPrefs;
import com.solvovio.client.event.UpdateEvent;
import com.solvovio.client.module.login.LoginActivity;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.api.CommonApi;
import com.solvovio.client.network.api.UserAPIService;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.ShareUtils;
import com.fewa.xhea.R;
import com.hyphenate.chat.EMClient;
import com.tencent.bugly.beta.Beta;
import com.zcw.togglebutton.ToggleButton;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;

public class SettingsActivity extends BaseActivity {

    ToggleButton btnMsg;
    ToggleButton btnWifi;
    TextView tvUpdate;
    TextView tv_version;
    String appVersion;

    TextView tv_account_desc;
    TextView tvCache;

    Button btnLogout;

    private String cacheSize;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setTitle(getString(R.string.setting));
        // Without a token the button offers login instead; onResume sets the label again for both
        // cases.
        if(App.token == null){
            btnLogout.setText(getString(R.string.login));
        }
        // Reflection failures are only logged, leaving tvCache with whatever text the layout gives
        // it.
        try {
            computeCacheSize(this, getPackageName());
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        try {
            // versionName comes from the installed package; if the lookup fails, both version
            // texts stay as the layout set them.
            appVersion = getPackageManager().getPackageInfo(this.getApplication().getPackageName(), 0).versionName;
            tv_version.setText("版本：" + appVersion);
            tvUpdate.setText(appVersion);
            tvUpdate.setClickable(false);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }



        // The toggle state is restored before its listener is attached, so restoring it never
        // calls setMessagePush or shows a toast.
        boolean msg = UserPrefs.isPush();
        btnMsg.setToggleOn(msg);

        btnMsg.setOnToggleChanged(this::setMessagePush);
    }

    /**
     * Persists the choice, then resumes or stops JPush delivery to match it, with a different
     * toast for each state.
     */
    private void setMessagePush(boolean msg) {
        UserPrefs.setPush(msg);
        if (msg) {
            showToast(getString(R.string.setting_021));
            JPushInterface.resumePush(mContext);
        } else {
            showToast(getString(R.string.setting_022));
            JPushInterface.stopPush(mContext);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(App.token == null){
            btnLogout.setText(getString(R.string.login));
        }else {
            btnLogout.setText(getString(R.string.setting_10));
        }
        // Runs on every resume, so the security text is fetched again after returning from other
        // screens.
        loadSecuritySetting();
    }

    private void loadSecuritySetting() {
        ResponseObservable<SecuritySettingBean> responseObservable = new ResponseObservable<>(ApiClient.createApi(CommonApi.class).getSecurityText());
        responseObservable.subscribe(this::showSecurityText);
    }

    private void showSecurityText(SecuritySettingBean response) throws Exception{
        tv_account_desc.setText(response.security_text);
    }

    public void onClick(View v) {
        // When doubleClick() returns true the whole click is ignored, before any branch runs.
        if (doubleClick()) return;
        switch (v.getId()) {

            case R.id.btn_share:
                ShareUtils.share(mContext, getWindow().getDecorView(), "", "http://book.example/h5/about-art-app/about-art-app.html?comeFrom=app", " 乐音艺术", "乐音，让艺术更简单");
                break;
            case R.id.btn_account:
                startActivity(AccountSafeActivity.getStartIntent(mContext));
                break;
            case R.id.btn_cache:
                showClearCacheDialog();
                break;
            case R.id.btn_about:
                startActivity(new Intent(mContext, AboutActivity.class));
                break;
            case R.id.btn_update:
                Beta.checkUpgrade(true, false);
                break;
            case R.id.btn_logout:
                // The logout request is sent even without a token. The error handler is chosen
                // once, at tap time: onLogoutError, which opens LoginActivity, is used only when
                // App.token was null then; otherwise ResponseObservable's default error consumer
                // handles failures.
                showLoadingDialog();
                ResponseObservable<UserLogoutBean> logoutSrc = new ResponseObservable<>(ApiClient.createApi(UserAPIService.class).logout());
                logoutSrc.subscribe(this::onLogoutSuccess,
                        App.token == null ? this::onLogoutError : ResponseObservable.defaultErrorConsumer);
                break;
        }
    }

    private void onLogoutSuccess(UserLogoutBean logoutBean) throws Exception {
        logout3();
    }

    private void onLogoutError(Throwable throwable) throws Exception {
        if(App.token == null){
            startActivity(new Intent(mContext, LoginActivity.class));
            hideLoadingDialog();
            finish();
        }
    }

    /**
     * With no token, a successful response just sends the user to LoginActivity. Otherwise the
     * in-memory token and user are cleared first, and the chat client logout is tried with its
     * errors only logged. Saved login data is then cleared and an UpdateEvent is posted so
     * subscribers can refresh before the screen closes.
     */
    private void logout3() {
        hideLoadingDialog();
        if(App.token == null){
            startActivity(new Intent(mContext, LoginActivity.class));
            finish();
        }else {
            App.token = null;
            App.user = null;

            try {
                EMClient.getInstance().logout(true);
            } catch (Exception e) {
                e.printStackTrace();
            }

            UserPrefs.clearLogin();
            EventBus.getDefault().post(new UpdateEvent());
            finish();
        }
    }


    private void showClearCacheDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog, null, false);
        View btnCancel = view.findViewById(R.id.btn_cancel);
        View btnCall = view.findViewById(R.id.btn_call);
        TextView tvInfo = view.findViewById(R.id.tv_info);
        view.findViewById(R.id.tv_title).setVisibility(View.GONE);
        tvInfo.setText(getString(R.string.setting_01));
        AlertDialog dialog = builder.create();
        // The custom view and window attributes are applied after show(); the width is fixed at
        // 267dp, converted to pixels by AppUiUtils.dpToPx.
        dialog.show();
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // An empty BitmapDrawable replaces the default dialog window background.
        window.setBackgroundDrawable(new BitmapDrawable());
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = AppUiUtils.dpToPx(this, 267.0F);
        dialog.getWindow().setAttributes(attributes);
        btnCancel.setOnClickListener(v -> {
            dismissDialog(dialog, v);
        });
        btnCall.setOnClickListener(v -> clearCacheAndClose(dialog, v));
    }

    private static void dismissDialog(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Cleans the cache through CacheCleaner with an empty extra-path array and then re-reads the
     * size, so tvCache updates when the observer reports back. The dialog closes without waiting
     * for that result.
     */
    private void clearCacheAndClose(AlertDialog dialog, View v) {
        CacheCleaner cacheCleaner = new CacheCleaner();
        cacheCleaner.clean(this, new String[0]);
        try {
            computeCacheSize(this, getPackageName());
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        dialog.dismiss();

    }

    // Reads the cache size through the hidden PackageManager.getPackageSizeInfo API.
    private void computeCacheSize(final Context context, String packageName) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        // getMethod throws NoSuchMethodException where this signature does not exist; both callers
        // catch and log it.
        Method method = PackageManager.class.getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
        IPackageStatsObserver observer = new IPackageStatsObserver.Stub() {
            @Override
            public void onGetStatsCompleted(PackageStats packageStats, boolean succeeded) throws RemoteException {
                cacheSize = Formatter.formatFileSize(context, packageStats.cacheSize);
                cacheHandler.sendEmptyMessage(1);
            }
        };
        method.invoke(context.getPackageManager(), packageName, observer);
    }

    /**
     * Built with no explicit Looper, so it uses the looper of the thread that constructs the
     * activity, the main thread; the message code 1 is never inspected.
     */
    private Handler cacheHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            tvCache.setText(cacheSize);
        }
    };
}

/*
 * A test screen whose public methods each take a View and start one action: opening other screens,
 * picking and uploading a photo, logging out, showing a web popup, reading the clipboard or
 * logging request header values. A photo flows from photoUtils.showPhotoDialog through
 * onActivityResult back into photoUtils, then to the onPhotoPicked callback and on to uploadFile.
 * Logout sends a request, and on success logout2 clears the in-memory session, the chat client and
 * the stored login. The music service helpers start and bind MusicService and keep the binding in
 * the connection field, which onDestroy releases.
 */
package com.solvovio.client.module;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.solvovio.client.App;
import com.solvovio.client.constants.UserPrefs;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.base.playback.MusicNotificationManager;
import com.solvovio.client.base.playback.MusicPlayerManager;
import com.solvovio.client.base.service.MusicService;
import com.solvovio.client.bean.ExchangeStatusBean;
import com.solvovio.client.bean.UserLogoutBean;
import com.solvovio.client.database.MusicEntity;
import com.solvovio.client.event.UpdateEvent;
import com.solvovio.client.module.login.LoginActivity;
import com.solvovio.client.mvp.activity.view.activity.ActivityListActivity;
import com.solvovio.client.mvp.activity.view.activity.QRcodeWorksUpLoadActivity;
import com.solvovio.client.mvp.activity.view.activity.WorksDetailActivity;
import com.solvovio.client.mvp.activity.view.activity.WorksUpLoadActivity;
import com.solvovio.client.mvp.welfare.view.activity.WelfareActivity;
import com.solvovio.client.network.api.UserAPIService;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.utils.AppInfo;
import com.solvovio.client.utils.PhotoUtils;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.view.pop.CustomWebPopup;
import com.fewa.xhea.R;
import com.hyphenate.chat.EMClient;
import com.socks.library.KLog;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.lxj.xpopup.enums.PopupAnimation;
import com.soundcloud.android.crop.Crop;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class TestActivity extends BaseActivity {

    private PhotoUtils photoUtils;
    private ImageView resultImage;
    /**
     * Holds the binding made by bindMusicService; it stays null until then, so onDestroy unbinds
     * only when a bind actually happened.
     */
    MusicConnection connection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.action_test);
        resultImage = (ImageView) findViewById(R.id.result_image);

        photoUtils = new PhotoUtils(mContext);
        // onPhotoPicked fires only after onActivityResult hands the result to photoUtils, and the
        // picked path goes straight to uploadFile; loading-state changes are not reflected in the
        // UI.
        photoUtils.setCallback(new PhotoUtils.Callback2() {
            @Override
            public void onPhotoPicked(String filePath) {
                uploadFile(filePath);
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }
        });

    }

    private void uploadFile(String filePath) {
        // The path is wrapped as given; it is not checked for existence before the upload starts.
        File imgFile = new File(filePath);

        // AppUiUtils reports upload progress as a percent and finally the uploaded path with its
        // storage key; neither value is kept by this screen.
        AppUiUtils.uploadFile(this, imgFile, new AppUiUtils.UploadCallback() {
            @Override
            public void onProgress(int percent) {

            }

            @Override
            public void onUploaded(String filePath, String otsKey) {


            }
        });
    }

    public void activity(View view) {
        startActivity(new Intent(this, ActivityListActivity.class));
    }

    public void detail(View view) {
        // Opens the works detail screen with the fixed arguments 18 and 4.
        startActivity(WorksDetailActivity.createIntent(this, 18, 4));
    }

    public void baoming(View view) {
        // Passes activity id 4 together with a fixed registration URL whose activity_id query
        // value is also 4.
        startActivity(QRcodeWorksUpLoadActivity.createIntent(this, 4,"api.demo-host.example/api/v2/activityregister/twodimensioncode?activity_id=4"));
    }

    /**
     * 剪切
     */
    public void crop(View view) {
        // Only shows the picker; the chosen image comes back through onActivityResult.
        photoUtils.showPhotoDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to photoUtils whatever its request code, and photoUtils is asked for a
        // 100 by 100 output.
        photoUtils.handleActivityResultWithSize(requestCode, resultCode, data, 100, 100);
    }

    /**
     * On RESULT_OK the crop output URI is logged and shown in resultImage; on Crop.RESULT_ERROR
     * the error message is toasted; any other code, such as a cancel, does nothing.
     */
    private void handleCropResult(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            KLog.e("保存的是： " + Crop.getOutput(result));
            resultImage.setImageURI(Crop.getOutput(result));
        } else if (resultCode == Crop.RESULT_ERROR) {
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public void login(View view) {
        startActivity(new Intent(this, LoginActivity.class));
    }

    public void welfare(View view) {
        startActivity(new Intent(this, WelfareActivity.class));
    }

    public void upload(View view) {
        startActivity(WorksUpLoadActivity.createIntentWithGalley(this, 4, ""));
    }

    /**
     * 退出
     */
    public void unlogin(View view) {

        // The error consumer is chosen once, at subscribe time: with no token at that moment,
        // errors go to onLogoutError, and otherwise to the shared default consumer.
        new ResponseObservable<>(ApiClient.createApi(UserAPIService.class)
                .logout())
                .subscribe(this::onLogoutSuccess, App.token == null ? this::onLogoutError : ResponseObservable.defaultErrorConsumer);
    }


    private void onLogoutSuccess(UserLogoutBean loginBean) throws Exception {
        // The response bean is not inspected; any successful reply goes on to local logout.
        logout2();
    }

    private void onLogoutError(Throwable throwable) throws Exception {
        // Only with no token does an error send the user to login and close this screen; otherwise
        // the error is dropped.
        if (App.token == null) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    public void pop(View view) {
        // Builds the bean locally with status 1, a fixed URL and a fixed code, so the popup can be
        // shown without the exchange request.
        ExchangeStatusBean exchangeStatusBean = new ExchangeStatusBean();
        String url = "http://m-test.demo-host.example/h5/course/combination/combination.html?courseId=1212";
        exchangeStatusBean.setUrl(url);
        exchangeStatusBean.setStatus(1);
        exchangeStatusBean.setExchange_code("45678");
        showExchangePopup(exchangeStatusBean);
    }

    /**
     * Reads the first item of a plain-text clip and toasts the text between the first "：" and the
     * first "”，" after it. For "码：1234”，" the toast shows "1234". Nothing is shown unless both markers are
     * present.
     */
    public void ClipData(View view) {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        // Returns quietly when the clipboard is empty.
        if (!clipboardManager.hasPrimaryClip()) {
            return;
        }
        ClipDescription clipDescription = clipboardManager.getPrimaryClipDescription();
        // Clips of any other MIME type are ignored.
        if (clipDescription.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
            ClipData.Item item = clipboardManager.getPrimaryClip().getItemAt(0);
            if (item.getText() != null) {
                String answer = item.getText().toString();
                int code1=answer.indexOf("：");
                // The search starts at code1, but if code1 is -1, indexOf treats the negative
                // start as 0 and may still find "”，"; the check on the next line rejects that
                // case.
                int code2=answer.indexOf("”，", code1);
                if(code1!=-1&&code2!=-1){
                    // Adds one to code1 to skip the single-character "：" itself.
                    Toast.makeText(mContext, answer.substring(code1+1,code2), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
    private void requestExchangePop(String exchange_code) {
        // Uses the apiv3 UserAPIService rather than the api one imported above.
        new ResponseObservable<>(ApiClient.createApi(com.solvovio.client.network.apiv3.UserAPIService.class)
                .exchange_Pop(exchange_code))
                .subscribe(bean -> handleExchangeStatus(bean), error -> handleError(error));
    }

    private void handleExchangeStatus(ExchangeStatusBean bean) throws Exception {
        // Any status other than 1 shows nothing.
        if (bean.getStatus() == 1) {
            showExchangePopup(bean);

        }
    }

    private static void handleError(Throwable error) throws Exception {
        ResponseObservable.showError(error);
    }


    private void showExchangePopup(ExchangeStatusBean bean) {
        CustomWebPopup mExchangePopup = new CustomWebPopup(this, bean);
        // The callback's onBackPressed returns true; the animation is picked by ordinal as the
        // fourth PopupAnimation constant, so it depends on the enum's declared order.
        new XPopup.Builder(TestActivity.this)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public boolean onBackPressed() {
                        return true;
                    }
                })
                .popupAnimation(PopupAnimation.values()[3])
                .autoFocusEditText(true)
                .asCustom(mExchangePopup)
                .show();
    }

    /**
     * With no token, it opens login and closes. Otherwise it clears the token and user in memory,
     * logs out of the chat client, clears the stored login, and posts an UpdateEvent so
     * subscribers refresh before this screen finishes.
     */
    private void logout2() {
        if (App.token == null) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        } else {
            App.token = null;
            App.user = null;

            // A chat logout failure is only printed, so the stored login is still cleared and the
            // event still posted.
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

    public void user(View view) {
        // Logs the values used as request headers: a Bearer token from UserPrefs and a User-Agent
        // built from the app version, OS release, manufacturer and model. Then comes the language,
        // with the user id appended right after it and no separator.
        KLog.d(new StringBuffer()
                .append("Authorization   : ").append(String.format("Bearer %s", UserPrefs.getToken()))
                .append("\n\n")
                .append("User-Agent  ：").append(String.format("%s/%s (Android; %s; %s; %s)", "FXYY", AppInfo.getVersionName(), Build.VERSION.RELEASE, Build.MANUFACTURER, Build.MODEL))
                .append("\n\n")
                .append("FXYYLanguage ：").append(String.format("%s", AppInfo.getLanguage()))
                .append(UserPrefs.getUser().getUser_id())
                .toString());
    }


    @Override
    protected void onDestroy() {
        // Unbind from the service
        if (connection != null) {
            // Unbinds only if bindMusicService ran, because unbinding a connection that was never
            // bound would throw.
            unbindService(connection);
        }
        super.onDestroy();
    }


    private void ensureMusicService() {
        // Starts and binds only when MusicPlayerManager has no service yet. Starting first keeps
        // the service running after this activity unbinds.
        if (MusicPlayerManager.getInstance().getService() == null) {
            startMusicService();
            bindMusicService();
        }
    }

    private void startMusicService() {
        Intent intent = new Intent(this, MusicService.class);
        startService(intent);
    }

    private void bindMusicService() {
        Intent serviceIntent = new Intent();
        serviceIntent.setClass(TestActivity.this, MusicService.class);
        // 创建服务连接对象
        connection = new MusicConnection();
        // 绑定服务
        TestActivity.this.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);
    }
    /**
     * Casts the binder to MusicService.LocalBinder, which holds only for an in-process binding. It
     * hands the service to MusicPlayerManager, registers TestActivity as the notification's player
     * screen, and starts a foreground notification from an entity built of fixed strings.
     */
    private class MusicConnection implements android.content.ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            KLog.e("devlog","onServiceConnected"+name);
            MusicService sr = ((MusicService.LocalBinder) service).getService();

            MusicPlayerManager.getInstance().setService(sr);
            MusicNotificationManager.getInstance().setPlayerActivity(TestActivity.class);
            MusicEntity entity = new MusicEntity();
            entity.setName("名字");
            entity.setAitisatname("作品");
            entity.setOwner("fafa");
            MusicNotificationManager.getInstance().startForegroundNotification(entity);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // A disconnect is only logged; MusicPlayerManager keeps its service reference.
            KLog.e("devlog","onServiceDisconnected"+name);
        }
    }
}

/*
 * Shows an upload URL handed in by the caller, lets the user copy it or open a QR scanner, and on
 * Next asks the server for the work-edit status of one activity and routes by the answer. The
 * activity id and URL arrive as intent extras written by createIntent and read once in onCreate.
 * The screen registers with the default EventBus in onCreate and unregisters in onDestroy, so
 * while it lives a RefreshEvent reveals the Next button and a ShareEvent closes it. Views and
 * click routing are wired by the companion binding class.
 */
package com.solvovio.client.mvp.activity.view.activity;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.WorksStatusBean;
import com.solvovio.client.event.RefreshEvent;
import com.solvovio.client.event.ShareEvent;
import com.solvovio.client.module.common.QRCode2Activity;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.ResultData;
import com.solvovio.client.network.apiv3.ActivityAPIService;
import com.solvovio.client.utils.PermissionUtils;
import com.fewa.xhea.R;
import com.google.gson.Gson;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class QRcodeWorksUpLoadActivity extends BaseActivity {

    TextView tvUrl;
    Button btnNext;
    /**
     * Holds 0 when the intent carries no "activity_id" extra, and that 0 is then sent as-is to the
     * status request.
     */
    private long activityId;
    private String url;

    /**
     * The extra keys written here must match the ones onCreate reads back.
     */
    public static Intent createIntent(Context context, long activityId, String url) {
        return new Intent(context, QRcodeWorksUpLoadActivity.class)
                .putExtra("activity_id", activityId)
                .putExtra("url", url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_works_upload);
        setTitle(getString(R.string.qrcode_title));
        setToolbarWhite();
        activityId = getIntent().getLongExtra("activity_id", 0);
        url = getIntent().getStringExtra("url");
        tvUrl.setText(url);
        // Registration is needed for the two @Subscribe methods below to receive events; it is
        // undone in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Receives clicks from the Next button, the copy view and the scan button, all routed here by
     * the binding class; any other id falls through the switch and does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                submitInfo();
                break;
            case R.id.tv_copy://点击复制粘贴
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // The copied text is the URL as shown, trimmed of leading and trailing whitespace.
                cmb.setText(tvUrl.getText().toString().trim());
                showToast(getString(R.string.other_06));
                break;
            case R.id.btn_qrcode://扫描二维码
                // The scanner is opened with the "scan_upload" tag both when camera access is
                // granted and when it is denied; only a permanent denial starts nothing.
                PermissionUtils.requestPermission(mContext, getResources().getString(R.string.request_set_camera), new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        startActivity(QRCode2Activity.newIntent(mContext, "scan_upload"));
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        startActivity(QRCode2Activity.newIntent(mContext, "scan_upload"));
                    }

                    @Override
                    public void onPermanentlyDenied(List<String> neverAskAgainPermissions) {

                    }
                }, Manifest.permission.CAMERA);
                break;
        }
    }

    /**
     * Makes the Next button visible whenever a RefreshEvent is posted; its starting visibility
     * comes from the layout.
     */
    @Subscribe
    public void request(RefreshEvent event) {
        btnNext.setVisibility(View.VISIBLE);
    }

    /**
     * This overloads Activity.finish() by taking a ShareEvent, so the call inside resolves to the
     * platform's no-argument finish and closes the screen.
     */
    @Subscribe
    public void finish(ShareEvent event) {
        finish();
    }

    /**
     * 获取作品编辑状态，并按状态跳转
     */
    private void submitInfo() {
        // The request is tied to mCompositeDisposable through the compose step; results go to
        // handleResult and errors to handleError.
        ApiClient.createApi(ActivityAPIService.class).editinfo(activityId)
                .compose(ResponseObservable.withDisposable(mCompositeDisposable))
                .subscribe(data -> this.handleResult(data), e -> handleError(e));
    }

    private void handleResult(ResultData data) throws Exception {
        // Each branch requires code 0 and casts the payload to WorksStatusBean; status 1 opens the
        // upload screen with the galley address, 2 and 3 show fixed messages, 4 opens it with the
        // whole bean serialized by Gson, and anything else, including a non-zero code, shows the
        // server message. For example, code 0 with status 4 passes the bean as a JSON string to
        // createIntentWithStatus.
        if (data.getCode() == 0 && ((WorksStatusBean) data.getData()).getStatus() == 1) {
            startActivity(WorksUpLoadActivity.createIntentWithGalley(this, activityId, ((WorksStatusBean) data.getData()).getGalley_address()));
        } else if (data.getCode() == 0 && ((WorksStatusBean) data.getData()).getStatus() == 2) {
            showToast("请在PC端上传报名表、确认书和音频小样");
        } else if (data.getCode() == 0 && ((WorksStatusBean) data.getData()).getStatus() == 3) {
            showToast("请在PC端修改报名表、确认书和音频小样");
        } else if (data.getCode() == 0 && ((WorksStatusBean) data.getData()).getStatus() == 4) {
            startActivity(WorksUpLoadActivity.createIntentWithStatus(this, activityId, new Gson().toJson(data.getData())));
        } else {
            showToast(data.getMessage());
        }
    }

    /**
     * Static because it only forwards the error to the shared display helper.
     */
    private static void handleError(Throwable throwable) throws Exception {
        ResponseObservable.showError(throwable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the bus holds no reference to this activity
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Scans a QR code with the camera view or decodes one from a picked image, then acts on the text.
 * Camera and recognition follow the lifecycle: they start in onStart and onResume, stop in onStop
 * and are released in onDestroy. Every result goes through onScanQRCodeSuccess. For scanWhere
 * "scan_upload" it parses activity_id and sign from the text's query and uploads. Otherwise it
 * asks the server to resolve the code and routes the answer by redirect_type. The screen also
 * closes on any RefreshEvent from EventBus, which it joins in onCreate and leaves in onDestroy.
 */
package com.solvovio.client.module.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.QrCodeInfoBean;
import com.solvovio.client.bean.StatusBean;
import com.solvovio.client.constants.UserPrefs;
import com.solvovio.client.event.MessageEvent;
import com.solvovio.client.event.RefreshEvent;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.api.CommonApi;
import com.solvovio.client.network.apiv3.ActivityAPIService;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.FileUtils;
import com.fewa.xhea.R;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 二维码界面
 */
public class QRCode2Activity extends BaseActivity implements QRCodeView.Delegate {

    /**
     * Result extra key under which qr_code_info is returned to the caller by the default branch of
     * handleQrCodeInfo.
     */
    public static final String EXTRA_QR_CODE_INFO = "qr_code_info";
    /**
     * Result extra key set to true when the user taps tv_pass instead of scanning.
     */
    public static final String EXTRA_PASS = "pass";

    public static Intent newIntent(Context context, String scan_where) {
        Intent ins = new Intent(context, QRCode2Activity.class)
                .putExtra("scan_where", scan_where);
        return ins;
    }

    /**
     * Same as newIntent, but also sets showPass, which makes tv_pass visible in onCreate.
     */
    public static Intent newPassIntent(Context context, String scan_where) {
        Intent ins = new Intent(context, QRCode2Activity.class)
                .putExtra("scan_where", scan_where)
                .putExtra("showPass", true);
        return ins;
    }

    TextView tv_pass;

    /**
     * Sent to the server as the first argument of scanQrCode; the value "scan_upload" selects the
     * upload path in onScanQRCodeSuccess instead.
     */
    String scanWhere;
    boolean showPass;

    /**
     * Wired to tv_pass clicks by the view binding; returns RESULT_OK with EXTRA_PASS so the caller
     * can go on without a scan result.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_pass:
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_PASS, true));
                finish();
                break;
        }
    }

    private QRCodeView scanView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode2);
        ButterKnife.bind(this);

        scanWhere = getIntent().getStringExtra("scan_where");
        showPass = getIntent().getBooleanExtra("showPass", false);

        tv_pass.setVisibility(showPass ? View.VISIBLE : View.INVISIBLE);

        setTitle(getString(R.string.scan));
        setRightText(getString(R.string.photo_album));
        scanView = (ZXingView) findViewById(R.id.zxingview);
        scanView.setDelegate(this);
        scanView.startSpotDelay(0);

        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        scanView.startCamera();
        scanView.startSpot();
    }

    @Override
    protected void onResume() {
        super.onResume();
        scanView.startSpotAndShowRect();
    }

    @Override
    protected void onStop() {
        scanView.stopSpot();
        scanView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        scanView.onDestroy();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void vibrate2() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    private Map<String, Object> uploadParams = new ArrayMap<>();

    @Override
    public void onScanQRCodeSuccess(String result) {
        vibrate2();
        com.socks.library.KLog.d("扫码得到:  " + result);

        // Here the text is read as a URL whose query carries activity_id and sign. For example,
        // "host/path?activity_id=12&sign=ab" splits to "activity_id=12&sign=ab" and fills the map
        // with activity_id "12" and sign "ab".
        if (TextUtils.equals(scanWhere, "scan_upload")) {
            uploadParams.clear();
            String[] parts = result.split("\\?");
            if (parts.length < 2) {
                return;
            }
            String url = parts[1];
            String[] params = url.split("&");
            for (int i = 0; i < params.length; i++) {
                String[] temp = params[i].split("=");
                // Pairs without '=', such as "flag", are skipped; for "sign=a=b" only "a" is
                // stored, because temp[1] ends at the second '='.
                if (temp.length < 2) {
                    continue;
                }
                uploadParams.put(temp[0], temp[1]);
            }
            // activity_id is required and is parsed to a Long for the call; a missing sign reaches
            // uploadfile as null.
            if (uploadParams.get("activity_id") == null) {
                return;
            }
            new ResponseObservable<>(ApiClient.createApi(ActivityAPIService.class)
                    .uploadfile(Long.valueOf((String) uploadParams.get("activity_id")), UserPrefs.getUser().getUser_id(), (String) uploadParams.get("sign")))
                    .subscribe(bean -> handleStatusResult(bean));
        } else {
            // Any other scanWhere sends the raw text to the server to resolve; failures go to
            // ResponseObservable.showError.
            new ResponseObservable<>(ApiClient.createApi(CommonApi.class).scanQrCode(scanWhere, result))
                    .subscribe(bean -> handleQrCodeInfo(bean), ResponseObservable::showError);
        }
    }

    /**
     * Only code 0 counts as success. It broadcasts RefreshEvent, which this activity also receives
     * through finish(RefreshEvent), and then closes the scanner.
     */
    private void handleStatusResult(StatusBean bean) throws Exception {
        if (bean.getCode() == 0) {
            EventBus.getDefault().post(new RefreshEvent());
            finish();
        }
    }

    private void handleQrCodeInfo(QrCodeInfoBean bean) throws Exception {
        // Spotting stops before any branch runs, so no second result arrives meanwhile. The
        // coupon, voucher and page branches leave the activity open, and onResume restarts
        // spotting when it is shown again.
        scanView.stopSpot();
        if (bean.qr_code_info == null) {
            finish();
            return;
        }
        switch (bean.qr_code_info.redirect_type) {
            case "app-coupon":
                //跳转到优惠券
                EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_COUPON_SCANNED, true, bean.qr_code_info));
                break;
            case "app-voucher":
                //跳转到代金券
                EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_VOUCHER_SCANNED, true, bean.qr_code_info));
                break;
            case "app-page":
                //跳转对应页面
                AppUiUtils.redirect(mContext, bean.qr_code_info.page_info);
                break;
            // For an unrecognized redirect type, a big_type other than -1 hands qr_code_info back
            // as the result and closes the screen. A big_type of -1 only shows its content as a
            // toast.
            default:
                if (bean.qr_code_info.big_type != -1) {
                    setResult(RESULT_OK, new Intent().putExtra(EXTRA_QR_CODE_INFO, bean.qr_code_info));
                    finish();
                } else {
                    showToast(bean.qr_code_info.content);
                }
                break;
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Toast.makeText(mContext, getString(R.string.scan_02), Toast.LENGTH_SHORT).show();
    }

    /**
     * Wired to btn_right by the view binding; opens the system picker for any image, using request
     * code 12, which onActivityResult checks.
     */
    public void onClick() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(intent, 12);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        scanView.showScanRect();

        if (data != null && data.getData() != null && requestCode == 12) {
            String imagePath = FileUtils.getPath(mContext, data.getData());
            showLoadingDialog();
            // Decoding runs on the io scheduler and its outcome returns on the main thread, where
            // the loading dialog is hidden either way. Decoded text then takes the same path as a
            // camera scan.
            decodeImage(imagePath)
                    .subscribeOn(Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(s -> handleDecodedText(s), e -> handleDecodeError(e));
        }
    }

    private void handleDecodedText(String text) throws Exception {
        hideLoadingDialog();
        vibrate2();
        onScanQRCodeSuccess(text);
    }

    private void handleDecodeError(Throwable e) throws Exception {
        hideLoadingDialog();
    }

    /**
     * Receives the RefreshEvent posted after a successful upload, including the one from this
     * activity's own handleStatusResult, and closes the screen.
     */
    @Subscribe
    public void finish(RefreshEvent event) {
        finish();
    }

    private Observable<String> decodeImage(String path) {
        return Observable.fromCallable(() -> cn.bingoogolapple.qrcode.zxing.QRCodeDecoder.syncDecodeQRCode(path));
    }
}

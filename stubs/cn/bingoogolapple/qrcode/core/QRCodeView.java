// Stand-in for BGA-QRCode-Android 1.2.x (cn.bingoogolapple.qrcode, not served; camera): the scanner view. There is no camera here, so starting the camera reports onScanQRCodeOpenCameraError to the delegate and nothing is ever scanned; the scan box shows.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public abstract class QRCodeView extends RelativeLayout {

    public interface Delegate {

        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final View scanBox;
    private Delegate delegate;
    private Camera camera;
    private boolean spotting;
    private final Runnable startSpotTask = this::startSpot;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scanBox = new View(context);
        scanBox.setVisibility(View.GONE);
        addView(scanBox, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void showScanRect() {
        scanBox.setVisibility(View.VISIBLE);
    }

    /** Opens the back camera; when there is none, or it cannot be opened, the delegate hears of it. */
    public void startCamera() {
        if (camera != null) {
            return;
        }
        int cameraId = findBackCamera();
        try {
            camera = cameraId >= 0 ? Camera.open(cameraId) : null;
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null && delegate != null) {
            delegate.onScanQRCodeOpenCameraError();
        }
    }

    public void stopCamera() {
        stopSpot();
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    /** Starts recognising, opening the camera first when it is not open. */
    public void startSpot() {
        handler.removeCallbacks(startSpotTask);
        if (camera == null) {
            startCamera();
        }
        spotting = camera != null;
    }

    public void startSpotDelay(int delayMs) {
        handler.removeCallbacks(startSpotTask);
        handler.postDelayed(startSpotTask, delayMs);
    }

    public void stopSpot() {
        handler.removeCallbacks(startSpotTask);
        spotting = false;
    }

    public void startSpotAndShowRect() {
        startSpot();
        showScanRect();
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    private static int findBackCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return i;
            }
        }
        return -1;
    }
}

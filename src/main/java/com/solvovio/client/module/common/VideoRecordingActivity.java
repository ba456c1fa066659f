/*
 * Shows a camera preview on a SurfaceView and records video with microphone audio to the file path
 * given in the launching intent, then hands that path back as the activity result. The surface
 * callback marks when the surface exists, and surfaceChanged opens the camera through
 * startPreview. The shutter button alternates between prepareRecorder followed by startRecording
 * and stopRecording, and a chronometer tick stops the recording once its text reads 03:00.
 * Stopping releases the camera and reveals the cancel and ok buttons, and ok returns the path
 * under "path" with RESULT_OK. The camera, recorder, recording and surfaceReady fields are shared
 * by all of these steps, and onPause stops any recording and releases the camera.
 */
package com.solvovio.client.module.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.solvovio.client.base.BaseActivity;
import com.fewa.xhea.R;

import java.io.IOException;

public class VideoRecordingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Assigned by VideoRecordingActivity_ViewBinding, which is why these fields are
     * package-private; onCreate reads mCameraPreview right after setContentView, so binding must
     * have happened by then.
     */
    SurfaceView mCameraPreview;
    ImageButton btn_shutter;
    Chronometer chronometer;
    ImageView btn_cancel;
    ImageView btn_ok;

    private static final int DEFAULT_CODE = 0;
    SurfaceHolder previewHolder;
    /**
     * Set from the "path" extra only inside prepareRecorder, so it stays null until the first
     * recording is prepared, and ok before that returns a null path.
     */
    String videoPath;
    private Camera camera;
    private MediaRecorder recorder;
    /**
     * True only between a successful start in startRecording and the next stopRecording.
     */
    private boolean recording = false;
    /**
     * Toggled by surfaceCallback; startPreview does nothing while it is false because the camera
     * needs a live surface to draw on.
     */
    private boolean surfaceReady = false;
    /**
     * Read by prepareRecorder to choose the orientation hint, and flipped each time btn_switch
     * reopens a camera.
     */
    private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;

    /**
     * The path extra is both the recorder's output file and the value returned on ok.
     */
    public static Intent createIntent(Context context, String path) {
        Intent intent = new Intent(context, VideoRecordingActivity.class);
        intent.putExtra("path", path);
        return intent;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);

        // The preview is not started here; it waits for surfaceChanged, which only arrives once
        // the surface has a size.
        previewHolder = mCameraPreview.getHolder();
        previewHolder.addCallback(surfaceCallback);
    }

    @Override protected void onPause() {
        super.onPause();
        // Stopping first finalises the file; stopRecording already releases the camera, so the
        // releaseCamera call that follows finds camera null and does nothing.
        if (recording) {
            stopRecording();
        }
        releaseCamera();
    }

    /**
     * The guard makes repeated surfaceChanged calls harmless and keeps the camera closed until the
     * surface exists. The preview uses the largest supported size within 1280x1280, continuous
     * video focus and a 90 degree display rotation.
     */
    private void startPreview() {
        if (camera != null || !surfaceReady) {
            return;
        }

        camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size optimalSize = chooseOptimalSize(1280, 1280, parameters);
        // When no supported size fits the bounds, the camera keeps its own preview size.
        if (optimalSize != null) {
            parameters.setPreviewSize(optimalSize.width, optimalSize.height);
        }
        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        camera.setDisplayOrientation(90);
        camera.setParameters(parameters);
        // A failure to attach the surface is only logged, and the preview is still started.
        try {
            camera.setPreviewDisplay(previewHolder);
        } catch (Exception e) {
            e.printStackTrace();
        }
        camera.startPreview();
    }

    /**
     * Detaches the surface before stopping and releasing; setting camera to null lets a later
     * startPreview open it again and makes repeated calls no-ops.
     */
    private void releaseCamera() {
        if (camera != null) {
            try {
                camera.setPreviewDisplay(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Picks the supported preview size with the largest pixel area among those that fit both
     * bounds, keeping the first one seen on ties. For example, with 1920x1080, 1280x720 and
     * 640x480 and a 1280 limit, 1920x1080 is excluded and 1280x720 (921600 pixels) beats 640x480
     * (307200). Returns null when none fit.
     */
    private Camera.Size chooseOptimalSize(int maxWidth, int maxHeight, Camera.Parameters parameters) {
        Camera.Size result = null;
        for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
            if (size.width <= maxWidth && size.height <= maxHeight) {
                if (result == null) {
                    result = size;
                } else {
                    int resultArea = result.width * result.height;
                    int newArea = size.width * size.height;
                    if (newArea > resultArea) {
                        result = size;
                    }
                }
            }
        }
        return result;
    }

    @Override public void onClick(View view) {
        // The click is ignored whenever doubleClick() returns true.
        if (doubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_ok:
                Intent result = new Intent();
                result.putExtra("path", videoPath);
                setResult(Activity.RESULT_OK, result);
                finish();
                break;
            case R.id.btn_shutter:
                // Ignored when idle with no camera open, which is the state stopRecording leaves
                // behind after releasing the camera.
                if (!recording && camera == null) {
                    break;
                }
                // Hidden in both branches: after a start it reappears 1000 ms later through
                // showShutter, which keeps a quick second tap from stopping at once; after a stop
                // it stays hidden and disabled.
                btn_shutter.setVisibility(View.GONE);
                if (recording) {
                    stopRecording();
                    btn_shutter.setEnabled(false);
                } else {
                    prepareRecorder();
                    startRecording();
                    btn_shutter.postDelayed(() -> showShutter(), 1000);
                }
                break;
            case R.id.btn_switch:
                // Switching needs an open preview and is blocked during recording, since the
                // recorder holds the camera.
                if (camera == null || recording) {
                    break;
                }
                // Scans camera ids for the first one whose facing equals cameraFacing, reopens it
                // on the same surface, then stores the opposite constant in cameraFacing and
                // leaves the loop; if no camera matches, nothing changes. Only the display
                // orientation is applied to the reopened camera, not the preview size or focus
                // mode set in startPreview.
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                int numberOfCameras = Camera.getNumberOfCameras();
                for (int i = 0; i < numberOfCameras; ++i) {
                    Camera.getCameraInfo(i, cameraInfo);
                    if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                            camera.stopPreview();
                            camera.release();
                            camera = null;
                            camera = Camera.open(i);
                            try {
                                camera.setPreviewDisplay(previewHolder);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            camera.setDisplayOrientation(90);
                            camera.startPreview();
                            cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
                            break;
                        }
                    } else {
                        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                            camera.stopPreview();
                            camera.release();
                            camera = null;
                            camera = Camera.open(i);
                            try {
                                camera.setPreviewDisplay(previewHolder);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            camera.setDisplayOrientation(90);
                            camera.startPreview();
                            cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
                            break;
                        }
                    }
                }
                break;
        }
    }

    private void showShutter() {
        btn_shutter.setVisibility(View.VISIBLE);
    }

    /**
     * camera.unlock hands the camera to MediaRecorder. The call order follows MediaRecorder's
     * state machine: sources before the output format, and encoders, size and bit rate after it.
     * The hint is 90 degrees while cameraFacing is FRONT and 270 otherwise. Video is 640x480 at
     * 512*2048 = 1,048,576 bits per second.
     */
    private void prepareRecorder() {
        recorder = new MediaRecorder();
        camera.unlock();
        recorder.setCamera(camera);
        if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            recorder.setOrientationHint(90);
        } else {
            recorder.setOrientationHint(270);
        }
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);

        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);

        recorder.setVideoSize(640, 480);
        recorder.setVideoEncodingBitRate(512 * 2048); // 1M
        recorder.setPreviewDisplay(previewHolder.getSurface());
        // Read from the intent here and kept in videoPath so that ok can return the same file.
        videoPath = getIntent().getStringExtra("path");
        recorder.setOutputFile(videoPath);
        System.out.println("videoPath=" + videoPath);

    }

    /**
     * If prepare or start throws, the recorder is reset and released and the camera is locked
     * again so the app owns it, and the method returns before any UI change; the shutter still
     * reappears through the delayed showShutter.
     */
    private void startRecording() {
        if (recorder != null) {
            try {
                recorder.prepare();
                recorder.start();
            } catch (Exception e) {
                recording = false;
                e.printStackTrace();
                recorder.reset();
                recorder.release();
                recorder = null;
                camera.lock();
                return;
            }
        }
        btn_shutter.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.btn_video_stop));
        recording = true;
        // Resetting the base to now makes the display count from 00:00 for each recording.
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.start();
        chronometer.setOnChronometerTickListener(c -> onChronometerTick(c));
    }

    /**
     * Stops at exactly three minutes by matching the chronometer's MM:SS text; stopRecording also
     * stops the chronometer, so no further ticks arrive.
     */
    private void onChronometerTick(Chronometer chronometer) {
        System.out.println(chronometer.getDrawingTime());
        System.out.println(chronometer.getText());
        if ("03:00".equals(chronometer.getText().toString())) {
            stopRecording();
        }
    }

    /**
     * Releases the recorder, then the camera, and switches the screen to its end state: shutter
     * invisible, cancel and ok visible. A new recording then needs a fresh startPreview.
     */
    private void stopRecording() {
        showToast("录制结束");
        if (recorder != null) {
            recorder.stop();
            recorder.release();
            recorder = null;
        }
        releaseCamera();
        recording = false;
        chronometer.stop();
        btn_shutter.setVisibility(View.INVISIBLE);
        btn_cancel.setVisibility(View.VISIBLE);
        btn_ok.setVisibility(View.VISIBLE);
    }

    /**
     * surfaceCreated only sets the flag; the camera is opened in surfaceChanged, and
     * surfaceDestroyed clears the flag so startPreview will not open a camera without a surface.
     */
    private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override public void surfaceDestroyed(SurfaceHolder holder) {
            surfaceReady = false;
        }

        @Override public void surfaceCreated(SurfaceHolder holder) {
            surfaceReady = true;
        }

        @Override public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            startPreview();
        }
    };

}

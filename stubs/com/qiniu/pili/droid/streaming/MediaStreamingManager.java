// Stand-in for Qiniu PLDroidMediaStreaming (com.qiniu.pili.droid.streaming, vendor SDK, not served; camera, mic and native libs): the streaming session. There is no camera and no network here, so no frame is captured or sent: the session walks through its states (PREPARING and READY on resume, CONNECTING and STREAMING on start, SHUTDOWN on stop or pause) and reports each to the state listener on the main thread.
package com.qiniu.pili.droid.streaming;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import com.qiniu.pili.droid.streaming.widget.AspectFrameLayout;

public class MediaStreamingManager {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AspectFrameLayout previewFrame;
    private final GLSurfaceView previewSurface;
    private AVCodecType encodingType;
    private CameraStreamingSetting cameraSetting;
    private MicrophoneStreamingSetting microphoneSetting;
    private WatermarkSetting watermarkSetting;
    private StreamingProfile profile;
    private StreamingStateChangedListener stateListener;
    private SurfaceTextureCallback surfaceTextureCallback;
    private StreamStatusCallback streamStatusCallback;
    private StreamingPreviewCallback previewCallback;
    private StreamingSessionListener sessionListener;
    private boolean prepared;
    private boolean ready;
    private boolean streaming;
    private boolean destroyed;

    public MediaStreamingManager(Context context, AspectFrameLayout previewFrame, GLSurfaceView previewSurface, AVCodecType encodingType) {
        if (!StreamingEnv.isInitialized()) {
            throw new IllegalStateException("StreamingEnv.init has not been called");
        }
        this.previewFrame = previewFrame;
        this.previewSurface = previewSurface;
        this.encodingType = encodingType;
    }

    public boolean prepare(CameraStreamingSetting cameraSetting, MicrophoneStreamingSetting microphoneSetting,
                           WatermarkSetting watermarkSetting, StreamingProfile profile) {
        this.cameraSetting = cameraSetting;
        this.microphoneSetting = microphoneSetting;
        this.watermarkSetting = watermarkSetting;
        this.profile = profile;
        prepared = profile != null;
        return prepared;
    }

    public void setStreamingStateListener(StreamingStateChangedListener listener) {
        stateListener = listener;
    }

    public void setSurfaceTextureCallback(SurfaceTextureCallback callback) {
        surfaceTextureCallback = callback;
    }

    /** Held for the stream status reports; with no network nothing is measured, so none comes. */
    public void setStreamStatusCallback(StreamStatusCallback callback) {
        streamStatusCallback = callback;
    }

    /** Held for the preview frames; with no camera no frame comes. */
    public void setStreamingPreviewCallback(StreamingPreviewCallback callback) {
        previewCallback = callback;
    }

    public void setStreamingSessionListener(StreamingSessionListener listener) {
        sessionListener = listener;
    }

    /** Opens the (absent) camera and microphone: PREPARING, then READY. */
    public synchronized boolean resume() {
        if (!prepared || destroyed) {
            return false;
        }
        if (!ready) {
            ready = true;
            report(StreamingState.PREPARING, null);
            report(StreamingState.READY, null);
        }
        return true;
    }

    /** Stops any stream and closes the capture; READY comes again on the next resume. */
    public synchronized void pause() {
        if (streaming) {
            streaming = false;
            report(StreamingState.SHUTDOWN, null);
        }
        ready = false;
    }

    public synchronized void destroy() {
        pause();
        destroyed = true;
        stateListener = null;
        surfaceTextureCallback = null;
        streamStatusCallback = null;
        previewCallback = null;
        sessionListener = null;
    }

    /**
     * Starts publishing to the profile's address: CONNECTING, then STREAMING. Refused (false)
     * before READY or without a publish address; true while already streaming.
     */
    public synchronized boolean startStreaming() {
        if (!ready || destroyed || profile == null || profile.getPublishUrl() == null) {
            return false;
        }
        if (!streaming) {
            streaming = true;
            report(StreamingState.CONNECTING, null);
            report(StreamingState.STREAMING, null);
        }
        return true;
    }

    /** Ends the stream with SHUTDOWN; false when not streaming. */
    public synchronized boolean stopStreaming() {
        if (!streaming) {
            return false;
        }
        streaming = false;
        report(StreamingState.SHUTDOWN, null);
        return true;
    }

    public synchronized void updateEncodingType(AVCodecType encodingType) {
        this.encodingType = encodingType;
    }

    /** Turns to the other facing; reports CAMERA_SWITCHED with the new facing. */
    public synchronized boolean switchCamera() {
        if (!ready || cameraSetting == null) {
            return false;
        }
        CameraStreamingSetting.CAMERA_FACING_ID next =
                cameraSetting.getCameraFacingId() == CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT
                        ? CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK
                        : CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
        cameraSetting.setCameraFacingId(next);
        report(StreamingState.CAMERA_SWITCHED, next);
        return true;
    }

    private void report(final StreamingState state, final Object extra) {
        mainHandler.post(() -> {
            StreamingStateChangedListener listener;
            synchronized (MediaStreamingManager.this) {
                listener = stateListener;
            }
            if (listener != null) {
                listener.onStateChanged(state, extra);
            }
        });
    }
}

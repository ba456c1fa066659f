// Stand-in for Hyphenate (Easemob) call SDK 3.x (not served; native libs): call signalling without media: an incoming call is announced by broadcast, answered, rejected or ended, and each step reaches the call state listeners.
package com.hyphenate.chat;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;

import com.hyphenate.exceptions.EMNoActiveCallException;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.media.EMLocalSurfaceView;
import com.hyphenate.media.EMOppositeSurfaceView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMCallManager {

    /** Receives each camera frame before it is sent; there is no camera here, so no frame comes. */
    public interface EMCameraDataProcessor {
        void onProcessData(byte[] data, Camera camera, int width, int height, int rotateAngle);
    }

    private final EMClient client;
    private final List<EMCallStateChangeListener> listeners = new CopyOnWriteArrayList<>();
    private EMCallSession currentSession;
    private EMLocalSurfaceView localSurface;
    private EMOppositeSurfaceView oppositeSurface;
    private EMCameraDataProcessor cameraDataProcessor;
    private boolean frontCamera = true;

    EMCallManager(EMClient client) {
        this.client = client;
    }

    /** The action of the broadcast that announces an incoming call; EMClient.init must have run. */
    public String getIncomingCallBroadcastAction() {
        return requireContext().getPackageName() + ".action.incomingcall";
    }

    public void setSurfaceView(EMLocalSurfaceView localSurface, EMOppositeSurfaceView oppositeSurface) {
        this.localSurface = localSurface;
        this.oppositeSurface = oppositeSurface;
    }

    public void setCameraDataProcessor(EMCameraDataProcessor processor) {
        this.cameraDataProcessor = processor;
    }

    public void addCallStateChangeListener(EMCallStateChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeCallStateChangeListener(EMCallStateChangeListener listener) {
        listeners.remove(listener);
    }

    public synchronized EMCallSession getCurrentCallSession() {
        return currentSession;
    }

    /**
     * There is no signalling server here, so this stands in for it (tests call it): a call of
     * type "video" or "voice" from the given user reaches the logged-in user. The listeners hear
     * CONNECTING and CONNECTED, then the incoming-call broadcast is sent with the extras "from",
     * "type" and "to". Returns false, announcing nothing, when nobody is logged in or a call is
     * already going on.
     */
    public boolean receiveCall(String from, String type, String ext) {
        String to = client.getCurrentUser();
        synchronized (this) {
            if (to == null || currentSession != null) {
                return false;
            }
            currentSession = new EMCallSession(from, type, ext);
        }
        notifyState(EMCallStateChangeListener.CallState.CONNECTING, EMCallStateChangeListener.CallError.ERROR_NONE);
        notifyState(EMCallStateChangeListener.CallState.CONNECTED, EMCallStateChangeListener.CallError.ERROR_NONE);
        Context context = requireContext();
        Intent intent = new Intent(getIncomingCallBroadcastAction());
        intent.setPackage(context.getPackageName());
        intent.putExtra("from", from);
        intent.putExtra("type", type);
        intent.putExtra("to", to);
        context.sendBroadcast(intent);
        return true;
    }

    public void answerCall() throws EMNoActiveCallException {
        synchronized (this) {
            if (currentSession == null || currentSession.accepted) {
                throw new EMNoActiveCallException("no incoming call to answer");
            }
            currentSession.accepted = true;
        }
        notifyState(EMCallStateChangeListener.CallState.ACCEPTED, EMCallStateChangeListener.CallError.ERROR_NONE);
    }

    public void rejectCall() throws EMNoActiveCallException {
        synchronized (this) {
            if (currentSession == null || currentSession.accepted) {
                throw new EMNoActiveCallException("no incoming call to reject");
            }
        }
        hangUp(EMCallStateChangeListener.CallError.REJECTED);
    }

    public void endCall() throws EMNoActiveCallException {
        synchronized (this) {
            if (currentSession == null) {
                throw new EMNoActiveCallException("no active call");
            }
        }
        hangUp(EMCallStateChangeListener.CallError.ERROR_NONE);
    }

    /** Switches between the front and back camera for the next frames; there is no camera here. */
    public synchronized void switchCamera() {
        frontCamera = !frontCamera;
    }

    public synchronized void pauseVideoTransfer() throws HyphenateException {
        requireSession().videoPaused = true;
    }

    public synchronized void pauseVoiceTransfer() throws HyphenateException {
        requireSession().voicePaused = true;
    }

    void onLogout() {
        synchronized (this) {
            if (currentSession == null) {
                return;
            }
        }
        hangUp(EMCallStateChangeListener.CallError.ERROR_NONE);
    }

    private void hangUp(EMCallStateChangeListener.CallError error) {
        synchronized (this) {
            currentSession = null;
            localSurface = null;
            oppositeSurface = null;
            cameraDataProcessor = null;
        }
        notifyState(EMCallStateChangeListener.CallState.DISCONNECTED, error);
    }

    private EMCallSession requireSession() throws EMNoActiveCallException {
        if (currentSession == null) {
            throw new EMNoActiveCallException("no active call");
        }
        return currentSession;
    }

    private void notifyState(EMCallStateChangeListener.CallState state, EMCallStateChangeListener.CallError error) {
        for (EMCallStateChangeListener listener : listeners) {
            listener.onCallStateChanged(state, error);
        }
    }

    private Context requireContext() {
        Context context = client.getContext();
        if (context == null) {
            throw new IllegalStateException("EMClient.init has not been called");
        }
        return context;
    }
}

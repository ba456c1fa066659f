// Stand-in for the Hyphenate call SDK's video view (com.superrtc, not served; native libs): a SurfaceView that keeps its scale mode and renderer; no video is drawn.
package com.superrtc.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class VideoView extends SurfaceView {

    public enum EMCallViewScaleMode {
        EMCallViewScaleModeAspectFit, EMCallViewScaleModeAspectFill
    }

    /** Draws the call's frames into the view until disposed. */
    public static class Renderer {

        private boolean disposed;

        public synchronized void dispose() {
            disposed = true;
        }
    }

    private final Renderer renderer = new Renderer();
    private EMCallViewScaleMode scaleMode = EMCallViewScaleMode.EMCallViewScaleModeAspectFit;

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScaleMode(EMCallViewScaleMode scaleMode) {
        this.scaleMode = scaleMode;
        requestLayout();
    }

    public Renderer getRenderer() {
        return renderer;
    }
}

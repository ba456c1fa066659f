package com.solvovio.client.view;

import android.view.ViewTreeObserver;

/**
 * Re-places the sticky view after every layout pass, since loading content moves the placeholder.
 */
public class StickyScrollViewGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final StickyScrollViewCallbacks callbacks;

    public StickyScrollViewGlobalLayoutListener(StickyScrollViewCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void onGlobalLayout() {
        callbacks.refresh();
    }
}

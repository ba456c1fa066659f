/*
 * Watches layout passes of the activity's decor view and reports only changes between open and
 * closed. One registration is kept in static fields, so register replaces any earlier one and
 * unregister detaches it.
 */
package com.solvovio.client.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/**
 * Tells one listener when the soft keyboard opens or closes in an activity, judged from how much
 * of the window the keyboard covers (more than a fifth of the screen counts as open).
 */
public class KeyboardHelper {

    public interface KeyboardListener {
        void onKeyboardShown(int height);

        void onKeyboardHidden(int height);
    }

    private static WeakReference<View> rootRef;
    private static ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public static void register(Activity activity, KeyboardListener listener) {
        unregister();
        final View root = activity.getWindow().getDecorView();
        rootRef = new WeakReference<>(root);
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts false, so a first layout with the keyboard closed reports nothing.
            boolean shown;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                int screenHeight = root.getRootView().getHeight();
                // With a 1920 px root and a visible bottom of 1100, keyboardHeight is 820, above
                // 384, so the keyboard counts as open; onKeyboardHidden receives whatever gap is
                // left, such as 0.
                int keyboardHeight = screenHeight - visible.bottom;
                boolean nowShown = keyboardHeight > screenHeight / 5;
                if (nowShown != shown) {
                    shown = nowShown;
                    if (nowShown) listener.onKeyboardShown(keyboardHeight);
                    else listener.onKeyboardHidden(keyboardHeight);
                }
            }
        };
        root.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public static void unregister() {
        View root = rootRef == null ? null : rootRef.get();
        if (root != null && layoutListener != null) {
            root.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        rootRef = null;
        layoutListener = null;
    }
}

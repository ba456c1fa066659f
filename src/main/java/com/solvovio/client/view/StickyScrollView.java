/*
 * Passes each scroll change of a NestedScrollView on to every registered Callbacks object, in the
 * order they were added, as the new vertical offset only; StickyScrollViewCallbacks is one such
 * object.
 */
package com.solvovio.client.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * A NestedScrollView that tells its callbacks every scroll position, so a view inside it can stick
 * to the top (see StickyScrollViewCallbacks).
 */
public class StickyScrollView extends NestedScrollView {

    /**
     * Receives only the new vertical scroll offset in pixels, because the horizontal offsets and
     * the old values are dropped before the call.
     */
    public interface Callbacks {
        void onScrollChanged(int scrollY);
    }

    private final List<Callbacks> callbacks = new ArrayList<>();

    public StickyScrollView(Context context) {
        super(context);
    }

    public StickyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addCallbacks(Callbacks listener) {
        // The contains check uses equals, so adding the same listener twice registers it once and
        // it is called once per scroll.
        if (!callbacks.contains(listener)) callbacks.add(listener);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (Callbacks c : callbacks) {
            c.onScrollChanged(t);
        }
    }
}

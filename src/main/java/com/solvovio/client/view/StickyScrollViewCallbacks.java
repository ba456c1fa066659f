package com.solvovio.client.view;

import android.view.View;

/**
 * Keeps the sticky view at the placeholder's place in the scrolled content until the placeholder
 * reaches the top, then holds it at the top of the visible area. The sticky view must sit at the
 * top of the scroll view's content, drawn above it; it is only moved, never hidden.
 */
public class StickyScrollViewCallbacks implements StickyScrollView.Callbacks {

    private final View stickyView;
    private final View placeholderView;
    private final StickyScrollView scrollView;

    public StickyScrollViewCallbacks(View stickyView, View placeholderView, StickyScrollView scrollView) {
        this.stickyView = stickyView;
        this.placeholderView = placeholderView;
        this.scrollView = scrollView;
    }

    @Override
    public void onScrollChanged(int scrollY) {
        stickyView.setTranslationY(Math.max(placeholderTop(), scrollY));
    }

    /**
     * Places the sticky view again for the current scroll position, e.g. after a layout pass moved
     * the placeholder.
     */
    void refresh() {
        onScrollChanged(scrollView.getScrollY());
    }

    /**
     * The placeholder's top within the scroll view's content, through any nested parents.
     */
    private int placeholderTop() {
        int top = 0;
        View v = placeholderView;
        while (v != null && v != scrollView) {
            top += v.getTop();
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        View content = scrollView.getChildCount() > 0 ? scrollView.getChildAt(0) : null;
        return content != null ? top - content.getTop() : top;
    }
}

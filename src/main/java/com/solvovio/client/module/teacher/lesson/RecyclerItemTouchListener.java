/*
 * Turns raw touches on a RecyclerView into per-item tap and long-press callbacks through a
 * GestureDetectorCompat. Every event seen is fed to the detector, and interception is always
 * declined so children still get their touches. The detector's listener finds the child under the
 * touch point and passes its ViewHolder to onItemClick or onItemLongPress, which do nothing here,
 * so any effect comes from a subclass overriding them.
 */
package com.solvovio.client.module.teacher.lesson;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerItemTouchListener implements RecyclerView.OnItemTouchListener {
    private GestureDetectorCompat gestureDetector;
    private RecyclerView recyclerView;

    public RecyclerItemTouchListener(RecyclerView recyclerView) {
        super();
        this.recyclerView = recyclerView;
        gestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new TapGestureListener());
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        gestureDetector.onTouchEvent(motionEvent);
        // Declining interception keeps scrolling and child clicks working, while the detector
        // still sees the event stream from here.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        gestureDetector.onTouchEvent(motionEvent);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    public void onItemLongPress(RecyclerView.ViewHolder holder) {
    }

    public void onItemClick(RecyclerView.ViewHolder holder) {
    }

    private class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A tap on a gap between items finds no child and is ignored, yet is still consumed by
            // returning true.
            View v = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (v != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
                onItemClick(holder);
            }

            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            View v = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (v != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
                onItemLongPress(holder);
            }
        }
    }
}

/*
 * Declares the hooks a RecyclerView view holder implements to set its starting state and to run
 * its own add and remove animations with a given listener.
 */
package com.solvovio.client.view;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.RecyclerView;

public interface AnimateViewHolder {
    void preAnimateAddImpl(RecyclerView.ViewHolder holder);
    void preAnimateRemoveImpl(RecyclerView.ViewHolder holder);
    void animateAddImpl(RecyclerView.ViewHolder holder, ViewPropertyAnimatorListener listener);
    void animateRemoveImpl(RecyclerView.ViewHolder holder, ViewPropertyAnimatorListener listener);
}

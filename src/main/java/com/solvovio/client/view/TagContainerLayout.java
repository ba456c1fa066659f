/*
 * Adds small read-only text tags to a LabelsView container, one TextView per call, each outlined
 * by a thin rounded frame in the same color as its text.
 */
package com.solvovio.client.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Read-only tags in wrapping rows, such as a show's sub-categories.
 */
public class TagContainerLayout extends LabelsView {

    public TagContainerLayout(Context context) {
        super(context);
    }

    public TagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addTag(String text) {
        // Padding, corner radius and stroke are given in dp and multiplied by the screen density;
        // e.g. at density 3 the side padding is 18 px and the stroke 3 px.
        float density = getResources().getDisplayMetrics().density;
        TextView tag = new TextView(getContext());
        tag.setText(text);
        tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        tag.setTextColor(Color.parseColor("#FF6A3D"));
        tag.setPadding((int) (6 * density), (int) (2 * density), (int) (6 * density), (int) (2 * density));
        GradientDrawable frame = new GradientDrawable();
        frame.setCornerRadius(2 * density);
        frame.setStroke((int) density, Color.parseColor("#FF6A3D"));
        tag.setBackground(frame);
        addView(tag);
    }
}

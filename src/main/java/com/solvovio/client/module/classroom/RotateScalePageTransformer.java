/*
 * Page transformer for a ViewPager that turns neighbouring pages around the vertical axis by up to
 * 15 degrees and shrinks them to 90 percent. Each page hinges at the edge it shares with the
 * centred page.
 */
package com.solvovio.client.module.classroom;

import android.support.v4.view.ViewPager;
import android.view.View;

public class RotateScalePageTransformer implements ViewPager.PageTransformer {
    private static final float MAX_ROTATION = 15.0f;
    private float rotation = MAX_ROTATION;
    public static final float MIN_SCALE = 0.9f;
    public static final float MIN_ALPHA = 0.4f;
    private static final float SCALE_STEP = 1 - MIN_SCALE;

    @Override
    public void transformPage(View page, float position) {
        // Integer division, so an odd height puts the pivot half a pixel above the true middle.
        page.setPivotY(page.getHeight() / 2);
        if (position < -1) { // [-Infinity,-1)
            page.setScaleY(MIN_SCALE);
            page.setScaleX(MIN_SCALE);
            page.setRotationY(-1 * rotation);
            page.setPivotX(page.getWidth());
        } else if (position <= 1) { // [-1,1]
            //旋转角度
            page.setRotationY(rotation * position);
            // Pages to the left use their right edge as pivot and pages to the right use their
            // left edge, so both rotate about the edge next to the centred page.
            if (position < 0) {// [-1,0)
                // Grows linearly from MIN_SCALE at -1 to full size at 0; for example position -0.5
                // gives 0.9 + 0.1 * 0.5 = 0.95, with a rotation of -7.5 degrees.
                float scale = MIN_SCALE + SCALE_STEP * (position + 1);
                page.setScaleY(scale);
                page.setScaleX(scale);

                page.setPivotX(page.getWidth());
            } else {// [0,1]
                float scale = MIN_SCALE + SCALE_STEP * (1 - position);
                page.setScaleY(scale);
                page.setScaleX(scale);

                page.setPivotX(0);
            }

        } else { // (1,+Infinity)
            page.setScaleY(MIN_SCALE);
            page.setScaleX(MIN_SCALE);
            page.setRotationY(1 * rotation);
            page.setPivotX(0);
        }
    }
}

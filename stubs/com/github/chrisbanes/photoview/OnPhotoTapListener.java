// Stand-in for PhotoView 2.x (not served by the registry): told where on the photo a single tap landed.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {

    /**
     * x and y are fractions of the shown photo's width and height, from 0 to 1.
     */
    void onPhotoTap(ImageView view, float x, float y);
}

// Stand-in for LargeImageView 1.x (com.shizhefei, not served by the registry): makes the region decoder an image is read through.
package com.shizhefei.view.largeimage.factory;

import android.graphics.BitmapRegionDecoder;

import java.io.IOException;

public interface BitmapDecoderFactory {

    BitmapRegionDecoder made() throws IOException;
}

// Stand-in for Baidu Map SDK (com.baidu.mapapi, vendor SDK, not served; native libs, map service): makes map images from app resources.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapDescriptorFactory {

    /** The application context, taken from the first MapView made. */
    static Context appContext;

    /** Null when the resource cannot be decoded, or no MapView has been made yet. */
    public static BitmapDescriptor fromResource(int resourceId) {
        Context context = appContext;
        if (context == null) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
        return bitmap != null ? new BitmapDescriptor(bitmap) : null;
    }
}

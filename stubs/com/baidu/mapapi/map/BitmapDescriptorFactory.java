// Plain stand-in for the Baidu map SDK class BitmapDescriptorFactory (no real SDK here).
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

import com.baidu.mapapi.SDKInitializer;

public class BitmapDescriptorFactory {

    /** Decodes the resource now when SDKInitializer has a context, else when the map draws it. */
    public static BitmapDescriptor fromResource(int resourceId) {
        BitmapDescriptor descriptor = new BitmapDescriptor(null, resourceId);
        descriptor.getBitmap(SDKInitializer.getContext());
        return descriptor;
    }

    /** Keeps a copy, so the caller may recycle its bitmap. */
    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return new BitmapDescriptor(null, 0);
        }
        Bitmap.Config config = bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
        return new BitmapDescriptor(bitmap.copy(config, false), 0);
    }
}

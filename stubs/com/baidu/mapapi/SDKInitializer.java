// Plain stand-in for the Baidu map SDK class SDKInitializer (no real SDK here).
package com.baidu.mapapi;

import android.content.Context;

/**
 * Keeps the application context, with which BitmapDescriptorFactory decodes resource icons.
 */
public class SDKInitializer {

    private static Context appContext;

    /**
     * Only keeps the context; the Baidu SDK also checks the app key here.
     */
    public static void initialize(Context context) {
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
    }

    /** The context given to initialize, or null before it was called. */
    public static Context getContext() {
        return appContext;
    }
}

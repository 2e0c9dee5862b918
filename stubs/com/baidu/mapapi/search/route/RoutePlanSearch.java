// Plain stand-in for the Baidu map SDK class RoutePlanSearch (no real SDK here).
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

/**
 * Plans a driving route from the option's start to its end, as one straight step, and hands it to
 * the listener on the main thread.
 */
public class RoutePlanSearch {

    private OnGetRoutePlanResultListener listener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        if (option == null || option.from == null || option.to == null
                || option.from.location == null || option.to.location == null) {
            throw new IllegalArgumentException("a driving search needs a start and an end location");
        }
        final DrivingRouteResult result = new DrivingRouteResult(
                new DrivingRouteLine(option.from.location, option.to.location));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetDrivingRouteResult(result);
                }
            }
        });
        return true;
    }

    /** Releases the search: no later result reaches the listener. */
    public void destroy() {
        listener = null;
    }
}

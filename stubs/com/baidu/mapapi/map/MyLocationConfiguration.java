// Plain stand-in for the Baidu map SDK class MyLocationConfiguration (no real SDK here).
package com.baidu.mapapi.map;

/**
 * How the map shows the location layer: FOLLOWING keeps the map centred on each new location,
 * and the marker (when given) replaces the plain dot. The direction is not drawn.
 */
public class MyLocationConfiguration {

    /**
     * Only FOLLOWING exists in this stub; the SDK's LocationMode also has NORMAL and COMPASS.
     */
    public enum LocationMode {
        FOLLOWING
    }

    final LocationMode locationMode;
    final BitmapDescriptor customMarker;

    public MyLocationConfiguration(LocationMode locationMode, boolean enableDirection, BitmapDescriptor customMarker) {
        this.locationMode = locationMode;
        this.customMarker = customMarker;
    }
}

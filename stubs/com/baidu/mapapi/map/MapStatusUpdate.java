// Plain stand-in for the Baidu map SDK class MapStatusUpdate (no real SDK here).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

/**
 * A change of the map's centre and zoom, made by MapStatusUpdateFactory.
 */
public class MapStatusUpdate {

    private final LatLng target;
    private final float zoom;
    private final float zoomBy;
    private final LatLngBounds bounds;

    /** zoom is NaN where the update keeps the current zoom. */
    MapStatusUpdate(LatLng target, float zoom, float zoomBy, LatLngBounds bounds) {
        this.target = target;
        this.zoom = zoom;
        this.zoomBy = zoomBy;
        this.bounds = bounds;
    }

    void applyTo(BaiduMap map) {
        LatLng newTarget = map.target;
        float newZoom = map.zoom;
        if (bounds != null) {
            if (bounds.northeast == null) {
                return;
            }
            newTarget = bounds.getCenter();
            newZoom = map.zoomToShow(bounds);
        }
        if (target != null) {
            newTarget = target;
        }
        if (!Float.isNaN(zoom)) {
            newZoom = zoom;
        }
        map.moveTo(newTarget, newZoom + zoomBy);
    }
}

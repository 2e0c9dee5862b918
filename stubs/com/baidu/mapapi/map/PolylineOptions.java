// Plain stand-in for the Baidu map SDK class PolylineOptions (no real SDK here).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions extends OverlayOptions {

    /**
     * Every polyline gets this colour and width in this stub, whereas the SDK's PolylineOptions
     * lets the caller set them with color and width.
     */
    private static final int COLOR = 0xFF3A7BD5;
    private static final int WIDTH = 5;

    private List<LatLng> points;

    public PolylineOptions points(List<LatLng> points) {
        this.points = points;
        return this;
    }

    @Override
    Overlay createOverlay() {
        if (points == null || points.size() < 2) {
            throw new IllegalStateException("PolylineOptions needs at least two points");
        }
        return new Polyline(new ArrayList<LatLng>(points), COLOR, WIDTH);
    }
}

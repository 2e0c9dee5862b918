// Plain stand-in for the Baidu map SDK class Projection (no real SDK here).
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/**
 * Maps coordinates to view pixels linearly around the map's centre, at the scale of its zoom.
 */
public class Projection {

    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    public Point toScreenLocation(LatLng position) {
        // Both axes share one degrees-per-pixel scale here, unlike the SDK's Mercator projection.
        double perPixel = map.degreesPerPixel();
        double x = map.view.getWidth() / 2.0 + (position.longitude - map.target.longitude) / perPixel;
        double y = map.view.getHeight() / 2.0 - (position.latitude - map.target.latitude) / perPixel;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point point) {
        double perPixel = map.degreesPerPixel();
        double longitude = map.target.longitude + (point.x - map.view.getWidth() / 2.0) * perPixel;
        double latitude = map.target.latitude - (point.y - map.view.getHeight() / 2.0) * perPixel;
        return new LatLng(latitude, longitude);
    }
}

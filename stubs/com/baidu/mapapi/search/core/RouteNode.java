// Plain stand-in for the Baidu map SDK class RouteNode (no real SDK here).
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

/** A point of a planned route. */
public class RouteNode {

    private final LatLng location;

    public RouteNode(LatLng location) {
        this.location = location;
    }

    public LatLng getLocation() {
        return location;
    }
}

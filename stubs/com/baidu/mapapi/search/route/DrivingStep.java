// Plain stand-in for the Baidu map SDK class DrivingStep (no real SDK here).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;

import java.util.Arrays;
import java.util.List;

/** One leg of a driving route, a straight line from its entrance to its exit. */
public class DrivingStep {

    private final RouteNode entrance;
    private final RouteNode exit;

    DrivingStep(RouteNode entrance, RouteNode exit) {
        this.entrance = entrance;
        this.exit = exit;
    }

    public List<LatLng> getWayPoints() {
        return Arrays.asList(entrance.getLocation(), exit.getLocation());
    }
}

// Plain stand-in for the Baidu map SDK class MarkerOptions (no real SDK here).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {

    private LatLng position;
    private BitmapDescriptor icon;
    private int zIndex;
    private String title;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    @Override
    Overlay createOverlay() {
        // Only the position is checked here. The Baidu SDK also throws when no icon was set.
        if (position == null) {
            throw new IllegalStateException("MarkerOptions needs a position");
        }
        Marker marker = new Marker(position, icon, title);
        marker.zIndex = zIndex;
        return marker;
    }
}

// Plain stand-in for the Baidu map SDK class Overlay (no real SDK here).
package com.baidu.mapapi.map;

/**
 * Something drawn on a BaiduMap; it stays on the map until removed or the map is cleared.
 */
public abstract class Overlay {

    BaiduMap map;
    int zIndex;

    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
            map = null;
        }
    }
}

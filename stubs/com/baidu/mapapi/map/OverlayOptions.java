// Plain stand-in for the Baidu map SDK class OverlayOptions (no real SDK here).
package com.baidu.mapapi.map;

/**
 * Describes an overlay; BaiduMap.addOverlay makes the matching Overlay from it.
 */
public abstract class OverlayOptions {

    abstract Overlay createOverlay();
}

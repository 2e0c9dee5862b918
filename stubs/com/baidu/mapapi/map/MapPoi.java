// Plain stand-in for the Baidu map SDK class MapPoi (no real SDK here).
package com.baidu.mapapi.map;

/**
 * A point of interest on the base map. The stand-in draws no base map, so it never reports one.
 */
public class MapPoi {
}

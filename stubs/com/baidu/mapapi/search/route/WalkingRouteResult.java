// Plain stand-in for the Baidu map SDK class WalkingRouteResult (no real SDK here).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

/** The stand-in plans driving routes only, so it never hands out a walking result. */
public class WalkingRouteResult extends SearchResult {
}

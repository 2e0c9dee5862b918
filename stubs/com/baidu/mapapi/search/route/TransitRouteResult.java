// Plain stand-in for the Baidu map SDK class TransitRouteResult (no real SDK here).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

/** The stand-in plans driving routes only, so it never hands out a transit result. */
public class TransitRouteResult extends SearchResult {
}

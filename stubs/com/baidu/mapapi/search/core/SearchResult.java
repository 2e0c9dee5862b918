// Plain stand-in for the Baidu map SDK class SearchResult (no real SDK here).
package com.baidu.mapapi.search.core;

public class SearchResult {

    /**
     * This stub has two codes; the SDK's ERRORNO has many more, such as RESULT_NOT_FOUND and
     * NETWORK_ERROR.
     */
    public enum ERRORNO {
        NO_ERROR,
        AMBIGUOUS_ROURE_ADDR
    }

    public ERRORNO error;
}

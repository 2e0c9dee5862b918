/*
 * Handles taps on the order map. A tap on the map itself hides any open info window, and POI taps
 * return false with no other action.
 */
package com.solvevan.driver.ui.activity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;

class PCOrderDetailMapClickListener implements BaiduMap.OnMapClickListener {
    final PCOrderDetailMapActivity pcOrderDetailMapActivity;

    PCOrderDetailMapClickListener(PCOrderDetailMapActivity pcOrderDetailMapActivity) {
        this.pcOrderDetailMapActivity = pcOrderDetailMapActivity;
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // This hides the info window regardless of which marker opened it.
        pcOrderDetailMapActivity.baiduMap.hideInfoWindow();
    }
}

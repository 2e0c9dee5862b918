/*
 * Feeds each BDLocation from LocationHelper into BCOrderDetailActivity. The coordinates go to
 * myLatitude and myLongitude for other code on that screen. The shared baiduMap gets a new
 * own-location entry and an animated move to the same point.
 */
package com.solvevan.driver.ui.activity;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.solvevan.driver.util.LocationHelper;

/**
 * Centres the map on each location fix and keeps the activity's own copy of the coordinates.
 */
class RentOrderLocationListener implements LocationHelper.LocationCallback {

    /**
     * The screen whose fields and baiduMap are updated; every fix writes to it.
     */
    final BCOrderDetailActivity activity;

    RentOrderLocationListener(BCOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationResult(String cityCode, double latitude, double longitude, String address, BDLocation location) {
        // Coordinates are read from the BDLocation itself, not from the separate latitude and
        // longitude arguments.
        activity.myLatitude = location.getLatitude();
        activity.myLongitude = location.getLongitude();
        // The accuracy circle uses the fix radius, and the direction is fixed at 100.
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                .direction(100).latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();
        // This updates the own-location layer only. The animate call after it is what moves the
        // visible map.
        activity.baiduMap.setMyLocationData(locData);
        // A fresh LatLng is built from the same fix, so the marker and the map centre always
        // agree.
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude()));
        activity.baiduMap.animateMapStatus(u);
    }
}

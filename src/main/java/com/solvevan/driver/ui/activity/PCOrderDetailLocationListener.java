/*
 * Stores each location fix on PCOrderDetailMapActivity and then asks it to update its end-point
 * flag.
 */
package com.solvevan.driver.ui.activity;

import com.baidu.location.BDLocation;
import com.solvevan.driver.util.LocationHelper;

class PCOrderDetailLocationListener implements LocationHelper.LocationCallback {
    final PCOrderDetailMapActivity pcOrderDetailMapActivity;

    PCOrderDetailLocationListener(PCOrderDetailMapActivity pcOrderDetailMapActivity) {
        this.pcOrderDetailMapActivity = pcOrderDetailMapActivity;
    }

    @Override
    public void onLocationResult(String cityCode, double latitude, double longitude, String address,
                                 BDLocation location) {
        // Both coordinates are saved before updateEndPointFlag runs, so that call sees the new
        // position.
        pcOrderDetailMapActivity.myLatitude = location.getLatitude();
        pcOrderDetailMapActivity.myLongitude = location.getLongitude();

        pcOrderDetailMapActivity.updateEndPointFlag();
    }
}
